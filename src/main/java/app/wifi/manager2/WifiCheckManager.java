/*
 * Tracks four checks per SSID and BSSID in an ExtraInfoCache: auth identification, speed test,
 * rub-net scan and signal enhancement, each with its status and result, and drives them through a
 * WiFiController. Each start method marks the entry with an in-progress code, registers the
 * caller's listener and asks the controller to begin. The inner listeners registered once in init
 * write the result and a done code back, but only while the entry is still marked in progress.
 * checkRubNet, enhanceSignal and runSpeedTest instead unregister a listener, cancel controller
 * work and set a cancelled code. Rub-net lookups use the fixed RUBNET_SSID/RUBNET_BSSID pair, so
 * the ssid and bssid arguments of those methods do not select the entry.
 */
package app.wifi.manager2;

import android.content.Context;

import com.quamenia.wifipartner.extra.WiFiAuthInfo;
import com.quamenia.wifipartner.extra.WiFiExtraInfo;
import com.quamenia.wifipartner.extra.WiFiRubNetInfo;
import com.quamenia.wifipartner.extra.WiFiSignalEnhanceInfo;
import com.quamenia.wifipartner.extra.WiFiSpeedInfo;

import net.zennora.devicescan.SecurityChecker;
import app.wifi.portal.util.WifiNetEntry;

import java.util.List;

/**
 * 总控类：总管理类.

 * 职责：
 *  1.维护WiFi附加信息，包括：认证信息，测速信息，拉网信息，信号增强信息
 *  2.测速，拉网，信号增强监听管理
 *  3.封装开始查询及中止操作
 *
 */
public class WifiCheckManager {

    /**
     * volatile, so a thread taking the unlocked fast path in getInstance sees a fully built
     * manager.
     */
    public static volatile WifiCheckManager instance;
    /**
     * Every listener is added to this controller, and every start and cancel request goes through
     * it.
     */
    public WiFiController callbacks;

    //附加信息缓存
    public ExtraInfoCache extraInfoCache = null;
    /**
     * Holds the random default figures handed out by getSignalEnhanceDefault; measured signal
     * results live in extraInfoCache instead.
     */
    public SignalEnhanceCache signalEnhanceCache = null;

    public WiFiController.AuthListener    authCallback;
    public WiFiController.WiFiStatusListener   speedCallback;
    public WiFiController.ScanResultListener rubNetCallback;
    public WiFiController.SignalListener signalCallback;

    /**
     * Guards init so a second call does not register the four internal listeners again.
     */
    public boolean initialized = false;

    public static WifiCheckManager getInstance() {
        if (instance != null) return instance;
        synchronized (WifiCheckManager.class) {
            if (instance == null) instance = new WifiCheckManager();
        }
        return instance;
    }

    public WifiCheckManager() {
        extraInfoCache = new ExtraInfoCache();
        signalEnhanceCache = new SignalEnhanceCache();
        callbacks = new WiFiController();
    }

    public void init(Context context) {
        if (initialized) {
            return;
        }
        // The SecurityChecker singleton receives the context before any listener is registered.
        SecurityChecker.getInstance().setContext(context);
        authCallback = new AuthIdentifyListener();
        speedCallback = new SpeedListener();
        rubNetCallback = new RubNetCheckListener();
        signalCallback = new SignalEnhanceListener();
        // These internal listeners move entries from running to done. Without init, the start
        // methods still set the running codes, but this class's listeners never record results.
        callbacks.addAuthListener(authCallback);
        callbacks.addStatusListener(speedCallback);
        callbacks.addScanListener(rubNetCallback);
        callbacks.addSignalListener(signalCallback);
        initialized = true;
    }

    public class AuthIdentifyListener implements WiFiController.AuthListener {

        @Override
        public void onAuthSuccess(String ssid, String bssid, WiFiAuthInfo authInfo) {
            // The fallback lookup may return another BSSID's entry under the same SSID, and its
            // status is what gets checked and changed.
            WiFiExtraInfo info = getExtraInfo(ssid, bssid, true);
            if (info != null) {
                // A result is dropped unless the entry is still marked as authenticating, so a
                // late result leaves an entry that has moved on unchanged.
                if (info.isAuthIdenting()) {
                    info.mAuthIdentyStatus = 13; // 认证成功
                    saveAuthInfo(ssid, bssid, authInfo);
                }
            }
        }

        @Override
        public void onAuthFail(String ssid, String bssid) {

        }
    }

    public class RubNetCheckListener implements WiFiController.ScanResultListener {

        @Override
        public void onScanResult(String ssid, String bssid, boolean success, List<WifiNetEntry> results) {
            // The scan's own ssid and bssid are ignored; results always go to the fixed rub-net
            // pair.
            WiFiExtraInfo info = getExtraInfo("RUBNET_SSID", "RUBNET_BSSID", true);
            if (info != null) {
                if (info.isRubNetChecking()) {
                    info.mRubNetCheckStatus = 33; // 拉网检查完成
                    info.mRubNetCheckSuccess = success;
                    WiFiRubNetInfo rubNetInfo = new WiFiRubNetInfo();
                    rubNetInfo.mDeviceInfos = results;
                    rubNetInfo.mSuccess = success;
                    // This timestamp drives the 10-minute expiry in getRubNetInfo.
                    rubNetInfo.mSaveTime = System.currentTimeMillis();
                    saveRubNetInfo("RUBNET_SSID", "RUBNET_BSSID", rubNetInfo, success);
                }
            }
        }

        @Override
        public void onScanFail(String ssid, String bssid) {

        }
    }

    public class SpeedListener implements WiFiController.WiFiStatusListener  {

        @Override
        public void onHandshake(String ssid, String bssid, long time) {
            // do nothing
        }

        @Override
        public void onConnectSuccess(String ssid, String bssid, boolean isSpeed, long download, long upload) {
            // Results are kept only while isSpeeding is still true; after runSpeedTest sets the
            // cancelled code, a late result is ignored.
            WiFiExtraInfo info = getExtraInfo(ssid, bssid, true);
            if (info != null) {
                if (info.isSpeeding()) {
                    info.mSpeedStatus = 23; // 测速完成
                    info.mSpeedSuccess = isSpeed;
                    // A download of -1 still marks the test done with the reported success flag,
                    // but stores no WiFiSpeedInfo, so getSpeedInfo keeps any earlier value.
                    if (download != -1) {
                        WiFiSpeedInfo speedInfo = new WiFiSpeedInfo(isSpeed, download, upload);
                        saveSpeedInfo(ssid, bssid, speedInfo, isSpeed);
                    }
                }
            }
        }

        @Override
        public void onConnectFailed(String ssid, String bssid) {

        }

        @Override
        public void onSignalChange(String ssid, String bssid, long download, long upload) {
            // do nothing
        }

        @Override
        public void onRetryWait(String ssid, String bssid, long download, long upload) {
            // do nothing
        }
    }

    public class SignalEnhanceListener implements WiFiController.SignalListener {

        @Override
        public void onSignalStart(String ssid, String bssid) {

        }

        @Override
        public void onSignalUpdate(String ssid, String bssid, double result, double signalEnhance, double speedEnhance) {
            // Only this callback records a result; its first parameter, result, is not stored,
            // only the two enhancement figures.
            WiFiExtraInfo info = getExtraInfo(ssid, bssid, true);
            if (info != null) {
                if (info.isSignalEnhancing()) {
                    info.mSignalEnhanceStatus = 43; // 信号增强完成
                    WiFiSignalEnhanceInfo signalinfo = new WiFiSignalEnhanceInfo();
                    signalinfo.mSignalEnhance = signalEnhance;
                    signalinfo.mSpeedEnhance = speedEnhance;
                    saveSignalEnhanceInfo(ssid, bssid, signalinfo);
                }
            }
        }
    }

    /**
     * Unlike the listener, this sets the done code without checking the current status.
     */
    public void saveAuthInfo(String ssid, String bssid, WiFiAuthInfo info) {
        WiFiExtraInfo wifiInfo = getOrCreateExtraInfo(ssid, bssid);
        wifiInfo.mAuthInfo = info;
        wifiInfo.mAuthIdentyStatus = 13;
        saveExtraInfo(ssid, bssid, wifiInfo);
    }

    public void saveSpeedInfo(String ssid, String bssid, WiFiSpeedInfo info, boolean success) {
        WiFiExtraInfo wifiInfo = getOrCreateExtraInfo(ssid, bssid);
        wifiInfo.mSpeedInfo = info;
        wifiInfo.mSpeedStatus = 23;
        wifiInfo.mSpeedSuccess = success;
        saveExtraInfo(ssid, bssid, wifiInfo);
    }

    public void saveRubNetInfo(String ssid, String bssid, WiFiRubNetInfo info, boolean success) {
        // The ssid and bssid parameters are ignored; data goes under the fixed rub-net pair.
        WiFiExtraInfo wifiInfo = getOrCreateExtraInfo("RUBNET_SSID", "RUBNET_BSSID");
        wifiInfo.mRubNetInfo = info;
        wifiInfo.mRubNetCheckStatus = 33;
        wifiInfo.mRubNetCheckSuccess = success;
        saveExtraInfo("RUBNET_SSID", "RUBNET_BSSID", wifiInfo);
    }

    public void saveSignalEnhanceInfo(String ssid, String bssid, WiFiSignalEnhanceInfo info) {
        WiFiExtraInfo wifiInfo = getOrCreateExtraInfo(ssid, bssid);
        wifiInfo.mSignalEnhanceInfo = info;
        wifiInfo.mSignalEnhanceStatus = 43;
        saveExtraInfo(ssid, bssid, wifiInfo);
    }

    /**
     * put2 replaces any object already stored under this exact pair.
     */
    public void saveExtraInfo(String ssid, String bssid, WiFiExtraInfo info) {
        extraInfoCache.put2(ssid, bssid, info);
    }

    /**
     * 获取指定的wifi附加信息，create为true表示如果获取的结果为空，且数据源存在此ssid下数据，
     * 则取ssid下其中一条数据作为默认值
     *
     * @param ssid   ssid
     * @param bssid  bssid
     * @param create 如果首次获取为空，再次获取的标识
     *
     * @return 获取到的附加信息
     */
    public WiFiExtraInfo getExtraInfo(String ssid, String bssid, boolean create) {
        return extraInfoCache.get2(ssid, bssid, create);
    }

    public final WiFiExtraInfo getOrCreateExtraInfo(String ssid, String bssid) {
        // Because the lookup falls back to a sibling BSSID, a new BSSID under a known SSID
        // receives that same object. The put2 in the caller's save then stores it under the new
        // BSSID too, so both keys share one WiFiExtraInfo. A new object is made only when the SSID
        // has no entries.
        WiFiExtraInfo info = extraInfoCache.get2(ssid, bssid, true);
        if (info == null) {
            info = new WiFiExtraInfo(ssid, bssid);
            extraInfoCache.put2(ssid, bssid, info);
        }
        return info;
    }

    public WiFiAuthInfo getAuthInfo(String ssid, String bssid) {
        WiFiExtraInfo info = getExtraInfo(ssid, bssid, true);
        if (info == null) {
            return null;
        }
        return info.mAuthInfo;
    }

    public WiFiRubNetInfo getRubNetInfo(String ssid, String bssid) {
        WiFiExtraInfo info = getExtraInfo("RUBNET_SSID", "RUBNET_BSSID", true);
        if (info == null) {
            return null;
        }
        // The result expires after 10 × 60 × 1000 = 600000 ms. If saved at time t, it is returned
        // up to t + 599999, and from t + 600000 this returns null while the stale object stays in
        // the cache.
        WiFiRubNetInfo next = info.mRubNetInfo;
        // 拉网结果有10分钟的缓存
        if (next != null && System.currentTimeMillis() - next.mSaveTime < 10 * 60 * 1000) {
            return next;
        }
        return null;
    }

    public WiFiSignalEnhanceInfo getSignalEnhanceInfo(String ssid, String bssid) {
        WiFiExtraInfo info = getExtraInfo(ssid, bssid, true);
        if (info == null) {
            return null;
        }
        return info.mSignalEnhanceInfo;
    }

    /**
     * The first call for a pair creates and stores random figures; later calls return that stored
     * object.
     */
    public WiFiSignalEnhanceInfo getSignalEnhanceDefault(String ssid, String bssid) { //返回缓存的默认值
        return signalEnhanceCache.getOrCreate(ssid, bssid, true);
    }

    public WiFiSpeedInfo getSpeedInfo(String ssid, String bssid) {
        WiFiExtraInfo info = getExtraInfo(ssid, bssid, true);
        if (info == null) {
            return null;
        }
        return info.mSpeedInfo;
    }

    public boolean hasAuthInfo(String ssid, String bssid) {
        return getAuthInfo(ssid, bssid) != null;
    }

    public boolean hasRubNetInfo(String ssid, String bssid) {
        // Both arguments are ignored, and the 600000 ms expiry applies here as well.
        return getRubNetInfo("RUBNET_SSID", "RUBNET_BSSID") != null;
    }

    public boolean hasSignalEnhanceInfo(String ssid, String bssid) {
        return getSignalEnhanceInfo(ssid, bssid) != null;
    }

    public boolean hasSpeedInfo(String ssid, String bssid) {
        return getSpeedInfo(ssid, bssid) != null;
    }

    public void startSpeedTest(String ssid, String bssid) {
        WiFiExtraInfo info = getOrCreateExtraInfo(ssid, bssid);
        info.mSpeedStatus = 22; // 测速中
        saveExtraInfo(ssid, bssid, info);
    }

    public void startAuthIdentify(String ssid, String bssid) {
        WiFiExtraInfo info = getOrCreateExtraInfo(ssid, bssid);
        info.mAuthIdentyStatus = 12; // 认证中
        saveExtraInfo(ssid, bssid, info);
    }

    public void startRubNetCheck(String ssid, String bssid) {
        // The entry is read from the fixed pair but saved under the passed ssid and bssid.
        // startRubNetWithCallback passes the fixed names, so there both refer to one entry.
        WiFiExtraInfo info = getOrCreateExtraInfo("RUBNET_SSID", "RUBNET_BSSID");
        info.mRubNetCheckStatus = 32; // 拉网检查中
        saveExtraInfo(ssid, bssid, info);
    }

    public void startSignalEnhance(String ssid, String bssid) {
        WiFiExtraInfo info = getOrCreateExtraInfo(ssid, bssid);
        info.mSignalEnhanceStatus = 42; // 信号增强中
        saveExtraInfo(ssid, bssid, info);
    }

    /**
     * The running code is set before the controller starts, so the internal SpeedListener's
     * isSpeeding check passes when the result arrives.
     */
    public void startSpeedWithCallback(String ssid, String bssid, int testType, WiFiController.WiFiStatusListener listener) {
        startSpeedTest(ssid, bssid);
        callbacks.addStatusListener(listener);
        callbacks.startAuth(ssid, bssid, testType);
    }

    /**
     * Same order as startSpeedWithCallback; the delay and timeout values go straight to the
     * controller's startAuthRetry.
     */
    public void startSpeedSampling(String ssid, String bssid, int testType, long minDelay, long maxDelay, long timeout, WiFiController.WiFiStatusListener listener) {
        startSpeedTest(ssid, bssid);
        callbacks.addStatusListener(listener);
        callbacks.startAuthRetry(ssid, bssid, testType, minDelay, maxDelay, timeout);
    }

    public void startSpeedTimed(String ssid, String bssid, int testType, long timeout, WiFiController.WiFiStatusListener listener) {
        startSpeedTest(ssid, bssid);
        callbacks.addStatusListener(listener);
        callbacks.startAuthTimed(ssid, bssid, testType, timeout);
    }

    public void startAuthWithCallback(String ssid, String bssid, WiFiController.AuthListener listener) {
        startAuthIdentify(ssid, bssid);
        callbacks.addAuthListener(listener);
        callbacks.startConnect(ssid, bssid);
    }

    public void startRubNetWithCallback(String ssid, String bssid, boolean isOpen, WiFiController.ScanResultListener listener) {
        // Marks the fixed rub-net entry as checking before the scan starts, so RubNetCheckListener
        // accepts the result.
        startRubNetCheck("RUBNET_SSID", "RUBNET_BSSID");
        callbacks.addScanListener(listener);
        callbacks.startScan("RUBNET_SSID", "RUBNET_BSSID", isOpen);
    }

    public void startSignalWithCallback(String ssid, String bssid, WiFiController.SignalListener listener) {
        startSignalEnhance(ssid, bssid);
        callbacks.addSignalListener(listener);
        WiFiSignalEnhanceInfo info = getSignalEnhanceInfo(ssid, bssid);
        WiFiSignalEnhanceInfo defaultInfo = getSignalEnhanceDefault(ssid, bssid); //缓存中保存的默认值
        // The previous measured signal figure, or 0.0 when none is stored, is sent together with
        // the cached random default.
        double signal;
        if (info != null) {
            signal = info.mSignalEnhance;
        } else {
            signal = 0.0;
        }
        callbacks.startSignalMeasure(ssid, bssid, signal, defaultInfo);
    }

    public void addSpeedCallback(WiFiController.WiFiStatusListener listener) {
        callbacks.addStatusListener(listener);
    }

    public void addRubNetCallback(WiFiController.ScanResultListener listener) {
        callbacks.addScanListener(listener);
    }

    public void addSignalCallback(WiFiController.SignalListener listener) {
        callbacks.addSignalListener(listener);
    }

    public void removeSpeedCallback(WiFiController.WiFiStatusListener listener) {
        callbacks.removeStatusListener(listener);
    }

    public void removeRubNetCallback(WiFiController.ScanResultListener listener) {
        callbacks.removeScanListener(listener);
    }

    public void removeSignalCallback(WiFiController.SignalListener listener) {
        callbacks.removeSignalListener(listener);
    }

    public void checkRubNet(String ssid, String bssid, WiFiController.ScanResultListener listener) {
        // The listener is removed before the scan is cancelled, so this caller hears nothing from
        // the cancellation. The cancelled code is set only while the check is still running, so a
        // finished result with code 33 is kept.
        removeRubNetCallback(listener);
        callbacks.cancelScan("RUBNET_SSID", "RUBNET_BSSID");
        WiFiExtraInfo info = getExtraInfo("RUBNET_SSID", "RUBNET_BSSID", true);
        if (info != null) {
            if (info.isRubNetChecking()) {
                info.mRubNetCheckStatus = 31; // 拉网检查取消
            }
        }
    }

    /**
     * Unlike checkRubNet, this clears the stored result and marks the entry cancelled whatever its
     * current status, so isRubNetChecking then returns false.
     */
    public void resetRubNetInfo() {
        WiFiExtraInfo info = getOrCreateExtraInfo("RUBNET_SSID", "RUBNET_BSSID");
        info.mRubNetInfo = null;
        info.mRubNetCheckStatus = 31;
        info.mRubNetCheckSuccess = false;
        saveExtraInfo("RUBNET_SSID", "RUBNET_BSSID", info);
    }

    public void enhanceSignal(String ssid, String bssid, WiFiController.SignalListener listener) {
        // Same order as checkRubNet: unregister, cancel the measurement, then mark cancelled only
        // if enhancement is still running.
        removeSignalCallback(listener);
        callbacks.cancelSignalMeasure(ssid, bssid);
        WiFiExtraInfo info = getExtraInfo(ssid, bssid, true);
        if (info != null) {
            if (info.isSignalEnhancing()) {
                info.mSignalEnhanceStatus = 41; // 信号增强取消
            }
        }
    }

    public void runSpeedTest(String ssid, String bssid, WiFiController.WiFiStatusListener listener) {
        // Cancels through cancelAuth, the controller call paired with the startAuth used by
        // startSpeedWithCallback, and marks cancelled only while a speed test is still running.
        removeSpeedCallback(listener);
        callbacks.cancelAuth(ssid, bssid);
        WiFiExtraInfo info = getExtraInfo(ssid, bssid, true);
        if (info != null) {
            if (info.isSpeeding()) {
                info.mSpeedStatus = 21; // 测速取消
            }
        }
    }

    /**
     * Both arguments are ignored; only the fixed rub-net pair is consulted.
     */
    public boolean isRubNetChecking(String ssid, String bssid) {
        WiFiExtraInfo info = getExtraInfo("RUBNET_SSID", "RUBNET_BSSID", true);
        if (info == null) {
            return false;
        }
        return info.isRubNetChecking();
    }

    /**
     * With the BSSID fallback, an unknown BSSID under a known SSID reports the sibling entry's
     * status.
     */
    public boolean isAuthIdentifying(String ssid, String bssid) {
        WiFiExtraInfo info = getExtraInfo(ssid, bssid, true);
        if (info == null) {
            return false;
        }
        return info.isAuthIdenting();
    }

    public boolean isSpeeding(String ssid, String bssid) {
        WiFiExtraInfo info = getExtraInfo(ssid, bssid, true);
        if (info == null) {
            return false;
        }
        return info.isSpeeding();
    }
}
