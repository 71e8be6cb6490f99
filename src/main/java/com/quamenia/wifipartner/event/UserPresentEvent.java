package com.quamenia.wifipartner.event;

/**
 * 屏幕解锁广播
 */

public class UserPresentEvent {
}
