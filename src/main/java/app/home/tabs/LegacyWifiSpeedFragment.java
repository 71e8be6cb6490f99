/*
 * Deprecated page whose only behavior is supplying the fragment_wifi_group layout to BasePage.
 */
package app.home.tabs;

import com.quamenia.wifipartner.R;

import app.base3.BasePage;

@Deprecated
public class LegacyWifiSpeedFragment extends BasePage {


    @Override
    public int getLayoutId() {
        return R.layout.fragment_wifi_group;
    }


}
