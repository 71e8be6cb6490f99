/*
 * Decides whether to show a wake splash screen when the app returns from the background.
 * onActivityBackground stamps the pause time. onActivityForeground starts WakeFlashActivity with
 * no transition once enough time has passed, the activity is not excluded and the menu store holds
 * menus. init must run first: it creates the menu store and reads the interval and tab index from
 * the first menu's URL, and until then menuStore is null.
 */
package app.wake;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.quamenia.wifipartner.activity.LogoActivity;
import com.quamenia.wifipartner.activity.MainSplashActivity;
import com.quamenia.wifipartner.activity.SecondFlashActivity;
import com.quamenia.wifipartner.activity.WakeFlashActivity;
import com.quamenia.wifipartner.activity.WiFiConnectedDialogActivity;
import com.dradera.menu.model.NewMenuModel;
import com.dradera.menuwrap.bean.MenuWrap;

import app.util2.ListUtils;
import app.util2.Logger;
import app.util2.ObjectUtil;
import app.base.SplashActivity;
import app.menu.WakeSplashMenu;

import java.util.ArrayList;
import java.util.List;

public class WakeFlashHelper {

    @SuppressLint("StaticFieldLeak")
    public static WakeFlashHelper instance;
    public Context context;
    public WakeSplashMenu menuStore;
    public Class lastActivityClass;
    /**
     * Minimum time in milliseconds spent in the background before a return shows the splash;
     * parseConfig replaces it when the menu URL carries a value.
     */
    public int intervalMs = 10000;
    public int tabClickIndex = -1;
    // activities on which returning to the foreground never shows the wake splash
    public static String[] excludedActivities = {
            LogoActivity.class.getName(),
            MainSplashActivity.class.getName(),
            SplashActivity.class.getName(),
            SecondFlashActivity.class.getName(),
            WakeFlashActivity.class.getName(),
            WiFiConnectedDialogActivity.class.getName(),
            "com.bytedance.sdk.openadsdk.activity.base.TTFullScreenExpressVideoActivity"};
    public long lastPauseTime = 0L;
    public boolean wakeTriggered = false;

    public static WakeFlashHelper getInstance() {
        if (null == instance) {
            synchronized (WakeFlashHelper.class) {
                if (null == instance) {
                    instance = new WakeFlashHelper();
                }
            }
        }
        return instance;
    }

    public void init(Context context) {
        this.context = context;
        menuStore = new WakeSplashMenu(context);
        parseConfig();
    }

    public void onActivityBackground(Activity activity) {
        lastActivityClass = activity.getClass();
        lastPauseTime = System.currentTimeMillis();
    }

    public void onActivityForeground(Activity activity) {
        // Before any pause, lastPauseTime is 0, so timePass equals the current epoch time and
        // passes the interval check. Example: paused at t and resumed at t+8000 with the default
        // 10000 ms, the method returns without launching.
        long timePass = System.currentTimeMillis() - lastPauseTime;
        Logger.log("唤醒闪屏", "进入前台: " + activity);
        Logger.log("唤醒闪屏", lastPauseTime == 0 ? "首次启动" : "后台切换至前台时间：" + timePass);
        if (timePass < intervalMs) {
            return;
        }
        // Full class names are compared exactly, so a subclass of an excluded activity is not
        // excluded.
        for (String str : excludedActivities) {
            if (str.equals(activity.getClass().getName())) {
                return;
            }
        }
        if (ListUtils.isEmpty(menuStore.getMenus())) {
            return;
        }
        launchWakeFlash(activity);
    }

    /**
     * Checks the menus itself, so a direct call with an empty store does nothing. wakeTriggered
     * becomes true only when an activity is actually started.
     */
    public void launchWakeFlash(Activity activity) {
        if (hasMenus()) {
            wakeTriggered = true;
            activity.startActivity(new Intent(activity, WakeFlashActivity.class));
            activity.overridePendingTransition(0, 0);
        }
    }

    public boolean hasMenus() {
        return ListUtils.isNotEmpty(menuStore.getMenus());
    }

    public List<MenuWrap> getMenuWraps() {
        return menuStore.getMenuWrapList();
    }

    // reads the interval ("time", seconds) and "tabclick" from the first menu item's url
    public void parseConfig() {
        ArrayList menus = menuStore.getMenus();
        if (ListUtils.isNotEmpty(menus)) {
            String goto_url = ((NewMenuModel) menus.get(0)).items.get(0).primary.goto_url;
            if (!TextUtils.isEmpty(goto_url)) {
                try {
                    Uri uri = Uri.parse(goto_url);
                    // "time" is in seconds and defaults to 10, so time=30 gives 30000 ms and a
                    // missing value gives 10000. "tabclick" defaults to -1. Exceptions here are
                    // caught and ignored, leaving any field not yet assigned at its earlier value.
                    intervalMs = ObjectUtil.parseInt(uri.getQueryParameter("time"), 10) * 1000;
                    tabClickIndex = ObjectUtil.parseInt(uri.getQueryParameter("tabclick"), -1);
                } catch (Exception e) {
                }
            }
        }
    }

    public int getTabClickIndex() {
        return tabClickIndex;
    }
}
