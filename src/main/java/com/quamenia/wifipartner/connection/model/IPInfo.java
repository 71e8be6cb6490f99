package com.quamenia.wifipartner.connection.model;

import java.io.Serializable;

/**
 * One domain of the DNS check and the address the local resolver gave for it ("" when none).
 */
public class IPInfo implements Serializable {

    private String domain;
    private String dnsRes;

    public IPInfo(String domain) {
        this.domain = domain;
    }

    public String getDomain() {
        return domain;
    }

    public String getDnsRes() {
        return dnsRes;
    }

    public void setDnsRes(String dnsRes) {
        this.dnsRes = dnsRes;
    }
}
