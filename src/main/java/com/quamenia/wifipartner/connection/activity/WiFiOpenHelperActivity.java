package com.quamenia.wifipartner.connection.activity;

import android.os.Bundle;

import app.base.BaseActivity;
import lib.wifi.app.connection.view.WiFiOpenHelperDelegate;

/**
 * Only shows the delegate's guide on creation.
 */
public class WiFiOpenHelperActivity extends BaseActivity<WiFiOpenHelperDelegate> {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        delegate.showGuide();
    }

    @Override
    public Class<WiFiOpenHelperDelegate> getDelegateClass() {
        return WiFiOpenHelperDelegate.class;
    }
}
