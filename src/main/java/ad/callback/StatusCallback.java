/*
 * Reports a single success-or-failure outcome with an accompanying message.
 */
package ad.callback;

public interface StatusCallback {

	public void onResult(boolean success, String msg);
}
