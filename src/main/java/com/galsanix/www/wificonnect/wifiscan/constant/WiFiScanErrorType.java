package com.galsanix.www.wificonnect.wifiscan.constant;

/**
 * Why a Wi-Fi scan gave no list.
 */
public enum WiFiScanErrorType {
    WIFI_SCAN_NO_RESULTS_FOUND
}
