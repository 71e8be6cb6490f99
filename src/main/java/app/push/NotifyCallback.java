/*
 * Listener for notification-state events forwarded by PushManager.setNotifyCallback.
 */
package app.push;

public interface NotifyCallback {
    void onNotifying();
    void onNotified();
}
