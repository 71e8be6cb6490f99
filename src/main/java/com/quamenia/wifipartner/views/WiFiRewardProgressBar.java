/*
 * Wraps a ProgressBar with min, max and progress labels inflated from a layout, and keeps the
 * progress label centred over the current fill point. setProgress and setMax clamp the value,
 * update the labels and request layout. onMeasure then checks whether the label's left margin
 * matches the fill point and, if it does not, posts thumbPositionUpdater to set it after the
 * measure pass. The shared skipMarginUpdate flag lets setProgressQuietly move the bar without
 * moving the label until the next setProgress that changes the value.
 */
package com.quamenia.wifipartner.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.quamenia.wifipartner.R;

public class WiFiRewardProgressBar extends FrameLayout {
    public ProgressBar progressBar;
    public TextView minText;
    public TextView maxText;
    public TextView progressText;

    public WiFiRewardProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.widget_wifi_reward_pb, this);
        initView();
    }
    private void initView() {
        progressBar = (ProgressBar) findViewById(R.id.pb);
        minText = (TextView) findViewById(R.id.txt_min);
        maxText = (TextView) findViewById(R.id.txt_max);
        progressText = (TextView) findViewById(R.id.txt_progress);
    }

    /**
     * Set by setProgressQuietly and cleared only when setProgress changes the value; while it is
     * true, onMeasure leaves the label's margin alone.
     */
    public boolean skipMarginUpdate;

    /**
     * Changes only the bar, not the label text or visibility.
     */
    public void setProgressQuietly(int p) {
        skipMarginUpdate = true;
        progressBar.setProgress(p);
    }

    public int getMax() {
        return progressBar.getMax();
    }

    public int getProgress() {
        return progressBar.getProgress();
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (!skipMarginUpdate) {
            // The target margin puts the label's centre on the fill point. With a 40px label, a
            // 300px bar and progress 25 of 100, -20 + 75 gives 55. The max guard avoids dividing
            // by zero.
            int newLeftMargin = (int) (-progressText.getMeasuredWidth() / 2.0f);
            ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) progressText.getLayoutParams();
            if (progressBar.getMax() > 0) {
                newLeftMargin += progressBar.getMeasuredWidth() * (progressBar.getProgress() * 1.0f / progressBar.getMax());
            }
            // Posting instead of setting the margin here keeps layout params unchanged during
            // measure. Once the updater has applied the value, the next pass finds it equal and
            // stops posting.
            if (newLeftMargin != lp.leftMargin) {
                post(thumbPositionUpdater);
            }
        }
    }

    public void setMax(int max) {
        if (max != progressBar.getMax()) {
            int oldMax = progressBar.getMax();
            int oldProgress = progressBar.getProgress();
            progressBar.setMax(max);
            // Shrinking max below the current progress clamps progress to the new max and hides
            // the label, the same as setProgress does at the top of the range.
            if (max < oldProgress) {
                progressBar.setProgress(max);
                progressText.setText(String.valueOf(max));
                progressText.setVisibility(View.GONE);
            }
            maxText.setText(String.valueOf(max));
            if (oldProgress != progressBar.getProgress() || oldMax != progressBar.getMax()) {
                requestLayout();
            }
        }
    }

    public Runnable thumbPositionUpdater = new Runnable() {

        @Override
        public void run() {
            int newLeftMargin = (int) (-progressText.getMeasuredWidth() / 2.0f);
            ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) progressText.getLayoutParams();
            if (progressBar.getMax() > 0) {
                newLeftMargin += progressBar.getMeasuredWidth() * (progressBar.getProgress() * 1.0f / progressBar.getMax());
            }
            lp.leftMargin = newLeftMargin;
            progressText.setLayoutParams(lp);
        }
    };

    public void setProgress(int progress) {
        if (progress >= progressBar.getMax()) {
            progress = progressBar.getMax();
            progressText.setVisibility(View.GONE);
        } else {
            if (progressText.getVisibility() != View.VISIBLE) {
                progressText.setVisibility(View.VISIBLE);
            }
        }
        if (progress != progressBar.getProgress()) {
            skipMarginUpdate = false;
            int oldProgress = progressBar.getProgress();
            progressBar.setProgress(progress);
            progressText.setText(String.valueOf(progress));
            if (oldProgress != progressBar.getProgress()) {
                requestLayout();
            }
        }
    }
}
