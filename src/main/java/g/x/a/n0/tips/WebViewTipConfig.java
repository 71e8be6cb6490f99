/*
 * Lazily created singleton holding a base address for error-page images; each getter appends a
 * fixed file name for one HTTP status (404, 500, 502 or 503).
 */
package g.x.a.n0.tips;

public class WebViewTipConfig {
    public static volatile WebViewTipConfig instance; 
    /**
     * File names are appended directly, so a replacement base must end with "/", and changing it
     * affects all four getters.
     */
    public String baseUrl="http://images.example/andimg/webviewtip/";
    public WebViewTipConfig(){
    }
    public static WebViewTipConfig getInstance(){
 
         if (instance ==null){ 
             synchronized (WebViewTipConfig.class){
             if (instance == null){
             instance = new WebViewTipConfig();
             } }
         }
         return instance;
     }
     
     public  String get404ImageUrl(){
    	 return baseUrl+"img_webview_404.png";
     }
     public  String get500ImageUrl(){
    	 return baseUrl+"img_webview_500.png";
     }
     public  String get502ImageUrl(){
    	 return baseUrl+"img_webview_502.png";
     }
     public  String get503ImageUrl(){
    	 return baseUrl+"img_webview_503.png";
     }
}
