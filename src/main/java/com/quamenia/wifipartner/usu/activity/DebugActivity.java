/*
 * Runs a debug screen whose rows open log viewers, an IP settings screen, an auth dialog and a
 * menu list, or switch the FileLogUtil debug flags. onCreate registers click handling for twelve
 * ids and sets the three switches from the current static flags. Each toggle row flips its switch,
 * copies the new value into the static flag and saves it under the DEBUG_MODEL prefs group.
 */
package com.quamenia.wifipartner.usu.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.quamenia.wifipartner.R;
import com.quamenia.wifipartner.activity.IPSetActivity;

import app.base.BaseActivity;
import app.profile.DebugFragment;
import app.util2.Logger;
import app.util3.FileLogUtil;
import app.util3.PrefsHelper;
import lib.hera.Hera;

public class DebugActivity extends BaseActivity<DebugFragment> implements View.OnClickListener {

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.llAuthShare:
                // The auth dialog's image callback only logs; nothing else on this screen depends
                // on it.
                Hera.showAuthDialog(this, new Hera.AuthHandler() {
                    @Override
                    public void onImageLoaded(ImageView imageView, String imageUrl) {
                        Logger.debug("sucess");
                    }
                });
                break;
            case R.id.llOMCapnIndex:
                startActivity(LogDetailActivity.createIntent(this, 3));
                break;
            case R.id.llOMCSyncDetail:
                startActivity(LogDetailActivity.createIntent(this, 2));
                break;
            case R.id.llOMCDetail:
                startActivity(LogDetailActivity.createIntent(this, 1));
                break;
            case R.id.rlGuard:
                startActivity(LogListActivity.createIntent(this, 7));
                break;
            case R.id.llNoti:
                startActivity(LogListActivity.createIntent(this, 6));
                break;
            case R.id.rlIp:
                startActivity(new Intent(this, IPSetActivity.class));
                break;
            case R.id.rlFirst:
                // The new value comes from the switch's current state rather than the flag.
                // Example: switch off gives true, then the flag is set to true, the switch is
                // checked and true is saved.
                boolean mOpenErrorLog = !delegate.firstSwitch.isChecked();
                FileLogUtil.debugError = mOpenErrorLog;
                delegate.firstSwitch.setChecked(mOpenErrorLog);
                PrefsHelper.getInstance().putPref("DEBUG_MODEL", "DEBUG_ERROR_TOGGLE", FileLogUtil.debugError);
                break;
            case R.id.rlSecond:
                boolean mOpenDebugInfo = !delegate.secondSwitch.isChecked();
                FileLogUtil.debugInfo =mOpenDebugInfo;
                delegate.secondSwitch.setChecked(mOpenDebugInfo);
                PrefsHelper.getInstance().putPref("DEBUG_MODEL", "DEBUG_INFO_TOGGLE", FileLogUtil.debugInfo);
                // Only the info toggle calls loadDebugFlags, and it does so after the new value
                // has been saved.
                FileLogUtil.loadDebugFlags();
                break;
            case R.id.rlThird:
                boolean mEveryRun = !delegate.thirdSwitch.isChecked();
                FileLogUtil.debugEnv =mEveryRun;
                delegate.thirdSwitch.setChecked(mEveryRun);
                PrefsHelper.getInstance().putPref("DEBUG_MODEL", "DEBUG_ENV_TOGGLE", FileLogUtil.debugEnv);
                // Any change to the env toggle, on or off, also resets MAX_OMC_MSG_ID in the
                // GROBAL group to 0.
                PrefsHelper.getInstance().putPref("GROBAL", "MAX_OMC_MSG_ID", 0);
                if (FileLogUtil.debugEnv) {
                    delegate.showMessage(getString(R.string.debug_turn_on));
                }else {
                    delegate.showMessage(getString(R.string.debug_turn_off));
                }
                break;
            case R.id.llList:
                    MenuListActivity.start(this);
                break;

            case R.id.tvRestart:
                // Clears all four flags, including debugAll, which has no switch here, saves all
                // four as false and closes the screen; it does not restart anything by itself.
                FileLogUtil.debugAll = false;
                FileLogUtil.debugError = false;
                FileLogUtil.debugInfo = false;
                FileLogUtil.debugEnv = false;
                PrefsHelper.getInstance().putPref("DEBUG_MODEL", "DEBUG_ALL_TOGGLE", FileLogUtil.debugAll);
                PrefsHelper.getInstance().putPref("DEBUG_MODEL", "DEBUG_ERROR_TOGGLE", FileLogUtil.debugError);
                PrefsHelper.getInstance().putPref("DEBUG_MODEL", "DEBUG_INFO_TOGGLE", FileLogUtil.debugInfo);
                PrefsHelper.getInstance().putPref("DEBUG_MODEL", "DEBUG_ENV_TOGGLE", FileLogUtil.debugEnv);
                this.finish();
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        delegate.setClickListeners(this,
                R.id.llOMCDetail,
                R.id.llOMCSyncDetail,
                R.id.llList,
                R.id.llOMCapnIndex,
                R.id.llNoti,
                R.id.rlGuard,
                R.id.rlIp,
                R.id.rlFirst,
                R.id.rlSecond,
                R.id.rlThird,
                R.id.tvRestart,
                R.id.llAuthShare
        );

        // The switches show the static flags as they are now, not the saved prefs.
        delegate.firstSwitch.setChecked(FileLogUtil.debugError);
        delegate.secondSwitch.setChecked(FileLogUtil.debugInfo);
        delegate.thirdSwitch.setChecked(FileLogUtil.debugEnv);
    }

    @Override
    public Class<DebugFragment> getDelegateClass() {
        return DebugFragment.class;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Device info is reloaded on every resume, so returning from a sub-screen refreshes it.
        delegate.loadDeviceInfo();
    }
}
