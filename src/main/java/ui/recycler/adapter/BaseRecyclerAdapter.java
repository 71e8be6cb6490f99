package ui.recycler.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.base.widget.CommonViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * List adapter whose rows take their layout from the view type: the view type is an index into
 * the layouts given to the constructor. Subclasses pick the type per item and bind each row.
 */
public abstract class BaseRecyclerAdapter<T> extends RecyclerView.Adapter<CommonViewHolder> {

    public final Context context;
    public final int[] layoutIds;
    public List<T> data = new ArrayList<>();

    public BaseRecyclerAdapter(Context context, int... layoutIds) {
        this.context = context;
        this.layoutIds = layoutIds;
    }

    public List<T> getData() {
        return data;
    }

    public void setData(List<T> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    public void replaceData(List<T> items) {
        data.clear();
        data.addAll(items);
        notifyDataSetChanged();
    }

    public void appendData(List<T> items) {
        int start = data.size();
        data.addAll(items);
        notifyItemRangeInserted(start, items.size());
    }

    public T getItem(int position) {
        return data.get(position);
    }

    @Override
    public int getItemCount() {
        return data == null ? 0 : data.size();
    }

    @Override
    public int getItemViewType(int position) {
        return getItemViewType(getItem(position), position);
    }

    /**
     * The view type of one item, an index into the constructor's layouts.
     */
    public int getItemViewType(T item, int position) {
        return 0;
    }

    @Override
    public CommonViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(layoutIds[viewType], parent, false);
        return new CommonViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(CommonViewHolder holder, int position) {
        T item = getItem(position);
        bindData(holder, position, item);
        bindItemClick(holder, position, item);
    }

    public abstract void bindData(CommonViewHolder holder, int position, T item);

    /**
     * Hook for a row's click handling; the base sets none.
     */
    public void bindItemClick(CommonViewHolder holder, int position, T item) {
    }
}
