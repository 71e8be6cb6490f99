/*
 * Adapter base that sends clicks on chosen child views of a row to a single OnChildClickListener.
 * Subclasses call bindClickListeners while binding, and each click then reports the holder, the
 * item and the clicked view.
 */
package app.base.widget;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public abstract class ClickableAdapter<T, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    /**
     * 子视图点击时回调
     * @param <T> 数据对象
     */
    public interface OnChildClickListener <T> {
        /**
         * 子视图点击时回调的方法
         * @param holder 点击子视图所在的模型类
         * @param item 点击子视图所在的数据
         * @param childView 被点击的子视图
         */
        void onChildClick(RecyclerView.ViewHolder holder, T item, View childView);
    }

    public OnChildClickListener<T> childClickListener;

    /**
     * @param child 要设置点击响应的子视图，可以是一个也可以是多个
     */
    public void bindClickListeners(final RecyclerView.ViewHolder holder, final T item, View... child) {
        // A null array is ignored, and passing no views gives an empty array, so nothing is set.
        if (child == null) {
            return;
        }
        for (View view : child) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener is looked up at click time, so one set or replaced after
                    // binding still takes effect; with no listener, clicks do nothing.
                    if (getListenerOf(ClickableAdapter.this) != null) {
                        getListenerOf(ClickableAdapter.this).onChildClick(holder, item, v);
                    }
                }
            });
        }
    }

    public static OnChildClickListener getListenerOf(ClickableAdapter adapter) {
        return adapter.childClickListener;
    }

    public OnChildClickListener<T> getChildClickListener() {
        return childClickListener;
    }

    public void setChildClickListener(OnChildClickListener<T> childClickListener) {
        this.childClickListener = childClickListener;
    }
}
