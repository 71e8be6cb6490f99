/*
 * Receiver for web page events: ImageChromeClient sends it titles and progress, JsImageBridge
 * sends image clicks, and ImageChromeClient casts it to Activity and Context for file choosers.
 */
package g.x.a.n0.callback;

import com.tencent.smtt.sdk.WebView;

public interface BrowserCallback {

    public void onUrlLoaded(String title);

    public void onProgress(int progress);

    public void onTitleChanged(String title);

    public void onLoadFinished();

    public void clearHistory();

    public void onPageUrlChanged(WebView view, String url);

    public void onImageClick(String imgUrl);
    
    public void onPageStarted(String imgUrl);
    public void reload();

    public void onScrollChanged(int deltaX, int deltaY);

    public void onErrorCode(int errorCode);

}
