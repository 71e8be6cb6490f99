/*
 * Shows a full-screen promotion for one app and moves the user from opening it to installing it.
 * onCreate copies the package name, download URL, background image URL and title from the
 * launching intent into fields. Each onResume then launches the app if it is installed, installs
 * an already downloaded APK once, or inflates the layout and loads the background. Tapping the
 * content area runs handleOpenAction, which installs the APK, reports a running download, or
 * checks the network before downloading. startDownload stores the id that handleOpenAction later
 * queries, and each branch sends an analytics event.
 */
package com.quamenia.wifipartner.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.quamenia.wifipartner.R;
import com.quamenia.wifipartner.App;
import com.quamenia.wifipartner.connection.utils.NetWorkUtil;

import app.util2.AppInstallUtil;
import app.util3.DialogHelper;
import app.umeng.UmengHelper;
import app.util3.AppUtil;
import app.util3.DownloadUtils;
import app.image.load.ImageCallback;
import app.image.load.ImageLoader;

public class RecommendAppActivity extends AppCompatActivity {
    /**
     * readIntentExtras fills these fields, and getStringExtra returns null for a missing key, so
     * these empty defaults become null when an extra is absent.
     */
    public String packageName = "";
    public String downloadUrl = "";
    public String bgImageUrl = "";
    public String title = "";
    /**
     * Set by handleOpenAction and by the automatic install in onResume, so later resumes do not
     * open the installer again on their own.
     */
    public boolean actionHandled = false;
    /**
     * Holds -111 until startDownload stores the id from downloadToPublicDir, and handleOpenAction
     * passes it to getDownloadStatus in either case.
     */
    public long downloadId = -111L;
    /**
     * Created in startDownload; this class dismisses it only in onStop, when it is still showing.
     */
    public MaterialDialog loadingDialog;

    /**
     * The four extra keys must match the ones readIntentExtras reads, or those fields come back
     * null.
     */
    public static Intent newIntent(Context context, String packageName, String downloadUrl, String bgUrl, String title) {
        Intent intent = new Intent(context, RecommendAppActivity.class);
        intent.putExtra("P_NAME", packageName);
        intent.putExtra("D_URL", downloadUrl);
        intent.putExtra("BG_URL", bgUrl);
        intent.putExtra("TITLE", title);
        return intent;
    }

    public final void readIntentExtras() {
        Intent intent = getIntent();
        packageName = intent.getStringExtra("P_NAME");
        downloadUrl = intent.getStringExtra("D_URL");
        bgImageUrl = intent.getStringExtra("BG_URL");
        title = intent.getStringExtra("TITLE");
    }

    /**
     * Marks the action as handled first, then checks in order: a downloaded APK is installed, a
     * status of 2 only shows a toast, and anything else goes to tryOpenOrDownload.
     */
    public final void handleOpenAction() {
        actionHandled = true;
        int downloadStatus = DownloadUtils.getDownloadStatus(this.downloadId);
        if (DownloadUtils.isApkDownloaded(downloadUrl)) {
            DownloadUtils.installApk(downloadUrl);
        } else if (downloadStatus == 2) {
            AppUtil.showToast(getString(R.string.download_in_progress));
        } else {
            tryOpenOrDownload();
        }
    }

    /**
     * Repeats the downloaded check because this path also serves a fresh request. With a network
     * it downloads at once on Wi-Fi and asks first on any other type; without a network it offers
     * the wireless settings.
     */
    public final void tryOpenOrDownload() {
        if (DownloadUtils.isApkDownloaded(downloadUrl)) {
            DownloadUtils.installApk(downloadUrl);
        } else if (NetWorkUtil.getInstance().isNetworkAvailable()) {
            NetWorkUtil.getInstance();
            if (NetWorkUtil.getNetworkType(App.appContext) == "wifi") {
                UmengHelper.sendEventUsingAppContext("GotourlRecommendViewShow509", "WiFi下下载包");
                startDownload();
            } else {
                showMobileDataDialog();
            }
        } else {
            showNoNetworkDialog();
        }
    }

    /**
     * Confirm opens the system wireless settings without dismissing the dialog, and cancel
     * dismisses it. Outside taps are disabled, so the user must choose a button.
     */
    public final void showNoNetworkDialog() {
        MaterialDialog materialDialog = DialogHelper.showConfirmDialog(
                this,
                getString(R.string.download_dialog_title),
                getString(R.string.no_network_download_hint),
                getString(R.string.open_settings),
                getString(R.string.dialog_cancel),
                new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog materialDialog, DialogAction dialogAction) {
                        RecommendAppActivity.this.startActivity(new Intent("android.settings.WIRELESS_SETTINGS"));
                    }
                },
                new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog materialDialog, DialogAction dialogAction) {
                        materialDialog.dismiss();
                    }
                }
        );
        materialDialog.setCanceledOnTouchOutside(false);
        materialDialog.show();
        UmengHelper.sendEventUsingAppContext("GotourlRecommendViewShow509", "无网络");
    }

    /**
     * Looks views up in the layout that onResume sets, so it must run after setContentView; the
     * title view is assumed to exist.
     */
    public final void setupViews() {
        ImageView imageView = (ImageView) findViewById(R.id.iv_bg);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        ((TextView) findViewById(R.id.tv_title)).setText(title);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                RecommendAppActivity.this.finish();
            }
        });
        if (imageView != null) {
            // A non-null bitmap or drawable hides the no-network placeholder and shows the
            // background. A null result leaves visibility unchanged, and a load failure shows the
            // placeholder, hides the image and logs the failure.
            ImageLoader.loadImageWithCallback(bgImageUrl, imageView, new ImageCallback() {
                @Override
                public void onBitmap(Bitmap bitmap) {
                    if (bitmap != null) {
                        RecommendAppActivity.this.findViewById(R.id.item_none_network).setVisibility(View.GONE);
                        RecommendAppActivity.this.findViewById(R.id.iv_bg).setVisibility(View.VISIBLE);
                        imageView.setImageBitmap(bitmap);
                    }
                }

                @Override
                public void onDrawable(Drawable drawable) {
                    if (drawable != null) {
                        RecommendAppActivity.this.findViewById(R.id.item_none_network).setVisibility(View.GONE);
                        RecommendAppActivity.this.findViewById(R.id.iv_bg).setVisibility(View.VISIBLE);
                        imageView.setImageDrawable(drawable);
                    }
                }

                @Override
                public void onException(Exception exception) {
                    RecommendAppActivity.this.findViewById(R.id.item_none_network).setVisibility(View.VISIBLE);
                    RecommendAppActivity.this.findViewById(R.id.iv_bg).setVisibility(View.GONE);
                    UmengHelper.sendEventUsingAppContext("GotourlRecommendShow509", "无网络页面打开失败(图片加载失败)");
                }
            });
        }
    }

    /**
     * Confirm starts the download over mobile data, and cancel only dismisses the dialog; both
     * choices are logged. Outside taps cannot close it.
     */
    public final void showMobileDataDialog() {
        MaterialDialog materialDialog = DialogHelper.showConfirmDialog(
                this,
                getString(R.string.download_dialog_title),
                getString(R.string.mobile_data_download_hint),
                getString(R.string.download_anyway),
                getString(R.string.dialog_cancel),
                new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog materialDialog, DialogAction dialogAction) {
                        RecommendAppActivity.this.startDownload();
                        UmengHelper.sendEventUsingAppContext("GotourlRecommendViewShow509", "流量下继续下载");
                    }
                },
                new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog materialDialog, DialogAction dialogAction) {
                        materialDialog.dismiss();
                        UmengHelper.sendEventUsingAppContext("GotourlRecommendViewShow509", "流量下取消");
                    }
                }
        );
        materialDialog.setCanceledOnTouchOutside(false);
        materialDialog.show();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs first so the fields are set before onResume and setupViews use them.
        readIntentExtras();
        // Set click listener on the root view so that tapping anywhere triggers the action
        getWindow().getDecorView().findViewById(android.R.id.content)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        RecommendAppActivity.this.handleOpenAction();
                    }
                });
        UmengHelper.sendEventUsingAppContext("GotourlRecommendShow509", "打开引导页面");
    }

    @Override
    public void onResume() {
        super.onResume();
        // For example, after the user returns from the installer with the app installed,
        // isInstalled is true, so the app is launched and this screen closes.
        if (AppInstallUtil.isInstalled(this, packageName)) {
            AppInstallUtil.launchApp(this, packageName);
            UmengHelper.sendEventUsingAppContext("GotourlRecommendShow509", "跳转对应包名");
            finish();
        } else {
            // Only the first resume after a finished download installs on its own. Once
            // actionHandled is true, resumes fall through to the layout branch.
            if (!actionHandled && DownloadUtils.isApkDownloaded(downloadUrl)) {
                DownloadUtils.installApk(downloadUrl);
                UmengHelper.sendEventUsingAppContext("GotourlRecommendShow509", "弹出安装页");
                actionHandled = true;
            } else {
                // The layout is inflated again on every resume that reaches this branch, and that
                // also reloads the background image.
                setContentView(R.layout.activity_recommend_app);
                setupViews();
            }
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        Dialog dialog = this.loadingDialog;
        if (dialog != null && dialog.isShowing()) {
            this.loadingDialog.dismiss();
        }
    }

    /**
     * Shows the preparing dialog before the download is queued. The returned id replaces the
     * initial -111 for later status checks.
     */
    public final void startDownload() {
        loadingDialog = DialogHelper.showProgressDialog(this, getString(R.string.download_preparing), null);
        loadingDialog.show();
        downloadId = DownloadUtils.downloadToPublicDir(downloadUrl);
    }
}
