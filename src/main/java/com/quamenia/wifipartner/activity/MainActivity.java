/*
 * Runs the app's main tabbed screen: it builds the tab delegate, starts SDKs and services, and
 * routes incoming intents to tabs, access-point connection, a network operation or a token-expiry
 * prompt. At creation a start-up chain runs in strict order: an optional new-user packet dialog
 * (request 20007), an optional interstitial ad, an optional video sign dialog (request 20008),
 * then onMainDialogFinish. Each step moves to the next only through a callback or
 * onActivityResult, so a step that never reports back stops the chain. Heavier start-up work waits
 * for the first window focus change. Static fields and the event bus carry state shared with other
 * screens and survive this instance until onDestroy resets them.
 */
package com.quamenia.wifipartner.activity;

import com.quamenia.wifipartner.R;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.util.Pair;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.Theme;
import com.galsanix.www.wificonnect.AccessPoint;
import com.quamenia.wifipartner.App;
import com.quamenia.wifipartner.connection.utils.NetWorkUtil;
import com.quamenia.wifipartner.event.CheckPermissionEvent;
import com.quamenia.wifipartner.event.CheckUnreadEvent;
import com.quamenia.wifipartner.event.IntoForegroundEvent;
import com.quamenia.wifipartner.event.MainDialogFinishEvent;
import com.quamenia.wifipartner.event.NetworkOperationEvent;
import com.quamenia.wifipartner.event.OmcRequestSuccessEvent;
import com.quamenia.wifipartner.menu.MineMenuManager;
import com.quamenia.wifipartner.model.ApiModel;
import com.quamenia.wifipartner.notify.localpush.LocalPushService;
import com.quamenia.wifipartner.service.exception.ApiException;
import com.quamenia.wifipartner.service.exception.TokenExpireException;
import com.quamenia.wifipartner.system_service.AppMainService;
import com.quamenia.wifipartner.usu.model.ShakeHandModel;
import com.quamenia.wifipartner.usu.model.UserAllSignStateModel;
import com.quamenia.wifipartner.utils.UpdateManager;
import com.dradera.basead.AdPlatform;
import com.dradera.basead.AdType;
import com.dradera.basead.bean.ZlAdSize;
import com.dradera.basead.result.ZlAdError;
import com.dradera.menuwrap.bean.MenuRequestResult;
import com.dradera.menuwrap.bean.MenuWrap;

import com.squareup.otto.Subscribe;
import app.ad.cache.AdCache;
import ad.magic.MagicAdManager;
import app.ad.base.model.AdEventInfo;
import sdk.ad.base.listener.FullScreenVideoListener;
import sdk.ad.base.listener.InterstitialAdListener;
import lib.ads.base.event.AdCodeEvent;
import app.ad.core.AdLoader;
import ad.menu.loader.AdManager;
import ad.menu.loader.MenuAdParams;
import app.ixretia.AdReportFilter;
import app.ixretia.ActionReporter;
import app.umeng.UmengHelper;
import app.util2.ActivityUtils;
import app.util2.ListUtils;
import app.util2.Logger;
import app.util2.ObjectUtil;
import app.toast.ScreenUtil;
import app.util2.SpUtil;
import app.wallpaper.WallpaperUtils;
import app.wallpaper.core.live.WallpaperState;
import app.ad.cache2.AdCacheManager;
import app.ad.callback2.AdStatusListener;
import app.wake.WakeFlashHelper;
import app.ad.manager.AdViewHelper;
import app.base.BaseActivity;
import app.util3.ChannelUtils;
import app.toast.ToastUtil;
import app.wifi.core.data.DataInitializer;
import app.model.LoginSuccessEvent;
import app.model.LogoutEvent;
import app.wifi.manager2.WifiCheckManager;
import app.push.PushManager;
import app.wifi.core.feature.tracker.ActivityTracker;
import app.menu.FloatRewardMenuManager;
import app.menu.InformationScreenAdMenu;
import app.util3.RvRuleConfig;
import app.menu.NewcomerAwardMenu;
import app.menu.CopyContentMenuManager;
import app.menu.ThirdTabMenu;
import app.menu.UmengPushAdMenu;
import app.network4.NetworkListener;
import app.util3.WifiHelper;
import app.wifi.core.settings.local.LocalSettings;
import app.wifi.core.startup.StartupManager;
import app.util3.DomainMapper;
import app.msgcenter.data.MsgCenterManager;
import app.wifi.holder.AccessPointHolder;
import app.home.tabs.MainTabDelegate;
import com.quamenia.wifipartner.system_service.FetchConfigService;
import app.util3.AppUtil;
import app.logs.LogUploader;
import app.util3.DeviceInfo;
import app.util3.SecurityUtil;
import app.wifi.core.util.NotifyGuideUtil;
import app.util3.OnlineParamsRepository;
import app.util3.WifiScanState;
import app.util3.RxTimers;
import app.util3.BadgeHelper;
import app.util3.BenefitTaskManager;
import app.database.UserInfoManager;
import app.util3.LoginHelper;
import app.dialog2.PopupAdDialog;
import app.location.GoogleLocationManager;
import app.wifi2.WifiSdkManager;
import app.text.codec.ReversedStringCodec;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.schedulers.Schedulers;

import java.net.UnknownHostException;
import java.util.LinkedList;
import java.util.List;

public class MainActivity extends BaseActivity<MainTabDelegate> {
    /**
     * Static switch read by shakeHandCheck; when false, a failed handshake is only logged, with no
     * message or token-expiry redirect.
     */
    public static boolean showShakeHandError = true;
    /**
     * Set in onCreate from SecurityUtil.checkSecurity; a true value makes showStartupDialogs
     * return at once, so the interstitial, the video sign dialog and onMainDialogFinish are all
     * skipped.
     */
    public static boolean skipStartupDialogs;
    // Dialogs waiting to be shown one after another
    public static LinkedList<Runnable> pendingDialogs = new LinkedList<>();
    /**
     * True while the head of pendingDialogs is running; showNextDialog clears it and sets it again
     * only when another entry is dequeued.
     */
    public static boolean isDialogShowing = false;
    /**
     * Time of the last back-key press that showed the exit toast; onKeyDown compares the current
     * time against it with a 2000 ms window.
     */
    public long lastBackPressTime;
    public boolean hasResumed;
    public NetworkListener appMonitor;
    /**
     * Cached interstitial menus read in showStartupDialogs and passed to AdManager.release in
     * onDestroy; it is still null there if showStartupDialogs returned early.
     */
    public List<MenuWrap> interstitialMenus;
    public FloatRewardMenuManager floatMenuHelper;
    /**
     * Sign state from getUserAllSignState, kept so the video sign dialog can follow the new-user
     * dialog, and so onActivityResult can mark the packet as received.
     */
    public UserAllSignStateModel userSignState;
    /**
     * Set true in onPause and onStop and false at the end of onResume; checkLocationPermission
     * reads it when its delayed task runs, not when the task is posted.
     */
    public boolean isPaused;
    /**
     * Guards the one-time start-up block in onWindowFocusChanged, so later focus changes skip it.
     */
    public boolean windowFocusHandled = false;
    /**
     * Set when onResume switches to tab 1 for the connected tip.
     */
    public boolean tabSwitchedOnResume = false;

    /**
     * Intent for onNewIntent's EXTRA_CONNECT_AP branch: it selects tab 0 from EXTRA_TABID, then
     * connects to the parcelled access point.
     */
    public static Intent getConnectIntent(Context context, AccessPoint point) {
        Intent intent = new Intent(context, MainActivity.class);
        intent.putExtra("EXTRA_TABID", 0);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("EXTRA_CONNECT_AP", point);
        return intent;
    }

    /**
     * Builds the same intent as getWifiTabIntent: tab 0 with CLEAR_TOP.
     */
    @Deprecated
    public static Intent getHomeIntent(Context context) {
        Intent intent = new Intent(context, MainActivity.class);
        intent.putExtra("EXTRA_TABID", 0);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        return intent;
    }

    /**
     * Carries no extras or action, so onNewIntent matches none of its branches and only the base
     * class handles it.
     */
    public static Intent getLaunchIntent(Context context) {
        Intent intent = new Intent(context, MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        return intent;
    }

    /**
     * onNewIntent only checks that EXTRA_SETTINGWALLPAPER is present and then restarts the
     * start-up dialog flow; the value itself is not read there.
     */
    public static Intent getWallpaperIntent(Context context, String wallpaper) {
        Intent intent = new Intent(context, MainActivity.class);
        intent.putExtra("EXTRA_SETTINGWALLPAPER", wallpaper);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        return intent;
    }

    public static Intent getTabIntent(Context context, int tabId) {
        Intent intent = new Intent(context, MainActivity.class);
        intent.putExtra("EXTRA_TABID", tabId);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        return intent;
    }

    /**
     * onNewIntent selects the tab through delegate.clickTabByUrl with this URL; this branch is
     * checked before EXTRA_TABID.
     */
    public static Intent getTabUrlIntent(Context context, String url) {
        Intent intent = new Intent(context, MainActivity.class);
        intent.putExtra("EXTRA_TABFRAGMENTURL", url);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        return intent;
    }

    /**
     * Maps the deep link's "number" query parameter to a tab index one lower, with 3 as the parse
     * fallback. For example, "?number=4" gives tab 3 and "?number=3" gives tab 2, while
     * "?number=1" or "?number=9" add no tab extra.
     */
    public static Intent getDeepLinkTabIntent(Context context, String url) {
        Intent intent = new Intent(context, MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        try {
            int number = ObjectUtil.parseInt(Uri.parse(url).getQueryParameter("number"), 3);
            if (number == 2) {
                intent.putExtra("EXTRA_TABID", 1);
            } else if (number == 3) {
                intent.putExtra("EXTRA_TABID", 2);
            } else if (number == 4) {
                intent.putExtra("EXTRA_TABID", 3);
            }
        } catch (Exception ignored) {}
        return intent;
    }

    public static Intent getWifiTabIntent(Context context) {
        Intent intent = new Intent(context, MainActivity.class);
        intent.putExtra("EXTRA_TABID", 0);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        return intent;
    }

    /**
     * Tags the intent with the "network_operation" action, which onNewIntent checks before any
     * extra. The "type" query value is copied as-is and is null when parsing fails or the
     * parameter is absent.
     */
    public static Intent getNetworkOperationIntent(Context context, String url) {
        Intent intent = new Intent(context, MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.setAction("network_operation");
        String type = null;
        try {
            type = Uri.parse(url).getQueryParameter("type");
        } catch (Exception ignored) {}
        intent.putExtra("type", type);
        return intent;
    }

    /**
     * Loads a full-screen video through AdCacheManager, sized to the screen in all three dimension
     * pairs, on the platform AdManager picks for index 0. onFinish runs when the shown ad closes
     * or when loading fails.
     */
    public static void showFullVideoAd(MenuWrap menu, Activity activity, Runnable onFinish) {
        AdPlatform platform = AdManager.getInstance().getPlatform(menu, 0);
        int width = ScreenUtil.getScreenWidth(activity);
        int height = ScreenUtil.getScreenHeight(activity);
        ZlAdSize size = new ZlAdSize(width, height, width, height, width, height);
        // Raised before loading starts, so other popups see an ad as in progress; the error path
        // lowers it and the close path resets it through resetShowingFlag.
        PopupAdDialog.isDisplaying = true;
        AdCacheManager.loadFullScreen(platform, menu.getPid(), activity, size, new FullScreenVideoListener() {
            @Override
            public void onAdLoaded(AdEventInfo ad) {
                // The activity may be destroyed while the ad loads; in that case the ad is not
                // shown.
                if (!ActivityUtils.isDestroyed(activity)) {
                    PopupAdDialog.markShown();
                    ad.setListener(new AdStatusListener() {
                        @Override
                        public void onAdClosed(AdEventInfo closedAd) {
                            super.onAdClosed(closedAd);
                            PopupAdDialog.resetShowingFlag();
                            onFinish.run();
                        }
                    });
                    ad.show(activity, null);
                    // Removed from the cache right after show, so a later call with the same pid
                    // loads a fresh ad.
                    AdCacheManager.removeCache(platform, menu.getPid());
                    PopupAdDialog.markShown();
                }
            }

            @Override
            public void onAdError(ZlAdError error) {
                PopupAdDialog.isDisplaying = false;
                onFinish.run();
            }

            @Override
            public void onAdCached(AdEventInfo ad) {}
        });
    }

    /**
     * Pulls the next queued dialog task and runs it. The flag is set before run(), so the task
     * sees a dialog as showing; when that dialog is done, a new call clears the flag and moves to
     * the next task. An empty queue leaves the flag false.
     */
    public static void showNextDialog() {
        isDialogShowing = false;
        if (!pendingDialogs.isEmpty()) {
            isDialogShowing = true;
            pendingDialogs.removeFirst().run();
        }
    }

    /**
     * Three paths: full-screen video, type 3 through AdLoader on AdPlatform.csj, and any other
     * type through AdManager. The start-up chain only continues when the path in use calls
     * onFinish.
     */
    public static void showInterstitialAd(MenuWrap menu, Activity activity, Runnable onFinish) {
        // Reads the first item's title for the log, so menu.newMenuModel.items must not be empty.
        Logger.info("\u63d2\u5c4f\u5e7f\u544a", "\u5f00\u59cb\u52a0\u8f7d: " + menu.newMenuModel.items.get(0).primary.title);
        AdType adType = menu.getCurrentItemWrap().getAdType();
        // Full-video ad type takes precedence; menu type 3 is only checked when the current item's
        // ad type is missing or is not FULL_VIDEO.
        if (adType != null && adType.type == AdType.Type.FULL_VIDEO) {
            showFullVideoAd(menu, activity, onFinish);
        } else if (menu.getType() == 3) {
            // The type 3 path sizes the ad from the tab bar height with 0 as the second value; the
            // AdManager path below uses the tab bar height and the tab icon size.
            int dimensionPixelSize = activity.getResources().getDimensionPixelSize(R.dimen.tab_bar_height);
            ZlAdSize size = new ZlAdSize(dimensionPixelSize, 0);
            PopupAdDialog.isDisplaying = true;
            AdLoader.loadInterstitial(activity, size, menu.getPid(), null, AdPlatform.csj, new InterstitialAdListener() {
                @Override
                public void onAdShow(AdCodeEvent ad) {
                    Logger.debug("\u63d2\u5c4f\u5e7f\u544a", "\u63d2\u5c4f\u5c55\u793a\u6210\u529f");
                    PopupAdDialog.markShown();
                    UmengHelper.onEvent("ADshow_Interstitial_show580");
                    AdReportFilter.reportShow(ad);
                }

                @Override
                public void onAdClick(AdCodeEvent ad) {
                    Logger.debug("\u63d2\u5c4f\u5e7f\u544a", "\u70b9\u51fb\u63d2\u5c4f\u5e7f\u544a");
                    UmengHelper.sendEventUsingAppContext("ad_click_channel_screen_ad556", ChannelUtils.getChannel());
                    AdReportFilter.reportClick(ad);
                }

                @Override
                public void onAdDismiss(AdCodeEvent ad) {
                    Logger.debug("\u63d2\u5c4f\u5e7f\u544a", "\u63d2\u5c4f\u6d88\u5931");
                    PopupAdDialog.resetShowingFlag();
                    onFinish.run();
                }

                @Override
                public void onError(int code, String msg) {
                    // Clearing isDisplaying before onFinish matters because the chain continues
                    // straight into the next dialog.
                    PopupAdDialog.isDisplaying = false;
                    Logger.error("\u63d2\u5c4f\u5e7f\u544a", "\u51fa\u9519\u5566, code: " + code + ", msg: " + msg);
                    onFinish.run();
                }

                @Override
                public void onAdLoaded(AdCodeEvent ad) {}
            });
        } else {
            MenuAdParams.Builder builder = new MenuAdParams.Builder(menu, activity);
            int dimensionPixelSize = activity.getResources().getDimensionPixelSize(R.dimen.tab_bar_height);
            int dimensionPixelSize1 = activity.getResources().getDimensionPixelSize(R.dimen.tab_icon_size);
            builder.setAdSize(new ZlAdSize(dimensionPixelSize, dimensionPixelSize1));
            PopupAdDialog.isDisplaying = true;
            // The result is observed on the main thread because onNext builds and shows a dialog.
            AdManager.getInstance().requestAds(builder.build()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<MenuRequestResult>() {
                @Override
                public void onNext(MenuRequestResult result) {
                    Logger.info("\u63d2\u5c4f\u5e7f\u544a", "\u52a0\u8f7d\u6210\u529f: " + result.isRequestSuccess());
                    if (result.isRequestSuccess()) {
                        PopupAdDialog dialog = new PopupAdDialog(activity, menu);
                        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface dialogInterface) {
                                // onDismiss runs on the main thread, so this Handler posts there;
                                // the 200 ms wait lets the dismissed dialog leave before the chain
                                // shows its next screen.
                                new Handler().postDelayed(onFinish, 200L);
                            }
                        });
                        dialog.show();
                    } else {
                        // A request that returns but does not succeed is treated like an error:
                        // the flag is lowered and the chain continues.
                        PopupAdDialog.isDisplaying = false;
                        onFinish.run();
                    }
                }

                @Override
                public void onError(Throwable e) {
                    Logger.info("\u63d2\u5c4f\u5e7f\u544a", "\u52a0\u8f7d\u5931\u8d25: " + e);
                    PopupAdDialog.isDisplaying = false;
                    onFinish.run();
                }

                @Override
                public void onComplete() {}

                @Override
                public void onSubscribe(Disposable disposable) {}
            });
        }
    }

    /**
     * Shows the menu-configured push ad, only when UmengPushAdMenu is enabled and its style is
     * non-empty. Style "push" loads a notification ad with the application context. Any other
     * non-empty style loads an in-app banner bound to this activity. recordShowTime is called only
     * from the show callbacks, never on failure.
     */
    public final void showUmengAd() {
        UmengPushAdMenu menuManager = new UmengPushAdMenu(this);
        if (menuManager.isEnabled()) {
            String showType = menuManager.getAdStyle();
            if (!TextUtils.isEmpty(showType)) {
                if (showType.equals("push")) {
                    PushManager.loadNotificationAd2(App.getInstance(), new PushManager.AdCallback() {
                        @Override
                        public void onShow2() {
                            UmengHelper.sendEventUsingAppContext("ad_umeng_show593", "\u5e94\u7528\u5916push");
                            menuManager.recordShowTime();
                        }

                        @Override
                        public void onClicked2() {
                            UmengHelper.sendEventUsingAppContext("ad_umeng_click593", "\u5e94\u7528\u5916push");
                        }

                        @Override
                        public void onFailure2(String message) {
                            UmengHelper.sendEventUsingAppContext("ad_umeng_show593", "\u52a0\u8f7d\u5931\u8d25\uff1a" + message);
                        }
                    });
                } else {
                    PushManager.loadBannerAd2(this, new PushManager.AdCallback() {
                        @Override
                        public void onShow2() {
                            UmengHelper.sendEventUsingAppContext("ad_umeng_show593", "\u5e94\u7528\u5185\u60ac\u6d6e");
                            menuManager.recordShowTime();
                        }

                        @Override
                        public void onClicked2() {
                            UmengHelper.sendEventUsingAppContext("ad_umeng_click593", "\u5e94\u7528\u5185\u60ac\u6d6e");
                        }

                        @Override
                        public void onFailure2(String message) {
                            UmengHelper.sendEventUsingAppContext("ad_umeng_show593", "\u52a0\u8f7d\u5931\u8d25\uff1a" + message);
                        }
                    });
                }
            }
        }
    }

    /**
     * Handles CheckUnreadEvent on this registered subscriber, including the two that loadMenus
     * posts, and passes the event's tag on to the delegate's badge update.
     */
    @Subscribe
    public void OnEventCheckUnread(CheckUnreadEvent event) {
        Logger.debug("MainActivity", "OnEventCheckUnread");
        delegate.updateMineTabBadge(event.checkTag);
    }

    /**
     * Posts a CheckPermissionEvent to the bus after the delay, but only if, at that moment, the
     * activity is still alive and not paused. Any exception is swallowed and logged, so a late
     * call cannot crash the screen.
     */
    public void checkLocationPermission(long delay) {
        delegate.getRootView().postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    if (!ActivityUtils.isDestroyed(MainActivity.this.getActivity()) && !isPaused) {
                        AppUtil.getEventBus().post(new CheckPermissionEvent());
                    }
                } catch (Exception e) {
                    Logger.debug("checkLocationPermission", "checkLocationPermission");
                }
            }
        }, delay);
    }

    /**
     * Called on every onResume, so App.sessionConfig is reloaded from LocalSettings each time the
     * screen comes back.
     */
    public final void loadSessionConfig() {
        App.getInstance().sessionConfig = LocalSettings.load();
    }

    /**
     * Runs once from the first focus change. It refreshes the menu sources, records in
     * WifiScanState.failCount whether the mine menus have unread entries (1) or not (0), and then
     * posts unread checks for the discover and mine pages.
     */
    public final void loadMenus() {
        refreshUserInfo();
        new MineMenuManager(App.appContext).getMenus();
        refreshMenuConfig();
        new ThirdTabMenu(App.appContext).getMenus();
        // Three separate MineMenuManager instances are built here; the one whose menus are
        // filtered is the one that decides the failCount value.
        if (MineMenuManager.hasUnread(new MineMenuManager(App.appContext).filter(new MineMenuManager(App.appContext).getMenus()))) {
            WifiScanState.getInstance().failCount = 1;
        } else {
            WifiScanState.getInstance().failCount = 0;
        }
        AppUtil.getEventBus().post(new CheckUnreadEvent("TAG_DISCOVER_PAGE"));
        AppUtil.getEventBus().post(new CheckUnreadEvent("TAG_MINE_PAGE"));
    }

    /**
     * At most one dialog is chosen, in priority order: forced update first, then a regular update
     * dialog built from UpdateManager.updateConfig, otherwise nothing is shown.
     */
    public final void checkUpdate() {
        if (UpdateManager.showForceUpdateIfNeeded(this)) {
            Logger.log("\u542f\u52a8\u5f39\u7a97\u68c0\u6d4b => \u5f3a\u5236\u66f4\u65b0\u5f39\u7a97:\u663e\u793a");
        } else if (UpdateManager.shouldShowUpdateDialog()) {
            UmengHelper.sendEventUsingAppContext("forced_upgrade_pop_show565", "5.9.5");
            UpdateManager.UpdateConfig config = UpdateManager.updateConfig;
            UpdateManager.showUpdateDialog(this, config.vName, config.log);
            Logger.log("\u542f\u52a8\u5f39\u7a97\u68c0\u6d4b => \u66f4\u65b0\u5f39\u7a97:\u663e\u793a");
        } else {
            Logger.log("\u542f\u52a8\u5f39\u7a97\u68c0\u6d4b => \u66f4\u65b0\u5f39\u7a97:\u4e0d\u663e\u793a");
        }
    }

    /**
     * Entry point of the start-up chain, used from onCreate and from the wallpaper intent in
     * onNewIntent; checkNewUserPackets is also called after the wallpaper result (20010).
     */
    public final void startDialogFlow() {
        checkNewUserPackets();
    }

    public final void checkNewUserPackets() {
        requestNewUserPackets();
    }

    /**
     * Waits 1000 ms on the main thread before posting the AccessPointHolder, and subscribes with
     * an empty observer so the timer runs without a result being handled.
     */
    public final void postConnectAccessPoint(AccessPoint point) {
        RxTimers.getInstance().runDelayed(new Action() {
            @Override
            public void run() throws Exception {
                AppUtil.getEventBus().post(new AccessPointHolder(point));
            }
        }, 1000, AndroidSchedulers.mainThread()).subscribe(RxTimers.newEmptyObserver());
    }

    /**
     * Failures are only logged, so onDestroy still goes on to unregister the network listener and
     * release ads.
     */
    public final void destroyWifiSdk() {
        try {
            WifiSdkManager.getInstance().destroySDK();
        } catch (Exception e) {
            Logger.error("MainActivity", "SDK\u9500\u6bc1\u5f02\u5e38");
        }
    }

    public final void refreshMenuConfig() {
        RvRuleConfig.getInstance().loadRvRules();
    }

    /**
     * Called on every resume. A wake trigger takes precedence and leaves any stored launch intent
     * in place for a later resume. Otherwise the stored intent is started with a slide animation
     * and then cleared, so it opens only once.
     */
    public final void openPendingActivity() {
        if (WakeFlashHelper.getInstance().wakeTriggered) {
            Logger.debug("MainActivity", "\u4f18\u5148\u5904\u7406\u5524\u9192\u5f00\u5c4f");
            return;
        }
        if (App.getInstance().getLaunchIntent() != null) {
            startActivity(App.getInstance().getLaunchIntent());
            overridePendingTransition(com.quamenia.wifipartner.R.anim.push_left_in, com.quamenia.wifipartner.R.anim.push_left_out);
            App.getInstance().setLaunchIntent(null);
        }
    }

    public final void initMagicTask() {
        try {
            RelativeLayout layout = (RelativeLayout) findViewById(R.id.rl_magic_task);
            String configValue = OnlineParamsRepository.getInstance().getOnlineParam("MagicTaskIntervaAd");
            // The interval comes from the "MagicTaskIntervaAd" online parameter. An empty value or
            // a non-number falls back to 24, so "12" gives 12 while "" or "abc" give 24. The whole
            // setup is wrapped in a Throwable catch so it cannot break onCreate.
            String intervalText = TextUtils.isEmpty(configValue) ? "24" : configValue;
            int interval;
            try {
                interval = Integer.valueOf(intervalText);
            } catch (NumberFormatException e) {
                e.printStackTrace();
                interval = 24;
            }
            MagicAdManager.getInstance().show(this, layout, interval, "2", ChannelUtils.getChannel(), "5.9.5");
        } catch (Throwable ignored) {}
    }

    public final void initWifiSdk() {
        try {
            // The SDK is initialised at most once per WifiScanState instance. The flag stores
            // initSDK's return value, so an init that returns false is tried again on the next
            // onCreate.
            if (!WifiScanState.getInstance().initialized) {
                WifiScanState.getInstance().initialized = WifiSdkManager.getInstance().initSDK(App.appContext, "2", "5.9.5", ReversedStringCodec.decodeDefault(), GoogleLocationManager.getInstance());
            }
            // The user id is set on every call, even when init is skipped, with "0" used when no
            // one is logged in.
            String userId = LoginHelper.getUid();
            if (TextUtils.isEmpty(userId)) {
                WifiSdkManager.getInstance().setUserId("0");
            } else {
                WifiSdkManager.getInstance().setUserId(userId);
            }
            MsgCenterManager.getInstance().fetchMessages();
        } catch (Exception e) {
            Logger.error("MainActivity", "SDK\u521d\u59cb\u5316\u5f02\u5e38");
        }
    }

    /**
     * Called again after OmcRequestSuccessEvent, so floatMenuHelper is replaced with a new manager
     * bound to the same three views.
     */
    public final void initFloatMenu() {
        floatMenuHelper = new FloatRewardMenuManager(getActivity());
        ViewGroup group = (ViewGroup) findViewById(R.id.layout_float_menu);
        ImageView imageView = (ImageView) findViewById(R.id.iv_float_menu);
        ImageView imageView1 = (ImageView) findViewById(R.id.iv_float_menu_close);
        floatMenuHelper.bindViews(group, imageView, imageView1);
    }

    // Shows the interstitial ad first (if any), then the video sign dialog or the remaining main dialogs.
    public final void showStartupDialogs() {
        if (skipStartupDialogs) {
            return;
        }
        // Assigns interstitialMenus as a side effect; the first entry is the one shown when
        // shouldShowAd agrees.
        boolean showInterstitial = PopupAdDialog.shouldShowAd(interstitialMenus = InformationScreenAdMenu.getCachedMenuWrapList());
        Logger.info("\u63d2\u5c4f\u5e7f\u544a", "\u662f\u5426\u5c55\u793a\u63d2\u5e7f\u544a: " + showInterstitial);
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                // This runnable may run long after scheduling, once the ad is dismissed, so it
                // checks again that the activity is still alive.
                if (!ActivityUtils.isDestroyed(MainActivity.this.getActivity())) {
                    MainActivity.this.runOnResume(new Runnable() {
                        @Override
                        public void run() {
                            // The video sign dialog is offered only when sign state was loaded and
                            // its video sign is not yet received. Otherwise the chain ends right
                            // away in onMainDialogFinish.
                            if (userSignState != null
                                    && userSignState.getVideoSign() != null
                                    && !userSignState.getVideoSign().isReceive()) {
                                Intent intent = NewUserPacketsDialogActivity.createDialogIntent(MainActivity.this.getActivity(),
                                        userSignState);
                                MainActivity.this.startActivityForResult(intent, 20008);
                            } else {
                                MainActivity.this.onMainDialogFinish();
                            }
                            // Scheduled on both branches, 1500 ms later, so the permission check
                            // runs whether or not the video sign dialog opens.
                            MainActivity.this.checkLocationPermission(1500L);
                        }
                    });
                }
            }
        };
        if (showInterstitial) {
            showInterstitialAd(interstitialMenus.get(0), getActivity(), runnable);
        } else {
            runnable.run();
        }
    }

    /**
     * Routes results by request code: 20005 and 20006 go to the current tab fragment, 20007 and
     * 20008 advance the start-up chain, 20009 re-clicks the current tab, and 20010 handles the
     * wallpaper result.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        Logger.debug("MainActivity", "onActivityResult, requestCode: " + requestCode + ", resultCode: " + resultCode);
        if (requestCode == 20005 || requestCode == 20006) {
            Fragment fragment = delegate.getCurrentFragment();
            if (fragment != null) {
                fragment.onActivityResult(requestCode, resultCode, intent);
            }
        } else if (requestCode == 20007) {
            // The new-user dialog has closed: the chain goes on to the interstitial and video sign.
            // The packet was handled there, so the follow-up dialog must not offer it again.
            userSignState.getNewUserPackets().setReceive(true);
            onNewUserPacketsFinish();
        } else {
            if (requestCode == 20010) {
                // The wallpaper counts as set when the result code is -1 or a live wallpaper is
                // already active; only then is the task marked done and the event sent.
                if (resultCode == -1 || WallpaperUtils.isLiveWallpaperActive(this)) {
                    WallpaperState.isSet = true;
                    UmengHelper.onEvent("wallpaper_setting_click585");
                    BenefitTaskManager.getInstance().markTaskDone("WallpaperSettingstask");
                }
                Logger.debug("MainActivity", "on wall paper return: " + WallpaperState.isSet);
                App.getInstance().setWallpaperSetting(false);
                // Clears the wallpaper-setting flag and then restarts the start-up chain from the
                // new-user packet check.
                checkNewUserPackets();
            } else if (requestCode == 20009) {
                // Clicking the tab that is already current makes the delegate apply the same
                // selection again.
                delegate.clickTabAt(delegate.currentTab);
                Logger.debug("MainDelegate setCurrentTab", "Mainactivity onActivityResult");
            } else if (requestCode == 20008) {
                onMainDialogFinish();
            }
        }
    }

    /**
     * Repeats the token handshake each time the app returns to the foreground, in addition to the
     * first-focus call.
     */
    @Subscribe
    public void onAppIntoForeground(IntoForegroundEvent event) {
        shakeHandCheck();
    }

    /**
     * Order matters here. Saved fragment state is removed before super.onCreate, the bus is
     * registered before anything can post to this screen, and skipStartupDialogs is set before
     * startDialogFlow reads it.
     */
    @Override
    public void onCreate(Bundle bundle) {
        // Removing the support-library fragment key stops the fragment manager from restoring old
        // tab fragments, so initTabs builds them anew.
        if (bundle != null) {
            bundle.remove("android:support:fragments");
        }
        super.onCreate(bundle);
        Logger.error("MainActivity", "onCreate: " + bundle);
        if (Build.VERSION.SDK_INT >= 21) {
            getWindow().setFlags(67108864, 67108864);
        }
        // Resets the static popup flags, which outlive activity instances, so a new launch starts
        // with no ad marked as shown or displaying.
        PopupAdDialog.hasShownThisLaunch = false;
        PopupAdDialog.isDisplaying = false;
        App.getInstance().initDeferred();
        App.mainLaunched = true;
        AppUtil.getEventBus().register(this);
        delegate.setMainActivity(this);
        delegate.initTabs();
        getWindow().getDecorView().setSystemUiVisibility(256);
        initWifiSdk();
        initMagicTask();
        FetchConfigService.startFetchService(this);
        BadgeHelper.clearBadge();
        ActivityTracker.getInstance().attach(this);
        // A pending ad click with a true first value is handled once with source 8 and then
        // cleared, so it will not be handled again.
        Pair pending = AdViewHelper.pendingPair;
        if (pending != null && (Boolean) pending.first) {
            AdViewHelper.getInstance().handleAdClick(AdCache.getSource(8), this, AdViewHelper.pendingPair.second, 8);
            AdViewHelper.pendingPair = null;
        }
        DataInitializer.init();
        (appMonitor = new NetworkListener()).register();
        skipStartupDialogs = SecurityUtil.checkSecurity(this);
        startDialogFlow();
        initFloatMenu();
        // Counts activity creations, not foreground entries.
        DeviceInfo.launchCount++;
        PushManager.onAppStart2(this);
    }

    /**
     * The statics pendingDialogs and isDialogShowing are reset here because they are shared beyond
     * this instance.
     */
    @Override
    public void onDestroy() {
        AppUtil.getEventBus().unregister(this);
        destroyWifiSdk();
        appMonitor.unregister();
        AdManager.getInstance().release(interstitialMenus);
        super.onDestroy();
        App.isMainResumed = false;
        App.mainLaunched = false;
        pendingDialogs.clear();
        isDialogShowing = false;
    }

    /**
     * After login the stored user info is reloaded into LoginHelper.userInfo, and the login is
     * reported.
     */
    @Subscribe
    public void onEventLoginSuccess(LoginSuccessEvent event) {
        Logger.debug("\u767b\u5f55", "\u6536\u5230\u767b\u5f55\u6210\u529f\u4e8b\u4ef6");
        refreshUserInfo();
        ActionReporter.onLogin();
        updateUserInfo();
    }

    @Subscribe
    public void onEventLogout(LogoutEvent event) {
        Logger.debug("MainActivity", "onEventLogout");
    }

    /**
     * Key code 4 is always consumed. A press more than 2000 ms after the last recorded one shows a
     * toast and records the time; a second press inside that window moves the task to the back
     * without finishing the activity.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == 4) {
            if (System.currentTimeMillis() - lastBackPressTime > 2000L) {
                ToastUtil.showToast("\u518d\u6309\u4e00\u6b21\u8fd4\u56de\u684c\u9762");
                lastBackPressTime = System.currentTimeMillis();
            } else {
                moveTaskToBack(true);
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Actions are checked before extras. Among extras, EXTRA_CONNECT_AP is checked before
        // EXTRA_TABID because connect intents also carry tab 0, and EXTRA_TABFRAGMENTURL is also
        // checked before EXTRA_TABID.
        if ("TOKEN_EXPIRE".equals(intent.getAction())) {
            AppUtil.logout();
            App.isMainResumed = false;
            showTokenExpireDialog();
        } else if ("network_operation".equals(intent.getAction())) {
            String stringExtra = intent.getStringExtra("type");
            this.delegate.clickTabAt(0);
            Logger.debug("MainDelegate setCurrentTab", "Mainactivity onNewIntent");
            AppUtil.getEventBus().post(new NetworkOperationEvent(stringExtra));
        } else if (intent.hasExtra("EXTRA_CONNECT_AP")) {
            AccessPoint point = intent.getParcelableExtra("EXTRA_CONNECT_AP");
            selectTabPage(intent);
            if (NetWorkUtil.getInstance().isMobileConnected()) {
                showMobileNetworkDialog(this, new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction action) {
                        postConnectAccessPoint(point);
                    }
                });
            } else {
                postConnectAccessPoint(point);
            }
        } else if (intent.hasExtra("EXTRA_TABFRAGMENTURL")) {
            selectTabByUrl(intent);
        } else if (intent.hasExtra("EXTRA_TABID")) {
            selectTabPage(intent);
        } else if (intent.hasExtra("EXTRA_SETTINGWALLPAPER")) {
            startDialogFlow();
        }
    }

    /**
     * Rebuilds the tabs and the float menu once the config request succeeds.
     */
    @Subscribe
    public void onOmcRequestSuccess(OmcRequestSuccessEvent event) {
        Logger.debug("MainActivity", "");
        delegate.initTabs();
        initFloatMenu();
    }

    @Override
    public void onPause() {
        Logger.debug("MainActivity", "onPause");
        super.onPause();
        isPaused = true;
    }

    /**
     * Refreshes user info before super.onResume. On the very first app start it only clears the
     * first-start flag; on later starts a pending connected tip switches to tab 1 and shows a
     * toast once.
     */
    @Override
    public void onResume() {
        Logger.debug("MainActivity", "onResume");
        hasResumed = true;
        App.isMainResumed = true;
        updateUserInfo();
        super.onResume();
        if (SpUtil.getDefault().getBoolean("FIRST_START_APP", true)) {
            SpUtil.getDefault().putBoolean("FIRST_START_APP", false);
        } else if (App.getInstance().isShowConnectedTip()) {
            tabSwitchedOnResume = true;
            delegate.clickTabAt(1);
            Logger.debug("MainDelegate setCurrentTab", "Mainactivity onResume");
            App.getInstance().setShowConnectedTip(false);
            ToastUtil.showToastIfAllowed("WiFi\u5df2\u8fde\u63a5\uff0c\u7545\u6e38\u7f51\u7edc\u5427", true);
        }
        // The notify guide is attempted only when it is pending; the pending flag is cleared
        // either way, so it is tried on one resume only.
        if (NotifyGuideUtil.guidePending && NotifyGuideUtil.showGuide(this)) {
            UmengHelper.sendEventUsingAppContext("NotifyGuidePopOpen510", "\u5f15\u5bfc\u5f39\u7a97");
        }
        NotifyGuideUtil.guidePending = false;
        loadSessionConfig();
        openPendingActivity();
        // Cleared last, so a delayed permission check firing during this method still sees the
        // screen as paused.
        isPaused = false;
    }

    @Override
    public void onStop() {
        Logger.debug("MainActivity", "onStop");
        super.onStop();
        isPaused = true;
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Deferred start-up work, run once on the first focus change
        if (!windowFocusHandled) {
            windowFocusHandled = true;
            // These run once per activity instance, after the window first gains or loses focus,
            // and not during onCreate.
            LocalPushService.start(this);
            DomainMapper.getInstance().switchUserServer();
            StartupManager.getInstance().start();
            AppMainService.requestUpdateNotification(this);
            shakeHandCheck();
            loadMenus();
            checkUpdate();
            PushManager.onAppStart2(this);
            WifiHelper.reportOpenWifi(this, App.getInstance().getConnectedAp());
            scheduleBackgroundTask();
            WifiCheckManager.getInstance().init(App.appContext);
            new CopyContentMenuManager(this).getMenus();
        }
    }

    public final void onNewUserPacketsFinish() {
        Logger.debug("MainActivity", "onNewUserPacketsFinish");
        showStartupDialogs();
    }

    /**
     * Ends the start-up chain. It notifies bus listeners, records completion on App, and then
     * tries the menu-driven push ad.
     */
    public void onMainDialogFinish() {
        AppUtil.getEventBus().post(new MainDialogFinishEvent());
        App.getInstance().setMainDialogFinished(true);
        showUmengAd();
    }

    /**
     * Uploads logs 2000 ms later on the io scheduler, off the main thread.
     */
    public final void scheduleBackgroundTask() {
        RxTimers.getInstance().runDelayed(new Action() {
            @Override
            public void run() throws Exception {
                LogUploader.uploadLogs();
            }
        }, 2000, Schedulers.io()).subscribe(RxTimers.newEmptyObserver());
    }

    /**
     * A missing EXTRA_TABID selects tab 0.
     */
    public final void selectTabPage(Intent intent) {
        int intExtra = intent.getIntExtra("EXTRA_TABID", 0);
        delegate.clickTabAt(intExtra);
        Logger.debug("MainDelegate setCurrentTab", "Mainactivity selectTabPage");
    }

    public final void selectTabByUrl(Intent intent) {
        String stringExtra = intent.getStringExtra("EXTRA_TABFRAGMENTURL");
        delegate.clickTabByUrl(stringExtra);
    }

    /**
     * Rebuilds LoginHelper.userInfo from the stored user while logged in and clears it otherwise;
     * it runs on every resume and after login.
     */
    public final void updateUserInfo() {
        if (LoginHelper.isLoggedIn()) {
            LoginHelper.userInfo = UserInfoManager.getInstance().toModel(UserInfoManager.getInstance().getUser());
        } else {
            LoginHelper.userInfo = null;
        }
    }

    /**
     * Does nothing when logged out. On success the returned token is saved; on failure, error UI
     * is shown only if the screen is alive and showShakeHandError is set.
     */
    public final void shakeHandCheck() {
        if (!LoginHelper.isLoggedIn()) {
            return;
        }
        getDefaultModel().getApi().shakeHand().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ApiModel<ShakeHandModel>>() {
            @Override
            public void onNext(ApiModel<ShakeHandModel> model) {
                Logger.debug("MainActivity", "shakeHandCheck --> onNext:" + model.toString());
                AppUtil.saveToken(model.data.token);
            }

            @Override
            public void onError(Throwable e) {
                Logger.debug("MainActivity", "shakeHandCheck --> onError:" + e);
                if (ActivityUtils.isDestroyed(MainActivity.this.getActivity())) {
                    return;
                }
                if (MainActivity.showShakeHandError) {
                    if (e instanceof UnknownHostException) {
                        delegate.showMessage(MainActivity.this.getString(R.string.network_unavailable));
                    } else if (e instanceof TokenExpireException) {
                        // Restarts this activity with the TOKEN_EXPIRE action and CLEAR_TOP; that
                        // action leads to logout and the expiry dialog in onNewIntent.
                        Intent intent = new Intent(MainActivity.this.getActivity(), MainActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        intent.setAction("TOKEN_EXPIRE");
                        MainActivity.this.startActivity(intent);
                    }
                    // This check is separate from the chain above, so an ApiException shows its
                    // message even if an earlier branch has already acted.
                    if (e instanceof ApiException) {
                        ApiException apiException = (ApiException) e;
                        delegate.showErrorMessage(apiException.msg);
                    }
                }
            }

            @Override
            public void onSubscribe(Disposable disposable) {
                MainActivity.this.addDisposable(disposable);
            }

            @Override
            public void onComplete() {}
        });
    }

    /**
     * The callback runs only on the positive button; cancelling closes the dialog and nothing else
     * happens.
     */
    public final void showMobileNetworkDialog(Context context, MaterialDialog.SingleButtonCallback callback) {
        new MaterialDialog.Builder(context).title(R.string.dialog_tip_title).content(R.string.switch_wifi_confirm).positiveColorRes(R.color.dialog_positive).positiveText(R.string.dialog_ok).negativeColorRes(R.color.dialog_negative)
                .negativeText(R.string.dialog_cancel).onPositive(callback).build().show();
    }

    @Override
    public void bindEventListener() {
        super.bindEventListener();
    }

    @Override
    public Class<MainTabDelegate> getDelegateClass() {
        return MainTabDelegate.class;
    }

    /**
     * An empty newcomer menu list skips the network call and goes straight to showStartupDialogs.
     * Otherwise the sign state is fetched. A load error also continues the chain, so the chain
     * does not depend on this request succeeding.
     */
    public final void requestNewUserPackets() {
        if (ListUtils.isEmpty(new NewcomerAwardMenu(getActivity()).getMenus())) {
            onNewUserPacketsFinish();
        } else {
            getDefaultModel().getApi().getUserAllSignState().subscribe(new Observer<ApiModel<UserAllSignStateModel>>() {
                @Override
                public void onNext(ApiModel<UserAllSignStateModel> model) {
                    Logger.debug("MainActivity", "load newUserPackets success: " + model);
                    // The result is handed to runOnResume rather than acted on at once, because it
                    // may start a dialog activity for a result.
                    MainActivity.this.runOnResume(new Runnable() {
                        @Override
                        public void run() {
                            UserAllSignStateModel data = model.data;
                            if (data != null && data.getNewUserPackets() != null
                                    && !data.getNewUserPackets().isReceive()) {
                                // Kept here too, so the video sign dialog can follow the new-user
                                // dialog once it returns (20007).
                                userSignState = data;
                                Intent intent = NewUserPacketsDialogActivity.createDialogIntent(MainActivity.this.getActivity(),
                                        data);
                                MainActivity.this.startActivityForResult(intent, 20007);
                            } else {
                                // When the menu list was empty instead, userSignState keeps its
                                // old value (null on a fresh instance), and showStartupDialogs
                                // then skips the video sign dialog.
                                userSignState = data;
                                onNewUserPacketsFinish();
                            }
                        }
                    });
                }

                @Override
                public void onError(Throwable e) {
                    Logger.error("MainActivity", "load newUserPackets error: " + e);
                    onNewUserPacketsFinish();
                }

                @Override
                public void onSubscribe(Disposable disposable) {
                    MainActivity.this.addDisposable(disposable);
                }

                @Override
                public void onComplete() {}
            });
        }
    }

    /**
     * Outside touches do not close the dialog; the positive button opens login.
     */
    public final void showTokenExpireDialog() {
        new MaterialDialog.Builder(this).theme(Theme.LIGHT).title(R.string.token_expire_title).content(R.string.token_expire_content).positiveText(R.string.token_expire_confirm).positiveColorRes(R.color.colorPrimary).canceledOnTouchOutside(false)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
            @Override
            public void onClick(MaterialDialog dialog, DialogAction action) {
                LoginHelper.startLogin(MainActivity.this);
            }
        }).show();
    }

    @Deprecated
    public final void refreshUserInfo() {}
}
