/*
 * Draws an overlay dialog as a FrameLayout inside the Activity's content view instead of its own
 * window. showLayoutWithParams builds the overlay and its content but does not attach them.
 * restore makes the overlay visible and adds it to the content parent if it is detached. hide
 * makes it GONE at once and removes it from its parent in a later main-thread message. Tapping the
 * dimmed background or pressing back calls hide unless that option is turned off. findView
 * searches inside the inflated layout.
 */
package app.dialog2;

import com.quamenia.wifipartner.R;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;

import app.util3.HandlerUtil;
import app.util2.Logger;

public class DecorOverlay {

    public Activity activity;
    public ViewGroup parent;
    public FrameLayout overlayView;
    public View contentView;

    public boolean dismissOnTouchOutside = true;
    public boolean dismissOnBack = true;
    public Drawable background;

    public DecorOverlay(Activity context) {
        this.activity = context;
        // The content parent is looked up once here, so the Activity must already have set its
        // content view.
        parent = (ViewGroup) activity.findViewById(android.R.id.content);
    }

    public void setDismissOnBack(boolean dismissOnBack) {
        this.dismissOnBack = dismissOnBack;
    }

    public void setDismissOnTouchOutside(boolean dismissOnTouchOutside) {
        this.dismissOnTouchOutside = dismissOnTouchOutside;
    }

    public Activity getContext() {
        return this.activity;
    }

    public void showLayout(int layoutId) {
        showLayoutWithParams(layoutId, null);
    }

    /**
     * Each call replaces overlayView and contentView without detaching an overlay that is still
     * attached, so hide the previous one first.
     */
    public void showLayoutWithParams(int layoutId, FrameLayout.LayoutParams layoutParams) {
        overlayView = new FrameLayout(this.activity);
        background = ContextCompat.getDrawable(getContext(), R.drawable.bg_decor_dialog);
        overlayView.setBackground(background);
        overlayView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dismissOnTouchOutside) {
                    hide();
                }
            }
        });
        // With layoutParams null, the layout's own params read during inflation are kept.
        // Otherwise the given params replace them.
        contentView = LayoutInflater.from(activity).inflate(layoutId, overlayView, false);
        if (layoutParams == null) {
            overlayView.addView(contentView);
        } else {
            overlayView.addView(contentView, layoutParams);
        }
        // The content view takes focus so that it receives key events. The back listener below
        // fires only while it holds focus.
        contentView.setFocusable(true);
        contentView.setFocusableInTouchMode(true);
        contentView.requestFocus();
        contentView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                Logger.log("BaseDecorDialog", "onKey: " + keyCode + ", action: " + event.getAction());
                //只监听返回键
                if (dismissOnBack && keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
                    hide();
                    return true;
                }
                return false;
            }
        });
        // Clickable content consumes its own taps, so touches inside the layout never reach the
        // overlay's dismiss-on-outside listener.
        contentView.setClickable(true);
    }

    public void removeOverlay() {
        if (overlayView == null) {
            return;
        }
        ViewParent parent = overlayView.getParent();
        if (parent != null) {
            ((ViewGroup) parent).removeView(overlayView);
        }
    }

    public void restore() {
        if (overlayView == null) {
            return;
        }
        //让弹窗显示
        overlayView.setVisibility(View.VISIBLE);

        if (overlayView.getParent() == null) {
            //弹窗还未加入布局层级中，添加到内容布局中
            this.parent.addView(overlayView, -1, -1);
        }
    }

    public void hide() {
        if (overlayView != null) {
            overlayView.setVisibility(View.GONE);
        }

        // The view is detached only when this posted message runs after the current main-thread
        // work. Setting GONE hides it until then.
        HandlerUtil.getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                removeOverlay();
            }
        });
    }

    /**
     * Returns null until a layout has been shown. T is unchecked, so a wrong type fails with
     * ClassCastException at the caller.
     */
    public <T extends View> T findView(int viewId) {
        if (contentView != null) {
            return contentView.<T>findViewById(viewId);
        } else {
            return null;
        }
    }

}
