/*
 * Page whose only customisation is the WiFi detail layout.
 */
package app.base3;

import com.quamenia.wifipartner.R;

public class WifiDetailPage extends BasePage {
    @Override
    public int getLayoutId() {
        return R.layout.page_wifi_detail;
    }
}
