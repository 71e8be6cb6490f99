/*
 * Page that only reports the empty WiFi list layout through getLayoutId.
 */
package app.base3;

import com.quamenia.wifipartner.R;

public class WifiListPage extends BasePage {

    @Override
    public int getLayoutId() {
        return R.layout.page_home_wifi_list_empty;
    }
}
