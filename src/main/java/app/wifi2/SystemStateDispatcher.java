package app.wifi2;

import android.os.Looper;
import android.os.Message;

/**
 * The Wi-Fi SDK's message hub: the receivers, the scanner and the connect engine post here, and
 * one WifiEventHandler on the main thread handles every message (1-5 Wi-Fi switch, 7/8 scan
 * results, 9/10 connect progress, 11 connect, 12 connect check, 13 connect timeout).
 */
public final class SystemStateDispatcher {
    private static WifiEventHandler handler;

    private SystemStateDispatcher() {
    }

    public static synchronized WifiEventHandler getHandler() {
        if (handler == null) {
            handler = new WifiEventHandler(Looper.getMainLooper());
        }
        return handler;
    }

    public static void sendMessage(Message msg) {
        getHandler().sendMessage(msg);
    }

    public static void sendMessageDelayed(Message msg, long delayMillis) {
        getHandler().sendMessageDelayed(msg, delayMillis);
    }

    public static Message obtainMessage(int what) {
        return getHandler().obtainMessage(what);
    }

    public static void cancelMessages(int what) {
        getHandler().removeMessages(what);
    }

    /**
     * Removes the pending messages with this what whose obj is token.
     */
    public static void cancelMessagesWithToken(int what, Object token) {
        getHandler().removeMessages(what, token);
    }

    public static void postDelayed(Runnable runnable, long delayMillis) {
        getHandler().postDelayed(runnable, delayMillis);
    }
}
