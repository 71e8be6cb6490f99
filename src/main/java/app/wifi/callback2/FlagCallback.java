/*
 * Callback interface that reports a single boolean result.
 */
package app.wifi.callback2;

public interface FlagCallback {
    void onResult(boolean result);
}
