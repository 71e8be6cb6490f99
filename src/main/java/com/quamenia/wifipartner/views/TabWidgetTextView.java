/*
 * Tab label that shows one of two strings, chosen by its selected state.
 */
package com.quamenia.wifipartner.views;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextUtils;
import android.util.AttributeSet;

public class TabWidgetTextView extends AppCompatTextView {

    public String normalText;
    public String selectedText;

    public TabWidgetTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTexts(String normalText, String selectedText) {
        this.normalText = normalText;
        this.selectedText = selectedText;
        String text = isSelected() ? selectedText : normalText;
        setText(text);
    }

    @Override
    public void setSelected(boolean isSelected) {
        super.setSelected(isSelected);
        // Until setTexts supplies either string, selection changes leave any text that was set
        // directly untouched.
        if (TextUtils.isEmpty(normalText) && TextUtils.isEmpty(selectedText)) {
            return;
        }
        // If only one string was given, the other state sets that state's null or empty string.
        String text = isSelected() ? selectedText : normalText;
        setText(text);
    }
}
