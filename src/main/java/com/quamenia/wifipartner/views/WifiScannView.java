/*
 * Shows a scan animation in which an icon spins four full turns every 3.5 seconds, repeating until
 * it is stopped, while the same animator's updates drive a percentage label and a progress bar.
 * startScan clears the finished flag and starts the animator. The update listener converts the
 * rotation angle to a percent and sets finished once 100 is reached. After that, updates no longer
 * touch the label or bar, though the icon keeps spinning. stopScan cancels the animator.
 */
package com.quamenia.wifipartner.views;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quamenia.wifipartner.R;

public class WifiScannView extends RelativeLayout implements View.OnClickListener {
    public ImageView icon;
    public TextView percentText;
    public ProgressBar progressBar;

    public ObjectAnimator rotateAnimator;
    public Context context;
    public boolean finished;

    public WifiScannView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WifiScannView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView();
    }

    public final void initView() {
        LayoutInflater.from(context).inflate(R.layout.widget_scan, this);
        bindViews();
        setupListeners();
        setupAnimator();
    }

    public final void bindViews() {
        icon = (ImageView) findViewById(R.id.scan_icon);
        percentText = (TextView) findViewById(R.id.percent);
        progressBar = (ProgressBar) findViewById(R.id.progress_bar);
    }

    public final void setupAnimator() {
        rotateAnimator = ObjectAnimator.ofFloat(icon, "rotation", 0, 1440);
        rotateAnimator.setDuration(3500);
        rotateAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // The 1.75 factor makes the percent reach 100 at about 823 of the 1440 degrees,
                // roughly 2 seconds into the first cycle. Later cycles restart from 0 degrees but
                // are ignored once finished is set.
                double per = ((float)animation.getAnimatedValue()) / 1440f * 100 * 1.75;
                if (finished) {
                    //防止结束后一直刷新
                } else {
                    if (per >= 100) {
                        per = 100; //结束后第一次刷新设为100
                        finished = true;
                    }
                    percentText.setText(context.getString(R.string.scan_percent, (int) per));
                    progressBar.setProgress((int) per);
                }
            }
        });
        rotateAnimator.setRepeatCount(ObjectAnimator.INFINITE);
    }

    public final void setupListeners() {
    }

    /**
     * Resetting finished lets a repeated scan count up from 0 again.
     */
    public void startScan() {
        finished = false;
        rotateAnimator.start();
    }

    public void stopScan() {
        rotateAnimator.cancel();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        }
    }
}
