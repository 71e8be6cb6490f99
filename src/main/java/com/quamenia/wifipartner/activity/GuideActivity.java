/*
 * Runs the first-launch walkthrough: a swipeable pager of guide images with a row of position
 * dots, links to the user agreement and privacy policy, and a button that records agreement and
 * then moves on to login or to the main screen. onCreate sets things up in a fixed order: views
 * are bound before the pager and the click listeners that use them, and the startup chores
 * (old-data migration, a launcher shortcut on one device brand, the first install time) run after
 * the pager is ready. The pager adapter, the page-change callback and the dots all share
 * pageLayouts, whose length sets both the page count and the dot count. A fling detector sees
 * every touch before normal dispatch, and a close event posted on the app event bus finishes the
 * screen.
 */
package com.quamenia.wifipartner.activity;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quamenia.wifipartner.R;
import com.quamenia.wifipartner.App;
import com.quamenia.wifipartner.event.CloseGuideEvent;
import com.quamenia.wifipartner.usu.model.UserInfoModel;

import com.squareup.otto.Subscribe;
import app.base.BaseActivity;
import app.login2.UserLoginHandler;
import app.base3.PagerPage;
import app.toast.ScreenUtil;
import app.umeng.UmengHelper;
import app.util3.AppUtil;
import app.util3.DateUtils;
import app.util3.DeviceInfo;
import app.util3.LogUtil;
import app.util3.LoginHelper;
import app.util3.OldDataMigrator;
import app.util3.PrefsHelper;
import app.util3.RvRuleConfig;

import java.io.File;

/**
 * 引导页
 */
public class GuideActivity extends BaseActivity<PagerPage> implements ViewPager.OnPageChangeListener, View.OnClickListener {
    public ViewPager pager;
    /**
     * Its length of 3 sets both the page count and the dot count, but only index 0 holds a layout,
     * and the adapter inflates that one for every page.
     */
    public int[] pageLayouts;
    /**
     * One image per page, read by adapter position.
     */
    public int[] pageImages;
    public Context activityContext;
    public LinearLayout dotContainer;
    public ImageView[] dots;
    /**
     * Holds the last index passed to updateDots, and the fling listener checks it.
     */
    public int currentPage;
    /**
     * One tenth of the screen width in pixels, set in initGestureDetector.
     */
    public int swipeThreshold;
    public int offscreenPageLimit = 1;
    public GestureDetector gestureDetector;
    public UserLoginHandler pageTracker;
    public TextView userAgreementView, privacyPolicyView;
    public Button experienceButton;

    public static Intent createIntent(Activity activity) {
        return new Intent(activity, GuideActivity.class);
    }

    /**
     * Receives posts on the app event bus registered in onCreate, so any CloseGuideEvent ends this
     * screen.
     */
    @Subscribe
    public void onCloseGuideEvent(CloseGuideEvent event) {
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activityContext = this;
        // Registered first so a close event can arrive during the rest of setup; onDestroy
        // unregisters it.
        AppUtil.getEventBus().register(this);
        setTransparentStatusBar();
        LogUtil.logDebug("GuideActivity", " onCreate");
        pageTracker = new UserLoginHandler();
        // Must run before initViewPager and setClickListeners, because both use the bound views.
        bindViews();
        initViewPager();
        setClickListeners();
        initAppData();
        createShortcutIfNeeded();
        initGestureDetector();
        // Marks on the application class that the guide has been shown in this process.
        App.guideShown = true;
        saveInstallTime();
    }

    public final void bindViews() {
        dotContainer = (LinearLayout) delegate.findView(R.id.ll_dot_container);
        pager = (ViewPager) delegate.findView(R.id.view_pager);
        userAgreementView = (TextView) delegate.findView(R.id.tv_useragreement);
        privacyPolicyView = (TextView) delegate.findView(R.id.tv_privacypolicy);
        experienceButton = (Button) delegate.findView(R.id.btn_experience);
    }

    public final void initViewPager() {
        pageLayouts = new int[3];
        pageLayouts[0] = R.layout.item_guide_page;
        pageImages = new int[]{R.drawable.icon_laucher_guide01, R.drawable.icon_laucher_guide02, R.drawable.icon_laucher_guide03};
        initDots();
        // A limit of 1 keeps one neighbouring page on each side alive while swiping.
        pager.setOffscreenPageLimit(offscreenPageLimit);
        pager.setAdapter(new GuidePagerAdapter());
        pager.addOnPageChangeListener(this);
        pager.setCurrentItem(0);
    }

    public final void initDots() {
        // A single page gets no dots, and dots then stays null.
        if (pageLayouts != null && pageLayouts.length > 1) {
            dots = new ImageView[pageLayouts.length];
            for (int index = 0; index < pageLayouts.length; ++index) {
                ImageView imageView = new ImageView(this);
                imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                dots[index] = imageView;
                if (index == 0) {
                    dots[index].setBackgroundResource(R.mipmap.ic_dot_selected);
                } else {
                    dots[index].setBackgroundResource(R.mipmap.ic_dot_normal);
                }
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                // 5dp is converted to pixels and used as both left and right margin, so
                // neighbouring dots sit 10dp apart.
                int padding = AppUtil.dpToPx(App.appContext, 5.0F);
                layoutParams.leftMargin = padding;
                layoutParams.rightMargin = padding;
                dotContainer.addView(imageView, layoutParams);
            }
        }
    }

    public final void initAppData() {
        // The migration result is kept on the application singleton.
        App.getInstance().migrationResult = OldDataMigrator.getInstance().migrateOldData();
        UserInfoModel userInfo = LoginHelper.getUserInfo();
        if (userInfo != null) {
            // Writes back whatever user LoginHelper returned; nothing is written when it returns
            // null.
            LoginHelper.saveUserInfo(userInfo);
        }
    }

    public void createShortcut(Context context) {
        // The shortcut is skipped entirely while the legacy rule is active.
        if (RvRuleConfig.getInstance().isLegacyRvRule())
            return;
        Intent shortcut = new Intent("com.android.launcher.action.INSTALL_SHORTCUT");
        // A duplicate value of false asks the launcher not to add a second copy of an existing
        // shortcut.
        shortcut.putExtra("duplicate", false);

        // 设置名称
        shortcut.putExtra(Intent.EXTRA_SHORTCUT_NAME, context.getString(R.string.app_name));
        // 设置图标
        Intent.ShortcutIconResource iconRes =
                Intent.ShortcutIconResource.fromContext(context, R.mipmap.ic_shortcut);
        shortcut.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, iconRes);

        Intent scan = new Intent(App.getInstance(), LogoActivity.class);
        scan.addCategory(Intent.CATEGORY_LAUNCHER);
        scan.setAction(Intent.ACTION_MAIN);
        scan.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Marks the launch as coming from this home-screen shortcut.
        scan.putExtra("EXTRA_SHORTCUT", true);
        shortcut.putExtra(Intent.EXTRA_SHORTCUT_INTENT, scan);
        context.sendBroadcast(shortcut);
    }

    public final void initGestureDetector() {
        gestureDetector = new GestureDetector(new SwipeGestureListener());
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        // For example, a 1080px-wide screen gives a threshold of 108px.
        swipeThreshold = displayMetrics.widthPixels / 10;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // When the detector reports the gesture as a qualifying fling, the event is turned into a
        // cancel before normal dispatch, so the pager and buttons drop the touch instead of acting
        // on it.
        if (gestureDetector.onTouchEvent(ev)) {
            ev.setAction(MotionEvent.ACTION_CANCEL);
        }
        return super.dispatchTouchEvent(ev);
    }

    public class SwipeGestureListener extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            // Returns true only on page index 3, and only for a mainly horizontal fling whose
            // start X is larger than its end X by at least swipeThreshold, meaning the finger
            // moved left. With a 108px threshold, 900 to 700 (200px) qualifies and 900 to 850 does
            // not.
            return currentPage == 3 &&
                    Math.abs(e1.getX() - e2.getX()) > Math.abs(e1.getY() - e2.getY()) &&
                    (e1.getX() - e2.getX() <= -swipeThreshold || e1.getX() - e2.getX() >= swipeThreshold) &&
                    e1.getX() - e2.getX() >= swipeThreshold;
        }
    }

    public final void setClickListeners() {
        userAgreementView.setOnClickListener(this);
        privacyPolicyView.setOnClickListener(this);
        experienceButton.setOnClickListener(this);
    }

    public final void goToMain() {
        Intent mainIntent = new Intent(GuideActivity.this, MainActivity.class);
        startActivity(mainIntent);
        finish();
    }

    public final void checkLoginAndGo() {
        // When login is mandatory and no user is logged in, the screen stays open, shows the
        // indicator and opens login. Otherwise it goes to the main screen and finishes.
        if (LoginHelper.isMandatoryLogin() && !LoginHelper.isLoggedIn()) {
            delegate.showIndicator();
            reportPageView();
        } else {
            goToMain();
        }
    }

    public final void saveInstallTime() {
        // 0 is the default when nothing is stored, so the install time is written on the first run
        // only and later runs keep it.
        long installTime = (long) PrefsHelper.getInstance().getPref("SETTING", "APP_INSTALL_TIME", (long) 0);
        if (installTime == 0) {
            PrefsHelper.getInstance().putPref("SETTING", "APP_INSTALL_TIME", DateUtils.currentUnixSeconds());
        }
    }

    /**
     * index is stored as currentPage, and the highlight moves only when index falls inside the dot
     * array. isVisible true hides all dots with INVISIBLE, which keeps their space, while false
     * shows them.
     */
    public final void updateDots(int index, boolean isVisible) {
        currentPage = index;
        for (int counter = 0; counter < dots.length; counter++) {
            if (index < dots.length) {
                if (counter == index) {
                    dots[counter].setBackgroundResource(R.mipmap.ic_dot_selected);
                } else {
                    dots[counter].setBackgroundResource(R.mipmap.ic_dot_normal);
                }
            }
            if (isVisible) {
                dots[counter].setVisibility(View.INVISIBLE);
            } else {
                dots[counter].setVisibility(View.VISIBLE);
            }
        }
    }

    public final void createShortcutIfNeeded() {
        boolean hasShortcut = hasLauncherShortcut(App.appContext);
        // Runs only when no shortcut was found and the lowercased device brand equals the one
        // hard-coded value.
        if (!hasShortcut && "samsung".equals(Build.BRAND.toLowerCase())) {
            createShortcut(App.appContext);
        }
    }

    /**
     * Looks up a launcher favorite whose title equals the app label. The result is true when the
     * query returns at least one row and false when the provider returns no cursor.
     */
    public boolean hasLauncherShortcut(Context context) {
        String shortcutName = null;
        try {
            PackageManager packageManager = context.getPackageManager();
            ApplicationInfo applicationInfo = packageManager.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            shortcutName = packageManager.getApplicationLabel(applicationInfo).toString();
        } catch (Exception e) {
        }
        String authority = "content://com.android.launcher2.settings/favorites?notify=true";
        Uri contentUri = Uri.parse(authority);
        ContentResolver contentResolver = context.getContentResolver();
        boolean hasShortcut = false;
        // If the label lookup threw, shortcutName stays null and is passed as the selection
        // argument.
        Cursor cursor = contentResolver.query(contentUri, null, "title=?", new String[]{shortcutName}, null);
        if (cursor != null) {
            hasShortcut = cursor.moveToFirst();
            cursor.close();
        }
        return hasShortcut;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reapplied on every resume, not only once in onCreate.
        ScreenUtil.setImmersive(this);
    }

    @Override
    public void onDestroy() {
        // Unregistered before super.onDestroy so no close event is delivered to a destroyed
        // activity.
        AppUtil.getEventBus().unregister(this);
        super.onDestroy();
        AppUtil.forceGc();
    }

    public final void reportPageView() {
        // Starts the login flow with the guide page as its origin label.
        LoginHelper.startLoginWithOrigin(this, "引导页");
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // A position below the page count selects the matching dot and shows the dots. Any other
        // position is mapped back into range by the modulo, and the dots are hidden.
        if (position < pageLayouts.length) {
            updateDots(position % pageLayouts.length, false);
        } else {
            updateDots(position % pageLayouts.length, true);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_useragreement:
                UmengHelper.sendEventUsingAppContext("LoginGuideViewClick529", "用户协议");
                // Prefers the copy under cache/QuameNia, falling back to the bundled asset when
                // that file is absent.
                File userAgreementFile = new File(activityContext.getCacheDir(),
                        "QuameNia" + File.separator + DeviceInfo.userAgreementPath);
                String userAgreementUrl = userAgreementFile.exists() ?
                        "file://" + userAgreementFile.getAbsolutePath() : "file:///android_asset/useragreement.html";
                startActivity(WebViewActivity.newIntent(this, userAgreementUrl, ""));
                break;
            case R.id.tv_privacypolicy:
                UmengHelper.sendEventUsingAppContext("LoginGuideViewClick529", "隐私政策");
                // Uses the same lookup as the agreement link, cache copy first and bundled asset
                // second, for the privacy policy.
                File privacyPolicyFile = new File(activityContext.getCacheDir(),
                        "QuameNia" + File.separator + DeviceInfo.privacyPolicyPath);
                String privacyPolicyUrl = privacyPolicyFile.exists() ?
                        "file://" + privacyPolicyFile.getAbsolutePath() : "file:///android_asset/privacypolicy.html";
                startActivity(WebViewActivity.newIntent(this, privacyPolicyUrl, ""));
                break;
            case R.id.btn_experience:
                UmengHelper.sendEventUsingAppContext("LoginGuideViewClick529", "立即体验");
                // Acceptance is recorded before routing, so it is stored even when login is
                // required next.
                DeviceInfo.setUserAgreementAgreed(true);
                checkLoginAndGo();
                break;
        }
    }

    public class GuidePagerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return pageLayouts.length;
        }

        @Override
        public boolean isViewFromObject(View view, Object obj) {
            return view == obj;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Every page inflates the same layout and differs only by the image from
            // pageImages[position].
            View layout = View.inflate(GuideActivity.this, pageLayouts[0], null);
            ImageView imageView = (ImageView) layout.findViewById(R.id.image);
            imageView.setImageResource(pageImages[position]);
            // The view is inserted at index 0 and returned as its own page key. isViewFromObject
            // compares that key by identity, and destroyItem removes it.
            container.addView(layout, 0);
            return layout;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            ((ViewPager) container).removeView((View) object);
        }
    }

    @Override
    public Class<PagerPage> getDelegateClass() {
        // PagerPage is the delegate type that supplies the views reached through
        // delegate.findView.
        return PagerPage.class;
    }
}
