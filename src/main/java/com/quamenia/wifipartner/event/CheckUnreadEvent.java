/*
 * Holds one tag string naming which page tab to check for unread items. The TAG_ constants supply
 * the values, and each equals its own name.
 */
package com.quamenia.wifipartner.event;

public class CheckUnreadEvent {
    /**
     * 用户页面的tab
     */
    public static final String TAG_MINE_PAGE = "TAG_MINE_PAGE";
    /**
     * 发现页面的tab
     */
    @Deprecated
    public static final String TAG_DISCOVER_PAGE = "TAG_DISCOVER_PAGE";
    /**
     * wifi页面的tab
     */
    public static final String TAG_WIFI_PAGE = "TAG_WIFI_PAGE";

    /**
     * Public and mutable, and any string is accepted, including null.
     */
    public String checkTag;

    public CheckUnreadEvent(String checkTag) {
        this.checkTag = checkTag;
    }
}
