/*
 * Describes a gold task: an int coin amount, a task id, a task name and a double flag.
 */
package com.quamenia.wifipartner.model;

import java.io.Serializable;

/**
 * 功能描述: 金币任务
 */
public class ServerWiFiGoldTask implements Serializable {

    private int coin;
    private String task_id;
    private String task_name;
    private boolean is_double;

    public int getCoin() {
        return coin;
    }

    public String getTask_id() {
        return task_id;
    }

    public String getTask_name() {
        return task_name;
    }

    /**
     * The getter for is_double is named isIs_double; the flag is false until setIs_double(true) is
     * called.
     */
    public boolean isIs_double() {
        return is_double;
    }

    public void setCoin(int coin) {
        this.coin = coin;
    }

    public void setIs_double(boolean is_double) {
        this.is_double = is_double;
    }

    public void setTask_id(String task_id) {
        this.task_id = task_id;
    }

    public void setTask_name(String task_name) {
        this.task_name = task_name;
    }
}
