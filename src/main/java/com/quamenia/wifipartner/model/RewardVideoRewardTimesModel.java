/*
 * Records, for a date, a count of watched reward videos for each task id.
 */
package com.quamenia.wifipartner.model;

import java.io.Serializable;
import java.util.Map;

/**
 * 福利任务看视频广告记录
 */
public class RewardVideoRewardTimesModel implements Serializable {
    private String date;
    private Map<String, Integer> taskIdTimes;

    public String getDate() {
        return date;
    }

    /**
     * Unlike BenefitsTaskStatus, this class never creates its map, so this returns null until
     * setTaskIdTimes is called.
     */
    public Map<String, Integer> getTaskIdTimes() {
        return taskIdTimes;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setTaskIdTimes(Map<String, Integer> taskIdTimes) {
        this.taskIdTimes = taskIdTimes;
    }
}
