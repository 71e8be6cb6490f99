package com.dradera.menuwrap.core;

import com.ad.baselib.ssp.SspModel;
import com.dradera.basead.bean.ZlAdBean;
import com.dradera.menu.model.MenuItemModel;
import com.dradera.menuwrap.bean.MenuWrap;
import com.dradera.menuwrap.core.base.MenuMapping;

import ad.base.entity.AdView;
import ad.menu.loader.AdManager;
import app.menu.cache.MenuAdCache;

/**
 * The default mapping: an SDK ad item shows its loaded ad's data, an SSP item its cached SSP ad,
 * and any other item its own primary and secondary fields.
 */
public class DefMenuMapping extends MenuMapping {

    private static MenuItemModel item(MenuWrap wrap) {
        return wrap.items.isEmpty() ? null : wrap.getCurrentItem();
    }

    private static ZlAdBean adBean(MenuWrap wrap) {
        if (wrap.getType() != MenuWrap.TYPE_NATIVE && wrap.getType() != MenuWrap.TYPE_EXPRESS) {
            return null;
        }
        AdView ad = AdManager.getInstance().getAdView(wrap);
        return ad == null ? null : ad.getAdBean();
    }

    private static SspModel ssp(MenuWrap wrap) {
        return wrap.getType() == MenuWrap.TYPE_SSP ? MenuAdCache.getCachedModelForWrap(wrap) : null;
    }

    @Override
    public String getTitle(MenuWrap wrap) {
        ZlAdBean bean = adBean(wrap);
        if (bean != null) {
            return bean.getTitle();
        }
        SspModel model = ssp(wrap);
        if (model != null) {
            return model.getTitle();
        }
        MenuItemModel item = item(wrap);
        return item == null || item.primary == null ? null : item.primary.title;
    }

    @Override
    public String getDesc(MenuWrap wrap) {
        ZlAdBean bean = adBean(wrap);
        if (bean != null) {
            return bean.getDesc();
        }
        SspModel model = ssp(wrap);
        if (model != null) {
            return model.getDesc2();
        }
        MenuItemModel item = item(wrap);
        return item == null || item.secondary == null ? null : item.secondary.title;
    }

    @Override
    public String getImageUrl(MenuWrap wrap) {
        ZlAdBean bean = adBean(wrap);
        if (bean != null) {
            return bean.getImageUrl();
        }
        SspModel model = ssp(wrap);
        if (model != null && model.getImage() != null) {
            return model.getImage().getUrl();
        }
        MenuItemModel item = item(wrap);
        return item == null || item.primary == null ? null : item.primary.icon;
    }

    @Override
    public String getIconUrl(MenuWrap wrap) {
        ZlAdBean bean = adBean(wrap);
        if (bean != null) {
            return bean.getIconUrl();
        }
        SspModel model = ssp(wrap);
        if (model != null && model.getIcon() != null) {
            return model.getIcon().getUrl();
        }
        MenuItemModel item = item(wrap);
        return item == null || item.primary == null ? null : item.primary.icon;
    }

    @Override
    public String getGotoUrl(MenuWrap wrap) {
        SspModel model = ssp(wrap);
        if (model != null) {
            return model.getClick() != null && model.getClick().getUrl() != null
                    ? model.getClick().getUrl() : model.getDisplayurl();
        }
        MenuItemModel item = item(wrap);
        return item == null || item.primary == null ? null : item.primary.goto_url;
    }

    @Override
    public String getSecondaryStyle(MenuWrap wrap) {
        MenuItemModel item = item(wrap);
        return item == null || item.secondary == null ? null : item.secondary.style;
    }

    @Override
    public String getSecondaryTitle(MenuWrap wrap) {
        MenuItemModel item = item(wrap);
        return item == null || item.secondary == null ? null : item.secondary.title;
    }

    @Override
    public String getSource(MenuWrap wrap) {
        AdView ad = wrap.getType() == MenuWrap.TYPE_MENU ? null : AdManager.getInstance().getAdView(wrap);
        return ad == null ? null : ad.getPlatformName();
    }
}
