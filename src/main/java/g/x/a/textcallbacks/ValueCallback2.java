/*
 * Callback that delivers a single value string as its result.
 */
package g.x.a.textcallbacks;

public interface ValueCallback2 {
    public void onValueResult(String value);
}
