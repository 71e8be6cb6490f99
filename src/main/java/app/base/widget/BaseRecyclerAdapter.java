/*
 * Deprecated RecyclerView adapter base. It keeps its items in a list and inflates either one fixed
 * layout or a layout chosen per view type through MultiTypeSupport. Each bound item goes to the
 * subclass's bindItem. The adapter is the click listener of every row: onBindViewHolder stores the
 * position as the row's tag, and onClick reads it back for OnItemClickListener. Every list mutator
 * calls notifyDataSetChanged, so any change rebinds the whole list.
 */
package app.base.widget;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * 请使用泛型支持的ListAdapter
 *
 */
@Deprecated
public abstract class BaseRecyclerAdapter<T, H extends CommonViewHolder> extends RecyclerView.Adapter<CommonViewHolder> implements View.OnClickListener {

    public static final String TAG = BaseRecyclerAdapter.class.getSimpleName();

    /**
     * Never null, because a null source becomes a new empty ArrayList.
     */
    public final List<T> data;

    /**
     * Construct with single layout
     * @param context context
     * @param layoutRes layoutRes
     */
    public BaseRecyclerAdapter(Context context, int layoutRes) {
        this(context, layoutRes, null);
    }

    public void addItem(T item) {
        data.add(item);
        notifyDataSetChanged();
    }

    public void addItems(List<T> items) {
        this.data.addAll(items);
        notifyDataSetChanged();
    }

    public void clearItems() {
        data.clear();
        notifyDataSetChanged();
    }

    public final Context context;

    /**
     * Construct from sourceData
     * @param context context
     * @param layoutRes layoutRes
     * @param sourceData sourceData
     */
    public BaseRecyclerAdapter(Context context, int layoutRes, List<T> sourceData) {
        // The given list is kept, not copied, so later changes the caller makes to it alter what
        // the adapter shows, without any notify call.
        this.data = sourceData == null ? new ArrayList<>() : sourceData;
        this.context = context;
        this.layoutRes = layoutRes;
    }

    public List<T> getItems() {
        return data;
    }

    /**
     * Read only when multiTypeSupport is null; the multi-type constructors leave it at 0.
     */
    public int layoutRes;

    public OnItemClickListener clickListener = null;

    @Override
    public int getItemCount() {
        return data.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Without MultiTypeSupport, the default from super applies, so every row gets type 0.
        if (multiTypeSupport != null) {
            return multiTypeSupport.getItemType(position, getItemAt(position));
        }
        return super.getItemViewType(position);
    }

    public T getItemAt(int position) {
        // Positions past the end give null instead of throwing, so bindItem may receive null.
        if (position >= data.size()) {
            return null;
        }
        return data.get(position);
    }

    /**
     * The tag holds the position at bind time, and onClick later reports that value.
     */
    @Override
    public void onBindViewHolder(final CommonViewHolder holder, int position) {
        // Click Handle
        holder.itemView.setTag(position);
        T data = getItemAt(position);
        bindItem((H) holder, data);
    }

    public MultiTypeSupport<T> multiTypeSupport;

    @Override
    public CommonViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView;
        if (multiTypeSupport != null) {
            int layoutId = multiTypeSupport.getLayoutId(viewType);
            itemView = LayoutInflater.from(parent.getContext())
                    .inflate(layoutId, parent, false);
        } else {
            itemView = LayoutInflater.from(parent.getContext())
                    .inflate(layoutRes, parent, false);
        }
        // One listener, the adapter itself, serves all rows; the tag tells which row was clicked.
        itemView.setOnClickListener(this);
        return new CommonViewHolder(itemView);
    }

    public abstract void bindItem(final H holder, final T data);

    public BaseRecyclerAdapter(Context context, MultiTypeSupport<T> multiTypeSupport) {
        this(context, multiTypeSupport, null);
    }

    public void removeItemAt(int position) {
        data.remove(position);
        notifyDataSetChanged();
    }

    public void removeItem(T item) {
        data.remove(item);
        notifyDataSetChanged();
    }

    /**
     * The list is cleared in place before copying, so passing data itself as items would leave the
     * list empty.
     */
    public void replaceItems(List<T> items) {
        data.clear();
        data.addAll(items);
        notifyDataSetChanged();
    }

    /**
     * Construct with multiple type
     * @param context context
     * @param multiTypeSupport multiTypeSupport
     * @param source source
     */
    public BaseRecyclerAdapter(Context context, MultiTypeSupport<T> multiTypeSupport, List<T> source) {
        this.context = context;
        // Unlike the layoutRes constructor, this one copies the source, so the caller's later
        // changes don't reach the adapter.
        this.data = source == null ? new ArrayList<>() : new ArrayList<>(source);
        this.multiTypeSupport = multiTypeSupport;
    }

    /**
     * Add Item Click Listener
     * @param listener clickListener
     */
    public void setOnItemClickListener(OnItemClickListener listener) {
        this.clickListener = listener;
    }

    @Deprecated
    public interface OnItemClickListener {
        void onItemClick(View v, int position);
    }

    @Override
    public void onClick(View v) {
        if (null != clickListener) {
            clickListener.onItemClick(v, (Integer) v.getTag());
        }
    }

}
