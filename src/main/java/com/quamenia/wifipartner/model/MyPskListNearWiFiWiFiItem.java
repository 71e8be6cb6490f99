/*
 * Adds String coordinates, a uid and an int distance, and compareTo subtracts distances, so 30
 * against 120 gives -90 and the nearer item sorts first.
 */
package com.quamenia.wifipartner.model;

public class MyPskListNearWiFiWiFiItem extends MyPskListWiFiItem implements Comparable<MyPskListNearWiFiWiFiItem> {

    public String lat;
    public String lon;
    public String uid;

    public int distance;

    @Override
    public int compareTo(MyPskListNearWiFiWiFiItem o) {
        return this.distance - o.distance;
    }
}
