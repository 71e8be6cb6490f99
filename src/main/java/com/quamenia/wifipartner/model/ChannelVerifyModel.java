/*
 * Holds a locally recorded channel check as three Strings: its time, its version and its channels.
 */
package com.quamenia.wifipartner.model;

import java.io.Serializable;

/**
 * 本地记录的渠道校验信息
 */
public class ChannelVerifyModel implements Serializable {
    public String verifyTime;
    public String verifyVersion;
    public String channels;
}
