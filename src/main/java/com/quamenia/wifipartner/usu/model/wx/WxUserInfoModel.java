/*
 * Gson-mapped profile where SerializedName binds the openid, nickname, headimgurl and unionid
 * keys, and sex, province, city and country use their field names as keys.
 */
package com.quamenia.wifipartner.usu.model.wx;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class WxUserInfoModel implements Serializable {

    @SerializedName("openid")
    public String openId;
    @SerializedName("nickname")
    public String nickName;
    public String sex;
    public String province;
    public String city;
    public String country;
    @SerializedName("headimgurl")
    public String headImgUrl;
    @SerializedName("unionid")
    public String unionId;

}
