package com.quamenia.wifipartner.event;

/**
 * 取消自动守护广播事件，所有提示Dialog
 */

public class GuardCancleEvent {
}
