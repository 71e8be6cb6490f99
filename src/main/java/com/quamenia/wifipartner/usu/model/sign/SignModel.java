/*
 * Model of one item with a numeric g_id and string icon, title, value, g_pay and g_cost, built
 * either by assigning fields or through the six-argument constructor.
 */
package com.quamenia.wifipartner.usu.model.sign;

import com.quamenia.wifipartner.model.DataModel;

public class SignModel extends DataModel {

    @Override
    public String toString() {
        // Quotes every string field but not the int g_id, then appends the DataModel toString
        // output after the closing brace.
        return "SignModel{" +
                "g_id=" + g_id +
                ", icon='" + icon + '\'' +
                ", title='" + title + '\'' +
                ", value='" + value + '\'' +
                ", g_pay='" + g_pay + '\'' +
                ", g_cost='" + g_cost + '\'' +
                "} " + super.toString();
    }

    /**
     * Leaves g_id at 0 and every string field null.
     */
    public SignModel() {
    }

    public SignModel(int g_id, String icon, String title, String value, String g_pay, String g_cost) {
        this.g_id = g_id;
        this.icon = icon;
        this.title = title;
        this.value = value;
        this.g_pay = g_pay;
        this.g_cost = g_cost;
    }

    public int g_id;
    public String icon;
    public String title;
    public String value;
    public String g_pay;
    public String g_cost;
}
