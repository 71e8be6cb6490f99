// Stand-in for Umeng share's SHARE_MEDIA (com.umeng.socialize.bean): the share targets.
package com.umeng.socialize.bean;

/**
 * Share targets, each with the package of the app that receives the share.
 */
public enum SHARE_MEDIA {
    WEIXIN("com.tencent.mm"),
    WEIXIN_CIRCLE("com.tencent.mm"),
    QQ("com.tencent.mobileqq"),
    QZONE("com.tencent.mobileqq");

    private final String appPackage;

    SHARE_MEDIA(String appPackage) {
        this.appPackage = appPackage;
    }

    public String getAppPackage() {
        return appPackage;
    }
}
