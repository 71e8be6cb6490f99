/*
 * Page whose only customisation is the tutorial pager layout.
 */
package app.base3;

import com.quamenia.wifipartner.R;

public class TutorialPage extends BasePage {
    @Override
    public int getLayoutId() {
        return R.layout.page_tutorial_pager;
    }
}
