/*
 * Gson-mapped auth result whose SerializedName annotations bind snake_case JSON keys such as
 * access_token and openid to camelCase fields, while scope matches its key directly.
 */
package com.quamenia.wifipartner.usu.model.wx;

import com.quamenia.wifipartner.model.DataModel;

import com.google.gson.annotations.SerializedName;

public class WxAuthModel extends DataModel {

    @SerializedName("access_token")
    public String accessToken;
    @SerializedName("expires_in")
    public String expiresIn;
    @SerializedName("refresh_token")
    public String refreshToken;
    @SerializedName("openid")
    public String openId;
    public String scope;
    @SerializedName("unionid")
    public String unionId;

}
