package com.quamenia.wifipartner.event;

/**
 * WiFi金币定时存储成功的事件。主要用于更新当前存储的金币值
 */

public class GoldSaveSucessEvent {
}
