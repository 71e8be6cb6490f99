package app.ui.touch;

/**
 * Positions are adapter positions taken from the dragged and target view holders.
 */
public interface ItemMoveListener {

    /**
     * Called when an item has been dragged onto the position of another item
     */
    boolean onItemMoved(int oldPosition, int newPosition);

    /**
     * Called when an item has been dismissed by a swipe
     */
    void onItemSwiped(int position);
}
