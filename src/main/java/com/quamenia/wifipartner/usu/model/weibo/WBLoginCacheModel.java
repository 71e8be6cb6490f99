/*
 * Serializable pairing of an Oauth2Token with a WeiboUser; the no-argument constructor leaves both
 * null for later assignment.
 */
package com.quamenia.wifipartner.usu.model.weibo;

import java.io.Serializable;

public class WBLoginCacheModel implements Serializable {
    public Oauth2Token token;
    public WeiboUser user;

    public WBLoginCacheModel() {
    }

    public WBLoginCacheModel(Oauth2Token token, WeiboUser user){
        this.token = token;
        this.user = user;
    }
}
