/*
 * Shows one reward dialog, picked from the sign-state model in the intent, as a fragment in
 * shareFragment. Fragments can call the public show methods to swap in a follow-up dialog. Each
 * show uses replace, so only one dialog is visible at a time. Back presses are ignored. When the
 * activity is destroyed, it asks MainActivity to show its next dialog.
 */
package com.quamenia.wifipartner.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.quamenia.wifipartner.R;
import com.quamenia.wifipartner.model.ServerWiFiGoldTask;
import com.quamenia.wifipartner.usu.model.LimitPacketsModel;
import com.quamenia.wifipartner.usu.model.UserAllSignStateModel;
import com.quamenia.wifipartner.usu.model.VideoSignStateModel;

import app.umeng.UmengHelper;
import app.base.BaseActivity;
import app.gold.ui.NewUserFlipFragment;
import app.gold.ui.NewUserPacketsFragment;
import app.gold.ui.SignInRewardFragment;
import app.gold.ui.WelfareRewardDialog;
import app.home.tabs.WifiSpeedSimpleFragment;

import java.util.ArrayList;
import java.util.List;

public class NewUserPacketsDialogActivity extends BaseActivity<WifiSpeedSimpleFragment> {
    public UserAllSignStateModel signState;

    public static Intent createDialogIntent(Context context, UserAllSignStateModel signState) {
        Intent intent = new Intent(context, NewUserPacketsDialogActivity.class);
        intent.putExtra("UserAllSignStateModel", signState);
        return intent;
    }

    @Override
    public Class<WifiSpeedSimpleFragment> getDelegateClass() {
        return WifiSpeedSimpleFragment.class;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The extra must be present. Priority: unreceived new-user packets first, then an
        // unreceived video sign, then any time-limit task; with none of these, the activity exits.
        signState = (UserAllSignStateModel) getIntent().getSerializableExtra("UserAllSignStateModel");
        if (signState.getNewUserPackets() != null && !signState.getNewUserPackets().isReceive()) {
            showNewUserPackets(signState);
        } else if (signState.getVideoSign() != null && !signState.getVideoSign().isReceive()) {
            showVideoSignDialog();
        } else if (signState.getTimeLimit() != null) {
            showTimeLimitTask();
        } else {
            exitWithoutAnimation();
        }
    }

    public final void showNewUserPackets(UserAllSignStateModel signState) {
        NewUserFlipFragment fragment = NewUserFlipFragment.newInstance(signState.getNewUserPackets());
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        transaction.replace(R.id.shareFragment, fragment, fragment.getClass().getName());
        // commitAllowingStateLoss lets the swap happen even after the state has been saved, at the
        // cost of losing it if the activity is later restored.
        transaction.commitAllowingStateLoss();

        UmengHelper.sendEventUsingAppContext("Newcomer_award_show586", "新人红包弹窗");
    }

    public void showVideoSignDialog() {
        // Repeats the onCreate condition, so a direct call with nothing to show just exits.
        if (signState.getVideoSign() == null || signState.getVideoSign().isReceive()) {
            exitWithoutAnimation();
            return;
        }

        SignInRewardFragment rewardFragment = SignInRewardFragment.newInstance(signState.getVideoSign());
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        transaction.replace(R.id.shareFragment, rewardFragment, rewardFragment.getClass().getName());
        transaction.commitAllowingStateLoss();
        UmengHelper.sendEventUsingAppContext("newwelfare_guide_show571", "签到红包");
        UmengHelper.sendEventUsingAppContext("Signin_award_show586", "签到红包");
    }

    public void showTimeLimitTask() {
        LimitPacketsModel timeLimit = signState.getTimeLimit();
        if (timeLimit == null){
            exitWithoutAnimation();
            return;
        }

        // Wraps the time-limit task into a one-item list for WelfareRewardDialog in mode 4; the
        // coin value is cast to int, dropping any fraction.
        List<ServerWiFiGoldTask> list = new ArrayList<>();
        ServerWiFiGoldTask task = new ServerWiFiGoldTask();
        task.setTask_id(String.valueOf(timeLimit.getTask_id()));
        task.setTask_name(timeLimit.getTitle());
        task.setCoin((int) timeLimit.getCoin());
        list.add(task);
        WelfareRewardDialog dialog = WelfareRewardDialog.newInstance(list, 4);
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        transaction.replace(R.id.shareFragment, dialog, dialog.getClass().getName());
        transaction.commitAllowingStateLoss();
    }

    /**
     * Needs a non-null video sign. It builds the same one-task list from it but opens the dialog
     * in mode 2.
     */
    public void showSignReward() {
        List<ServerWiFiGoldTask> list = new ArrayList<>();
        ServerWiFiGoldTask task = new ServerWiFiGoldTask();
        VideoSignStateModel videoSign = signState.getVideoSign();
        task.setTask_id(String.valueOf(videoSign.getTask_id()));
        task.setTask_name(videoSign.getTitle());
        task.setCoin((int) videoSign.getCoin());
        list.add(task);
        WelfareRewardDialog dialog = WelfareRewardDialog.newInstance(list, 2);
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        transaction.replace(R.id.shareFragment, dialog, dialog.getClass().getName());
        transaction.commitAllowingStateLoss();
        UmengHelper.sendEventUsingAppContext("Signin_award_show586", "签到奖励弹窗");
    }

    /**
     * Uses the same video-sign task as showSignReward, with dialog mode 3 and different analytics
     * labels.
     */
    public void showMysteryPacket() {
        List<ServerWiFiGoldTask> list = new ArrayList<>();
        ServerWiFiGoldTask task = new ServerWiFiGoldTask();
        VideoSignStateModel videoSign = signState.getVideoSign();
        task.setTask_id(String.valueOf(videoSign.getTask_id()));
        task.setTask_name(videoSign.getTitle());
        task.setCoin((int) videoSign.getCoin());
        list.add(task);
        WelfareRewardDialog dialog = WelfareRewardDialog.newInstance(list, 3);
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        transaction.replace(R.id.shareFragment, dialog, dialog.getClass().getName());
        transaction.commitAllowingStateLoss();
        UmengHelper.sendEventUsingAppContext("newwelfare_guide_show571", "神秘红包弹窗");
        UmengHelper.sendEventUsingAppContext("Signin_award_show586", "神秘红包弹窗");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Runs after super.onDestroy, so MainActivity shows the next dialog only once this one is
        // fully gone.
        MainActivity.showNextDialog();
    }

    /**
     * Returns 0 when there is no time-limit task; otherwise the coin value truncated to int.
     */
    public int getTimeLimitCoin() {
        if (signState.getTimeLimit() != null) {
            return (int) signState.getTimeLimit().getCoin();
        } else {
            return 0;
        }
    }

    /**
     * Left empty so the back key cannot dismiss the dialog; only the fragments can close it.
     */
    @Override
    public void onBackPressed() {

    }

    /**
     * Replaces the flip fragment with the packets reward view, using the same new-user packets
     * model.
     */
    public void showNewUserPacketsReward() {
        NewUserPacketsFragment fragment = NewUserPacketsFragment.newInstance(signState.getNewUserPackets());
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        transaction.replace(R.id.shareFragment, fragment, fragment.getClass().getName());
        transaction.commitAllowingStateLoss();
        UmengHelper.sendEventUsingAppContext("Newcomer_award_show586", "新人红包奖励弹窗");
    }
}
