package com.quamenia.wifipartner.usu.msgcenter.model;

import java.io.Serializable;

/**
 * One public message type from the server: its id, the title shown in the message centre and
 * the page it opens.
 */
public class PublicMsgTypeItemInfo implements Serializable {

    private int id;
    private String title;
    private String url;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }
}
