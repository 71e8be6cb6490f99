/*
 * Holds a figure URL, a nickname, a gender and a message as public Strings.
 */
package com.quamenia.wifipartner.model;

public class QQUserInfo extends DataModel {
    public String figureurl_qq_2;
    public String nickname;
    public String gender;
    public String msg;

}
