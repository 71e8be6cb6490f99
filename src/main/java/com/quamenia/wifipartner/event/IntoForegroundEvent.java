package com.quamenia.wifipartner.event;

/**
 * 返回前台
 */

public class IntoForegroundEvent {
}
