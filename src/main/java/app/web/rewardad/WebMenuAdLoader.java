/*
 * Shows a native ad inside a TitledImageDialog over a web page and replies once to the page
 * through a NameCallback. start takes the first menu from WebNativeAdMenu, or builds one from its
 * first default config, and loadAd requests that menu from AdManager. On success, showAd fills the
 * dialog and sends a fixed 200 JSON. A 3 s timer then shows the dialog's close button. Close,
 * click or render of the ad calls destroy, which dismisses the dialog, releases the menu manager
 * and cancels the timer.
 */
package app.web.rewardad;

import android.app.Activity;
import android.os.Handler;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.dradera.basead.bean.ZlAdSize;
import com.dradera.menu.model.NewMenuModel;
import com.dradera.menuwrap.bean.MenuWrap;
import com.dradera.menuwrap.core.base.MenuMapping;

import ad.base.entity.AdView;
import app.util2.ActivityUtils;
import app.util2.ListUtils;
import app.util2.Logger;
import app.ad.callback.MenuAdEventListener;
import app.menu.listener.adapter.MenuAdListenerAdapter;
import ad.menu.loader.AdManager;
import ad.menu.loader.MenuAdParams;
import app.dialog.TitledImageDialog;
import app.menu.WebNativeAdMenu;
import g.x.a.textcallbacks.NameCallback;
import app.util3.AdPlatformIcons;
import app.util3.DisplayUtil;

import java.util.List;
import java.util.Locale;

public class WebMenuAdLoader {
    private Activity activity;
    private ViewGroup webParent;
    private WebNativeAdMenu menuManager;
    private Handler timeoutHandler;
    private TitledImageDialog menuAdView;
    private NameCallback callback;
    /**
     * Runs 3 s after showAd; it only shows the close button and sends nothing to the page.
     */
    private Runnable timeoutRunnable = new Runnable() {
        @Override
        public void run() {
            menuAdView.showCloseButton();
        }
    };

    public WebMenuAdLoader(Activity activity, ViewGroup webParent, NameCallback callback) {
        this.activity = activity;
        this.webParent = webParent;
        this.callback = callback;
        // Each loader owns its own WebNativeAdMenu, which destroy later releases.
        if (menuManager == null) {
            menuManager = new WebNativeAdMenu(activity);
        }
    }

    /**
     * Dismisses the dialog if one was created, releases the menu manager through AdManager and
     * cancels the close-button timer.
     */
    public void destroy() {
        if (menuAdView != null) {
            menuAdView.dismiss();
        }
        AdManager.getInstance().release(menuManager);
        cancelTimeout();
    }

    private void loadAd(MenuWrap menu) {
        MenuAdParams.Builder builder = new MenuAdParams.Builder(menu, activity);
        // Uses the full screen width and half of it as height, so a 1080 px wide screen gives a
        // 1080 x 540 ad.
        final int width = DisplayUtil.getScreenWidth(activity);
        final int height = width / 2;
        builder.setAdSize(new ZlAdSize(width, height, width, 0, width, height));
        AdManager.getInstance().loadAd(builder.build(), new MenuAdEventListener() {
            @Override
            public void onMenuAdFailed(MenuWrap menu, int platform, String message) {
                notifyLoadFailed();
            }

            @Override
            public void onMenuAdLoaded(MenuWrap menu, Object ad) {
                // A load that finishes after the activity is gone reports failure instead of
                // opening the dialog.
                if (ActivityUtils.isDestroyed(activity)) {
                    notifyLoadFailed();
                } else {
                    showAd(menu);
                }
            }
        });
    }

    /**
     * Sends the 500 reply at most once; callback is nulled after the first reply, so a later
     * success or failure sends nothing.
     */
    private void notifyLoadFailed() {
        cancelTimeout();
        final String result = "{\"status\":\"500\", \"message\":\"广告加载失败\",\"data\":{}}";
        Logger.debug("Web", "加载失败: " + result);
        if (callback != null) {
            callback.onNameResult(result);
            callback = null;
        }
    }

    /**
     * The dialog is created only here, so showAd and the timeout runnable depend on start having
     * run. Without a usable parent, no dialog exists and the page gets the failure at once.
     */
    public void  start() {
        if (webParent == null || webParent instanceof LinearLayout) {
            Logger.debug("Web", "mWebParent参数类型错误");
        } else {
            menuAdView = new TitledImageDialog(activity);
        }
        // 没有可用的广告弹窗时直接回调失败
        if (menuAdView == null) {
            notifyLoadFailed();
            return;
        }
        List<MenuWrap> menuList = menuManager.getMenuWrapList();
        if (ListUtils.isNotEmpty(menuList)) {
            loadAd(menuList.get(0));
        } else {
            // Used when the manager has no menus; a menu is built from the first default config.
            MenuWrap menu = AdManager.getInstance().createMenuWrap(menuManager.getDefaultConfig().get(0), menuManager);
            loadAd(menu);
        }
    }

    private void showAd(final MenuWrap menu) {
        final MenuMapping menuMapping = menu.getMenuMapping();
        // The dialog is shown before AdManager renders the ad into its content view and button
        // area.
        menuAdView.show();
        menuAdView.setTitleAndImage(menuMapping.getTitle(menu), menuMapping.getImageUrl(menu));
        startTimeout();
        AdPlatformIcons.setPlatformIcon(menuAdView.getBottomImage(), menu);
        AdManager.getInstance().showAd(menu, activity, menuAdView.getContentView(), menuAdView.getButtonArea(), null, new MenuAdListenerAdapter() {
            @Override
            public void onAdClose(AdView view) {
                Logger.debug("Web", "onADClosed");
                destroy();
            }

            @Override
            public void onAdClick(AdView view) {
                Logger.debug("Web", "onADClicked");
                destroy();
            }

            @Override
            public void onAdExposure(AdView view) {
                // ignore
            }

            @Override
            public void onMenuRendered(MenuWrap menu) {
                destroy();
            }
        });
        // The success reply goes out right after the show is requested, without waiting for
        // render, with a fixed 100 in both height fields.
        final String result = String.format(Locale.getDefault(), "{\"status\":\"200\", \"message\":\"广告展示成功\",\"data\":{\"height\":%d,\"heightPx\":%d}}", 100, 100);
        Logger.debug("Web", "展示成功: " + result);
        if (callback != null) {
            callback.onNameResult(result);
            callback = null;
        }
    }

    /**
     * The handler is created on first use with the calling thread's looper, and the close button
     * appears 3 s later.
     */
    private void startTimeout() {
        if (timeoutHandler == null) {
            timeoutHandler = new Handler();
        }
        timeoutHandler.postDelayed(timeoutRunnable, 3 * 1000L);
    }

    private void cancelTimeout() {
        if (timeoutHandler != null) {
            timeoutHandler.removeCallbacksAndMessages(null);
        }
    }
}
