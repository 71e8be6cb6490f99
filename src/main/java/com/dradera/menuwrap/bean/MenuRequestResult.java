package com.dradera.menuwrap.bean;

/**
 * The outcome of one menu's ad request, with a message (why it failed, or a note).
 */
public class MenuRequestResult {

    private MenuWrap menuWrap;
    private boolean requestSuccess;
    private String msg;

    public MenuRequestResult(MenuWrap menuWrap, boolean requestSuccess, String msg) {
        this.menuWrap = menuWrap;
        this.requestSuccess = requestSuccess;
        this.msg = msg;
    }

    public MenuWrap getMenuWrap() {
        return menuWrap;
    }

    public boolean isRequestSuccess() {
        return requestSuccess;
    }

    public String getMsg() {
        return msg;
    }
}
