/*
 * Serializable pair of a title and a url string, set by the constructor and left as public fields
 * that callers can change later.
 */
package com.quamenia.wifipartner.model;

import java.io.Serializable;

public class WiFiManagerItem implements Serializable {
    public String title;
    public String url;

    public WiFiManagerItem(String title, String url) {
        this.title = title;
        this.url = url;
    }
}
