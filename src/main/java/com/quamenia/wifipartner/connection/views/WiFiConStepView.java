/*
 * Shows a four-row connection progress display, where each row pairs a pending icon, a done icon,
 * a progress bar and a label. The constructor inflates the layout and binds the public fields, so
 * the step methods can assume those fields are set. setStage is the main entry. It turns a stage
 * number into one state per row by calling the step-1 helper and then updateStep2, updateStep3 and
 * updateStep4 in order. Each call fully rewrites its row's visibility, icon and text colour.
 * showOpenWifiHints only replaces labels, and a later updateStep2 call may overwrite its step-2
 * text.
 */
package com.quamenia.wifipartner.connection.views;

import android.content.Context;
import android.content.res.ColorStateList;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.quamenia.wifipartner.R;

/**
 * 四步连接进度视图，每一步由等待图标、完成图标、进度条和文字组成
 */
public class WiFiConStepView extends LinearLayout {

    // Views
    public ImageView step1PendingIcon;
    public ImageView step1DoneIcon;
    public ProgressBar step1Progress;
    public TextView step1Text;

    public ImageView step2PendingIcon;
    public ImageView step2DoneIcon;
    public ProgressBar step2Progress;
    public TextView step2Text;

    public ImageView step3PendingIcon;
    public ImageView step3DoneIcon;
    public ProgressBar step3Progress;
    public TextView step3Text;

    public ImageView step4PendingIcon;
    public ImageView step4DoneIcon;
    public ProgressBar step4Progress;
    public TextView step4Text;

    /**
     * Binding runs inside the constructor so every step field is non-null before any update method
     * can be called.
     */
    public WiFiConStepView(Context context, AttributeSet attrs) {
        super(context, attrs);
        bindViews(context);
    }

    /**
     * Inflates with this view as the root, so the rows become children of this LinearLayout and
     * findViewById can locate them; calling it again would attach a second copy of the layout.
     */
    public final void bindViews(Context context) {
        LayoutInflater.from(context).inflate(R.layout.wificonstep_view, this);
        step1PendingIcon = findViewById(R.id.step1_pending_icon);
        step1DoneIcon = findViewById(R.id.step1_done_icon);
        step1Progress = findViewById(R.id.step1_progress);
        step1Text = findViewById(R.id.step1_text);

        step2PendingIcon = findViewById(R.id.step2_pending_icon);
        step2DoneIcon = findViewById(R.id.step2_done_icon);
        step2Progress = findViewById(R.id.step2_progress);
        step2Text = findViewById(R.id.step2_text);

        step3PendingIcon = findViewById(R.id.step3_pending_icon);
        step3DoneIcon = findViewById(R.id.step3_done_icon);
        step3Progress = findViewById(R.id.step3_progress);
        step3Text = findViewById(R.id.step3_text);

        step4PendingIcon = findViewById(R.id.step4_pending_icon);
        step4DoneIcon = findViewById(R.id.step4_done_icon);
        step4Progress = findViewById(R.id.step4_progress);
        step4Text = findViewById(R.id.step4_text);
    }

    /**
     * Step 1 has only two states. When not completed, the spinner and the pending icon show
     * together with white_domi text; there is no separate idle state as in steps 2 to 4.
     */
    private void setStep1Completed(boolean completed) {
        if (completed) {
            // INVISIBLE keeps the bar's space in the layout, while the pending icon is GONE so the
            // done icon takes its place.
            step1Progress.setVisibility(INVISIBLE);
            step1PendingIcon.setVisibility(GONE);
            step1DoneIcon.setVisibility(VISIBLE);
            step1Text.setTextColor(ColorStateList.valueOf(getResources().getColor(R.color.action_linked_text_bg)));
        } else {
            step1Progress.setVisibility(VISIBLE);
            step1PendingIcon.setVisibility(VISIBLE);
            step1DoneIcon.setVisibility(GONE);
            step1Text.setTextColor(ColorStateList.valueOf(getResources().getColor(R.color.white_domi)));
        }
    }

    /**
     * Each of steps 2 to 4 has three states. Done wins over inProgress when both are true. In
     * progress shows the spinner, the check_before icon and white_domi text. Idle hides the
     * spinner and shows check_before_mask with action_linked_text_bg text, the same colour used
     * for done.
     */
    public final void updateStep2(String password, boolean done, boolean inProgress) {
        if (done) {
            step2Progress.setVisibility(INVISIBLE);
            step2PendingIcon.setVisibility(GONE);
            step2DoneIcon.setVisibility(VISIBLE);
            step2Text.setTextColor(ColorStateList.valueOf(getResources().getColor(R.color.action_linked_text_bg)));
            // The label changes only when the step is done and the password is non-null and
            // non-empty. For example, "abc" becomes "密码 abc". An empty password keeps whatever
            // text is already there, such as the open-WiFi hint.
            if (!TextUtils.isEmpty(password)) {
                step2Text.setText(("密码 " + password));
            }
        } else {
            step2Progress.setVisibility(inProgress ? VISIBLE : INVISIBLE);
            step2PendingIcon.setVisibility(VISIBLE);
            step2PendingIcon.setImageResource(inProgress ? R.drawable.check_before : R.drawable.check_before_mask);
            step2DoneIcon.setVisibility(GONE);
            step2Text.setTextColor(ColorStateList.valueOf(getResources().getColor(inProgress ? R.color.white_domi : R.color.action_linked_text_bg)));
        }
    }

    /**
     * Uses the same three-state mapping as updateStep2 but never changes the label text.
     */
    public final void updateStep3(boolean done, boolean inProgress) {
        if (done) {
            step3Progress.setVisibility(INVISIBLE);
            step3PendingIcon.setVisibility(GONE);
            step3DoneIcon.setVisibility(VISIBLE);
            step3Text.setTextColor(ColorStateList.valueOf(getResources().getColor(R.color.action_linked_text_bg)));
        } else {
            step3Progress.setVisibility(inProgress ? VISIBLE : INVISIBLE);
            step3PendingIcon.setVisibility(VISIBLE);
            step3PendingIcon.setImageResource(inProgress ? R.drawable.check_before : R.drawable.check_before_mask);
            step3DoneIcon.setVisibility(GONE);
            step3Text.setTextColor(ColorStateList.valueOf(getResources().getColor(inProgress ? R.color.white_domi : R.color.action_linked_text_bg)));
        }
    }

    /**
     * Uses the same mapping for the last row; done is reached only at stage 5.
     */
    public final void updateStep4(boolean done, boolean inProgress) {
        if (done) {
            step4Progress.setVisibility(INVISIBLE);
            step4PendingIcon.setVisibility(GONE);
            step4DoneIcon.setVisibility(VISIBLE);
            step4Text.setTextColor(ColorStateList.valueOf(getResources().getColor(R.color.action_linked_text_bg)));
        } else {
            step4Progress.setVisibility(inProgress ? VISIBLE : INVISIBLE);
            step4PendingIcon.setVisibility(VISIBLE);
            step4PendingIcon.setImageResource(inProgress ? R.drawable.check_before : R.drawable.check_before_mask);
            step4DoneIcon.setVisibility(GONE);
            step4Text.setTextColor(ColorStateList.valueOf(getResources().getColor(inProgress ? R.color.white_domi : R.color.action_linked_text_bg)));
        }
    }

    /**
     * 将第2、3步文字切换为开放WiFi的提示
     */
    public void showOpenWifiHints() {
        // The step-3 hint stays for good. The step-2 hint stays only until updateStep2 runs as
        // done with a non-empty password.
        step2Text.setText("开放WiFi");
        step3Text.setText("可能需要登录验证");
    }

    /**
     * 按阶段 1..5 更新各步骤的状态，其他值不做处理
     */
    public void setStage(int stage, String password) {
        // Stage n marks the rows before n as done, puts row n in progress and leaves later rows
        // idle. For example, stage 3 gives step 1 done, step 2 done, step 3 spinning and step 4
        // idle, and stage 5 marks all four done. The password matters only in stages 3 to 5, where
        // step 2 is done. Any value outside 1..5 leaves every view unchanged.
        switch (stage) {
            case 1:
                setStep1Completed(false);
                updateStep2(password, false, false);
                updateStep3(false, false);
                updateStep4(false, false);
                break;
            case 2:
                setStep1Completed(true);
                updateStep2(password, false, true);
                updateStep3(false, false);
                updateStep4(false, false);
                break;
            case 3:
                setStep1Completed(true);
                updateStep2(password, true, false);
                updateStep3(false, true);
                updateStep4(false, false);
                break;
            case 4:
                setStep1Completed(true);
                updateStep2(password, true, false);
                updateStep3(true, false);
                updateStep4(false, true);
                break;
            case 5:
                setStep1Completed(true);
                updateStep2(password, true, false);
                updateStep3(true, false);
                updateStep4(true, false);
                break;
        }
    }
}
