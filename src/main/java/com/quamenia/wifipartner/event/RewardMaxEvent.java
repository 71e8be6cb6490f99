package com.quamenia.wifipartner.event;

/**
 * 今日会员已经达到上限--关闭
 */

public class RewardMaxEvent {
}
