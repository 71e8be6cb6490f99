/*
 * Page that only supplies a layout, the same one GuardSettingsPage returns.
 */
package app.base3;

import com.quamenia.wifipartner.R;

public class GuardListPage extends BasePage {
    @Override
    public int getLayoutId() {
        return R.layout.page_guard_settings;
    }
}
