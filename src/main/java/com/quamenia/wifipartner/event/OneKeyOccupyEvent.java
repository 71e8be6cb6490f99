package com.quamenia.wifipartner.event;

/**
 * 自动网管网络占用--关闭
 *
 * Description: 一键上网
 */

public class OneKeyOccupyEvent {
}
