// Stand-in for the Tencent X5 web core (com.tencent.smtt), which cannot run here: hands on to android.webkit.
package com.tencent.smtt.export.external.interfaces;

import android.net.Uri;

/**
 * A request the page made: each call goes to the platform android.webkit.WebResourceRequest it
 * wraps.
 */
public class WebResourceRequest {

    private final android.webkit.WebResourceRequest request;

    public WebResourceRequest(android.webkit.WebResourceRequest request) {
        this.request = request;
    }

    public Uri getUrl() {
        return request.getUrl();
    }

    public boolean isForMainFrame() {
        return request.isForMainFrame();
    }
}
