/*
 * Describes an update for a channel: a URL, a log text, a version string and an int version code,
 * each read and written through plain accessors.
 */
package com.quamenia.wifipartner.model;

import java.io.Serializable;

public class ForceUpdateBean implements Serializable {

    private String channel;
    private String url;
    private String log;
    private String vUpdate;
    private int vCode;

    public String getChannel() {
        return channel;
    }

    public String getLog() {
        return log;
    }

    public String getUrl() {
        return url;
    }

    /**
     * The accessor names use an upper-case V (getVCode, setVCode) while the field is vCode; vCode
     * reads 0 until it is set.
     */
    public int getVCode() {
        return vCode;
    }

    public String getVUpdate() {
        return vUpdate;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public void setLog(String log) {
        this.log = log;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setVCode(int vCode) {
        this.vCode = vCode;
    }

    public void setVUpdate(String vUpdate) {
        this.vUpdate = vUpdate;
    }
}
