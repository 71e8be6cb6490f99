/*
 * Page whose only customisation is the layout resource it reports through getLayoutId.
 */
package app.base3;

import com.quamenia.wifipartner.R;

public class AboutPage extends BasePage {

    @Override
    public int getLayoutId() {
        return R.layout.page_sign_reward;
    }

}
