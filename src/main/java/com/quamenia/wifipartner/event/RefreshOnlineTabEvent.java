package com.quamenia.wifipartner.event;

/**
 * 刷新在线TAB
 */

public class RefreshOnlineTabEvent {
}
