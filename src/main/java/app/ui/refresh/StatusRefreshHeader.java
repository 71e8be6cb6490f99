/*
 * Pull-down refresh header that shows at most one of five inflated views for the current state:
 * pull-down, release, refreshing, success or failure. The outcome does not come from the library's
 * finish callback. Callers use setFinishResult, which stores the success flag and message and then
 * calls finishRefresh. When the layout moves to RefreshFinish, onStateChanged reads those fields
 * to pick the success or fail view and fill its text. onFinish keeps that result on screen for a
 * fixed time.
 */
package app.ui.refresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.quamenia.wifipartner.R;

import com.scwang.smart.refresh.layout.api.RefreshHeader;
import com.scwang.smart.refresh.layout.api.RefreshKernel;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.constant.SpinnerStyle;

/**
 * 头部 - 状态展示
 */
public class StatusRefreshHeader extends LinearLayout implements RefreshHeader {


    public View pullDownView;
    public View releaseView;
    public View refreshingView;
    public View successView;
    public View failView;

    public TextView failText;
    public TextView successTextView;

    /**
     * These two fields carry the result from setFinishResult into the RefreshFinish branch and
     * keep their last values. A finishRefresh made without setFinishResult shows the previous
     * result, or, before any call, the fail view with null text.
     */
    public boolean hasSuccess;
    public String finishMessage;

    public StatusRefreshHeader(Context context) {
        this(context, null);
    }

    public StatusRefreshHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(getContext()).inflate(R.layout.layout_refresh_header, this);

        refreshingView = findViewById(R.id.refreshing_view);
        pullDownView = findViewById(R.id.pulldown_view);
        releaseView = findViewById(R.id.release_view);

        successView = findViewById(R.id.success_view);
        failView = findViewById(R.id.fail_view);

        failText = findViewById(R.id.failed_text);
        successTextView = findViewById(R.id.success_text);
    }

    @Override
    public SpinnerStyle getSpinnerStyle() {
        return SpinnerStyle.Translate;
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void onReleased(RefreshLayout refreshLayout, int height, int maxDragHeight) {
    }

    @Override
    public int onFinish(RefreshLayout refreshLayout, boolean success) {
        // Keeps the success or failure view on screen for 800 ms before the header closes,
        // whatever the outcome.
        return 800;
    }

    @Override
    public void onInitialized(RefreshKernel kernel, int height, int maxDragHeight) {
    }

    @Override
    public void onHorizontalDrag(float percent, int offset, int height) {
    }

    @Override
    public boolean isSupportHorizontalDrag() {
        return false;
    }

    @Override
    public void onStartAnimator(RefreshLayout refreshLayout, int height, int maxDragHeight) {
    }

    @Override
    public void setPrimaryColors(int... colors) {
    }

    @Override
    public void onMoving(boolean isDragging, float percent, int offset, int height, int maxDragHeight) {
    }

    @Override
    public void onStateChanged(RefreshLayout refreshLayout, RefreshState oldState, RefreshState newState) {
        // All five views are hidden first so only the one chosen below is visible. Any state not
        // listed in the switch leaves the header blank.
        refreshingView.setVisibility(GONE);
        pullDownView.setVisibility(GONE);
        releaseView.setVisibility(GONE);
        successView.setVisibility(GONE);
        failView.setVisibility(GONE);
        switch (newState) {
            // None shares the pull-down view, so the idle header already shows the pull hint.
            case None:
            case PullDownToRefresh:
                pullDownView.setVisibility(VISIBLE);
                break;
            case Refreshing:
                refreshingView.setVisibility(VISIBLE);
                break;
            case ReleaseToRefresh:
            case RefreshReleased:
                releaseView.setVisibility(VISIBLE);
                break;
            case RefreshFinish:
                if (hasSuccess) {
                    successView.setVisibility(VISIBLE);
                    successTextView.setText(finishMessage);
                } else {
                    failView.setVisibility(VISIBLE);
                    failText.setText(finishMessage);
                }
                break;
        }
    }

    /**
     * 调用这个方法来设置头部信息
     *
     * @param success 是否加载成功
     * @param message 文本
     */
    public void setFinishResult(SmartRefreshLayout refreshLayout, boolean success, String message) {
        // The fields must be set before finishRefresh, because that call leads to the
        // RefreshFinish state change that reads them. For example, setFinishResult(layout, false,
        // msg) ends with the fail view showing msg.
        this.hasSuccess = success;
        this.finishMessage = message;
        refreshLayout.finishRefresh(success);
    }
}
