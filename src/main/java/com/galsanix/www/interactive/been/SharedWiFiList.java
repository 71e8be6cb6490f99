/*
 * Paging request that carries uid and token along with string page and limit values. toMap encodes
 * all four fields under matching keys, each present even when null, and toString gives the raw
 * key=value form.
 */
package com.galsanix.www.interactive.been;

import app.net.ApiRequestUtil;

import java.util.HashMap;
import java.util.Map;

public class SharedWiFiList {

    public String uid;
    public String token;
    public String page;
    public String limit;
    public SharedWiFiList() {
        super();
    }
    /**
     * For example, page "2" and limit "20" each go through encodeParam under the keys "page" and
     * "limit".
     */
    public Map<String, String> toMap() {
        Map<String, String> map = new HashMap<String, String>();
        map.put("uid", ApiRequestUtil.encodeParam("uid", uid));
        map.put("token", ApiRequestUtil.encodeParam("token", token));
        map.put("page", ApiRequestUtil.encodeParam("page",page));
        map.put("limit", ApiRequestUtil.encodeParam("limit", limit));
        return map;
    }
    @Override
    public String toString() {
        return "uid=" + uid + "&token=" + token  + "&page=" + page + "&limit=" + limit
                ;
    }

    public SharedWiFiList(String uid, String token, String page, String limit) {
        this.uid = uid;
        this.token = token;
        this.page = page;
        this.limit = limit;
    }
}
