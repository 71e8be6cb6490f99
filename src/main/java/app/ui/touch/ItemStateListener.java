package app.ui.touch;

/**
 * Implemented by view holders. ItemTouchCallback checks for it with instanceof and skips holders
 * that lack it.
 */
public interface ItemStateListener {

    /**
     * Called when the {@link ItemTouchHelper} first registers an item as being moved or swiped
     */
    void onItemSelected();

    /**
     * Called when the {@link ItemTouchHelper} set a dragged or swiped item back to its normal state
     */
    void onItemClear();
}
