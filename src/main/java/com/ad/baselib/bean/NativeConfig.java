package com.ad.baselib.bean;

/**
 * Native-ad config of one slot: its GDT placement id.
 */
public class NativeConfig {

    public String gdt_id;
}
