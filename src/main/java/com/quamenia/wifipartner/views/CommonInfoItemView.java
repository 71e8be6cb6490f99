/*
 * A two-text row that inflates a layout into this RelativeLayout, binds a name view and a value
 * view, and fills them from XML attributes at construction. The two-argument constructor delegates
 * with a default style attribute of 0. After that, the getters and setters read and write the text
 * views directly, so nameText and valueText keep only the initial XML values and are not updated
 * by setName or setValue.
 */
package com.quamenia.wifipartner.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quamenia.wifipartner.R;

/**
 * description:单个信息视图
 */

public class CommonInfoItemView extends RelativeLayout {
    public TextView nameView;
    public TextView valueView;
    public String nameText;
    public String valueText;
    public Context context;

    public CommonInfoItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CommonInfoItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initFromAttributes(attrs);

    }

    public final void initFromAttributes(AttributeSet attrs) {

        // Inflating must come before bindViews, since findViewById finds the item ids only once
        // the layout is attached under this view.
        LayoutInflater.from(context).inflate(R.layout.view_common_info_item, this);
        bindViews();
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.CommonInfoItemView);
        // Indices 0 and 1 are the first two attributes of the styleable; a missing attribute
        // yields null, which setText shows as empty text.
        nameText = typedArray.getString(0);
        valueText = typedArray.getString(1);
        typedArray.recycle();
        nameView.setText(nameText);
        valueView.setText(valueText);
    }

    public final void bindViews() {
        nameView=findViewById(R.id.item_name);
        valueView=findViewById(R.id.item_value);

    }

    /**
     * Returns what the view currently shows, including anything set later through setName, rather
     * than the stored nameText.
     */
    public String getName() {
        return nameView.getText().toString();
    }

    public String getValue() {
        return valueView.getText().toString();
    }

    public void setName(String name) {
        this.nameView.setText(name);
    }

    public void setValue(String value) {
        this.valueView.setText(value);
    }
}
