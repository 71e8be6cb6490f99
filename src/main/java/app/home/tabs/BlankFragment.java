/*
 * Minimal BasePage page that contributes only its layout, speed_test_fragment.
 */
package app.home.tabs;

import com.quamenia.wifipartner.R;

import app.base3.BasePage;

public class BlankFragment extends BasePage {

    @Override
    public int getLayoutId() {
        return R.layout.speed_test_fragment;
    }
}
