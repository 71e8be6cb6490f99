/*
 * Listener with two callbacks: one for a new total count, one for a count tied to an item id.
 */
package app.menu;

public interface MenuCallback {
    void onCountChanged(int size);

    void onItemUpdated(String id, int count);
}
