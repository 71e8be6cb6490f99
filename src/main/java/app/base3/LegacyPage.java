/*
 * Deprecated page that only reports the activity_home layout through getLayoutId.
 */
package app.base3;

import com.quamenia.wifipartner.R;

@Deprecated
public class LegacyPage extends BasePage {

    @Override
    public int getLayoutId() {
        return R.layout.activity_home;
    }
}
