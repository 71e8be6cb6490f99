/*
 * Shows a name and a value in a row inflated from a layout, set from XML attributes and changeable
 * through setters. The setters update both the field and the TextView, while the getters read the
 * TextView text, so they return what is displayed.
 */
package com.quamenia.wifipartner.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quamenia.wifipartner.R;

public class EditInfoItemView extends RelativeLayout {

    public Context context;
    public String name;
    public int valueColor;
    public String value;

    public TextView nameView;
    public TextView valueView;

    public EditInfoItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EditInfoItemView(Context context, AttributeSet attrs, int themeResourceId) {
        super(context, attrs, themeResourceId);
        this.context = context;
        initAttributes(attrs);
    }

    public final void bindViews() {
        nameView = (TextView) findViewById(R.id.tv_info_name);
        valueView = (TextView) findViewById(R.id.tv_value);
    }

    public final void initAttributes(AttributeSet attrs) {
        // Inflation must come before bindViews, which looks up the two TextViews inside the
        // inflated layout.
        LayoutInflater.from(context).inflate(R.layout.view_info_item_edit, this);
        bindViews();

        // Attribute indices: 0 is the name, 1 the value, 2 the value color, which falls back to a
        // parsed gray when unset.
        TypedArray ta = getContext().obtainStyledAttributes(attrs, R.styleable.EditInfoItemView);
        name = ta.getString(0);
        value = ta.getString(1);
        valueColor = ta.getColor(2, Color.parseColor("#929292"));
        ta.recycle();

        nameView.setText(name);
        valueView.setText(value);
        valueView.setTextColor(valueColor);
    }

    public String getName() {
        return nameView.getText().toString();
    }

    public String getValue() {
        return valueView.getText().toString();
    }

    public void setName(String name) {
        this.name = name;
        nameView.setText(name);
    }

    public void setValue(String value) {
        this.value = value;
        valueView.setText(value);
    }

    public void setValueColor(int color) {
        this.valueColor = color;
        valueView.setTextColor(valueColor);
    }

}
