/*
 * Handles a push notification tap that arrives through the vendor channel. The Umeng base activity
 * hands it to onMessage, which parses the "body" extra as JSON into a PushMsgBody and passes its
 * title, text and extra value to the current push reporter. onCreate only sets the layout, and
 * onMessage closes the activity once parsing is done.
 */
package com.dradera.umeng.push.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.umeng.message.UmengNotifyClickActivity;
import com.quamenia.wifipartner.R;
import com.dradera.umeng.push.model.PushMsgBody;

import app.push.PushManager;
import app.util2.Logger;

/**
 * 收到厂商消息后，SDK会通过onMessage接口将消息传递至MfrMessageActivity，在onMessage中解析参数并进行处理。<br/>
 */
public class MfrMessageActivity extends UmengNotifyClickActivity {

    private static final String TAG = "MfrMessageActivity";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mfr_message_layout);
    }

    @Override
    public void onMessage(Intent intent) {
        super.onMessage(intent);
        final Bundle bundle = intent.getExtras();
        if (bundle != null) {
            Logger.log(TAG, "bundle: " + bundle);
        }
        // The payload arrives as a JSON string in the "body" extra, and nothing is parsed or
        // reported when it is null or empty.
        String body = intent.getStringExtra("body");
        Logger.log(TAG, "body: " + body);
        if (!TextUtils.isEmpty(body)){
            // A malformed payload or a missing body or extra section throws here, and the empty
            // catch swallows it, so nothing is reported.
            try {
                PushMsgBody pushMsg = new Gson().fromJson(body, PushMsgBody.class);
                // When no reporter is registered, the message is parsed but nothing is reported.
                if (PushManager.getCurrentReporter() != null) {
                    PushManager.getCurrentReporter().reportEventDeferred(this,
                            pushMsg.getBody().getTitle(),
                            pushMsg.getBody().getText(),
                            pushMsg.getExtra().getVal(),
                            null);
                }
            } catch (Exception ignored) {
            }
        }
        // finish() is reached whether parsing succeeded or not, so the activity only passes the
        // message along and never stays on screen.
        finish();
    }

}
