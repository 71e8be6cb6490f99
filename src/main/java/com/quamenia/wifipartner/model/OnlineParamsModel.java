/*
 * Pairs a signature String with a String-to-String parameter map.
 */
package com.quamenia.wifipartner.model;

import android.support.v4.util.ArrayMap;

public class OnlineParamsModel extends DataModel {
    public String signature;
    public ArrayMap<String, String> parameters;
}
