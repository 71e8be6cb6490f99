/*
 * Per-network state for one SSID/BSSID pair. It tracks a password type and four separate jobs:
 * auth check, speed test, rub-net check and signal enhance. Each job has an int status, and speed
 * and rub-net also keep a success flag; each job can hold an optional result object. The status
 * codes use distinct ranges (11–13, 21–23, 31–33, 41–43), so a value from one group never matches
 * another group's constant. The is... methods only compare fields, and callers set every status,
 * flag and result object directly.
 */
package com.quamenia.wifipartner.extra;

import java.io.Serializable;

public class WiFiExtraInfo implements Serializable {

    public String mSSID;
    public String mBSSID;

    /**
     * Password codes are 1 to 3, and the field starts at UNKNOW.
     */
    public static final int PASSWORD_TYPE_UNKNOW = 1;
    public static final int PASSWORD_TYPE_OPEN = 2;
    public static final int PASSWORD_TYPE_PRIVATE = 3;
    public int mPasswordType = PASSWORD_TYPE_UNKNOW;

    public static final int AUTH_IDENTY_IDLE = 11;
    public static final int AUTH_IDENTY_WORKING = 12;
    public static final int AUTH_IDENTY_COMPLETE = 13;
    public int mAuthIdentyStatus = AUTH_IDENTY_IDLE;
    /**
     * Null until a caller stores an auth result.
     */
    public WiFiAuthInfo mAuthInfo = null;

    public static final int SPEED_STATUS_IDLE = 21;
    public static final int SPEED_STATUS_WORKING = 22;
    public static final int SPEED_STATUS_COMPLETE = 23;
    public int mSpeedStatus = SPEED_STATUS_IDLE;
    /**
     * Kept apart from mSpeedStatus, so a COMPLETE speed test can still report failure. mSpeedInfo
     * also carries its own success flag, and nothing here keeps the two in step.
     */
    public boolean mSpeedSuccess = false;
    public WiFiSpeedInfo mSpeedInfo = null;

    public static final int RUB_NET_CHECK_STATUS_IDLE = 31;
    public static final int RUB_NET_CHECK_STATUS_WORKING = 32;
    public static final int RUB_NET_CHECK_STATUS_COMPLETE = 33;
    public int mRubNetCheckStatus = RUB_NET_CHECK_STATUS_IDLE;
    /**
     * Like mSpeedSuccess, this flag is independent of the COMPLETE status it sits beside.
     */
    public boolean mRubNetCheckSuccess = false;
    public WiFiRubNetInfo mRubNetInfo = null;

    public static final int SIGNAL_ENHANCE_STATUS_IDLE = 41;
    public static final int SIGNAL_ENHANCE_STATUS_WORKING = 42;
    public static final int SIGNAL_ENHANCE_STATUS_COMPLETE = 43;
    public int mSignalEnhanceStatus = SIGNAL_ENHANCE_STATUS_IDLE;
    public WiFiSignalEnhanceInfo mSignalEnhanceInfo = null;


    /**
     * Sets only the two identifiers. Every status starts IDLE, the password type starts UNKNOW,
     * both success flags start false and every result object starts null.
     */
    public WiFiExtraInfo(String ssid, String bssid) {
        mSSID = ssid;
        mBSSID = bssid;
    }

    public boolean isAuthIdenting() {
        return (mAuthIdentyStatus == AUTH_IDENTY_WORKING);
    }

    public boolean isAuthIdentyComplete() {
        return (mAuthIdentyStatus == AUTH_IDENTY_COMPLETE);
    }

    public boolean isSpeeding() {
        return (mSpeedStatus == SPEED_STATUS_WORKING);
    }

    public boolean isSpeedComplete() {
        return (mSpeedStatus == SPEED_STATUS_COMPLETE);
    }

    /**
     * True for any value other than UNKNOW, so both OPEN and PRIVATE count, and so do codes
     * outside the three constants.
     */
    public boolean isPasswordIdentied() {
        return (mPasswordType != PASSWORD_TYPE_UNKNOW);
    }

    public boolean isPasswordOpen() {
        return (mPasswordType == PASSWORD_TYPE_OPEN);
    }

    public boolean isRubNetChecking() {
        return (mRubNetCheckStatus == RUB_NET_CHECK_STATUS_WORKING);
    }

    public boolean isRubNetCheckComplete() {
        return (mRubNetCheckStatus == RUB_NET_CHECK_STATUS_COMPLETE);
    }

    public boolean isRubNetCheckSuccess() {
        return mRubNetCheckSuccess;
    }

    public boolean isSignalEnhancing() {
        return (mSignalEnhanceStatus == SIGNAL_ENHANCE_STATUS_WORKING);
    }

    public boolean isSignalEnhanceComplete() {
        return (mSignalEnhanceStatus == SIGNAL_ENHANCE_STATUS_COMPLETE);
    }

    public boolean isSpeedSuccess() {
        return mSpeedSuccess;
    }

    /**
     * Lists every field, and nested result objects print through their own toString, or as "null"
     * when unset.
     */
    @Override
    public String toString() {
        return "WiFiExtraInfo{" +
                "mSSID='" + mSSID + '\'' +
                ", mBSSID='" + mBSSID + '\'' +
                ", mPasswordType=" + mPasswordType +
                ", mAuthIdentyStatus=" + mAuthIdentyStatus +
                ", mAuthInfo=" + mAuthInfo +
                ", mSpeedStatus=" + mSpeedStatus +
                ", mSpeedSuccess=" + mSpeedSuccess +
                ", mSpeedInfo=" + mSpeedInfo +
                ", mRubNetCheckStatus=" + mRubNetCheckStatus +
                ", mRubNetCheckSuccess=" + mRubNetCheckSuccess +
                ", mRubNetInfo=" + mRubNetInfo +
                ", mSignalEnhanceStatus=" + mSignalEnhanceStatus +
                ", mSignalEnhanceInfo=" + mSignalEnhanceInfo +
                '}';
    }
}
