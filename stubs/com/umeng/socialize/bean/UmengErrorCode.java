// Stand-in for Umeng share's UmengErrorCode (com.umeng.socialize.bean): share error kinds and their messages.
package com.umeng.socialize.bean;

public enum UmengErrorCode {
    NotInstall("没有安装应用"),
    ShareFailed("分享失败");

    private final String message;

    UmengErrorCode(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
