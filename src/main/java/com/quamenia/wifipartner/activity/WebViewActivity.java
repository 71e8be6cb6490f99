/*
 * Hosts an X5 web view that loads a URL passed in its launch intent, and adds a toolbar, a
 * progress bar, error pages, sharing, file picking and login hand-offs for pages that need an
 * account. newIntent builds the launch intent, or sends applet URLs to MinProgramWebActivity;
 * initViews reads that intent and loads the page; the BrowserCallback methods then drive the UI.
 * onUrlLoaded remembers the URL and starts a 60-second timeout on the shared handler, and
 * onLoadFinished, onErrorCode and onLoadTimeout all end in updateNavigation, which cancels that
 * timer and shows any error page. URLs containing the error_210 or error_211 markers start a login
 * activity, and onActivityResult then reloads the remembered URL. onDestroy tears down the web
 * view and receiver and sets the handler to null, so nothing may post to it afterwards.
 */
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

/**
 * The activity is its own click, touch, long-click, browser and download listener. Its state lives
 * in public fields that the callbacks below share with the delegate page and the helpers.
 */
public class WebViewActivity extends BaseActivity<WebPage>
        implements View.OnClickListener, View.OnTouchListener, View.OnLongClickListener, BrowserCallback, DownloadListener {
    /**
     * Static, so it is shared by every instance; finish() empties it.
     */
    public static List<String> activityStack = new ArrayList<>();
    public WebViewToolbar toolbar;
    public X5WebView webView;
    public NetWorkReceiver netWorkReceiver;
    public String pageTitle;
    public String webUrl;
    /**
     * Copied once from WEB_TITLE. onTitleChanged does not update it, so stay-time events stay
     * keyed by the title the page was opened with.
     */
    public String titleKey;
    public JsApi jsApi;
    public String webType;
    public String fromSource;
    public String guideType;
    /**
     * Set only by startStayTimer, and only when both webType and titleKey are non-empty;
     * formatStayTime measures from it.
     */
    public long startTime;
    public boolean fromSecondFlash;
    public boolean hasHistory;
    /**
     * Start as the display size read in initViews, then follow onScrollChanged; the delegate's
     * touch handling for the orientation icon receives them.
     */
    public int screenWidth;
    public int screenHeight;
    public ImageChromeClient webChromeClient;

    /**
     * Inflates with attachToRoot false, so the returned holder's rootView is not yet in the
     * hierarchy; setupToolbar adds it to the root layout.
     */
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

    /**
     * Builds the launch intent. A URL whose browser query parameter is applets goes to
     * MinProgramWebActivity instead of this class. Either way the same share, more, URL and title
     * extras are added. A context that is not an Activity needs FLAG_ACTIVITY_NEW_TASK to start an
     * activity at all.
     */
    public static Intent newIntent(Context context, String url, String title) {
        Intent intent;
        if (isAppletUrl(url)) {
            intent = MinProgramWebActivity.createIntent(context, url);
        } else {
            intent = new Intent(context, WebViewActivity.class);
        }

        if (!(context instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }

        // Traced through both branches, WEB_ISSHARE ends up true except when the URL lacks the
        // share marker and contains ?webshare=no. Each marker is stripped from the URL before it
        // is stored.
        boolean isShare = url.contains("**SHARE");
        boolean showShare = true;
        boolean shareMarked = false;
        if (isShare) {
            shareMarked = true;
            isShare = showShare;
            showShare = shareMarked;
            url = url.replace("**SHARE", "");
        } else {
            isShare = showShare;
            showShare = shareMarked;
            if (url.contains("?webshare=no")) {
                url = url.replace("?webshare=no", "");
                showShare = shareMarked;
                isShare = showShare;
            }
        }

        // Legal pages (privacy policy, user agreement) get no "more" menu
        intent.putExtra("WEB_MORE", !url.contains(DeviceInfo.privacyPolicyPath) && !url.contains(DeviceInfo.userAgreementPath));
        intent.putExtra("WEB_ISSHARE", isShare);
        intent.putExtra("WEB_URL", url);
        intent.putExtra("WEB_TITLE", title);
        LogUtil.logDebug("WebViewActivity", "intoWebView : isShare " + isShare);
        // initViews reads this flag, and finish() then opens MainActivity instead of just closing.
        if (context instanceof SecondFlashActivity) {
            intent.putExtra("EXTRA_IS_FROM_SECOND_FLASH", true);
        }

        return intent;
    }

    public static boolean isAppletUrl(String url) {
        if (!TextUtils.isEmpty(url)) {
            try {
                url = Uri.parse(url).getQueryParameter("browser");
                return "applets".equals(url);
            } catch (Exception e) {
                return false;
            }
        } else {
            return false;
        }
    }

    /**
     * Pages can call duiba_app.login(), which starts login with request 256; onActivityResult then
     * reloads the current URL.
     */
    public final void registerDuiBaInterface() {
        this.webView.addJavascriptInterface(new DuiBaJavaScript(), "duiba_app");
    }

    /**
     * Clears both prompt guards and the remembered URLs, so the next error_210 or error_211 marker
     * can open a login screen again.
     */
    public final void resetLoginState() {
        this.errorPromptShown = false;
        this.loginPromptShown = false;
        this.currentUrl = null;
        UrlParamFiller.lastUrl = null;
    }

    /**
     * A launch from a home-screen shortcut carries EXTRA_SHORTCUT and is recorded in
     * ShortcutSettings.
     */
    public final void handleShortcut() {
        if (this.getIntent().hasExtra("EXTRA_SHORTCUT")) {
            ShortcutSettings.getInstance().markShortcutOpened();
        }
    }

    public View getContentView() {
        return this.delegate.webContainer;
    }

    /**
     * Stays under five minutes are reported in whole seconds, e.g. 125000 ms gives 125s. Longer
     * stays are rounded up to the next minute and capped: 330000 ms gives (5 + 1) * 60 = 360s, and
     * an exact 360000 ms also rounds up, to 420s.
     */
    public final String formatStayTime() {
        long elapsed = System.currentTimeMillis() - this.startTime;
        String stayTime;
        if (elapsed < 300000L) {
            stayTime = String.valueOf(elapsed / 1000L);
        } else {
            long rounded = (elapsed / 60000L + 1L) * 60L;
            elapsed = rounded;
            if (rounded >= 41100L) {
                elapsed = 41100L;
            }

            stayTime = String.valueOf(elapsed);
        }

        return stayTime + "s";
    }

    /**
     * Delivers the file-chooser result to whichever callback the chrome client holds. The
     * multi-file callback gets a Uri array and the single-file callback gets one Uri. A cancelled
     * or failed pick sends null. The callback is then cleared, so one chooser request gets exactly
     * one answer.
     */
    public final void handleFileChooserResult(int requestCode, int resultCode, Intent data) {
        ImageChromeClient chromeClient = this.webChromeClient;
        Uri[] noResults = null;
        Uri[] results;
        if (chromeClient.filePathsCallback != null) {
            if (resultCode == -1 && requestCode == 278) {
                if (this.webChromeClient.filePathsCallback == null) {
                    return;
                }

                // With no returned intent, the path the chrome client recorded in imagePath is
                // used; if it is null the page gets null.
                if (data == null) {
                    chromeClient = this.webChromeClient;
                    if (chromeClient.imagePath != null) {
                        results = new Uri[]{Uri.parse(chromeClient.imagePath)};
                    } else {
                        results = null;
                    }
                } else {
                    String dataString = data.getDataString();
                    results = noResults;
                    if (dataString != null) {
                        results = new Uri[]{Uri.parse(dataString)};
                    }
                }
            } else {
                results = null;
            }

            this.webChromeClient.filePathsCallback.onReceiveValue(results);
            this.webChromeClient.filePathsCallback = null;
        } else if (requestCode == 278) {
            if (this.webChromeClient.filePathCallback == null) {
                return;
            }

            Uri result;
            if (data != null && resultCode == -1) {
                result = data.getData();
            } else {
                result = null;
            }

            this.webChromeClient.filePathCallback.onReceiveValue(result);
            this.webChromeClient.filePathCallback = null;
        }

    }

    public void hideNavBar() {
        this.toolbar.backView.setVisibility(View.GONE);
    }

    /**
     * Wires the clients, the download listener and the JavaScript bridges before reading the
     * intent and loading the URL, so callbacks from the first load find them in place. webUrl must
     * be non-null by the equality checks below: it comes from WEB_URL or from the intent data.
     */
    public final void initViews() {
        // Static flag shared with TranslucentActivity; onDestroy sets it back to false.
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
        // Drops these three interface names from the web view, so page script cannot call them.
        this.webView.removeJavascriptInterface("searchBoxJavaBridge_");
        this.webView.removeJavascriptInterface("accessibility");
        this.webView.removeJavascriptInterface("accessibilityTraversal");
        Intent intent = this.getIntent();
        if (intent != null) {
            if (intent.hasExtra("EXTRA_FROM")) {
                this.fromSource = intent.getStringExtra("EXTRA_FROM");
            }

            if (intent.hasExtra("WEB_URL")) {
                this.webUrl = intent.getStringExtra("WEB_URL");
            }

            if (intent.hasExtra("WEB_TITLE")) {
                this.pageTitle = intent.getStringExtra("WEB_TITLE");
                this.titleKey = this.pageTitle;
            }

            if (intent.hasExtra("EXTRA_WEBTYPE")) {
                this.webType = intent.getStringExtra("EXTRA_WEBTYPE");
            }

            this.fromSecondFlash = intent.getBooleanExtra("EXTRA_IS_FROM_SECOND_FLASH", false);

            // Without WEB_URL the intent's data URI becomes the page to load, and LocalPushService
            // is started. A missing data string throws here, and the exception is only printed.
            try {
                if (TextUtils.isEmpty(this.webUrl)) {
                    this.webUrl = intent.getDataString().toString();
                    LocalPushService.start(this);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Defaults to true when the extra is absent.
            this.showMore = intent.getBooleanExtra("WEB_MORE", true);
        }

        // Forces the more button off for these legal pages even when WEB_MORE was absent or true.
        if (this.webUrl.equals("http://static.portal.example/usu/ua-and-p.html")
                || this.webUrl.equals("https://static.portal.example/usu/privacypolicy.html")
                || this.webUrl.equals("https://static.portal.example/usu/useragreement.html") || this.webUrl.endsWith("ua_and_p.html")
                || this.webUrl.endsWith("privacypolicy.html") || this.webUrl.endsWith("useragreement.html")) {
            this.showMore = false;
        }

        this.toolbar.titleView.setText(this.pageTitle);
        Logger.log("WebViewActivity", this.webUrl);
        this.webView.loadPage(this.webUrl);
        // The size is kept in fields and updated later by onScrollChanged and
        // onConfigurationChanged.
        this.windowManager = (WindowManager) this.getSystemService(WINDOW_SERVICE);
        this.screenWidth = this.windowManager.getDefaultDisplay().getWidth();
        this.screenHeight = this.windowManager.getDefaultDisplay().getHeight();
        if ("http://www.baidu.com".equals(this.webUrl)) {
            this.delegate.findView(R.id.img_back).setVisibility(View.VISIBLE);
        }

        // showMore only controls the share button's visibility; the listener is attached in
        // afterSetup.
        if (this.showMore) {
            this.toolbar.shareView.setVisibility(View.VISIBLE);
        } else {
            this.toolbar.shareView.setVisibility(View.GONE);
        }

    }

    @Override
    public void onProgress(int progress) {
        if (this.delegate == null) {
            return;
        }

        if (progress == 100) {
            this.delegate.hideProgress();
            // A game link that finished loading while online gets the window's fullscreen flag and
            // hides the toolbar. Any other page, or no network, restores the toolbar and resets
            // the fullscreen flag.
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
            this.delegate.setProgress2(progress);
        }

    }

    /**
     * HTTP 404, 500, 502 and 503 end here. Guide-page launches hide their guide buttons, and the
     * error page is shown with type 3 and the HTTP code.
     */
    public void showErrorGuide(int errorCode) {
        if ("引导页".equals(this.fromSource)) {
            if (this.getIntent().hasExtra("EXTRA_GUIDE_TYPE")) {
                this.guideType = this.getIntent().getStringExtra("EXTRA_GUIDE_TYPE");
            }

            this.setupGuideButtons(false, this.guideType);
        }

        this.updateNavigation(3, errorCode);
    }

    @Override
    public void onLoadFinished() {
        ApiResponseMonitor.reportHttpCode(200);
        if (!TextUtils.isEmpty(this.webView.getTitle()) && this.delegate != null) {
            this.toolbar.titleView.setText(this.webView.getTitle());
        }

        // -1 means no error page. A load flagged as failed shows type 1 when the network is up and
        // type 2 when it is down.
        byte noError = -1;
        int type = noError;
        if (this.loadFailed) {
            if (NetWorkUtil.getInstance().isNetworkAvailable()) {
                type = 1;
            } else {
                type = 2;
            }
        }

        if ("引导页".equals(this.fromSource)) {
            if (this.getIntent().hasExtra("EXTRA_GUIDE_TYPE")) {
                this.guideType = this.getIntent().getStringExtra("EXTRA_GUIDE_TYPE");
            }

            this.setupGuideButtons(true, this.guideType);
        }

        this.updateNavigation(type, -1);
    }

    /**
     * Every load outcome ends here. Cancelling the timer stops the 60-second timeout that
     * onUrlLoaded scheduled, so onLoadTimeout does not fire after a finished load. The back arrow
     * is shown only while the web view has history.
     */
    public final void updateNavigation(int type, int errorCode) {
        DelayedMessenger.getInstance().cancelTimer();

        if (this.webView.canGoBack())
            showNavBar();
        else
            hideNavBar();

        // No error page is drawn while the last loaded URL is the error_211 marker, since that
        // marker already opened the login screen.
        if (type != -1 && !"mdaction:error_211".equals(X5WebView.pendingUrl)) {
            this.webView.showError(type, errorCode);
        }
        ImageClickInjector.getInstance().injectImageListener(webView);
    }

    /**
     * Runs from handler message 1003 when a load has not finished within a minute. It shows error
     * type 1 with no HTTP code.
     */
    public void onLoadTimeout() {
        this.delegate.hideProgress();
        this.updateNavigation(1, -1);
    }

    @Override
    public void clearHistory() {
        // Only acts when hasHistory is set, and clears the flag.
        if (this.hasHistory) {
            this.webView.clearHistory();
            this.hasHistory = false;
        }

    }

    /**
     * Opens once per reset. A logged-in user gets the remembered URL reloaded with auth parameters
     * after 100 ms. Otherwise the user is logged out and login starts with request 528, whose
     * result reloads that URL.
     */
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
        // Each page start goes through SchemeHandler with the current title.
        SchemeHandler.getInstance().interceptClick(this, url, this.pageTitle);
    }

    public void closeActivity() {
        this.finish();
    }

    @Override
    public void onImageClick(final String message) {
        // View.post runs the parsing on the UI thread, with the URL read at that time.
        this.webView.post(new Runnable() {
            public void run() {
                GameShortcutHelper.getInstance().parseContent(message, WebViewActivity.this.webView.getUrl());
            }
        });
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Recomputes the screen size after rotation, using the window manager obtained in
        // initViews.
        this.delegate.webHelper.computeScreenSize(newConfig, this.windowManager, this);
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.getWindow().setFormat(-3);
        // The shortcut check reads the intent before initViews loads the page.
        this.handleShortcut();
        this.initViews();
    }

    @Override
    public void onDestroy() {
        // Order matters: the error page and JavaScript API are released before the web view is
        // destroyed. The handler is emptied and nulled last, so a pending 1001 or 1003 message
        // cannot reach a destroyed view.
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
    public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
        // Skipped while finishing, since a dialog cannot show on a closing activity. The last
        // listener goes back when the dialog's button is pressed.
        if (!this.isFinishing()) {
            try {
                DialogHelper.showDownloadDialog(this, url, (CharSequence) null, (View.OnClickListener) null, new View.OnClickListener() {
                    public void onClick(View v) {
                        WebViewActivity.this.onBackPressed();
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is always consumed. While a game link is loading it toggles the video view and
        // schedules message 1001 in five seconds, which restores the fullscreen icon. Otherwise it
        // goes back in web history or closes.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (this.miniProgramLoading) {
                DelayedMessenger.getInstance().schedule(this.handler, 1001, 5000L);
                WebPage page = this.delegate;
                page.onVideoShown((ImageView) page.findView(R.id.iv_screen_oritation));
            } else {
                this.onBackRequested();
            }

            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onLongClick(View v) {
        WebView.HitTestResult hitTestResult = this.webView.getHitTestResult();
        // Only image hits are saved, using the image URL from the hit test.
        if (hitTestResult.getType() == WebView.HitTestResult.IMAGE_TYPE) {
            String imageUrl = hitTestResult.getExtra();
            ImageSaver.getInstance().saveImage(imageUrl);
        }

        // Returns false, so the long press is not consumed and the web view's own handling still
        // runs.
        return false;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Posts false here, and finish() posts true, to switch shake handling off while this page
        // is in front.
        AppUtil.getEventBus().post(new ShakeRegisterEvent(false));
    }

    @Override
    public void onStart() {
        super.onStart();
        // onStart and onStop bracket the visible time that reportStayTime sends.
        this.startStayTimer();
    }

    @Override
    public void onStop() {
        super.onStop();
        this.reportStayTime();
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // Touching the back area resets the fullscreen icon and returns false, so the normal click
        // still runs. The orientation icon's touches go to the delegate with the handler and
        // current screen size.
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
        // Empty titles are ignored, so the toolbar keeps its previous text.
        if (this.delegate == null) return;
        if (!TextUtils.isEmpty(title) && this.delegate != null) {
            this.pageTitle = title;
            this.toolbar.titleView.setText(title);
        }

        if ("引导页".equals(this.fromSource)) {
            if (this.getIntent().hasExtra("EXTRA_GUIDE_TYPE")) {
                this.guideType = this.getIntent().getStringExtra("EXTRA_GUIDE_TYPE");
            }

            // Guide-page launches may show a privacy notice with the new title. It is repeated on
            // each title change.
            this.showPrivacyDialog(this.guideType, title);
        }

    }

    public final void reportStayTime() {
        // Sends an analytics event only for web types starting with 2 or 3, mapping the opening
        // title to the formatted stay time, e.g. {title: "125s"}.
        if (!TextUtils.isEmpty(this.webType) && !TextUtils.isEmpty(this.titleKey)) {
            if (this.webType.startsWith("2") || this.webType.startsWith("3")) {
                Map<String, String> params = new HashMap<>();
                params.put(this.titleKey, this.formatStayTime());
                UmengHelper.sendEventWithParams(UmengHelper.appContext, "BL_Discovery_StayTime", params);
            }

        }
    }

    @Override
    public void reload() {
        // Reloads through loadPage with the current URL rather than the web view's own reload.
        this.webView.loadPage(this.webView.getUrl());
    }

    @Override
    public void onScrollChanged(int width, int height) {
        // The callback's two sizes replace the stored screen dimensions used by the touch handler.
        this.screenWidth = width;
        this.screenHeight = height;
    }

    @Override
    public void afterSetup() {
        super.afterSetup();
        this.delegate.findView(R.id.ll_back).setOnTouchListener(this);
        this.delegate.findView(R.id.iv_screen_oritation).setOnTouchListener(this);
        // Views exist only after setup, so listeners are attached here rather than in initViews.
        this.toolbar.closeView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                WebViewActivity.this.onBackRequested();
            }
        });
        this.toolbar.shareView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // The share dialog opens only once ImageLoader has produced a bitmap; the dialog
                // uses the page's current title and URL.
                ImageLoader.load(WebViewActivity.this, new ImageLoadCallback() {
                    public void onLoadStart() {
                    }

                    public void onBitmapReady(Bitmap bitmap) {
                        ShareUtil.showMoreShareDialog(WebViewActivity.this, WebViewActivity.this.delegate.findView(R.id.share), WebViewActivity.this.webView.getTitle(), WebViewActivity.this.webView.getUrl(), WebViewActivity.this.webView.getTitle(), bitmap, WebViewActivity.this.shareConfig, new ShareCallback() {
                            public void onShareSuccess() {
                                // The success callback copies the page URL to the clipboard and
                                // shows a toast.
                                ClipboardManager clipboardManager = (ClipboardManager) WebViewActivity.this.getSystemService(CLIPBOARD_SERVICE);
                                clipboardManager.setText(WebViewActivity.this.webView.getUrl());
                                ToastUtil.getInstance().showToast(App.appContext, "复制成功", 1);
                            }

                            public void onShareFail() {
                                try {
                                    // The failure callback opens a feedback page chosen by the
                                    // current URL: game pages, mall or DuiBa pages, and a report
                                    // form for everything else. The report form carries the
                                    // encoded URL and title.
                                    if (WebViewActivity.this.webView.getUrl().contains("game.4177.com")) {
                                        WebViewActivity.this.webView.loadPage(ServerUrls.getInstance().getGameFeedbackUrl());
                                    } else if (!WebViewActivity.this.webView.getUrl().contains("https://mall.portal.example/activity/welfare") && !WebViewActivity.this.webView.getUrl().contains("duiba.com.cn")) {
                                        // The charset form of URLEncoder.encode throws a checked
                                        // exception, which the surrounding try prints.
                                        WebViewActivity.this.webView.loadPage(ServerUrls.getInstance().getReportFeedbackUrl(URLEncoder.encode(WebViewActivity.this.webView.getUrl(), "UTF-8"), URLEncoder.encode(WebViewActivity.this.webView.getTitle())));
                                    } else {
                                        WebViewActivity.this.webView.loadPage(ServerUrls.getInstance().getMallFeedbackUrl());
                                    }
                                } catch (Exception e)
                                {
                                    e.printStackTrace();
                                }
                            }

                            public void onShareCancel() {
                                // A cancelled share reloads the page.
                                WebViewActivity.this.webView.reload();
                            }
                        });
                    }
                });
            }
        });
        this.toolbar.backView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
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
        // Requires a view with id root in the content layout; the toolbar is appended as its last
        // child.
        ViewGroup parent = (ViewGroup) findViewById(R.id.root);

        this.toolbar = createToolbar(parent);

        parent.addView(this.toolbar.rootView);
    }

    public final void startStayTimer() {
        if (!TextUtils.isEmpty(this.webType) && !TextUtils.isEmpty(this.titleKey)) {
            this.startTime = System.currentTimeMillis();
        }

    }

    /**
     * Detaches the web view from its parent before clearing and destroying it, so the layout no
     * longer holds a destroyed view.
     */
    public final void destroyWebView() {
        ((ViewGroup) this.webView.getParent()).removeView(this.webView);
        this.webView.removeAllViews();
        this.webView.clearHistory();
        this.webView.destroy();
    }

    @Override
    public void onPageUrlChanged(WebView view, String url) {
        // Same marker checks as onUrlLoaded. The guard flags stop a second login screen when both
        // callbacks see the same URL.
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
            // Only real page URLs are remembered, so a login result can reload the page that led
            // to the marker.
            this.currentUrl = url;
        }

        // Stored statically; updateNavigation compares it with the error_211 marker.
        X5WebView.pendingUrl = url;
        // Treat the page as timed out if it has not finished within a minute
        DelayedMessenger.getInstance().schedule(this.handler, 1003, 60000L);
        // Game links turn on the fullscreen handling used when progress reaches 100; any other URL
        // turns it off. Each new URL also clears the failure flag from the previous load.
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
        // Only guide type 1 shows the notice, whose text ends with the page title.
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
        // Example: 403 marks the load failed and, when online, shows error type 1 through
        // onLoadFinished. 502 goes to showErrorGuide and shows type 3 with code 502.
        if (code != HttpURLConnection.HTTP_NOT_FOUND && code != HttpURLConnection.HTTP_INTERNAL_ERROR && code != HttpURLConnection.HTTP_BAD_GATEWAY && code != HttpURLConnection.HTTP_UNAVAILABLE) {
            this.loadFailed = true;
            this.onLoadFinished();
        } else {
            this.showErrorGuide(code);
        }

    }

    public final void setupGuideButtons(boolean show, String type) {
        byte visibility;
        if (show) {
            // 0 and 8 are View.VISIBLE and View.GONE.
            visibility = 0;
        } else {
            visibility = 8;
        }

        this.delegate.findView(R.id.rl_guide_btn).setVisibility(visibility);
        // Only guide type 1 wires Skip, which goes back, and Close, which posts CloseGuideEvent,
        // opens main or login, and finishes.
        if (type.equals("1")) {
            this.delegate.findView(R.id.tv_skip).setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    WebViewActivity.this.onBackPressed();
                }
            });
            this.delegate.findView(R.id.tv_close).setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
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

    /**
     * Any floating ad from the JavaScript API is closed first. The activity finishes only when the
     * web view reports it had nothing to go back to.
     */
    public void onBackRequested() {
        if (this.jsApi != null) {
            this.jsApi.closeFloatAd();
        }

        if (!this.webView.handleBack()) {
            this.finish();
        }

    }

    /**
     * Opens once per reset. It logs out and starts login with request 529; the result reloads
     * UrlParamFiller.lastUrl.
     */
    public final void showErrorPrompt() {
        if (!this.errorPromptShown) {
            this.errorPromptShown = true;
            AppUtil.logout();
            LoginHelper.startLoginForResult(this, "", 529);
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result reaches the share SDK handler first, whatever its request code.
        ShareUtil2.handleActivityResult(this, requestCode, resultCode, data);
        // 20005 and 20006 belong to the JavaScript API and are handled only there.
        if (requestCode == 20005 || requestCode == 20006) {
            if (this.jsApi != null) {
                this.jsApi.onActivityResult(requestCode, resultCode, data);
            }

        } else {
            // A cancelled login with no user signed in resets the prompts and goes back. Request
            // 278 is excluded, so a cancelled file pick still reaches handleFileChooserResult and
            // the page gets its null answer.
            if (resultCode != -1 && LoginHelper.getUserInfo() == null && requestCode != 278) {
                if (resultCode == 0) {
                    this.resetLoginState();
                    this.onBackRequested();
                }
            } else {
                switch (requestCode) {
                    // Login started from the duiba_app bridge: history is cleared and the current
                    // URL reloaded through UrlParamFiller.identity.
                    case 256:
                        this.webView.clearHistory();
                        String url = UrlParamFiller.identity(this.webView.getUrl());
                        LogUtil.logDebug("WebViewActivity", url);
                        this.webView.loadPage(url);
                        return;
                    case 278:
                        this.handleFileChooserResult(requestCode, resultCode, data);
                        return;
                    // Login from the error_210 marker reloads the remembered URL with auth and
                    // filled parameters, then resets both guards and the remembered URL.
                    case 528:
                        this.webView.clearHistory();
                        this.webView.loadPage(UrlParamFiller.getInstance().fillAndRemember(UrlParamFiller.getInstance().appendAuthParams(this.currentUrl)));
                        this.errorPromptShown = false;
                        this.loginPromptShown = false;
                        this.currentUrl = null;
                        return;
                    // Login from the error_211 marker reloads the last filled URL; resetLoginState
                    // then clears it.
                    case 529:
                        this.webView.clearHistory();
                        url = UrlParamFiller.getInstance().fillAndRemember(UrlParamFiller.lastUrl);
                        this.webView.loadPage(url);
                        this.resetLoginState();
                        return;
                }
            }

        }
    }

    /**
     * Last real page URL seen by onUrlLoaded; login results reload it, and resetLoginState nulls
     * it.
     */
    public String currentUrl;
    public boolean showMore;
    public ShareListener shareConfig;
    public Handler handler;
    /**
     * Hold the same marker strings that the URL callbacks check by literal: 210 leads to the login
     * prompt, and 211 to logout and the error prompt.
     */
    public final String errorUrl210;
    public final String errorUrl211;
    public WindowManager windowManager;
    public boolean fullscreen;
    public boolean miniProgramLoading;
    public boolean loadFailed;
    /**
     * Guards so each marker opens at most one login screen until resetLoginState or a login result
     * clears them.
     */
    public boolean errorPromptShown;
    public boolean loginPromptShown;

    /**
     * Sets the defaults the callbacks rely on before onCreate runs. showMore starts true, and the
     * handler exists before initViews hands it to the network receiver.
     */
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
        // Shared by the network receiver, the delayed messenger and the touch handling. Every
        // message is dropped once the delegate is null.
        this.handler = new Handler() {
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (WebViewActivity.this.delegate != null) {
                    WebPage page;
                    switch (msg.what) {
                        // 1001 restores the fullscreen icon and cancels the messenger's timer.
                        // 1002 toggles the video view. 1003 is the load timeout.
                        case 1001:
                            page = WebViewActivity.this.delegate;
                            page.setFullscreenIcon((ImageView) page.findView(R.id.iv_screen_oritation));
                            DelayedMessenger.getInstance().cancelTimer();
                            break;
                        case 1002:
                            page = WebViewActivity.this.delegate;
                            page.onVideoShown((ImageView) page.findView(R.id.iv_screen_oritation));
                            break;
                        case 1003:
                            WebViewActivity.this.onLoadTimeout();
                    }

                }
            }
        };
        // Reads the shared share listener from ShareUtil once, at construction.
        this.shareConfig = ShareUtil.shareListener;
    }

    @Override
    public void finish() {
        // When opened from the second-flash screen or from an http(s) link, MainActivity is
        // started before closing. For the link case this happens only while the app's
        // deprecatedFlag is set.
        if (this.fromSecondFlash) {
            this.startActivity(new Intent(this, MainActivity.class));
        }

        if (!TextUtils.isEmpty(this.getIntent().getScheme()))
            if (this.getIntent().getScheme().startsWith("http")) {
                boolean deprecated = App.getInstance().deprecatedFlag;

                if (deprecated) {
                    this.startActivity(new Intent(this, MainActivity.class));
                }
            }

        super.finish();
        // Turns shake handling back on, pairing with the false posted in onResume, and empties the
        // static activity list.
        AppUtil.getEventBus().post(new ShakeRegisterEvent(true));
        activityStack.clear();
    }

    /**
     * Exposed to pages as duiba_app by registerDuiBaInterface; login starts request 256, which
     * onActivityResult answers by reloading the page.
     */
    public class DuiBaJavaScript {
        @JavascriptInterface
        public void login() {
            LoginHelper.startLoginForResult(WebViewActivity.this, "", 256);
        }
    }

    /**
     * Holds the toolbar views that createToolbar finds; afterSetup attaches their listeners.
     */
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
