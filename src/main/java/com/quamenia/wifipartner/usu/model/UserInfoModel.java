package com.quamenia.wifipartner.usu.model;

import java.io.Serializable;

/**
 * User account record with a numeric uid, profile strings, vip state, a token and bound account
 * strings. The long constructor fills every field, taking uid as text and parsing it through
 * setUidString.
 */
public class UserInfoModel implements Serializable {
    /**
     * Fixed so that Java serialization does not derive a version number from the class shape.
     */
    private static final long serialVersionUID = -6639121251224270354L;
    //用户uid
    public long uid;
    //邮箱
    public String email;
    public String username;

    public String nickname;
    public String zhuan;
    public String credits;


    public boolean isvip;
    public String expirydate;
    public int expirydays;
    //用户token
    public String token;
    //绑定的手机号码
    public String mobile;
    public String qq;
    public String weibo;
    public String baidu;
    public String wechat;
    public String password;

    public UserInfoModel() {
    }

    /**
     * Returns uid as decimal text, so 42 becomes the string 42.
     */
    public String getUidString() {
        return uid + "";
    }

    /**
     * Falls back to 0 when parsing fails. For example, 123 gives 123, while null, abc or a value
     * beyond the long range throws NumberFormatException, which is printed and leaves uid at 0.
     */
    public void setUidString(String uid) {
        long id = 0;
        try {
            id = Long.parseLong(uid);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        this.uid = id;
    }

    public UserInfoModel(String uid, String email, String username, String nickname, String credits, String zhuan, boolean isvip, String expirydate, int expirydays, String token, String mobile, String qq, String weibo, String baidu, String wechat, String password) {
        setUidString(uid);
        this.email = email;
        this.username = username;
        this.nickname = nickname;
        this.credits = credits;
        this.zhuan = zhuan;
        this.isvip = isvip;
        this.expirydate = expirydate;
        this.expirydays = expirydays;
        this.token = token;
        this.mobile = mobile;
        this.qq = qq;
        this.weibo = weibo;
        this.baidu = baidu;
        this.wechat = wechat;
        this.password = password;
    }
}
