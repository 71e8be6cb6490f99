package com.quamenia.wifipartner.usu.model;

import com.quamenia.wifipartner.model.DataModel;

/**
 * 用户账号信息
 */

public class UserBindStatusModel extends DataModel {
    //绑定状态
    public int bind_qq, bind_wb, bind_wechat, bind_bd, bind_tel;
    //绑定信息
    public String wechat, qq, weibo, baidu, mobile;
}
