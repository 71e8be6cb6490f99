/*
 * Holds a response status, its message and the list of single news items.
 */
package com.quamenia.wifipartner.model;

import java.io.Serializable;
import java.util.List;

/**
 * 功能描述: 总的消息
 */
public class NewsModel implements Serializable {
    public int status;//	状态
    public String message;//	接口消息

    public List<NotifyNewsModel> data;

}
