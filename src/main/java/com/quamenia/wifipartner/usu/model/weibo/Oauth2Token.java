package com.quamenia.wifipartner.usu.model.weibo;

import com.quamenia.wifipartner.model.DataModel;

/**
 * The Weibo OAuth 2 token kept with a cached Weibo account.
 */
public class Oauth2Token extends DataModel {

    public String uid;
    public String access_token;
    public String refresh_token;
    public String expires_in;

}
