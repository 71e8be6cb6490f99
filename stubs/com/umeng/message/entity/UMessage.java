// Stand-in for Umeng push's UMessage (com.umeng.message.entity): one push message.
package com.umeng.message.entity;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * A push message read from its JSON form: {"display_type", "body": {"title", "text", "activity"},
 * "extra": {...}}.
 */
public class UMessage {
    /** "notification" or "custom". */
    public String display_type;
    public String title;
    public String text;
    /** Class name of the Activity that a click opens, if any. */
    public String activity;
    public Map<String, String> extra = new HashMap<>();
    private final JSONObject raw;

    public UMessage(JSONObject raw) {
        this.raw = raw;
        display_type = raw.optString("display_type", "notification");
        JSONObject body = raw.optJSONObject("body");
        if (body != null) {
            title = body.optString("title");
            text = body.optString("text");
            activity = body.optString("activity", null);
        }
        JSONObject extras = raw.optJSONObject("extra");
        if (extras != null) {
            Iterator<String> keys = extras.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                extra.put(key, extras.optString(key));
            }
        }
    }

    public JSONObject getRaw() {
        return raw;
    }
}
