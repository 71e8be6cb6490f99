/*
 * A popup panel where the user picks reasons for disliking a news item and then confirms. init
 * inflates the panel, wires the four reason buttons and the confirm button to onClick, and seeds
 * selectedOptions with every reason id set to false. toggleOption flips one reason's state and
 * styling. showAt stores the item's position, page and channel and places an arrow under or over
 * the triggering button. The confirm click packs those stored values into a NewsSelectEvent posted
 * on the app event bus.
 */
package com.quamenia.wifipartner.news.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.util2.Logger;
import app.news.event.NewsSelectEvent;
import app.util3.AppUtil;

import com.quamenia.wifipartner.R;

import java.util.HashMap;
import java.util.Map;

public class FeedDislikeLayout extends FrameLayout implements View.OnClickListener {

    public Context   context;
    /**
     * Keyed by view id and holding the four reason ids seeded in init. Nothing here resets the
     * selections, so they persist across showAt calls.
     */
    public Map<Integer,Boolean> selectedOptions = new HashMap<Integer, Boolean>();
    /**
     * Cached screen density, where 0 means not yet read; see dpToPx.
     */
    public float     density;

    public ImageView downArrow;
    public TextView  adOption;
    public TextView  sexualOption;
    public TextView  seenOption;
    public TextView  contentOption;
    public TextView  confirmButton;
    public int page;
    public int poi;
    public String channelName;
    public ImageView upArrow;

    public FeedDislikeLayout(Context context, AttributeSet attrs){
        super(context,attrs);
        init(context);
    }

    public final void toggleOption(int seenOption2) {
        // Unboxing requires the id to be present in the map, so only ids seeded in init may be
        // passed.
        boolean selected = selectedOptions.get(seenOption2);

        TextView v = (TextView) findViewById(seenOption2);
        if(!selected){
            v.setBackgroundResource(R.drawable.shape_feed_reason_item_pressed);
            v.setTextColor(context.getResources().getColorStateList(R.color.feed_dislike_action_text_red));
        }else{
            v.setBackgroundResource(R.drawable.shape_feed_reason_item_bg);
            v.setTextColor(context.getResources().getColorStateList(R.color.feed_item_select_text));
        }
        selectedOptions.put(seenOption2, !selected);

        // After the flip, counts the selected reasons so the confirm button shows one label when
        // at least one is selected and another when none is.
        int getCount = 0;
        for(Map.Entry<Integer,Boolean> ent : selectedOptions.entrySet()){
            if(ent.getValue()) getCount++;
        }
        confirmButton.setText(getCount>0 ? "确认" : "不感兴趣");
    }

    public void showAt(View dislikeButton, int poi, int page, String channelName){
        this.poi = poi;
        this.page = page;
        this.channelName = channelName;
        // sw is the screen width less 30 dp, and the arrow's right edge is kept within sw minus 20
        // dp.
        int sh = context.getResources().getDisplayMetrics().heightPixels;
        int sw = context.getResources().getDisplayMetrics().widthPixels - dpToPx(context, 30);
        int marginLeft = 0;
        int left[] = new int[2];
        dislikeButton.getLocationOnScreen(left);
        // 计算方向箭头偏移位置
        if(left[1]>sh/2){
            upArrow.setVisibility(GONE);
            // Centers the arrow over the button's content area, then shifts it 15 dp left. Example
            // at density 2 on a 1080 px screen: a button at x 1000 with 40 px of content and a 40
            // px arrow gives 1000 - 0 - 30 = 970. Its right edge at 1010 passes the 980 px limit,
            // so the margin clamps to 940.
            marginLeft = left[0] - (downArrow.getMeasuredWidth() - (dislikeButton.getMeasuredWidth()-dislikeButton.getPaddingLeft()-dislikeButton.getPaddingRight())) / 2;
            marginLeft -= dpToPx(context,15);
            int outWidth = (marginLeft+downArrow.getMeasuredWidth())- (sw-dpToPx(context,20));
            if(outWidth>0){
                marginLeft = sw-dpToPx(context,20)-downArrow.getMeasuredWidth();
            }
            // The cast requires the arrow's parent in the inflated layout to be a LinearLayout.
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) downArrow.getLayoutParams();
            lp.leftMargin = marginLeft;
            downArrow.setLayoutParams(lp);
        }else{
            downArrow.setVisibility(GONE);
            marginLeft = left[0] - (upArrow.getMeasuredWidth() - (dislikeButton.getMeasuredWidth()-dislikeButton.getPaddingLeft()-dislikeButton.getPaddingRight())) / 2;
            marginLeft -= dpToPx(context,15);
            int outWidth = (marginLeft+upArrow.getMeasuredWidth())- (sw-dpToPx(context,20));
            if(outWidth>0){
                marginLeft = sw-dpToPx(context,20)-upArrow.getMeasuredWidth();
            }
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) upArrow.getLayoutParams();
            lp.leftMargin = marginLeft;
            upArrow.setLayoutParams(lp);
        }
    }

    public final int dpToPx(Context context, float dp) {
        if (density == 0) {
            density = context.getResources().getDisplayMetrics().density;
        }
        // Rounds to the nearest pixel: 15 dp at density 1.5 gives 22.5 + 0.5, stored as 23 px.
        return (int) (dp * density + 0.5f);
    }

    public final void init(Context context){
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.news_in_dislike_item, this);


        upArrow = (ImageView) findViewById(R.id.actionUpArrow);
        downArrow = (ImageView) findViewById(R.id.actionDownArrow);
        seenOption = (TextView) findViewById(R.id.seenButton);
        contentOption = (TextView) findViewById(R.id.contentButton);
        adOption = (TextView) findViewById(R.id.adButton);
        sexualOption = (TextView) findViewById(R.id.sexualButton);
        confirmButton = (TextView) findViewById(R.id.confirmButton);

        seenOption.setOnClickListener(this);
        contentOption.setOnClickListener(this);
        adOption.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
        sexualOption.setOnClickListener(this);

        selectedOptions.put(R.id.seenButton, false);
        selectedOptions.put(R.id.contentButton, false);
        selectedOptions.put(R.id.adButton, false);
        selectedOptions.put(R.id.sexualButton, false);
    }

    public final void buildReportReason(){
        StringBuilder sb = new StringBuilder();
        // Iterates HashMap entries, so the order of appended labels follows the map, not the
        // on-screen order of the buttons.
        for(Map.Entry<Integer,Boolean> ent : selectedOptions.entrySet()){
            if(ent.getValue()){
                switch (ent.getKey()){
                    case R.id.adButton:
                        sb.append("广告骚扰+");
                        break;
                    case R.id.contentButton:
                        sb.append("内容质量差+");
                        break;
                    case R.id.sexualButton:
                        sb.append("色情暴力+");
                        break;
                    case R.id.seenButton:
                        sb.append("看过了+");
                        break;
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.adButton:
            case R.id.contentButton:
            case R.id.seenButton:
            case R.id.sexualButton:
                toggleOption(v.getId());
                break;
            case R.id.confirmButton:
                buildReportReason();
                // poi, page and channelName come from the most recent showAt call.
                NewsSelectEvent event = new NewsSelectEvent(poi,page,channelName);
                // Choosing the ad or sexual-content reason marks the event as handled; other
                // reasons leave that flag untouched here.
                if(selectedOptions.get(R.id.adButton) || selectedOptions.get(R.id.sexualButton)){
                    event.handled = true;
                }
                Logger.log("屏蔽资讯","弹窗 =》 发送屏蔽事件, poi:"+poi+", page:"+page+", channelName:"+channelName);
                AppUtil.getEventBus().post(event);
                break;
        }
    }
}
