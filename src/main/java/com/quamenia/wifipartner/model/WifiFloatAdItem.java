/*
 * Public-field record of an icon, a goto_url and a local_show_count; the fixed serialVersionUID
 * keeps serialized copies readable after compatible class edits.
 */
package com.quamenia.wifipartner.model;

import java.io.Serializable;

public class WifiFloatAdItem implements Serializable {

    private static final long serialVersionUID = -6831796741456612664L;

    public String icon;

    public String goto_url;

    public int local_show_count;
}
