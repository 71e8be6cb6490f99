/*
 * Shows the brand-icon delegate and calls its showBrandHighlight as soon as it is created.
 */
package com.quamenia.wifipartner.connection.activity;

import android.os.Bundle;

import app.base.BaseActivity;
import app.home.tabs.BrandIconFragment;

public class WiFiOpenHelperActivity extends BaseActivity<BrandIconFragment> {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        delegate.showBrandHighlight();
    }

    @Override
    public Class<BrandIconFragment> getDelegateClass() {
        return BrandIconFragment.class;
    }
}
