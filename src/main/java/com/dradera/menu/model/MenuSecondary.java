package com.dradera.menu.model;

import java.io.Serializable;

/**
 * The badge or second line of a menu item, shown between start_time and end_time.
 */
public class MenuSecondary implements Serializable {

    public String title;

    public String icon;

    public String style;

    public String start_time;

    public String end_time;

    public String updated_at;
}
