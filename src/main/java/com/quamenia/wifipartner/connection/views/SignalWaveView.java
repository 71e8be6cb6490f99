/*
 * Combines a ripple animation, a clickable wave view and three labels into one signal panel.
 * Inflation finds the children and applies the ripple and wave settings. Callers then set the
 * signal number and the wave progress, and choose one of two captions that never show together: a
 * status text or a button text. Clicks and progress callbacks go to the wave view.
 */
package com.quamenia.wifipartner.connection.views;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.quamenia.wifipartner.R;
import com.quamenia.wifipartner.App;

import app.util3.AppUtil;

import java.text.NumberFormat;

public class SignalWaveView extends FrameLayout {

    public RippleView rippleView;
    public WaveView waveView;
    public TextView signalText;
    public TextView statusText;
    public TextView buttonText;
    public SignalWaveView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }
    public final void setupWave() {
        rippleView.startRipple();
        waveView.setWaveColor(0xff74cfff);
        waveView.setMode("circle");
        waveView.setSpeed(4);
    }
    public final void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.widget_signal_wave, this);
        rippleView = (RippleView) findViewById(R.id.ripple_view);
        waveView = (WaveView) findViewById(R.id.wave_view);
        signalText = (TextView) findViewById(R.id.signal_text);
        statusText = (TextView) findViewById(R.id.status_text);
        buttonText = (TextView) findViewById(R.id.text_btn);
        // Must follow the findViewById calls, since setupWave uses rippleView and waveView.
        setupWave();
    }  public String getBtnTextString() {

        // Falls back to a fixed default label when buttonText was not found.
        if (buttonText != null)
            return buttonText.getText().toString();
        else
            return "立即增强";
    }

    public void setClickEnable(boolean bl) {
        // Clicks go to the wave view, not to this frame, and setOnClick attaches its listener to
        // the same child.
        waveView.setClickable(bl);
    }

    public void setCurrentSignal(int pos) {
        signalText.setText(pos + "");
    }

    public void setOnClick(OnClickListener onClickListener) {
        waveView.setOnClickListener(onClickListener);
    }

    public void setSignalBtnView(int pos) {
        statusText.setVisibility(View.GONE);
        buttonText.setVisibility(View.VISIBLE);
        // Example: pos 3 appends "+3" to the fixed label.
        buttonText.setText("立即增强+" + pos);

    }

    public void setSignalStatus(String status) {
        // The reverse of setSignalBtnView: the status text takes the place of the button text.
        buttonText.setVisibility(View.GONE);
        statusText.setVisibility(View.VISIBLE);
        statusText.setText(status);
    }
    public void setWaveListener(WaveView.OnProgressListener onProgressListener) {
        NumberFormat numberFormat = NumberFormat.getInstance();
        numberFormat.setMaximumFractionDigits(2);

        waveView.setProgressListener(onProgressListener);
    }
    public void setWaveViewProgress(int pos) {

        waveView.setProgress(pos);
    }

    public void showBoostedHint(int progress,int boost) {
        statusText.setVisibility(View.GONE);
        buttonText.setVisibility(View.VISIBLE);
        signalText.setText(progress+"");
        // Example: boost 5 gives "5", two spaces and a fixed label, with a 10 by 15 dp icon placed
        // 2dp to its left.
        buttonText.setText(boost+"  再增强");
        Drawable drawable= getResources().getDrawable(R.mipmap.add_icon);
        drawable.setBounds(0,0
                , AppUtil.dpToPx(App.getInstance(),10), AppUtil.dpToPx(App.getInstance(),15));
        buttonText.setCompoundDrawablePadding(AppUtil.dpToPx(App.getInstance(),2));
        buttonText.setCompoundDrawables(drawable,null,null,null);
    }
}
