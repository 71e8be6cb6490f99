/*
 * Holds one news item: identifiers, title, tab, link, description, source, place and city as
 * Strings, counts as ints, and a list of picture entries. It only stores values and does no
 * parsing or checking.
 */
package com.quamenia.wifipartner.model;

import java.io.Serializable;
import java.util.List;

/**
 * 功能描述:单条消息
 */
public class NotifyNewsModel implements Serializable {

    /**
     * id, click_num and channel are ints and read 0 until set; every other field is null until
     * set.
     */
    private int id;
    private String docid;
    private String title;
    private String tab;
    private String url;
    /**
     * Release, creation and update times are kept as raw Strings, so any ordering or formatting of
     * them is left to the caller.
     */
    private String time_release;
    private String descr;
    private String source;
    private String created_at;
    private String updated_at;
    private int click_num;
    private int channel;
    private String place;
    private String city;
    /**
     * Picture entries are Strings; getPic hands back this same list object, so changes made
     * through it show up in this item.
     */
    private List<String> pic;

    public int getId() {
        return id;
    }

    public String getDocid() {
        return docid;
    }

    public String getTitle() {
        return title;
    }

    public String getTab() {
        return tab;
    }

    public String getUrl() {
        return url;
    }

    public String getTime_release() {
        return time_release;
    }

    public String getDescr() {
        return descr;
    }

    public String getSource() {
        return source;
    }

    public String getCreated_at() {
        return created_at;
    }

    public String getUpdated_at() {
        return updated_at;
    }

    public int getClick_num() {
        return click_num;
    }

    public int getChannel() {
        return channel;
    }

    public String getPlace() {
        return place;
    }

    public String getCity() {
        return city;
    }

    public List<String> getPic() {
        return pic;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setDocid(String docid) {
        this.docid = docid;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTab(String tab) {
        this.tab = tab;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setTime_release(String time_release) {
        this.time_release = time_release;
    }

    public void setDescr(String descr) {
        this.descr = descr;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public void setCreated_at(String created_at) {
        this.created_at = created_at;
    }

    public void setUpdated_at(String updated_at) {
        this.updated_at = updated_at;
    }

    public void setClick_num(int click_num) {
        this.click_num = click_num;
    }

    public void setChannel(int channel) {
        this.channel = channel;
    }

    public void setPlace(String place) {
        this.place = place;
    }

    public void setCity(String city) {
        this.city = city;
    }

    /**
     * Stores the given list reference without copying it; passing null leaves getPic returning
     * null.
     */
    public void setPic(List<String> pic) {
        this.pic = pic;
    }
}
