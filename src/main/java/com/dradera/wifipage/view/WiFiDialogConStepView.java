/*
 * Three-step connection progress view inflated from a layout, where each step shows a spinner
 * until it is marked complete and then an icon. setStepView(n) marks the steps before n complete,
 * shows the rest in progress, and then tells the listener n. Steps 1 and 2 also hold VIP icons
 * whose images are set by resource id, while step 3 has none.
 */
package com.dradera.wifipage.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.quamenia.wifipartner.R;
import com.dradera.wifipage.R$layout;

public class WiFiDialogConStepView extends LinearLayout {

    //第一步
    public ImageView step1Icon;
    //第一步
    public ProgressBar step1Progress;
    //第一步
    public TextView step1Text;
    //第一步  VIP图标
    public ImageView step1VipIcon;

    //第二步
    public ImageView step2Icon;
    //第二步
    public ProgressBar step2Progress;
    //第二步
    public TextView step2Text;
    //第二步  VIP图标
    public ImageView step2VipIcon;


    //第三步
    public ImageView step3Icon;
    //第三步
    public ProgressBar step3Progress;
    //第三步
    public TextView step3Text;


    /**
     * Optional listener that stays null until setOnStepCompleteListener is called, and every
     * callback site checks for null.
     */
    public StepCompleteListener stepCompleteListener;

    public WiFiDialogConStepView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public void setOnStepCompleteListener(StepCompleteListener stepCompleteListener) {
        this.stepCompleteListener = stepCompleteListener;
    }


    /**
     * 初始化view
     */
    public final void initView(Context context) {
        // Inflating with this view as root attaches the layout's children directly, and the
        // findViewById lookups below rely on that having happened first.
        LayoutInflater.from(context).inflate(R$layout.wifipage_dialog_connect_step_view, this);
        step1Icon = (ImageView) findViewById(R.id.iv01);
        step1Progress = (ProgressBar) findViewById(R.id.pb01);
        step1Text = (TextView) findViewById(R.id.tv01);
        step1VipIcon = (ImageView) findViewById(R.id.iv_vip01);

        step2Icon = (ImageView) findViewById(R.id.iv02);
        step2Progress = (ProgressBar) findViewById(R.id.pb02);
        step2Text = (TextView) findViewById(R.id.tv02);
        step2VipIcon = (ImageView) findViewById(R.id.iv_vip02);

        step3Icon = (ImageView) findViewById(R.id.iv03);
        step3Progress = (ProgressBar) findViewById(R.id.pb03);
        step3Text = (TextView) findViewById(R.id.tv03);
    }

    /**
     * 设置第一步已完成
     */
    private void setStep1Completed(boolean isCompleted) {
        // Progress and icon swap between VISIBLE and GONE, so only one of them takes up space at a
        // time.
        if (isCompleted) {
            step1Progress.setVisibility(GONE);
            step1Icon.setVisibility(VISIBLE);
        } else {
            step1Progress.setVisibility(VISIBLE);
            step1Icon.setVisibility(GONE);
        }
    }

    /**
     * 设置第二步已完成
     */
    private void setStep2Completed(boolean isCompleted) {
        if (isCompleted){
            step2Progress.setVisibility(GONE);
            step2Icon.setVisibility(VISIBLE);
        }else {
            step2Progress.setVisibility(VISIBLE);
            step2Icon.setVisibility(GONE);
        }
    }

    /**
     * 设置第三步已完成
     */
    private void setStep3Completed(boolean isCompleted) {
        if (isCompleted){
            step3Progress.setVisibility(GONE);
            step3Icon.setVisibility(VISIBLE);
        }else {
            step3Progress.setVisibility(VISIBLE);
            step3Icon.setVisibility(GONE);
        }
    }


    /**
     * 设置步骤
     */
    public void setStepView(int stepType) {
        // Example: stepType 3 marks steps 1 and 2 complete, leaves step 3 in progress, and passes
        // 3 to the listener. With 4, all three are complete. Any value outside 1 to 4 changes
        // nothing and sends no callback.
        switch (stepType) {
            case 1:
                setStep1Completed(false);
                setStep2Completed(false);
                setStep3Completed(false);
                // The listener is called after the visibility updates, so it sees the new state.
                if (this.stepCompleteListener != null) {
                    this.stepCompleteListener.onStepCompleted(1);
                }
                break;
            case 2:
                setStep1Completed(true);
                setStep2Completed(false);
                setStep3Completed(false);
                if (this.stepCompleteListener != null) {
                    this.stepCompleteListener.onStepCompleted(2);
                }
                break;
            case 3:
                setStep1Completed(true);
                setStep2Completed(true);
                setStep3Completed(false);
                if (this.stepCompleteListener != null) {
                    this.stepCompleteListener.onStepCompleted(3);
                }
                break;
            case 4:
                setStep1Completed(true);
                setStep2Completed(true);
                setStep3Completed(true);
                if (this.stepCompleteListener != null) {
                    this.stepCompleteListener.onStepCompleted(4);
                }
                break;
        }
    }


    /**
     * Only the image changes here, and the VIP icon's visibility is left as the layout set it.
     */
    public void setVip01ImageResource(int resId){
        this.step1VipIcon.setImageResource(resId);
    }

    /**
     * 设置第二步中的VIP图标
     */
    public void setVip02ImageResource(int resId) {
        this.step2VipIcon.setImageResource(resId);
    }

    /**
     * Receives the same stepType that was passed to setStepView.
     */
    public interface StepCompleteListener {
        void onStepCompleted(int stepType);
    }


}
