/*
 * Pairs a date String with a show count for a timed popup. The count is only stored and never
 * incremented here, so callers must set each new value.
 */
package com.quamenia.wifipartner.model;

import java.io.Serializable;

/**
 * 功能描述: 定时弹窗显示实体类
 */
public class TimerPopModel implements Serializable {
    private String date;
    private int showTimes;

    public String getDate() {
        return date;
    }

    public int getShowTimes() {
        return showTimes;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setShowTimes(int showTimes) {
        this.showTimes = showTimes;
    }
}
