/*
 * Serializable bean with private title, content, icon and goto_url fields reached only through
 * plain getters and setters. Accessor names keep the field names as they are, including the
 * underscore in getGoto_url and setGoto_url.
 */
package com.quamenia.wifipartner.usu.msgcenter.model;

import java.io.Serializable;

public class FAQHelpModel implements Serializable {

    private String title;
    private String content;
    private String icon;
    private String goto_url;

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getIcon() {
        return icon;
    }

    public String getGoto_url() {
        return goto_url;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setGoto_url(String goto_url) {
        this.goto_url = goto_url;
    }
}
