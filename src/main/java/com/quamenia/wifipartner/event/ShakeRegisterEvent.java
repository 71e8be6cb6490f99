/*
 * Holds one immutable flag: true asks for the shake listener to be registered, and false asks for
 * it to be removed.
 */
package com.quamenia.wifipartner.event;

/**
 * 告知首页注销/注册摇一摇监听
 */

public class ShakeRegisterEvent {

    private boolean isNeedRegister;

    public ShakeRegisterEvent(boolean isNeedRegister) {
        this.isNeedRegister = isNeedRegister;
    }

    public boolean isNeedRegister() {
        return isNeedRegister;
    }
}
