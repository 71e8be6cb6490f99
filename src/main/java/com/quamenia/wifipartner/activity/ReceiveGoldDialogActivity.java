/*
 * Reads the taskType, taskData and from extras, and finishes at once if taskType or taskData is
 * missing. Otherwise it places a GoldRewardFragment built from them into fl_container. The back
 * button is swallowed, so it does nothing on this screen.
 */
package com.quamenia.wifipartner.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.quamenia.wifipartner.R;
import com.quamenia.wifipartner.model.ServerWiFiGoldTask;
import com.quamenia.wifipartner.model.WiFiGoldRewardData;

import app.base.BaseActivity;
import app.gold.ui.GoldRewardFragment;
import app.home.tabs.LegacyWifiSpeedFragment;

import java.util.ArrayList;

@Deprecated
public class ReceiveGoldDialogActivity extends BaseActivity<LegacyWifiSpeedFragment> {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WiFiGoldRewardData.TaskType taskType = (WiFiGoldRewardData.TaskType) getIntent().getSerializableExtra("taskType");
        ArrayList<ServerWiFiGoldTask> taskData = (ArrayList<ServerWiFiGoldTask>) getIntent().getSerializableExtra("taskData");
        int from = getIntent().getIntExtra("from", 0);
        if (taskType == null || taskData == null){
            finish();
            return;
        }
        GoldRewardFragment fragment = GoldRewardFragment.newInstance(taskType, taskData, from);
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.replace(R.id.fl_container, fragment, fragment.getClass().getName());
        // commitAllowingStateLoss still commits after the state has been saved, at the cost of the
        // transaction possibly being lost on restore.
        transaction.commitAllowingStateLoss();
    }

    @Override
    public Class<LegacyWifiSpeedFragment> getDelegateClass() {
        return LegacyWifiSpeedFragment.class;
    }

    @Override
    public void onBackPressed() {

    }
}
