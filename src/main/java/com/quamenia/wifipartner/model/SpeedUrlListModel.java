/*
 * Holds a list of URL Strings; the list is null until it is assigned.
 */
package com.quamenia.wifipartner.model;

import java.util.List;

public class SpeedUrlListModel extends DataModel{
    public List<String> urls;
}
