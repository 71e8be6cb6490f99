package com.quamenia.wifipartner.connection.model;

import java.io.Serializable;

/**
 * Reply of the DNS check: whether the resolver answers look hijacked (is_dns) and whether the
 * hotspot is reported as phishing (is_fishing).
 */
public class DNSInfoBean implements Serializable {

    private boolean is_dns;
    private boolean is_fishing;

    public boolean isIs_dns() {
        return is_dns;
    }

    public void setIs_dns(boolean is_dns) {
        this.is_dns = is_dns;
    }

    public boolean isIs_fishing() {
        return is_fishing;
    }

    public void setIs_fishing(boolean is_fishing) {
        this.is_fishing = is_fishing;
    }
}
