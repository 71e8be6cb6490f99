package com.quamenia.wifipartner.activity;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.widget.ImageView;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.quamenia.wifipartner.R;
import com.tencent.smtt.sdk.DownloadListener;
import com.tencent.smtt.sdk.WebView;
import com.quamenia.wifipartner.App;
import com.quamenia.wifipartner.connection.utils.NetWorkUtil;
import com.quamenia.wifipartner.event.CloseGuideEvent;
import com.quamenia.wifipartner.event.ShakeRegisterEvent;
import com.quamenia.wifipartner.notify.localpush.LocalPushService;
import com.quamenia.wifipartner.webview.X5WebView;
import com.quamenia.wifipartner.webview.jsbridge.JsApi;
import com.quamenia.wifipartner.webview.share.ShareUtil;
import com.quamenia.wifipartner.x5web.receiver.NetWorkReceiver;

import app.util2.Logger;
import app.base.BaseActivity;
import app.config3.ServerUrls;
import app.util3.AppUtil;
import app.util3.DeviceInfo;
import app.util3.DialogHelper;
import app.util3.HandlerUtil;
import app.util3.ImageSaver;
import app.util3.LogUtil;
import app.util3.LoginHelper;
import app.util3.SchemeHandler;
import app.util3.ToastUtil;
import app.base3.WebPage;
import app.webview.GameShortcutHelper;
import app.webview.JsAddValueClient;
import app.webview.UrlParamFiller;
import app.share.ShareListener;
import app.share.ShareUtil2;
import app.share3.ShareCallback;
import app.analytics.ApiResponseMonitor;
import app.umeng.UmengHelper;
import g.x.a.shortcut.ShortcutSettings;
import g.x.a.n0.callback.BrowserCallback;
import g.x.a.n0.callback.ImageLoadCallback;
import g.x.a.n0.bridge.ImageChromeClient;
import g.x.a.n0.bridge.JsImageBridge;
import g.x.a.n0.inject.ImageClickInjector;
import g.x.a.n0.inject.DelayedMessenger;
import app.browser.inject.ImageLoader;

import java.net.HttpURLConnection;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WebViewActivity extends BaseActivity<WebPage>
        implements View.OnClickListener, View.OnTouchListener, View.OnLongClickListener, BrowserCallback, DownloadListener {
    public static List<String> activityStack = new ArrayList<>();
    public WebViewToolbar toolbar;
    public X5WebView webView;
    public NetWorkReceiver netWorkReceiver;
    public String pageTitle;
    public String webUrl;
    public String titleKey;
    public JsApi jsApi;
    public String webType;
    public String fromSource;
    public String guideType;
    public long startTime;
    public boolean fromSecondFlash;
    public boolean hasHistory;
    public int screenWidth;
    public int screenHeight;
    public ImageChromeClient webChromeClient;

    public WebViewActivity.WebViewToolbar createToolbar(ViewGroup parent) {
        View toolbarView = LayoutInflater.from(this).inflate(R.layout.toolbar_web, parent, false);
        WebViewActivity.WebViewToolbar toolbar = new WebViewActivity.WebViewToolbar();
        toolbar.rootView = toolbarView;
        toolbar.titleView = (TextView) toolbarView.findViewById(R.id.tv_title);
        toolbar.closeView = (ImageView) toolbarView.findViewById(R.id.iv_close);
        toolbar.backView = toolbarView.findViewById(R.id.img_back);
        toolbar.shareView = toolbarView.findViewById(R.id.tv_share);
        return toolbar;
    }

    public static Intent newIntent(Context var0, String var1, String var2) {
        Object var3;
        if (isAppletUrl(var1)) {
            var3 = MinProgramWebActivity.createIntent(var0, var1);
        } else {
            var3 = new Intent(var0, WebViewActivity.class);
        }

        if (!(var0 instanceof Activity)) {
            ((Intent) var3).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }

        boolean var5 = var1.contains("**SHARE");
        boolean var6 = true;
        boolean var7 = false;
        if (var5) {
            var7 = true;
            var5 = var6;
            var6 = var7;
            var1 = var1.replace("**SHARE", "");
        } else {
            var5 = var6;
            var6 = var7;
            if (var1.contains("?webshare=no")) {
                var1 = var1.replace("?webshare=no", "");
                var6 = var7;
                var5 = var6;
            }
        }

        // Legal pages (privacy policy, user agreement) get no "more" menu
        ((Intent) var3).putExtra("WEB_MORE", !var1.contains(DeviceInfo.privacyPolicyPath) && !var1.contains(DeviceInfo.userAgreementPath));
        ((Intent) var3).putExtra("WEB_ISSHARE", var5);
        ((Intent) var3).putExtra("WEB_URL", var1);
        ((Intent) var3).putExtra("WEB_TITLE", var2);
        LogUtil.logDebug("WebViewActivity", "intoWebView : isShare " + var5);
        if (var0 instanceof SecondFlashActivity) {
            ((Intent) var3).putExtra("EXTRA_IS_FROM_SECOND_FLASH", true);
        }

        return (Intent) var3;
    }

    public static boolean isAppletUrl(String var0) {
        if (!TextUtils.isEmpty(var0)) {
            try {
                var0 = Uri.parse(var0).getQueryParameter("browser");
                return "applets".equals(var0);
            } catch (Exception var1) {
                return false;
            }
        } else {
            return false;
        }
    }

    public final void registerDuiBaInterface() {
        this.webView.addJavascriptInterface(new DuiBaJavaScript(), "duiba_app");
    }

    public final void resetLoginState() {
        this.errorPromptShown = false;
        this.loginPromptShown = false;
        this.currentUrl = null;
        UrlParamFiller.lastUrl = null;
    }

    public final void handleShortcut() {
        if (this.getIntent().hasExtra("EXTRA_SHORTCUT")) {
            ShortcutSettings.getInstance().markShortcutOpened();
        }
    }

    public View getContentView() {
        return this.delegate.webContainer;
    }

    public final String formatStayTime() {
        long var1 = System.currentTimeMillis() - this.startTime;
        String var5;
        if (var1 < 300000L) {
            var5 = String.valueOf(var1 / 1000L);
        } else {
            long var3 = (var1 / 60000L + 1L) * 60L;
            var1 = var3;
            if (var3 >= 41100L) {
                var1 = 41100L;
            }

            var5 = String.valueOf(var1);
        }

        return var5 + "s";
    }

    public final void handleFileChooserResult(int var1, int var2, Intent var3) {
        ImageChromeClient var4 = this.webChromeClient;
        Uri[] var7 = null;
        Uri[] var6;
        if (var4.filePathsCallback != null) {
            if (var2 == -1 && var1 == 278) {
                if (this.webChromeClient.filePathsCallback == null) {
                    return;
                }

                if (var3 == null) {
                    var4 = this.webChromeClient;
                    if (var4.imagePath != null) {
                        var6 = new Uri[]{Uri.parse(var4.imagePath)};
                    } else {
                        var6 = null;
                    }
                } else {
                    String var5 = var3.getDataString();
                    var6 = var7;
                    if (var5 != null) {
                        var6 = new Uri[]{Uri.parse(var5)};
                    }
                }
            } else {
                var6 = null;
            }

            this.webChromeClient.filePathsCallback.onReceiveValue(var6);
            this.webChromeClient.filePathsCallback = null;
        } else if (var1 == 278) {
            if (this.webChromeClient.filePathCallback == null) {
                return;
            }

            Uri var8;
            if (var3 != null && var2 == -1) {
                var8 = var3.getData();
            } else {
                var8 = null;
            }

            this.webChromeClient.filePathCallback.onReceiveValue(var8);
            this.webChromeClient.filePathCallback = null;
        }

    }

    public void hideNavBar() {
        this.toolbar.backView.setVisibility(View.GONE);
    }

    public final void initViews() {
        TranslucentActivity.skipBackStack = true;
        this.webChromeClient = new ImageChromeClient(this);
        this.netWorkReceiver = new NetWorkReceiver(this.handler);
        this.netWorkReceiver.register(this, this);
        this.webView = (X5WebView) delegate.findView(R.id.webview2);
        this.webView.setWebViewClient(new JsAddValueClient(this));
        this.webView.setWebChromeClient(webChromeClient);
        this.webView.setDownloadListener(this);
        this.registerDuiBaInterface();
        this.webView.addJavascriptInterface(new JsImageBridge(this), "getHtmlSource");
        this.webView.addJavascriptInterface(new JsImageBridge(this), "imagelistner");
        this.webView.setLongClickable(true);
        this.webView.setOnLongClickListener(this);
        this.jsApi = new JsApi(this, (ViewGroup) this.findViewById(R.id.webconotent));
        this.webView.setJavascriptInterface(this.jsApi);
        this.webView.removeJavascriptInterface("searchBoxJavaBridge_");
        this.webView.removeJavascriptInterface("accessibility");
        this.webView.removeJavascriptInterface("accessibilityTraversal");
        Intent var1 = this.getIntent();
        if (var1 != null) {
            if (var1.hasExtra("EXTRA_FROM")) {
                this.fromSource = var1.getStringExtra("EXTRA_FROM");
            }

            if (var1.hasExtra("WEB_URL")) {
                this.webUrl = var1.getStringExtra("WEB_URL");
            }

            if (var1.hasExtra("WEB_TITLE")) {
                this.pageTitle = var1.getStringExtra("WEB_TITLE");
                this.titleKey = this.pageTitle;
            }

            if (var1.hasExtra("EXTRA_WEBTYPE")) {
                this.webType = var1.getStringExtra("EXTRA_WEBTYPE");
            }

            this.fromSecondFlash = var1.getBooleanExtra("EXTRA_IS_FROM_SECOND_FLASH", false);

            try {
                if (TextUtils.isEmpty(this.webUrl)) {
                    this.webUrl = var1.getDataString().toString();
                    LocalPushService.start(this);
                }
            } catch (Exception var3) {
                var3.printStackTrace();
            }

            this.showMore = var1.getBooleanExtra("WEB_MORE", true);
        }

        if (this.webUrl.equals("http://static.portal.example/usu/ua-and-p.html")
                || this.webUrl.equals("https://static.portal.example/usu/privacypolicy.html")
                || this.webUrl.equals("https://static.portal.example/usu/useragreement.html") || this.webUrl.endsWith("ua_and_p.html")
                || this.webUrl.endsWith("privacypolicy.html") || this.webUrl.endsWith("useragreement.html")) {
            this.showMore = false;
        }

        this.toolbar.titleView.setText(this.pageTitle);
        Logger.log("WebViewActivity", this.webUrl);
        this.webView.loadPage(this.webUrl);
        this.windowManager = (WindowManager) this.getSystemService(WINDOW_SERVICE);
        this.screenWidth = this.windowManager.getDefaultDisplay().getWidth();
        this.screenHeight = this.windowManager.getDefaultDisplay().getHeight();
        if ("http://www.baidu.com".equals(this.webUrl)) {
            this.delegate.findView(R.id.img_back).setVisibility(View.VISIBLE);
        }

        if (this.showMore) {
            this.toolbar.shareView.setVisibility(View.VISIBLE);
        } else {
            this.toolbar.shareView.setVisibility(View.GONE);
        }

    }

    @Override
    public void onProgress(int var1) {
        if (this.delegate == null) {
            return;
        }

        if (var1 == 100) {
            this.delegate.hideProgress();
            if (this.miniProgramLoading && NetWorkUtil.getInstance().isNetworkAvailable()) {
                this.getWindow().setFlags(1024, 1024);
                this.delegate.enterFullScreen(this, this.fullscreen);
                this.toolbar.rootView.setVisibility(View.GONE);
            } else {
                this.getWindow().clearFlags(1024);
                this.delegate.exitFullScreen(this);
                this.toolbar.rootView.setVisibility(View.VISIBLE);
                this.fullscreen = false;
            }
        } else {
            this.delegate.setProgress2(var1);
        }

    }

    public void showErrorGuide(int var1) {
        if ("引导页".equals(this.fromSource)) {
            if (this.getIntent().hasExtra("EXTRA_GUIDE_TYPE")) {
                this.guideType = this.getIntent().getStringExtra("EXTRA_GUIDE_TYPE");
            }

            this.setupGuideButtons(false, this.guideType);
        }

        this.updateNavigation(3, var1);
    }

    @Override
    public void onLoadFinished() {
        ApiResponseMonitor.reportHttpCode(200);
        if (!TextUtils.isEmpty(this.webView.getTitle()) && this.delegate != null) {
            this.toolbar.titleView.setText(this.webView.getTitle());
        }

        byte var1 = -1;
        int var2 = var1;
        if (this.loadFailed) {
            if (NetWorkUtil.getInstance().isNetworkAvailable()) {
                var2 = 1;
            } else {
                var2 = 2;
            }
        }

        if ("引导页".equals(this.fromSource)) {
            if (this.getIntent().hasExtra("EXTRA_GUIDE_TYPE")) {
                this.guideType = this.getIntent().getStringExtra("EXTRA_GUIDE_TYPE");
            }

            this.setupGuideButtons(true, this.guideType);
        }

        this.updateNavigation(var2, -1);
    }

    public final void updateNavigation(int type, int errorCode) {
        DelayedMessenger.getInstance().cancelTimer();

        if (this.webView.canGoBack())
            showNavBar();
        else
            hideNavBar();

        if (type != -1 && !"mdaction:error_211".equals(X5WebView.pendingUrl)) {
            this.webView.showError(type, errorCode);
        }
        ImageClickInjector.getInstance().injectImageListener(webView);
    }

    public void onLoadTimeout() {
        this.delegate.hideProgress();
        this.updateNavigation(1, -1);
    }

    @Override
    public void clearHistory() {
        if (this.hasHistory) {
            this.webView.clearHistory();
            this.hasHistory = false;
        }

    }

    public final void showLoginPrompt() {
        if (!this.loginPromptShown) {
            this.loginPromptShown = true;
            if (LoginHelper.isLoggedIn()) {
                HandlerUtil.postDelayed2(new Runnable() {
                    public void run() {
                        WebViewActivity.this.webView.loadPage(UrlParamFiller.getInstance().appendAuthParams(WebViewActivity.this.currentUrl));
                    }
                }, 100L);
            } else {
                AppUtil.logout();
                LoginHelper.startLoginForResult(this, "", 528);
            }
        }

    }

    @Override
    public void onPageStarted(String url) {
        SchemeHandler.getInstance().interceptClick(this, url, this.pageTitle);
    }

    public void closeActivity() {
        this.finish();
    }

    @Override
    public void onImageClick(final String message) {
        this.webView.post(new Runnable() {
            public void run() {
                GameShortcutHelper.getInstance().parseContent(message, WebViewActivity.this.webView.getUrl());
            }
        });
    }

    @Override
    public void onConfigurationChanged(Configuration var1) {
        super.onConfigurationChanged(var1);
        this.delegate.webHelper.computeScreenSize(var1, this.windowManager, this);
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.getWindow().setFormat(-3);
        this.handleShortcut();
        this.initViews();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.webView.hideErrorPage();
        this.jsApi.destroy();
        this.destroyWebView();
        this.netWorkReceiver.unregister(this);
        DelayedMessenger.getInstance().cancelTimer();
        TranslucentActivity.skipBackStack = false;
        this.handler.removeCallbacksAndMessages(null);
        this.handler = null;
    }

    @Override
    public void onDownloadStart(String url, String var2, String var3, String var4, long var5) {
        if (!this.isFinishing()) {
            try {
                DialogHelper.showDownloadDialog(this, url, (CharSequence) null, (View.OnClickListener) null, new View.OnClickListener() {
                    public void onClick(View var1) {
                        WebViewActivity.this.onBackPressed();
                    }
                });
            } catch (Exception var9) {
                var9.printStackTrace();
            }

        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (this.miniProgramLoading) {
                DelayedMessenger.getInstance().schedule(this.handler, 1001, 5000L);
                WebPage var3 = this.delegate;
                var3.onVideoShown((ImageView) var3.findView(R.id.iv_screen_oritation));
            } else {
                this.onBackRequested();
            }

            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onLongClick(View var1) {
        WebView.HitTestResult var2 = this.webView.getHitTestResult();
        if (var2.getType() == WebView.HitTestResult.IMAGE_TYPE) {
            String var3 = var2.getExtra();
            ImageSaver.getInstance().saveImage(var3);
        }

        return false;
    }

    @Override
    public void onResume() {
        super.onResume();
        AppUtil.getEventBus().post(new ShakeRegisterEvent(false));
    }

    @Override
    public void onStart() {
        super.onStart();
        this.startStayTimer();
    }

    @Override
    public void onStop() {
        super.onStop();
        this.reportStayTime();
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        switch (view.getId()) {
            case R.id.ll_back:
                this.delegate.setFullscreenIcon((ImageView) delegate.findView(R.id.iv_screen_oritation));
                return false;
            case R.id.iv_screen_oritation:
                return this.delegate.handleTouch(view, event, this.handler, this.screenHeight, this.screenWidth, "");
        }
        return false;
    }

    @Override
    public void onTitleChanged(String title) {
        if (this.delegate == null) return;
        if (!TextUtils.isEmpty(title) && this.delegate != null) {
            this.pageTitle = title;
            this.toolbar.titleView.setText(title);
        }

        if ("引导页".equals(this.fromSource)) {
            if (this.getIntent().hasExtra("EXTRA_GUIDE_TYPE")) {
                this.guideType = this.getIntent().getStringExtra("EXTRA_GUIDE_TYPE");
            }

            this.showPrivacyDialog(this.guideType, title);
        }

    }

    public final void reportStayTime() {
        if (!TextUtils.isEmpty(this.webType) && !TextUtils.isEmpty(this.titleKey)) {
            if (this.webType.startsWith("2") || this.webType.startsWith("3")) {
                Map<String, String> var1 = new HashMap<>();
                var1.put(this.titleKey, this.formatStayTime());
                UmengHelper.sendEventWithParams(UmengHelper.appContext, "BL_Discovery_StayTime", var1);
            }

        }
    }

    @Override
    public void reload() {
        this.webView.loadPage(this.webView.getUrl());
    }

    @Override
    public void onScrollChanged(int width, int height) {
        this.screenWidth = width;
        this.screenHeight = height;
    }

    @Override
    public void afterSetup() {
        super.afterSetup();
        this.delegate.findView(R.id.ll_back).setOnTouchListener(this);
        this.delegate.findView(R.id.iv_screen_oritation).setOnTouchListener(this);
        this.toolbar.closeView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View var1) {
                WebViewActivity.this.onBackRequested();
            }
        });
        this.toolbar.shareView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View var1) {
                ImageLoader.load(WebViewActivity.this, new ImageLoadCallback() {
                    public void onLoadStart() {
                    }

                    public void onBitmapReady(Bitmap bitmap) {
                        ShareUtil.showMoreShareDialog(WebViewActivity.this, WebViewActivity.this.delegate.findView(R.id.share), WebViewActivity.this.webView.getTitle(), WebViewActivity.this.webView.getUrl(), WebViewActivity.this.webView.getTitle(), bitmap, WebViewActivity.this.shareConfig, new ShareCallback() {
                            public void onShareSuccess() {
                                ClipboardManager clipboardManager = (ClipboardManager) WebViewActivity.this.getSystemService(CLIPBOARD_SERVICE);
                                clipboardManager.setText(WebViewActivity.this.webView.getUrl());
                                ToastUtil.getInstance().showToast(App.appContext, "复制成功", 1);
                            }

                            public void onShareFail() {
                                try {
                                    if (WebViewActivity.this.webView.getUrl().contains("game.4177.com")) {
                                        WebViewActivity.this.webView.loadPage(ServerUrls.getInstance().getGameFeedbackUrl());
                                    } else if (!WebViewActivity.this.webView.getUrl().contains("https://mall.portal.example/activity/welfare") && !WebViewActivity.this.webView.getUrl().contains("duiba.com.cn")) {
                                        WebViewActivity.this.webView.loadPage(ServerUrls.getInstance().getReportFeedbackUrl(URLEncoder.encode(WebViewActivity.this.webView.getUrl(), "UTF-8"), URLEncoder.encode(WebViewActivity.this.webView.getTitle())));
                                    } else {
                                        WebViewActivity.this.webView.loadPage(ServerUrls.getInstance().getMallFeedbackUrl());
                                    }
                                } catch (Exception var)
                                {
                                    var.printStackTrace();
                                }
                            }

                            public void onShareCancel() {
                                WebViewActivity.this.webView.reload();
                            }
                        });
                    }
                });
            }
        });
        this.toolbar.backView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View var1) {
                WebViewActivity.this.closeActivity();
            }
        });
    }

    @Override
    public Class<WebPage> getDelegateClass() {
        return WebPage.class;
    }

    @Override
    public void setupToolbar() {
        ViewGroup parent = (ViewGroup) findViewById(R.id.root);

        this.toolbar = createToolbar(parent);

        parent.addView(this.toolbar.rootView);
    }

    public final void startStayTimer() {
        if (!TextUtils.isEmpty(this.webType) && !TextUtils.isEmpty(this.titleKey)) {
            this.startTime = System.currentTimeMillis();
        }

    }

    public final void destroyWebView() {
        ((ViewGroup) this.webView.getParent()).removeView(this.webView);
        this.webView.removeAllViews();
        this.webView.clearHistory();
        this.webView.destroy();
    }

    @Override
    public void onPageUrlChanged(WebView view, String url) {
        if (url.contains("mdaction:error_210")) {
            this.showLoginPrompt();
        } else if (url.contains("mdaction:error_211")) {
            this.showErrorPrompt();
        }
    }

    @Override
    public void onUrlLoaded(String url) {
        LogUtil.logDebug("WebViewActivity", "whd >>loading url:" + url);
        if (url.contains("mdaction:error_210")) {
            this.showLoginPrompt();
        } else if (url.contains("mdaction:error_211")) {
            this.showErrorPrompt();
        } else {
            this.currentUrl = url;
        }

        X5WebView.pendingUrl = url;
        // Treat the page as timed out if it has not finished within a minute
        DelayedMessenger.getInstance().schedule(this.handler, 1003, 60000L);
        if (GameShortcutHelper.getInstance().isGameLink(url)) {
            this.miniProgramLoading = true;
            this.fullscreen = GameShortcutHelper.getInstance().shouldScreenshot(url, this.fullscreen);
        } else {
            this.miniProgramLoading = false;
            this.fullscreen = false;
        }

        this.loadFailed = false;
    }

    public final void showPrivacyDialog(String type, String title) {
        if (type.equals("1")) {
            new MaterialDialog.Builder(this).title(R.string.dialog_tip_title)
                    .content("WiFi伴侣重视用户隐私并遵守隐私相关法律法规，在使用WiFi伴侣前，请查阅WiFi伴侣" + title)
                    .positiveText("我知道了").positiveColor(ContextCompat.getColor(this, R.color.dialog_positive)).show();
        }
    }

    @Override
    public void onErrorCode(int code) {
        LogUtil.logDebug("WebViewActivity", "whd >>errorcode:" + code);
        ApiResponseMonitor.reportHttpCode(code);
        if (code != HttpURLConnection.HTTP_NOT_FOUND && code != HttpURLConnection.HTTP_INTERNAL_ERROR && code != HttpURLConnection.HTTP_BAD_GATEWAY && code != HttpURLConnection.HTTP_UNAVAILABLE) {
            this.loadFailed = true;
            this.onLoadFinished();
        } else {
            this.showErrorGuide(code);
        }

    }

    public final void setupGuideButtons(boolean var1, String type) {
        byte var2;
        if (var1) {
            var2 = 0;
        } else {
            var2 = 8;
        }

        this.delegate.findView(R.id.rl_guide_btn).setVisibility(var2);
        if (type.equals("1")) {
            this.delegate.findView(R.id.tv_skip).setOnClickListener(new View.OnClickListener() {
                public void onClick(View var1) {
                    WebViewActivity.this.onBackPressed();
                }
            });
            this.delegate.findView(R.id.tv_close).setOnClickListener(new View.OnClickListener() {
                public void onClick(View var1) {
                    AppUtil.getEventBus().post(new CloseGuideEvent());
                    LoginHelper.startMainOrLogin(WebViewActivity.this);
                    WebViewActivity.this.finish();
                }
            });
        }

    }

    public void showNavBar() {
        this.toolbar.backView.setVisibility(View.VISIBLE);
    }

    public void onBackRequested() {
        if (this.jsApi != null) {
            this.jsApi.closeFloatAd();
        }

        if (!this.webView.handleBack()) {
            this.finish();
        }

    }

    public final void showErrorPrompt() {
        if (!this.errorPromptShown) {
            this.errorPromptShown = true;
            AppUtil.logout();
            LoginHelper.startLoginForResult(this, "", 529);
        }

    }

    @Override
    public void onActivityResult(int var1, int resultCode, Intent data) {
        super.onActivityResult(var1, resultCode, data);
        ShareUtil2.handleActivityResult(this, var1, resultCode, data);
        if (var1 == 20005 || var1 == 20006) {
            if (this.jsApi != null) {
                this.jsApi.onActivityResult(var1, resultCode, data);
            }

        } else {
            if (resultCode != -1 && LoginHelper.getUserInfo() == null && var1 != 278) {
                if (resultCode == 0) {
                    this.resetLoginState();
                    this.onBackRequested();
                }
            } else {
                switch (var1) {
                    case 256:
                        this.webView.clearHistory();
                        String var4 = UrlParamFiller.identity(this.webView.getUrl());
                        LogUtil.logDebug("WebViewActivity", var4);
                        this.webView.loadPage(var4);
                        return;
                    case 278:
                        this.handleFileChooserResult(var1, resultCode, data);
                        return;
                    case 528:
                        this.webView.clearHistory();
                        this.webView.loadPage(UrlParamFiller.getInstance().fillAndRemember(UrlParamFiller.getInstance().appendAuthParams(this.currentUrl)));
                        this.errorPromptShown = false;
                        this.loginPromptShown = false;
                        this.currentUrl = null;
                        return;
                    case 529:
                        this.webView.clearHistory();
                        var4 = UrlParamFiller.getInstance().fillAndRemember(UrlParamFiller.lastUrl);
                        this.webView.loadPage(var4);
                        this.resetLoginState();
                        return;
                }
            }

        }
    }

    public String currentUrl;
    public boolean showMore;
    public ShareListener shareConfig;
    public Handler handler;
    public final String errorUrl210;
    public final String errorUrl211;
    public WindowManager windowManager;
    public boolean fullscreen;
    public boolean miniProgramLoading;
    public boolean loadFailed;
    public boolean errorPromptShown;
    public boolean loginPromptShown;

    public WebViewActivity() {
        this.errorUrl210 = "mdaction:error_210";
        this.errorUrl211 = "mdaction:error_211";
        this.windowManager = null;
        this.fullscreen = false;
        this.miniProgramLoading = false;
        this.loadFailed = false;
        this.errorPromptShown = false;
        this.loginPromptShown = false;
        this.showMore = true;
        this.handler = new Handler() {
            public void handleMessage(Message var1) {
                super.handleMessage(var1);
                if (WebViewActivity.this.delegate != null) {
                    WebPage var2;
                    switch (var1.what) {
                        case 1001:
                            var2 = WebViewActivity.this.delegate;
                            var2.setFullscreenIcon((ImageView) var2.findView(R.id.iv_screen_oritation));
                            DelayedMessenger.getInstance().cancelTimer();
                            break;
                        case 1002:
                            var2 = WebViewActivity.this.delegate;
                            var2.onVideoShown((ImageView) var2.findView(R.id.iv_screen_oritation));
                            break;
                        case 1003:
                            WebViewActivity.this.onLoadTimeout();
                    }

                }
            }
        };
        this.shareConfig = ShareUtil.shareListener;
    }

    @Override
    public void finish() {
        if (this.fromSecondFlash) {
            this.startActivity(new Intent(this, MainActivity.class));
        }

        if (!TextUtils.isEmpty(this.getIntent().getScheme()))
            if (this.getIntent().getScheme().startsWith("http")) {
                boolean var1 = App.getInstance().deprecatedFlag;

                if (var1) {
                    this.startActivity(new Intent(this, MainActivity.class));
                }
            }

        super.finish();
        AppUtil.getEventBus().post(new ShakeRegisterEvent(true));
        activityStack.clear();
    }

    public class DuiBaJavaScript {
        @JavascriptInterface
        public void login() {
            LoginHelper.startLoginForResult(WebViewActivity.this, "", 256);
        }
    }

    public static class WebViewToolbar {
        public View rootView;
        public TextView titleView;
        public ImageView closeView;
        public View backView;
        public View shareView;

        public WebViewToolbar() {
        }
    }
}
