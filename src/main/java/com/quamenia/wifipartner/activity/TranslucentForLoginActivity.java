/*
 * Routes launches from notifications, pushes, links and shortcuts. Static factories build intents
 * that target this activity and carry an EXTRA_TYPE or a data URI, plus an optional analytics
 * event and flags that clear the existing task. On create, handleLaunchIntent maps the type or URI
 * to a destination intent. resolveIntent then hands that destination to App.setLaunchIntent and
 * starts one of four entry screens instead, chosen by getLaunchTarget from the launch count, an
 * online agreement switch, the user's agreement state and the login rules. Every path through
 * handleLaunchIntent ends by finishing this activity.
 */
package com.quamenia.wifipartner.activity;

import com.quamenia.wifipartner.R;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Window;
import android.view.WindowManager;

import com.galsanix.www.wificonnect.AccessPoint;
import com.quamenia.wifipartner.App;
import com.quamenia.wifipartner.connection.activity.NewSpeedActivity;
import com.quamenia.wifipartner.connection.activity.SignalActivity;
import com.quamenia.wifipartner.connection.activity.WifiManagerActivity;

import app.umeng.UmengHelper;
import app.util2.Logger;
import app.util3.DeviceInfo;
import app.util3.DomainMapper;
import app.util3.LoginHelper;
import app.util3.SchemeHandler;
import app.util3.OnlineParamsRepository;

public class TranslucentForLoginActivity extends Activity {


    private static final String EXTRA_IS_PUSH_NEWS = "EXTRA_IS_PUSH_NEWS";


    /**
     * Key whose value selects the branch in handleLaunchIntent; an intent without it is routed by
     * its data URI instead.
     */
    private static final String EXTRA_TYPE = "EXTRA_TYPE";
    public static final String TYPE_WIFI = "TYPE_WIFI";
    //WiFi管家
    public static final String TYPE_WIFIMANAGER = "TYPE_WIFIMANAGER";
    //新闻
    public static final String TYPE_NEWS = "TYPE_NEWS";

    public static final String TYPE_FLOW = "TYPE_FLOW";
    public static final String TYPE_SPEED = "TYPE_SPEED";
    public static final String TYPE_SIGNAL = "TYPE_SIGNAL";



    /**
     * Title and address extras read by the TYPE_NEWS, TYPE_WEB and TYPE_PUSH_MSG branches.
     */
    private static final String EXTRA_TITLE = "EXTRA_TITLE";
    private static final String EXTRA_LINK = "EXTRA_LINK";
    private static final String TYPE_WEB = "TYPE_WEB";
    /**
     * Parcelable AccessPoint extra read by the TYPE_CONNNECT branch.
     */
    private static final String EXTRA_AP = "EXTRA_AP";
    private static final String TYPE_WIFI_LIST = "TYPE_WIFI_LIST";
    private static final String TYPE_PUSH_MSG = "TYPE_PUSH_MSG";
    private static final String TYPE_CONNNECT = "TYPE_CONNNECT";

    /**
     * Optional analytics event key and value; handleLaunchIntent sends the event only when the key
     * is non-empty.
     */
    private static final String UMENG_EVENT_KEY = "UMENG_EVENT_KEY";

    private static final String UMENG_EVENT_VALUE = "UMENG_EVENT_VALUE";
    /**
     * Builds a type-only intent on the application context; NEW_TASK plus CLEAR_TASK removes
     * whatever task the app had before this activity starts.
     */
    public static Intent newTypeIntent(String type) {
        Intent intent = new Intent(App.getInstance(), TranslucentForLoginActivity.class);
        intent.putExtra(EXTRA_TYPE, type);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        return intent;
    }

    /**
     * Carries no EXTRA_TYPE, so handleLaunchIntent takes its data-URI branch; with null or empty
     * data the intent stays bare and the activity just finishes.
     */
    public static Intent newDataIntent(String data) {

        Intent intent = new Intent(App.getInstance(), TranslucentForLoginActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        if (!TextUtils.isEmpty(data))
            intent.setData(Uri.parse(data));
        return intent;
    }


    /**
     * Unlike most factories this uses the caller's context; title and link become the
     * WebViewActivity arguments in the TYPE_NEWS branch.
     */
    public static Intent newNewsIntent(Context context, String title, String link) {
        Intent intent = new Intent(context, TranslucentForLoginActivity.class);
        intent.putExtra(EXTRA_TITLE, title);
        intent.putExtra(EXTRA_LINK, link);
        intent.putExtra(EXTRA_TYPE, TYPE_NEWS);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        return intent;
    }


    /**
     * Argument order is (url, title); the TYPE_WEB branch passes the link through SchemeHandler
     * rather than opening it directly.
     */
    public static Intent newWebIntent(String url, String title) {
        Intent intent = new Intent(App.getInstance(), TranslucentForLoginActivity.class);
        intent.putExtra(EXTRA_TYPE, TYPE_WEB);
        intent.putExtra(EXTRA_TITLE, title);
        intent.putExtra(EXTRA_LINK, url);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        return intent;
    }

    public static Intent newWifiIntent(Context context) {
        Intent intent = new Intent(context, TranslucentForLoginActivity.class);
        intent.putExtra(EXTRA_TYPE, TYPE_WIFI);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        return intent;
    }

    public static Intent newWifiManagerIntent(Context context) {
        Intent intent = new Intent(context, TranslucentForLoginActivity.class);
        intent.putExtra(EXTRA_TYPE, TYPE_WIFIMANAGER);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_CLEAR_TASK);

        return intent;
    }


    /**
     * Adds an event to an intent built by one of the factories; value may be null, since it is
     * read only when the key is non-empty.
     */
    public static void putUmengEvent(Intent intent, final String key,
                                     final String value) {
        intent.putExtra(UMENG_EVENT_KEY, key);
        intent.putExtra(UMENG_EVENT_VALUE, value);
    }

    /**
     * Returns a code that resolveIntent maps to a screen: 4 (LogoActivity) when the launch count
     * is not positive, 2 (GuideActivity) when the agreement switch is on and the user has not
     * agreed, otherwise getAgreementTarget. Example: launch count 3, ReadUserAgreement unset,
     * agreement not accepted gives 2.
     */
    public final int getLaunchTarget() {

        int launchLaunchCount = DeviceInfo.launchCount;
        if (launchLaunchCount > 0) {
            if (isAgreementAccepted()) {
                if (DeviceInfo.isUserAgreementAgreed())
                    return getAgreementTarget();
                else
                    return 2;
            }
            // With the online switch set to "off", the user's own agreement state is never
            // consulted.
            return getAgreementTarget();
        } else {
            return 4;
        }
    }

    /**
     * Returns 0 (login intent) only when login is mandatory and nobody is logged in; every other
     * case gives 3 (MainActivity).
     */
    public final int getAgreementTarget() {
        if (LoginHelper.isMandatoryLogin()) {
            if (LoginHelper.isLoggedIn()) {
                return 3;
            } else {
                return 0;
            }
        } else {
            return 3;
        }
    }

    /**
     * Every code getLaunchTarget can return has a case here, so the routed intent is never started
     * itself. It is saved with App.setLaunchIntent and replaced by an entry-screen intent that
     * carries only FLAG_ACTIVITY_NEW_TASK, not the CLEAR_TASK flag the factories set.
     */
    public final Intent resolveIntent(Intent intent) {

        int launchTarget = getLaunchTarget();
        Logger.debug("TranslucentForLoginActivity", "handleIntent: " + launchTarget);
        switch (launchTarget) {
            case 2:
                App.getInstance().setLaunchIntent(intent);
                intent = GuideActivity.createIntent(this);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                return intent;
            case 0:
                App.getInstance().setLaunchIntent(intent);
                intent = getGuideIntent();
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                return intent;
            case 3:
                App.getInstance().setLaunchIntent(intent);
                intent = new Intent(this, MainActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                return intent;
            case 4:
                App.getInstance().setLaunchIntent(intent);
                intent = new Intent(App.getInstance(), LogoActivity.class);
                intent.putExtra("EXTRA_FROM", "TranslucentForLoginActivity");
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                return intent;


        }
        // Reached only for a code without a case; the incoming intent is returned unchanged.
        return intent;

    }

    /**
     * Runs once from onCreate on the intent that started this instance; the typed branch wins over
     * a data URI when both are present.
     */
    public final void handleLaunchIntent() {


        Intent fromIntent = getIntent();
        if (fromIntent != null) {
            String eventKey = fromIntent.getStringExtra(UMENG_EVENT_KEY);
            if (!TextUtils.isEmpty(eventKey))
                UmengHelper.sendEventUsingAppContext(eventKey, getIntent().getStringExtra(UMENG_EVENT_VALUE));
        }
        if (fromIntent != null && fromIntent.hasExtra(EXTRA_TYPE)) {
            String type = fromIntent.getStringExtra(EXTRA_TYPE);

            // A null or empty type falls back to TYPE_WIFI, which also keeps the String switch
            // below from receiving null.
            if (TextUtils.isEmpty(type)) type = TYPE_WIFI;
            String title = fromIntent.getStringExtra(EXTRA_TITLE);
            String link = fromIntent.getStringExtra(EXTRA_LINK);

            AccessPoint ap = fromIntent.getParcelableExtra(EXTRA_AP);
            boolean isPushNews = fromIntent.getBooleanExtra(EXTRA_IS_PUSH_NEWS, false);
            // Unknown types fall through with the incoming intent
            Intent launchIntent = fromIntent;

            // Each case sends its own analytics event where there is one and picks the
            // destination; TYPE_WEB and TYPE_PUSH_MSG build the same SchemeHandler intent and
            // differ only in the debug log.
            switch (type) {
                case TYPE_FLOW:
                    UmengHelper.sendEventUsingAppContext("NotificationBarClick", "流量充值");
                    launchIntent = WebViewActivity.newIntent(this,
                            DomainMapper.getInstance().getCardPromotionUrl(),
                            "流量充值");

                    break;
                case TYPE_WIFIMANAGER:
                    UmengHelper.sendEventUsingAppContext("NotificationBarClick", "WiFi管家");
                    launchIntent = WifiManagerActivity.createIntent(this,
                            App.getInstance().getConnectedAp());

                    break;
                case TYPE_NEWS:
                    // FROM_LOCK_PUSH only changes which analytics event is sent; both paths open
                    // the same WebViewActivity page.
                    if (fromIntent.hasExtra("FROM_LOCK_PUSH") && fromIntent.getBooleanExtra("FROM_LOCK_PUSH", false)) {
                        //锁屏PUSH用了一样的action
                        UmengHelper.sendEventUsingAppContext("LockscreenPushClick510", "锁屏解锁push点击");
                    } else {
                        UmengHelper.sendEventUsingAppContext("NotificationBarClick", "新闻");
                    }
                    launchIntent = WebViewActivity.newIntent(this,
                            link,
                            title);
                    break;
                case TYPE_WIFI:
                    UmengHelper.sendEventUsingAppContext("NotificationBarClick", "一键解锁");
                    launchIntent = MainActivity.getTabIntent(this,0);

                    break;
                case TYPE_WEB:
                    launchIntent = SchemeHandler.getInstance().intentFor(App.getInstance(), link, title);
                    break;
                case TYPE_PUSH_MSG:
                    launchIntent = SchemeHandler.getInstance().intentFor(App.getInstance(), link, title);
                    Logger.debug("个推推送", "收到推送点击: " + link);
                    break;
                case TYPE_WIFI_LIST:
                    launchIntent = MainActivity.getWifiTabIntent(this);
                    break;
                case TYPE_CONNNECT:
                    // A missing EXTRA_AP passes null to getConnectIntent.
                    AccessPoint accessPoint = fromIntent.getParcelableExtra(EXTRA_AP);
                    launchIntent = MainActivity.getConnectIntent(this, accessPoint);
                    break;

                case TYPE_SPEED:
                    UmengHelper.sendEventUsingAppContext("NotificationBarClick", "测速");
                    // Speed and signal screens take the currently connected access point from App,
                    // not one from the intent.
                    launchIntent = NewSpeedActivity.createIntent(this, App.getInstance().getConnectedAp());
                    break;
                case TYPE_SIGNAL:
                    UmengHelper.sendEventUsingAppContext("NotificationBarClick", "信号增强");
                    launchIntent = SignalActivity.newIntent(this, App.getInstance().getConnectedAp());
                    break;

            }


            // finish() right after startActivity takes this translucent screen off the back stack.
            startActivity(resolveIntent(launchIntent));
            finish();
        } else if (getIntent() != null && !TextUtils.isEmpty(getIntent().getDataString())) {
            // Links with no type are resolved by SchemeHandler with a null title, then go through
            // the same entry-screen routing.
            String dataString = getIntent().getDataString();
            startActivity(resolveIntent(SchemeHandler.getInstance().intentFor(this, dataString, null)));
            finish();
        } else {
            // Nothing to route, so the activity closes without starting anything.
            finish();
        }


    }


    /**
     * True unless the online parameter ReadUserAgreement is exactly "off", so a missing parameter
     * counts as on.
     */
    public final boolean isAgreementAccepted() {
        return !"off".equals(OnlineParamsRepository.getInstance().getOnlineParam("ReadUserAgreement"));
    }


    /**
     * Returns LoginHelper's login intent; resolveIntent uses it for code 0.
     */
    public final Intent getGuideIntent() {
        return LoginHelper.getLoginIntent(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Android requires window features to be requested before setContentView and throws
        // otherwise.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_translucent_login);

        // Routing and finish() happen inside onCreate, so the layout is shown at most briefly.
        handleLaunchIntent();


    }
}
