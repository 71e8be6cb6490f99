/*
 * Serializable record returned by the MAC lookup, stored in the adapter cache under its mac field.
 */
package com.quamenia.wifipartner.bean;

import java.io.Serializable;

public class MacInfo implements Serializable {
    private static final long serialVersionUID = -6921369910671027690L;
    public String mac;
    public String macname;
    public String macname_zh;
    public String pic;
}
