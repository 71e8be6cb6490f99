/*
 * Full-screen image viewer page that binds a pager and a "page/total" indicator once the base view
 * is created. The status bar is then made translucent. setPageIndicator writes the numbers exactly
 * as passed, for example 2 and 5 give "2/5", so any zero-based index must be converted by the
 * caller.
 */
package app.base3;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quamenia.wifipartner.R;
import com.quamenia.wifipartner.views.HackyViewPager;

public class ImagePreviewPage extends BasePage {
    public HackyViewPager imagePager;
    public TextView pageIndicator;

    public void setPageIndicator(int page, int total) {
        pageIndicator.setText(page + "/" + total);
    }

    @Override
    public int getLayoutId() {
        return R.layout.page_shared_image_detail;
    }


    @Override
    public void onCreateView(LayoutInflater inflater, ViewGroup containerView, Bundle savedInstanceState) {
        super.onCreateView(inflater, containerView, savedInstanceState);

        imagePager = findView(R.id.image_pager);
        pageIndicator = findView(R.id.page_indicator);
        setTranslucentStatusBar();
    }
}
