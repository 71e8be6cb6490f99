package com.quamenia.wifipartner.usu.model;

import com.quamenia.wifipartner.model.DataModel;

import java.util.ArrayList;

/**
 * Extends DataModel with float award totals, total and rank counts, a has_next int and the aps
 * rows.
 */
public class MyWiFiModel extends DataModel {
    public float total_all_award;
    public float total_award;
    public int total;
    public int rank;
    public int has_next;
    public ArrayList<MyWiFiShareModel> aps;
}
