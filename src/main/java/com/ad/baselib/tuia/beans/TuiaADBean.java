package com.ad.baselib.tuia.beans;

/**
 * One Tuia ad: title, icon, image and click URL.
 */
public class TuiaADBean {

    public String ad_title;

    public String ad_icon;

    public String img_url;

    public String click_url;
}
