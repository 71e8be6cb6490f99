/*
 * Describes a banner with an image source, an int type and a link, each set through plain
 * accessors.
 */
package com.quamenia.wifipartner.model;

import java.io.Serializable;

/**
 * 功能描述: wifi圈顶部banner
 */
public class WiFiCircleBanner implements Serializable {
    /**
     * A fixed serialVersionUID keeps earlier serialized banners readable after compatible edits to
     * this class.
     */
    private static final long serialVersionUID = -7466281765447351354L;
    private String imgSrc;
    private int type;
    private String link;

    public String getImgSrc() {
        return imgSrc;
    }

    public String getLink() {
        return link;
    }

    public int getType() {
        return type;
    }

    public void setImgSrc(String imgSrc) {
        this.imgSrc = imgSrc;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public void setType(int type) {
        this.type = type;
    }
}
