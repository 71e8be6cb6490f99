package com.ad.baselib.splash.prox;

/**
 * The splash ad source reported to AdEventListener.
 */
public enum AdType {
    GDT, BAIDU
}
