package com.quamenia.wifipartner.event;

/**
 * 锁屏页面信号变化提示
 */

public class LockScreenUpdateTimeEvent {
}
