/*
 * Page that adds nothing to BasePage beyond naming its layout resource.
 */
package app.base3;

import com.quamenia.wifipartner.R;

public class AccountPage extends BasePage {
    @Override
    public int getLayoutId() {
        return R.layout.page_account_me;
    }
}
