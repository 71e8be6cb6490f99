/*
 * Carries account-binding state as three boolean flags, each with a matching identifier string.
 * toString prints all six and quotes the strings, so a null string prints as null.
 */
package com.quamenia.wifipartner.usu.event;

import java.io.Serializable;

/**
 * 账号绑定相关事件模型
 */

public class BindEvent implements Serializable {

    public boolean isQQBind, isWeixinBind, isPhoneBind;

    public String QQOpenID;

    public String WeixinOpenID;

    public String PhoneUid;

    @Override
    public String toString() {
        return "BindEvent{" +
                "isQQBind=" + isQQBind +
                ", isWeixinBind=" + isWeixinBind +
                ", isPhoneBind=" + isPhoneBind +
                ", QQOpenID='" + QQOpenID + '\'' +
                ", WeixinOpenID='" + WeixinOpenID + '\'' +
                ", PhoneUid='" + PhoneUid + '\'' +
                '}';
    }
}
