/*
 * Shows four status rows, each a text, a result icon and a progress spinner, kept in parallel
 * lists so that index i addresses the same row in all three. Inflation fills the lists in order
 * and ends in the waiting state: gray text, icons hidden, spinners showing. Callers then mark rows
 * finished one at a time by index with setResultView, and read a row's text back with getText2.
 */
package com.quamenia.wifipartner.connection.views;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.quamenia.wifipartner.R;

import java.util.ArrayList;
import java.util.List;

public class HardItemView extends LinearLayout {
    public Context context;
    public TextView firstText, secondText, thirdText, fourthText;
    public ImageView firstIcon, secondIcon, thirdIcon, fourthIcon;
    public ProgressBar firstProgress, secondProgress, thirdProgress, fourthProgress;
    /**
     * The three lists share indices 0 to 3 in first-to-fourth order, and any other index makes get
     * throw IndexOutOfBoundsException.
     */
    public List<TextView> textViews = new ArrayList<>();
    public List<ImageView> iconViews = new ArrayList<>();
    public List<ProgressBar> progressBars = new ArrayList<>();
    public HardItemView(Context context, AttributeSet attrs) {

        super(context, attrs);
        initView(context);
    }
    public String getText2(int i) {
        return textViews.get(i).getText().toString();

    }

    public final void resetState() {

        // Puts every row back into the waiting look. It reads the context field, so it can only
        // run after initView has stored it.
        for (TextView textView : textViews) {
            textView.setTextColor(ColorStateList.valueOf(context.getResources().getColor(R.color.gray_dark)));
        }
        for (ImageView iconView : iconViews) {
            iconView.setVisibility(GONE);
        }
        for (ProgressBar progressBar : progressBars) {
            progressBar.setVisibility(VISIBLE);
        }
    }
    public final void initView(Context context) {

        // Stored before resetState runs at the end of this method, because resetState reads its
        // colors through this field.
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.widget_hard_item, this);
        firstText = (TextView) findViewById(R.id.first_text_item);
        secondText = (TextView) findViewById(R.id.second_text_item);
        thirdText = (TextView) findViewById(R.id.third_text_item);
        fourthText = (TextView) findViewById(R.id.fourth_text_item);
        firstIcon = (ImageView) findViewById(R.id.first_icon);
        secondIcon = (ImageView) findViewById(R.id.second_icon);
        thirdIcon = (ImageView) findViewById(R.id.third_icon);
        fourthIcon = (ImageView) findViewById(R.id.fourth_icon);
        firstProgress = (ProgressBar) findViewById(R.id.first_progress);
        secondProgress = (ProgressBar) findViewById(R.id.second_progress);
        thirdProgress = (ProgressBar) findViewById(R.id.third_progress);
        fourthProgress = (ProgressBar) findViewById(R.id.fourth_progress);
        // The add order defines the row index: firstText is 0 and fourthText is 3, and the icon
        // and progress lists follow the same order.
        textViews.add(firstText);
        textViews.add(secondText);
        textViews.add(thirdText);
        textViews.add(fourthText);
        iconViews.add(firstIcon);
        iconViews.add(secondIcon);
        iconViews.add(thirdIcon);
        iconViews.add(fourthIcon);
        progressBars.add(firstProgress);
        progressBars.add(secondProgress);
        progressBars.add(thirdProgress);
        progressBars.add(fourthProgress);
        resetState();
    }public void setResultView(int pos) {
        // Switches only the row at pos to its finished look, and the other rows keep their state;
        // for example, pos 2 whitens thirdText, shows thirdIcon and hides thirdProgress.
        TextView textView = textViews.get(pos);
        ImageView iconView = iconViews.get(pos);
        ProgressBar progressBar = progressBars.get(pos);
        textView.setTextColor(ColorStateList.valueOf(context.getResources().getColor(R.color.white)));
        iconView.setVisibility(VISIBLE);
        progressBar.setVisibility(GONE);
    }
}
