/*
 * Drives one Wi-Fi connection attempt at a time, with the target access point held as shared state
 * on a lazily created singleton. connectWiFi records the target and marks it connecting. It then
 * posts message 11 carrying the context to SystemStateDispatcher and arms the delayed messages 13
 * and 12. doConnect reads the stored target, picks a connect method and calls WifiConnector with a
 * saved configuration, a scan result, or the raw SSID, BSSID and capabilities. Each WifiConnector
 * result goes through reportConnectFailure, which turns known error codes into a failure callback
 * through WifiEventHandler. As an OccupyCallback, the class also passes occupancy results and
 * errors on to the registered WiFiOccupyCallback.
 */
package app.wifi.connect;

import android.content.Context;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Message;
import android.text.TextUtils;

import com.galsanix.www.interactive.been.WiFiOccupy;
import com.galsanix.www.wificonnect.AccessPoint;
import com.galsanix.www.wificonnect.wificonnect.model.WiFiConnectFailureCodeMsgEntity;

import app.util2.Logger;
import app.callback2.OccupyCallback;
import app.wifi2.WifiEventHandler;
import app.wifi.util.WifiUtils;
import app.wifi.util.ApRecordStore;
import app.wifi2.WifiSdkManager;
import app.wifi.callback.WiFiOccupyCallback;
import app.wifi2.SystemStateDispatcher;
import app.wifi.model.StateFlag;
import app.wifi.cache.AccessPointCache;
import app.wificonnect.message.IntentMessage;
import app.wifi.sdk.connect.network.config.WifiConnector;

import java.util.ArrayList;
import java.util.List;

public class WifiConnectManager implements OccupyCallback {
    /**
     * Target of the current attempt, shared by every method below. It stays null until connectWiFi
     * is called with a non-null access point and context. doConnect, reportConnectFailure and
     * onError all read it.
     */
    public AccessPoint currentAccessPoint = null;
    /**
     * Optional receiver for occupancy results; each callback checks it for null, so results are
     * dropped while none is set.
     */
    public WiFiOccupyCallback listener = null;
    /**
     * Created on first getInstance call; the synchronized static method makes concurrent first
     * calls share one object.
     */
    public static WifiConnectManager instance;
    /**
     * When false, connectWiFi arms only the per-access-point timeout (message 13) and skips the
     * 15-second check (message 12).
     */
    public boolean checkTimerEnabled = true;
    /**
     * Read by setupConnectTimeout and multiplied by 1000, so the default of 20 gives a 20000 ms
     * delay before message 13 is delivered.
     */
    public int connectTimeoutSeconds = 20;
    /**
     * Reset at the start of every doConnect, so its state never carries over from an earlier
     * attempt.
     */
    public final StateFlag scanTracker = new StateFlag();

    public static synchronized WifiConnectManager getInstance() {
        if (instance == null) {
            instance = new WifiConnectManager();
        }
        return instance;
    }

    @Override
    public void onOccupyLoaded(List<WiFiOccupy> list) {
        if (listener != null) {
            listener.onOccupiedList(list);
        }
    }

    @Override
    public void onError(int errorPos, String msg) {
        if (listener != null && currentAccessPoint != null) {
            String ssid = currentAccessPoint.getSSID();
            String mac = currentAccessPoint.getBSSID();
            String password = currentAccessPoint.getmPassword();
            String securityName = WifiUtils.getSecurityName(currentAccessPoint.getSecurity());
            WiFiOccupy wiFiOccupy = new WiFiOccupy();
            wiFiOccupy.ssid = ssid;
            wiFiOccupy.bssid = mac;
            wiFiOccupy.password = password;
            wiFiOccupy.password_type = securityName;
            List<WiFiOccupy> lst = new ArrayList<>();
            lst.add(wiFiOccupy);
            listener.onOccupyDetail(String.valueOf(errorPos), msg, lst);
        }
    }

    public void clearListener() {
        this.listener = null;
    }

    public void setListener(WiFiOccupyCallback listener) {
        this.listener = listener;
    }

    /**
     * Removes pending message-13 entries keyed by point as the token. That is the same object
     * setupConnectTimeout stores as obj, so only that access point's timeout is dropped.
     */
    public void cancelConnectTimeout(AccessPoint point) {
        SystemStateDispatcher.cancelMessagesWithToken(13, point);
        Logger.debug("ZLSdkWiFiConnectManager", "cancleConnectTimeout");
    }

    public synchronized AccessPoint getCurrentAccessPoint() {
        return this.currentAccessPoint;
    }

    public synchronized void connectWiFi(Context context, AccessPoint accessPoint) {
        // This runs before the null check. A call with a null access point or context still
        // cancels the old timeout but leaves currentAccessPoint unchanged.
        cancelConnectTimeout(currentAccessPoint);
        if (accessPoint != null && context != null) {
            this.currentAccessPoint = accessPoint;
            // The previous result is cleared before the status becomes CONNECTING. Otherwise a
            // stale status could block the guarded setmLastConnectStatus calls in
            // reportConnectFailure.
            this.currentAccessPoint.clearLastConnectStatus();
            this.currentAccessPoint.setOperationStatus(AccessPoint.OperationStatus.CONNECTING);
            // originConnectMethod is copied only while connectCount is 0; once the count is
            // non-zero, the first recorded method is kept.
            if (accessPoint.getStatus().connectCount == 0) {
                this.currentAccessPoint.getStatus().originConnectMethod = accessPoint.getmConnectMethod();
            }

            if (Logger.debugEnabled) {
                Logger.debug("ZLSdkWiFiConnectManager", "connectWiFi:" + accessPoint.getSSID() + ", bssid: " + accessPoint.getBSSID());
            }
            // Message 11 carries the context as obj, so whatever handles it receives the caller's
            // context.
            Message msg1 = Message.obtain();
            msg1.what = 11;
            msg1.obj = context;
            SystemStateDispatcher.sendMessage(msg1);
            // The timeout is armed for the new access point after the old one was cancelled above.
            // This leaves at most one message 13 per connectWiFi call for the target.
            setupConnectTimeout(accessPoint);
            if (this.checkTimerEnabled) {
                scheduleTimeoutCheck();
            }
        }
    }

    public final void setupConnectTimeout(AccessPoint accessPoint) {
        // The access point is attached as obj so that cancelConnectTimeout can later remove
        // exactly this message by token.
        Message connectTimeout = SystemStateDispatcher.obtainMessage(13);
        connectTimeout.obj = accessPoint;
        SystemStateDispatcher.sendMessageDelayed(connectTimeout, this.connectTimeoutSeconds * 1000);
        Logger.debug("ZLSdkWiFiConnectManager", "setupConnectTimeout ");
    }

    public final void scheduleTimeoutCheck() {
        // Any earlier message 12 is removed first, so repeated connectWiFi calls restart a single
        // 15000 ms window instead of stacking several checks.
        SystemStateDispatcher.cancelMessages(12);
        Message msg = Message.obtain();
        msg.what = 12;
        SystemStateDispatcher.sendMessageDelayed(msg, 15000L);
    }

    public void doConnect(Context context) {
        // Per-attempt state is cleared: the scan tracker and WifiConnector's shared network id map
        // both start empty for this attempt.
        this.scanTracker.reset();
        WifiConnector.networkIdMap.clear();
        // The field is copied into a local so that the null check and the branches below use one
        // reference.
        AccessPoint currentAccessPoint = this.currentAccessPoint;
        if (context == null || currentAccessPoint == null) {
            Logger.error("ZLSdkWiFiConnectManager", "context or currentAccessPoint is null");
            return;
        }

        WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        if (wifiManager == null) {
            Logger.error("ZLSdkWiFiConnectManager", "get wifi service failed!");
            return;
        }
        Logger.debug("WiFi连接细节", "准备连接wifi: " + currentAccessPoint.getSSID() + ", bssid: " + currentAccessPoint.getBSSID());
        // Configured networks are cleared before getConfiguration is asked for the target's saved
        // configuration, which may be null.
        WifiSdkManager.getInstance().clearConfiguredNetworks();

        WifiConfiguration wifiConfiguration = this.currentAccessPoint.getConfiguration(context);
        Logger.debug("WiFi连接细节", "获取WifiConfiguration: " + (wifiConfiguration == null ? "null" : wifiConfiguration.SSID));

        String currentSsid = WifiUtils.getCurrentSsid(context);
        String targetSsid = this.currentAccessPoint.getSSID();
        boolean currentEqualsTarget = WifiUtils.ssidEquals(currentSsid, targetSsid, true, false);
        // When the device already reports the target SSID as current, that network is forgotten
        // first, so the attempt below starts from a fresh association.
        if (currentEqualsTarget) {
            WifiUtils.forgetCurrentNetwork(context);
        }

        String deviceBrand = Build.BRAND;
        int connectMethod = this.currentAccessPoint.getmConnectMethod();
        // A stored record without errors switches to connecting with its password
        if (ApRecordStore.getInstance().isFilledAp(currentAccessPoint)
                && !ApRecordStore.getInstance().hasErrorRecord(currentAccessPoint.getSSID())) {
            // Method 4 takes the password from ApRecordStore's stored record, whatever method the
            // access point itself carries.
            connectMethod = 4;
        }

        Logger.debug("WiFi连接细节", "wifi连接类型: " + connectMethod);
        // Only the values 1 to 4 act; any other method value returns without a connector call or a
        // failure report.
        switch (connectMethod) {
            case 1:
                connectWithoutConfiguration(context, currentAccessPoint, wifiManager, wifiConfiguration);
                break;
            // Method 2 uses the access point's own password. It tries the saved configuration
            // first, then the scan result, then a network built from SSID, BSSID and capabilities.
            case 2:
                if (wifiConfiguration != null) {
                    int newWifiState = WifiConnector.changePasswordAndConnect(context, wifiManager, wifiConfiguration, currentAccessPoint.getmPassword(), Integer.MAX_VALUE);
                    reportConnectFailure(context, newWifiState);
                } else if (this.currentAccessPoint.getmScanResult() != null) {
                    int newWifiState = WifiConnector.connectToScanResult(context, wifiManager, currentAccessPoint.getmScanResult(), currentAccessPoint.getmPassword(), Integer.MAX_VALUE);
                    reportConnectFailure(context, newWifiState);
                } else {
                    int newWifiState = WifiConnector.connectToNewNetwork(context, wifiManager, currentAccessPoint.getSSID(), currentAccessPoint.getBSSID(), currentAccessPoint.getCapabilities(), currentAccessPoint.getmPassword(), Integer.MAX_VALUE);
                    reportConnectFailure(context, newWifiState);
                }
                break;
            case 3:
                // Method 3 takes the password from AccessPointCache by SSID. An empty or null
                // result makes connectWithPassword report reason 10.
                String aPassword = AccessPointCache.getInstance().getPassword(currentAccessPoint.getSSID());
                connectWithPassword(context, currentAccessPoint, wifiManager, wifiConfiguration, deviceBrand, aPassword);
                break;
            case 4:
                connectWithPassword(context, currentAccessPoint, wifiManager, wifiConfiguration, deviceBrand, ApRecordStore.getInstance().findFilledAp(currentAccessPoint).getFillPassword());
                break;
        }
    }

    /**
     * The same three-step fallback as method 2, but with a password chosen by the caller. Every
     * branch ends in reportConnectFailure, so each connector result code is checked.
     */
    public final void connectWithPassword(Context context, AccessPoint accessPoint, WifiManager wifiManager, WifiConfiguration wifiConfiguration, String deviceBrand, String ap1PWD) {
        Logger.debug("WiFi连接细节", "connectWifiFromPassword: " + accessPoint.getSSID() + ", wifiConfiguration为空: " + (wifiConfiguration == null));
        // With no password, WifiConnector is never called, and reason 10 goes straight to
        // reportConnectFailure.
        if (TextUtils.isEmpty(ap1PWD)) {
            reportConnectFailure(context, 10);
        } else {
            int newWifiState;
            if (wifiConfiguration != null) {
                newWifiState = WifiConnector.changePasswordAndConnect(context, wifiManager, wifiConfiguration, ap1PWD, Integer.MAX_VALUE);
                reportConnectFailure(context, newWifiState);
            } else if (this.currentAccessPoint.getmScanResult() != null) {
                newWifiState = WifiConnector.connectToScanResult(context, wifiManager, accessPoint.getmScanResult(), ap1PWD, Integer.MAX_VALUE);
                reportConnectFailure(context, newWifiState);
            } else {
                newWifiState = WifiConnector.connectToNewNetwork(context, wifiManager, accessPoint.getSSID(), accessPoint.getBSSID(), accessPoint.getCapabilities(), ap1PWD, Integer.MAX_VALUE);
                reportConnectFailure(context, newWifiState);
            }
        }
    }

    /**
     * Method 1 path: connect without a password from the user. A saved configuration is tried
     * first, then an open network with an empty password, then a password from AccessPointCache.
     */
    public final void connectWithoutConfiguration(Context context, AccessPoint accessPoint, WifiManager wifiManager, WifiConfiguration wifiConfiguration) {
        if (wifiConfiguration != null) {
            // The application context from WifiSdkManager is used here rather than the context
            // argument, while reportConnectFailure still receives the caller's context.
            int newWifiState = WifiConnector.connectWithConfiguration(WifiSdkManager.getAppContext(), wifiManager, wifiConfiguration, true);
            reportConnectFailure(context, newWifiState);
        } else if (currentAccessPoint.isOpenNetwork()) {
            if (currentAccessPoint.getmScanResult() != null) {
                int newWifiState = WifiConnector.connectToScanResult(context, wifiManager, currentAccessPoint.getmScanResult(), "", Integer.MAX_VALUE);
                reportConnectFailure(context, newWifiState);
            } else {
                int newWifiState = WifiConnector.connectToNewNetwork(context, wifiManager, currentAccessPoint.getSSID(), currentAccessPoint.getBSSID(), currentAccessPoint.getCapabilities(), "", Integer.MAX_VALUE);
                reportConnectFailure(context, newWifiState);
            }
        } else {
            // With no configuration, no open network and no cloud password, the failure is
            // reported here with entity code 4, not through reportConnectFailure.
            if (!AccessPointCache.getInstance().hasCloudPassword(currentAccessPoint.getSSID())) {
                // The callback and the FINISHED status happen only when setmLastConnectStatus
                // returns true, the same guard used in reportConnectFailure.
                if (currentAccessPoint.setmLastConnectStatus(AccessPoint.ConnectStatus.CONNECTED_FAILURE_LOCAL_NO_CONFIGURATION)) {
                    WifiEventHandler.sendConnectCallbackMsg(false, currentAccessPoint.getSSID(), null, new IntentMessage(9, context.hashCode()), 9, new WiFiConnectFailureCodeMsgEntity(4, "连接失败，本地无对应的配置"));
                    currentAccessPoint.setOperationStatus(AccessPoint.OperationStatus.FINISHED);
                }
            } else {
                // The password comes from AccessPointCache because no saved configuration exists
                // to reuse.
                String cloudPwd = AccessPointCache.getInstance().getPassword(currentAccessPoint.getSSID());
                int newWifiState = WifiConnector.connectToNewNetwork(context, wifiManager, accessPoint.getSSID(), accessPoint.getBSSID(), accessPoint.getCapabilities(), cloudPwd, Integer.MAX_VALUE);
                reportConnectFailure(context, newWifiState);
                Logger.info("ZLSdkWiFiConnectManager", "not found configuration, use network password");
            }
        }
    }

    // Maps a connector result code to a failure callback; other codes are ignored
    public final void reportConnectFailure(Context context, int reason) {
        // Each handled reason maps to its own failure entity and a fixed IntentMessage(9,
        // context.hashCode()). For example, reason 2 from the connector becomes entity code 6 with
        // the minimum-length-8 message for the access point's SSID.
        switch (reason) {
            case 1:
                // Every case follows this pattern: the callback is sent and the access point is
                // marked FINISHED only when setmLastConnectStatus returns true; otherwise nothing
                // is reported.
                if (currentAccessPoint.setmLastConnectStatus(AccessPoint.ConnectStatus.CONNECTED_FAILURE)) {
                    WifiEventHandler.sendConnectCallbackMsg(false, currentAccessPoint.getSSID(), null, new IntentMessage(9, context.hashCode()), 9, new WiFiConnectFailureCodeMsgEntity(5, "连接失败，该种加密方式的热点密码长度需要大于等于4"));
                    currentAccessPoint.setOperationStatus(AccessPoint.OperationStatus.FINISHED);
                }
                break;
            case 2:
                if (currentAccessPoint.setmLastConnectStatus(AccessPoint.ConnectStatus.CONNECTED_FAILURE)) {
                    WifiEventHandler.sendConnectCallbackMsg(false, currentAccessPoint.getSSID(), null, new IntentMessage(9, context.hashCode()), 9, new WiFiConnectFailureCodeMsgEntity(6, "连接失败，该种加密方式的热点密码长度需要大于等于8"));
                    currentAccessPoint.setOperationStatus(AccessPoint.OperationStatus.FINISHED);
                }
                break;
            case 3:
                if (currentAccessPoint.setmLastConnectStatus(AccessPoint.ConnectStatus.CONNECTED_FAILURE)) {
                    WifiEventHandler.sendConnectCallbackMsg(false, currentAccessPoint.getSSID(), null, new IntentMessage(9, context.hashCode()), 9, new WiFiConnectFailureCodeMsgEntity(7, "连接失败，无效的加密方式"));
                    currentAccessPoint.setOperationStatus(AccessPoint.OperationStatus.FINISHED);
                }
                break;
            case 4:
                if (currentAccessPoint.setmLastConnectStatus(AccessPoint.ConnectStatus.CONNECTED_FAILURE)) {
                    WifiEventHandler.sendConnectCallbackMsg(false, currentAccessPoint.getSSID(), null, new IntentMessage(9, context.hashCode()), 9, new WiFiConnectFailureCodeMsgEntity(8, "连接失败，配置更新失败"));
                    currentAccessPoint.setOperationStatus(AccessPoint.OperationStatus.FINISHED);
                }
                break;
            case 5:
                if (currentAccessPoint.setmLastConnectStatus(AccessPoint.ConnectStatus.CONNECTED_FAILURE)) {
                    WifiEventHandler.sendConnectCallbackMsg(false, currentAccessPoint.getSSID(), null, new IntentMessage(9, context.hashCode()), 9, new WiFiConnectFailureCodeMsgEntity(9, "连接失败，配置添加失败"));
                    currentAccessPoint.setOperationStatus(AccessPoint.OperationStatus.FINISHED);
                }
                break;
            case 6:
                if (currentAccessPoint.setmLastConnectStatus(AccessPoint.ConnectStatus.CONNECTED_FAILURE)) {
                    WifiEventHandler.sendConnectCallbackMsg(false, currentAccessPoint.getSSID(), null, new IntentMessage(9, context.hashCode()), 9, new WiFiConnectFailureCodeMsgEntity(10, "连接失败，配置保存失败"));
                    currentAccessPoint.setOperationStatus(AccessPoint.OperationStatus.FINISHED);
                }
                break;
            case 7:
                if (currentAccessPoint.setmLastConnectStatus(AccessPoint.ConnectStatus.CONNECTED_FAILURE)) {
                    WifiEventHandler.sendConnectCallbackMsg(false, currentAccessPoint.getSSID(), null, new IntentMessage(9, context.hashCode()), 9, new WiFiConnectFailureCodeMsgEntity(11, "连接失败，配置为空"));
                    currentAccessPoint.setOperationStatus(AccessPoint.OperationStatus.FINISHED);
                }
                break;
            case 8:
                if (currentAccessPoint.setmLastConnectStatus(AccessPoint.ConnectStatus.CONNECTED_FAILURE)) {
                    WifiEventHandler.sendConnectCallbackMsg(false, currentAccessPoint.getSSID(), null, new IntentMessage(9, context.hashCode()), 9, new WiFiConnectFailureCodeMsgEntity(12, "连接失败，网络使能失败"));
                    currentAccessPoint.setOperationStatus(AccessPoint.OperationStatus.FINISHED);
                }
                break;
            // Reason 10 is what connectWithPassword passes when it has an empty password, rather
            // than a code returned by WifiConnector in the calls shown.
            case 10:
                if (currentAccessPoint.setmLastConnectStatus(AccessPoint.ConnectStatus.CONNECTED_FAILURE)) {
                    WifiEventHandler.sendConnectCallbackMsg(false, currentAccessPoint.getSSID(), null, new IntentMessage(9, context.hashCode()), 9, new WiFiConnectFailureCodeMsgEntity(12, "连接失败，网络密码过期"));
                    currentAccessPoint.setOperationStatus(AccessPoint.OperationStatus.FINISHED);
                }
                break;
        }
    }
}
