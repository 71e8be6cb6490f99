/*
 * Picks an image URL and a source label for a MenuWrap by its type. Ad types go through the
 * AdManager's AdView, the SSP type goes through the cached SspModel in MenuAdCache, and plain
 * items go through the wrap's own newMenuModel. Either method returns null when no ad or model is
 * found.
 */
package com.quamenia.wifipartner.news.ad;

import com.ad.baselib.ssp.SspModel;
import com.dradera.basead.AdPlatform;
import com.dradera.menuwrap.bean.MenuWrap;
import com.dradera.menuwrap.core.DefMenuMapping;

import ad.base.entity.AdView;
import app.menu.cache.MenuAdCache;
import ad.menu.loader.AdManager;

public class NewsMenuMapping extends DefMenuMapping {

    // Types 2 and 3 are union ads, type 1 is an SSP ad, anything else is a plain menu item
    @Override
    public String getImageUrl(MenuWrap wrap) {
        if (wrap.getType() == 2 || wrap.getType() == 3) {
            AdView unionLoader = AdManager.getInstance().getAdView(wrap);
            if (unionLoader != null) {
                return unionLoader.getAdBean().getImageUrl();
            }
        } else if (wrap.getType() == 1) {
            SspModel model = MenuAdCache.getCachedModelForWrap(wrap);
            if (model != null && model.getImage() != null) {
                return model.getImage().getUrl();
            }

        } else {
            int index = wrap.getIndex();
            // getIndex must be a valid position in newMenuModel.items. Otherwise this throws,
            // because this method has no catch block.
            return wrap.newMenuModel.items.get(index).primary.icon;
        }
        // This is reached when the ad view or the cached model is missing, or when the cached
        // model has no image.
        return null;
    }

    @Override
    public String getSource(MenuWrap wrap) {
        String source = null;

        // The catch covers a null AdView and also AdPlatform.valueOf rejecting a platform name
        // that matches no constant. In both cases source stays null.
        try {
            if (wrap.getType() == 2 || wrap.getType() == 3) {
                source = AdPlatform.valueOf(AdManager.getInstance().getAdView(wrap).getPlatform()).getPlatformName();
            } else if (wrap.getType() == 1) {
                SspModel model = MenuAdCache.getCachedModelForWrap(wrap);
                if (model != null && model.getImage() != null) {
                    // The SSP label is desc2, but only when the model also has an image. This
                    // mirrors the check in getImageUrl.
                    source = model.getDesc2();
                }

            }
            else if (wrap.getType() == 0) {
                // Only type 0 gets this fixed label. Any type outside 0 to 3 falls through and
                // returns null.
                source = "热门推荐";
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


        return source;
    }

}
