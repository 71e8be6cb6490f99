package com.ad.baselib.bean;

/**
 * Tuia config of one slot.
 */
public class TuiaConfig {

    public String tuia_id;
}
