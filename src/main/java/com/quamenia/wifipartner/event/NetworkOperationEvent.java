/*
 * Holds one final type string that picks which network request change applies.
 */
package com.quamenia.wifipartner.event;

/**
 * 网络请求事件，根据不同type进行网络请求的变更
 */

public class NetworkOperationEvent {

    /**
     * 网络请求的类型
     */
    public final String type;

    public NetworkOperationEvent(String type) {
        this.type = type;
    }
}
