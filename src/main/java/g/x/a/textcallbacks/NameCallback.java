/*
 * Callback that delivers a single name string as its result.
 */
package g.x.a.textcallbacks;

public interface NameCallback {
    public void onNameResult(String name);
}
