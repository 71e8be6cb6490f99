/*
 * Debug screen for overriding the app's IP address. Confirm checks the typed address and stores it
 * under the IP preferences with isUseIp set to true, revert clears both keys, and either action
 * closes the screen. When the screen opens, a stored override is put back into the input.
 */
package com.quamenia.wifipartner.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.quamenia.wifipartner.R;

import app.base.BaseActivity;
import app.profile.DebugInputFragment;
import app.util3.PrefsHelper;

import java.util.regex.Pattern;

public class IPSetActivity extends BaseActivity<DebugInputFragment> implements View.OnClickListener {
    public static final Pattern ipPattern = Pattern.compile(
            "^(25[0-5]|2[0-4]\\d|[0-1]?\\d?\\d)(\\.(25[0-5]|2[0-4]\\d|[0-1]?\\d?\\d)){3}$");

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        delegate.setClickListeners(this, R.id.tv_confirm, R.id.revert);
        loadSavedIp();
    }

    public final void loadSavedIp() {
        boolean isUseIp = (boolean) PrefsHelper.getInstance().getPref("IP", "isUseIp", false);
        String savedIp = PrefsHelper.getInstance().getPref("IP", "setIP", "");
        // Prefills only when the override is on and the stored address is not empty, and places
        // the cursor at the end.
        if (isUseIp && !TextUtils.isEmpty(savedIp)) {
            delegate.debugInput.setText(savedIp);
            delegate.debugInput.setSelection(savedIp.length());
        }
    }

    @Override
    public void onClick(View v) {
        String inputIp;
        switch (v.getId()) {
            case R.id.tv_confirm:
                inputIp = delegate.debugInput.getText().toString();
                if (TextUtils.isEmpty(inputIp)) {
                    delegate.showMessage("IP不能为空");
                    return;
                }
                if (!ipPattern.matcher(inputIp).find()) {
                    delegate.showMessage("IP地址不合法");
                    return;
                }
                // The flag and the address are written together, so later reads see a consistent
                // pair.
                PrefsHelper.getInstance().putPref("IP", "isUseIp", true);
                PrefsHelper.getInstance().putPref("IP", "setIP", delegate.debugInput.getText().toString());
                delegate.showMessage("IP设置成功");
                finish();
                break;
            case R.id.revert:
                PrefsHelper.getInstance().putPref("IP", "setIP", "");
                PrefsHelper.getInstance().putPref("IP", "isUseIp", false);
                delegate.showMessage("成功恢复原状");
                finish();
                break;
        }
    }

    @Override
    public Class<DebugInputFragment> getDelegateClass() {
        return DebugInputFragment.class;
    }
}
