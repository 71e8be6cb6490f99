/*
 * Holds a hide flag and an int exposure value, which are false and 0 by default.
 */
package com.quamenia.wifipartner.model;

import java.io.Serializable;

public class WiFiFloatAdBean implements Serializable {
    private static final long serialVersionUID = 558352341278188278L;
    public boolean hide;
    public int exposure;
}
