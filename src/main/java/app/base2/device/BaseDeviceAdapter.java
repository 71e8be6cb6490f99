package app.base2.device;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.base.widget.ListAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * List adapter with header and footer views around the data rows. Each header or footer is added
 * under its own negative type, which is also its view type. Data rows are counted without the
 * headers: getItem, getViewType, bindItem and the item click all take the data index.
 */
public abstract class BaseDeviceAdapter<T> extends ListAdapter<T, DeviceViewHolder> {

    public interface ItemClickListener {
        void onItemClick(View view, int position);
    }

    public ItemClickListener itemClickListener;
    public final List<Integer> headerTypes = new ArrayList<>();
    public final List<View> headerViews = new ArrayList<>();
    public final List<Integer> footerTypes = new ArrayList<>();
    public final List<View> footerViews = new ArrayList<>();

    public BaseDeviceAdapter() {
        super(new ArrayList<T>());
    }

    /**
     * The layout of data rows of the given view type.
     */
    public abstract int getLayoutId(int viewType);

    /**
     * The view type of the data row at the given data index.
     */
    public abstract int getViewType(int position);

    public abstract void bindItem(DeviceViewHolder holder, T item);

    public ItemClickListener getItemClickListener() {
        return itemClickListener;
    }

    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public int getDataCount() {
        return items == null ? 0 : items.size();
    }

    public void addItem(T item) {
        items.add(item);
    }

    public void addAll(List<T> list) {
        items.addAll(list);
    }

    public void removeItem(T item) {
        items.remove(item);
    }

    public void replaceItem(int position, T item) {
        items.set(position, item);
    }

    public void clearData() {
        items.clear();
    }

    /**
     * Redraws the data row at the given data index.
     */
    public void refreshItem(int position) {
        notifyItemChanged(position + getHeaderCount());
    }

    public int getHeaderCount() {
        return headerViews.size();
    }

    public int getFooterCount() {
        return footerViews.size();
    }

    public boolean hasHeader(int type) {
        return headerTypes.contains(type);
    }

    public boolean hasFooter(int type) {
        return footerTypes.contains(type);
    }

    public void addHeader(int type, View view) {
        addHeader(type, view, headerViews.size());
    }

    public void addHeader(int type, View view, int index) {
        headerTypes.add(index, type);
        headerViews.add(index, view);
        notifyDataSetChanged();
    }

    public void removeHeader(int type) {
        int index = headerTypes.indexOf(type);
        if (index != -1) {
            headerTypes.remove(index);
            headerViews.remove(index);
            notifyDataSetChanged();
        }
    }

    public void addFooter(int type, View view) {
        addFooter(type, view, footerViews.size());
    }

    public void addFooter(int type, View view, int index) {
        footerTypes.add(index, type);
        footerViews.add(index, view);
        notifyDataSetChanged();
    }

    public void removeFooter(int type) {
        int index = footerTypes.indexOf(type);
        if (index != -1) {
            footerTypes.remove(index);
            footerViews.remove(index);
            notifyDataSetChanged();
        }
    }

    @Override
    public int getItemCount() {
        return getHeaderCount() + getDataCount() + getFooterCount();
    }

    @Override
    public int getItemViewType(int position) {
        if (position < getHeaderCount()) {
            return headerTypes.get(position);
        }
        int dataPosition = position - getHeaderCount();
        if (dataPosition < getDataCount()) {
            return getViewType(dataPosition);
        }
        return footerTypes.get(dataPosition - getDataCount());
    }

    @Override
    public DeviceViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        int index = headerTypes.indexOf(viewType);
        if (index != -1) {
            return new DeviceViewHolder(headerViews.get(index));
        }
        index = footerTypes.indexOf(viewType);
        if (index != -1) {
            return new DeviceViewHolder(footerViews.get(index));
        }
        View itemView = LayoutInflater.from(parent.getContext()).inflate(getLayoutId(viewType), parent, false);
        return new DeviceViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final DeviceViewHolder holder, int position) {
        int dataPosition = position - getHeaderCount();
        if (dataPosition < 0 || dataPosition >= getDataCount()) {
            return;
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(v, holder.getAdapterPosition() - getHeaderCount());
                }
            }
        });
        bindItem(holder, getItem(dataPosition));
    }
}
