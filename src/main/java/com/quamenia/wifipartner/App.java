/*
 * Sets up each app process as it starts, then holds shared app-wide state for the rest of the
 * code. attachBaseContext hands the app to the ad SDK installer first, then onCreate picks a path
 * by process name. The main process runs the full chain of HTTP, analytics, logging, crash,
 * database, push, network and lifecycle setup. A process whose name contains "channel" only starts
 * logging and push, and any other process only starts file logging. Setup that waits for user
 * agreement goes through initDeferred, at most once per process, and the instance then tracks
 * activity counts, foreground state, the connected access point and the encrypted database
 * sessions.
 */
package com.quamenia.wifipartner;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.WindowManager;

import android.support.multidex.MultiDexApplication;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.model.GlideUrl;
import com.galsanix.www.wificonnect.AccessPoint;
import com.galsanix.www.wificonnect.wificonnect.receiver.NetworkChangedReceiver;
import com.tencent.bugly.crashreport.CrashReport;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.smtt.sdk.QbSdk;
import com.tencent.smtt.sdk.TbsListener;
import com.quamenia.wifipartner.activity.TranslucentForLoginActivity;
import app.image.load.OverrideUrlLoader;
import com.quamenia.wifipartner.connection.utils.NetWorkUtil;
import com.quamenia.wifipartner.event.IntoForegroundEvent;
import com.quamenia.wifipartner.event.ShakeRegisterEvent;
import cat.ereza.customactivityoncrash.CustomActivityOnCrash;
import com.dradera.umeng.push.activity.MfrMessageActivity;

import app.ad.AdInitializer;
import app.ad.init.AdSdkInitializer;
import app.ixretia.AnalyticsUtil;
import app.analytics.ApiResponseMonitor;
import app.cache.CacheManager;
import app.config.SspConfigManager;
import app.config3.PushCredentials;
import app.wifi.sdk.crypto.CipherKeyProvider;
import app.database.DbMigrator;
import app.db.schema.DaoMaster;
import app.db.schema.DaoSession;
import app.deviceid.OaidHelper;
import app.dp.ad.DpAdManager;
import app.http.HttpRequestBuilder;
import app.location.GoogleLocationManager;
import app.location.LocationController;
import app.login.OneKeyLogin;
import app.net2.RemoteConfigLoader;
import app.network.ssl.TrustedHostVerifier;
import app.network4.RequestInterceptor;
import app.network4.ResponseDataDecoder;
import app.notification.MenuPushNotifier;
import app.notification.WifiNotificationHelper;
import app.notification.localpush.LocalPushScheduler;
import app.network2.PreferenceUtil;
import app.push.NotifyCallback;
import app.push.PushManager;
import app.push.RegisterCallback;
import app.push2.PushMessageHandler;
import app.util2.DensityUtil;
import com.quamenia.wifipartner.system_service.AppMainService;
import app.share.ShareUtil2;
import app.task.ForegroundTaskManager;
import app.wake.WakeFlashHelper;
import app.umeng.UmengHelper;
import app.util.AppValueHolder;
import app.util2.ContextSetter;
import app.util2.Logger;
import app.util2.SpUtil;
import app.util3.AppUtil;
import app.util3.SuperIntentLauncher;
import app.util3.ChannelUtils;
import app.util3.DeviceInfo;
import app.util3.FileLogUtil;
import app.util3.FileProviderUtils;
import app.util3.PrefsHelper;
import app.util3.RxTimers;
import app.util3.WifiUtil;
import app.util3.log.LogSetup;
import app.wifi.WifiSdkConfig;
import app.wifi.core.settings.local.LocalSettings;
import app.wifi.util.WifiUtils;
import app.wifi.util2.AesCrypt;

import io.reactivex.functions.Consumer;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.io.InputStream;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;

import org.greenrobot.greendao.database.Database;

public class App extends MultiDexApplication {
 public IWXAPI wxApi;
    /**
     * Set to this instance in onCreate, so it, and therefore getInstance, is null during
     * attachBaseContext and in anything that runs before onCreate.
     */
    public static Context appContext;
    /**
     * Read and write sessions over the same encrypted appdata.db, opened by openDatabase with one
     * derived key; they stay unset if both open attempts in initDatabase fail.
     */
    public DaoSession mDaoSession, mWDaoSession;

    //记录activity数量
    public int mActivityCount = 0;

    /**
     * Debug mode follows the file logger's info level; it drives the crash report debug flag in
     * initCrashReport and whether the on-crash screen is installed in initCrashHandler.
     */
    public static boolean isDebug() {
        return FileLogUtil.isInfoLogEnabled();
    }

    public DaoMaster.UpgradeOpenHelper helper;
    public boolean showConnectedTip;

    public static boolean mainLaunched;
    public boolean permissionGuideNeeded = false;
    public boolean wallpaperSetting = false;
    public static boolean isMainResumed;
    public static boolean guideShown;
    public static boolean benefitsTaskShown;
    public static boolean useBenefitTaskEvent;
    public static boolean signalOptimized;
    // Points taken off the live signal meter until the signal has been optimised.
    public static int signalCorrection;
    public boolean mainDialogFinished;
    public boolean migrationResult;
    public boolean pendingLogin;
    public boolean userStateLoaded;
    public LocalSettings sessionConfig;
    /** Tab W's top permission entry shows: the permissions are incomplete (set as the tab resumes). */
    public boolean topEntryFlag;
    public String extraString;
    public WifiNotificationHelper notificationHelper;
    public boolean isAgreed = false;
    public boolean initialized = false;

    /**
     * Starts true, so the process counts as in the background until the first counted activity
     * starts and onActivityStarted clears it.
     */
    public static boolean inBackground = true;

    public Intent launchIntent;
    /**
     * Holds the access point passed to setConnectedAp; connectedMockAp holds one built from the
     * live connection when this one doesn't match the current SSID.
     */
    public AccessPoint connectedAp = null;
    // 用来存放虚拟打开的wi-fi
    public AccessPoint connectedMockAp = null;

    /**
     * 获取App唯一实例
     */
    public static App getInstance() {
        // Plain cast of appContext, so it returns null until onCreate has run.
        return (App) appContext;
    }

    public boolean isShowConnectedTip() {
        return showConnectedTip;
    }

    // 可见的activity数量
    public static int activityCount;
    public static int globalCounter;
    @Deprecated
    public static boolean deprecatedFlag;


    /**
     * Created during field initialisation so it already exists when attachBaseContext calls
     * initSdk, which happens before onCreate calls onAppCreate on it.
     */
    public AdSdkInitializer installer = new app.ads.init.AdInitializer();

    public int screenWidth = 0;
    public int screenHeight = 0;
    // 不计入activity数量的页面
    public Class[] excludedActivities = new Class[]{TranslucentForLoginActivity.class , MfrMessageActivity.class};

    public boolean isAgreementDialogShown() {
        // Reads the stored agreement flag, false when it was never written; onCreate uses it to
        // decide whether the consent-gated setup runs at launch.
        return PreferenceUtil.getInstance(this).getBoolean("is_show_agreement_dialog", false);
    }

    public int getScreenWidth() {
        return screenWidth;
    }

    public boolean isAgreed() {
        return isAgreed;
    }

    public int getScreenHeight() {
        return screenHeight;
    }

    public String ip = null;

    public final void initHostnameVerifier() {
        // Replaces the process-wide default hostname verifier, which every HttpsURLConnection that
        // doesn't set its own verifier then uses.
        HttpsURLConnection.setDefaultHostnameVerifier(new TrustedHostVerifier());
    }

    /**
     * Picks the access point for the current SSID: the recorded one if its SSID matches, else the
     * mock one if its SSID matches, else a fresh mock built from the live connection and stored.
     * For example, with the current SSID "Home" and connectedAp for "Office", a mock for "Home" is
     * built and returned, or null when buildAccessPoint can't read a BSSID.
     */
    public AccessPoint getConnectedAp() {
        String nowSSID = NetWorkUtil.getInstance().getCurrentSsid();
        if (TextUtils.isEmpty(nowSSID)) {
            // No readable SSID is treated as no Wi-Fi connection, so null is returned and neither
            // field changes.
            return null;
        }

        if (connectedAp != null && nowSSID.equals(connectedAp.getSSID())) {
            return connectedAp;
        } else if (connectedMockAp != null && connectedMockAp.getSSID().equals(nowSSID)) {
            return connectedMockAp;
        }

        connectedMockAp = buildAccessPoint(nowSSID);

        return connectedMockAp;
    }

    /**
     * Keeps the mock only when its SSID matches the current one and the recorded real access point
     * doesn't already match, so a matching real entry is preferred by getConnectedAp.
     */
    public void setConnectedMockAp(AccessPoint connectedMockAp) {
        if (connectedMockAp == null) return;
        Logger.log("TestTest", "try setApConnectedMock");
        String nowSSID = NetWorkUtil.getInstance().getCurrentSsid();
        if (!TextUtils.isEmpty(nowSSID) && connectedMockAp.getSSID().equals(nowSSID)) {
            if (connectedAp == null || !connectedAp.getSSID().equals(nowSSID)) {
                this.connectedMockAp = connectedMockAp;
                Logger.log("TestTest", "setApConnectedMock");
            }
        }
    }

    /**
     * Stores the access point when no SSID can be read or when its SSID equals the current one; an
     * access point for a different network is dropped.
     */
    public void setConnectedAp(AccessPoint connectedAp) {
        if (connectedAp == null) return;
        Logger.log("TestTest", "try setApConnected");
        String nowSSID = NetWorkUtil.getInstance().getCurrentSsid();
        if (TextUtils.isEmpty(nowSSID)) {
            this.connectedAp = connectedAp;
            Logger.log("TestTest", "setApConnected");
        } else if (nowSSID.equals(connectedAp.getSSID())) {
            this.connectedAp = connectedAp;
            Logger.log("TestTest", "setApConnected");
        }
    }

    /**
     * Builds an access point from the current BSSID and the signal strength from WifiInfo.getRssi;
     * it returns null if the SSID or BSSID is empty or the Wi-Fi manager has no connection info.
     */
    public AccessPoint buildAccessPoint(String ssid) {
        String bssid = WifiUtils.getCurrentBssid(getInstance());
        if (TextUtils.isEmpty(ssid) || TextUtils.isEmpty(bssid)) {
            return null;
        }
        WifiInfo info = WifiUtil.getWifiManager().getConnectionInfo();
        if (info == null) {
            return null;
        }
        if (NetWorkUtil.getInstance().isOpenNetwork(getInstance(), ssid)) {
            return new AccessPoint(ssid, bssid, info.getRssi(), "");
        } else {
            return new AccessPoint(ssid, bssid, info.getRssi(), "");
        }

    }

    public void setCheckFlag(boolean checkFlag) {
        this.checkFlag = checkFlag;
    }

    /**
     * Runs before onCreate, so installer.initSdk gets a usable context while appContext and
     * getInstance are still null.
     */
    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        installer.initSdk(this);
    }

    /**
     * 获取服务器ip
     */
    public static String getSavedIp() {
        // Saved override address from the "IP" preferences, used by applyIp only while
        // isIpOverridden returns true.
        return PrefsHelper.getInstance().getPref("IP", "setIP", "");
    }

    public static boolean isIpOverridden() {
        return PrefsHelper.getInstance().getPref("IP", "isUseIp", false);
    }

    /**
     * 设置服务器ip
     */
    public void setServerIp(String ip) {
        this.serverIp = ip;
    }

    public boolean checkFlag;
    public String serverIp;

    public void setShowConnectedTip(boolean showConnectedTip) {
        this.showConnectedTip = showConnectedTip;
    }

    public void setMainDialogFinished(boolean mainDialogFinished) {
        this.mainDialogFinished = mainDialogFinished;
    }

    public void setWallpaperSetting(boolean wallpaperSetting) {
        this.wallpaperSetting = wallpaperSetting;
    }

    public void setAgreed(boolean isAgreed) {
        this.isAgreed = isAgreed;
    }

    public void setLaunchIntent(Intent launchIntent) {
        this.launchIntent = launchIntent;
    }

    /**
     * Clears only once no SSID can be read; while a network is still connected the recorded access
     * point is kept.
     */
    public void clearConnectedAp() {
        String ssid = NetWorkUtil.getInstance().getCurrentSsid();
        if (TextUtils.isEmpty(ssid)) {
            connectedAp = null;
            Logger.log("TestTest", "clearApConnected");
        }
    }

    /**
     * Same rule as clearConnectedAp: the mock is dropped only once no SSID is readable.
     */
    public void clearConnectedMockAp() {
        String ssid = NetWorkUtil.getInstance().getCurrentSsid();
        if (TextUtils.isEmpty(ssid)) {
            connectedMockAp = null;
            Logger.log("TestTest", "clearApConnectedMock");
        }
    }

    /**
     * Post-increment, so the returned value is the count before this activity was added.
     */
    public static int incrementActivityCount(App instance) {  return instance.mActivityCount++; }

    public static int decrementActivityCount(App instance) {  return instance.mActivityCount--; }

    /**
     * Returns the created-minus-destroyed count, which also includes stopped activities, not the
     * visible count kept in activityCount.
     */
    public int getActivityCount() {
        Logger.log("AppDev", "mActivityCount:" + mActivityCount);
        return mActivityCount;
    }

    public Intent getLaunchIntent() {
        return launchIntent;
    }

    /**
     * Created and registered on the first call, then the same instance is reused.
     */
    public IWXAPI getWxApi() {
        if (wxApi == null) {
            //第二个参数，需要替换成你的微信APPID
            wxApi = WXAPIFactory.createWXAPI(this, "");
            wxApi.registerApp("");
        }
        return wxApi;
    }

    /**
     * Created on first call and reused, so onCreate and the network listener both refresh the same
     * helper.
     */
    public WifiNotificationHelper getNotificationHelper() {
        if (notificationHelper == null) {
            notificationHelper = new WifiNotificationHelper();
        }
        return notificationHelper;
    }

    /**
     * Fetches the server address remotely and routes a successful result through applyIp; on
     * failure nothing changes and serverIp keeps its previous value, null on a fresh start.
     */
    public final void initIpCallback() {
        RemoteConfigLoader.fetchData(new RemoteConfigLoader.ConfigListener() {
            @Override
            public void onSuccess(String ip) {
                applyIpTo(App.this, ip);
            }

            @Override
            public void onFailure() {
            }
        });
    }

    public static void applyIpTo(App app, String ip) {
        app.applyIp(ip);
    }

    /**
     * A locally saved override beats the fetched address: with the override on and a saved value
     * A, a fetched value B is ignored and SspConfigManager.lastKey, AppValueHolder and serverIp
     * all receive A.
     */
    public final void applyIp(String incomingIp) {
        String finalIp = incomingIp;
        if (isIpOverridden()) {
            finalIp = getSavedIp();
        }
        SspConfigManager.lastKey = finalIp;
        AppValueHolder.setValue(finalIp);
        setServerIp(SspConfigManager.lastKey);
    }

    /**
     * Compares exact runtime classes, so subclasses of the listed pages still count; the create,
     * destroy, start and stop callbacks all check this before touching a counter.
     */
    public boolean isExcludedActivity(Activity activity) {
        for (Class clazz : excludedActivities) {
            if (clazz.equals(activity.getClass())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Configures sharing and the push SDK, then registers for push; the flag says whether this is
     * the main process. Only there is the device token bound, the notification callbacks set and
     * initPushSdk run, so the channel process registers without binding.
     */
    public final void registerPush(final boolean isMainProgress) {
        ApiResponseMonitor.clockCheckEnabled = true;
        UmengHelper.enableLog(false);


        ShareUtil2.configureWeixin("", "");
        ShareUtil2.configureQZone("", "");
        ShareUtil2.setQQFileProvider(FileProviderUtils.getFileProviderAuthority(this));

        PushManager.initUmengSdk(this, "", ChannelUtils.getChannel(), "");

        Logger.log("", "registerPush for umeng, is in main progress: " + isMainProgress);
        PushManager.registerPush(this, PushCredentials.createCredentials(), "com.obbevia.wifi", new RegisterCallback() {
            @Override
            public void onSuccess(String deviceToken) {
                // Outside the main process a successful registration is ignored; only failures are
                // logged.
                if (isMainProgress) {
                    Logger.log("", "registerPush onSuccess: " + deviceToken);
                    PushMessageHandler.platform = "Umeng";
                    PushMessageHandler.clientId = deviceToken;
                    PushMessageHandler.bindPush(false);
                }
            }

            @Override
            public void onFailure(String errorCode, String errorMsg) {
                Logger.log("", "registerPush onError: " + errorCode + ", " + errorMsg);
            }
        }, new PushMessageHandler());

        if (isMainProgress) {
            // Both the notifying and the notified callback send the same analytics event.
            PushManager.setNotifyCallback(this, true, new NotifyCallback() {
                @Override
                public void onNotifying() {
                    Logger.log("", "onNotifying");
                    UmengHelper.sendEventUsingAppContext("umpush_notify590", "");
                }

                @Override
                public void onNotified() {
                    Logger.log("", "onNotified");
                    UmengHelper.sendEventUsingAppContext("umpush_notify590", "");
                }
            });

            initPushSdk();
        }
    }

    /**
     * Starts the X5 web core environment; the init and download callbacks only log progress and
     * results.
     */
    public final void initX5Core() {
        QbSdk.PreInitCallback cb = new QbSdk.PreInitCallback() {

            @Override
            public void onViewInitFinished(boolean arg0) {
                Logger.log("TAG", "dev >> onViewInitFinished : " + arg0);
            }

            @Override
            public void onCoreInitFinished() {
                Logger.log("TAG", "dev >> onCoreInitFinished ");
            }
        };
        QbSdk.setTbsListener(new TbsListener() {
            @Override
            public void onDownloadFinish(int i) {
                Logger.log("TAG", "dev >> onDownloadFinish : " + i);
            }

            @Override
            public void onInstallFinish(int i) {
                Logger.log("TAG", "dev >> onInstallFinish : " + i);

            }

            @Override
            public void onDownloadProgress(int i) {
                Logger.log("TAG", "dev >> onDownloadProgress : " + i);
            }
        });
        QbSdk.initX5Environment(getApplicationContext(), cb);
    }

    
    public final void initLogger() {
        LogSetup.init();
    }

    /**
     * Wires AnalyticsUtil with a sender that adds device info into each report's parameter map and
     * a cipher over AesCrypt; any encrypt or decrypt exception yields null instead of propagating.
     */
    public final void initSecureCallbacks() {
        AnalyticsUtil.init(new AnalyticsUtil.ReportSender() {
            @Override
            public void send(Map<String, String> params) {
                AppUtil.putDeviceInfo(params);
            }
        }, new AnalyticsUtil.ParamCipher() {

            public final String key = "";

            @Override
            public String encryptParam(String plaintext) {
                try {
                    return AesCrypt.encrypt(key, plaintext);
                } catch (Exception e) {
                    return null;
                }
            }

            @Override
            public String decryptParam(String cipherText) {
                try {
                    return AesCrypt.decrypt(key, cipherText);
                } catch (Exception e) {
                    return null;
                }
            }
        });
    }

    /**
     * Shows the menu notification once during main-process startup; nothing is scheduled here.
     */
    public final void initJobScheduler() {
        MenuPushNotifier.getInstance().showMenuNotification();
    }

    /**
     * 初始化数据库
     */
    public final void initDatabase() {

        // If the first open throws, appdata.db is deleted and opened once more, giving up stored
        // data to get a working database; a second failure is only logged, leaving the sessions
        // unset.
        try {
            openDatabase();
        } catch (Exception e) {
            Log.e("---App---", "initDB()异常1: " + e);
            e.printStackTrace();
            try {
                deleteDatabase("appdata.db");
                openDatabase();
            } catch (Exception e1) {
                Log.e("---App---", "initDB()异常2: " + e1);
                e1.printStackTrace();
            }
        }

    }

    
    @Deprecated
    public final void hookJurisdiction() {
    }

    /**
     * Initialises OneKeyLogin; it is called only from registerPush in the main process.
     */
    public final void initPushSdk() {
        OneKeyLogin.getInstance().init(this);
    }

    /**
     * Runs in both the main and the channel process, regardless of the agreement flag.
     */
    public final void initAccs() {
        PushManager.initAccs(this, "", ChannelUtils.getChannel(), "");
    }

    
    public final void noopHook() {
    }

    
    @Deprecated
    public final void noopLegacyStart() { }

    /**
     * Keeps two counters that both skip excludedActivities: mActivityCount over create and
     * destroy, and activityCount over start and stop. Foreground and background work fires only
     * when the visible count crosses zero.
     */
    public final void registerActivityCallbacks() {
        registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle bundle) {
                Logger.log("ActivityLifecycle", "onActivityCreated:" + activity);
                if (App.this.isExcludedActivity(activity)) {
                    return;
                }
                App.incrementActivityCount(App.this);
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                Logger.log("ActivityLifecycle", "onActivityDestroyed:" + activity);
                if (App.this.isExcludedActivity(activity)) {
                    return;
                }
                App.decrementActivityCount(App.this);
            }

            @Override
            public void onActivityPaused(Activity activity) {
                Logger.log("ActivityLifecycle", "onActivityPaused:" + activity);
            }

            @Override
            public void onActivityResumed(Activity activity) {
                Logger.log("ActivityLifecycle", "onActivityResumed:" + activity);
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
                Logger.log("ActivityLifecycle", "onActivitySaveInstanceState:" + activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {
                if (App.this.isExcludedActivity(activity)) {
                    return;
                }
                // 从后台回到前台
                if (App.activityCount == 0) {
                    Logger.log("---App---", "dev >>foreground:");
                    App.inBackground = false;
                    WakeFlashHelper.getInstance().onActivityForeground(activity);
                    ForegroundTaskManager.getInstance().onForeground();
                    SuperIntentLauncher.setBackground(App.inBackground);
                    SuperIntentLauncher.cancelNotification();
                    AppUtil.getEventBus().post(new ShakeRegisterEvent(true));
                    AppUtil.getEventBus().post(new IntoForegroundEvent());
                    AnalyticsUtil.flushAndRetry();
                }
                App.activityCount++;
                Logger.log("ActivityLifecycle", "onActivityStarted:" + activity + "visibleActivityCount:" + App.activityCount);
            }

            @Override
            public void onActivityStopped(Activity activity) {
                Logger.log("ActivityLifecycle", "onActivityStopped:" + activity + "visibleActivityCount:" + App.activityCount);
                // The stop is logged even for excluded pages, but their stop leaves the counter
                // untouched, matching the skipped increment in onActivityStarted.
                if (App.this.isExcludedActivity(activity)) {
                    return;
                }
                // 进入后台
                if (--App.activityCount == 0) {
                    Logger.log("---App---", "dev >>background");
                    App.inBackground = true;
                    SuperIntentLauncher.setBackground(true);
                    AppUtil.getEventBus().post(new ShakeRegisterEvent(false));
                    WakeFlashHelper.getInstance().onActivityBackground(activity);
                    ForegroundTaskManager.getInstance().onBackground();
                    AnalyticsUtil.flushOnBackground();
                }
            }
        });
    }

    /**
     * Sets context and delay on the shared receiver before any listener is added;
     * registerNetworkRefresh, called later in onCreate, adds to the same receiver. Pending
     * analytics are retried on type 1 or 2 changes, except the first callback.
     */
    public final void initNetworkReceiver() {
        NetworkChangedReceiver.getInstance().setContext(this);
        NetworkChangedReceiver.getInstance().setDelay(1000);
        NetworkChangedReceiver.getInstance().addListener(new NetworkChangedReceiver.NetworkChangeListener() {
            @Override
            public void onNetworkTypeChanged(int type, boolean firstCallback) {
                if ((type == 2 || type == 1) && !firstCallback) {
                    AnalyticsUtil.retryPending();
                }
            }
        });
    }

    public final void registerNetworkRefresh() {
        NetworkChangedReceiver.getInstance().addListener(new NetworkChangedReceiver.NetworkChangeListener() {
            @Override
            public void onNetworkTypeChanged(int type, boolean firstCallback) {
                // The first callback is skipped; onCreate refreshes the notification itself just
                // before adding this listener.
                if (!firstCallback) {
                    App.this.getNotificationHelper().refresh();
                }
            }
        });
    }

    /**
     * Sets RxJava's global handler for errors that can't reach a subscriber; without one RxJava
     * passes them to the thread's uncaught exception handler. Here they are only logged.
     */
    public final void initRxErrorHandler() {
        io.reactivex.plugins.RxJavaPlugins.setErrorHandler(new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
                Logger.error("", "");
                if (throwable != null) {
                    Logger.error("", "" + throwable.getMessage());
                }
            }
        });
    }

    /**
     * The steps before the process check run in every process; appContext must be set before any
     * helper that calls getInstance.
     */
    @Override
    public void onCreate() {
        super.onCreate();
        installer.onAppCreate();
        appContext = this;
        ContextSetter.setContext(this);
        ChannelUtils.initChannel(appContext);
        String processName = DeviceInfo.getProcessNameByPid(this, android.os.Process.myPid());
        Log.d("---App---", "onCreate: " + processName);
        SpUtil.init(this, "app");
        // Main process only. Order matters where one step uses another's result, such as
        // initDatabase before initDbAsync and initNetworkReceiver before registerNetworkRefresh.
        if (DeviceInfo.getProcessNameByPid(this, android.os.Process.myPid()).equals(getPackageName())) {
            Logger.log("---App---", "onCreate start");
            initHttpClient();
            initSecureCallbacks();
            initLogger();
            initCrashReport();
            FileLogUtil.init();
            initTrackingAsync();
            initDatabase();
            initAccs();
            // Consent-gated setup runs now only if the agreement flag is already stored; otherwise
            // initDeferred has to be called later, and its initialized guard skips any repeat
            // call.
            if (isAgreementDialogShown()) {
                initDeferred();
            }
            hookJurisdiction();
            initScreenMetrics();
            DeviceInfo.getInstance();
            initCrashHandler();
            WakeFlashHelper.getInstance().init(this);
            initHostnameVerifier();
            registerActivityCallbacks();
            if (NetWorkUtil.getInstance().isWifiConnected()) {
                UmengHelper.sendEventUsingAppContext("BL_NETWORK_STATE", "");
            } else if (NetWorkUtil.getInstance().isMobileConnected()) {
                UmengHelper.sendEventUsingAppContext("BL_NETWORK_STATE", "");
            } else {
                UmengHelper.sendEventUsingAppContext("BL_NETWORK_STATE", "");
            }
            AppMainService.requestUpdateNotification(appContext);
            initIpCallback();
            initDbAsync();
            noopHook();
            WifiSdkConfig.enabled = true;
            LocalPushScheduler.getInstance().start();
            initJobScheduler();
            initNetworkReceiver();
            initRxErrorHandler();
            getNotificationHelper().refresh();
            registerNetworkRefresh();
        } else if (!TextUtils.isEmpty(processName) && processName.contains("channel")) {
            FileLogUtil.init();
            initAccs();
            if (isAgreementDialogShown()) {
                registerPush(false);
            }
        } else {
            FileLogUtil.init();
            isAgreementDialogShown();
        }
    }

    /**
     * Passes the low-memory signal to Glide's caches and CacheManager so both can release memory.
     */
    @Override
    public void onLowMemory() {
        super.onLowMemory();
        Logger.info("", "");
        com.bumptech.glide.Glide.get(this).onLowMemory();
        CacheManager.onLowMemory();
    }

    /**
     * Passes each trim level to Glide and CacheManager, which decide how much to release for it.
     */
    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        Logger.info("", "onTrimMemory: " + level);
        com.bumptech.glide.Glide.get(this).onTrimMemory(level);
        CacheManager.onTrimMemory(level);
    }

    /**
     * Requests the device identifiers on an io thread; the callback saves three of them to
     * DeviceInfo whenever they arrive, while the stream emits true right after the request without
     * waiting for them.
     */
    public final void initTrackingAsync() {
        io.reactivex.Observable.create(new ObservableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(ObservableEmitter<Boolean> emitter) throws Exception {
                OaidHelper.IdsCallback ids = new OaidHelper.IdsCallback() {
                    @Override
                    public void onIdsAvailable(String oaid, String vaid, String aaid, String gaid) {
                        Logger.log("App", "" + oaid);
                        DeviceInfo.getInstance().saveMiitIds(vaid, aaid, gaid);
                    }
                };
                OaidHelper IdsHelper = new OaidHelper(ids);
                IdsHelper.requestDeviceIds(App.this);
                emitter.onNext(true);
            }
        }).subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .subscribe(RxTimers.emptyObserver);
    }

    public DaoSession getReadSession() {
        return mDaoSession;
    }

    public DaoSession getWriteSession() {
        return mWDaoSession;
    }

    public final void initCrashReport() {
        CrashReport.initCrashReport(this, "", App.isDebug());
    }

    /**
     * Read and write sessions share one helper and one derived key. The stored seed is written
     * back when absent, so later launches read the same seed and derive the same key for the
     * existing file.
     */
    public final void openDatabase() {
        helper = new DaoMaster.UpgradeOpenHelper(App.this, "appdata.db", null);

        String key = SpUtil.getDefault().getString("", null);
        if (key == null) {
            key = "";
            SpUtil.getDefault().putString("", key);
        }
        String sKey = CipherKeyProvider.derive(key);
        Database dW = helper.getEncryptedWritableDb(sKey);
        Database dR = helper.getEncryptedReadableDb(sKey);
        mDaoSession = new DaoMaster(dR).newSession();
        mWDaoSession = new DaoMaster(dW).newSession();
    }

    /**
     * observeOn moves the map step onto an io thread, so legacy data migration runs off the main
     * thread after onCreate's synchronous initDatabase has opened the sessions.
     */
    public final void initDbAsync() {
        io.reactivex.Observable.just(1)
                .observeOn(io.reactivex.schedulers.Schedulers.io())
                .map(new io.reactivex.functions.Function<Integer, Integer>() {
                    @Override
                    public Integer apply(Integer integer) throws Exception {
                        DbMigrator.migrateLegacyData();
                        return integer;
                    }
                }).subscribe(RxTimers.newEmptyObserver());
    }

    /**
     * Runs the consent-gated setup at most once per process: push in main-process mode, ads, the
     * X5 core and DpAdManager.
     */
    public void initDeferred() {
        if (!initialized) {
            initialized = true;
            registerPush(true);
            noopLegacyStart();
            AdInitializer.initAds(this);
            initX5Core();
            DpAdManager.getInstance().init(this);
        }
    }

    /**
     * Rebuilds the shared HTTP client through newBuilder, which keeps its settings and adds
     * RequestInterceptor. Glide's loader for GlideUrl is swapped for OverrideUrlLoader so image
     * requests go through it too. It runs first in main-process setup, before other requests are
     * made.
     */
    public final void initHttpClient() {
        HttpRequestBuilder.setConverter(new ResponseDataDecoder());
        HttpRequestBuilder.setClient(
                HttpRequestBuilder.getClient().newBuilder()
                        .addInterceptor(new RequestInterceptor())
                        .build()
        );
        Glide.get(this).getRegistry().replace(GlideUrl.class, InputStream.class, new OverrideUrlLoader.Factory());
    }

    /**
     * Also starts location with GoogleLocationManager; the crash screen is installed only when
     * isDebug is true.
     */
    public final void initCrashHandler() {
        LocationController.getInstance().initialize(appContext, GoogleLocationManager.getInstance());
        if (App.isDebug()) {
            CustomActivityOnCrash.install(this);
        }
    }

    /**
     * Caches the default display's pixel size and density on this instance and in DensityUtil's
     * static fields, plus the size in dp through DensityUtil.px2dp. It runs once from onCreate, so
     * these values are not refreshed here after a configuration change.
     */
    public final void initScreenMetrics() {
        DisplayMetrics metrics = new DisplayMetrics();
        WindowManager windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        windowManager.getDefaultDisplay().getMetrics(metrics);
        screenWidth = metrics.widthPixels;
        screenHeight = metrics.heightPixels;
        DensityUtil.density = metrics.density;
        DensityUtil.densityDpi = metrics.densityDpi;
        DensityUtil.widthPixels = screenWidth;
        DensityUtil.heightPixels = screenHeight;
        DensityUtil.widthDp = DensityUtil.px2dp(getApplicationContext(), metrics.widthPixels);
        DensityUtil.heightDp = DensityUtil.px2dp(getApplicationContext(), metrics.heightPixels);
    }
}
