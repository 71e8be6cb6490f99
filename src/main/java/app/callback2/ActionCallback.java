/*
 * Signals success without returned data, or failure with an error code and message.
 */
package app.callback2;

public interface ActionCallback {
    void onSuccess();
    void onError(int code, String message);
}
