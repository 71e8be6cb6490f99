/*
 * Hosts a web view screen with a progress bar, a FloatingMenu helper tied to the web view, and a
 * fullscreen controller that also switches screen orientation. initData creates webHelper, so
 * onVideoShown, handleTouch and setFullscreenIcon depend on it having run. Entering and leaving
 * fullscreen toggle the controller view, and each changes orientation only when the requested
 * orientation matches the expected starting one.
 */
package app.base3;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import app.webview.FloatingMenu;

import com.quamenia.wifipartner.R;
import com.quamenia.wifipartner.webview.X5WebView;

public class WebPage extends BasePage {
    public FloatingMenu webHelper;
    public X5WebView webView;
    public LinearLayout webContainer;

    public void hideProgress() {
        // GONE removes the bar from the layout. setProgress2 makes it visible again on the next
        // update.
        findView(R.id.wvprogress).setVisibility(View.GONE);
    }

    public void setProgress2(int progress) {
        findView(R.id.wvprogress).setVisibility(View.VISIBLE);
        ((ProgressBar) findView(R.id.wvprogress)).setProgress(progress);
    }

    public void onVideoShown(View v){
        webHelper.snapToEdge((ImageView) v, true);
        webHelper.showMenu(v);
    }

    public void enterFullScreen(Activity activity,boolean isPortrait){
        findView(R.id.webview_controller).setVisibility(View.VISIBLE);
        // Switches to landscape only when the caller asks for a portrait start and portrait is
        // what is currently requested. Otherwise only the controller is shown.
        if (isPortrait && activity.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
    }

    public boolean handleTouch(View v, MotionEvent event,Handler handler,int liveScreenWidth,int liveScreenHeight,String logTag){
        // Forwards the drag to the FloatingMenu with the screen bounds and returns its result
        // unchanged.
        return webHelper.handleDrag(v,event,handler,liveScreenWidth,liveScreenHeight);
    }

    public void exitFullScreen(Activity activity){
        findView(R.id.webview_controller).setVisibility(View.GONE);
        // Goes back to portrait only if landscape is currently requested, so a page that never
        // rotated is left alone.
        if(activity.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE){
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    public void setFullscreenIcon(ImageView v){
        webHelper.snapToEdge(v,false);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_webview;
    }

    @Override
    public void initData() {
        super.initData();
        webContainer = (LinearLayout) findView(R.id.web_content);
        webView = findView(R.id.webview);
        // The helper is created with the activity and the bound web view, so webView must be found
        // first.
        webHelper = new FloatingMenu(getActivity(), webView);
    }
}
