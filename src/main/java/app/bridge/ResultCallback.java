/*
 * Callback interface through which JsBridge returns a JSON result string via onResult.
 */
package app.bridge;

public interface ResultCallback {
    void onResult(String message);
}
