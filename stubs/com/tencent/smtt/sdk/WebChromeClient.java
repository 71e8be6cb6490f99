// Stand-in for the Tencent X5 web core (com.tencent.smtt), which cannot run here: hands on to android.webkit.
package com.tencent.smtt.sdk;

import android.net.Uri;

/**
 * Browser-side events of a {@link WebView}, which passes on those of the platform
 * android.webkit.WebChromeClient. The defaults do what the platform's do.
 */
public class WebChromeClient {

    /** What the page asks of a file chooser; callers read none of it. */
    public static class FileChooserParams {
    }

    public void onProgressChanged(WebView view, int newProgress) {
    }

    public void onReceivedTitle(WebView view, String title) {
    }

    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback,
                                     FileChooserParams fileChooserParams) {
        return false;
    }

    public void openFileChooser(ValueCallback<Uri> uploadFile, String acceptType, String capture) {
        uploadFile.onReceiveValue(null);
    }
}
