/*
 * Page with no behaviour of its own beyond supplying its fixed layout to BasePage.
 */
package app.home.tabs;

import com.quamenia.wifipartner.R;

import app.base3.BasePage;

public class SimpleLayoutFragment extends BasePage {
    @Override
    public int getLayoutId() {
        return R.layout.fragment_simple_layout;
    }
}
