package com.quamenia.wifipartner.im.model;

import java.io.Serializable;

/**
 * A user shown in the "who connected here" and nearby lists: name, signature and age.
 */
public class SocialUserModel implements Serializable {

    private String uid;
    private String username;
    private String signature;
    private String age;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getSignature() {
        return signature;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public String getAge() {
        return age;
    }

    public void setAge(String age) {
        this.age = age;
    }
}
