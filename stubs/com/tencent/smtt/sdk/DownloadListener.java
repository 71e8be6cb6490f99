// Stand-in for the Tencent X5 web core (com.tencent.smtt), which cannot run here: hands on to android.webkit.
package com.tencent.smtt.sdk;

/**
 * Told when a page starts a download; it is a platform android.webkit.DownloadListener, so
 * WebView.setDownloadListener hands it on as it is.
 */
public interface DownloadListener extends android.webkit.DownloadListener {
}
