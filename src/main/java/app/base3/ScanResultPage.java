/*
 * Scan result page that sets a fixed toolbar title and binds the result text in initData.
 * setResultText must not be called before initData, while resultText is still null.
 */
package app.base3;

import android.widget.TextView;

import com.quamenia.wifipartner.R;

public class ScanResultPage extends BasePage {

    public TextView resultText;

    public void setResultText(String result) {
        resultText.setText(result);
    }

    @Override
    public void initData() {
        super.initData();
        setToolbarTitle("扫描结果");

        resultText = findView(R.id.scan_result);
    }

    @Override
    public int getLayoutId() {
        return R.layout.page_scan_result;
    }
}
