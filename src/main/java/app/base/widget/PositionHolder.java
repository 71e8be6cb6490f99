/*
 * Pairs a position with a PlainViewHolder newly made around the given view, so callers can pass
 * both around together.
 */
package app.base.widget;

import android.view.View;

/**
 * 保存位置及对应的ViewHolder
 */
public class PositionHolder {
    public int position;
    public PlainViewHolder holder;

    public PositionHolder(int position, View v) {
        this.position = position;
        this.holder = new PlainViewHolder(v);
    }
}
