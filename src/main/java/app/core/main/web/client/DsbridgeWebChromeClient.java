package app.core.main.web.client;

import android.net.Uri;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;

/**
 * Chrome client for DsbridgeNativeWebView pages. Besides the WebChromeClient callbacks it offers
 * openFileChooser, the file-upload hook older WebViews look up by name, so pages can override it.
 */
public class DsbridgeWebChromeClient extends WebChromeClient {

    /**
     * File upload on WebViews before Android 5; does nothing unless overridden.
     */
    public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
    }
}
