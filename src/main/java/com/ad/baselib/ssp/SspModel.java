package com.ad.baselib.ssp;

import java.io.Serializable;
import java.util.List;

/**
 * One SSP native ad, parsed from the "admnative" JSON of an SSP reply: texts, images, the click
 * target with its monitor URLs, and the impression URLs.
 */
public class SspModel implements Serializable {

    private String title;
    private String desc;
    private String desc2;
    private String ctatext;
    private String displayurl;
    private ImageBean icon;
    private ImageBean image;
    private ImageBean image2;
    private ImageBean image3;
    private ClickBean click;
    private List<String> impression;

    public String getTitle() {
        return title;
    }

    public String getDesc() {
        return desc;
    }

    public String getDesc2() {
        return desc2;
    }

    public String getCtatext() {
        return ctatext;
    }

    public String getDisplayurl() {
        return displayurl;
    }

    public ImageBean getIcon() {
        return icon;
    }

    public ImageBean getImage() {
        return image;
    }

    public ImageBean getImage2() {
        return image2;
    }

    public ImageBean getImage3() {
        return image3;
    }

    public ClickBean getClick() {
        return click;
    }

    public void setClick(ClickBean click) {
        this.click = click;
    }

    public List<String> getImpression() {
        return impression;
    }

    /**
     * An image or icon of the ad.
     */
    public static class ImageBean implements Serializable {
        private String url;

        public String getUrl() {
            return url;
        }
    }

    /**
     * The click target and the URLs reported on a click.
     */
    public static class ClickBean implements Serializable {
        private String url;
        private List<String> monitor;

        public String getUrl() {
            return url;
        }

        public List<String> getMonitor() {
            return monitor;
        }
    }
}
