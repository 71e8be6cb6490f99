/*
 * Serializable holder for an IP address with its province, city and area strings.
 */
package com.quamenia.wifipartner.newspeed;

import java.io.Serializable;

public class NetIpModel implements Serializable {
    public String ip;
    public String province;
    public String city;
    public String area;

}
