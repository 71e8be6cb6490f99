/*
 * Plays a timed, step-by-step hardware optimization screen. A repeating message with code 1001
 * reaches timerHandler, and each delivery marks one step on HardItemView and shows its name. Once
 * stepIndex reaches 4, it hides the progress layout, shows the success icon and a random gain, and
 * posts SignalEvent. The screen also closes when the event bus delivers the string
 * "DISCONNECTED_NETWORK". onCreate finds the views before starting the timer because the handler
 * writes to them.
 */
package com.quamenia.wifipartner.connection.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quamenia.wifipartner.R;
import com.quamenia.wifipartner.connection.views.HardItemView;
import com.quamenia.wifipartner.event.SignalEvent;

import com.squareup.otto.Subscribe;
import app.base.BaseActivity;
import app.model.StringHolder;
import app.util3.AppUtil;
import app.home.tabs.SimpleLayoutFragment;
import g.x.a.n0.inject.DelayedMessenger;

import java.util.Random;

public class HardOptimizeActivity extends BaseActivity<SimpleLayoutFragment> {
	public RelativeLayout contentLayout;
	public ImageView successIcon;
	public HardItemView itemView;
	public TextView countText;
	public TextView statusText;
	public TextView titleText;


	/**
	 * Starts at 0 and advances by one per tick in timerHandler. The fifth tick finds it at 4 and
	 * ends the run.
	 */
	public int stepIndex;


	@Override public boolean needsEventBus() {
		return true;
	}
	@Subscribe
	public void MessageEvent(StringHolder event){
		// Any other string value is ignored.
		if(event.getValue().equals("DISCONNECTED_NETWORK")){
			finish();//关闭当前页面
		}
	}
	// Each tick advances one optimization step; the fifth tick shows the result
	public Handler timerHandler = new Handler(){
		@Override
		public void handleMessage(Message tmp){
			super.handleMessage(tmp);
			// 1001 is the message code that startTimer schedules.
			if(tmp.what == 1001){
				if(4==stepIndex){
					DelayedMessenger.getInstance().cancelTimer();
					contentLayout.setVisibility(View.GONE);
					successIcon.setVisibility(View.VISIBLE);
					// nextInt(5) yields 0 to 4, so the figure is always 30 to 34. It is stored in
					// SignalActivity.sState before SignalEvent is posted, so the value is
					// set when the event goes out.
					int incNum=new Random().nextInt(5) + 30;
					SignalActivity.sState = incNum;
					statusText.setText("硬件升级成功,性能提升" + incNum + "%");
					AppUtil.getEventBus().post(new SignalEvent());
				} else {
					// Trace of the first tick: stepIndex 0 marks item 0, the count shows "1", the
					// status shows getText2(0), and stepIndex then becomes 1 through the
					// post-increment.
					itemView.setResultView(stepIndex);
					countText.setText(stepIndex + 1 + "");
					statusText.setText("正在优化 : " + itemView.getText2(stepIndex++));
				}
			}
		}
	};

	public final void startTimer() {
		// Uses the same code 1001 that timerHandler checks.
		DelayedMessenger.getInstance().scheduleRepeating(timerHandler, 1001, 1000L, 1000L);
	}


	@Override public Class<SimpleLayoutFragment> getDelegateClass() {
		return SimpleLayoutFragment.class;
	}


	public final void findViews() {


		contentLayout = (RelativeLayout)this.delegate.findView(R.id.result_show_layout);
		successIcon = (ImageView)this.delegate.findView(R.id.atv_detect_image);
		itemView = (HardItemView)this.delegate.findView(R.id.atv_item_view_on_result);
		countText = (TextView)this.delegate.findView(R.id.detect_count);
		statusText = (TextView)this.delegate.findView(R.id.status_text);


		titleText=(TextView)this.delegate.findView(R.id.atv_toolbar_title_tv);
		titleText.setText("硬件升级");
	}

	@Override public void onCreate(Bundle paramBundle) {
		super.onCreate(paramBundle);

		// findViews must precede startTimer, so the views are assigned before the first message
		// arrives.
		findViews();
		startTimer();
	}

	@Override public void onDestroy() {
		// Stops the repeating timer and drops any queued 1001 messages, so the handler does not
		// update views after the screen is gone.
		DelayedMessenger.getInstance().cancelTimer();
		timerHandler.removeMessages(1001);
		super.onDestroy();
	}
}
