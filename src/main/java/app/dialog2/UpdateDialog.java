/*
 * Shows the new version number and changelog and offers an update. When the update config has no
 * download URL, the button opens a store details page. It prefers the store tied to the current
 * channel when that store's package is installed. Otherwise it starts an APK download with the
 * channel put into the URL. Views are bound in onCreate, so the view fields are null until the
 * dialog is first created, and both buttons dismiss it.
 */
package app.dialog2;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.quamenia.wifipartner.App;
import com.quamenia.wifipartner.R;
import com.quamenia.wifipartner.utils.UpdateManager;

import app.toast.ToastUtil;
import app.util3.ChannelUtils;
import app.util3.DownloadUtils;
import app.util3.InstalledPackages;

import java.util.ArrayList;

public class UpdateDialog extends Dialog {

	public TextView versionView, changelogView, updateButton;
	public ImageView closeButton;
	public String version, changelog;

	public UpdateDialog(Context context, String version, String changelog) {
		super(context, R.style.ConnectingDialogTheme);
		this.version = version;
		this.changelog = changelog;
	}

	/**
	 * Maps a channel name to a store package name. Unknown names give "", which launchMarket
	 * treats as no specific store.
	 */
	public final String packageForMarket(String market) {
		switch (market) {
			case "huawei":
				return "com.huawei.appmarket";
			case "vivo":
				return "com.bbk.appstore";
			case "oppo":
				return "com.oppo.market";
			case "xiaomi":
				return "com.xiaomi.shop";
			case "wandoujia":
				return "com.wandoujia.phoenix2";
			case "A360":
				return "com.qihoo.appstore";
			case "baidu":
				return "com.baidu.appsearch";
			case "samsung":
				return "com.sec.android.app.samsungapps";
			case "gionee":
				return "com.gionee.aora.market";
			case "meizu":
				return "com.meizu.mstore";
			case "tx":
				return "com.tencent.android.qqdownloader";
			default:
				return "";
		}
	}
	public final void showVersionInfo() {
		// Example: version "2.1" is shown as "V2.1".
		versionView.setText("V" + version);
		changelogView.setText(changelog);
	}

	public final void bindViews() {
		versionView = (TextView) findViewById(R.id.tv_version);
		changelogView = (TextView) findViewById(R.id.tv_changelog);
		updateButton = (TextView) findViewById(R.id.btn_ok);
		closeButton = (ImageView) findViewById(R.id.iv_close);

		closeButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				UpdateDialog.this.dismiss();
			}
		});

		updateButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// 没有下载地址时跳转应用市场
				if (TextUtils.isEmpty(UpdateManager.updateConfig.url)) {
					// The same channel name picks the store, so only the channel's own store is
					// ever preferred.
					if (isMarketInstalled(ChannelUtils.getChannel())) {
						String channel = ChannelUtils.getChannel();
						launchMarket(packageForMarket(channel));
					} else {
						// No matching store is installed, so the intent goes out without a package
						// and the system picks any handler.
						launchMarket("");
					}
				} else {
					// String.replace swaps every "[CHANNEL]" token for the channel name before the
					// download starts.
					DownloadUtils.downloadApk(UpdateManager.updateConfig.url.replace("[CHANNEL]", ChannelUtils.getChannel()));
					ToastUtil.showToast(App.getInstance().getString(R.string.wifi_update_start_download_apk_hint));
				}
				UpdateDialog.this.dismiss();
			}
		});
	}
	/**
	 * Returns true only when the name maps to a non-empty package that appears in the installed
	 * list. A null or empty list gives false.
	 */
	public final boolean isMarketInstalled(String market) {
		ArrayList<String> packageNames = InstalledPackages.getInstalledPackageNames(App.getInstance());
		if (packageNames == null || packageNames.isEmpty()) {
			return false;
		}
		for (String packageName : packageNames) {
			String str = packageForMarket(market);
			if (!TextUtils.isEmpty(str) && str.equals(packageName)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Opens the store details link as a new task from the application context, and a non-empty
	 * argument pins the intent to that package. If a pinned start fails, it retries once unpinned.
	 * If the unpinned start fails, it shows the no-store hint toast, which ends the recursion.
	 */
	public final void launchMarket(String market) {
		try {
			Uri uri = Uri.parse("market://details?id=com.zennora.key");
			Intent intent = new Intent(Intent.ACTION_VIEW, uri);
			// Required because the start comes from the application context, not from an activity.
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			if (!TextUtils.isEmpty(market)) {
				intent.setPackage(market);
			}
			App.getInstance().startActivity(intent);
		} catch (Exception e) {
			e.printStackTrace();
			if (TextUtils.isEmpty(market)) {
				ToastUtil.showToast(App.getInstance().getString(R.string.no_market_hasten_invoke_hint));
			} else {
				launchMarket("");
			}
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout is set here rather than in the constructor, so bindViews and showVersionInfo
		// must follow it.
		setContentView(R.layout.dialog_update);
		setCanceledOnTouchOutside(false);
		bindViews();
		showVersionInfo();
	}

}
