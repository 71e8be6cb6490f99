// Stand-in for the Tencent X5 web core (com.tencent.smtt), which cannot run here: hands on to android.webkit.
package com.tencent.smtt.export.external.interfaces;

/**
 * An SSL error; its text is the platform android.net.http.SslError's.
 */
public class SslError {

    private final android.net.http.SslError error;

    public SslError(android.net.http.SslError error) {
        this.error = error;
    }

    @Override
    public String toString() {
        return error.toString();
    }
}
