/*
 * Serializable beans for one page of a news list. Each page holds a status number, an info string,
 * endkey and newkey strings, and a list of DataBean entries. Each DataBean describes one item with
 * its links, topic, source, numeric flags and two image lists: LbimgBean and MiniimgBean, each a
 * src plus a pixel width and height. A DataBean also carries isClicked, isClose, an attached
 * MenuWrap, expired_at, omcmenuid and newsSource through the same getters and setters. None of the
 * classes validate input, so any field may be null or zero.
 */
package com.quamenia.wifipartner.news.model;

import android.text.TextUtils;

import com.dradera.menuwrap.bean.MenuWrap;

import app.util2.ListUtils;

import java.io.Serializable;
import java.util.List;

public class EastNewsListBean implements Serializable {
    @Override
    public String toString() {
        // data is formatted with ListUtils.toReadableString rather than List.toString.
        return "EastNewsListBean{" +
                "stat=" + stat +
                ", info='" + info + '\'' +
                ", endkey='" + endkey + '\'' +
                ", newkey='" + newkey + '\'' +
                ", data=" + ListUtils.toReadableString(data) +
                '}';
    }

    private String          endkey;
    private String          info;
    private String          newkey;
    private int             stat;
    /**
     * This stays null until setData is called. getData returns the stored list itself, so callers
     * share it with this bean.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public String getEndkey() {
        return endkey;
    }

    public String getInfo() {
        return info;
    }

    public String getNewkey() {
        return newkey;
    }

    public int getStat() {
        return stat;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public void setEndkey(String endkey) {
        this.endkey = endkey;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public void setNewkey(String newkey) {
        this.newkey = newkey;
    }

    public void setStat(int stat) {
        this.stat = stat;
    }

    /**
     * Most fields are plain getter/setter pairs. The two behaviours to know are getUrl's HTTPS
     * preference and isSspItem's match on source.
     */
    public static class DataBean implements Serializable {

        private int                  miniimg_size;
        private int                  date;
        private int                  hotnews;
        private int                  isrecom;
        private String               type;
        private int                  isvideo;
        private int                  bigpic;
        private String               httpsurl;
        private String               topic;
        private String               url;
        private String               source;
        private String               rowkey;
        private List<LbimgBean>      lbimg;
        private List<MiniimgBean>    miniimg;
        /**
         * An id that was never set reads as -1, not 0.
         */
        private long                 id = -1;

        /**
         * isClicked and isClose start false and change only through setClicked and setClose.
         */
        private boolean              isClicked;
        private boolean              isClose;
        /**
         * The MenuWrap is held by reference, and only through setMenuWrap.
         */
        private MenuWrap             menuWrap;
        private long             expired_at;//在新闻中的过期时间
        private long omcmenuid;
        private String newsSource;//新闻源标记

        public int getBigpic() {
            return bigpic;
        }

        public int getDate() {
            return date;
        }

        public long getExpired_at() {
            return expired_at;
        }

        public int getHotnews() {
            return hotnews;
        }

        public String getHttpsurl() {
            return httpsurl;
        }

        public long getId() {
            return id;
        }

        public int getIsrecom() {
            return isrecom;
        }

        public int getIsvideo() {
            return isvideo;
        }

        public List<LbimgBean> getLbimg() {
            return lbimg;
        }

        public MenuWrap getMenuWrap() {
            return menuWrap;
        }

        public List<MiniimgBean> getMiniimg() {
            return miniimg;
        }

        public int getMiniimg_size() {
            return miniimg_size;
        }

        public String getNewsSource() {
            return newsSource;
        }

        public long getOmcmenuid() {
            return omcmenuid;
        }

        public String getRowkey() {
            return rowkey;
        }

        public String getSource() {
            return source;
        }

        public String getTopic() {
            return topic;
        }

        public String getType() {
            return type;
        }

        public String getUrl() {
            if (!TextUtils.isEmpty(httpsurl)) {
                return httpsurl;
            }
            return url;
        }

        public boolean isClicked() {
            return isClicked;
        }

        public boolean isClose() {
            return isClose;
        }

        /**
         * Matches the source field, not newsSource. "baidu-dradera" is the same text as
         * FLAG_SSP; FLAG_WSSP is not counted. The literals are the receivers of equals, so a null
         * source gives false.
         */
        public boolean isSspItem() {
            return "baidu-dradera".equals(getSource()) || "baidussp".equals(getSource());
        }

        public void setBigpic(int bigpic) {
            this.bigpic = bigpic;
        }

        public void setClicked(boolean isClicked) {
            this.isClicked = isClicked;
        }

        public void setClose(boolean close) {
            isClose = close;
        }


        /**
         * date is an int, so any value passed in must fit in 32 bits.
         */
        public void setDate(int date) {
            this.date = date;
        }

        public void setExpired_at(long expired_at) {
            this.expired_at = expired_at;
        }

        public void setHotnews(int hotnews) {
            this.hotnews = hotnews;
        }

        public void setHttpsurl(String httpsurl) {
            this.httpsurl = httpsurl;
        }

        public void setId(long id) {
            this.id = id;
        }

        public void setIsrecom(int isrecom) {
            this.isrecom = isrecom;
        }

        public void setIsvideo(int isvideo) {
            this.isvideo = isvideo;
        }

        public void setLbimg(List<LbimgBean> lbimg) {
            this.lbimg = lbimg;
        }

        public void setMenuWrap(MenuWrap menuWrap) {
            this.menuWrap = menuWrap;
        }

        public void setMiniimg(List<MiniimgBean> miniimg) {
            this.miniimg = miniimg;
        }

        public void setMiniimg_size(int miniimg_size) {
            this.miniimg_size = miniimg_size;
        }

        public void setNewsSource(String newsSource) {
            this.newsSource = newsSource;
        }

        public void setOmcmenuid(long omcmenuid) {
            this.omcmenuid = omcmenuid;
        }

        public void setRowkey(String rowkey) {
            this.rowkey = rowkey;
        }

        public void setSource(String source) {
            this.source = source;
        }

        public void setTopic(String topic) {
            this.topic = topic;
        }

        public void setType(String type) {
            this.type = type;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        @Override
        public String toString() {
            // expired_at, newsSource and menuWrap are left out. lbimg and miniimg print through
            // List.toString, and since the image beans do not override toString, each element
            // prints in Object's default form.
            return "DataBean{" +
                    "date=" + date +
                    ", bigpic=" + bigpic +
                    ", hotnews=" + hotnews +
                    ", isrecom=" + isrecom +
                    ", isvideo=" + isvideo +
                    ", miniimg_size=" + miniimg_size +
                    ", isClicked=" + isClicked +
                    ", isClose=" + isClose +
                    ", rowkey='" + rowkey + '\'' +
                    ", source='" + source + '\'' +
                    ", type='" + type + '\'' +
                    ", topic='" + topic + '\'' +
                    ", url='" + url + '\'' +
                    ", httpsurl='" + httpsurl + '\'' +
                    ", lbimg=" + lbimg +
                    ", miniimg=" + miniimg +
                    ", omcmenuid=" + omcmenuid +
                    ", id=" + id +
                    '}';
        }

        /**
         * Holds the same three fields as MiniimgBean but is a separate type, and it has only the
         * default constructor.
         */
        public static class LbimgBean implements Serializable {
            private int    imgheight;
            private int    imgwidth;
            private String src;

            public int getImgheight() {
                return imgheight;
            }

            public int getImgwidth() {
                return imgwidth;
            }

            public String getSrc() {
                return src;
            }

            public void setImgheight(int imgheight) {
                this.imgheight = imgheight;
            }

            public void setImgwidth(int imgwidth) {
                this.imgwidth = imgwidth;
            }

            public void setSrc(String src) {
                this.src = src;
            }
        }


        public static class MiniimgBean implements Serializable {
            /**
             * The no-arg constructor leaves src null and both sizes at 0.
             */
            public MiniimgBean() {}

            /**
             * Only src is set here, so imgwidth and imgheight stay 0 until their setters are
             * called.
             */
            public MiniimgBean(String src) {
                this.src = src;
            }

            private int    imgheight;
            private int    imgwidth;
            private String src;

            public int getImgheight() {
                return imgheight;
            }

            public int getImgwidth() {
                return imgwidth;
            }

            public String getSrc() {
                return src;
            }

            public void setImgheight(int imgheight) {
                this.imgheight = imgheight;
            }

            public void setImgwidth(int imgwidth) {
                this.imgwidth = imgwidth;
            }

            public void setSrc(String src) {
                this.src = src;
            }
        }

        /**
         * isSspItem compares getSource with this same text as a literal, not with this constant.
         */
        public static final String FLAG_SSP        = "baidu-dradera";
        /**
         * No method in this class compares against FLAG_WSSP.
         */
        public static final String FLAG_WSSP       = "wssp-dradera";
        public static final String FLAG_AD         = "unionad";//自有广告标志

        public static final String SOURCE_JIUHUANG_HOT         = "jiuhuang_hot";

    }
}
