/*
 * Shows a scanned code's text: newIntent stores it under EXTRA_RESULT, and onCreate reads it back
 * and passes it to the ScanResultPage delegate.
 */
package com.quamenia.wifipartner.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import app.base.BaseActivity;
import app.base3.ScanResultPage;

/**
 * 描述：扫码结果界面
 */
public class ScanResultActivity extends BaseActivity<ScanResultPage> {

    /**
     * Build the launch intent here so that the extra key matches the one onCreate reads.
     */
    public static Intent newIntent(Context context, String text) {
        Intent intent = new Intent(context, ScanResultActivity.class);
        intent.putExtra("EXTRA_RESULT", text);
        return intent;
    }

    @Override public Class<ScanResultPage> getDelegateClass() {
        return ScanResultPage.class;
    }

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing extra yields null, which goes to setResultText unchanged.
        String text = getIntent().getStringExtra("EXTRA_RESULT");
        delegate.setResultText(text);
    }
}
