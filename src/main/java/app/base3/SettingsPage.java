/*
 * Page that only names its settings layout resource.
 */
package app.base3;

import com.quamenia.wifipartner.R;

public class SettingsPage extends BasePage {
    @Override
    public int getLayoutId() {
        return R.layout.act_settings;
    }
}
