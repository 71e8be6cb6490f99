/*
 * Minimal concrete ViewHolder that only wraps the given item view.
 */
package app.base.widget;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public class PlainViewHolder extends RecyclerView.ViewHolder  {
    public PlainViewHolder(View itemView) {
        super(itemView);
    }
}
