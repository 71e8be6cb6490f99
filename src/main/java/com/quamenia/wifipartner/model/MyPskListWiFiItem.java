/*
 * Extends WiFiInfo with a type tag chosen from the WIFI_TYPE_ constants; the password accessors
 * are overridden but only forward to WiFiInfo.
 */
package com.quamenia.wifipartner.model;

import com.zennora.key.pswViewer.core.db.temp.WiFiInfo;

public class MyPskListWiFiItem extends WiFiInfo {
    public static final int WIFI_TYPE_GUARDED = 1;
    public static final int WIFI_TYPE_CONNECTED = 2;
    public static final int WIFI_TYPE_CONFIGED = 3;
    public static final int WIFI_TYPE_UNLOCKED = 4;
    public static final int WIFI_TYPE_NEAR = 5;
    public static final int WIFI_TYPE_OTHERS = 6;

    /**
     * Starts at 6, which equals WIFI_TYPE_OTHERS, so an item that is never tagged counts as
     * "others".
     */
    private int mWiFiType = 6;

    @Override
    public String getDecryptPsk() {
        return super.getDecryptPsk();
    }

    @Override
    public String getPsk() {
        return super.getPsk();
    }

    @Override
    public void setPsk(String psk) {
        super.setPsk(psk);
    }

    public int getWiFiType() {
        return mWiFiType;
    }

    /**
     * Stores any int as given; nothing here checks it against the constants 1 to 6.
     */
    public void setWiFiType(int wiFiType) {
        this.mWiFiType = wiFiType;
    }
}
