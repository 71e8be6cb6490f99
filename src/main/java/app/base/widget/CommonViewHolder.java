/*
 * Deprecated view holder that caches child views by id and offers chainable setters over them.
 * Every getter and setter goes through findView, so an id that is found is searched in the item
 * view only once.
 */
package app.base.widget;

import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

@Deprecated
public class CommonViewHolder extends RecyclerView.ViewHolder {
    /**
     * Keyed by view id and filled lazily by findView.
     */
    public SparseArray<View> views = new SparseArray<>();

    public CommonViewHolder(View v) {
        super(v);
    }

    public View getItemView() {
        return itemView;
    }

    public TextView findTextView(int id) {
        return findView(id);
    }

    public ImageView findImageView(int id) {
        return findView(id);
    }

    public Button findButton(int id) {
        return findView(id);
    }

    public CommonViewHolder setVisible(int id, boolean visible) {
        // Hidden views use GONE, so they take up no layout space.
        findView(id).setVisibility(visible ? View.VISIBLE : View.GONE);
        return this;
    }

    public CommonViewHolder setTextColor(int id, int color) {
        ((TextView) findView(id)).setTextColor(color);
        return this;
    }

    public CommonViewHolder setText(int id, String text) {
        ((TextView) findView(id)).setText(text);
        return this;
    }

    public CommonViewHolder setClickListener(int id, View.OnClickListener listener) {
        findView(id).setOnClickListener(listener);
        return this;
    }

    public <T extends View> T getView(int id) {
        return findView(id);
    }

    // 缓存已查找过的子视图
    @SuppressWarnings("unchecked")
    public <T extends View> T findView(int id) {
        View view = views.get(id);
        // A missing id stores null, so the search runs again on the next call.
        if (view == null) {
            view = itemView.findViewById(id);
            views.put(id, view);
        }
        // Unchecked cast: asking for the wrong view type fails with ClassCastException where the
        // caller uses the result.
        return (T) view;
    }

}
