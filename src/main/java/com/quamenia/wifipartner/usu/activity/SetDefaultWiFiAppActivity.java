/*
 * Screen with a single action: tapping btn_set_default, wired in afterSetup through the delegate,
 * passes this activity to DefaultSettingHelper.enableDefaultSetting. Its view delegate is
 * DefaultWifiFragment.
 */
package com.quamenia.wifipartner.usu.activity;

import android.os.Bundle;
import android.view.View;

import com.quamenia.wifipartner.R;

import app.base.BaseActivity;
import app.login2.DefaultSettingHelper;
import app.profile.DefaultWifiFragment;

@Deprecated
public class SetDefaultWiFiAppActivity extends BaseActivity<DefaultWifiFragment> implements View.OnClickListener {
    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.btn_set_default) {
            DefaultSettingHelper.enableDefaultSetting(this);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public Class<DefaultWifiFragment> getDelegateClass() {
        return DefaultWifiFragment.class;
    }

    @Override
    public void afterSetup() {
        super.afterSetup();
        // Registers this activity as the click listener for btn_set_default, the only id onClick
        // handles.
        delegate.setClickListeners(this, R.id.btn_set_default);
    }
}
