package com.ad.baselib.wssp;

import java.io.Serializable;

/**
 * The badge of a menu item that a WSSP ad fills: title, icon, style and time range.
 */
public class BodyModel implements Serializable {

    public String title;

    public String icon;

    public String style;

    public String start_time;

    public String end_time;
}
