/*
 * Callback receiving the clicked view together with its item of type T.
 */
package app.msgcenter.listener;

import android.view.View;

public interface ItemClickListener<T> {
    void onItemClick(View view, T t);
}
