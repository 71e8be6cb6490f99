package app.http;

/**
 * Result of an HttpRequestBuilder request, delivered on the main thread.
 */
public interface HttpCallback<T> {

    void onSuccess(T result);

    void onError(Exception e);
}
