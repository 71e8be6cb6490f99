package com.quamenia.wifipartner.usu.model.weibo;

import com.quamenia.wifipartner.model.DataModel;

/**
 * The Weibo user kept with a cached Weibo account: id, name, avatar and gender.
 */
public class WeiboUser extends DataModel {

    public String id;
    public String screen_name;
    public String profile_image_url;
    public String gender;

}
