package com.quamenia.wifipartner.im.model;

import java.io.Serializable;

/**
 * One row of the people lists (connected here, nearby): a person from the person API, or a
 * header, footer, ad or self row built by the page. itemType picks the row layout, moreType the
 * footer kind, and description holds the time, distance, title or password text of the row.
 */
public class ConnSuccPersonModel implements Serializable {

    public int itemType;
    public int moreType;
    public String description;
    /** A footer's text (load more, loading, no more). */
    public String footText;
    public String uid;
    public String ssid;
    public String bssid;
    public String gender;
    public String datetime;
    public double longitude;
    public double latitude;
    public SocialUserModel user;

    public ConnSuccPersonModel() {
    }

    public ConnSuccPersonModel(int itemType) {
        this.itemType = itemType;
    }

    public ConnSuccPersonModel(int itemType, String description, int moreType) {
        this.itemType = itemType;
        this.description = description;
        this.moreType = moreType;
    }
}
