package app.base.widget;

/**
 * getLayoutId must handle every value getItemType can return.
 */
@Deprecated
public interface MultiTypeSupport<T> {
    /**
     * getItemType
     * @param position position
     * @return viewType
     */
    int getItemType(int position, T item);

    /**
     * Get LayoutId With ViewType
     * @param viewType viewType
     * @return layoutId
     */
    int getLayoutId(int viewType);
}
