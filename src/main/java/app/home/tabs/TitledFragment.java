/*
 * Page that sets its toolbar title from fragment_title in initData, after BasePage's own setup,
 * and uses the filter_fragment layout.
 */
package app.home.tabs;

import com.quamenia.wifipartner.R;

import app.base3.BasePage;

public class TitledFragment extends BasePage {

    @Override
    public void initData() {
        super.initData();
        this.setToolbarTitle(getStringRes(R.string.fragment_title));
    }

    @Override
    public int getLayoutId() {
        return R.layout.filter_fragment;
    }
}
