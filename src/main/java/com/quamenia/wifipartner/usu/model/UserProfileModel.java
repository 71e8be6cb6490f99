package com.quamenia.wifipartner.usu.model;

import com.quamenia.wifipartner.model.DataModel;

/**
 * Extends DataModel with profile fields: ids and names, email, an int gender, location, birth,
 * signature and regtime strings.
 */
public class UserProfileModel extends DataModel {

    public String uid;
    public String username;
    public String nickname;
    public String email;
    public int gender;
    public String province;
    public String city;
    public String birth;
    public String signature;
    public String regtime;

}
