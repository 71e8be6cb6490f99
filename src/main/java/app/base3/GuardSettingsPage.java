/*
 * Page whose only customisation is the guard settings layout resource.
 */
package app.base3;

import com.quamenia.wifipartner.R;

public class GuardSettingsPage extends BasePage {
    @Override
    public int getLayoutId() {
        return R.layout.page_guard_settings;
    }
}
