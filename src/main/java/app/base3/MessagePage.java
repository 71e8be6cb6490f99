/*
 * Page whose only customisation is the layout resource it returns.
 */
package app.base3;

import com.quamenia.wifipartner.R;

public class MessagePage extends BasePage {
    @Override
    public int getLayoutId() {
        return R.layout.page_shared_data_usage;
    }
}
