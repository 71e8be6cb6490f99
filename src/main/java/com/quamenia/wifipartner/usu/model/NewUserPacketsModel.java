package com.quamenia.wifipartner.usu.model;

import java.io.Serializable;

/**
 * Task record with an id, title, coin amount, completed and total counts, a receive flag and a
 * money amount. Its getters and setters neither check nor convert values.
 */
public class NewUserPacketsModel implements Serializable {

    private int task_id;
    private String title;
    private double coin;
    /**
     * Both counts are doubles, so they can hold fractions and print with a decimal part, for
     * example 3.0.
     */
    private double complete_count;
    private double task_count;
    private boolean receive;
    /**
     * money is a float while coin is a double, so the two keep different precision.
     */
    private float money;

    public double getCoin() {
        return coin;
    }

    public double getComplete_count() {
        return complete_count;
    }

    public float getMoney() {
        return money;
    }

    public double getTask_count() {
        return task_count;
    }

    public int getTask_id() {
        return task_id;
    }

    public String getTitle() {
        return title;
    }

    public boolean isReceive() {
        return receive;
    }

    public void setCoin(double coin) {
        this.coin = coin;
    }

    public void setComplete_count(double complete_count) {
        this.complete_count = complete_count;
    }

    public void setMoney(float money) {
        this.money = money;
    }

    public void setReceive(boolean receive) {
        this.receive = receive;
    }

    public void setTask_count(double task_count) {
        this.task_count = task_count;
    }

    public void setTask_id(int task_id) {
        this.task_id = task_id;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public String toString() {
        // Lists every field; title is quoted, and a null title prints as null.
        return "NewUserPacketsModel{" +
                "task_id=" + task_id +
                ", title='" + title + '\'' +
                ", coin=" + coin +
                ", complete_count=" + complete_count +
                ", task_count=" + task_count +
                ", receive=" + receive +
                ", money=" + money +
                '}';
    }
}
