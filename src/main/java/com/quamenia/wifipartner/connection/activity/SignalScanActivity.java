/*
 * Shows the live WiFi signal strength. Creation finds three text views and shows the connection
 * note if one exists, then starts a Timer. Every 200 ms the timer sends message 1002 to a
 * main-thread Handler, which reads the strength and updates the views. onDestroy cancels the
 * timer.
 */
package com.quamenia.wifipartner.connection.activity;

import com.quamenia.wifipartner.R;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.quamenia.wifipartner.App;
import com.quamenia.wifipartner.connection.utils.NetWorkUtil;

import app.base.BaseActivity;
import lib.wifi.app.connection.view.SignalScanDelegate;

import java.util.Timer;
import java.util.TimerTask;

public class SignalScanActivity extends BaseActivity<SignalScanDelegate> {
    public TextView signalStrengthView;
    public TextView signalHintView;
    public TextView noteView;
    public Timer timer;
    /**
     * shows the current signal strength
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1002) {
                if (NetWorkUtil.getInstance().isWifiConnected()) {
                    int strength = NetWorkUtil.getInstance().getSignalStrength();
                    if (!App.signalOptimized) {
                        strength -= App.signalCorrection;
                    }
                    signalStrengthView.setText(strength + "%");
                    signalHintView.setVisibility(View.VISIBLE);
                } else {
                    signalHintView.setVisibility(View.GONE);
                    signalStrengthView.setText(getString(R.string.signal_not_connected));
                }
            }
        }

    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initScan();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        cancelTimer();
    }

    @Override
    public Class<SignalScanDelegate> getDelegateClass() {
        return SignalScanDelegate.class;
    }

    /**
     * Also works when no timer exists. It clears the field because a cancelled java.util.Timer
     * cannot take new tasks.
     */
    public final void cancelTimer() {
        if (timer != null) {
            timer.cancel();
        }
        timer = null;
    }

    /**
     * findViews has to run first, because the note and the timer ticks write to the views it looks
     * up.
     */
    public final void initScan() {
        findViews();
        showConnectionNote();
    }

    public final void showConnectionNote() {
        String note = NetWorkUtil.getInstance().getConnectionNote();
        if (!TextUtils.isEmpty(note)) {
            noteView.setText(note);
        }
        startTimer();
    }

    public final void findViews() {
        signalStrengthView = (TextView) delegate.findView(
                R.id.tv_signal_strength);
        signalHintView = (TextView) delegate.findView(
                R.id.tv_signal_hint);
        noteView = (TextView) delegate.findView(R.id.tv_signal_note);
    }

    public final void startTimer() {
        cancelTimer();
        timer = new Timer();
        TimerTask timerTask = new TimerTask() {
            @Override
            public void run() {
                handler.sendEmptyMessage(1002);
            }
        };
        // The first tick runs at once and later ones every 200 ms after the previous run.
        timer.schedule(timerTask, 0, 200);
    }
}
