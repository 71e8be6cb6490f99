package com.quamenia.wifipartner.usu.model;

import java.io.Serializable;

/**
 * Holds a uid plus age and gender ints, all set through the constructor; there is no no-argument
 * constructor.
 */
public class UserAgeSexModel implements Serializable {

    public String uid;
    public int age;
    public int gender;

    public UserAgeSexModel(String uid, int age, int gender) {
        this.uid = uid;
        this.age = age;
        this.gender = gender;
    }



}
