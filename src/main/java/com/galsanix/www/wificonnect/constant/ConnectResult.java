package com.galsanix.www.wificonnect.constant;

/**
 * Result of the last connect to an access point. The ordinal is what gets stored, and NONE (0)
 * means no result yet, so new values go at the end.
 */
public enum ConnectResult {
    NONE,
    SUCCESS,
    PWDERROR,
    TIMEOUT
}
