package app.base.widget;

import android.content.Context;

/**
 * 请使用泛型支持的ListAdapter
 */
@Deprecated
public abstract class SimpleAdapter<T> extends BaseRecyclerAdapter<T, CommonViewHolder> {
    /**
     * Construct with single layout
     *
     * @param context    context
     * @param layoutRes  layoutRes
     */
    public SimpleAdapter(Context context, int layoutRes) {
        super(context, layoutRes);
    }

    /**
     * Construct with multiple type
     *
     * @param context          context
     * @param multiTypeSupport multiTypeSupport
     */
    public SimpleAdapter(Context context, MultiTypeSupport<T> multiTypeSupport) {
        // No source list is passed, so the adapter starts empty.
        super(context, multiTypeSupport);
    }
}
