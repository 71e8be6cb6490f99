package com.dradera.basead.bean;

import java.util.List;

/**
 * The data of one native ad, whatever its platform: texts, images and the SDK's own ad object.
 */
public abstract class ZlAdBean {

    public abstract String getTitle();

    public abstract String getDesc();

    public abstract String getIconUrl();

    public abstract String getImageUrl();

    public abstract List<String> getImageListUrl();

    public abstract int getAdPatternType();

    public abstract boolean isDownloadApp();

    public abstract Object getRealAd();
}
