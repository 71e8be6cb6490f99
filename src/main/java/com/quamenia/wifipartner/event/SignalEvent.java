package com.quamenia.wifipartner.event;

/**
 * 更新信号强度
 */

public class SignalEvent {
}
