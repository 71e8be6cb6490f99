package com.quamenia.wifipartner.usu.model.wx;

import g.g.a.a.c_2;

import java.io.Serializable;

public class WxUserInfoModel implements Serializable {

    @c_2("openid")
    public String openId;
    @c_2("nickname")
    public String nickName;
    /**
     * sex is a String, so compare it as text rather than as a number.
     */
    public String sex;
    public String province;
    public String city;
    public String country;
    @c_2("headimgurl")
    public String headImgUrl;
    @c_2("unionid")
    public String unionId;

}
