/*
 * Serializable pair holding a WxAuthModel and a WxUserInfoModel, filled by the two-argument
 * constructor or by assigning the public fields.
 */
package com.quamenia.wifipartner.usu.model.wx;

import java.io.Serializable;

public class WXLoginCacheModel implements Serializable {

    public WxAuthModel authInfo;
    public WxUserInfoModel userInfo;

    public WXLoginCacheModel() {
    }

    public WXLoginCacheModel(WxAuthModel authInfo, WxUserInfoModel userInfo) {
        this.authInfo = authInfo;
        this.userInfo = userInfo;
    }
}
