/*
 * Shows the page_empty layout; initViews only defers to BasePage.
 */
package app.profile;

import com.quamenia.wifipartner.R;

import app.base3.BasePage;

public class EmptyPageFragment extends BasePage {
    @Override
    public void initViews() {
        super.initViews();
    }

    @Override
    public int getLayoutId() {
        return R.layout.page_empty;
    }
}
