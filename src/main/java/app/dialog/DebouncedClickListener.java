/*
 * Forwards a click to onDebouncedClick only when more than intervalMillis has passed since the
 * last forwarded click. With 3000 ms, clicks at 5000, 7000 and 8001 forward the first and last
 * only.
 */
package app.dialog;

import android.view.View;

public abstract class DebouncedClickListener implements View.OnClickListener {
    public long lastClickTime = 0;
    public int intervalMillis = 3000;

    public abstract void onDebouncedClick(View v);

    @Override
    public final void onClick(View v) {
        long now = System.currentTimeMillis();
        if (now - lastClickTime > intervalMillis) {
            onDebouncedClick(v);
            lastClickTime = now;
        }
    }
}
