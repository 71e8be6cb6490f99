/*
 * Routes numbered messages arriving on one looper thread to the Wi-Fi callbacks of every
 * registered WiFiContext in the shared static listeners map. Messages 1 to 5 carry Wi-Fi switch
 * tasks for WifiStateCallback. Message 9 carries connect events: a raw supplicant intent (callback
 * type 0) is first turned into a typed event against the access point being connected. Message 10
 * carries network-state intents, and messages 12 and 13 check a connect late or time it out. Typed
 * events move the target's status and counters, cancel the connect timeout when they end a
 * connect, and are reset after every listener has been called. Messages 7 and 8 deliver scan
 * results to the scan manager registered under the same context hash code.
 */
package app.wifi2;

import android.content.Context;
import android.content.Intent;
import android.net.NetworkInfo;
import android.net.wifi.SupplicantState;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.galsanix.www.wificonnect.AccessPoint;
import com.galsanix.www.wificonnect.constant.ConnectResult;
import com.galsanix.www.wificonnect.wificonnect.model.CodeMsgEntity;
import com.galsanix.www.wificonnect.wificonnect.model.WiFiConnectFailureCodeMsgEntity;
import com.galsanix.www.wificonnect.wifiscan.constant.WiFiScanErrorType;

import app.util2.Logger;
import app.wifi.base.WiFiContext;
import app.wifi.callback.WiFiCallbackBase;
import app.wifi.connect.WifiConnectManager;
import app.wificonnect.callback.WiFiConnectCallback;
import app.wificonnect.message.IntentMessage;
import app.wificonnect.message.WiFiConnectMessage;
import app.wificonnect.scan.WifiScanManager;
import app.wifi.result.FilteredScanResult;
import app.wifi.result.RawScanResult;
import app.wifi.cache.AccessPointCache;
import app.wifi.model.ErrorAccessPoint;
import app.wifi.util.ApRecordStore;
import app.wifi.util.WifiUtils;
import app.wificonnect.scan.WiFiScanHandler;
import g.x.a.callbacks.WifiStateCallback;
import app.wifi.task.WiFiTask;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * WIFI监听事件通知
 */
public class WifiEventHandler extends Handler {
    /**
     * Shared by all instances and null until setListeners runs; every dispatch method does nothing
     * while it is null. Iterating a ConcurrentHashMap key set does not throw when contexts are
     * added or removed during dispatch, and the get per key can return null, which the loops skip.
     */
    public static ConcurrentHashMap<Integer, WiFiContext> listeners;
    /**
     * Keyed by the hash code of each scan manager's context, the same number a scan result carries
     * as contextHashCode; a second manager added for the same context replaces the first.
     */
    public HashMap<Integer, WifiScanManager> scanTasks = new HashMap<>();
    /**
     * Turns raw scans (message 8) into classified results; while it is null raw scans are dropped.
     */
    public WiFiScanHandler scanHandler;
    /**
     * Network id of the configuration the connect engine last enabled, -1 before any.
     */
    public static int currentNetworkId = -1;

    /**
     * Every handler method below runs on the thread of this looper.
     */
    public WifiEventHandler(Looper looper) {
        super(looper);
    }

    /**
     * Stores the caller's map itself, so contexts the caller adds or removes later are seen by the
     * next dispatch.
     */
    public static void setListeners(ConcurrentHashMap<Integer, WiFiContext> listeners) {
        WifiEventHandler.listeners = listeners;
    }

    /**
     * A null manager is ignored.
     */
    public void addScanTask(WifiScanManager scanTaskKey) {
        if (scanTasks != null && scanTaskKey != null)
            scanTasks.put(scanTaskKey.getContext().hashCode(), scanTaskKey);
    }

    // 连接成功或失败后，取消当前连接的超时定时器
    public void restartIfNeeded(WiFiConnectMessage mWiFiConnectMessage) {
        // Cancels the connect timeout for type 8 and type 6 about the access point being connected,
        // and for type 9 unless its code is 1, 2 or 3. A type 9 message with no code entity leaves
        // the timeout running.
        if (mWiFiConnectMessage == null) return;
        boolean isRestartScan = false;
        // The second assignment keeps the first result unless the type is 6, so, for example, type
        // 8 with a matching SSID gives true and type 8 with another SSID gives false.
        isRestartScan = mWiFiConnectMessage.getCallbackType() == 8 && mWiFiConnectMessage.isSsidEqualCheck();
        isRestartScan = mWiFiConnectMessage.getCallbackType() == 6 && mWiFiConnectMessage.isSsidEqualCheck() ? true : isRestartScan;
        if (mWiFiConnectMessage.getCallbackType() == 9 && mWiFiConnectMessage.getCodeMsgEntity() != null) {
            int code = mWiFiConnectMessage.getCodeMsgEntity().getmCode();
            if (code == 2 || code == 3 || code == 1) {
            } else isRestartScan = true;
        }
        if (isRestartScan) {
            // The timeout cancelled belongs to the manager's current access point at this moment,
            // not to anything named in the message.
            WifiConnectManager.getInstance().cancelConnectTimeout(WifiConnectManager.getInstance().getCurrentAccessPoint());
        }
    }

    /**
     * Returns the live map, so changes made through it affect which manager receives scan results.
     */
    public HashMap<Integer, WifiScanManager> getScanTasks() {
        return scanTasks;
    }

    public void setWifiScanManager(WiFiScanHandler scanHandler) {
        this.scanHandler = scanHandler;
    }

    /**
     * Afterwards message 8 raw scans are dropped, and message 7 results find no manager, so no
     * scan callback runs but the result is still reset.
     */
    public void releaseScanManager() {
        this.scanHandler = null;
        if (scanTasks != null) {
            scanTasks.clear();
        }
    }

    /**
     * Static and shared by all instances; fill treats an event as about the target when this id is
     * set and equals the network id the device reports.
     */
    public static void setCurrentNetworkId(int networkId) {
        currentNetworkId = networkId;
    }

    /**
     * Fills msg as a connect event of the given callback type about ssid and posts it as message
     * 9. ssidEqualCheck marks an event about the access point being connected.
     */
    public static void sendConnectCallbackMsg(boolean ssidEqualCheck, String ssid, Intent intent, IntentMessage msg,
                                              int callbackType, CodeMsgEntity entity) {
        // msg is changed in place; a null intent keeps whatever intent msg already held.
        msg.setSsidEqualCheck(ssidEqualCheck);
        msg.setCurrentSsid(ssid);
        if (intent != null) {
            msg.setIntent(intent);
        }
        // A nonzero type sends the message straight to dispatchConnectEvent in case 9 of
        // handleMessage; a type of 0 would send it down the raw supplicant path instead.
        msg.setCallbackType(callbackType);
        msg.setCodeMsgEntity(entity);
        // Message.obtain takes a message from the shared pool instead of allocating one.
        Message message = Message.obtain();
        message.what = 9;
        message.obj = msg;
        SystemStateDispatcher.sendMessage(message);
    }

    /**
     * SSID of the network the device is on or joining, without quotes; "" when unknown.
     */
    private static String linkSsid(Context context) {
        WifiManager wifiManager = context == null ? null
                : (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = wifiManager == null ? null : wifiManager.getConnectionInfo();
        String ssid = info == null ? null : info.getSSID();
        // Both a missing SSID and the platform's "<unknown ssid>" placeholder become "".
        if (ssid == null || "<unknown ssid>".equals(ssid)) {
            return "";
        }
        // Only a name wrapped in double quotes is unwrapped: "\"Home\"" becomes "Home", while a
        // bare name or a lone quote character is returned unchanged.
        return ssid.length() > 1 && ssid.startsWith("\"") && ssid.endsWith("\"") ? ssid.substring(1, ssid.length() - 1) : ssid;
    }

    /**
     * Network id of the network the device is on or joining, -1 when unknown.
     */
    private static int linkNetworkId(Context context) {
        WifiManager wifiManager = context == null ? null
                : (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = wifiManager == null ? null : wifiManager.getConnectionInfo();
        // The platform reports -1 when the device is on no network.
        return info == null ? -1 : info.getNetworkId();
    }

    /**
     * The access point being connected, or null when no connect is running.
     */
    private static AccessPoint connectingAccessPoint() {
        AccessPoint accessPoint = WifiConnectManager.getInstance().getCurrentAccessPoint();
        // A current access point that is no longer marked connecting counts as none, so supplicant
        // events after a connect has ended are ignored.
        return accessPoint != null && accessPoint.isConnecting() ? accessPoint : null;
    }

    /**
     * Fills message with callbackType; an event about the access point being connected moves it
     * to status and is sent only when that status is new.
     */
    private boolean fill(IntentMessage message, int callbackType, String ssid, AccessPoint target,
                         AccessPoint.ConnectStatus status) {
        // Equal needs a target and any one of three tests: an unknown link SSID ("" counts as a
        // match), a matching SSID, or a set currentNetworkId equal to the linked id. Example:
        // target "Cafe", link "Home", currentNetworkId 5 and linked id 5 gives true; with
        // currentNetworkId -1 it gives false.
        boolean equal = target != null && (TextUtils.isEmpty(ssid) || WifiUtils.ssidEquals(ssid, target.getSSID(), true, false)
                || currentNetworkId != -1 && currentNetworkId == linkNetworkId(WifiSdkManager.getAppContext()));
        // Only events about the target move its status; when the status is already the one given,
        // nothing is filled and the caller sends nothing, so a repeated broadcast is reported
        // once.
        if (equal && status != null && !target.setmLastConnectStatus(status)) {
            return false;
        }
        message.setCallbackType(callbackType);
        message.setSsidEqualCheck(equal);
        // For another network the SSID is the link SSID, which the WithSSID callbacks then
        // receive.
        message.setCurrentSsid(equal ? target.getSSID() : ssid);
        return true;
    }

    /**
     * Message 9 from the supplicant receiver: association and authentication steps, and wrong
     * passwords, while a connect runs.
     */
    public void onSupplicantStateChanged(IntentMessage message) {
        AccessPoint target = connectingAccessPoint();
        Intent intent = message.getIntent();
        // Supplicant events outside a running connect, or without an intent, are dropped.
        if (target == null || intent == null) {
            return;
        }
        String ssid = linkSsid(WifiSdkManager.getAppContext());
        boolean filled = false;
        // The error extra reads 0 when absent, so only an intent carrying ERROR_AUTHENTICATING
        // takes the wrong-password path.
        if (intent.getIntExtra(WifiManager.EXTRA_SUPPLICANT_ERROR, 0) == WifiManager.ERROR_AUTHENTICATING) {
            filled = fill(message, 6, ssid, target, AccessPoint.ConnectStatus.CONNECTED_FAILURE_AUTHENTICATING_ERROR);
            // Counters move only when the failure is about the target and its status is new, so
            // one wrong password counts once however often the broadcast repeats.
            if (filled && message.isSsidEqualCheck()) {
                target.getStatus().lastConnectResult = ConnectResult.PWDERROR.ordinal();
                target.getStatus().connectPwdErrorCount++;
                target.getStatus().connectCount++;
                target.setOperationStatus(AccessPoint.OperationStatus.FINISHED);
                // For connect method 3 the cached password for this SSID is also recorded as
                // wrong.
                if (target.getmConnectMethod() == 3) {
                    recordWrongCloudPassword(target);
                }
            }
        } else {
            // FOUR_WAY_HANDSHAKE maps to the same type 3 as AUTHENTICATING; any state not listed
            // leaves filled false and nothing is sent.
            SupplicantState state = intent.getParcelableExtra(WifiManager.EXTRA_NEW_STATE);
            if (state == SupplicantState.ASSOCIATING) {
                filled = fill(message, 1, ssid, target, AccessPoint.ConnectStatus.ASSOCIATING);
            } else if (state == SupplicantState.ASSOCIATED) {
                filled = fill(message, 2, ssid, target, AccessPoint.ConnectStatus.ASSOCIATED);
            } else if (state == SupplicantState.AUTHENTICATING || state == SupplicantState.FOUR_WAY_HANDSHAKE) {
                filled = fill(message, 3, ssid, target, AccessPoint.ConnectStatus.AUTHENTICATING);
            } else if (state == SupplicantState.GROUP_HANDSHAKE) {
                filled = fill(message, 5, ssid, target, AccessPoint.ConnectStatus.HANDSHAKE);
            } else if (state == SupplicantState.COMPLETED) {
                filled = fill(message, 4, ssid, target, AccessPoint.ConnectStatus.COMPLETED);
            }
        }
        // An unsent message is neither dispatched nor reset.
        if (filled) {
            dispatchConnectEvent(message);
        }
    }

    /**
     * Message 10 from the network-state receiver: getting an address, connected (the end of a
     * connect when it is the access point being connected) and disconnected.
     */
    public void onNetworkStateChanged(IntentMessage message) {
        Intent intent = message.getIntent();
        NetworkInfo info = intent == null ? null : (NetworkInfo) intent.getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);
        // Intents without network info are ignored.
        if (info == null) {
            return;
        }
        AccessPoint target = connectingAccessPoint();
        String ssid = linkSsid(WifiSdkManager.getAppContext());
        boolean filled = false;
        NetworkInfo.DetailedState state = info.getDetailedState();
        if (state == NetworkInfo.DetailedState.OBTAINING_IPADDR) {
            // Obtaining an address is reported only while a connect runs, yet it still reaches
            // listeners when it concerns another network.
            filled = target != null && fill(message, 7, ssid, target, AccessPoint.ConnectStatus.OBTAINING_IPADDR);
        } else if (state == NetworkInfo.DetailedState.CONNECTED) {
            // CONNECTED is filled even with no target: fill then returns true with equal false, so
            // joining any network reports onWiFiConnectSuccessWithSSID with the link SSID.
            filled = fill(message, 8, ssid, target, AccessPoint.ConnectStatus.CONNECTED_SUCCESS);
            if (filled && message.isSsidEqualCheck()) {
                // Only a connect of the target itself is counted as a success and finished.
                finishSuccess(target);
            }
        } else if (state == NetworkInfo.DetailedState.DISCONNECTED) {
            // Every disconnect is reported, whether or not a connect is running; the SSID flag is
            // left as it was because type 10 ignores it.
            message.setCallbackType(10);
            message.setCurrentSsid(ssid);
            filled = true;
        }
        if (filled) {
            dispatchConnectEvent(message);
        }
    }

    /**
     * Keeps the cloud password that failed for this SSID, so it is not offered again until the
     * cloud sends another one (ApRecordStore.updateErrorRecord).
     */
    private static void recordWrongCloudPassword(AccessPoint target) {
        String password = AccessPointCache.getInstance().getPassword(target.getSSID());
        // With no cached password there is nothing to record.
        if (TextUtils.isEmpty(password)) {
            return;
        }
        ErrorAccessPoint error = new ErrorAccessPoint();
        error.ssid = target.getSSID();
        error.bssid = target.getBSSID();
        error.errorPassword = password;
        // The stored set is read, extended by one record and written back whole.
        Set<ErrorAccessPoint> errors = new HashSet<>(ApRecordStore.getErrorAps());
        errors.add(error);
        ApRecordStore.saveErrorAps(errors);
    }

    /**
     * Used by both the network-state path and checkConnecting; both call it only after fill
     * returns true, so one success is counted once.
     */
    private static void finishSuccess(AccessPoint target) {
        target.getStatus().lastConnectResult = ConnectResult.SUCCESS.ordinal();
        target.getStatus().connectSuccessCount++;
        target.getStatus().connectCount++;
        target.setOperationStatus(AccessPoint.OperationStatus.FINISHED);
    }

    /**
     * Message 12, 15 s into a connect: when the device is already on the access point being
     * connected but no broadcast said so, report the success.
     */
    public void checkConnecting() {
        AccessPoint target = connectingAccessPoint();
        Context context = WifiSdkManager.getAppContext();
        // All four tests must pass: a running connect, a context, Wi-Fi connected, and the link
        // SSID matching the target.
        if (target == null || context == null || !WifiUtils.isWifiConnected(context)
                || !WifiUtils.ssidEquals(linkSsid(context), target.getSSID(), true, false)) {
            return;
        }
        IntentMessage message = new IntentMessage(9, context.hashCode());
        // Passing the target's own SSID makes fill treat the event as about the target; if the
        // network-state broadcast already set CONNECTED_SUCCESS, fill returns false and the
        // success is not counted again.
        if (fill(message, 8, target.getSSID(), target, AccessPoint.ConnectStatus.CONNECTED_SUCCESS)) {
            finishSuccess(target);
            dispatchConnectEvent(message);
        }
    }

    /**
     * Message 13: the access point is still connecting after the timeout; the connect fails with
     * code 1.
     */
    public void onConnectTimeout(AccessPoint accessPoint) {
        Context context = WifiSdkManager.getAppContext();
        // A timeout arriving after the connect already ended, or with a null access point, does
        // nothing.
        if (accessPoint == null || !accessPoint.isConnecting() || context == null) {
            return;
        }
        // The failure status and counters are set without checking whether the status is new,
        // unlike the fill path.
        accessPoint.setmLastConnectStatus(AccessPoint.ConnectStatus.CONNECTED_FAILURE);
        accessPoint.getStatus().lastConnectResult = ConnectResult.TIMEOUT.ordinal();
        accessPoint.getStatus().connectTimeoutCount++;
        accessPoint.getStatus().connectCount++;
        accessPoint.setOperationStatus(AccessPoint.OperationStatus.FINISHED);
        IntentMessage message = new IntentMessage(9, context.hashCode());
        message.setCallbackType(9);
        message.setCurrentSsid(accessPoint.getSSID());
        message.setCodeMsgEntity(new WiFiConnectFailureCodeMsgEntity(
                WiFiConnectFailureCodeMsgEntity.WIFI_CONNECT_TIME_OUT, "等待Wi-Fi连接超时"));
        dispatchConnectEvent(message);
    }

    /**
     * restartIfNeeded runs first, so the timeout is cancelled before any listener runs. Types 1 to
     * 6 and 8 call the plain callback when the event concerns the target and the WithSSID form
     * otherwise; types 7, 9 and 10 ignore the flag; an unknown type calls nothing but still resets
     * the message.
     */
    public void dispatchConnectEvent(WiFiConnectMessage mWiFiConnectMesssage) {
        if (listeners != null && mWiFiConnectMesssage != null) {
            restartIfNeeded(mWiFiConnectMesssage);
            for (int key : listeners.keySet()) {
                WiFiContext mContext = listeners.get(key);
                if (mContext == null) {
                    continue;
                }
                switch (mWiFiConnectMesssage.getCallbackType()) {
                    case 1:
                        if (mWiFiConnectMesssage.isSsidEqualCheck()) {// sssid匹配的回调
                            Logger.log("WiFi回调1", "连接WiFi => onWiFiAssociating");
                            for (WiFiCallbackBase wiFiCallbackBase : mContext.getWifiCallbacks()) {
                                if (wiFiCallbackBase instanceof WiFiConnectCallback) {
                                    ((WiFiConnectCallback) wiFiCallbackBase).onWiFiAssociating();
                                }
                            }
                        } else {
                            Logger.log("WiFi回调1", "连接WiFi => onWiFiAssociatingWithSSID");
                            // Here getCurrentSsid is the link SSID of the other network, as set by
                            // fill.
                            for (WiFiCallbackBase wiFiCallbackBase : mContext.getWifiCallbacks()) {
                                if (wiFiCallbackBase instanceof WiFiConnectCallback) {
                                    ((WiFiConnectCallback) wiFiCallbackBase).onWiFiAssociatingWithSSID(mWiFiConnectMesssage.getCurrentSsid());
                                }
                            }
                        }
                        break;
                    case 2:
                        if (mWiFiConnectMesssage.isSsidEqualCheck()) {// sssid匹配的回调
                            Logger.log("WiFi回调1", "连接WiFi => onWiFiAssociated");
                            for (WiFiCallbackBase wiFiCallbackBase : mContext.getWifiCallbacks()) {
                                if (wiFiCallbackBase instanceof WiFiConnectCallback) {
                                    ((WiFiConnectCallback) wiFiCallbackBase).onWiFiAssociated();
                                }
                            }
                        } else {
                            Logger.log("WiFi回调1", "连接WiFi => onWiFiAssociatedWithSSID");
                            for (WiFiCallbackBase wiFiCallbackBase : mContext.getWifiCallbacks()) {
                                if (wiFiCallbackBase instanceof WiFiConnectCallback) {
                                    ((WiFiConnectCallback) wiFiCallbackBase).onWiFiAssociatedWithSSID(mWiFiConnectMesssage.getCurrentSsid());
                                }
                            }
                        }
                        break;
                    case 3:
                        if (mWiFiConnectMesssage.isSsidEqualCheck()) {// sssid匹配的回调
                            Logger.log("WiFi回调1", "连接WiFi => onWiFiAuthenticating");
                            for (WiFiCallbackBase wiFiCallbackBase : mContext.getWifiCallbacks()) {
                                if (wiFiCallbackBase instanceof WiFiConnectCallback) {
                                    ((WiFiConnectCallback) wiFiCallbackBase).onWiFiAuthenticating();
                                }
                            }
                        } else {
                            Logger.log("WiFi回调1", "连接WiFi => onWiFiAuthenticatingWithSSID");
                            for (WiFiCallbackBase wiFiCallbackBase : mContext.getWifiCallbacks()) {
                                if (wiFiCallbackBase instanceof WiFiConnectCallback) {
                                    ((WiFiConnectCallback) wiFiCallbackBase).onWiFiAuthenticatingWithSSID(mWiFiConnectMesssage.getCurrentSsid());
                                }
                            }
                        }
                        break;
                    case 4:
                        if (mWiFiConnectMesssage.isSsidEqualCheck()) {// sssid匹配的回调
                            Logger.log("WiFi回调1", "连接WiFi => onWiFiAuthenticatingCompleted");
                            for (WiFiCallbackBase wiFiCallbackBase : mContext.getWifiCallbacks()) {
                                if (wiFiCallbackBase instanceof WiFiConnectCallback) {
                                    ((WiFiConnectCallback) wiFiCallbackBase).onWiFiAuthenticatingCompleted();
                                }
                            }
                        } else {
                            Logger.log("WiFi回调1", "连接WiFi => onWiFiAuthenticatingCompletedWithSSID");
                            for (WiFiCallbackBase wiFiCallbackBase : mContext.getWifiCallbacks()) {
                                if (wiFiCallbackBase instanceof WiFiConnectCallback) {
                                    ((WiFiConnectCallback) wiFiCallbackBase).onWiFiAuthenticatingCompletedWithSSID(mWiFiConnectMesssage.getCurrentSsid());
                                }
                            }
                        }
                        break;
                    case 5:
                        if (mWiFiConnectMesssage.isSsidEqualCheck()) {
                            Logger.log("WiFi回调1", "连接WiFi => onWiFiHandshake");
                            for (WiFiCallbackBase wiFiCallbackBase : mContext.getWifiCallbacks()) {
                                if (wiFiCallbackBase instanceof WiFiConnectCallback) {
                                    ((WiFiConnectCallback) wiFiCallbackBase).onWiFiHandshake();
                                }
                            }
                        } else {
                            Logger.log("WiFi回调1", "连接WiFi => onWiFiHandshakeWithSSID");
                            for (WiFiCallbackBase wiFiCallbackBase : mContext.getWifiCallbacks()) {
                                if (wiFiCallbackBase instanceof WiFiConnectCallback) {
                                    ((WiFiConnectCallback) wiFiCallbackBase).onWiFiHandshakeWithSSID(mWiFiConnectMesssage.getCurrentSsid());
                                }
                            }
                        }
                        break;
                    case 6:
                        if (mWiFiConnectMesssage.isSsidEqualCheck()) {
                            Logger.log("WiFi回调1", "连接WiFi => onWiFiAuthenticatingError");
                            for (WiFiCallbackBase wiFiCallbackBase : mContext.getWifiCallbacks()) {
                                if (wiFiCallbackBase instanceof WiFiConnectCallback) {
                                    ((WiFiConnectCallback) wiFiCallbackBase).onWiFiAuthenticatingError();
                                }
                            }
                        } else {
                            Logger.log("WiFi回调1", "连接WiFi => onWiFiAuthenticatingErrorWithSSID");
                            for (WiFiCallbackBase wiFiCallbackBase : mContext.getWifiCallbacks()) {
                                if (wiFiCallbackBase instanceof WiFiConnectCallback) {
                                    ((WiFiConnectCallback) wiFiCallbackBase).onWiFiAuthenticatingErrorWithSSID(mWiFiConnectMesssage.getCurrentSsid());
                                }
                            }
                        }
                        break;
                    case 7:
                        // Type 7 has no WithSSID form, so an address step on another network
                        // reaches the same callback.
                        Logger.log("WiFi回调1", "连接WiFi => onWiFiObtainingIpAddr");
                        for (WiFiCallbackBase wiFiCallbackBase : mContext.getWifiCallbacks()) {
                            if (wiFiCallbackBase instanceof WiFiConnectCallback) {
                                ((WiFiConnectCallback) wiFiCallbackBase).onWiFiObtainingIpAddr();
                            }
                        }
                        break;
                    case 8:
                        if (mWiFiConnectMesssage.isSsidEqualCheck()) {
                            Logger.log("WiFi回调1", "连接WiFi => onWiFiConnectSuccess");
                            for (WiFiCallbackBase wiFiCallbackBase : mContext.getWifiCallbacks()) {
                                if (wiFiCallbackBase instanceof WiFiConnectCallback) {
                                    ((WiFiConnectCallback) wiFiCallbackBase).onWiFiConnectSuccess(); // 连接成功
                                }
                            }
                        } else {
                            Logger.log("WiFi回调1", "连接WiFi => onWiFiConnectSuccessWithSSID");
                            for (WiFiCallbackBase wiFiCallbackBase : mContext.getWifiCallbacks()) {
                                if (wiFiCallbackBase instanceof WiFiConnectCallback) {
                                    ((WiFiConnectCallback) wiFiCallbackBase).onWiFiConnectSuccessWithSSID(mWiFiConnectMesssage.getCurrentSsid());
                                }
                            }
                        }
                        break;
                    case 9:
                        // The entity is passed on as the sender set it and can be null when
                        // sendConnectCallbackMsg was given null.
                        Logger.log("WiFi回调1", "连接WiFi => onWiFiConnectFailure");
                        for (WiFiCallbackBase wiFiCallbackBase : mContext.getWifiCallbacks()) {
                            if (wiFiCallbackBase instanceof WiFiConnectCallback) {
                                ((WiFiConnectCallback) wiFiCallbackBase).onWiFiConnectFailure(mWiFiConnectMesssage.getCodeMsgEntity()); // 连接失败
                            }
                        }
                        break;
                    case 10:
                        // Fired for every disconnect broadcast, including ones unrelated to a
                        // connect.
                        Logger.log("WiFi回调1", "连接WiFi => onWiFiDisconneted");
                        for (WiFiCallbackBase wiFiCallbackBase : mContext.getWifiCallbacks()) {
                            if (wiFiCallbackBase instanceof WiFiConnectCallback) {
                                ((WiFiConnectCallback) wiFiCallbackBase).onWiFiDisconnected(); // 连接断开
                            }
                        }
                        break;
                }
            }
            // Runs once after all contexts, also when none is registered.
            mWiFiConnectMesssage.reset();// 状态重置
        }
    }

    // 将扫描结果回调给对应的扫描任务
    public void handleScanResult(FilteredScanResult scanResult) {
        if (scanResult != null) {
            // A result whose context has no registered manager calls no callback but is still
            // reset below.
            if (scanTasks != null && scanTasks.get(scanResult.contextHashCode) != null) {
                WifiScanManager manager = scanTasks.get(scanResult.contextHashCode);
                if (manager != null) {
                    // Null and empty classified results are both reported as an error with the
                    // result's type, never as an empty success.
                    if (scanResult.classifiedResults == null || scanResult.classifiedResults.isEmpty()) {
                        if (manager.getCallback() != null) {
                            manager.getCallback().onScanError(WiFiScanErrorType.WIFI_SCAN_NO_RESULTS_FOUND, scanResult.type);
                        }
                    } else {
                        // 返回最后的扫描结果！
                        if (manager.getCallback() != null) {
                            Log.d("SCANNER", "返回最后的扫描结果!");
                            manager.getCallback().onScanResult(scanResult.classifiedResults, scanResult.type);
                        } else {
                            Log.d("SCANNER", "WiFiScanCallback == null不返回最后的扫描结果");
                        }
                    }
                }
            }
            // 回调完清空
            scanResult.reset();
        }
    }

    /**
     * Synchronized on this handler. The callback is chosen by the task's messageId, not by the
     * message's what; ids other than 1 to 5 call nothing. A Throwable from a callback is caught
     * and printed so it does not reach the looper, but it also skips the reset below.
     */
    public final synchronized void dispatchSwitchEvent(WiFiTask mWiFiSwitchMessage) {
        try {
            if (listeners != null && mWiFiSwitchMessage != null) {
                for (int key : listeners.keySet()) {
                    WiFiContext mContext = listeners.get(key);
                    if (mContext != null) {
                        for (WiFiCallbackBase mWiFiCallback : mContext.getWifiCallbacks()) {
                            if (mWiFiCallback != null && mWiFiCallback instanceof WifiStateCallback) {
                                switch (mWiFiSwitchMessage.messageId) {
                                    case 1:
                                        ((WifiStateCallback) mWiFiCallback).onWifiStateDisabling(); // WiFi关闭中
                                        break;
                                    case 2:
                                        ((WifiStateCallback) mWiFiCallback).onWifiStateDisabled(); // WiFi已关闭
                                        break;
                                    case 3:
                                        ((WifiStateCallback) mWiFiCallback).onWifiStateEnabling(); // WiFi开启中
                                        break;
                                    case 4:
                                        ((WifiStateCallback) mWiFiCallback).onWifiStateEnabled(); // 已开启
                                        break;
                                    case 5:
                                        ((WifiStateCallback) mWiFiCallback).onWifiStateUnknown(); // wifi 状态未知
                                        break;
                                }
                            }
                        }
                    }
                }
                mWiFiSwitchMessage.reset();// 状态重置
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public void handleMessage(android.os.Message msg) {
        super.handleMessage(msg);
        Logger.log("WiFi回调1", "=================SystemStateCallbackHandleCenter=====================");
        switch (msg.what) {
            case 9:
                // A raw supplicant broadcast has no callback type yet: work it out from the intent.
                if (msg.obj instanceof IntentMessage && ((IntentMessage) msg.obj).getCallbackType() == 0) {
                    onSupplicantStateChanged((IntentMessage) msg.obj);
                    break;
                }
                // IntentMessage is passed to dispatchConnectEvent elsewhere, so it is itself a
                // WiFiConnectMessage and is dispatched unchanged here.
                if (msg.obj instanceof WiFiConnectMessage) {
                    Logger.log("WiFi回调1", "=========以下连接wifi中========");
                    dispatchConnectEvent((WiFiConnectMessage) msg.obj);
                    Logger.log("WiFi回调1", "=========以上连接wifi中========");
                }
                break;
            case 1:
                if (msg.obj instanceof WiFiTask) {
                    Logger.log("WiFi回调1", "wifi状态 => 关闭中");
                    dispatchSwitchEvent((WiFiTask) msg.obj);
                }
                break;
            case 2:
                if (msg.obj instanceof WiFiTask) {
                    Logger.log("WiFi回调1", "wifi状态 => 已关闭");
                    dispatchSwitchEvent((WiFiTask) msg.obj);
                }
                break;
            case 3:
                if (msg.obj instanceof WiFiTask) {
                    Logger.log("WiFi回调1", "wifi状态 => 开启中");
                    dispatchSwitchEvent((WiFiTask) msg.obj);
                }
                break;
            case 4:
                if (msg.obj != null && msg.obj instanceof WiFiTask) {
                    Logger.log("WiFi回调1", "wifi状态 => 已开启");
                    dispatchSwitchEvent((WiFiTask) msg.obj);
                }
                break;
            case 5:
                if (msg.obj instanceof WiFiTask) {
                    Logger.log("WiFi回调1", "wifi状态 => 未知");
                    dispatchSwitchEvent((WiFiTask) msg.obj);
                }
                break;
            case 7:
                if (msg.obj instanceof FilteredScanResult) {
                    Logger.log("WiFi回调1", "扫描wifi成功");
                    handleScanResult((FilteredScanResult) msg.obj);
                }
                break;
            case 8:
                // Raw scans need scanHandler; the manager looked up may be null when no task is
                // registered for the context, and is passed on as it is.
                if (msg.obj instanceof RawScanResult && scanHandler != null) {
                    RawScanResult raw = (RawScanResult) msg.obj;
                    // The handled result goes through the same routing as message 7, which ignores
                    // a null result.
                    handleScanResult(scanHandler.handle(raw, scanTasks.get(raw.contextHashCode)));
                }
                break;
            case 10:
                if (msg.obj instanceof IntentMessage) {
                    onNetworkStateChanged((IntentMessage) msg.obj);
                }
                break;
            case 11:
                // msg.obj must be a Context; the connect itself runs in WifiConnectManager.
                WifiConnectManager.getInstance().doConnect((Context) msg.obj);
                break;
            case 12:
                checkConnecting();
                break;
            case 13:
                // A null object reaches onConnectTimeout, which returns at once.
                onConnectTimeout((AccessPoint) msg.obj);
                break;
        }
    }
}
