/*
 * Holds a task id and name along with three ints, gold, maxgold and time, through plain getters
 * and setters.
 */
package com.quamenia.wifipartner.model;

import java.io.Serializable;

public class TalroLiaParam implements Serializable {
    private String task_id;
    private String task_name;
    /**
     * All three ints read 0 until set, and nothing here keeps gold at or below maxgold or checks
     * time.
     */
    private int gold;
    private int maxgold;
    private int time;

    public int getGold() {
        return gold;
    }

    public int getMaxgold() {
        return maxgold;
    }

    public String getTask_id() {
        return task_id;
    }

    public String getTask_name() {
        return task_name;
    }

    public int getTime() {
        return time;
    }

    public void setGold(int gold) {
        this.gold = gold;
    }

    public void setMaxgold(int maxgold) {
        this.maxgold = maxgold;
    }

    public void setTask_id(String task_id) {
        this.task_id = task_id;
    }

    public void setTask_name(String task_name) {
        this.task_name = task_name;
    }

    public void setTime(int time) {
        this.time = time;
    }
}
