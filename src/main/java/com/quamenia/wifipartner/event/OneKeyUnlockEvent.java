package com.quamenia.wifipartner.event;

/**
 * 自动网管网络--关闭
 *
 * Description: 一键解锁
 */

public class OneKeyUnlockEvent {
}
