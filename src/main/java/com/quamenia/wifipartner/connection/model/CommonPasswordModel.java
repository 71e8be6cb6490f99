package com.quamenia.wifipartner.connection.model;

/**
 * Row of the common-password list: itemType 0 is the header, 1 a password with its 1-based rank.
 */
public class CommonPasswordModel {
    public int itemType;
    public int index;
    public String password;
}
