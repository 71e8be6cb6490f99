/*
 * Shows a scan icon and an SSID label, and sets up a rotation of the icon of one full turn per
 * second for a chosen number of seconds. The layout is inflated in the constructor, so the icon
 * and label fields exist before any setter is called. setParam stores the duration and the target
 * angle, then builds the rotation animator. When the animation ends, the whole view hides itself
 * and then runs the optional end action.
 */
package com.quamenia.wifipartner.views;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quamenia.wifipartner.R;

import io.reactivex.functions.Action;

public class SmallWifiScannView extends RelativeLayout implements View.OnClickListener {

    public Context context;
    public ImageView icon;
    public TextView ssidText;
    public float targetRotation;
    public ObjectAnimator rotateAnimator;
    /**
     * Duration in seconds, which is also the number of full turns, because setParam sets the
     * target angle to 360 degrees per second.
     */
    public long durationSeconds = 2;
    public Action animationEndAction;
    /**
     * Set once the update listener sees progress reach 100 and never reset afterwards.
     */
    public boolean completed;

    public SmallWifiScannView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SmallWifiScannView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        inflateLayout();

    }


    public final void inflateLayout() {
        LayoutInflater.from(context).inflate(R.layout.view_small_wifi_scan, this);

        initViews();
        init();
    }


    public final void initViews() {
        icon = (ImageView) findViewById(R.id.scan_icon);
        ssidText = (TextView) findViewById(R.id.ssid);
    }

    public final void init() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        }
    }

    /**
     * 设置动画执行结束后的行为
     */
    public void setAnimationEndAction(Action animationEndAction) {
        this.animationEndAction = animationEndAction;
    }

    /**
     * 设置动画运行时长等参数
     *
     * @param durationSeconds 动画的持续时长(s),这里也决定旋转的圈数
     */
    public void setParam(int durationSeconds) {
        this.durationSeconds = durationSeconds;
        // For example, 3 seconds gives a target of 1080 degrees, which is three full turns over
        // 3000 ms.
        targetRotation = durationSeconds * 360;

        startRotation();

    }

    public final void startRotation() {

        // Relies on targetRotation being set first, as setParam does; at the default of 0 the
        // angle would go from 0 to 0.
        rotateAnimator = ObjectAnimator.ofFloat(icon, "rotation", 0, targetRotation);

        rotateAnimator.setDuration(durationSeconds * 1000);
        rotateAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float rotation = (float) animation.getAnimatedValue();
                // Progress is the truncated percentage plus one: at 540 of 1080 degrees,
                // 540/1080*100 = 50, giving 51; it equals 100 only while the angle is between 99
                // and 100 percent of the target.
                float percent = rotation / targetRotation * 100;
                int progress = (int) percent + 1;
                if (!completed && progress == 100) {
                    completed = true;
                }
            }
        });
        rotateAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // The view is hidden before the action runs, so the action already sees it gone.
                setVisibility(View.GONE);
                if (animationEndAction != null) {
                    // Action.run may throw any exception; it is printed rather than passed out of
                    // the animator callback.
                    try {
                        animationEndAction.run();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
    }

    public void setSsid(String ssid) {
        // Only SSIDs longer than 10 characters that also contain a hyphen are cut to their first
        // 10 characters, so "Office-5G-Guest" becomes "Office-5G-". A null ssid throws here.
        if (ssid.length() > 10) {
            if (ssid.contains("-")) {
                ssid = ssid.substring(0, 10);
            }
        }
        ssidText.setText("" + ssid);
    }
}
