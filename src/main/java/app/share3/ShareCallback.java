/*
 * Declares the three share outcomes an implementer is told about: success, failure and cancel.
 */
package app.share3;

public interface ShareCallback {
    void onShareSuccess();
    void onShareFail();
    void onShareCancel();
}
