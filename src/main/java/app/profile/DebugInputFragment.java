/*
 * Debug page that titles itself for debug mode and holds a single EditText in debugInput; it reads
 * nothing from the field itself.
 */
package app.profile;

import android.widget.EditText;

import com.quamenia.wifipartner.R;

import app.base3.BasePage;

public class DebugInputFragment extends BasePage {

    public EditText debugInput;

    @Override
    public void initViews() {
        super.initViews();
        debugInput = (EditText) findView(R.id.et_debug);
        setToolbarTitle("调试模式");
    }

    @Override
    public int getLayoutId() {
        return R.layout.page_debug_input;
    }
}
