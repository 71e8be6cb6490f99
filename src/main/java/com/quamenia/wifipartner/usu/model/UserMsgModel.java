package com.quamenia.wifipartner.usu.model;

import com.quamenia.wifipartner.model.DataModel;

/**
 * Extends DataModel with author ids, status, message text, gpmid, uid and a long dateline.
 */
public class UserMsgModel extends DataModel {

    public String authorid;
    public String author;
    public String status;
    public String message;
    public String gpmid;
    public long dateline;
    public String uid;


}
