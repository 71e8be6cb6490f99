/*
 * Page that adds nothing to BasePage beyond its layout resource.
 */
package app.base3;

import com.quamenia.wifipartner.R;

public class SupportPage extends BasePage {
    @Override
    public int getLayoutId() {
        return R.layout.page_support;
    }
}
