/*
 * Shows an interstitial ad popup at most once while the process lives, and at most once per
 * calendar day unless its rule term is "active". shouldShowAd decides this from the menu wraps,
 * static flags and a saved date. show() marks the popup as displaying and prepares the layout, but
 * it calls the real Dialog.show only after the ad image loads. At that point it records the show,
 * hands the content area to the ad manager and starts a countdown. Every dismiss clears the
 * displaying flag and asks MainActivity for its next dialog. A failed image load does the same and
 * calls the stored dismiss listener directly, so the start-up chain continues.
 */
package app.dialog2;

import android.app.Activity;
import android.app.Dialog;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quamenia.wifipartner.R;
import com.quamenia.wifipartner.activity.MainActivity;
import com.dradera.basead.AdPlatform;
import com.dradera.menuwrap.bean.MenuWrap;
import com.dradera.menuwrap.core.base.MenuMapping;

import app.ad.base.event.AdEventBase;
import ad.base.entity.AdView;
import ad.menu.loader.AdManager;
import app.image.load.ImageOptions;
import app.image.load.ImageLoader;
import app.image.load.DrawableCallback;
import app.menu.listener.adapter.MenuAdListenerAdapter;
import app.umeng.UmengHelper;
import app.util2.ActivityUtils;
import app.util2.ListUtils;
import app.util2.Logger;
import app.util2.SpUtil;
import app.util3.ChannelUtils;
import app.util3.SchemeHandler;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

public class PopupAdDialog extends Dialog {

	public ImageView closeIcon, adImageView, adLogoView, loadingView;
	public TextView titleView, subtitleView, countdownView, skipButton;

	public LinearLayout contentLayout, innerLayout;
	public ViewGroup skipArea;
	public Activity activity;
	public MenuWrap menuWrap;

	/**
	 * Set from the wrap type in the constructor. True selects the titled layout with a source logo
	 * and square image corners; false selects the skip and countdown layout.
	 */
	public boolean useLargeStyle = false;
	/**
	 * Timer created by startCountdown. dismiss disposes it so no tick runs after the popup closes.
	 */
	public Disposable countdownSubscription;
	/**
	 * Static, so shared by all instances. isDisplaying holds from the start of show() until
	 * resetShowingFlag. hasShownThisLaunch becomes true at the first successful image load and is
	 * never cleared here.
	 */
	public static boolean isDisplaying, hasShownThisLaunch;
	/** The listener that goes on with the start-up chain; run also when the popup never appears. */
	public OnDismissListener dismissListener;

	public PopupAdDialog(Activity activity, MenuWrap menuWrap) {
		super(activity, R.style.WifiKeyFullscreenDialog);
		this.activity = activity;
		this.menuWrap = menuWrap;
		setContentView(R.layout.dialog_plugin_wall_ad);
		setCanceledOnTouchOutside(false);
		setCancelable(false);
		getWindow().setWindowAnimations(R.style.PopDialogAnim);
		bindViews();
		// Types 2 and 3 give the large style; every other type uses the skip layout.
		useLargeStyle = menuWrap.getType() == 2 || menuWrap.getType() == 3;
	}

	/**
	 * 根据 OMC 返回结果，决定该弹窗是否展示
	 *
	 * @param menuWrapList 菜单容器列表
	 * @return true 表示可以展示，false 表示不能展示
	 */
	public static boolean shouldShowAd(List<MenuWrap> menuWrapList) {

		// An empty list sends the no-data event and refuses the popup. Otherwise the has-data
		// event is sent before any other check.
		if (ListUtils.isEmpty(menuWrapList)) {
			Logger.info("插屏广告", "未配置广告");
			UmengHelper.sendEventUsingAppContext("ADomcdata_screen_state581", "无omc数据");
			return false;
		} else {
			UmengHelper.sendEventUsingAppContext("ADomcdata_screen_state581", "有数据");
		}

		// Refuses while another popup is loading or on screen, because show() sets this flag
		// before the image load starts.
		if (isDisplaying) {
			Logger.info("插屏广告", "正在展示或者在队列中");
			return false;
		}

		if (hasShownThisLaunch) {
			Logger.info("插屏广告", "本次启动已经展示过插屏广告，不再展示");
			return false;
		}

		// Only the first wrap's first item is read. Its goto_url carries the rules as query
		// parameters only when it starts with the scheme prefix, e.g.
		// "<prefix>...?term=active&times=3".
		String gotoUrl = menuWrapList.get(0).newMenuModel.items.get(0).primary.goto_url;
		String term = null;
		// Stays 1 when the parameter is missing or not an integer. It is only logged and never
		// affects the result.
		int times = 1;

		// A URL without the scheme prefix leaves term null, so the daily limit applies.
		if (!TextUtils.isEmpty(gotoUrl) && gotoUrl.startsWith(SchemeHandler.getInstance().getPlatformName())) {
			Uri uri = Uri.parse(gotoUrl);
			term = uri.getQueryParameter("term");

			String timesString = uri.getQueryParameter("times");
			if (!TextUtils.isEmpty(timesString)) {
				try {
					times = Integer.parseInt(timesString);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}

		Logger.info("插屏广告", "第x次进入头条页，term: " + term + ", times: " + times);

		// term 为 active 时不受每日一次的限制
		if ("active".equals(term)) {
			return true;
		}

		// Example: with term null and a saved date equal to today, the popup is refused. If the
		// saved date is yesterday, it is allowed.
		if (isShownToday()) {
			Logger.info("插屏广告", "今天已展示过插屏弹窗，不再展示");
			return false;
		}
		return true;
	}

	/**
	 * 检查今天是否已经展示过
	 *
	 * @return true 表示已经展示过，false 表示没有展示过或者展示日期不是今天
	 */
	public static boolean isShownToday() {
		// Compares the saved string with today's date in the same format and default locale that
		// saveShowDate uses. The day therefore changes at local midnight, and a missing value
		// means not shown.
		String lastShowDate = SpUtil.getDefault().getString("imfShowTime", null);
		if (TextUtils.isEmpty(lastShowDate)) {
			return false;
		} else {
			String today = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date());
			return today.equals(lastShowDate);
		}
	}

	/**
	 * Clears the flag before asking MainActivity for its next dialog, so a shouldShowAd call made
	 * from there is not blocked by this popup.
	 */
	public static void resetShowingFlag() {
		isDisplaying = false;
		MainActivity.showNextDialog();
	}

	/**
	 * Called only after the image has loaded and the dialog is really shown, so a failed load sets
	 * neither the launch flag nor the saved date.
	 */
	public static void markShown() {
		hasShownThisLaunch = true;
		saveShowDate();
	}

	public static void saveShowDate() {
		String today = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date());
		SpUtil.getDefault().putString("imfShowTime", today);
	}

	@Override
	public void setOnDismissListener(OnDismissListener listener) {
		super.setOnDismissListener(listener);
		// Keeps its own reference because onException in show() must call this listener even
		// though the dialog never appeared and so never fires it.
		dismissListener = listener;
	}

	@Override
	public void dismiss() {
		super.dismiss();
		// Runs on every dismiss path: close icon, skip area, countdown end and ad callbacks.
		resetShowingFlag();
		if (countdownSubscription != null && !countdownSubscription.isDisposed()) {
			countdownSubscription.dispose();
		}
	}

	/**
	 * True selects the skip layout: close icon, title, subtitle and logo hidden, skip area shown,
	 * no background and padded widths. False selects the titled card with the close icon. Both
	 * branches set the same placeholder image, and the params are edited in place and then
	 * reassigned.
	 */
	public final void updateLayoutForState(boolean useCloseIcon) {

		ViewGroup.LayoutParams imageViewLayoutParams = adImageView.getLayoutParams();
		ViewGroup.LayoutParams linearLayoutParams = contentLayout.getLayoutParams();
		ViewGroup.LayoutParams innerLayoutParams = innerLayout.getLayoutParams();

		closeIcon.setVisibility(useCloseIcon ? View.GONE : View.VISIBLE);
		skipArea.setVisibility(useCloseIcon ? View.VISIBLE : View.GONE);

		if (useCloseIcon) {
			titleView.setVisibility(View.GONE);
			subtitleView.setVisibility(View.GONE);
			adLogoView.setVisibility(View.GONE);
			adImageView.setImageResource(R.drawable.ic_plugin_wall_ad_large);
			contentLayout.setBackground(null);

			imageViewLayoutParams.width = (int)activity.getResources().getDimension(R.dimen.plugin_wall_ad_large_width);
			imageViewLayoutParams.height = (int)activity.getResources().getDimension(R.dimen.plugin_wall_ad_large_height);
			linearLayoutParams.width = (int)activity.getResources().getDimension(R.dimen.plugin_wall_ad_content_padded_width);
			innerLayoutParams.width = (int)activity.getResources().getDimension(R.dimen.plugin_wall_ad_content_padded_width);

		} else {
			titleView.setVisibility(View.VISIBLE);
			subtitleView.setVisibility(View.VISIBLE);
			adLogoView.setVisibility(View.VISIBLE);
			adImageView.setImageResource(R.drawable.ic_plugin_wall_ad_large);
			contentLayout.setBackgroundResource(R.drawable.content_fullscreen_background);

			imageViewLayoutParams.width = (int) activity.getResources().getDimension(R.dimen.plugin_wall_ad_width);
			imageViewLayoutParams.height = (int) activity.getResources().getDimension(R.dimen.plugin_wall_ad_height);
			linearLayoutParams.width = (int) activity.getResources().getDimension(R.dimen.plugin_wall_ad_width);
			innerLayoutParams.width = (int) activity.getResources().getDimension(R.dimen.plugin_wall_ad_inner_layout);
		}

		// Reassigning the params makes the views request a new layout so the new sizes take
		// effect.
		adImageView.setLayoutParams(imageViewLayoutParams);
		innerLayout.setLayoutParams(innerLayoutParams);
		contentLayout.setLayoutParams(linearLayoutParams);
	}

	/**
	 * Must run after setContentView, because every view is looked up in the inflated layout.
	 */
	public final void bindViews() {
		innerLayout = (LinearLayout) findViewById(R.id.innerLayout);
		contentLayout = (LinearLayout) findViewById(R.id.view_ad_layout);
		adLogoView = (ImageView) findViewById(R.id.iv_ad_logo);
		adImageView = (ImageView) findViewById(R.id.iv_ad_img);
		subtitleView = (TextView) findViewById(R.id.tv_subtitle);
		titleView = (TextView) findViewById(R.id.tv_title);
		closeIcon = (ImageView) findViewById(R.id.iv_close);
		loadingView = (ImageView) findViewById(R.id.loading_view);

		skipArea = (ViewGroup) findViewById(R.id.layout_operation);
		countdownView = (TextView) findViewById(R.id.tv_count_down);
		skipButton = (TextView) findViewById(R.id.tv_skip);

		closeIcon.setOnClickListener(new View.OnClickListener() {
			@Override public void onClick(View v) {
				PopupAdDialog.this.dismiss();
			}
		});

		// While setButtonsEnabled(false) holds, the disabled area delivers no clicks, so it cannot
		// dismiss during the first ticks.
		skipArea.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				PopupAdDialog.this.dismiss();
			}
		});
	}

	public final void setButtonsEnabled(boolean enabled) {
		skipArea.setEnabled(enabled);
		skipButton.setEnabled(enabled);
	}

	/**
	 * Does nothing unless the skip area is visible, so only the small style counts down.
	 */
	public final void startCountdown() {

		if (skipArea.getVisibility() == View.VISIBLE) {
			setButtonsEnabled(false);
			final long total = 8L;
			// intervalRange emits 0 to 7 on the main thread: the first value at once, then one
			// every 1100 ms.
			countdownSubscription = Observable.intervalRange(0L, total,
					0L, 1100L, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
					.subscribe(new Consumer<Long>() {
						@Override
						public void accept(Long aLong) throws Exception {
							// Counts down: tick 0 gives 7 and tick 7 gives 0. Values 7, 6 and 5
							// keep the buttons disabled, and from 4 downward they are enabled.
							long current = total - aLong - 1;
							// Ticks after the activity is destroyed or the dialog is hidden change
							// nothing.
							if (!ActivityUtils.isDestroyed(activity)) {
								if (isShowing()) {
									countdownView.setText(String.format(Locale.getDefault(), "%ss", String.valueOf(current)));
									// 前 3 秒不可跳过
									if (current >= total - 3) {
										setButtonsEnabled(false);
									} else {
										setButtonsEnabled(true);
									}
									// Reached about 7.7 s after the start, at which point the
									// popup closes itself.
									if (current == 0) {
										PopupAdDialog.this.dismiss();
									}
								}
							}
						}
					}, new Consumer<Throwable>() {
						@Override
						public void accept(Throwable throwable) throws Exception {
						}
					});
		}
	}

	@Override
	public void show() {

		// Set before loading so that shouldShowAd refuses a second popup during the image load.
		isDisplaying = true;
		MenuMapping mapping = menuWrap.getMenuMapping();

		// The spinner stays until onLoaded hides it. onException leaves it as is, because the
		// dialog was never shown.
		loadingView.setVisibility(View.VISIBLE);

		if (useLargeStyle) {
			subtitleView.setText(mapping.getDesc(menuWrap));
			titleView.setText("立即查看");
			updateLayoutForState(false);
			// Cleared first so no logo remains when the ad is missing or its platform matches none
			// of the three names below.
			adLogoView.setImageDrawable(null);

			AdEventBase event = AdManager.getInstance().getAdView(menuWrap);
			if (event != null && event.getPlatform() != null) {
				String platform = event.getPlatform();
				if (platform.equals(AdPlatform.baidu.name())) {
					adLogoView.setImageResource(R.drawable.baidu_logo);
				} else if (platform.equals(AdPlatform.gdt.name())) {
					adLogoView.setImageResource(R.drawable.tengxun_logo);
				} else if (platform.equals(AdPlatform.csj.name())) {
					adLogoView.setImageResource(R.drawable.sise_logo);
				}
			}
		} else {
			updateLayoutForState(true);
		}

		// 图片加载完成后才真正展示弹窗
		DrawableCallback callback = new DrawableCallback() {
			@Override public void onLoaded(Object thing) {
				// A second load callback returns here, so the dialog is not shown and counted
				// twice.
				if (PopupAdDialog.this.isShowing()) {
					return;
				}
				Logger.info("插屏广告", "展示插屏弹窗");
				// Calls Dialog.show directly, because this class's show() would restart the whole
				// load.
				PopupAdDialog.super.show();
				markShown();
				AdManager.getInstance().showIcon(
						menuWrap, adImageView);
				UmengHelper.onEvent("ADshow_Interstitial_show580");
				AdManager.getInstance().showAd(
						menuWrap,
						activity,
						contentLayout,
						contentLayout,
						null ,
						new MenuAdListenerAdapter() {
					// An ad click logs the channel and closes the popup.
					@Override public void onAdClick(AdView view) {
						UmengHelper.sendEventUsingAppContext("ad_click_channel_screen_ad556", ChannelUtils.getChannel());
						PopupAdDialog.this.dismiss();
					}

					@Override public void onAdExposure(AdView view) {

					}

					// The render callback logs the same event and also closes the popup.
					@Override public void onMenuRendered(MenuWrap menuWrap) {
						UmengHelper.sendEventUsingAppContext("ad_click_channel_screen_ad556", ChannelUtils.getChannel());
						PopupAdDialog.this.dismiss();
					}
				});
				loadingView.setVisibility(View.GONE);

				// Started only now, after the real show, so the isShowing check in each tick
				// passes.
				startCountdown();
			}

			@Override
			public void onException(Exception e) {
				Logger.error("插屏广告", "图片加载失败");
				resetShowingFlag();
				if (dismissListener != null) {
					dismissListener.onDismiss(PopupAdDialog.this);
				}
			}
		};

		// The large style uses square corners; the small style uses the dimension resource in
		// pixels.
		int radius = useLargeStyle ? 0 :
				activity.getResources().getDimensionPixelSize(R.dimen.plugin_wall_ad_image_radius);

		ImageOptions options = new ImageOptions(radius);
		ImageLoader.load(mapping.getImageUrl(menuWrap), adImageView, options, callback);
	}

}
