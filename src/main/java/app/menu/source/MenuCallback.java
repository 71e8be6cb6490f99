/*
 * Callback with one argument-less notification, onUnread.
 */
package app.menu.source;

public interface MenuCallback {
    void onUnread();
}
