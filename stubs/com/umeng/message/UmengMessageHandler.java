// Stand-in for Umeng push's UmengMessageHandler (com.umeng.message): handles an arriving push message.
package com.umeng.message;

import android.content.Context;

import com.umeng.message.entity.UMessage;

import standin.Notices;

/**
 * Default handling: a custom message is left to the app; a notification message is shown as a
 * system notification.
 */
public class UmengMessageHandler {

    /**
     * Where the SDK hands an arriving message: "custom" messages to dealWithCustomMessage, the
     * rest to dealWithNotificationMessage.
     */
    public void handleMessage(Context context, UMessage msg) {
        if ("custom".equals(msg.display_type)) {
            dealWithCustomMessage(context, msg);
        } else {
            dealWithNotificationMessage(context, msg);
        }
    }

    public void dealWithCustomMessage(Context context, UMessage msg) {
    }

    public void dealWithNotificationMessage(Context context, UMessage msg) {
        Notices.post(context, msg.hashCode(), msg.title, msg.text);
    }
}
