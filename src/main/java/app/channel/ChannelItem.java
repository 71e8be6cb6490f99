/*
 * Mutable bean for one channel entry: a title, an image URL, a source text, a type code that
 * starts at 0, a sort order and an RxJava Action held as adInfo. Every field is public and also
 * has a plain getter and setter, so callers may use either.
 */
package app.channel;

import io.reactivex.functions.Action;

public class ChannelItem {
    public Action adInfo;
    public String imageUrl;
    public String title;
    public int type = 0;
    public int sortOrder;
    public String source;

    public Action getAdInfo() {
        return adInfo;
    }

    public String getSource() {
        return source;
    }

    public int getType() {
        return type;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public int getSortOrder() {
        return sortOrder;
    }

    public String getTitle() {
        return title;
    }

    public void setAdInfo(Action adInfo) {
        this.adInfo = adInfo;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setSortOrder(int sortOrder) {
        this.sortOrder = sortOrder;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
