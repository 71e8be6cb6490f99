/*
 * Object exposed to page JavaScript; both methods pass the clicked image URL straight to
 * BrowserCallback.onImageClick, so they behave the same.
 */
package g.x.a.n0.bridge;

import android.webkit.JavascriptInterface;

import g.x.a.n0.callback.BrowserCallback;

public class JsImageBridge {
    
    public BrowserCallback browser;
    
    public JsImageBridge(BrowserCallback browser){
        this.browser = browser;
    }

    //点网页中图片的回调
    @JavascriptInterface
    public void getImage(String url){
        browser.onImageClick(url);
    }
    
    //点图片的回调
    @JavascriptInterface
    public void showSource(String url){
        browser.onImageClick(url);
    }
}
