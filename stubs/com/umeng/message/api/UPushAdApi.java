// Stand-in for Umeng push's UPushAdApi (com.umeng.message.api): the push ad callback types.
package com.umeng.message.api;

/**
 * Types of the placeholder push ads that PushAgent shows.
 */
public class UPushAdApi {

    public enum AdType {
        NOTIFICATION, BANNER
    }

    /**
     * Told when a push ad shows, is clicked or fails.
     */
    public abstract static class AdCallback {
        public abstract void onShow(AdType type);

        public abstract void onClicked(AdType type);

        public void onFailure(AdType type, String message) {
        }
    }
}
