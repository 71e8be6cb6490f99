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

    public void dealWithCustomMessage(Context context, UMessage msg) {
    }

    public void dealWithNotificationMessage(Context context, UMessage msg) {
        Notices.post(context, msg.hashCode(), msg.title, msg.text);
    }
}
