package com.quamenia.wifipartner.usu.model;

import java.io.Serializable;

/**
 * Holds task_id, title and four double amounts in private fields. They are reached only through
 * getter and setter pairs, which store and return values unchanged.
 */
public class LimitPacketsModel implements Serializable {

    private int task_id;
    private String title;
    private double coin;
    private double money;
    /**
     * Nothing here checks that min_coin is at most max_coin; both are kept exactly as set.
     */
    private double min_coin;
    private double max_coin;

    public double getCoin() {
        return coin;
    }

    public double getMax_coin() {
        return max_coin;
    }

    public double getMin_coin() {
        return min_coin;
    }

    public double getMoney() {
        return money;
    }

    public int getTask_id() {
        return task_id;
    }

    public String getTitle() {
        return title;
    }

    public void setCoin(double coin) {
        this.coin = coin;
    }

    public void setMax_coin(double max_coin) {
        this.max_coin = max_coin;
    }

    public void setMin_coin(double min_coin) {
        this.min_coin = min_coin;
    }

    public void setMoney(double money) {
        this.money = money;
    }

    public void setTask_id(int task_id) {
        this.task_id = task_id;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
