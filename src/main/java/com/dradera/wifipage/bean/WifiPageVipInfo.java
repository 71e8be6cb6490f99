/*
 * Plain serializable holder for three flags: whether the user is logged in, whether a VIP icon may
 * show to logged-out users, and whether the user is VIP. No logic combines them here.
 */
package com.dradera.wifipage.bean;

import java.io.Serializable;

/**
 * Implementing Serializable lets instances be written with Java serialization, for example as a
 * Bundle or Intent extra.
 */
public class WifiPageVipInfo implements Serializable {


    /**
     * isLogin : 是否登录
     * showVipForNotLoginUser : 未登录是否显示vip图标
     * isVip : 是否是vip
     */

    private boolean isLogin;
    private boolean showVipForNotLoginUser;
    private boolean isVip;

    public boolean isLogin() {
        return isLogin;
    }

    public void setLogin(boolean login) {
        isLogin = login;
    }

    public boolean isShowVipForNotLoginUser() {
        return showVipForNotLoginUser;
    }

    public void setShowVipForNotLoginUser(boolean showVipForNotLoginUser) {
        this.showVipForNotLoginUser = showVipForNotLoginUser;
    }

    public boolean isVip() {
        return isVip;
    }

    public void setVip(boolean vip) {
        isVip = vip;
    }
}
