/*
 * Starts and stops the Wi-Fi SDK as a singleton and tracks which Android contexts want which Wi-Fi
 * notifications. initSDK stores the application context and credentials and starts storage, scan
 * handling, location and the connectivity receiver. destroySDK unwinds this and resets the static
 * state so initSDK can run again. registerFunction and unregisterFunction keep a per-context
 * bitmask in contextContents and reference-count the system broadcast receivers, so each receiver
 * stays registered only while some context needs it. Callbacks are attached to an already
 * registered context through addConnectCallback and addStateCallback.
 */
package app.wifi2;

import android.content.Context;
import android.content.IntentFilter;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;

import com.galsanix.www.wificonnect.wificonnect.receiver.ConnectivityReceiver;
import com.galsanix.www.wificonnect.wificonnect.receiver.NetworkStateChangedBroadcastReceiver;
import com.galsanix.www.wificonnect.wificonnect.receiver.SupplicantStateChangedBroadcastReceiver;
import com.galsanix.www.wificonnect.wifistate.receiver.WiFiStateChangedBroadcastReceiver;

import app.config2.ApiConfig;
import app.location.LocationController;
import app.location.LocationService;
import app.net.ApiCredentials;
import app.util2.Logger;
import app.wifi.base.WiFiContext;
import app.wifi.callback.WiFiCallbackBase;
import app.wifi.connect.WifiConnectManager;
import app.wifi.dao.WiFiDao;
import app.wificonnect.callback.WiFiConnectCallback;
import app.wificonnect.scan.WiFiScanHandler;
import g.x.a.callbacks.WifiStateCallback;

import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

public class WifiSdkManager {
    public final String TAG = "ZLSdkWiFiSdkManager";

    /**
     * Set by getInstance and cleared by destroySDK, after which getInstance builds a fresh manager
     * with no registrations.
     */
    public static WifiSdkManager instance;
    /**
     * Set by initSDK and cleared by destroySDK; initSDK refuses to run when it is non-null while
     * initialized is false.
     */
    public static Context appContext;
    public static boolean initialized;
    public WifiManager wifiManager;
    /**
     * Filled lazily by getConfiguredNetworks; clearConfiguredNetworks nulls it so the next call
     * reloads from the system.
     */
    public List<WifiConfiguration> configuredNetworks;

    public ConnectivityReceiver connectivityReceiver;
    /** 监听WiFi启动状态的广播 */
    public WiFiStateChangedBroadcastReceiver wifiStateReceiver;
    /** 也是监听WiFi连接状态，但监听内容更详细 */
    public SupplicantStateChangedBroadcastReceiver supplicantStateReceiver;
    public NetworkStateChangedBroadcastReceiver networkStateReceiver;

    /**
     * Keyed by Context.hashCode() rather than by the context object, so lookups need the same hash
     * that was used at registration.
     */
    public ConcurrentHashMap<Integer, WiFiContext> contextContents = new ConcurrentHashMap<>();
    public boolean scanning;

    /**
     * Both hold epoch milliseconds for canScan and start at 0, so before any init or registration
     * their 3-second windows have long passed.
     */
    public long lastInitTime = 0;
    public long lastSupplicantRegisterTime = 0;

    /**
     * Number of signal buckets for calculateLevel; the default of 40 gives levels 0 to 39.
     */
    public int levelCount = 40;
    /**
     * Counts the registrations holding the wifi-state receiver (bit 2) and the supplicant and
     * network-state receivers (bit 4); those receivers exist only while their count is above zero.
     */
    public AtomicInteger wifiStateRegisterCount = new AtomicInteger();
    public AtomicInteger wifiConnectRegisterCount = new AtomicInteger();

    public WifiSdkManager() {

    }

    public synchronized static WifiSdkManager getInstance() {
        if (instance == null) {
            instance = new WifiSdkManager();
        }
        return instance;
    }

    public static interface StateCallback {
        void onStateChanged(int newState);
    }

    public StateCallback stateCallback;

    public static Context getAppContext() {
        return appContext;
    }

    public void addConnectCallback(Context context, final WiFiConnectCallback wiFiConnectCallback) {
        if (null == context) {
            return;
        }
        //连接回调插入到回调列表的最前面
        WiFiContext wiFiContext = contextContents.get(context.hashCode());
        // A context not yet registered through registerFunction has no entry, so the callback is
        // silently dropped; a callback already in the list is not added again.
        if (wiFiContext != null) {
            if (!wiFiContext.getWifiCallbacks().contains(wiFiConnectCallback)) {
                wiFiContext.getWifiCallbacks().add(0, wiFiConnectCallback);
            }
        }
    }

    public void addStateCallback(Context context, WifiStateCallback wiFiStateCallback) {
        if (context == null) {
            return;
        }
        WiFiContext wiFiContext = contextContents.get(context.hashCode());
        // Same precondition as addConnectCallback, but the callback is appended to the end of the
        // list rather than placed at the front.
        if (wiFiContext != null) {
            if (!wiFiContext.getWifiCallbacks().contains(wiFiStateCallback)) {
                wiFiContext.getWifiCallbacks().add(wiFiStateCallback);
            }
        }
    }

    public synchronized void clearConfiguredNetworks() {
        if (configuredNetworks != null)
            configuredNetworks.clear();
        configuredNetworks = null;
    }

    public void destroySDK() {
        Logger.debug(TAG, "destroySDK ");
        LocationController.getInstance().destroy();
        WifiConnectManager.getInstance().clearListener();

        //结束Wifi状态回调
        Object[] functions = contextContents.keySet().toArray();
        // Iterates a snapshot of the keys because unregisterFunction removes entries; each context
        // is unregistered with its full mode, so its bits are taken off the shared receiver
        // counts.
        for (Object object : functions) {
            WiFiContext wiFiContext = contextContents.get(object);
            unregisterFunction(wiFiContext.getContext(), wiFiContext.getFunctionMode());
        }
        contextContents.clear();
        unregisterConnectivityReceiver();
        SystemStateDispatcher.getHandler().releaseScanManager();
        WiFiDao.release();

        // Resetting these static fields lets initSDK pass its guards again and lets getInstance
        // create a new manager.
        appContext = null;
        instance = null;
        initialized = false;
    }

    public StateCallback getCallback() {
        return stateCallback;
    }

    public int getLevelCount() {
        return levelCount;
    }

    public WifiManager getWifiManager() {
        if (wifiManager == null) {
            // Double-checked lazy lookup; it reads appContext, so it must run after initSDK.
            synchronized (WifiManager.class) {
                if (wifiManager == null) {
                    wifiManager = (WifiManager) appContext.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
                }
            }
        }

        return wifiManager;
    }


    /**
     * Once a non-null list is cached, later calls return it whatever wifiManager is passed; if the
     * system returns null or throws, nothing is cached and the next call tries again.
     */
    public List<WifiConfiguration> getConfiguredNetworks(WifiManager wifiManager) {
        //已保存的WiFi配置，首次获取后缓存
        if (configuredNetworks == null) {
            List<WifiConfiguration> wifiConfigurations = null;

            if (wifiManager != null) {
                try {
                    wifiConfigurations = wifiManager.getConfiguredNetworks();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (wifiConfigurations != null)
                    configuredNetworks = Collections.synchronizedList(wifiConfigurations);
            }
        }
        return configuredNetworks;
    }

    /**
     * 初始化结果:
     * true : 初始化成功
     * false: 初始化失败
     */
    public boolean initSDK(Context context, String appId, String appKey, String aesKey, LocationService locationService) {
        Logger.info(TAG, "initSDK ,version 1.1.6  locationManager :" + locationService);
        // A repeated call after success reports success without redoing any setup.
        if (initialized) {
            return true;
        }
        // Reached only when appContext is set while initialized is false, for example when an
        // earlier initSDK stopped after storing the context; it refuses rather than overwriting
        // that state.
        if (appContext != null) {
            Logger.warn(TAG, "initSDK call twice, make sure you have call destroySDK!");
            return false;
        }
        if (context == null) {
            return false;
        }

        // Keeps the application context, not the caller's, so a passed-in Activity is not held by
        // this static field.
        appContext = context.getApplicationContext();
        ApiCredentials.appId = appId;
        ApiCredentials.appKey = appKey;
        ApiCredentials.aesKey = aesKey;
        WiFiDao.init(appContext);

        WifiEventHandler.setListeners(contextContents);
        WifiEventHandler.setListeners(contextContents);
        SystemStateDispatcher.getHandler().setWifiScanManager(new WiFiScanHandler(getAppContext()));
        LocationController.getInstance().initialize(context, locationService);
        registerConnectivityReceiver();
        LocationController.getInstance().startLocating();
        
        // Opens the 3-second window in which canScan returns true regardless of receiver
        // registration.
        lastInitTime = System.currentTimeMillis();
        WifiReporter.getInstance().release();
        ApiConfig.getInstance().setTertiaryHostMode(false);

        // Set last, so an exception in any step above leaves initialized false.
        initialized = true;
        return true;
    }

    public boolean isScanning() {
        return scanning;
    }

    /**
     * 注册Wifi连接关系监听广播
     */
    public final void registerConnectivityReceiver() {
        if (null != appContext) {
            // Drops any earlier receiver first, so repeated calls never leave two connectivity
            // receivers registered.
            this.unregisterConnectivityReceiver();
            this.connectivityReceiver = new ConnectivityReceiver();
            IntentFilter filter = new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE");
            appContext.registerReceiver(connectivityReceiver, filter);
        }
    }

    /**
     * FUNCTION_MODE_WIFI_STATE_CHANGE = 0x0002; wifi状态变化
     * FUNCTION_MODE_CONNECT_STATE_CHANGE = 0x0004; 连接状态变化
     */
    public void registerFunction(Context context, int functionMode) {
        // Calls made before initSDK or after destroySDK are ignored, because appContext is null
        // then.
        if (context == null || appContext == null || contextContents == null) {
            return;
        }
        synchronized (contextContents) {
            WiFiContext wiFiContext = contextContents.get(context.hashCode());
            //注册功能
            if (null == wiFiContext) {
                wiFiContext = new WiFiContext(context, functionMode);
                contextContents.put(context.hashCode(), wiFiContext);
            } else {
                // An existing registration gains the new bits by OR, e.g. mode 2 and then mode 4
                // give 6.
                wiFiContext.setFunctionMode(wiFiContext.getFunctionMode() | functionMode);
            }
            if (2 == (functionMode & 2)) {
                // Only the first holder of bit 2 creates and registers the receiver; later calls
                // just raise the count, e.g. two calls with mode 2 give a count of 2 and one
                // receiver.
                if (wifiStateRegisterCount.get() == 0) {
                    Logger.info("WiFi连接重要节点", "注册网络状态监听");
                    this.wifiStateReceiver = new WiFiStateChangedBroadcastReceiver();
                    IntentFilter filter = new IntentFilter(WifiManager.WIFI_STATE_CHANGED_ACTION);
                    appContext.registerReceiver(wifiStateReceiver, filter);
                }
                wifiStateRegisterCount.incrementAndGet();
            }
            if (4 == (functionMode & 4)) {
                if (this.wifiConnectRegisterCount.get() == 0) {
                    this.supplicantStateReceiver = new SupplicantStateChangedBroadcastReceiver();
                    IntentFilter filter1 = new IntentFilter(WifiManager.SUPPLICANT_STATE_CHANGED_ACTION);
                    appContext.registerReceiver(supplicantStateReceiver, filter1);
                    this.networkStateReceiver = new NetworkStateChangedBroadcastReceiver();
                    IntentFilter stateFilter = new IntentFilter(WifiManager.NETWORK_STATE_CHANGED_ACTION);
                    appContext.registerReceiver(networkStateReceiver, stateFilter);
                    // Marks when the connection receivers went live; canScan refuses scans for the
                    // next 3 seconds unless initSDK ran within its own 3-second window.
                    this.lastSupplicantRegisterTime = System.currentTimeMillis();
                }
                this.wifiConnectRegisterCount.incrementAndGet();
            }
        }

    }

    public void setUserId(String userId) {
        ApiCredentials.version = userId;
    }

    public void setTrackingEnabled(boolean enabled) {
        ApiConfig.getInstance().setTestMode(enabled);
    }

    /**
     * The init window is checked first and overrides the registration window. E.g. init at 0 and
     * receivers at 1000, a query at 2000 gives true; init at 0 and receivers at 10000, a query at
     * 11000 gives false, and one at 13500 gives true.
     */
    public boolean canScan() {
        long currentTimeMillis = System.currentTimeMillis();
        if (currentTimeMillis - lastInitTime < 3000L) {
            return true;
        }
        if (currentTimeMillis - lastSupplicantRegisterTime < 3000L) {
            return false;
        }
        return true;
    }

    /**
     * @param context      注册对象
     * @param functionMode 要注销的功能模式
     */
    public void unregisterFunction(Context context, int functionMode) {
        if (context == null || appContext == null || contextContents == null) {
            return;
        }
        synchronized (contextContents) {
            WiFiContext wiFiContext = contextContents.get(context.hashCode());
            if (null == wiFiContext) {
                return;
            }

            Logger.debug(TAG, "unRegisterFunction mWiFiContextContents = " + contextContents.size());

            // Mask 0xfffd clears bit 2 and keeps the other low bits, e.g. mode 6 becomes 4.
            if (2 == (functionMode & 2)) {
                //注销Wifi状态回调;
                wiFiContext.setFunctionMode(wiFiContext.getFunctionMode() & 0xfffd);
                // The count is shared by all contexts; the receiver is unregistered only when the
                // last holder leaves.
                if (wifiStateRegisterCount.get() < 1) {
                    Logger.warn(TAG, "FUNCTION_MODE_WIFI_STATE_CHANGE function not register!" +
                            "please make sure you register it first!");
                } else {
                    wifiStateRegisterCount.decrementAndGet();
                    if (wifiStateRegisterCount.get() == 0) {
                        appContext.unregisterReceiver(wifiStateReceiver);
                        wifiStateReceiver = null;
                        Logger.debug(TAG, "mWifiStateChangeFunctionRegister is 0");
                    }
                }

                try {
                    // Removes every WifiStateCallback of this context, including any added by
                    // addStateCallback.
                    Iterator<WiFiCallbackBase> iterator = wiFiContext.getWifiCallbacks().iterator();
                    while (iterator.hasNext()) {
                        WiFiCallbackBase next = iterator.next();
                        if (next instanceof WifiStateCallback) {
                            iterator.remove();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (4 == (functionMode & 4)) {
                // Mask 0xfffb clears bit 4, e.g. mode 6 becomes 2.
                wiFiContext.setFunctionMode(wiFiContext.getFunctionMode() & 0xfffb);
                if (wifiConnectRegisterCount.get() < 1) {
                    Logger.warn(TAG, "FUNCTION_MODE_WIFI_STATE_CHANGE function not register!" +
                            "please make sure you register it first!");
                } else {
                    wifiConnectRegisterCount.decrementAndGet();
                    if (wifiConnectRegisterCount.get() == 0) {
                        // Both connection receivers are registered together when the count is 0,
                        // so they are released together here.
                        appContext.unregisterReceiver(networkStateReceiver);
                        appContext.unregisterReceiver(supplicantStateReceiver);
                        networkStateReceiver = null;
                        supplicantStateReceiver = null;
                        Logger.debug(TAG, "mWifiConnectFunctionRegisterCount is 0");
                    }
                }

                try {
                    Iterator<WiFiCallbackBase> iterator = wiFiContext.getWifiCallbacks().iterator();
                    while (iterator.hasNext()) {
                        WiFiCallbackBase next = iterator.next();
                        if (next instanceof WiFiConnectCallback) {
                            iterator.remove();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // The entry is removed and cleared only when no bits remain, so a partial unregister
            // keeps the other kind of callback.
            if (wiFiContext.getFunctionMode() == 0) {
                contextContents.remove(context.hashCode());
                wiFiContext.clear();
            }
        }
    }


    public final void unregisterConnectivityReceiver() {
        // Skipping when nothing is held avoids the IllegalArgumentException that
        // unregisterReceiver throws for an unknown receiver; the field is nulled either way.
        if (this.connectivityReceiver != null && appContext != null) {
            appContext.unregisterReceiver(connectivityReceiver);
        }
        this.connectivityReceiver = null;
    }

    /**
     * Maps RSSI linearly from the -100..-55 dBm range onto 0..levelCount-1 and truncates. E.g. -70
     * with 40 buckets gives (30*39)/45 = 26; -100 or below gives 0, and -55 or above gives 39.
     */
    public static int calculateLevel(int level, int levelCount) {
        if (level <= -100) {
            return 0;
        } else if (level >= -55) {
            return levelCount - 1;
        } else {
            float position = (float) (level - -100) * (float) (levelCount - 1) / (float) ((-55) - (-100));
            return (int) position;
        }
    }

}
