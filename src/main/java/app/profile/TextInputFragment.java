/*
 * Text entry page hosted by EditTextActivity, with a live character counter. initViews casts the
 * host, binds the input and counter, then adds a watcher that rewrites the counter as current
 * length over the host's maxLength on every change. setMaxLength, setInputText and moveCursorToEnd
 * let the host configure the field.
 */
package app.profile;

import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.TextView;

import com.quamenia.wifipartner.R;
import com.quamenia.wifipartner.usu.activity.EditTextActivity;
import com.quamenia.wifipartner.views.ClearableAppCompatEditText;

import app.base3.BasePage;

public class TextInputFragment extends BasePage {

    public EditTextActivity hostActivity;
    public ClearableAppCompatEditText inputView;
    public TextView counterView;

    public final void showCount(int count) {
        // For example, 12 characters with a host maxLength of 200 shows 12/200. The denominator is
        // read from the host each time and is separate from the filter set in setMaxLength.
        counterView.setText(count + "/" + hostActivity.maxLength);
    }

    public final void addWatcher() {
        inputView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // not interested
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Also fires for setInputText, because setText notifies watchers; until the first
                // change, the counter keeps its layout text.
                showCount(s.length());
            }

            @Override
            public void afterTextChanged(Editable s) {
                // not interested
            }
        });
    }

    @Override
    public void initViews() {
        super.initViews();
        // The host must be an EditTextActivity, or this cast throws ClassCastException.
        hostActivity = (EditTextActivity) getActivity();
        inputView = (ClearableAppCompatEditText) findView(R.id.et_details);
        counterView = (TextView) findView(R.id.tv_word_counter);
        addWatcher();
    }

    public void setInputText(String text) {
        inputView.setText(text);
    }

    public void setMaxLength(int maxLength) {
        // Replaces any filters already on the field with this single length limit.
        inputView.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
    }

    public void moveCursorToEnd() {
        // Skipped for empty text, where the cursor is already at position 0.
        if (!TextUtils.isEmpty(inputView.getText())) {
            inputView.setSelection(inputView.getText().length());
        }
    }

    public String getInputText() {
        return inputView.getText().toString();
    }

    @Override
    public int getLayoutId() {
        return R.layout.page_text_input;
    }
}
