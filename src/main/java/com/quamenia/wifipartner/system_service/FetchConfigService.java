/*
 * Fetches the online parameters and the menu configuration together when the service is created,
 * and stops itself once both have succeeded. Each fetch callback posts message 1 (parameters) or 2
 * (menus) to a main-thread handler, on success or on error. The handler marks that side done and
 * calls onConfigLoaded. When both sides are done, the post-load setup runs and message 3 checks
 * whether both succeeded. After a failure, a connectivity receiver refetches on the next usable
 * network change. Speed-test urls are fetched once, outside this cycle.
 */
package com.quamenia.wifipartner.system_service;

import android.annotation.SuppressLint;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;

import com.quamenia.wifipartner.App;
import com.quamenia.wifipartner.connection.utils.NetWorkUtil;
import com.quamenia.wifipartner.event.OmcRequestSuccessEvent;
import com.quamenia.wifipartner.model.OnlineParamsModel;
import com.quamenia.wifipartner.model.WiFiBaseModel;
import com.quamenia.wifipartner.newspeed.SpeedModel;
import com.dradera.menu.model.NewMenuDataModel;

import app.util2.Logger;
import app.util2.SpUtil;
import app.util2.StorageCache;
import app.wake.WakeFlashHelper;
import app.util3.AppDataCache;
import app.util3.AppUtil;
import app.util3.DownloadCache;
import app.util3.OnlineParamsRepository;
import app.util3.PrefsHelper;
import app.util3.RvRuleConfig;
import app.util3.SchemeHandler;
import app.wifi.core.utils.StartupHelper;
import app.wifi.manager.GoldRewardManager;
import app.menu.WifiHeaderFuncMenu;
import g.x.a.receiver.BroadReceiveManager;
import app.ad.AdInitializer;
import app.umeng.UmengHelper;

import io.reactivex.functions.Consumer;

import java.util.List;

/**
 * @desc : 获取配置
 */
public class FetchConfigService extends Service {

    /**
     * True from startFetching until message 2 (the menu result) is handled; while it is set, the
     * connectivity receiver skips a refetch.
     */
    public boolean loading = false;

    /**
     * Index 0 is the online-params fetch and index 1 the menu fetch; true means that fetch has
     * finished, whether it succeeded or not.
     */
    public boolean[] configLoaded = {false, false};
    public ConnectivityReceiver2 connectivityReceiver;
    /**
     * Set only on success; index 0 by the menu fetch and index 1 by the online-params fetch, the
     * reverse of configLoaded. Both true is what lets the service stop.
     */
    public boolean[] fetchSucceeded = {false, false};

    /**
     * Bound to the main looper so flag updates and onConfigLoaded run on one thread, whatever
     * thread the fetch callbacks arrive on.
     */
    public Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    configLoaded[0] = true;
                    if (StartupHelper.needsConfigSync(App.appContext)) {
                        StartupHelper.syncConfig(App.appContext);
                    }
                    break;
                case 2:
                    configLoaded[1] = true;
                    break;
                case 3:
                    // Reached only from onConfigLoaded after both fetches finished; if either
                    // failed, the service keeps running with the listener that onConfigFailed
                    // registered.
                    if (checkAllFetched()) {
                        Logger.info("FetchConfigService", "在参、菜单配置获取成功, 取消网络监听、关闭后台服务");
                        unregisterNetworkListener();
                        FetchConfigService.this.stopSelf();
                    }
                    return;
                default:
                    return;
            }
            onConfigLoaded();
            if (msg.what == 2) {
                loading = false;
            }
        }
    };
    /**
     * Called from an error callback just before it posts message 1 or 2, whose handling sets this
     * same entry back to true; the lasting effect is the network listener.
     */
    public final void onConfigFailed(int index) {
        Logger.info("FetchConfigService", "拉取配置失败, 注册网络监听");
        configLoaded[index] = false;
        registerNetworkListener();
    }

    public final void sendConfigDone() {
        handler.sendEmptyMessage(3);
    }

    public final void fetchMenus() {
        OnlineParamsRepository.getInstance().fetchMenuData(false).subscribe(new Consumer<WiFiBaseModel<NewMenuDataModel>>() {
            @Override
            public void accept(WiFiBaseModel<NewMenuDataModel> result) throws Exception {
                Logger.debug("FetchConfigService", "fetchNewMenus->onNext: " + result.toString());
                fetchSucceeded[0] = true;
                // Null data means the server had nothing newer; it still counts as success and
                // still posts message 2.
                if (result.data == null) {
                    Logger.debug("FetchConfigService", "fetchMenus->onNext: 本地菜单数据已经是最新的了");
                    handler.sendEmptyMessage(2);
                    return;
                }
                OnlineParamsRepository.getInstance().setOmcMenuSignature(result.data.signature);
                // Url lists are read before and after putMenuData replaces the cached menus, and
                // each url of the earlier list missing from the later one is removed from
                // StorageCache. For example, earlier [a, b] and later [b, c] removes a. With the
                // legacy rule on, nothing is removed.
                List<String> picCache = AppDataCache.getInstance().getPicUrls();
                List<String> videoCache = AppDataCache.getInstance().getVideoUrls();
                AppDataCache.getInstance().putMenuData("CACHE_NEW_ALL_MENUS", result.data);
                if (picCache != null && !picCache.isEmpty() && !RvRuleConfig.getInstance().isLegacyRvRule()) {
                    List<String> curPic = AppDataCache.getInstance().getPicUrls();
                    for (String url : picCache) {
                        if (curPic == null || curPic.isEmpty() || -1 == curPic.indexOf(url)) {
                            StorageCache.getInstance(App.appContext).remove(url);
                        }
                    }
                }
                if (videoCache != null && !videoCache.isEmpty() && !RvRuleConfig.getInstance().isLegacyRvRule()) {
                    List<String> curVideo = AppDataCache.getInstance().getVideoUrls();
                    for (String url : videoCache) {
                        if (curVideo == null || curVideo.isEmpty() || -1 == curVideo.indexOf(url)) {
                            StorageCache.getInstance(App.appContext).remove(url);
                        }
                    }
                }
                AdInitializer.init(App.appContext);
                handler.sendEmptyMessage(2);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                Logger.debug("FetchConfigService", "fetchNewMenus->onError");
                throwable.printStackTrace();
                onConfigFailed(1);
                // Posting message 2 on error too lets the handler count the menu side as finished,
                // so onConfigLoaded can still fire and loading is cleared.
                handler.sendEmptyMessage(2);
            }
        });
    }

    /**
     * On each connectivity change it unregisters itself once both fetches have succeeded, waits
     * while a fetch is running, and otherwise refetches both when a network is available.
     */
    public class ConnectivityReceiver2 extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            Logger.info("FetchConfigService", "网络状态改变");
            if (checkAllFetched()) {
                Logger.info("FetchConfigService", "所有配置获取成功, 不重新获取配置, 取消网络监听");
                unregisterNetworkListener();
            } else if (loading) {
                Logger.info("FetchConfigService", "正在加载配置, 不重新获取配置");
            } else if (!NetWorkUtil.getInstance().isNetworkAvailable()) {
                Logger.info("FetchConfigService", "网络不可用");
            } else {
                Logger.info("FetchConfigService", "重新获取在参、菜单配置");
                clearRefetchState();
                startFetching();
            }
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        DownloadCache.getInstance().clearCache();
        startFetching();
        fetchSpeedUrls();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @SuppressLint("CheckResult")
    public final void fetchOnlineParams() {
        OnlineParamsRepository.getInstance().fetchOnlineParams().subscribe(new Consumer<WiFiBaseModel<OnlineParamsModel>>() {
            @Override
            public void accept(WiFiBaseModel<OnlineParamsModel> result) throws Exception {
                // CACHE_ONLINE_FAILURE holds the outcome of the latest online-params fetch: false
                // here, true in the error callback.
                PrefsHelper.getInstance().putPref("CACHE", "CACHE_ONLINE_FAILURE", Boolean.valueOf(false));
                Logger.debug("FetchConfigService", "fetchOnlineParam-> onNext " + result.toString());
                UmengHelper.sendEventUsingAppContext("BL_GETONLINEPARAM", "获取成功");
                fetchSucceeded[1] = true;
                if (result.data == null) {
                    Logger.debug("FetchConfigService", "fetchOnlineParam->onNext: 本地数据已经是最新的");
                    handler.sendEmptyMessage(1);
                    return;
                }
                result.data.parameters.get("DanMuListByConnSucc");
                OnlineParamsRepository.getInstance().saveOnlineParams(result.data.parameters);
                OnlineParamsRepository.getInstance().setOnlineParamSignature(result.data.signature);
                handler.sendEmptyMessage(1);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                Logger.debug("FetchConfigService", "onError");
                throwable.printStackTrace();
                UmengHelper.sendEventUsingAppContext("BL_GETONLINEPARAM", "获取失败");
                onConfigFailed(0);
                handler.sendEmptyMessage(1);
                PrefsHelper.getInstance().putPref("CACHE", "CACHE_ONLINE_FAILURE", Boolean.valueOf(true));
            }
        });
    }

    /**
     * The flags are reset before both fetches start, so results from an earlier round cannot make
     * onConfigLoaded or checkAllFetched fire early.
     */
    public final void startFetching() {
        configLoaded[0] = false;
        configLoaded[1] = false;
        fetchSucceeded = new boolean[]{false, false};
        loading = true;
        fetchOnlineParams();
        fetchMenus();
    }

    public final void clearRefetchState() {
    }

    public final boolean checkAllFetched() {
        return fetchSucceeded[0] && fetchSucceeded[1];
    }

    public final void registerNetworkListener() {
        // The null check stops a second failure from registering a second receiver;
        // unregisterNetworkListener clears the field so a later failure can register again.
        if (connectivityReceiver != null) {
            Logger.info("FetchConfigService", "网络监听不为空, 不重复注册");
            return;
        }
        IntentFilter filter = new IntentFilter();
        filter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
        connectivityReceiver = new ConnectivityReceiver2();
        registerReceiver(connectivityReceiver, filter);
    }

    public final void fetchSpeedUrls() {
        // The stored signature is sent with the request. The new signature and urls are saved only
        // when the response carries data, and errors are ignored, so this fetch never affects when
        // the service stops.
        String signature = PrefsHelper.getInstance().getPref("CACHE", "SPEED_URL_SIGNATURE", "");
        AppUtil.getDataManager().getApi().requestSpeedUrls(signature).subscribeOn(io.reactivex.schedulers.Schedulers.io()).subscribe(new Consumer<WiFiBaseModel<SpeedModel>>() {
            @Override
            public void accept(WiFiBaseModel<SpeedModel> result) throws Exception {
                if (result != null && result.data != null) {
                    PrefsHelper.getInstance().putPref("CACHE", "SPEED_URL_SIGNATURE", result.data.signature);
                    AppDataCache.getInstance().cacheSpeedUrls(result.data.urls);
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
            }
        });
    }

    public final void unregisterNetworkListener() {
        if (connectivityReceiver != null) {
            try {
                // unregisterReceiver throws if the receiver is not registered; the exception is
                // logged and the field is still cleared.
                unregisterReceiver(connectivityReceiver);
            } catch (Exception e) {
                e.printStackTrace();
            }
            connectivityReceiver = null;
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    public final void onConfigLoaded() {
        if (configLoaded[0] && configLoaded[1]) {
            Logger.debug("FetchConfigService", "在参和菜单全部加载结束");
            // Message 3 is queued, so the stop check runs after the rest of this setup and after
            // the handler clears loading.
            sendConfigDone();
            GoldRewardManager.getInstance().loadRewardParam();
            AppUtil.getEventBus().post(new OmcRequestSuccessEvent());
            WakeFlashHelper.getInstance().parseConfig();
            BroadReceiveManager.getInstance().register(App.appContext);
            WifiHeaderFuncMenu mWifiHeaderFuncMenu = new WifiHeaderFuncMenu(App.appContext);
            if (mWifiHeaderFuncMenu.findDefaultMenuWrap() != null) {
                // connectTimes is seeded with the default menu index only when nothing is stored
                // yet (-1 means unset). SchemeHandler is marked busy when a default menu exists
                // and not busy otherwise.
                int connectTimes = SpUtil.getDefault().getInt("connectTimes", -1);
                if (connectTimes == -1) {
                    SpUtil.getDefault().putInt("connectTimes", mWifiHeaderFuncMenu.getDefaultIndex());
                }
                SchemeHandler.getInstance().setBusy(true);
                return;
            }
            SchemeHandler.getInstance().setBusy(false);
        }
    }

    /**
     * Starting a service that is already running does not rerun onCreate, so a call during a
     * pending round starts no new fetch.
     */
    public static void startFetchService(final Context context) {
        Intent service = new Intent(context, FetchConfigService.class);
        context.startService(service);
    }
}
