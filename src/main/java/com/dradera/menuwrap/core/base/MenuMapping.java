package com.dradera.menuwrap.core.base;

import com.dradera.menuwrap.bean.MenuWrap;

/**
 * Reads what a page shows for the current item of a menu: from the item itself, or from its
 * loaded ad for an ad item.
 */
public abstract class MenuMapping {

    public abstract String getTitle(MenuWrap wrap);

    public abstract String getDesc(MenuWrap wrap);

    public abstract String getImageUrl(MenuWrap wrap);

    public abstract String getIconUrl(MenuWrap wrap);

    public abstract String getGotoUrl(MenuWrap wrap);

    public abstract String getSecondaryStyle(MenuWrap wrap);

    public abstract String getSecondaryTitle(MenuWrap wrap);

    /**
     * Where the item comes from, shown as its source label.
     */
    public abstract String getSource(MenuWrap wrap);
}
