// Stand-in for the Tencent X5 web core (com.tencent.smtt), which cannot run here: hands on to android.webkit.
package com.tencent.smtt.export.external.interfaces;

/**
 * A load error: each call goes to the platform android.webkit.WebResourceError it wraps.
 */
public class WebResourceError {

    private final android.webkit.WebResourceError error;

    public WebResourceError(android.webkit.WebResourceError error) {
        this.error = error;
    }

    public int getErrorCode() {
        return error.getErrorCode();
    }

    public CharSequence getDescription() {
        return error.getDescription();
    }
}
