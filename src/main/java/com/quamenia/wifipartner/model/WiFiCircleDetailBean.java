/*
 * Holds one circle post in full: its text, pictures, author fields, location, counters,
 * timestamps, a nested user profile and a list of linked chat Wi-Fi entries. It inherits
 * Serializable from DataModel. The two nested classes implement Serializable as well, so a whole
 * post, with its user and chat entries, can pass through Java serialization. Values are only
 * stored; nothing here parses, checks or links them.
 */
package com.quamenia.wifipartner.model;

import java.io.Serializable;
import java.util.List;

/**
 * Description: wifi圈详情
 */

public class WiFiCircleDetailBean extends DataModel {

    /**
     * List of linked chat entries, null until set; for serialization to succeed, the List
     * implementation passed in must itself be serializable.
     */
    private List<ChatWifiBean> chat_wifi;
    /**
     * comment_count and like_count are ints that read 0 until set, and this class never changes
     * them on its own.
     */
    private int comment_count;
    private String content;
    private String created_at;
    private int feed_id;
    private String gender;
    /**
     * Position is kept as geohash, latitude and longitude Strings, so nothing here converts them
     * to numbers or checks that they agree.
     */
    private String geohash;
    /**
     * id and feed_id are separate ints, and this class does not tie one to the other.
     */
    private int id;
    private String latitude;
    private int like_count;
    private String longitude;
    /**
     * Picture entries are Strings; getPictures returns this same list object, so edits made
     * through it change the post.
     */
    private List<String> pictures;
    private int rank;
    private int type;
    private String uid;
    /**
     * created_at and updated_at are raw Strings, with no parsing or ordering applied here.
     */
    private String updated_at;
    private UserBean user;

    public List<ChatWifiBean> getChat_wifi() {
        return chat_wifi;
    }

    public int getComment_count() {
        return comment_count;
    }

    public String getContent() {
        return content;
    }

    public String getCreated_at() {
        return created_at;
    }

    public int getFeed_id() {
        return feed_id;
    }

    public String getGender() {
        return gender;
    }

    public String getGeohash() {
        return geohash;
    }

    public int getId() {
        return id;
    }

    public String getLatitude() {
        return latitude;
    }

    public int getLike_count() {
        return like_count;
    }

    public String getLongitude() {
        return longitude;
    }

    public List<String> getPictures() {
        return pictures;
    }

    public int getRank() {
        return rank;
    }

    public int getType() {
        return type;
    }

    public String getUid() {
        return uid;
    }

    public String getUpdated_at() {
        return updated_at;
    }

    public UserBean getUser() {
        return user;
    }

    public void setChat_wifi(List<ChatWifiBean> chat_wifi) {
        this.chat_wifi = chat_wifi;
    }

    public void setComment_count(int comment_count) {
        this.comment_count = comment_count;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCreated_at(String created_at) {
        this.created_at = created_at;
    }

    public void setFeed_id(int feed_id) {
        this.feed_id = feed_id;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public void setGeohash(String geohash) {
        this.geohash = geohash;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public void setLike_count(int like_count) {
        this.like_count = like_count;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public void setPictures(List<String> pictures) {
        this.pictures = pictures;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setUpdated_at(String updated_at) {
        this.updated_at = updated_at;
    }

    /**
     * Stores the given UserBean reference as is; a null user leaves getUser returning null.
     */
    public void setUser(UserBean user) {
        this.user = user;
    }

    /**
     * Author profile; age and birthday are both kept as Strings, and nothing here derives one from
     * the other.
     */
    public static class UserBean implements Serializable {

        private String age;
        private String signature;
        private String avatar_url;
        private String birthday;
        private String username;

        public String getAge() {
            return age;
        }

        public String getAvatar_url() {
            return avatar_url;
        }

        public String getBirthday() {
            return birthday;
        }

        public String getSignature() {
            return signature;
        }

        public String getUsername() {
            return username;
        }

        public void setAge(String age) {
            this.age = age;
        }

        public void setAvatar_url(String avatar_url) {
            this.avatar_url = avatar_url;
        }

        public void setBirthday(String birthday) {
            this.birthday = birthday;
        }

        public void setSignature(String signature) {
            this.signature = signature;
        }

        public void setUsername(String username) {
            this.username = username;
        }
    }

    /**
     * One linked chat entry: an int id, a chat id String and an SSID String, which read 0 or null
     * until set.
     */
    public static class ChatWifiBean implements Serializable {

        private int id;
        private String chat_id;
        private String ssid;

        public String getChat_id() {
            return chat_id;
        }

        public int getId() {
            return id;
        }

        public String getSsid() {
            return ssid;
        }

        public void setChat_id(String chat_id) {
            this.chat_id = chat_id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setSsid(String ssid) {
            this.ssid = ssid;
        }
    }
}
