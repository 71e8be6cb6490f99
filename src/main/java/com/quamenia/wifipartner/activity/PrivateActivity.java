/*
 * Shows a toggle backed by the stored boolean "switchNotify". Tapping ivPrivate flips the toggle
 * and writes the new value, keeping the view and the stored setting the same.
 */
package com.quamenia.wifipartner.activity;

import android.os.Bundle;
import android.view.View;

import com.quamenia.wifipartner.R;

import app.base.BaseActivity;
import app.profile.SwitchFragment;
import app.util2.SpUtil;

public class PrivateActivity extends BaseActivity<SwitchFragment> implements View.OnClickListener {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void afterSetup() {
        super.afterSetup();

        // A missing key counts as true, so the toggle starts checked on first use.
        delegate.toggle.setChecked(SpUtil.getDefault().getBoolean("switchNotify", true));
        delegate.setClickListeners(this, R.id.ivPrivate);

    }

    @Override
    public Class<SwitchFragment> getDelegateClass() {
        return SwitchFragment.class;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ivPrivate) {
            // The new value is taken from the toggle's current state, not read back from storage.
            if (delegate.toggle.isChecked()) {
                delegate.toggle.setChecked(false);
                SpUtil.getDefault().putBoolean("switchNotify", false);
            } else {
                delegate.toggle.setChecked(true);
                SpUtil.getDefault().putBoolean("switchNotify", true);
            }
        }
    }


}
