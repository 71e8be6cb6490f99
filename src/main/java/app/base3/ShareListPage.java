/*
 * Page whose only customisation is the empty share-list layout.
 */
package app.base3;

import com.quamenia.wifipartner.R;

public class ShareListPage extends BasePage {

    @Override
    public int getLayoutId() {
        return R.layout.page_share_list_empty;
    }
}
