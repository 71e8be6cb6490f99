/*
 * Presents a Kuaishou KsNativeAd through the ZlAdBean interface and reads the title, description,
 * icon and images straight from the wrapped SDK object. Image URLs are collected once into a
 * cached list, which getImageUrl also reads from.
 */
package com.dradera.zlks.bean;

import com.kwad.sdk.api.KsImage;
import com.kwad.sdk.api.KsNativeAd;
import com.dradera.basead.bean.ZlAdBean;

import app.util2.ListUtils;

import java.util.ArrayList;
import java.util.List;

public class KsNativeAdBean extends ZlAdBean {
    private KsNativeAd ksNativeAd;
    /**
     * Null until the first getImageListUrl call builds it.
     */
    private List<String> imageList;

    public KsNativeAdBean(KsNativeAd ksNativeAd) {
        this.ksNativeAd = ksNativeAd;
    }

    // Maps the SDK material type to this bean's pattern type
    @Override
    public int getAdPatternType() {
        // Worked mapping: material types 0 and 2 both give 1, type 1 gives 4, type 3 gives 3, and
        // any other value falls through to 0.
        switch (ksNativeAd.getMaterialType()) {
            case 0:
                return 1;
            case 1:
                return 4;
            case 2:
                return 1;
            case 3:
                return 3;
        }
        return 0;
    }


    @Override
    public String getDesc() {
        return ksNativeAd.getAdDescription();
    }

    @Override
    public String getIconUrl() {
        return ksNativeAd.getAppIconUrl();
    }

    @Override
    public List<String> getImageListUrl() {
        // The list is built only on the first call and the same list is returned afterwards. If
        // the SDK has no images it stays empty, but it is never null.
        if (imageList == null) {
            imageList = new ArrayList<>();
            List<KsImage> ksImageList = ksNativeAd.getImageList();
            if (ListUtils.isNotEmpty(ksImageList)) {
                for (KsImage ksImage : ksImageList) {
                    imageList.add(ksImage.getImageUrl());
                }
            }

        }
        return imageList;
    }

    @Override
    public String getImageUrl() {
        List<String> imageList = getImageListUrl();
        // Returns the first cached image URL, or null when there are none.
        return ListUtils.isNotEmpty(imageList) ? imageList.get(0) : null;
    }

    @Override
    public Object getRealAd() {
        return ksNativeAd;
    }

    @Override
    public String getTitle() {
        // The title shown is the ad's app name, not its description.
        return ksNativeAd.getAppName();
    }

    @Override
    public boolean isDownloadApp() {
        return false;
    }
}
