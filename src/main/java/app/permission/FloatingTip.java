/*
 * Shows a short text tip as a system overlay window at the bottom centre of the screen, and after
 * five seconds swaps it for a smaller corner window at the bottom right. Both windows use the same
 * WindowManager and the single view field, so dismiss removes whichever one is current and cancels
 * the pending swap. The static isShowing flag is shared by every instance, so while any tip or
 * corner is up, further show calls return at once. The corner has a resume button that reopens the
 * full tip and a close button that removes it.
 */
package app.permission;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.quamenia.wifipartner.App;
import com.quamenia.wifipartner.R;

import app.util3.AppUtil;

import java.util.concurrent.TimeUnit;

public class FloatingTip {

    /**
     * Attached only if it is assigned before show runs; a tap then calls it and dismisses the tip.
     */
    public View.OnClickListener clickListener;

    /**
     * Static, so a visible tip or corner from one instance blocks show on every other instance
     * until dismiss resets it.
     */
    public static boolean isShowing = false;
    public String text = "";
    public WindowManager windowManager;
    public View view;
    /**
     * Built with the no-argument constructor, so messages run on the looper of the thread that
     * creates the tip. Message 12 is queued by show with a five-second delay.
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 11:
                    dismiss();
                    break;
                case 12:
                    // after the timeout the tip collapses into the corner view
                    dismiss();
                    showCorner();
                    break;
            }
        }
    };
    public float offsetX = 0;
    public float offsetY = 0;

    /**
     * Cancels the pending corner swap before it removes the view, so a tip closed early does not
     * come back as a corner. isShowing is cleared even when there was no view or the removal
     * threw.
     */
    public void dismiss() {
        if (windowManager != null && view != null) {
            try {
                if (handler != null) {
                    handler.removeMessages(12);
                }
                windowManager.removeView(view);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
        isShowing = false;
    }

    public void setText2(String text) {
        this.text = text;
    }

    /**
     * Inflates the tip layout, sets its text, adds it as an overlay window and starts the
     * five-second timer that leads to showCorner.
     */
    public void show(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_tip_view, null);
        if (context == null || view == null) {
            return;
        }
        if (isShowing) {
            return;
        }
        TextView t_text = (TextView) view.findViewById(R.id.text);
        t_text.setText(text);
        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        this.view = view;
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        params.width = AppUtil.dpToPx(App.appContext, 330.0F);
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.format = PixelFormat.RGBA_8888;
        // Window type by API level: TYPE_APPLICATION_OVERLAY from 26, TYPE_PHONE on 25,
        // TYPE_TOAST from 19 to 24, TYPE_SYSTEM_ERROR below 19.
        if (Build.VERSION.SDK_INT >= 19) {
            if (Build.VERSION.SDK_INT >= 26) {
                params.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
            } else if (Build.VERSION.SDK_INT > 24) {
                params.type = WindowManager.LayoutParams.TYPE_PHONE;
            } else {
                params.type = WindowManager.LayoutParams.TYPE_TOAST;
            }
        } else {
            params.type = WindowManager.LayoutParams.TYPE_SYSTEM_ERROR;
        }
        // The window takes no focus, and touches outside it reach whatever lies underneath.
        params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN;
        params.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        // With bottom gravity, y lifts the window 40dp above the bottom edge.
        params.y = AppUtil.dpToPx(App.appContext, 40.0F);
        params.windowAnimations = R.style.FloatingWinAnim;
        windowManager.addView(this.view, params);
        if (clickListener != null) {
            this.view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (clickListener != null) {
                        clickListener.onClick(view);
                    }
                    dismiss();
                }
            });
        }

        isShowing = true;
        if (handler != null) {
            // After five seconds, message 12 reaches handleMessage, which dismisses this window
            // and calls showCorner.
            handler.sendEmptyMessageDelayed(12, TimeUnit.SECONDS.toMillis(5));
        }
    }

    /**
     * Reuses the WindowManager stored by an earlier show, so it does nothing if show never set it.
     * It replaces this.view with the corner, so later dismiss calls remove the corner instead of
     * the tip.
     */
    public void showCorner() {
        View view = LayoutInflater.from(App.appContext).inflate(R.layout.layout_corner_view, null);
        if (windowManager == null) {
            return;
        }
        this.view = view;
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        params.width = AppUtil.dpToPx(App.appContext, 150.0F);
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.format = PixelFormat.RGBA_8888;
        if (Build.VERSION.SDK_INT >= 19) {
            if (Build.VERSION.SDK_INT >= 26) {
                params.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
            } else if (Build.VERSION.SDK_INT > 24) {
                params.type = WindowManager.LayoutParams.TYPE_PHONE;
            } else {
                params.type = WindowManager.LayoutParams.TYPE_TOAST;
            }
        } else {
            params.type = WindowManager.LayoutParams.TYPE_SYSTEM_ERROR;
        }
        params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN;
        // Bottom-right gravity with x of 20dp and y of 40dp keeps the corner inset from the right
        // and bottom edges.
        params.gravity = Gravity.BOTTOM | Gravity.RIGHT;
        params.x = AppUtil.dpToPx(App.appContext, 20.0F);
        params.y = AppUtil.dpToPx(App.appContext, 40.0F);
        windowManager.addView(this.view, params);
        // Set again so that show stays blocked while the corner is visible.
        isShowing = true;

        view.findViewById(R.id.resume).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // dismiss must come first, because it clears isShowing and removes the corner;
                // without it, show would return at once. The reopened tip keeps the same text and
                // restarts the five-second timer.
                dismiss();
                show(App.appContext);

            }
        });
        view.findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

}
