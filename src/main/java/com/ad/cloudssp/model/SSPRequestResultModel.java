package com.ad.cloudssp.model;

/**
 * The outcome of one SSP menu-item request: success, a message (the item's index on success), and
 * whether the item was a non-SSP ad.
 */
public class SSPRequestResultModel {

    private boolean requestSuccess;
    private String msg;
    private boolean ad;

    public SSPRequestResultModel(boolean requestSuccess, String msg) {
        this.requestSuccess = requestSuccess;
        this.msg = msg;
    }

    public SSPRequestResultModel(boolean requestSuccess, String msg, boolean ad) {
        this.requestSuccess = requestSuccess;
        this.msg = msg;
        this.ad = ad;
    }

    public boolean isRequestSuccess() {
        return requestSuccess;
    }

    public String getMsg() {
        return msg;
    }

    public boolean isAd() {
        return ad;
    }

    public void setAd(boolean ad) {
        this.ad = ad;
    }
}
