package app.config3;

/**
 * Addresses of the per-brand guide images (how to turn Wi-Fi permissions on for Xiaomi and Meizu
 * phones) on the app's image host. The real paths are not in this code; these are placeholders
 * on that host.
 */
public class AdImageUrls {

    public static final String GUIDE_HOST = "https://img.service.example/guide/";

    public static volatile AdImageUrls instance;

    public static AdImageUrls getInstance() {
        if (instance == null) {
            synchronized (AdImageUrls.class) {
                if (instance == null) {
                    instance = new AdImageUrls();
                }
            }
        }
        return instance;
    }

    public String getXiaomiGuide01Url() {
        return GUIDE_HOST + "xiaomi_01.png";
    }

    public String getXiaomiGuide02Url() {
        return GUIDE_HOST + "xiaomi_02.png";
    }

    public String getXiaomiGuide03Url() {
        return GUIDE_HOST + "xiaomi_03.png";
    }

    public String getMeizuGuide01Url() {
        return GUIDE_HOST + "meizu_01.png";
    }

    public String getMeizuGuide02Url() {
        return GUIDE_HOST + "meizu_02.png";
    }

    public String getMeizuGuide03Url() {
        return GUIDE_HOST + "meizu_03.png";
    }
}
