package ui.recycler.adapter;

import android.view.View;

/**
 * Row callbacks of BaseRecyclerAdapter lists.
 */
public final class RecyclerListeners {

    private RecyclerListeners() {
    }

    /**
     * A tap on a row, with the row's item and position.
     */
    public interface ItemClickListener {
        void onItemClick(View view, Object data, int position);
    }
}
