/*
 * Serializable description of one news channel: its id, name, type string, jump URL, subscription
 * flag, red-dot flag and update time, all as public mutable fields.
 */
package com.quamenia.wifipartner.news.model;

import java.io.Serializable;

public class NewsChannelModel implements Serializable {
    public final static String CHANNEL_TYPE_NEWS        = "news";
    public final static String CHANNEL_TYPE_WEB         = "web";
    public final static String CHANNEL_TYPE_WEB_NATIVE  = "web_native";
    public final static String CHANNEL_TYPE_VIDEO       =
                                               "video";
    public final static String CHANNEL_TYPE_XIAO_SHUO   =
                                               "xiaoshuo";
    public final static String CHANNEL_TYPE_SMALL_VIDEO =
                                               "smallvideo";

    /**
     * With the no-arg constructor, id, name, type and gotourl start as "" rather than null.
     * update_time still starts null.
     */
    public String              id                       = "";
    public String              name                     = "";
    public String              type                     =
                                      "";
    public String              gotourl                  = "";
    public boolean             isSubscribed             = false; //是否已经订阅了这个频道
    public boolean             showRedDot;
    public String              update_time;

    public NewsChannelModel() {
    }

    /**
     * Arguments are stored as given, so passing null replaces the "" default. isSubscribed stays
     * false and showRedDot is set to false.
     */
    public NewsChannelModel(String id, String name, String type, String gotourl) {
        this.id = id;
        this.name = name;
        this.type = type;
        this.gotourl = gotourl;
        showRedDot = false;
    }
}
