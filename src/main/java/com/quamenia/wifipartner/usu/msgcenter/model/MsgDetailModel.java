/*
 * Serializable title and url pair; the no-argument constructor leaves both null.
 */
package com.quamenia.wifipartner.usu.msgcenter.model;

import java.io.Serializable;

/**
 * 消息-跳转类的 msg
 */

public class MsgDetailModel implements Serializable {
    public MsgDetailModel(){

    }
    public MsgDetailModel(String title, String url) {
        this.title = title;
        this.url = url;
    }

    public String title;
    public String url;
}
