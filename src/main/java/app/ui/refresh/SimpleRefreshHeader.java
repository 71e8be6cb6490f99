/*
 * Load-more footer for SmartRefreshLayout that switches between three inflated views: a loading
 * layout, a failed text and a success text. The finished flag, set through setNoMoreData, controls
 * whether state changes may reset the views. While it is false, every state change brings the
 * loading layout back, and onFinish changes the views only on failure. The drag, animation and
 * colour callbacks are left empty.
 */
package app.ui.refresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.quamenia.wifipartner.R;

import com.scwang.smart.refresh.layout.api.RefreshFooter;
import com.scwang.smart.refresh.layout.api.RefreshKernel;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.constant.SpinnerStyle;

/**
 * 加载中 - 加载完毕样式
 */
public class SimpleRefreshHeader extends LinearLayout implements RefreshFooter {

    public ViewGroup loadingLayout;
    public TextView successText;
    public TextView failedText;

    public boolean finished;

    public SimpleRefreshHeader(Context context) {
        this(context, null);
    }

    public SimpleRefreshHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(getContext()).inflate(R.layout.refresh_header_default, this);

        // All three ids must exist in refresh_header_default, because the visibility calls below
        // use the views without null checks.
        loadingLayout = findViewById(R.id.loading_layout);
        failedText = findViewById(R.id.failed_text);
        successText = findViewById(R.id.tv_refresh_success);
    }

    @Override
    public void onReleased(RefreshLayout refreshLayout, int height, int maxDragHeight) {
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
    public SpinnerStyle getSpinnerStyle() {
        // Translate makes the footer move together with the content instead of staying fixed.
        return SpinnerStyle.Translate;
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void onStateChanged(RefreshLayout refreshLayout, RefreshState oldState, RefreshState newState) {
        //未加载完成
        if (!finished) {
            // Before all data is loaded, any state change resets to the loading look, hiding an
            // earlier failed or success text. Once finished is true, the success text stays.
            successText.setVisibility(GONE);
            failedText.setVisibility(GONE);
            loadingLayout.setVisibility(VISIBLE);
        }
    }

    @Override
    public int onFinish(RefreshLayout refreshLayout, boolean success) {
        // A successful load leaves the views as they are; on failure the failed text replaces the
        // loading layout.
        if (!success) {
            loadingLayout.setVisibility(GONE);
            successText.setVisibility(GONE);
            failedText.setVisibility(VISIBLE);
        }
        // The returned milliseconds are how long the layout keeps the finished look before
        // closing. On success 0 closes at once; on failure 500 keeps the failed text visible
        // briefly.
        return success ? 0 : 500;
    }

    @Override
    public boolean setNoMoreData(boolean noMoreData) {
        // The success text is shown for either argument. With false, the next state change returns
        // to the loading layout; with true it stays. Returning true reports that the footer
        // handled the no-more-data state.
        finished = noMoreData;
        loadingLayout.setVisibility(GONE);
        failedText.setVisibility(GONE);
        successText.setVisibility(VISIBLE);
        return true;
    }
}
