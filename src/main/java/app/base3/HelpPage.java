/*
 * Page that adds nothing to BasePage except its layout resource.
 */
package app.base3;

import com.quamenia.wifipartner.R;

public class HelpPage extends BasePage {
    @Override
    public int getLayoutId() {
        return R.layout.page_help_feedback;
    }
}
