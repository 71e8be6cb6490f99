/*
 * Hosts a web page in a WebView with a title bar, pull-to-refresh, a progress bar, a loading
 * animation and a retry layout. onCreate reads the URL, title and toolbar flags from the
 * arguments, and onViewCreated either binds the views the first time or calls reloadIfNeeded on
 * later view creations. bindViews sets up refresh and the WebView clients, then calls loadUrl.
 * Every load path goes through loadUrl, which fills URL parameters, rewrites the URL and records
 * the login uid. The shared fields pageLoading, loadFailed, pausedAt and loginState link the
 * WebView callbacks, the resume logic and the reload checks. File choosers and login report back
 * through onActivityResult using request codes 101 and 100.
 */
package com.quamenia.wifipartner.fragment;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Keep;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ConsoleMessage;
import android.webkit.DownloadListener;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.quamenia.wifipartner.R;
import com.quamenia.wifipartner.news.widget.TwoBallLoading;
import com.quamenia.wifipartner.views.web.DsbridgeNativeWebView;
import com.quamenia.wifipartner.webview.jsbridge.JsApi;

import app.util2.Logger;
import app.util2.ObjectUtil;
import app.gold.ui.DisposableMvpFragment;
import app.base3.HelpPage;
import app.util3.AppUtil;
import app.util3.DialogHelper;
import app.util3.LoginHelper;
import app.util3.SchemeHandler;
import app.util3.WebViewHelper;
import app.webview.UrlParamFiller;
import app.network4.RequestInterceptor;
import app.dialog2.SslWarningDialog;
import app.core.main.web.client.DsbridgeWebChromeClient;

/**
 * 原生 Web 页面
 */
public class NativeWebFragment extends DisposableMvpFragment<HelpPage> implements View.OnClickListener {

    private static final String TAG = "NativeWebFragment";
    /**
     * Callback from the older openFileChooser path; answered once in onActivityResult under
     * request code 101 and then set to null.
     */
    public ValueCallback<Uri> singleUploadCallback;
    /**
     * Callback from onShowFileChooser; handleUploadResult answers it once and then sets it to
     * null, so each chooser request gets a single reply.
     */
    public ValueCallback<Uri[]> multiUploadCallback;

    /**
     * 接口
     */
    public JsApi jsApi;

    /**
     * 刷新控件
     */
    public SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Web
     */
    public DsbridgeNativeWebView webView;
    /**
     * 进度条
     */
    public ProgressBar progressBar;

    /**
     * Also marks whether bindViews has run for this instance, since onViewCreated binds only while
     * this is null.
     */
    public TextView titleView;
    // 加载条
    public TwoBallLoading loadingView;
    // 重试布局
    public ViewGroup reloadLayout;
    // JavaScript 容器
    public ViewGroup jsContainer;
    // 标题栏
    public ViewGroup toolbarLayout;
    // 返回按钮
    public ImageView backButton;
    // 页面 URL
    public String pageUrl;
    // 页面标题
    public String pageTitle;
    // 是否显示标题栏
    public boolean showToolbar = true;

    /**
     * Comes from the "showBackIcon" argument written by putShowBackIcon; stays false when there
     * are no arguments.
     */
    public boolean showBackIcon = false;

    // 是否可以下拉刷新
    public boolean refreshEnabled = true;

    // 是否加载失败
    public boolean loadFailed = false;

    // 是否由外部软件打开跳转机制
    public boolean openExternal = false;

    // 加载时的登录态
    public String loginState;
    /**
     * True from loadUrl or onPageStarted until onPageFinished; the string overload of
     * shouldOverrideUrlLoading treats its negation as "user initiated".
     */
    public boolean pageLoading = false;

    // 是否需要重新加载
    public boolean needReload = false;
    // 上次页面暂停时间
    public long pausedAt = 0;

    /**
     * Writes into a bundle the caller already has, normally one returned by createArguments, which
     * doesn't set this key.
     */
    public static  void putShowBackIcon(Bundle args, boolean showBackIcon){
        args.putBoolean("showBackIcon",showBackIcon);
    }

    /**
     * The keys must match the ones onCreate reads back.
     */
    public static Bundle createArguments(String pageUrl, String pageTitle, boolean showToolbar) {
        Bundle args = new Bundle();
        args.putString("url", pageUrl);
        args.putString("title", pageTitle);
        args.putBoolean("showToolbar", showToolbar);
        return args;
    }

    /**
     * Called by bindViews, onResume, reloadIfNeeded, the refresh listener, the retry click and a
     * successful login, so each load refreshes the loginState snapshot. jsApi must already exist,
     * which setupWebView ensures.
     */
    public void loadUrl() {
        // 关闭悬浮广告
        jsApi.closeFloatAd();
        // 填充参数
        String fillUrl = UrlParamFiller.getInstance().fillParams(pageUrl);
        // 加载 URL
        webView.loadUrl(RequestInterceptor.rewriteUrl(fillUrl));
        // 记录加载时的登录态
        loginState = LoginHelper.getUid();
        // Set before the WebView reports onPageStarted, so an immediate redirect is not treated as
        // a user click.
        pageLoading = true;
        // Logs the filled URL, not the rewritten one that is actually loaded.
        Logger.log(TAG, "loadUrl: " + fillUrl);
    }

    @Override
    public Class<HelpPage> getDelegateClass() {
        return HelpPage.class;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A non-null titleView means this instance already bound views, so only the staleness
        // check runs.
        if (titleView == null) {
            bindViews(view);
        } else {
            reloadIfNeeded();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppUtil.getEventBus().register(this);
        // Without arguments the URL and title stay null; the URL is then replaced by about:blank
        // below.
        pageUrl = getArguments() != null ? getArguments().getString("url") : null;
        pageTitle = getArguments() != null ? getArguments().getString("title") : null;
        // When arguments exist but lack the key, Bundle.getBoolean returns false, so the toolbar
        // is hidden unless the flag was written.
        showToolbar = getArguments() != null? getArguments().getBoolean("showToolbar"): showToolbar;
        showBackIcon = getArguments() != null? getArguments().getBoolean("showBackIcon"): showBackIcon;
        if (TextUtils.isEmpty(pageUrl)) {
            pageUrl = "about:blank";
        }
        if (!TextUtils.isEmpty(pageUrl)) {
            Uri uri = Uri.parse(pageUrl);
            try {
                // For example "...?refreshEnabled=0" or "=false" disables pull-to-refresh, while
                // other values enable it. Opaque URIs such as about:blank throw
                // UnsupportedOperationException, which leaves the default true in place.
                boolean refreshEnabledValue = uri.getBooleanQueryParameter("refreshEnabled", this.refreshEnabled);
                this.refreshEnabled = refreshEnabledValue;
            } catch (UnsupportedOperationException ignored) {
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Null checks cover a fragment that is destroyed before bindViews ran.
        if (webView != null) {
            WebViewHelper.destroyWebView(webView);
        }
        if (jsApi != null) {
            jsApi.destroy();
        }
        // Pairs with the register call in onCreate.
        AppUtil.getEventBus().unregister(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        webView.onPause();
        // Recorded for reloadIfNeeded, which compares it with the return time.
        pausedAt = System.currentTimeMillis();
    }

    @Override
    public void onResume() {
        super.onResume();
        webView.onResume();
        // Cleared before loading so that one flag triggers only one reload.
        if (needReload) {
            Logger.log(TAG, "onResume触发了Web加载");
            needReload = false;
            loadUrl();
        }
    }

    /**
     * Reloads when the page was away for more than 60000 ms, or when the login uid differs from
     * the one captured at load. Example: returning 61 s after pause gives 61000 > 60000 and
     * reloads; returning 30 s later with the same uid does not. If pausedAt is still 0, the
     * difference is huge, so it reloads.
     */
    public final void reloadIfNeeded() {
        long diffTime = System.currentTimeMillis() - pausedAt;

        // This local shadows the needReload field and does not change it.
        boolean needReload = false;
        if (diffTime > 60 * 1000) {
            needReload = true;
        }
        Logger.log(TAG, "Web重新回到界面，时间间隔：" + diffTime + "ms，是否重新加载: " + needReload);

        if (!needReload) {
            String currentLoginState = LoginHelper.getUid();
            needReload = !ObjectUtil.equalsSafe(currentLoginState, loginState);
            Logger.log(TAG, "登录状态是否改变: " + needReload + "，是否重新加载: " + needReload);
        }
        if (needReload) {
            loadUrl();
        }
    }

    /**
     * 下拉刷新设置
     */
    public final void setupSwipeRefresh() {
        // refreshEnabled may have been switched off by the URL query in onCreate.
        swipeRefreshLayout.setEnabled(refreshEnabled);
        swipeRefreshLayout.setColorSchemeResources(R.color.refresh_web);
        swipeRefreshLayout.setOnChildScrollUpCallback(new SwipeRefreshLayout.OnChildScrollUpCallback() {
            @Override
            public boolean canChildScrollUp(SwipeRefreshLayout parent, View child) {
                // Lets the refresh gesture start only when the web content is scrolled to the top.
                return webView.getScrollY() > 0;
            }
        });
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadUrl();
                // The spinner stops at once; load progress is then shown by progressBar and
                // loadingView.
                swipeRefreshLayout.setRefreshing(false);
            }
        });
    }

    /**
     * 绑定视图
     */
    public final void bindViews(View view) {
        titleView = view.findViewById(R.id.tv_title);
        swipeRefreshLayout = view.findViewById(R.id.swipe_refresh);
        webView = view.findViewById(R.id.web_view);
        progressBar = view.findViewById(com.quamenia.wifipartner.R.id.progressBar);
        loadingView = view.findViewById(R.id.two_ball_loading);
        reloadLayout = view.findViewById(R.id.layout_reload);
        jsContainer = view.findViewById(R.id.layout_js_container);
        toolbarLayout = view.findViewById(R.id.rl_web_toolbar);
        backButton = view.findViewById(R.id.iv_web_back);

        // If pageTitle is empty, onReceivedTitle fills in the page's own title later.
        titleView.setText(pageTitle);
        progressBar.setVisibility(View.GONE);
        setupSwipeRefresh();
        // Must run before loadUrl below, because loadUrl uses the jsApi created here.
        setupWebView();

        reloadLayout.setOnClickListener(this);
        backButton.setOnClickListener(this);
        toolbarLayout.setVisibility(showToolbar ? View.VISIBLE : View.GONE);
        backButton.setVisibility(showBackIcon ? View.VISIBLE : View.GONE);

        // Initial load; later loads come from refresh, retry, resume or login.
        loadUrl();
    }

    /**
     * 设置WebView
     */
    public final void setupWebView() {
        WebViewHelper.setupWebView(webView,true);
        // 设置 JavaScript 接口
        jsApi = new JsApi(getActivity(), jsContainer);

        webView.setDsbridgeJsApi(jsApi);

        webView.setWebChromeClient(new DsbridgeWebChromeClient() {
            @Override
            public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
                Logger.log("Js日志", "**************************************************");
                Logger.log("Js日志", consoleMessage.messageLevel() + ", line: " + consoleMessage.lineNumber() + ", at: " + consoleMessage.sourceId());
                Logger.log("Js日志", consoleMessage.message());
                return super.onConsoleMessage(consoleMessage);
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // At 100 the bar hides; below 100 it shows only if it isn't already visible.
                if (newProgress == 100) {
                    progressBar.setVisibility(View.GONE);
                } else {
                    if (!progressBar.isShown()) {
                        progressBar.setVisibility(View.VISIBLE);
                    }
                }
                progressBar.setProgress(newProgress);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                // A title passed in the arguments takes precedence over the document title.
                if (TextUtils.isEmpty(pageTitle)) {
                    titleView.setText(title);
                }
            }

            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {
                multiUploadCallback = filePathCallback;
                openImageChooser();
                // Returning true tells the WebView that the callback will be invoked later, here
                // from onActivityResult.
                return true;
            }

            @SuppressWarnings("unused")
            @Override
            @Keep
            public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
                // Older WebView versions call this hidden method by name, which is why @Keep
                // preserves it under code shrinking.
                singleUploadCallback = uploadMsg;
                openImageChooser();
            }
        });
        webView.setWebViewClient(new WebViewClient() {
            // Created on the first SSL error; later errors reuse the same dialog and pass it their
            // handler.
            private SslWarningDialog sslDialog;

            @Override
            public void onPageFinished(WebView view, String url) {
                pageLoading = false;
                // Cancels any pending hide first, so only one hide task is queued and it runs 300
                // ms after the last finish.
                loadingView.removeCallbacks(hideLoadingTask);
                loadingView.postDelayed(hideLoadingTask, 300);
                // onPageFinished also fires after an error, and loadFailed keeps the retry layout
                // visible in that case.
                if (!loadFailed && reloadLayout.isShown()) {
                    reloadLayout.setVisibility(View.GONE);
                }
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                pageLoading = true;
                loadingView.showLoading(false);
                loadingView.removeCallbacks(hideLoadingTask);
                // Reset on each start so a successful reload can hide the retry layout in
                // onPageFinished.
                loadFailed = false;
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                loadFailed = true;
                reloadLayout.setVisibility(View.VISIBLE);
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                if (sslDialog == null) {
                    sslDialog = new SslWarningDialog(view.getContext());
                    sslDialog.show();
                }
                sslDialog.handleSslError(handler, error);
            }

            /**
             * 处理Http地址请求
             *
             * @param view Web 控件
             * @param url URL
             * @param isMainRequest 是否为用户主动跳转
             * @return true 被拦截, false 不拦截
             */
            private boolean handleHttpUrl(WebView view, String url, boolean isMainRequest) {
                // User-initiated navigation goes to SchemeHandler when openExternal is set. URLs
                // that need parameters are filled, rewritten and reloaded. Anything else returns
                // false, and the WebView loads it itself.
                if (isMainRequest && openExternal) {
                    SchemeHandler.getInstance().interceptClick(getActivity(), url, null);
                    return true;
                } else if (UrlParamFiller.getInstance().needsParams(url)) {
                    String fillUrl = UrlParamFiller.getInstance().fillParams(url);
                    view.loadUrl(RequestInterceptor.rewriteUrl(fillUrl));
                    return true;
                }
                return false;
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                String url = request.getUrl().toString();
                // The "http" prefix also matches https. Other schemes fall through to the string
                // overload.
                if (url.startsWith("http")) {
                    return handleHttpUrl(view, url, request.hasGesture());
                } else {
                    return shouldOverrideUrlLoading(view, request.getUrl().toString());
                }
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (url.startsWith("http")) {
                    // On this path there is no gesture information, so any navigation outside a
                    // load counts as a main request.
                    return handleHttpUrl(view, url, !pageLoading);
                } else {
                    // These two markers start login; request code 100 reloads the page after a
                    // successful login.
                    if (url.contains("mdaction:error_210") || url.contains("mdaction:error_211")) {
                        launchLogin();
                        return true;
                    }
                    // Every other non-http scheme is consumed here and never loaded by the
                    // WebView.
                    SchemeHandler.getInstance().interceptClick(getActivity(), url, null);
                    return true;
                }
            }
        });
        webView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                try {
                    // Any exception from the dialog is printed and the download is dropped.
                    DialogHelper.showDownloadDialog(getActivity(), url, null, null, null);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 100 is login, 101 is the image chooser from openImageChooser, and 20005/20006 belong to
        // jsApi.
        switch (requestCode) {
            case 100:
                // 登录
                if (LoginHelper.isLoggedIn()) {
                    loadUrl();
                }
                break;
            case 101:
                // 选择图片
                if (singleUploadCallback != null || multiUploadCallback != null) {
                    Uri result = null;
                    // On cancel or missing data the result stays null, and passing it still
                    // completes the page's pending upload.
                    if (data != null && resultCode == Activity.RESULT_OK) {
                        result = data.getData();
                    }
                    // The multi-file callback wins if both are pending.
                    if (multiUploadCallback != null) {
                        handleUploadResult(requestCode, resultCode, data);
                    } else if (singleUploadCallback != null) {
                        singleUploadCallback.onReceiveValue(result);
                        singleUploadCallback = null;
                    }
                }
                break;
            case 20005:
            case 20006:
                jsApi.onActivityResult(requestCode, resultCode, data);
                break;
        }
    }

    @Override
    public void onClick(View v) {
        int vId = v.getId();
        switch (vId) {
            // 重试
            case R.id.layout_reload:
                loadUrl();
                break;
            // 返回
            case R.id.iv_web_back:
                // Back navigates web history first and finishes the activity only when there is
                // none.
                if (webView.canGoBack()) {
                    webView.goBack();
                } else {
                    getActivity().finish();
                }
                break;
        }
    }

    /**
     * Initialized with the instance, so it exists before any WebViewClient callback posts it.
     */
    public Runnable hideLoadingTask = new Runnable() {
        @Override
        public void run() {
            loadingView.dismissLoading(false);
        }
    };

    /**
     * 请求登录
     */
    public final void launchLogin() {
        // Request code 100 is handled in onActivityResult.
        startActivityForResult(LoginHelper.getLoginIntent(getActivity()), 100);
    }

    /**
     * 处理上传结果
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public final void handleUploadResult(int requestCode, int resultCode, Intent data) {
        if (multiUploadCallback == null) {
            return;
        }
        Uri[] results = null;
        // Example: picking three images that arrive as ClipData with no data string yields three
        // URIs. A non-null data string replaces that array with a single URI.
        if (resultCode == Activity.RESULT_OK && data != null) {
            String dataString = data.getDataString();
            ClipData clipData = data.getClipData();
            if (clipData != null) {
                results = new Uri[clipData.getItemCount()];
                for (int i = 0; i < clipData.getItemCount(); i++) {
                    ClipData.Item item = clipData.getItemAt(i);
                    results[i] = item.getUri();
                }
            }
            if (dataString != null) {
                results = new Uri[]{Uri.parse(dataString)};
            }
        }
        // Receives null on cancel, and the callback is then cleared so it is never answered twice.
        multiUploadCallback.onReceiveValue(results);
        multiUploadCallback = null;
    }

    /**
     * 打开图像选择器
     */
    public final void openImageChooser() {
        // Opens any openable image through a system chooser; the result returns under request code
        // 101.
        Intent imageIntent = new Intent(Intent.ACTION_GET_CONTENT);
        imageIntent.addCategory(Intent.CATEGORY_OPENABLE);
        imageIntent.setType("image/*");
        Intent intent = Intent.createChooser(imageIntent, "Image Chooser");
        startActivityForResult(intent, 101);
    }

}
