package com.quamenia.wifipartner.usu.model;

import java.io.Serializable;

/**
 * Holds coin, translate_rate and money as floats, and keeps the most recently constructed instance
 * in the static sWiFiGoldModel.
 */
public class WiFiGoldModel implements Serializable {

    public static WiFiGoldModel sWiFiGoldModel;

    private float coin;
    private float translate_rate;
    private float money;

    public float getCoin() {
        return coin;
    }

    public float getMoney() {
        return money;
    }

    public float getTranslate_rate() {
        return translate_rate;
    }

    public void setCoin(float coin) {
        this.coin = coin;
    }

    public void setMoney(float money) {
        this.money = money;
    }

    public void setTranslate_rate(float translate_rate) {
        this.translate_rate = translate_rate;
    }

    /**
     * Each construction overwrites sWiFiGoldModel. Java deserialization skips this constructor, so
     * it does not update the static field.
     */
    public WiFiGoldModel() {
        sWiFiGoldModel = this;
    }
}
