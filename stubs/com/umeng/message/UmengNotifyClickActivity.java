// Stand-in for Umeng push's UmengNotifyClickActivity (com.umeng.message): the Activity a vendor push click opens.
package com.umeng.message;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import standin.MainThread;

/**
 * Hands the Intent that opened it (or a later one) to onMessage, after onCreate has finished.
 */
public class UmengNotifyClickActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final Intent intent = getIntent();
        MainThread.post(new Runnable() {
            @Override
            public void run() {
                if (!isFinishing()) {
                    onMessage(intent);
                }
            }
        });
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        onMessage(intent);
    }

    public void onMessage(Intent intent) {
    }
}
