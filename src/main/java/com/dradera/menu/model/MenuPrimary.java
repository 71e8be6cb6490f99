package com.dradera.menu.model;

import java.io.Serializable;

/**
 * The entry of a menu item: id, title, icon, target URL and tags (an ad item's tags name its ad
 * source).
 */
public class MenuPrimary implements Serializable {

    public long id;

    public String title;

    public String icon;

    public String goto_url;

    public String tags;

    public MenuPrimary() {
    }

    public MenuPrimary(long id, String title, String gotoUrl) {
        this.id = id;
        this.title = title;
        this.goto_url = gotoUrl;
    }
}
