package app.delegate;

import com.quamenia.wifipartner.R;

import app.base3.BasePage;

/**
 * Page of the coin claim popup (ReceiveGoldActivity): its layout only; the activity binds the
 * views itself.
 */
public class ReceiveGoldDelegate extends BasePage {
    @Override
    public int getLayoutId() {
        return R.layout.activity_receive_wifi_gold;
    }
}
