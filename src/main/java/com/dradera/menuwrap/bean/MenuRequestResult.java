package com.dradera.menuwrap.bean;

/**
 * The outcome of one menu's ad request.
 */
public class MenuRequestResult {

    private MenuWrap menuWrap;
    private boolean requestSuccess;
    private Object ad;
    private String msg;

    public MenuRequestResult(MenuWrap menuWrap, boolean requestSuccess, Object ad, String msg) {
        this.menuWrap = menuWrap;
        this.requestSuccess = requestSuccess;
        this.ad = ad;
        this.msg = msg;
    }

    public MenuWrap getMenuWrap() {
        return menuWrap;
    }

    public boolean isRequestSuccess() {
        return requestSuccess;
    }

    public Object getAd() {
        return ad;
    }

    public String getMsg() {
        return msg;
    }
}
