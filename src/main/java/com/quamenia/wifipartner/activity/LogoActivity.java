package com.quamenia.wifipartner.activity;

import android.Manifest;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ad.baselib.splash.prox.AdType;
import com.quamenia.wifipartner.R;
import com.tbruyelle.rxpermissions2.Permission;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.quamenia.wifipartner.App;
import com.quamenia.wifipartner.extra.WiFiAuthInfo;
import com.quamenia.wifipartner.system_service.AppMainService;
import com.quamenia.wifipartner.system_service.FetchConfigService;
import com.quamenia.wifipartner.usu.model.UserInfoModel;
import com.quamenia.wifipartner.usu.model.UserLoginModel;
import com.quamenia.wifipartner.usu.model.phone.PhoneLoginCacheModel;
import com.quamenia.wifipartner.usu.model.qq.QQLoginCacheModel;
import com.quamenia.wifipartner.usu.model.weibo.WBLoginCacheModel;
import com.quamenia.wifipartner.usu.model.wx.WXLoginCacheModel;
import com.dradera.basead.AdPlatform;
import com.dradera.basead.bean.ZlAdSize;
import com.dradera.basead.result.ZlAdError;
import com.dradera.menu.model.NewMenuModel;
import com.dradera.menuwrap.bean.MenuWrap;
import com.dradera.menuwrap.bean.UnionadcxConfig;

import app.ad.base.AdProvider;
import app.ad.cache.AdCache;
import app.ad.cache2.AdCacheManager;
import lib.ads.base.event.AdCodeEvent;
import app.ad.event.AdEventListener;
import app.ad.load.BaseAdStrategy;
import app.ad.load.SplashStrategy;
import app.ad.manager.AdViewHelper;
import app.ads.dispatch.AdDispatcher;
import app.ixretia.ActionReporter;
import app.ixretia.AdReportFilter;
import app.ixretia.retry.RetryHttpManager;
import g.x.a.callbacks.CountCallback;
import app.dialog2.PopupAdDialog;
import app.dialog2.PrivacyAgreementDialog;
import app.dialog2.UserAgreementDialog;
import app.image.load.ImageLoader;
import app.image.load.ImageOptions;
import app.location.GoogleLocationManager;
import app.login2.LoginCache;
import app.menu.InformationScreenAdMenu;
import app.menu.SplashLogoMenuManager;
import app.menu.SplashMenuManager;
import app.menu.listener.unionadcx.MenuAdCallbackListener;
import app.network2.PreferenceUtil;
import g.x.a.shortcut.ShortcutSettings;
import app.text.codec.ReversedStringCodec;
import app.toast.ScreenUtil;
import app.umeng.UmengHelper;
import ad.menu.loader.AdManager;
import app.util2.ListUtils;
import app.util2.Logger;
import app.util2.SpUtil;
import app.util2.StorageCache;
import app.util3.AppUtil;
import app.util3.ChannelUtils;
import app.util3.DeviceInfo;
import app.util3.HandlerUtil;
import app.ixretia.AnalyticsUtil;
import app.util3.LoginHelper;
import app.util3.OnlineParamsRepository;
import app.util3.RvRuleConfig;
import app.util3.WifiScanState;
import app.wifi.filter.WiFiNeedPasswdFilter;
import app.wifi.portal.util.PortalAuthChecker;
import app.wifi.util.WifiUtils;
import app.wifi2.WifiSdkManager;
import app.wificonnect.scan.WifiScanManager;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class LogoActivity extends AppCompatActivity {
    /**
     * The same 30000 ms is the ad loader's wait time and the progress bar's duration, so changing
     * it moves both limits.
     */
    private static final int DEFAULT_AD_PROGRESS_DURATION = 30000;
    public RxPermissions permissionRequester;
    public ViewGroup adContainer;
    public TextView countdownText;
    public Disposable disposable;
    public ImageView channelLogo;
    public Disposable authDisposable;
    public boolean navigated = false; // 是否已执行跳转

    // OMC菜单
    public SplashMenuManager splashMenuManager;
    // 开屏菜单
    public SplashLogoMenuManager splashLogoMenuManager;
    public MenuWrap menuWrap;

    public ImageView adImageView;
    public boolean adClicked = false;
    public boolean resumed = false;
    public boolean stopped = false;
    public boolean adDismissed = false;
    public String webTitle;

    public String webUrl;

    public TextView progressLabel;
    public ProgressBar progressBar;

    public ObjectAnimator progressAnimator;

    public WifiScanManager wifiScanManager;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        ScreenUtil.adaptScreen(this);
        super.onCreate(savedInstanceState);

        //通过Intent判断是否是通过登陆页面或者启动进来的 不是则调用finish()
        final boolean launchedFromTranslucentLoginActivity = "TranslucentForLoginActivity".equals(getIntent().getStringExtra(
                "EXTRA_FROM"));
        if (!launchedFromTranslucentLoginActivity && !isTaskRoot()) {
            finish();
            return;
        }

        permissionRequester = new RxPermissions(this);
        permissionRequester.setLogging(false);

        handleLaunchIntent();

        startBackgroundServices();

        setContentView(R.layout.activity_logo);
        bindViews();

        applyChannelLogo();

        loadMenuIcon();

        // Everything after the agreement runs from here: acceptance, then permissions, then SDK
        // init, then routing. Until the user agrees, no splash ad is requested.
        showAgreementDialog();

        checkWifiAuth();

        // 重试
        RetryHttpManager.getInstance().retryNext();

        // Reported on every onCreate that passes the task-root check.
        UmengHelper.sendEventUsingAppContext("Splash_page_show581", "开屏页");

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            if (authDisposable != null)
                authDisposable.dispose();
            // wifiScanManager may still be null here. Any exception in this block is swallowed,
            // and the statements after the failing one are skipped.
            wifiScanManager.stop();

            wifiScanManager.release();
            AppUtil.forceGc();
            // Listeners are removed before cancel() because cancelling an ObjectAnimator also
            // fires onAnimationEnd, which would otherwise post a jump to MainActivity from a
            // destroyed page.
            if (progressAnimator != null) {
                progressAnimator.removeAllListeners();
                progressAnimator.removeAllUpdateListeners();
                progressAnimator.cancel();
            }
        } catch (Exception e) {
            // ignore
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        resumed = false;
        Logger.debug("闪屏页", "onPause");
    }

    @Override
    public void onResume() {
        super.onResume();
        resumed = true;
        Logger.debug("闪屏页", "onResume");
        Logger.debug("闪屏页", "onResume() -> hasStop: " + stopped + ", isAdClick: " + adClicked
                + ", isAdDismissed: " + adDismissed);
        // Parsed as (stopped && adClicked) || adDismissed. The first part covers coming back after
        // an ad click took the user away (onStop then onResume). The second picks up a dismissal
        // that arrived while the page was not resumed.
        boolean shouldJumpToMain = stopped && adClicked || adDismissed;
        Logger.debug("闪屏页", "shouldJumpToMain onResume: " + shouldJumpToMain);
        if (shouldJumpToMain) {
            jumpToMainDelayed(0);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        stopped = true;
        Logger.debug("闪屏页", "onStop");
    }

    /**
     * True only for the exact value "on"; a missing or different value counts as off.
     */
    public final boolean isReadUserAgreement() {
        return "on".equals(OnlineParamsRepository.getInstance().getOnlineParam("ReadUserAgreement"));
    }

    /**
     * An empty menu list goes to main after 1000 ms. Otherwise the target URL selects the splash
     * path, and any unmatched value goes to handleNormalMenu.
     */
    public final void initSplash() {
        Logger.debug("闪屏页", "initSplash");
        splashMenuManager = new SplashMenuManager(App.getInstance());
        ArrayList<NewMenuModel> menus = splashMenuManager.getMenus();

        if (ListUtils.isEmpty(menus)) {
            jumpToMainDelayed(1000);
            UmengHelper.sendEventUsingAppContext("ADomcdata_splash_state581", "无omc数据");
        } else {
            loadMenuIcon();

            String targetUrl = splashMenuManager.getTargetUrl(menus);

            if ("quamenia://dl/native".equals(targetUrl)) {
                loadNativeSplashAd();

                UmengHelper.sendEventUsingAppContext("ADomcdata_splash_state581", "其他");
            } else if ("quamenia://dl/adSplash".equals(targetUrl)) {
                fetchSplashAd(this, adContainer, countdownText);
            } else if ("wssp-dradera".equals(targetUrl)) {
                splashMenuManager.handleWsspMenu(menus, null);
                showWsspAd(menus); //自有二跳广告
                UmengHelper.sendEventUsingAppContext("ADomcdata_splash_state581", "其他");
            } else {
                handleNormalMenu();
            }
        }

        // Runs on every path above, including the empty-menu one.
        preloadFullScreenAd();
    }

    /**
     * Only the first MenuWrap is used. With no wraps, menuWrap stays null and the page goes to
     * main after 1000 ms.
     */
    private void handleNormalMenu() {
        List<MenuWrap> menuWrapList = splashMenuManager.getMenuWrapList();
        if (menuWrapList != null && menuWrapList.size() > 0) {
            menuWrap = menuWrapList.get(0);
        }
        if (menuWrap != null) {
            Logger.log("闪屏页", "handleNormalMenu -> fetchSplashAD");
            fetchUnionadcxSplash(LogoActivity.this, adContainer, countdownText);
            UmengHelper.sendEventUsingAppContext("ADomcdata_splash_state581", "有数据");
        } else {
            Logger.log("闪屏页", "handleNormalMenu -> finishLogoPage");
            jumpToMainDelayed(1000);
            UmengHelper.sendEventUsingAppContext("ADomcdata_splash_state581", "无omc数据");
        }
    }

    /**
     * The check waits 2000 ms and looks only at the first item of the first menu. creative_type
     * "4" and "1" each open their own screen before this page finishes.
     */
    public final void showWsspAd(final List<NewMenuModel> menus) {
        HandlerUtil.postDelayed2(new Runnable() {
            @Override
            public void run() {
                NewMenuModel newMenuModel = menus.get(0);
                boolean showWssp = AdViewHelper.getInstance().hasWsspAd(newMenuModel.items.get(0));
                if (showWssp) {
                    UmengHelper.sendEventUsingAppContext("SecondStartPageIfShowV505", "WSSP有配置，有展示");

                    AdProvider adProvider = AdCache.getSourcess(newMenuModel.items.get(0).primary.id);
                    /* 根据自由开屏类型创建不同的广告页面 */
                    if ("4".equals(adProvider.getWsspModel().creative_type)) {//二跳广告
                        startActivity(SecondFlashActivity.newIntent(LogoActivity.this, null, "", newMenuModel.items.get(0)));
                    } else if ("1".equals(adProvider.getWsspModel().creative_type)) {//原生广告
                        Intent intent = NativeSplashActivity.createSplashIntent(LogoActivity.this, "wssp-dradera", newMenuModel.items.get(0));
                        startActivity(intent);
                    }
                    LogoActivity.this.finish();
                } else {
                    UmengHelper.sendEventUsingAppContext("SecondStartPageIfShowV505", "WSSP有配置，无展示");

                    jumpToMainDelayed(0);
                }
            }
        }, 2000);
    }

    /**
     * The fallback is scheduled first so a load that never emits still leaves the page.
     */
    public final void loadNativeSplashAd() {
        // 长时间未返回，跳转到主页
        scheduleFallbackJump();
        final BaseAdStrategy splashStrategy = new SplashStrategy();
        Observable.create(new ObservableOnSubscribe<AdProvider>() {
            @Override
            public void subscribe(ObservableEmitter<AdProvider> e) throws Exception {
                splashStrategy.load(e);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<AdProvider>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(AdProvider provider) {
                // While App.deprecatedFlag is set, neither callback navigates, and the fallback
                // timer moves the page on.
                if (!App.deprecatedFlag) {
                    // The report picks the first non-null result field. NativeSplashActivity opens
                    // whatever was reported, even when provider is null.
                    if (provider!=null) {
                        if (provider.getPayload()!=null) {
                            UmengHelper.sendEventUsingAppContext("SecondStartPageIfShowV505", "百度有请求结果，有展示");
                        } else if (provider.getNativeAdapter()!=null) {
                            UmengHelper.sendEventUsingAppContext("SecondStartPageIfShowV505", "广点通有请求结果，有展示");
                        } else {
                            UmengHelper.sendEventUsingAppContext("SecondStartPageIfShowV505", "百度,广点通请求失败");
                        }
                    }
                    // navigated is set before leaving so the pending 3-second fallback does not
                    // also open MainActivity.
                    navigated = true;
                    Intent intent = NativeSplashActivity.createSplashIntent(LogoActivity.this, "quamenia://dl/native", null);
                    startActivity(intent);
                    finish();
                }
            }

            @Override
            public void onError(Throwable e) {
                if (!App.deprecatedFlag) {
                    UmengHelper.sendEventUsingAppContext("SecondStartPageIfShowV505", "百度,广点通请求失败");

                    navigated = true;
                    jumpToMainDelayed(0);
                }
            }

            @Override
            public void onComplete() {
            }
        });
    }


    public final void fetchSplashAd(Activity activity, ViewGroup container, View skipView) {
        Logger.debug("闪屏页", "fetchSplashAD");
        // Callback names here do not match their use. onIdsLoaded is handled as the ad being
        // shown, onAdEvent as a failed load, and onError as a click.
        AdEventListener adEventListener = new AdEventListener() {
            @Override
            public void onIdsLoaded(int type, List<String> ids) {
                Logger.debug("闪屏页", "onADPresent: " + type);
                UmengHelper.onEvent("ADshow_open_show580");
                channelLogo.setVisibility(View.GONE);
                adImageView.setVisibility(View.VISIBLE);
                switch (type) {
                    case 1:
                        UmengHelper.sendEventUsingAppContext("SecondStartPageIfShowV505", "百度全屏请求成功，有展示");
                        break;
                    case 2:
                        countdownText.setVisibility(View.VISIBLE);
                        UmengHelper.sendEventUsingAppContext("SecondStartPageIfShowV505", "广点通全屏请求成功，有展示");
                        break;
                    case 4:
                        // Type 4 records one impression per id; a null or empty list records none.
                        if (ids != null && !ids.isEmpty()) {
                            for (String id : ids) {
                                AnalyticsUtil.reportAdShow(id);
                            }
                        }
                        countdownText.setVisibility(View.VISIBLE);
                        UmengHelper.sendEventUsingAppContext("AD_GDTAPIShow529", "开屏广告");
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onAdEvent(AdType adType, String adCode) {
                Logger.debug("闪屏页", "onAdFailed: " + adType);
                if (AdType.GDT == adType) {
                    UmengHelper.sendEventUsingAppContext("SecondStartPageIfShowV505", "广点通全屏请求失败，无展示");
                } else if (AdType.BAIDU == adType) {
                    UmengHelper.sendEventUsingAppContext("SecondStartPageIfShowV505", "百度全屏请求失败，无展示");
                }
                // Any failed load moves to main after 1000 ms, whatever the ad type.
                jumpToMainDelayed(1000);

            }

            @Override
            public void onError(int i, String s) {
                Logger.debug("闪屏页", "onADClicked: " + i);
                // Marks the click so that returning through onStop/onResume jumps to main.
                adClicked = true;
                UmengHelper.sendEventUsingAppContext("ad_click_channel_splash556",
                        ChannelUtils.getChannel());
            }

            @Override
            public void onADDismissed() {
                Logger.debug("闪屏页", "onADDismissed");
                onAdDismissed();
            }

            @Override
            public void onADTick(long l) {
                Logger.debug("闪屏页", "onADTick: " + l);
                // Rounds to whole seconds: 4600 ms shows 5 and 4400 ms shows 4.
                long contdownTimes = Math.round(l / 1000f);
                countdownText.setText(contdownTimes + "");
            }
        };

        new AdDispatcher().showSplashView(activity, container, skipView, null,
                11, getAdsProportion(11), adEventListener);
    }

    /**
     * Falls back to {0, 10} only when the config call throws.
     */
    public final int[] getAdsProportion(int pos) {
        int[] proportion = {0, 10};
        try {
            proportion = RvRuleConfig.getInstance().getAdsProportion(pos);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return proportion;
    }

    public final void fetchUnionadcxSplash(Activity activity, ViewGroup adContainer, View countdownText) {//开屏页
        int screenWidth = ScreenUtil.getScreenWidth(activity);
        // The ad area is the screen minus the logo strip. For example, 1080x1920 with a 300 px
        // strip gives 1080x1620.
        int screenHeight = ScreenUtil.getScreenHeight(activity) - activity.getResources().getDimensionPixelSize(R.dimen.logopage_logo_height);

        ZlAdSize zlAdSize = new ZlAdSize(screenWidth, screenHeight);

        // Kept hidden until an ad presents; only the gdt platform shows it again.
        this.countdownText.setVisibility(View.INVISIBLE);

        startProgressAnimation();
        // The parameter countdownText shadows the field. The callbacks use
        // LogoActivity.this.countdownText to reach the field.
        AdManager.getInstance().showSplashAd(menuWrap, activity, adContainer, countdownText, DEFAULT_AD_PROGRESS_DURATION, zlAdSize, new MenuAdCallbackListener() {
            public UnionadcxConfig.Item item;
            @Override
            public void onUnionadcxItem(UnionadcxConfig unionadcxConfig, UnionadcxConfig.Item currentItem) {
                // The most recent item reported by the loader, used to build the show event value.
                // The event is skipped while it is still null.
                item = currentItem;
            }

            @Override
            public void onAdShow(AdCodeEvent adCodeEvent) {
                Logger.debug("闪屏页", "onADPresent: " + adCodeEvent.getPlatformName());
                UmengHelper.onEvent("ADshow_open_show580");
                adImageView.setVisibility(View.VISIBLE);

                if (AdPlatform.gdt.name().equals(adCodeEvent.getPlatformName())) {
                    LogoActivity.this.countdownText.setVisibility(View.VISIBLE);
                }
                channelLogo.setVisibility(View.GONE);

                if (item != null) {
                    UmengHelper.sendEventUsingAppContext("ad_serial_show568", menuWrap.getPid() + "+" + adCodeEvent.getPlatformName() + item.getId());
                }

                AdReportFilter.reportUnfilteredShow(adCodeEvent);

                if (AdPlatform.kaijia.name().equals(adCodeEvent.getPlatformName())) { // 开屏展示量
                    UmengHelper.sendEventUsingAppContext("AD_Kaijia_show558", adCodeEvent.getAdId());
                }

            }

            @Override
            public void onAdFailed(AdPlatform adPlatform, ZlAdError adError) {
                Logger.debug("闪屏页", "onNoAD: " + adPlatform + ", error: " + adError);

                // adError is dereferenced without a null check.
                UmengHelper.sendEventUsingAppContext("ADrequest_splash_code581", adError.getCode()+"+"+adError.getMsg());

                jumpToMainDelayed(1000);
            }

            @Override
            public void onAdClick(AdCodeEvent adCodeEvent) {
                Logger.debug("闪屏页", "onADClicked: " + adCodeEvent.getPlatformName());
                adClicked = true;

                UmengHelper.sendEventUsingAppContext("ad_click_channel_splash556", ChannelUtils.getChannel());

                // kaijia ads
                AdReportFilter.reportFilteredClick(adCodeEvent);
                if (AdPlatform.kaijia.name().equals(adCodeEvent.getPlatformName())) {
                    UmengHelper.sendEventUsingAppContext("AD_Kaijia_click558", adCodeEvent.getAdId());
                }
            }


            @Override
            public void onAdTick(AdCodeEvent adCodeEvent, long leftTime) {
                long contdownTimes = Math.round(leftTime / 1000f);
                LogoActivity.this.countdownText.setText(contdownTimes + "");
            }

            @Override
            public void onAdExposure(AdCodeEvent adCodeEvent) {

            }

            @Override
            public void onAdClose(AdCodeEvent adCodeEvent) {
                Logger.debug("闪屏页", "onADDismissed: " + adCodeEvent.getPlatformName());
                LogoActivity.this.onAdDismissed();
            }

            @Override
            public void onAdLoaded(AdCodeEvent adCodeEvent) {
                UmengHelper.sendEventUsingAppContext("ADrequest_splash_code581", "成功");
                if (AdPlatform.csj.name().equals(adCodeEvent.getPlatformName())) {
                    adImageView.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * Jumps at once only while resumed. Otherwise adDismissed stays set and onResume performs the
     * jump, so a dismissal in the background is not lost.
     */
    public final void onAdDismissed() {
        this.adDismissed = true;
        if (resumed) {
            jumpToMainDelayed(0);
        }
    }

    /**
     * Each call posts its own runnable, and this method has no guard of its own. Only
     * scheduleFallbackJump checks navigated before calling it.
     */
    public final void jumpToMainDelayed(long delay) {
        HandlerUtil.postDelayed2(new Runnable() {
            @Override
            public void run() {
                Intent mainIntent = new Intent(LogoActivity.this, MainActivity.class);
                // The stored launch intent is cleared before use so a later jump does not replay
                // it.
                Intent oldIntent = App.getInstance().getLaunchIntent();
                if (oldIntent != null) {
                    App.getInstance().setLaunchIntent(null);
                    // startActivities stacks mainIntent below oldIntent, so leaving the launched
                    // screen returns to MainActivity.
                    startActivities(new Intent[]{mainIntent, oldIntent});
                } else {
                    startActivity(mainIntent);
                }

                finish();
            }
        }, delay);
    }

    /**
     * This is the upper bound for the native-ad path: after 3000 ms the page goes to main unless
     * navigated was set. Only the callbacks in loadNativeSplashAd set navigated.
     */
    public final void scheduleFallbackJump() {
        HandlerUtil.postDelayed2(new Runnable() {
            @Override
            public void run() {
                if (!navigated) {
                    jumpToMainDelayed(0);
                }
            }
        }, 3000);
    }

    //申请电话和存储空间权限
    public final void requestPermissions(final CountCallback countCallback) {
        // check permissions
        if (disposable != null && disposable.isDisposed()) {
            disposable.dispose();
        }
        Logger.info("申请权限", "===========开始申请权限============");

        // Values per permission name: 1 granted, 2 denied but can ask again, 3 denied without
        // asking again. On error, every value recorded so far becomes 4. Permissions not yet
        // reported are absent from the map.
        final Map<String, Integer> perm = new HashMap<>();

        if (permissionRequester == null) {
            permissionRequester = new RxPermissions(this);
        }

        Observer<Permission> observer = new Observer<Permission>() {

            @Override
            public void onSubscribe(Disposable d) {
                disposable = d;
            }

            @Override
            public void onNext(Permission r) {
                if (r.granted) {
                    // 用户已经同意该权限
                    if (Manifest.permission.READ_PHONE_STATE.equals(r.name)) {
                        Logger.info("申请权限", "电话权限允许了");
                    } else if (Manifest.permission.WRITE_EXTERNAL_STORAGE.equals(r.name)) {
                        Logger.info("申请权限", "存储空间权限允许了");
                    }
                    perm.put(r.name, 1);
                } else if (r.shouldShowRequestPermissionRationale) {
                    if (Manifest.permission.READ_PHONE_STATE.equals(r.name)) {
                        Logger.info("申请权限", "电话权限被拒, 可再次申请");
                    } else if (Manifest.permission.WRITE_EXTERNAL_STORAGE.equals(r.name)) {
                        Logger.info("申请权限", "存储空间权限被拒, 可再次申请");
                    }
                    perm.put(r.name, 2);

                } else {
                    if (Manifest.permission.READ_PHONE_STATE.equals(r.name)) {
                        Logger.info("申请权限", "电话权限被拒, 不再询问, 需要到设置页打开");
                    } else if (Manifest.permission.WRITE_EXTERNAL_STORAGE.equals(r.name)) {
                        Logger.info("申请权限", "存储空间权限被拒, 不再询问, 需要到设置页打开");
                    }
                    perm.put(r.name, 3);
                }
            }

            @Override
            public void onError(Throwable e) {
                Logger.info("申请权限", "申请出错onError");
                if (countCallback != null) {

                    Iterator<Map.Entry<String, Integer>> iterator = perm.entrySet().iterator();
                    while (iterator.hasNext()) {
                        Map.Entry<String, Integer> next = iterator.next();
                        next.setValue(4);
                    }
                    countCallback.onCountsLoaded(perm);
                }
            }

            @Override
            public void onComplete() {
                Logger.info("申请权限", "申请完成onComplete");
                if (countCallback != null)
                    countCallback.onCountsLoaded(perm);
            }
        };

        // 申请多个权限时, 监听用法如下
        permissionRequester.requestEach(
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(observer);
    }

    public final void checkWifiAuth() {
        String currentSSID = WifiUtils.getCurrentSsid(App.getInstance());
        Logger.debug("闪屏页", "checkWiFiAuth: " + currentSSID);
        // No check runs without a current SSID, and the flag keeps its previous value.
        if (!TextUtils.isEmpty(currentSSID)) {
            PortalAuthChecker.getInstance().checkWifiAuth(currentSSID).subscribeOn(Schedulers.io()).observeOn(
                    AndroidSchedulers.mainThread()).subscribe(new Observer<WiFiAuthInfo>() {
                @Override
                public void onSubscribe(Disposable d) {
                    authDisposable = d;
                }

                @Override
                public void onNext(WiFiAuthInfo wiFiAuthInfo) {
                    // Only auth type 3 sets the flag; any other result or an error clears it.
                    if (wiFiAuthInfo.mAuthType == 3) {
                        App.getInstance().setCheckFlag(true);
                    } else
                        App.getInstance().setCheckFlag(false);
                }

                @Override
                public void onError(Throwable t) {
                    App.getInstance().setCheckFlag(false);
                }

                @Override
                public void onComplete() {

                }
            });
        }
    }

    /**
     * An exception from SDK init is caught, which also skips initWifiScan. Login sync, clipboard
     * copy and start reporting still run.
     */
    public final void initSdkAndReport() {
        try {
            boolean initialized = WifiSdkManager.getInstance().initSDK(App.appContext, "2", "5.9.5", ReversedStringCodec.decodeDefault(),
                    GoogleLocationManager.getInstance());
            WifiScanState.getInstance().initialized = initialized;

            initWifiScan();
        } catch (Exception e) {
            e.printStackTrace();
        }

        syncLoginCache();
        copyContentSecurityText();
        ActionReporter.onAppStart();
    }

    /**
     * Looper.prepare gives the worker thread a message queue for the scanner created here; it
     * throws if that thread already has one. Looper.loop does not return until the looper quits,
     * so this action keeps its thread busy.
     */
    public final void initWifiScan() {
        PortalAuthChecker.getInstance().delayThen(new Action() {
            @Override
            public void run() throws Exception {
                Looper.prepare();

                // This is the only assignment of wifiScanManager. It happens on a background
                // thread after a delay, so the field can still be null when the page is destroyed.
                wifiScanManager = new WifiScanManager(LogoActivity.this, null);
                WiFiNeedPasswdFilter wiFiNeedPasswdFilter = new WiFiNeedPasswdFilter(
                        "CanConnectAndNeedPasswdWiFiFilter");
                wifiScanManager.addScanListener(wiFiNeedPasswdFilter);
                wifiScanManager.forceScan();

                Looper.loop();
            }
        }, 0, Schedulers.newThread()).subscribe(PortalAuthChecker.emptyObserver());
    }

    /**
     * This is a one-time migration of the old login cache. It runs only while a login type is set
     * and the migration flag is false, and the flag is set afterwards on every call. A PHONE entry
     * takes priority; otherwise only the first of QQ, WEIBO, WEIXIN is kept.
     */
    public final void syncLoginCache() {
        if (!TextUtils.isEmpty(LoginCache.getCurrentType()) && !LoginCache.isLoadOldCache()) {
            Map<String, Object> cacheMap = new HashMap<String, Object>();
            Map<String, Object> loginMap = LoginCache.getCacheLoginMap();
            //老缓存清理
            if (null != loginMap) {
                if (loginMap.containsKey("PHONE")) {
                    PhoneLoginCacheModel loginModel = (PhoneLoginCacheModel) loginMap.get("PHONE");
                    UserInfoModel userInfoModel = (UserInfoModel) loginMap.get("CACHE_USERINFO");
                    cacheMap.put("PHONE", loginModel);
                    cacheMap.put("CACHE_USERINFO", userInfoModel);
                    //先保存
                    LoginCache.saveLoginModel(new UserLoginModel(cacheMap));
                } else {
                    UserInfoModel userInfoModel = (UserInfoModel) loginMap.get("CACHE_USERINFO");
                    if (loginMap.containsKey("QQ")) {
                        QQLoginCacheModel qqModel = (QQLoginCacheModel) loginMap.get("QQ");
                        cacheMap.put("QQ", qqModel);
                    } else if (loginMap.containsKey("WEIBO")) {
                        WBLoginCacheModel wbModel = (WBLoginCacheModel) loginMap.get("WEIBO");
                        cacheMap.put("WEIBO", wbModel);
                    } else if (loginMap.containsKey("WEIXIN")) {
                        WXLoginCacheModel wxModel = (WXLoginCacheModel) loginMap.get("WEIXIN");
                        cacheMap.put("WEIXIN", wxModel);
                    }
                    cacheMap.put("CACHE_USERINFO", userInfoModel);
                    LoginCache.saveLoginModel(new UserLoginModel(cacheMap));
                }
            } else {
                LoginCache.setCurrentType("");
                if (LoginHelper.isLoggedIn()) {
                    AppUtil.logout();
                }
            }
            // The old cache key is removed once the new model is saved, or once the type is
            // cleared.
            StorageCache.getInstance(App.getInstance()).remove("CACHE_LOGIN");
        }
        LoginCache.setLoadOldCache(true);
    }

    /**
     * Reject closes the page. Agree continues exactly as the privacy dialog's positive button
     * does.
     */
    public final void showRejectDialog() {
        final UserAgreementDialog dialog = new UserAgreementDialog(this);
        dialog.findViewById(R.id.tv_reject).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        dialog.findViewById(R.id.tv_agree).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                onAgreementAccepted();
            }
        });
        dialog.show();
    }

    /**
     * The bar runs 0 to 100 over 30000 ms with deceleration. Its end triggers the jump to main, so
     * it caps how long the page waits for the ad.
     */
    public final void startProgressAnimation() {
        progressLabel.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.VISIBLE);
        progressBar.setProgress(0);
        progressAnimator = ObjectAnimator.ofInt(progressBar, "progress", 100);
        progressAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                jumpToMainDelayed(0);
            }
        });
        progressAnimator.setDuration(DEFAULT_AD_PROGRESS_DURATION);
        progressAnimator.setInterpolator(new DecelerateInterpolator());
        progressAnimator.start();
    }

    public final void bindViews() {
        adContainer = (ViewGroup) findViewById(R.id.adContainer);
        countdownText = (TextView) findViewById(R.id.countdownText);
        channelLogo = (ImageView) findViewById(R.id.iv_channel_logo);
        adImageView = (ImageView) findViewById(R.id.iv_ad);
        progressLabel = (TextView) findViewById(R.id.progressLabel);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
    }

    public final void handleLaunchIntent() {
        handleWebIntent();

        if (getIntent().hasExtra("EXTRA_SHORTCUT")) {
            ShortcutSettings.getInstance().markShortcutOpened();
        }
    }

    /**
     * Both extras must be non-empty. WebViewActivity then opens on top while this page continues
     * its own flow underneath.
     */
    public final void handleWebIntent() {
        Intent intent = getIntent();
        if (intent != null) {
            if (intent.hasExtra("WEB_TITLE")) {
                webTitle = intent.getStringExtra("WEB_TITLE");
            }
            if (intent.hasExtra("WEB_URL")) {
                webUrl = intent.getStringExtra("WEB_URL");
            }
            if (!TextUtils.isEmpty(webTitle) && !TextUtils.isEmpty(webUrl)) {
                startActivity(WebViewActivity.newIntent(this, webUrl, webTitle));
            }
        }
    }

    /**
     * 按渠道展示渠道图标
     */
    public final void applyChannelLogo() {
        // -1 means no channel matched, and the layout's own logo state is left as it is.
        int logoResId = -1;
        if (DeviceInfo.getInstance().getChannel().equals("tx")) {
            logoResId = R.drawable.spn_loser_tx;
        } else if (DeviceInfo.getInstance().getChannel().equals("A360")) {
            logoResId = R.drawable.img_360;
        } else if (DeviceInfo.getInstance().getChannel().equals("baidu")) {
            logoResId = R.drawable.spn_loser_baidu;
        } else if (DeviceInfo.getInstance().getChannel().equals("huawei")) {
            logoResId = R.drawable.spn_loser_huawei;
        } else if (DeviceInfo.getInstance().getChannel().equals("pp") || DeviceInfo.getInstance().getChannel().equals("wandoujia")) {
            logoResId = R.drawable.spn_loser_pp;
        }

        if (-1 != logoResId) {
            channelLogo.setImageResource(logoResId);
            channelLogo.setVisibility(View.VISIBLE);
        }

    }

    /**
     * This is called from both onCreate and initSplash, and the manager is created only once. The
     * icon loads while the view is INVISIBLE; an ad callback makes the view visible later.
     */
    public final void loadMenuIcon() {
        if (null == splashLogoMenuManager) {
            splashLogoMenuManager = new SplashLogoMenuManager(LogoActivity.this);
        }

        if (this.adImageView == null) {
            return;
        }

        ArrayList<NewMenuModel> menus = splashLogoMenuManager.getMenus();
        if (menus != null && !menus.isEmpty()) {
            NewMenuModel menuModel = menus.get(0);

            // Uses the first item of the first menu; a menu with no items would throw here.
            String iconUrl = menuModel.items.get(0).primary.icon;

            if (!TextUtils.isEmpty(iconUrl)) {
                adImageView.setVisibility(View.INVISIBLE);

                ImageLoader.display(iconUrl, adImageView, ImageOptions.getDefault());
            }
        }
    }

    /**
     * 首次进入时申请以下两个权限，之后初始化并继续跳转
     * Manifest.permission.READ_PHONE_STATE,  （电话权限申请）
     * Manifest.permission.WRITE_EXTERNAL_STORAGE （存储空间权限）
     * <p>
     * ***** 结果回调 *****
     * 1:成功获取 2：权限被拒，可再次申请 3：权限被拒，不再询问 4：申请出错
     */
    public final void goChekPermission() {
        Logger.log("闪屏页", "goChekPermission ");
        CountCallback countCallback = new CountCallback() {
            @Override
            public void onCountsLoaded(Map<String, Integer> perm) {
                initSdkAndReport();
                routeAfterAgreement();
            }
        };
        if (SpUtil.getDefault().getBoolean("HAS_REQUEST_PERMISSION", false)) {
            // A null map is passed on later launches; the callback here never reads it.
            countCallback.onCountsLoaded(null);
        } else {
            SpUtil.getDefault().putBoolean("HAS_REQUEST_PERMISSION", true);
            requestPermissions(countCallback);
        }
    }


    /**
     * Mandatory login without a logged-in user always goes to the guide. Otherwise the guide wins
     * when the "ReadUserAgreement" param is on or the device is a tablet, and the splash ad flow
     * runs in the remaining cases.
     */
    public final void routeAfterAgreement() {
        // go to guide page
        if (!LoginHelper.isMandatoryLogin() || LoginHelper.isLoggedIn()) {
            if (isReadUserAgreement() || DeviceInfo.getInstance().isTabletDevice()) {
                Logger.log("闪屏页", "isReadUserAgreementParamON ");
                goToGuide();
            } else {
                Logger.log("闪屏页", "initSplash");
                initSplash();
            }
        } else {
            Logger.log("闪屏页", "isMandatoryLogin ");
            goToGuide();
        }
    }

    public final void goToGuide() {
        startActivity(GuideActivity.createIntent(LogoActivity.this));
        finish();
    }

    /**
     * The preference is written only on acceptance, so the dialog returns on every launch until
     * the user agrees. It cannot be cancelled, so one of its two buttons must be used.
     */
    public final void showAgreementDialog() {
        Logger.log("闪屏页", "showAgreementDialog ");
        if (!PreferenceUtil.getInstance(this).getBoolean("is_show_agreement_dialog", false)) {
            if (isFinishing()) {
                return;
            }
            final PrivacyAgreementDialog dialog = new PrivacyAgreementDialog(this);
            dialog.setNegativeListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    showRejectDialog();
                }
            });
            dialog.setPositiveListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    onAgreementAccepted();
                }
            });
            dialog.setCancelable(false);
            dialog.show();
        } else {
            goChekPermission();
        }
    }

    /**
     * The acceptance is stored before deferred init, so a crash later in startup does not show the
     * dialog again.
     */
    public final void onAgreementAccepted() {
        PreferenceUtil.getInstance(this).putBoolean("is_show_agreement_dialog", true);
        App.getInstance().initDeferred();
        goChekPermission();
    }

    /**
     * All cached ads are cleared before the preload. Only a FULL_VIDEO first item with a resolved
     * platform is preloaded, sized to the full screen for every size pair.
     */
    public final void preloadFullScreenAd() {
        AdCacheManager.clearAll();
        List<MenuWrap> imfScreenAd = InformationScreenAdMenu.getCachedMenuWrapList();
        boolean shouldShowAd = PopupAdDialog.shouldShowAd(imfScreenAd);
        Logger.debug("闪屏页", "imfScreenAd size: " + ListUtils.size(imfScreenAd) + ", checkCanShowImfScreenAdDialog: " + shouldShowAd);
        if (shouldShowAd) {
            MenuWrap menuWrap = imfScreenAd.get(0);
            com.dradera.basead.AdType mainAdType = menuWrap.getCurrentItemWrap().getAdType();
            AdPlatform adPlatform = AdManager.getInstance().getPlatform(menuWrap, 0);

            if (mainAdType != null && mainAdType.type == com.dradera.basead.AdType.Type.FULL_VIDEO && adPlatform != null) {
                int maxWidth = App.getInstance().getScreenWidth();
                int maxHeight = App.getInstance().getScreenHeight();
                ZlAdSize zlAdSize = new ZlAdSize(maxWidth, maxHeight, maxWidth, maxHeight, maxWidth, maxHeight);
                AdCacheManager.loadFullScreen(adPlatform, menuWrap.getPid(), this, zlAdSize, null);
                Logger.debug("闪屏页", "preload fullscreen on Splash");
            }
        }
    }

    /**
     * Whenever the online param is non-empty, its text replaces the clipboard contents.
     */
    public final void copyContentSecurityText() {
        try {
            final OnlineParamsRepository onlineParamsRepository = OnlineParamsRepository.getInstance();
            String ContentSecurity = onlineParamsRepository
                    .getOnlineParam("ContentSecurityCopy");
            if (TextUtils.isEmpty(ContentSecurity)) {
                return;
            }
            ClipboardManager clip = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
            clip.setText(ContentSecurity);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Any Throwable is swallowed so a service start failure does not stop the splash page.
     */
    public final void startBackgroundServices() {
        try {
            FetchConfigService.startFetchService(App.getInstance());
            AppMainService.requestUpdateNotification(App.getInstance());
        } catch (Throwable ignored) {
        }
    }

}
