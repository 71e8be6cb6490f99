/*
 * Drives a draggable floating button over a web page and the popup menu it opens. handleDrag takes
 * the button's touch events: a press records the finger offset and time and closes the popup, and
 * a move drags the button. A release snaps the button to the nearer side edge, clamps it
 * vertically and stores the corner in anchorX/anchorY. It also schedules handler message 1001
 * after 5000 ms and, if the touch lasted under 200 ms, sends message 1002. snapToEdge later reuses
 * the stored anchor, and showMenu wires four menu items that each close the popup after acting.
 */
package app.webview;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.quamenia.wifipartner.R;
import com.quamenia.wifipartner.activity.WebViewActivity;
import com.quamenia.wifipartner.webview.X5WebView;

import g.x.a.n0.callback.BrowserCallback;
import g.x.a.n0.inject.DelayedMessenger;

public class FloatingMenu {
    /**
     * Must be a WebViewActivity, because the home item casts it to one in order to finish it.
     */
    public Context context;

    public View contentView;

    public PopupWindow popupWindow;

    public X5WebView webView;

    /**
     * Top-left corner of the button after the last release snap; -1 means no drag has finished
     * yet, which snapToEdge handles as a separate case.
     */
    public int anchorX = -1, anchorY = -1;

    /**
     * Time of the last press, compared on release to tell a tap from a drag.
     */
    public long lastTouchTime = 0;

    /**
     * Slots 0 and 1 hold the finger's offset from the button's left and top edges, taken on press;
     * slot 2 is not used here.
     */
    public int[] touchOffset = { 0, 0, 0 };

    public FloatingMenu(Context context, X5WebView webView) {
        init(context, webView);
    }

    /**
     * Inflates the menu layout once and wraps it in a focusable popup sized to its content; every
     * later showMenu call reuses this same view and window.
     */
    public final void init(Context context, X5WebView webView) {
        this.context = context;
        this.webView = webView;
        this.contentView = LayoutInflater.from(context).inflate(R.layout.float_menu, null);
        this.popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);

    }

    /**
     * Returns false only for a short tap, after asking the handler to open the menu; every other
     * event returns true so the drag stays consumed.
     */
    public boolean handleDrag(View v, MotionEvent event, Handler handler, int screenHeight, int screenWidth) {
        int action = event.getAction();

        // Raw coordinates are relative to the screen, so the button follows the finger across the
        // whole display and not just within its parent.
        int eventX = (int) event.getRawX();
        int eventY = (int) event.getRawY();

        switch (action) {
            case MotionEvent.ACTION_DOWN:
                touchOffset[0] = (int) event.getX(); // 偏移量，手指horizontal - 按钮left
                touchOffset[1] = (int) event.getRawY() - v.getTop(); // 偏移量，手指vertical - 按钮top
                lastTouchTime = System.currentTimeMillis(); // 记录第一次点击时间
                if (popupWindow != null) {
                    popupWindow.dismiss();
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // Moves the button so the finger stays at the same point on it, keeping the
                // button's width and height.
                v.layout(eventX - touchOffset[0], eventY - touchOffset[1], eventX + v.getWidth() - touchOffset[0], eventY - touchOffset[1] + v.getHeight());
                break;
            case MotionEvent.ACTION_UP:
                // float back to horizontal edge
                DelayedMessenger.getInstance().schedule(handler, 1001, 5000);
                // Compares the button's horizontal centre with the screen's. For example, on a
                // screen 1080 wide, a button 100 wide released at x 400 with offset 50 has centre
                // (350 + 450) / 2 = 400, which is below 540, so it snaps to x 0.
                if (((eventX - touchOffset[0] + (eventX + v.getWidth() - touchOffset[0])) / 2) < screenWidth / 2) {
                    // 向左
                    v.layout(0, eventY - touchOffset[1], v.getWidth(), eventY - touchOffset[1] + v.getHeight());
                    anchorX = 0;
                    anchorY = eventY - touchOffset[1];
                } else {
                    // 向右
                    v.layout(screenWidth - v.getWidth(), eventY - touchOffset[1], screenWidth, eventY - touchOffset[1] + v.getHeight());
                    anchorX = screenWidth - v.getWidth();
                    anchorY = eventY - touchOffset[1];
                }

                // float avoid vertical edge
                if (eventY - touchOffset[1] < 0) {
                    v.layout(anchorX, 0, anchorX + v.getWidth(), v.getHeight());
                    anchorY = 0;
                } else if (eventY - touchOffset[1] + v.getHeight() > screenHeight) {
                    v.layout(anchorX, screenHeight - v.getHeight(), anchorX + v.getWidth(), screenHeight);
                    anchorY = screenHeight - v.getHeight();
                }

                // a short touch counts as a click and opens the menu
                if ((System.currentTimeMillis() - lastTouchTime) < 200) {
                    handler.sendEmptyMessage(1002);
                    return false;
                }
                break;
        }
        return true;
    }

    /**
     * Reads the display size, reconciles it with the reported orientation and passes the result to
     * the callback's onScrollChanged instead of returning it.
     */
    public void computeScreenSize(Configuration mConfiguration, WindowManager mWindowManager, BrowserCallback callback) {
        int screenHeight, screenWidth;
        if (mConfiguration.orientation == Configuration.ORIENTATION_PORTRAIT) {

            screenWidth = mWindowManager.getDefaultDisplay().getWidth();
            screenHeight = mWindowManager.getDefaultDisplay().getHeight();

            if (screenWidth > screenHeight) { // 此时为部分设备反转的时候横竖没有反转的情况，因为配置文件的横竖认为是对的
                // In portrait the sides are swapped when the display reports the width as the
                // larger one, so 1920x1080 becomes 1080x1920.
                int temp = screenWidth;
                screenWidth = screenHeight;
                screenHeight = temp;
            }

        } else { // Orientation Landscape

            screenWidth = mWindowManager.getDefaultDisplay().getWidth();
            screenHeight = mWindowManager.getDefaultDisplay().getHeight();
            if (screenHeight > screenWidth) { // 此时为部分设备反转的时候横竖没有反转的情况
                screenWidth = screenHeight;
            }
        }
        callback.onScrollChanged(screenWidth, screenHeight);
    }

    /**
     * Places the button against its anchored edge. When the menu is not showing, half the button's
     * width is pushed past that edge (left for anchorX 0, right otherwise) and the popup is
     * closed. When the menu is showing the shift is zero. Before any drag (anchorX -1), the shift
     * is applied by reducing the left and right padding instead of moving the layout.
     */
    public void snapToEdge(ImageView floatBtn, boolean mMenuShowing) {
        // float back to horizontal edge
        int width = 0;
        if (!mMenuShowing) {
            width = floatBtn.getWidth() / 2;
        }
        if (anchorX == -1) {
            floatBtn.setPadding(floatBtn.getPaddingLeft() - width, floatBtn.getPaddingTop(), floatBtn.getPaddingRight() - width, floatBtn.getPaddingBottom());
        } else if (anchorX == 0) {
            floatBtn.layout(anchorX - width, anchorY, anchorX + floatBtn.getWidth() - width, anchorY + floatBtn.getHeight());
        } else {
            // For example, with a screen 1080 wide and a button 100 wide, anchorX is 980; a shift
            // of 50 lays it out from 1030 to 1130, half past the right edge.
            floatBtn.layout(anchorX + width, anchorY, anchorX + floatBtn.getWidth() + width, anchorY + floatBtn.getHeight());
        }
        if (!mMenuShowing && popupWindow != null) {
            popupWindow.dismiss();
        }
    }

    /**
     * Listeners are set again on every call, replacing the earlier ones, and the popup is centred
     * on the web view's root view.
     */
    public void showMenu(View buttonView) {
        ImageView floatMenuHome = contentView.findViewById(R.id.float_menu_home);
        ImageView floatMenuShare = contentView.findViewById(R.id.float_menu_share);
        final ImageView floatMenuShortcut = contentView.findViewById(R.id.float_menu_shortcut);
        ImageView floatMenuRefresh = contentView.findViewById(R.id.float_menu_refresh);
        floatMenuHome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((WebViewActivity) context).finish();
                Intent intent = WebViewActivity.newIntent(context, "http://open13.game.4177.com/", context.getString(R.string.game_center));
                context.startActivity(intent);
                if (popupWindow != null) {
                    popupWindow.dismiss();
                }
            }
        });
        floatMenuShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Shares the current URL with the description and icon held by GameShortcutHelper;
                // the description is empty unless page parsing filled it, and the icon stays null
                // until createShortcut loads it.
                webView.shareBitmap(
                        GameShortcutHelper.getInstance().shareDescription,
                        webView.getUrl(),
                        GameShortcutHelper.getInstance().defaultIcon
                );
                if (popupWindow != null) {
                    popupWindow.dismiss();
                }
            }

        });
        floatMenuShortcut.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Creates a home-screen shortcut from the page's current title and URL.
                GameShortcutHelper.getInstance().createShortcut(context, webView.getTitle(), webView.getUrl());
                if (popupWindow != null) {
                    popupWindow.dismiss();
                }
            }

        });
        floatMenuRefresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Runs the page's oBoxShow script function through a javascript: URL; the page
                // itself is not reloaded.
                webView.loadUrl("javascript:oBoxShow()");
                if (popupWindow != null) {
                    popupWindow.dismiss();
                }
            }
        });
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.parseColor("")));
        // Lets a touch outside the popup dismiss it.
        popupWindow.setOutsideTouchable(true);
        popupWindow.showAtLocation(webView.getRootView(), Gravity.CENTER, 0, 0);
    }



}
