/*
 * Single-method callback that delivers an integer index to its listener.
 */
package g.x.a.callbacks;

public interface IndexCallback {
    public void onIndex(int index);

}
