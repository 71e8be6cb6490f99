// Stand-in for the Tencent X5 web core (com.tencent.smtt), which cannot run here: hands on to android.webkit.
package com.tencent.smtt.export.external.interfaces;

/**
 * An HTTP error response, passed to WebViewClient.onReceivedHttpError; callers read nothing from it.
 */
public class WebResourceResponse {

    public WebResourceResponse(android.webkit.WebResourceResponse response) {
    }
}
