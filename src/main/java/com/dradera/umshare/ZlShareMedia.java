/*
 * Wraps the three supported Umeng share platforms in a local enum and maps Umeng values back to it
 * by constant name.
 */
package com.dradera.umshare;

import com.umeng.socialize.bean.SHARE_MEDIA;

public enum ZlShareMedia {

    WEIXIN(SHARE_MEDIA.WEIXIN),
    WEIXIN_CIRCLE(SHARE_MEDIA.WEIXIN_CIRCLE),
    QQ(SHARE_MEDIA.QQ);

    public final SHARE_MEDIA umShareMedia;

    ZlShareMedia(SHARE_MEDIA umShareMedia) {
        this.umShareMedia = umShareMedia;
    }

    /**
     * A null argument or a platform not listed here makes valueOf throw, and either case returns
     * null.
     */
    public static ZlShareMedia from(SHARE_MEDIA media) {
        try {
            return valueOf(media.name());
        } catch (Exception e) {
            return null;
        }
    }
}
