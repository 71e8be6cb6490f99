/*
 * A BasePage whose only override returns the page_blank layout resource id.
 */
package app.profile;

import com.quamenia.wifipartner.R;

import app.base3.BasePage;

public class BlankPageFragment extends BasePage {
    @Override
    public int getLayoutId() {
        return R.layout.page_blank;
    }
}
