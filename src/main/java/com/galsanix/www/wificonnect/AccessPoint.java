/*
 * Represents one Wi-Fi access point, built from a ScanResult, from raw ssid/bssid/capabilities
 * values, or restored from a Parcel. It ranks and labels itself for display by combining its
 * security type, a cached "configured" flag, a lazily created persisted status record (connect
 * counts and last result), the shared AccessPointCache and ApRecordStore. System configuration
 * lookups go through WifiConnector with the WifiManager from a Context. The cached configured flag
 * is refreshed only by isConfigured(Context) or setConfigured. Connection and operation states are
 * held in memory only and are not written to the Parcel.
 */
package com.galsanix.www.wificonnect;

import android.content.Context;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.galsanix.www.been.AccessPointStatusForDao;
import com.galsanix.www.wificonnect.constant.ConnectResult;

import app.wifi.sdk.connect.network.config.WifiConnector;
import app.wifi.sdk.connect.network.config.WifiHelperFactory;
import app.wifi2.WifiSdkManager;
import app.wifi.cache.AccessPointCache;
import app.wifi.cache.CachedAccessPoint;
import app.wifi.util.ApRecordStore;
import app.wifi.util.WifiUtils;

/**
 * WiFi备选接入点
 * 1，判断配置信息，连接失败原因
 * 2，连接记录
 */

public class AccessPoint implements Parcelable {

    /**
     * Ranking values returned by getPriority; a higher number is a stronger candidate, with last
     * success (7) at the top and password error (1) at the bottom of the non-default values.
     */
    private static final int PRIORITY_DEFAULT = 0;
    private static final int PRIORITY_IS_CONFIGURED = 6;
    private static final int PRIORITY_LAST_PASSWORD_ERROR = 3;
    private static final int PRIORITY_LAST_SUCCESS = 7;
    private static final int PRIORITY_LAST_TIMEOUT = 5;
    private static final int PRIORITY_OPEN_WIFI = 2;
    private static final int PRIORITY_PASSWORD_ERROR = 1;
    private static final int PRIORITY_UNLOCKABLE_NETWORK = 4;
    
    /**
     * Number of buckets passed to calculateLevel by getSignalLevel, whereas getSignal asks for
     * 100.
     */
    private static final int SIGNAL_LEVEL = 3;

    private String ssid = "";
    private String bssid = "";

    /**
     * Integer.MIN_VALUE marks "no reading yet", so any real scan level in updateScanResult is
     * stronger than it.
     */
    private int signal = Integer.MIN_VALUE;
    private String capabilities = "";
    /**
     * Starts as the helper's default security until a scan result or capabilities string supplies
     * a real one.
     */
    private String security = WifiHelperFactory.getInstance().getHelper().getDefaultSecurity();

    private int id;
    private ScanResult mScanResult = null;
    private int mConnectMethod = 1;
    /** 登录到该AP的密码 */
    private String mPassword = "";
    private boolean mIsShare = false;
    private boolean mIsConfigured = false;
    private ConnectStatus mLastConnectStatus = ConnectStatus.INIT;
    private OperationStatus mOperationStatus = OperationStatus.INIT;
    /**
     * 为null时在getStatus中初始化
     */
    private AccessPointStatusForDao mStatusForDao;

    public AccessPoint() {
    }

    /**
     * Fields must be read in exactly the order writeToParcel writes them; moving one on either
     * side shifts every later value. mLastConnectStatus and mOperationStatus are not read, so they
     * start again at INIT.
     */
    public AccessPoint(Parcel in) {
        mScanResult = in.readParcelable(getClass().getClassLoader());
        mConnectMethod = in.readInt();
        mPassword = in.readString();
        boolean[] booleans = new boolean[2];
        in.readBooleanArray(booleans);
        mIsShare = booleans[0];
        mIsConfigured = booleans[1];
        id = in.readInt();
        ssid = in.readString();
        bssid = in.readString();
        signal = in.readInt();
        capabilities = in.readString();
        security = in.readString();
        mStatusForDao = in.readParcelable(getClass().getClassLoader());
    }

    public static final Creator<AccessPoint> CREATOR = new Creator<AccessPoint>() {
        @Override
        public AccessPoint createFromParcel(Parcel in) {
            return new AccessPoint(in);
        }

        @Override
        public AccessPoint[] newArray(int size) {
            return new AccessPoint[size];
        }
    };

    /**
     * Copies identity, level, capabilities and derived security from the scan; a null result
     * leaves every field unchanged.
     */
    private void initAccessPointEntity(ScanResult result) {
        if (result != null) {
            ssid = result.SSID;
            bssid = result.BSSID;
            signal = result.level;
            capabilities = result.capabilities;
            security = WifiHelperFactory.getInstance().getHelper().getSecurityFromScanResult(result);
        }
    }

    public void clearLastConnectResult() {
        // Stores the ordinal, so getLastConnectResult can map it back with ConnectResult.values().
        getStatus().lastConnectResult = ConnectResult.NONE.ordinal();
    }

    public void clearLastConnectStatus() {
        mLastConnectStatus = ConnectStatus.INIT;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getBSSID() {
        return bssid;
    }

    public String getCapabilities() {
        return capabilities;
    }

    /**
     * Returns null when there is no Context. With a scan result it looks for a saved configuration
     * matching that scan; otherwise it matches by ssid, bssid and capabilities, with security
     * derived from the capabilities.
     */
    public WifiConfiguration getConfiguration(Context context) {
        if (null == context) {
            return null;
        }
        if (this.mScanResult != null) {
            String netType = WifiConnector.helper.getSecurityFromScanResult(this.mScanResult);
            return WifiConnector.findExistingConfiguration((WifiManager) context.getSystemService("wifi"),
                    this.mScanResult, netType);
        } else {
            String netType = WifiConnector.helper.getSecurityFromCapabilities(capabilities);
            return WifiConnector.findMatchingConfigurationForSsid(
                    (WifiManager) context.getSystemService("wifi"),
                    ssid, bssid, capabilities, netType);
        }
    }

    public int getConfiguredID(Context context) {
        WifiConfiguration configuration = getConfiguration(context);
        if (configuration != null) {
            return configuration.networkId;
        }
        // -1 means no saved configuration was found, including the case of a null context.
        return -1;
    }

    public int getConnectSuccessCount() {
        return getStatus().connectSuccessCount;
    }

    /**
     * Reads the success count from the shared cache entry keyed by ssid and bssid, and gives 0
     * when there is no entry.
     */
    public int getConnectUserCount() {
        CachedAccessPoint cachedAp = AccessPointCache.getInstance().getEntry(ssid, bssid);
        if (null != cachedAp) {
            return cachedAp.getSuccessCount();
        }
        return 0;
    }

    public String getDisplaySecirityString() {
        return WifiHelperFactory.getInstance().getHelper().getDisplaySecurityString(this.capabilities);
    }

    public ConnectResult getLastConnectResult() {
        // The stored int must be a valid ConnectResult ordinal, or indexing values() throws.
        return ConnectResult.values()[getStatus().lastConnectResult];
    }

    public String getLastSuccessTime() {
        CachedAccessPoint cachedAp = AccessPointCache.getInstance().getEntry(ssid, bssid);
        if (null != cachedAp) {
            return cachedAp.getExtra();
        }
        // "0" is the fallback when the cache has no entry for this ssid/bssid.
        return "0";
    }

    public OperationStatus getOperationStatus() {
        return mOperationStatus;
    }

    public int getOriginConnectMethod() {
        return getStatus().originConnectMethod;
    }

    public int getOriginalSignalLevel() {
        return signal;
    }
    
    /**
     * Checks run in a fixed order and the first match wins. Open beats everything; a password
     * error record for the SSID beats any saved state. A saved network never tried scores 6, and
     * otherwise gets 7/5/3 by last result. Any other result falls through to the unlock bit.
     * Example: a saved secured AP with connectCount 2 and last result TIMEOUT returns 5. An
     * unsaved secured AP with a cloud password returns 4, and without one returns 0.
     */
    public int getPriority() {
        AccessPointStatusForDao status = getStatus();
        if (isOpenNetwork()) {
            return PRIORITY_OPEN_WIFI;
        }
        // Keyed only by SSID, so an error recorded for one BSSID affects every AP that shares the
        // name.
        if (ApRecordStore.getInstance().hasErrorRecord(getSSID())) {
            return PRIORITY_PASSWORD_ERROR;
        }
        // Uses the cached flag, so an AP whose isConfigured(Context) was never called and whose
        // flag was never set is ranked as unsaved.
        if (isConfigured()) {
            if (status.connectCount == 0) {
                return PRIORITY_IS_CONFIGURED;
            }
            if (status.lastConnectResult == ConnectResult.SUCCESS.ordinal()) {
                return PRIORITY_LAST_SUCCESS;
            }
            if (status.lastConnectResult == ConnectResult.TIMEOUT.ordinal()) {
                return PRIORITY_LAST_TIMEOUT;
            }
            if (status.lastConnectResult == ConnectResult.PWDERROR.ordinal()) {
                return PRIORITY_LAST_PASSWORD_ERROR;
            }
        }

        // 按位判断  && 是逻辑判断
        if ((getWiFiNetWorkType() & 8) == 8) {
            return PRIORITY_UNLOCKABLE_NETWORK;
        }
        
        return PRIORITY_DEFAULT;
    }

    public String getSSID() {
        return ssid;
    }

    public int getScore() {
        // Unlike the other cache lookups, this one uses only the SSID and getValidEntry.
        CachedAccessPoint cachedAp = AccessPointCache.getInstance().getValidEntry(ssid);
        if (null != cachedAp) {
            return cachedAp.getScore();
        }
        return 0;
    }

    public String getSecurity() {
        return security;
    }

    public int getSignal() {
        // Maps the raw level onto a 0–100 style scale via calculateLevel with 100 buckets, without
        // refreshing from mScanResult.
        return WifiSdkManager.calculateLevel(signal, 100);
    }

    public int getSignalLevel() {
        // Refreshes the stored raw level from the held scan result before bucketing, so this
        // getter also changes signal.
        if (mScanResult != null) {
            signal = mScanResult.level;
        }
        return WifiSdkManager.calculateLevel(signal, SIGNAL_LEVEL);
    }

    public String getSourceUid() {
        CachedAccessPoint cachedAp = AccessPointCache.getInstance().getEntry(ssid, bssid);
        if (null != cachedAp) {
            return cachedAp.getUid();
        }
        return "0";
    }

    /**
     * Created lazily from the ssid, bssid and connect method at the time of the first call; later
     * changes to mConnectMethod do not reach an existing record.
     */
    public AccessPointStatusForDao getStatus() {
        if (mStatusForDao == null) {
            mStatusForDao = new AccessPointStatusForDao(ssid, bssid, mConnectMethod);
        }
        return mStatusForDao;
    }

    @Deprecated
    public String getStatusDescription() {
        // Uses the same classification order as getPriority: open first, then saved networks by
        // last result, then the unlock bit for the rest.
        String description;
        if (isOpenNetwork()) {
            description = "无密码";
        } else if (isConfigured()) {
            switch (getLastConnectResult()) {
                case SUCCESS:
                    description = String.format("连接成功%d次", getConnectSuccessCount());
                    break;
                case PWDERROR:
                    description = "身份认证出现问题";
                    break;
                case TIMEOUT:
                    description = "连接超时";
                    break;
                default:
                    description = "已保存";
            }
        } else {
            if ((getWiFiNetWorkType() & 8) == 8) {
                description = "已解锁";
            } else {
                description = "需密码";
            }
        }
        return description;
    }

    /** 位标志：1 无密码，2 加密，4 已保存，8 已解锁 */
    public int getWiFiNetWorkType() {
        // Exactly one of bits 1 and 2 is always set. Example: a saved secured AP with a cloud
        // password gives 2|4|8 = 14.
        int networkType = 0;
        if (isOpenNetwork()) {
            networkType |= 1;
        } else {
            networkType |= 2;
        }

        if (isConfigured()) {
            networkType |= 4;
        }

        if (AccessPointCache.getInstance().hasCloudPassword(ssid)) {
            networkType |= 8;
        }

        return networkType;
    }

    public int getmConnectMethod() {
        return mConnectMethod;
    }

    public ConnectStatus getmLastConnectStatus() {
        return mLastConnectStatus;
    }

    public String getmPassword() {
        return mPassword;
    }

    public ScanResult getmScanResult() {
        return mScanResult;
    }

    /**
     * Unlike isConfigured(), this asks the system and overwrites the cached flag, with false when
     * the context is null.
     */
    public boolean isConfigured(Context context) {
        final WifiConfiguration config = AccessPoint.this.getConfiguration(context);
        mIsConfigured = config != null;
        return mIsConfigured;
    }

    /**
     * 当前连接的WiFi是否为该接入点
     */
    public boolean isConnected(Context context) {
        String ssid1 = getSSID();
        String ssid2 = WifiUtils.getCurrentSsid(context);
        // Compares the current SSID with this one through WifiUtils.ssidEquals, passing the flags
        // true and false.
        return WifiUtils.ssidEquals(ssid1, ssid2, true, false);
    }

    public boolean isConnecting() {
        return mOperationStatus == OperationStatus.CONNECTING;
    }

    public boolean isOpenNetwork() {
        return WifiHelperFactory.getInstance().getHelper().isOpenSecurity(getSecurity());
    }

    public boolean ismIsShare() {
        return mIsShare;
    }

    public void setConfigured(boolean isConfigured) {
        this.mIsConfigured = isConfigured;
    }

    public void setOperationStatus(OperationStatus operationStatus) {
        this.mOperationStatus = operationStatus;
    }

    public void setOriginalSignal(int signal) {
        this.signal = signal;
    }

    public void setStatus(AccessPointStatusForDao status) {
        this.mStatusForDao = status;
    }

    public void setmConnectMethod(int mConnectMethod) {
        this.mConnectMethod = mConnectMethod;
    }

    public void setmIsShare(boolean mIsShare) {
        this.mIsShare = mIsShare;
    }

    /**
     * Returns true only when the status actually changed, so callers can skip repeated
     * notifications for the same state.
     */
    public boolean setmLastConnectStatus(ConnectStatus status) {
        if (this.mLastConnectStatus != status) {
            this.mLastConnectStatus = status;
            return true;
        }
        return false;
    }

    public void setmPassword(String mPassword) {
        this.mPassword = mPassword;
    }

    @Override
    public String toString() {
        // Building the string has side effects: getSignalLevel may update signal, and
        // isConfigured(Context) rewrites the cached configured flag.
        StringBuilder append = new
                StringBuilder().append("\nAccessPoint{")
                .append("SSID=").append(getSSID())
                .append(",BSSID=").append(getBSSID())
                .append(",Security=").append(getSecurity())
                .append(",Capabilities=").append(getCapabilities())
                .append(",OriginalSignalLevel=").append(getOriginalSignalLevel())
                .append(",SignalLevel=").append(getSignalLevel())
                .append(",IsOpenNetwork=").append(isOpenNetwork())
                .append(",isConfigured=").append(isConfigured(WifiSdkManager.getAppContext()))
                .append(",getConfiguredID=").append(getConfiguredID(WifiSdkManager.getAppContext()))
                .append(",}");
        return append.toString();
    }

    /**
     * Accepts only a scan with the same SSID, BSSID and security type and returns false otherwise.
     * A matching but weaker scan still returns true without replacing anything. Example: stored
     * level -70 and new level -60 means the new scan is adopted; a new level of -80 keeps the old
     * data.
     */
    public boolean updateScanResult(ScanResult scanResult) {
        if (scanResult == null || !getSSID().equals(scanResult.SSID) || !getBSSID().equals(scanResult.BSSID) || !getSecurity().equals(WifiUtils.getSecurityType(scanResult))) {
            return false;
        }
        if (scanResult.level > getOriginalSignalLevel()) {
            this.mScanResult = scanResult;
            initAccessPointEntity(scanResult);
        }
        
        return true;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order here is the read order in the Parcel constructor; both must change
        // together.
        dest.writeParcelable(mScanResult, 1);
        dest.writeInt(mConnectMethod);
        dest.writeString(mPassword);
        dest.writeBooleanArray(new boolean[]{mIsShare, mIsConfigured});
        dest.writeInt(id);
        dest.writeString(ssid);
        dest.writeString(bssid);
        dest.writeInt(signal);
        dest.writeString(capabilities);
        dest.writeString(security);
        dest.writeParcelable(mStatusForDao, 1);
    }

    /** 是否有保存的网络配置 */
    public boolean isConfigured() {
        return mIsConfigured;
    }

    public enum OperationStatus {
        INIT,
        CONNECTING,
        FINISHED
    }

    public enum ConnectStatus {
        INIT,
        ASSOCIATING,
        ASSOCIATED,
        AUTHENTICATING,
        //握手成功
        HANDSHAKE,
        // 正在获取ip
        OBTAINING_IPADDR,
        // complete 完整的
        COMPLETED,

        // 连接失败
        CONNECTED_FAILURE,
        // 连接失败原因：AUTHENTICATING时有密码错误
        CONNECTED_FAILURE_AUTHENTICATING_ERROR,
        // 连接失败原因：连接断开
        CONNECTED_FAILURE_DISCONNECTED_CONNECTION_LOST,
        // 连接失败原因：没有网络配置
        CONNECTED_FAILURE_INACTIVE_NO_ENABLED_NETWORKS,
        // 连接失败原因：本地无网络配置不存在
        CONNECTED_FAILURE_LOCAL_NO_CONFIGURATION,

        CONNECTED_SUCCESS,
        
    }

    /**
     * Sets only identity; security stays at the helper default and signal at Integer.MIN_VALUE.
     */
    public AccessPoint(String ssid, String bssid) {
        this.ssid = ssid;
        this.bssid = bssid;
    }

    public AccessPoint(String ssid, String bssid, int signal, String capabilities) {

        // When either value is empty, nothing is assigned and the object keeps its defaults of
        // empty strings and a MIN_VALUE signal.
        if (!TextUtils.isEmpty(ssid) && !TextUtils.isEmpty(bssid)) {
            this.ssid = ssid;
            this.bssid = bssid;
            this.signal = signal;
            this.capabilities = capabilities;
            this.security = WifiHelperFactory.getInstance().getHelper().getSecurityFromCapabilities(capabilities);
        }
    }

    public AccessPoint(ScanResult scanResult) {
        // A null scan leaves an AP with empty ssid and bssid and no scan result.
        if (scanResult != null) {
            this.mScanResult = scanResult;
            initAccessPointEntity(scanResult);
        }
    }
}
