// Stand-in for the QQ SDK's Tencent (com.tencent.tauth): a QQ result answers like a signed-in user.
package com.tencent.tauth;

import android.content.Intent;

import org.json.JSONException;
import org.json.JSONObject;

import standin.DeviceIds;
import standin.Foreground;

/**
 * Reads the result QQ sent back: it answers like a signed-in user, onComplete with {"ret": 0,
 * "openid": an id made from the device}, or onCancel when there is no result.
 */
public class Tencent {

    public static boolean handleResultData(Intent data, IUiListener listener) {
        if (data == null) {
            listener.onCancel();
            return false;
        }
        JSONObject response = new JSONObject();
        try {
            response.put("ret", 0);
            response.put("openid", DeviceIds.hex(Foreground.activity(null), "qq", 32).toUpperCase());
        } catch (JSONException e) {
            listener.onError(new UiError(-1, e.getMessage(), null));
            return false;
        }
        listener.onComplete(response);
        return true;
    }
}
