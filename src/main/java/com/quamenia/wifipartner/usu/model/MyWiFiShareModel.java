package com.quamenia.wifipartner.usu.model;

import com.quamenia.wifipartner.model.DataModel;

/**
 * One row of a shared network list. type selects between a network row, a header and a footer.
 */
public class MyWiFiShareModel extends DataModel {
    public int wifiType;
    public int wid;
    public float amount;
    public String SSID;
    public String BSSID;
    public String addr;//	地址详情
    public int isShare;
    public int applyCount;
    public String wifiAlias = "";//Wi-Fi别名（备注名称）

    public int type;

    /**
     * Leaves type at 0, which is TYPE_MYWIFI.
     */
    public MyWiFiShareModel() {
    }

    public MyWiFiShareModel(int type) {
        this.type = type;
    }


    public static final int TYPE_MYWIFI = 0;
    public static final int TYPE_HEAD = 1;
    public static final int TYPE_FOOTER = 2;
}
