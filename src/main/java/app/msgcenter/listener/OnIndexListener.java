/*
 * Callback that receives the new integer index when the index changes.
 */
package app.msgcenter.listener;

public interface OnIndexListener {
    void onIndexChanged(int index);
}
