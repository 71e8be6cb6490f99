/*
 * Receives either the raw response text with its parsed object, or the failure.
 */
package ad.network;

public interface JsonCallback<T> {

	void onSuccess(String jsonData, T data);

	void onError(Throwable th);
}
