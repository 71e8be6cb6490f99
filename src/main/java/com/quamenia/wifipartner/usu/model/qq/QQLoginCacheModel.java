/*
 * Serializable pair of a QQAuthInfo and a QQUserInfo, filled either by the two-argument
 * constructor or by assigning the public fields after the no-argument one.
 */
package com.quamenia.wifipartner.usu.model.qq;

import com.quamenia.wifipartner.model.QQAuthInfo;
import com.quamenia.wifipartner.model.QQUserInfo;

import java.io.Serializable;

public class QQLoginCacheModel implements Serializable {
    public QQAuthInfo mQQAuthInfo;
    public QQUserInfo mQQUserInfo;

    public QQLoginCacheModel(){}

    public QQLoginCacheModel(QQAuthInfo QQAuthInfo, QQUserInfo QQUserInfo) {
        this.mQQAuthInfo = QQAuthInfo;
        this.mQQUserInfo = QQUserInfo;
    }
}
