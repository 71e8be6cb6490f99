/*
 * Pluggable reporter that PushManager.registerPush stores; its notification handler calls
 * reportEvent with the message title, text and "val" extra.
 */
package app.push;

import android.content.Context;

import java.util.Map;

public abstract class StatisticsReporter {
    public abstract void reportEvent(Context context, String title, String text, String msgId, Map<String, Object> eventData);
    public abstract void reportEventDeferred(Context context, String title, String text, String msgId, Map<String, Object> eventData);
}
