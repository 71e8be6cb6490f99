/*
 * Page that only supplies the update screen's layout resource.
 */
package app.base3;

import com.quamenia.wifipartner.R;

public class UpdatePage extends BasePage {
    @Override
    public int getLayoutId() {
        return R.layout.page_systemsetting_update;
    }
}
