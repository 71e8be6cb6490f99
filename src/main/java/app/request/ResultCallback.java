/*
 * Request outcome callback: the raw response text with its parsed object, or the failure.
 */
package app.request;

public interface ResultCallback<T> {
    void onSuccess(String data,T response);
    void onError(Throwable error);

}
