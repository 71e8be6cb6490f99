/*
 * Page that adds nothing to BasePage beyond supplying the fragment_wifi_speed_n layout.
 */
package app.home.tabs;

import com.quamenia.wifipartner.R;

import app.base3.BasePage;

public class WifiSpeedSimpleFragment extends BasePage {
    @Override
    public int getLayoutId() {
        return R.layout.fragment_wifi_speed_n;
    }

}
