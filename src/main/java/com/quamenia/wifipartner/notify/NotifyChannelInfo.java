/*
 * Constant notification channel ids and the names shown for them; each id pairs with the name of
 * the same suffix. LocalPushReceiver and GuardPushReceiver both use only the default pair when
 * creating their channel.
 */
package com.quamenia.wifipartner.notify;

import java.io.Serializable;

/**
 * 创建通道信息
 *
 */
public class NotifyChannelInfo implements Serializable{
    /**
     * A fixed serialVersionUID keeps the serialized form compatible when fields are added or
     * removed.
     */
    private static final long serialVersionUID = -4777017598961020045L;

    // 定义不同类型通道
    public static final String CHANNEL_ID_DEFAULT = "CHANNEL_ID_DEFAULT";
    public static final String CHANNEL_ID_PUSH = "CHANNEL_ID_PUSH";
    public static final String CHANNEL_ID_AD_PUSH = "CHANNEL_ID_AD_PUSH";
    public static final String CHANNEL_ID_NEWS = "CHANNEL_ID_NEWS";
    public static final String CHANNEL_ID_RED_BAG = "CHANNEL_ID_RED_BAG";
    public static final String CHANNEL_ID_HIGH = "CHANNEL_ID_HIGH";

    /**
     * On Android O and later these names are what the system settings show for the channel created
     * with the matching id.
     */
    public static final String CHANNEL_NAME_DEFAULT = "默认";
    public static final String CHANNEL_NAME_PUSH = "推送";
    public static final String CHANNEL_NAME_AD_PUSH = "广告";
    public static final String CHANNEL_NAME_NEWS = "资讯";
    public static final String CHANNEL_NAME_RED_BAG = "红包";
    /**
     * The name constant breaks the CHANNEL_NAME_ prefix pattern but still pairs with
     * CHANNEL_ID_HIGH.
     */
    public static final String CHANNEL_HIGH_NAME = "其他";

}
