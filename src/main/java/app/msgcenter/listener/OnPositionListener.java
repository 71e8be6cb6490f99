/*
 * Callback that receives the integer position when a position is selected.
 */
package app.msgcenter.listener;

public interface OnPositionListener {
    void onPositionSelected(int position);
}
