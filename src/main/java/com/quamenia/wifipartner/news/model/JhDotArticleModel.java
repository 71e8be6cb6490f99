/*
 * Holds the news_id and scene_id pair for one article together with a time and an action string.
 */
package com.quamenia.wifipartner.news.model;

public class JhDotArticleModel {
    private String news_id;
    private String scene_id;
    private long time;
    private String action;

    /**
     * Only the two ids are set here. time stays 0 and action stays null until setTime and
     * setAction are called.
     */
    public JhDotArticleModel(String news_id, String scene_id) {
        this.news_id = news_id;
        this.scene_id = scene_id;
    }

    public String getAction() {
        return action;
    }

    public String getNews_id() {
        return news_id;
    }

    public String getScene_id() {
        return scene_id;
    }

    public long getTime() {
        return time;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public void setNews_id(String news_id) {
        this.news_id = news_id;
    }

    public void setScene_id(String scene_id) {
        this.scene_id = scene_id;
    }

    public void setTime(long time) {
        this.time = time;
    }
}
