package lib.wifi.app.connection.view;

import com.quamenia.wifipartner.R;

import app.base3.BasePage;

/**
 * Page of the live signal meter: the signal percentage, its hint and the network line.
 */
public class SignalScanDelegate extends BasePage {

    @Override
    public int getLayoutId() {
        return R.layout.page_signal_scan;
    }
}
