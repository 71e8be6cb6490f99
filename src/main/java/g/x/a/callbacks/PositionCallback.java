/*
 * Single-method callback that delivers an integer position to its listener.
 */
package g.x.a.callbacks;

public interface PositionCallback {
    public void onPosition(int position);
}
