/*
 * Generic adapter base over a list that may be null, which counts as zero items. It gives
 * bounds-checked item access and single-item refresh, and gets click routing from
 * ClickableAdapter.
 */
package app.base.widget;

import android.support.v7.widget.RecyclerView;

import app.util2.ListUtils;

import java.util.List;

public abstract class ListAdapter<T, VH extends RecyclerView.ViewHolder> extends ClickableAdapter<T, VH> {
    public List<T> items;
    /**
     * Computed only in the constructor and setItems, so changes made directly to the list leave it
     * stale.
     */
    public boolean empty;

    public ListAdapter(List<T> items) {
        this.items = items;
        this.empty = ListUtils.isEmpty(items);
    }

    public T getItem(int pos) {
        if (items != null && pos>=0 && pos < items.size()) {
            return items.get(pos);
        }
        return null;
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public List<T> getItems() {
        return items;
    }

    public int indexOf(T item) {
        if (items != null) {
            // Matches with equals, so refreshItem notifies only the first equal item's position.
            return  items.indexOf(item);
        }
        return -1;
    }

    /**
     * 只刷新该元素所在的位置。
     * @param item 变化的元素
     */
    public void refreshItem(T item) {
        int position = indexOf(item);
        if (position != -1){
            notifyItemChanged(position);
        }
    }

    public void setItems(List<T> items) {
        this.items = items;
        this.empty = ListUtils.isEmpty(items);
        notifyDataSetChanged();
    }

}
