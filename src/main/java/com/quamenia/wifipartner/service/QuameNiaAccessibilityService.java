package com.quamenia.wifipartner.service;

import android.accessibilityservice.AccessibilityService;
import android.content.ComponentName;
import android.content.Intent;
import android.text.TextUtils;
import android.view.accessibility.AccessibilityEvent;

public class QuameNiaAccessibilityService extends AccessibilityService {
    
    /**
     * Static and null until the first window-state event. It keeps the last non-empty package
     * seen.
     */
    public static String currentPackage;


    @Override
    public void onAccessibilityEvent(AccessibilityEvent event) {


        if (event == null) {
            return;
        }

        if (event.getEventType() == AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED) {
            // An empty package name leaves the previous value in place.
            if (!TextUtils.isEmpty(event.getPackageName())) {
                currentPackage = event.getPackageName().toString();
            }

            if (!TextUtils.isEmpty(event.getPackageName()) && !TextUtils.isEmpty(event.getClassName())) {
                ComponentName cn = new ComponentName(event.getPackageName().toString(), event.getClassName().toString());
            }
        }

    }

    @Override
    public void onInterrupt() {

    }

    @Override
    public void onServiceConnected() {
        super.onServiceConnected();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Zero equals START_STICKY_COMPATIBILITY. This only matters if the service is started
        // rather than bound.
        return 0;
    }
}
