/*
 * Loading page that inflates page_loading and keeps its ProgressBar in progressBar after
 * initViews.
 */
package app.profile;

import android.widget.ProgressBar;

import com.quamenia.wifipartner.R;

import app.base3.BasePage;

public class LoadingFragment extends BasePage {

    public ProgressBar progressBar;

    @Override
    public void initViews() {
        super.initViews();
        progressBar = findView(R.id.progressBar);
    }

    @Override
    public int getLayoutId() {
        return com.quamenia.wifipartner.R.layout.page_loading;
    }
}
