package com.quamenia.wifipartner.usu.model;

import java.io.Serializable;

/**
 * The public part of a user's profile (name and signature), as the user API lists it.
 */
public class BaseUserInfoModel implements Serializable {

    public String uid;
    public String username;
    public String signature;

    public String getUsername() {
        return username;
    }

    public String getSignature() {
        return signature;
    }
}
