package com.quamenia.wifipartner.model;

/**
 * The QQ login result kept with a cached QQ account: open id and access token.
 */
public class QQAuthInfo extends DataModel {

    public String openid;
    public String access_token;
    public String expires_in;

}
