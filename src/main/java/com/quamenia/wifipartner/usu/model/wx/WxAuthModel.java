package com.quamenia.wifipartner.usu.model.wx;

import com.quamenia.wifipartner.model.DataModel;

import g.g.a.a.c_2;

public class WxAuthModel extends DataModel {

    @c_2("access_token")
    public String accessToken;
    @c_2("expires_in")
    public String expiresIn;
    @c_2("refresh_token")
    public String refreshToken;
    @c_2("openid")
    public String openId;
    public String scope;
    @c_2("unionid")
    public String unionId;

}
