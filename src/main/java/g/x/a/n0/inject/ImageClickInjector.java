/*
 * Lazily created singleton that runs a script in a WebView to make the page's images clickable.
 */
package g.x.a.n0.inject;

import com.tencent.smtt.sdk.WebView;

public class ImageClickInjector {

    public static ImageClickInjector instance;

    public static ImageClickInjector getInstance() {
        if (instance == null) {
            synchronized (ImageClickInjector.class) {
                if (instance == null) {
                    instance = new ImageClickInjector();
                }
            }
        }
        return instance;
    }

    /**
     * 注入图片的click
     *
     * @param view
     */
    public void injectImageListener(WebView view) {
        // Sets onclick on each img present when the script runs, except one with id ad_close, so
        // images added later get no handler; each click calls getImage on imagelistner with the
        // image src.
        String jsStr = "javascript:(function(){"
                + "var objs = document.getElementsByTagName(\"img\");"
                + "for(var i=0;i<objs.length;i++){"
                + "if(objs[i].id!='ad_close'){"
                + "objs[i].onclick=function(){"
                + "window.imagelistner.getImage(this.src);" + "}" + "}" + "}"
                + "})()";
        view.loadUrl(jsStr);
    }
}
