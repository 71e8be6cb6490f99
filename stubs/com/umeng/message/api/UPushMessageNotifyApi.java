// Stand-in for Umeng push's UPushMessageNotifyApi (com.umeng.message.api): the in-app notify switch.
package com.umeng.message.api;

/**
 * Holds the switch and the callback; the stand-in has no in-app notices to announce.
 */
public class UPushMessageNotifyApi {

    public interface Callback {
        void onNotifying();

        void onNotified();
    }

    private boolean enabled;
    private Callback callback;

    public void setEnable(boolean enabled) {
        this.enabled = enabled;
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }
}
