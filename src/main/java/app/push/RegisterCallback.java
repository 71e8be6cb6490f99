/*
 * Receives push registration results: a device token, or error code and description.
 */
package app.push;

public interface RegisterCallback {
    void onSuccess(String deviceToken);
    void onFailure(String errCode, String errDesc);
}
