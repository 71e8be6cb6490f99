package app.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.quamenia.wifipartner.App;
import com.quamenia.wifipartner.R;
import com.quamenia.wifipartner.model.ForceUpdateBean;

import app.toast.ToastUtil;
import app.util3.ChannelUtils;
import app.util3.DownloadUtils;

/**
 * Forced update from the online param "ForceUpdateConfig": shows the entry's log and cannot be
 * closed; the button downloads the entry's APK, or opens the market when it has no URL.
 */
public class ForceUpdateDialog extends Dialog {
    public final Activity activity;
    public final ForceUpdateBean bean;

    public ForceUpdateDialog(Activity activity, ForceUpdateBean bean) {
        super(activity, R.style.ConnectingDialogTheme);
        this.activity = activity;
        this.bean = bean;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_update);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        findViewById(R.id.tv_version).setVisibility(View.GONE);
        findViewById(R.id.iv_close).setVisibility(View.GONE);
        ((TextView) findViewById(R.id.tv_changelog)).setText(bean.getLog());
        findViewById(R.id.btn_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(bean.getUrl())) {
                    openMarket();
                } else {
                    DownloadUtils.downloadApk(bean.getUrl().replace("[CHANNEL]", ChannelUtils.getChannel()));
                    ToastUtil.showToast(App.getInstance().getString(R.string.wifi_update_start_download_apk_hint));
                }
            }
        });
    }

    public final void openMarket() {
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.zennora.key")));
        } catch (Exception e) {
            ToastUtil.showToast(App.getInstance().getString(R.string.no_market_hasten_invoke_hint));
        }
    }
}
