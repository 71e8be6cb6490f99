package com.quamenia.wifipartner.usu.model;

import com.quamenia.wifipartner.model.DataModel;

/**
 * Extends DataModel with uid, point, vip flag, expiry date and days, and zhuan.
 */
public class FetchUserPointModel extends DataModel {
    public String uid;
    public int point;
    public boolean isvip;
    public String expirydate;
    public int expirydays;
    public int zhuan;
}
