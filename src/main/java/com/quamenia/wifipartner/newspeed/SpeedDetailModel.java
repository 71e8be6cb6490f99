/*
 * Serializable entry pairing a url and an int id with an area string.
 */
package com.quamenia.wifipartner.newspeed;

import java.io.Serializable;

public class SpeedDetailModel implements Serializable {
    public String url;
    public int id;
    public String area;
}
