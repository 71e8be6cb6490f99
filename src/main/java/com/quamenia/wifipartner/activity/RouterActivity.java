/*
 * A screen with no layout that takes the link from its intent data, hands it to SchemeHandler to
 * route, and finishes straight away. createRouterIntent builds that intent and adds
 * FLAG_ACTIVITY_NEW_TASK when the caller's context is not an activity, since starting an activity
 * from such a context requires it.
 */
package com.quamenia.wifipartner.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;

import app.util2.Logger;
import app.util3.SchemeHandler;

public class RouterActivity extends AppCompatActivity {

    public static Intent createRouterIntent(Context context, String gotoUrl) {
        Intent intent = new Intent(context, RouterActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }

        if (!TextUtils.isEmpty(gotoUrl)) {
            intent.setData(Uri.parse(gotoUrl));
        }

        return intent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent  = getIntent();
        // An intent without data routes nothing and just finishes.
        if (intent != null && !TextUtils.isEmpty(intent.getDataString())) {
            String gotoUrl = intent.getDataString();
            Logger.debug("RouterActivity", "url: " + gotoUrl);

            //链接为空时跳到首页
            if (TextUtils.isEmpty(gotoUrl)) {
                gotoUrl = "quamenia://dl/main_page";
            }
            SchemeHandler.getInstance().interceptClick(RouterActivity.this, gotoUrl, null);
        }
        finish();
    }
}
