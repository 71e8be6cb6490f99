/*
 * Shows a two-step check as seven result rows, plus a list of up to four apps loaded from
 * TrafficAppLoader. Each row is a layout, an icon and a progress bar held at the same index in
 * three parallel lists, and the app list uses four text views kept in a separate list. Inflation
 * hides everything. setStepView(0) then shows rows 0 to 3 in the loading state and setStepView(4)
 * shows rows 4 to 6, each started with the rotate animation resource, and setResultView(pos)
 * switches one row to its finished icon. updateList fills the app list apart from the step rows.
 */
package com.quamenia.wifipartner.connection.views;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quamenia.wifipartner.R;
import com.quamenia.wifipartner.App;

import app.util3.AppUtil;
import app.wifi.apk.AppTrafficInfo;
import app.wifi.manager.TrafficAppLoader;

import java.util.ArrayList;
import java.util.List;

public class SignalItemView extends LinearLayout {

    public LinearLayout listLayout;
    public TextView firstText, secondText, thirdText, fourthText;
    public RelativeLayout firstLayout, secondLayout, thirdLayout, fourthLayout,
            fifthLayout, sixthLayout, seventhLayout;
    public ImageView firstIcon, secondIcon, thirdIcon, fourthIcon, fifthIcon,
            sixthIcon, seventhIcon;
    public ProgressBar firstProgress, secondProgress, thirdProgress,
            fourthProgress, fifthProgress, sixthProgress, seventhProgress;
    /**
     * Holds only four text views, so updateList shows at most four apps even when more are loaded.
     */
    public List<TextView> textViews =new ArrayList<>();
    /**
     * Rows 0 to 6 in add order; index i here matches index i in iconViews and progressBars.
     */
    public List<RelativeLayout> layouts=new ArrayList<>();
    public List<ImageView> iconViews=new ArrayList<>();
    public List<ProgressBar> progressBars=new ArrayList<>();
    /**
     * Refers to the animation loaded most recently. updateList and each showLoading call load a
     * fresh one and overwrite this field.
     */
    public Animation spinAnimation;

    public SignalItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public void resetViews() {
        // Hides whole rows and the list but leaves the icon and progress visibility alone;
        // showLoading and showResult set those when a row is shown again.
        for (RelativeLayout layout : layouts) {
            layout.setVisibility(GONE);
        }
        listLayout.setVisibility(GONE);
        for (TextView textView : textViews) {
            textView.setVisibility(GONE);
        }

    }

    public final void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.widget_print_item, this);
        listLayout = (LinearLayout) findViewById(R.id.ll_list);
        firstText = (TextView) findViewById(R.id.b_first_item);
        secondText = (TextView) findViewById(R.id.b_second_item);
        thirdText = (TextView) findViewById(R.id.b_third_item);
        fourthText = (TextView) findViewById(R.id.b_fourth_item);
        firstLayout = (RelativeLayout) findViewById(R.id.relative_net);
        secondLayout = (RelativeLayout) findViewById(R.id.relative_route);
        thirdLayout = (RelativeLayout) findViewById(R.id.relative_chanel);
        fourthLayout = (RelativeLayout) findViewById(R.id.relative_strength);
        fifthLayout = (RelativeLayout) findViewById(R.id.relative_rate);
        sixthLayout = (RelativeLayout) findViewById(R.id.relative_traffic_application);
        seventhLayout = (RelativeLayout) findViewById(R.id.relative_attack);
        firstIcon = (ImageView) findViewById(R.id.first_icon);
        secondIcon = (ImageView) findViewById(R.id.second_icon);
        thirdIcon = (ImageView) findViewById(R.id.third_icon);
        fourthIcon = (ImageView) findViewById(R.id.fourth_icon);
        fifthIcon = (ImageView) findViewById(R.id.fifth_icon);
        sixthIcon = (ImageView) findViewById(R.id.sixth_icon);
        seventhIcon = (ImageView) findViewById(R.id.seventh_icon);
        firstProgress = (ProgressBar) findViewById(R.id.first_progress);
        secondProgress = (ProgressBar) findViewById(R.id.second_progress);
        thirdProgress = (ProgressBar) findViewById(R.id.third_progress);
        fourthProgress = (ProgressBar) findViewById(R.id.fourth_progress);
        fifthProgress = (ProgressBar) findViewById(R.id.fifth_progress);
        sixthProgress = (ProgressBar) findViewById(R.id.sixth_progress);
        seventhProgress = (ProgressBar) findViewById(R.id.seventh_progress);

        // The add order fixes the row index used by the step methods: the first to fourth rows are
        // step one, and the fifth to seventh are step two.
        layouts.add(firstLayout);
        layouts.add(secondLayout);
        layouts.add(thirdLayout);
        layouts.add(fourthLayout);
        layouts.add(fifthLayout);
        layouts.add(sixthLayout);
        layouts.add(seventhLayout);

        iconViews.add(firstIcon);
        iconViews.add(secondIcon);
        iconViews.add(thirdIcon);
        iconViews.add(fourthIcon);
        iconViews.add(fifthIcon);
        iconViews.add(sixthIcon);
        iconViews.add(seventhIcon);

        progressBars.add(firstProgress);
        progressBars.add(secondProgress);
        progressBars.add(thirdProgress);
        progressBars.add(fourthProgress);
        progressBars.add(fifthProgress);
        progressBars.add(sixthProgress);
        progressBars.add(seventhProgress);

        textViews.add(firstText);
        textViews.add(secondText);
        textViews.add(thirdText);
        textViews.add(fourthText);
        resetViews();
    }public void updateList() {

        // A null or empty result returns before anything changes, so the list keeps its current
        // visibility and texts.
        List<AppTrafficInfo> ticketProductBeanList = TrafficAppLoader.loadTrafficApps();
        if (ticketProductBeanList == null || ticketProductBeanList.isEmpty()) return;
        spinAnimation = AnimationUtils.loadAnimation(App.appContext,
                R.anim.rotate_animation);
        listLayout.setAnimation(spinAnimation);
        spinAnimation.start();
        listLayout.setVisibility(VISIBLE);
        // The loop stops at the shorter of the four text views and the loaded list; for example,
        // two apps fill texts 0 and 1 and leave texts 2 and 3 untouched.
        for (int i = 0; i < textViews.size() && i < ticketProductBeanList.size(); i++) {
            AppTrafficInfo appBean = ticketProductBeanList.get(i);
            // A null entry skips its slot without moving later apps up, so that text view keeps
            // its earlier state.
            if (appBean != null) {
                textViews.get(i).setVisibility(VISIBLE);
                textViews.get(i).setText(appBean.label);
                Drawable drawable = appBean.icon;
                // setCompoundDrawables draws with bounds that are already set, so the icon is
                // sized here to 35dp square before it is placed above the label with 8dp padding.
                drawable.setBounds(0, 0,
                        AppUtil.dpToPx(App.appContext, 35),
                        AppUtil.dpToPx(App.appContext, 35));
                textViews.get(i).setCompoundDrawables(null, drawable, null,
                        null);
                textViews.get(i).setCompoundDrawablePadding(
                        AppUtil.dpToPx(App.appContext, 8));
            }

        }
    }
    public final void showResult(RelativeLayout resultLayout, ImageView iconView, ProgressBar progressBar) {
        // Finished state: the row is shown, its spinner hidden and its icon shown.
        resultLayout.setVisibility(VISIBLE);
        progressBar.setVisibility(GONE);
        iconView.setVisibility(VISIBLE);
    }
    public final void showLoading(RelativeLayout resultLayout, ImageView iconView, ProgressBar progressBar) {
        // Each row gets its own freshly loaded animation, started at once and then made visible
        // with the spinner on and the icon off.
        spinAnimation = AnimationUtils.loadAnimation(App.appContext,
                R.anim.rotate_animation);
        resultLayout.setAnimation(spinAnimation);
        spinAnimation.start();
        resultLayout.setVisibility(VISIBLE);
        progressBar.setVisibility(VISIBLE);
        iconView.setVisibility(GONE);
    }

    public final void showStepOne() {

        // Covers indices 0 to 3 only; showStepTwo covers 4 to 6, so together they reach every row
        // once.
        for (int i = 0; i < 4; i++) {
            RelativeLayout resultLayout = layouts.get(i);
            ImageView iconView = iconViews.get(i);
            ProgressBar progressBar = progressBars.get(i);
            showLoading(resultLayout, iconView, progressBar);
        }
    }
    public final void showStepTwo() {
        for (int i = 4; i < 7; i++) {
            RelativeLayout resultLayout = layouts.get(i);
            ImageView iconView = iconViews.get(i);
            ProgressBar progressBar = progressBars.get(i);
            showLoading(resultLayout, iconView, progressBar);
        }
    }
    public void setResultView(int pos) {
        RelativeLayout resultLayout = layouts.get(pos);
        ImageView iconView = iconViews.get(pos);
        ProgressBar progressBar = progressBars.get(pos);

        showResult(resultLayout, iconView, progressBar);
    }
    public void setStepView(int i) {

        // Only 0 and 4 start a step, and any other value does nothing; the two checks are separate
        // ifs, but no value matches both.
        if (0 == i) {
            showStepOne();
        }
        if (4 == i) {
            showStepTwo();
        }
    }
}
