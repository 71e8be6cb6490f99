// Stand-in for the Tencent X5 web core (com.tencent.smtt), which cannot run here: hands on to android.webkit.
package com.tencent.smtt.export.external.interfaces;

/**
 * Answers an SSL error through the platform android.webkit.SslErrorHandler it wraps.
 */
public class SslErrorHandler {

    private final android.webkit.SslErrorHandler handler;

    public SslErrorHandler(android.webkit.SslErrorHandler handler) {
        this.handler = handler;
    }

    public void cancel() {
        handler.cancel();
    }
}
