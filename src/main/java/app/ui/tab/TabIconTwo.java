/*
 * A page that only supplies its layout resource to BasePage.
 */
package app.ui.tab;

import com.quamenia.wifipartner.R;

import app.base3.BasePage;

public class TabIconTwo extends BasePage {

    @Override
    public int getLayoutId() {
        return R.layout.page_tab_icon_two;
    }

}
