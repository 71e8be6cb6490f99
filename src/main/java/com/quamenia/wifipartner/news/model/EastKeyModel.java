package com.quamenia.wifipartner.news.model;

import java.io.Serializable;

/**
 * The news server's key answer: code is the encoded key that KeyDecoder turns into the request key.
 */
public class EastKeyModel implements Serializable {

    private String code;

    public String getCode() {
        return code;
    }
}
