/*
 * Serializable holder pairing a mobile string with a pwd string; the no-argument constructor
 * leaves both null until they are assigned through the public fields.
 */
package com.quamenia.wifipartner.usu.model.phone;

import java.io.Serializable;

public class PhoneLoginCacheModel implements Serializable {
    public String mobile;
    public String pwd;

    public PhoneLoginCacheModel(String mobile, String pwd) {
        this.mobile = mobile;
        this.pwd = pwd;
    }

    public PhoneLoginCacheModel() {
    }
}
