/*
 * Callback interface that hands one string payload to onData.
 */
package app.bridge;

public interface DataCallback {
    void onData(String payload);
}
