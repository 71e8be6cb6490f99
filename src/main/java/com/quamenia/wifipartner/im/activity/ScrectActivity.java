/*
 * Provides a settings screen with two switches backed by preferences in the "SETTING" group:
 * NOTIFY_TOGGLE, shown on autoConnectSwitch, and PUSH_TOGGLE, shown on notifySwitch, both
 * defaulting to true. onCreate copies the stored values onto the switches, and afterSetup routes
 * clicks on the two rows to onClick. onClick flips the matching switch and writes the new value
 * back, and changing NOTIFY_TOGGLE also asks AppMainService to hide or update its notification.
 */
package com.quamenia.wifipartner.im.activity;

import android.os.Bundle;
import android.view.View;

import com.quamenia.wifipartner.App;
import com.quamenia.wifipartner.R;
import com.quamenia.wifipartner.system_service.AppMainService;

import app.base.BaseActivity;
import app.ui.connsucc.SwitchSettingsFragment;
import app.util3.PrefsHelper;

public class ScrectActivity extends BaseActivity<SwitchSettingsFragment> implements
        View.OnClickListener {

    /**
     * Mirrors NOTIFY_TOGGLE. It is written on create and on each toggle, but nothing in this class
     * reads it.
     */
    public boolean notifyEnabled;

    @Override
    public Class<SwitchSettingsFragment> getDelegateClass() {
        return SwitchSettingsFragment.class;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (PrefsHelper.getInstance().getPref("SETTING", "NOTIFY_TOGGLE", true)) {
            notifyEnabled = true;
            delegate.autoConnectSwitch.setChecked(true);
        } else {
            notifyEnabled = false;
            delegate.autoConnectSwitch.setChecked(false);
        }

        if (PrefsHelper.getInstance().getPref("SETTING", "PUSH_TOGGLE", true)) {
            delegate.notifySwitch.setChecked(true);
        } else {
            delegate.notifySwitch.setChecked(false);
        }
    }

    @Override
    public void afterSetup() {
        super.afterSetup();
        // The click targets are the row views, not the switches, so onClick sets each switch
        // itself.
        delegate.setClickListeners(this, R.id.wifi_room_item, R.id.wifi_room_item3);
    }

    @Override
    public void onClick(View v) {
        // Each row click inverts the switch's current checked state and stores that new state, so
        // the preference follows what the screen shows rather than being read back.
        switch (v.getId()) {
            case R.id.wifi_room_item: {
                if (delegate.autoConnectSwitch.isChecked()) {
                    notifyEnabled = false;
                    delegate.autoConnectSwitch.setChecked(false);
                    PrefsHelper.getInstance().putPref("SETTING", "NOTIFY_TOGGLE", false);
                    // Turning the toggle off hides the service's notification, and turning it on
                    // asks for an update, both through the application instance.
                    AppMainService.requestHideNotification(App.getInstance());
                } else {
                    notifyEnabled = true;
                    delegate.autoConnectSwitch.setChecked(true);
                    PrefsHelper.getInstance().putPref("SETTING", "NOTIFY_TOGGLE", true);
                    AppMainService.requestUpdateNotification(App.getInstance());
                }
            }
            break;
            case R.id.wifi_room_item3: {
                if (delegate.notifySwitch.isChecked()) {
                    delegate.notifySwitch.setChecked(false);
                    PrefsHelper.getInstance().putPref("SETTING", "PUSH_TOGGLE", false);
                } else {
                    delegate.notifySwitch.setChecked(true);
                    PrefsHelper.getInstance().putPref("SETTING", "PUSH_TOGGLE", true);
                }
            }
            break;
        }
    }
}
