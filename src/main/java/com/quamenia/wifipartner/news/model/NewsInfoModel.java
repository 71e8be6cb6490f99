/*
 * Getter/setter model for one news item, extending DataModel. It holds an id, scene and category
 * ids, text fields, a release time, a URL, a picture array, a click count, and read and has-shown
 * flags. getNewsId and getSceneId return the same values as getId and getScene_id, so either name
 * reads one field. toString summarises the text fields but leaves out the flags and the click
 * count.
 */
package com.quamenia.wifipartner.news.model;

import com.quamenia.wifipartner.model.DataModel;

import java.util.Arrays;

public class NewsInfoModel extends DataModel {
    private String  id;
    private String  category_id;
    private String  title;
    private String  descr;
    private String  context;
    private String  source;
    private String  time_release;
    private String  url;
    private boolean read;
    private String  scene_id;

    private boolean isHasShow;
    /**
     * Only a reference to the array is kept: setPic stores the caller's array and getPic returns
     * it, so changing its elements changes this model.
     */
    private String[] pic;
    private int click_num;

    public String getCategory_id() {
        return category_id;
    }

    public int getClick_num() {
        return click_num;
    }

    public String getContext() {
        return context;
    }

    public String getDescr() {
        return descr;
    }

    public String getId() {
        return id;
    }

    /**
     * Another name for getId that reads the same field, so both always agree.
     */
    public String getNewsId() {
        return getId();
    }

    public String[] getPic() {
        return pic;
    }

    /**
     * Another name for getScene_id. There is no matching setSceneId, only setScene_id.
     */
    public String getSceneId() {
        return getScene_id();
    }

    public String getScene_id() {
        return scene_id;
    }

    public String getSource() {
        return source;
    }

    public String getTime_release() {
        return time_release;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public boolean isHasShow() {
        return isHasShow;
    }

    public boolean isRead() {
        return read;
    }

    public void setCategory_id(String category_id) {
        this.category_id = category_id;
    }

    public void setClick_num(int click_num) {
        this.click_num = click_num;
    }

    public void setContext(String context) {
        this.context = context;
    }

    public void setDescr(String descr) {
        this.descr = descr;
    }

    /**
     * The setter is named setHasShow but writes isHasShow, which isHasShow reads back.
     */
    public void setHasShow(boolean hasShow) {
        isHasShow = hasShow;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setPic(String[] pic) {
        this.pic = pic;
    }

    public void setRead(boolean read) {
        this.read = read;
    }

    public void setScene_id(String scene_id) {
        this.scene_id = scene_id;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public void setTime_release(String time_release) {
        this.time_release = time_release;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    public String toString() {
        // Arrays.toString prints a null pic as "null" and otherwise lists each element. read,
        // isHasShow and click_num are not included.
        return "NewsInfoModel{" + "id='" + id + '\'' + ", scene_id='" + scene_id + '\'' + ", title='" +
                title + '\'' + ", url='" + url + '\'' + ", pic=" + Arrays.toString(pic) +
                ", category_id='" + category_id + '\'' + ", descr='" + descr + '\'' + ", context='" +
                context + '\'' + ", source='" + source + '\'' + ", time_release='" + time_release +
                '\'' + '}';
    }
}
