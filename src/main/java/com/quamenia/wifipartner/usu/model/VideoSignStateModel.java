package com.quamenia.wifipartner.usu.model;

import java.io.Serializable;
import java.util.List;

/**
 * State of a day-based sign-in task: id, title, continue_day and real_continue_day, cd, a
 * today_coin entry, a coin amount, a receive flag and a list of coins. All fields are private and
 * pass unchanged through getters and setters. Each nested bean pairs a day with a coin value.
 */
public class VideoSignStateModel implements Serializable {

    private int task_id;
    /**
     * continue_day and real_continue_day are stored separately; nothing here derives one from the
     * other.
     */
    private double continue_day;
    //真实连续签到天数
    private double real_continue_day;
    private String title;
    private double cd;
    /**
     * toString prints this entry and each CoinBean in Object's default form, class name and hash
     * code, because neither nested bean overrides toString.
     */
    private TodayCoinBean today_coin;
    private double coin;
    private boolean receive;
    /**
     * Stored and returned as the same list reference; a null list prints as null in toString.
     */
    private List<CoinBean> coins;

    public double getCd() {
        return cd;
    }



    public double getCoin() {
        return coin;
    }

    public List<CoinBean> getCoins() {
        return coins;
    }

    public double getContinue_day() {
        return continue_day;
    }

    public double getReal_continue_day() {
        return real_continue_day;
    }

    public int getTask_id() {
        return task_id;
    }

    public String getTitle() {
        return title;
    }

    public TodayCoinBean getToday_coin() {
        return today_coin;
    }

    public boolean isReceive() {
        return receive;
    }

    public void setCd(double cd) {
        this.cd = cd;
    }

    public void setCoin(double coin) {
        this.coin = coin;
    }

    public void setCoins(List<CoinBean> coins) {
        this.coins = coins;
    }

    public void setContinue_day(double continue_day) {
        this.continue_day = continue_day;
    }

    public void setReal_continue_day(double real_continue_day) {
        this.real_continue_day = real_continue_day;
    }

    public void setReceive(boolean receive) {
        this.receive = receive;
    }

    public void setTask_id(int task_id) {
        this.task_id = task_id;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setToday_coin(TodayCoinBean today_coin) {
        this.today_coin = today_coin;
    }

    @Override
    public String toString() {
        return "VideoSignStateModel{" +
                "task_id=" + task_id +
                ", continue_day=" + continue_day +
                ", real_continue_day=" + real_continue_day +
                ", title='" + title + '\'' +
                ", cd=" + cd +
                ", today_coin=" + today_coin +
                ", coin=" + coin +
                ", receive=" + receive +
                ", coins=" + coins +
                '}';
    }

    /**
     * This class is static, so it needs no enclosing instance. day is a double, so a value of 3 is
     * held as 3.0.
     */
    public static class TodayCoinBean implements Serializable {

        private double day;
        private double coin;

        public double getCoin() {
            return coin;
        }

        public double getDay() {
            return day;
        }

        public void setCoin(double coin) {
            this.coin = coin;
        }

        public void setDay(double day) {
            this.day = day;
        }
    }

    /**
     * Has the same shape as TodayCoinBean and serves as one entry of the coins list.
     */
    public static class CoinBean implements Serializable {

        private double coin;
        private double day;

        public double getCoin() {
            return coin;
        }

        public double getDay() {
            return day;
        }

        public void setCoin(double coin) {
            this.coin = coin;
        }

        public void setDay(double day) {
            this.day = day;
        }
    }
}
