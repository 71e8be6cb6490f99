package com.quamenia.wifipartner.event;

/**
 * 退出自动守护引导关闭页面
 */

public class CloseGuideEvent {
}
