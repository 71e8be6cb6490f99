/*
 * Describes one reward-video task through plain accessors: a pid, a task id, a task name, a type,
 * a gold amount, a maximum count and a flag for showing tips.
 */
package com.quamenia.wifipartner.model;

import java.io.Serializable;

public class RewardVideoParam implements Serializable {
    private String pid;
    private String taskId;
    private String taskName;
    /**
     * gold and maxTimes are plain ints that read 0 until set; nothing here checks them against
     * each other or against zero.
     */
    private int gold;
    private int maxTimes;
    private String type;
    private boolean showTips;

    public int getGold() {
        return gold;
    }

    public int getMaxTimes() {
        return maxTimes;
    }

    public String getPid() {
        return pid;
    }

    public String getTaskId() {
        return taskId;
    }

    public String getTaskName() {
        return taskName;
    }

    public String getType() {
        return type;
    }

    /**
     * showTips defaults to false, so tips stay off unless setShowTips(true) is called.
     */
    public boolean isShowTips() {
        return showTips;
    }

    public void setGold(int gold) {
        this.gold = gold;
    }

    public void setMaxTimes(int maxTimes) {
        this.maxTimes = maxTimes;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public void setShowTips(boolean showTips) {
        this.showTips = showTips;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }

    public void setTaskName(String taskName) {
        this.taskName = taskName;
    }

    public void setType(String type) {
        this.type = type;
    }
}
