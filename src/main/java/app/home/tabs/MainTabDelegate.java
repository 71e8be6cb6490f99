/*
 * Builds and runs a five-tab bottom bar over a fragment container. initTabs inflates one view per
 * entry of tabClasses and fills tabs 1 to 3 from the menus ThirdTabMenu returns, hiding a tab when
 * its menu is absent. It records a TabSpec per index and then selects tab 0. selectTab switches
 * content by showing, hiding or lazily adding fragments, which are kept in tabFragments and
 * tracked through currentTab, and recolors the status bar, navigation bar and tab background for
 * the chosen tab. onCreateView must run before initTabs, and setMainActivity must be called before
 * any tab is selected.
 */
package app.home.tabs;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.quamenia.wifipartner.App;
import com.quamenia.wifipartner.R;
import com.quamenia.wifipartner.activity.MainActivity;
import com.quamenia.wifipartner.activity.MinProgramWebActivity;
import com.quamenia.wifipartner.fragment.NativeWebFragment;
import com.quamenia.wifipartner.menu.MineMenuManager;
import com.quamenia.wifipartner.views.MyScrimInsetsFrameLayout;
import com.quamenia.wifipartner.views.TabWidgetTextView;
import com.dradera.menu.model.MenuItemModel;
import com.dradera.menu.model.NewMenuModel;

import app.base3.BasePage;
import app.channel.TabSpec;
import app.talrolia.TalroLiaFragment;
import app.database.DaoManager;
import app.dialog.TabIconDrawable;
import app.gold.ui.BenefitsGoldFragment;
import app.gold.ui.OnlineTabWebFragment;
import app.gold.ui.PlaceholderFragment;
import app.gold.ui.WebUrlFragment;
import app.login2.BindPhonePointHelper;
import app.mine.fans.MineFragment;
import app.menu.ThirdTabMenu;
import app.menu.source.MenuItemChecks;
import app.network2.NetworkMonitor;
import app.util2.ListUtils;
import app.util2.Logger;
import app.util3.PrefsHelper;
import app.util3.SchemeHandler;
import app.util3.WifiScanState;
import app.wake.WakeFlashHelper;
import app.wifi.connect2.WifiTabFragment;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class MainTabDelegate extends BasePage {
    public MainActivity mainActivity;
    public View selectedTabView;
    public ViewGroup tabContainer;
    public LayoutInflater inflater = null;
    public MyScrimInsetsFrameLayout insetsLayout = null;
    /**
     * Holds a TabSpec per tab index, with the fragment class and arguments used when that tab's
     * fragment is first created.
     */
    public Map<Integer, TabSpec> tabInfos = new HashMap();
    /**
     * Holds the fragments already created, by tab index; initTabs stores an applet tab's
     * WebUrlFragment here up front.
     */
    public Map<Integer, Fragment> tabFragments = new HashMap();
    /**
     * Entries 1 to 3 are placeholders that initTabs overwrites when a menu exists for that tab;
     * the array length fixes the tab count at five.
     */
    public Class[] tabClasses = {WifiTabFragment.class, Fragment.class, Fragment.class, Fragment.class, MineFragment.class};
    public int[] tabIcons = {R.drawable.selector_tab_third_item, R.drawable.selector_tab_third_item, R.drawable.selector_tab_third_item, R.drawable.selector_tab_third_item, R.drawable.selector_tab_mine_item};
    public int[] tabTitles = {R.string.tab_home, R.string.tab_second, R.string.tab_third, R.string.tab_fourth, R.string.tab_mine};
    /**
     * Holds badge-clearing actions keyed by the tab's title string; selectTab runs one on every
     * switch to its tab.
     */
    public Map<String, Runnable> tabReadActions = new HashMap();
    public ThirdTabMenu menuLoader = null;
    /**
     * Counts only user selections; maybeShowGuide compares it with WakeFlashHelper's click index.
     */
    public int tabClickTimes = 0;
    /**
     * Set once the first user selection of the Wi-Fi tab has requested location permission.
     */
    public boolean popupShown = false;
    /**
     * The foot view, hidden only while the video tab is current.
     */
    public View bottomBar = null;
    /**
     * -1 means no tab is selected yet, so the first selectTab finds no previous fragment to hide.
     */
    public int currentTab = -1;

    public Fragment getCurrentFragment() {
        return this.tabFragments.get(Integer.valueOf(this.currentTab));
    }

    public final View createTabView(int index) {
        // Inflated without attaching; the caller adds the view to tabContainer.
        View inflate = this.inflater.inflate(R.layout.tab_item_view_simple, this.tabContainer, false);
        ((ImageView) inflate.findViewById(R.id.tab_item_img)).setImageResource(this.tabIcons[index]);
        ((TextView) inflate.findViewById(R.id.tab_item_txt)).setText(this.tabTitles[index]);
        // INVISIBLE rather than GONE keeps the dot's space in the layout.
        inflate.findViewById(R.id.iv_new_msg).setVisibility(View.INVISIBLE);
        return inflate;
    }

    public void initTabs() {
        Context context = this.rootView.getContext();
        ViewGroup viewGroup = (ViewGroup) findView(R.id.tab_item_container);
        this.tabContainer = viewGroup;
        // Old tab views and read actions are dropped, so a rerun does not duplicate them; tabInfos
        // entries are overwritten by index.
        viewGroup.removeAllViews();
        this.tabReadActions.clear();
        ThirdTabMenu thirdTabMenu = new ThirdTabMenu(getActivity());
        this.menuLoader = thirdTabMenu;
        final ArrayList<NewMenuModel> menus = thirdTabMenu.getMenus();
        int length = this.tabClasses.length;
        for (int i = 0; i < length; i++) {
            final View createTabView = createTabView(i);
            this.tabContainer.addView(createTabView);
            final int index = i;
            // A click counts as a user click only when the view is not the one performTabClick
            // marked, so programmatic clicks pass false.
            createTabView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    MainTabDelegate mainTabDelegate = MainTabDelegate.this;
                    mainTabDelegate.selectTab(view != mainTabDelegate.selectedTabView, index);
                }
            });
            Bundle bundle = null;
            // Tab i among 1 to 3 uses menus.get(i - 1). For example, with two menus, tabs 1 and 2
            // are configured and tab 3 is hidden.
            if (i == 1 || i == 2 || i == 3) {
                NewMenuModel newMenuModel = null;
                if (i == 1) {
                    if (ListUtils.size(menus) > 0) {
                        newMenuModel = menus.get(0);
                    }
                } else if (i == 2) {
                    if (ListUtils.size(menus) > 1) {
                        newMenuModel = menus.get(1);
                    }
                } else if (ListUtils.size(menus) > 2) {
                    newMenuModel = menus.get(2);
                }
                // A hidden tab still gets a TabSpec below, but clickTabAt and clickTabByUrl skip
                // it because it is not visible.
                if (newMenuModel == null) {
                    createTabView.setVisibility(View.GONE);
                } else {
                    int colorRes = R.color.selector_tab_third_title;
                    // The menu must have at least one item; that item's primary URL and title
                    // decide the tab's content.
                    final MenuItemModel menuItemModel = newMenuModel.items.get(0);
                    String gotoUrl = menuItemModel.primary.goto_url;
                    String title = menuItemModel.primary.title;
                    Logger.debug("第3tab", "gotoUrl: " + gotoUrl);
                    // The URL checks run in order: a fixed event-page URL, then an applet URL,
                    // then a URL containing the video scheme, then anything else as an online web
                    // page. clickTabByUrl repeats the same order.
                    if ("https://tabs.example/eventpage".equals(gotoUrl)) {
                        this.tabClasses[i] = BenefitsGoldFragment.class;
                        bundle = null;
                    } else if (SchemeHandler.getInstance().isAppletUrl(gotoUrl)) {
                        this.tabClasses[i] = WebUrlFragment.class;
                        WebUrlFragment webUrlFragment = new WebUrlFragment();
                        webUrlFragment.setUrl(gotoUrl);
                        // Storing the fragment up front makes selectTab treat this tab as an
                        // activity launch rather than a fragment switch.
                        this.tabFragments.put(Integer.valueOf(i), webUrlFragment);
                        bundle = null;
                    } else if (!TextUtils.isEmpty(gotoUrl) && gotoUrl.contains(SchemeHandler.videoScheme)) {
                        this.tabClasses[i] = TalroLiaFragment.class;
                        bundle = TalroLiaFragment.createArguments(gotoUrl);
                        // Only the video tab uses the second title color selector.
                        colorRes = R.color.selector_tab_third_title2;
                    } else {
                        this.tabClasses[i] = OnlineTabWebFragment.class;
                        bundle = NativeWebFragment.createArguments(gotoUrl, title, true);
                    }
                    ((ImageView) createTabView.findViewById(R.id.tab_item_img)).setImageDrawable(new TabIconDrawable(getActivity(), createTabView, newMenuModel));
                    // The selected-state title comes from the second item when there is one;
                    // otherwise the first item's title serves for both states.
                    String selectedTitle = newMenuModel.items.size() > 1 ? newMenuModel.items.get(1).primary.title : title;
                    TabWidgetTextView tabWidgetTextView = (TabWidgetTextView) createTabView.findViewById(R.id.tab_item_txt);
                    tabWidgetTextView.setTexts(title, selectedTitle);
                    tabWidgetTextView.setTextColor(ContextCompat.getColorStateList(getActivity(), colorRes));
                    updateBadge(newMenuModel, createTabView);
                    final NewMenuModel menuModel = newMenuModel;
                    // The key is the title resource string, and selectTab looks it up through
                    // getStringRes, so each tab's title must be distinct for the right action to
                    // run.
                    this.tabReadActions.put(context.getString(this.tabTitles[i]), new Runnable() {
                        @Override
                        public void run() {
                            // The first item is marked read only once, and only when it carries a
                            // secondary badge; the badge is then refreshed so it hides.
                            if (!menuItemModel.local_is_read && MenuItemChecks.hasSecondaryAt(menuModel, 0)) {
                                menuItemModel.local_is_read = true;
                                MainTabDelegate.this.updateBadge(menuModel, createTabView);
                            }
                        }
                    });
                }
            }
            TabSpec tabSpec = new TabSpec();
            tabSpec.fragmentClass = this.tabClasses[i];
            tabSpec.arguments = bundle;
            this.tabInfos.put(Integer.valueOf(i), tabSpec);
        }
        this.tabContainer.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.colorCccBg));
        View footView = findView(R.id.view_foot);
        this.bottomBar = footView;
        footView.setVisibility(View.VISIBLE);
        // Tab 0 is selected through performTabClick, so this counts as a programmatic selection
        // and no click count, guide or permission prompt follows.
        clickTabAt(0);
        Logger.debug("MainDelegate setCurrentTab", "MainDelegate initTabs");
    }

    public final void selectTab(boolean byUser, int tab) {
        TabSpec tabSpec = this.tabInfos.get(Integer.valueOf(tab));
        if (tabSpec == null) {
            return;
        }
        // An applet tab never becomes current, so the highlight stays on the current tab instead
        // of moving to it.
        int selectedTab = this.tabFragments.get(Integer.valueOf(tab)) instanceof WebUrlFragment ? this.currentTab : tab;
        for (int child = 0; child < this.tabContainer.getChildCount(); child++) {
            this.tabContainer.getChildAt(child).setSelected(child == selectedTab);
        }
        int previousTab = this.currentTab;
        // Reselecting the current tab only refreshes the highlight. Because applet tabs never set
        // currentTab, tapping one again relaunches its activity.
        if (tab == previousTab) {
            return;
        }
        Fragment previousFragment = this.tabFragments.get(Integer.valueOf(previousTab));
        Class tabClass = tabSpec.fragmentClass;
        Fragment targetFragment = this.tabFragments.get(Integer.valueOf(tab));
        // Mini-program tabs open in their own activity instead of switching fragments
        if (targetFragment instanceof WebUrlFragment) {
            getActivity().startActivityForResult(MinProgramWebActivity.createIntent(getActivity(), ((WebUrlFragment) targetFragment).getUrl()), 20009);
            return;
        }
        this.currentTab = tab;
        FragmentTransaction beginTransaction = this.mainActivity.getSupportFragmentManager().beginTransaction();
        if (targetFragment == null) {
            // The fragment is created lazily from the TabSpec on first selection; after that it is
            // only shown or hidden, so its state survives tab switches.
            targetFragment = Fragment.instantiate(this.mainActivity, tabSpec.fragmentClass.getName(), tabSpec.arguments);
            beginTransaction.add(R.id.layout_content, targetFragment);
            this.tabFragments.put(Integer.valueOf(tab), targetFragment);
        } else {
            beginTransaction.show(targetFragment);
        }
        if (previousFragment != null) {
            beginTransaction.hide(previousFragment);
        }
        // The commit goes through even if the activity state is already saved, so the change can
        // be lost when the activity is restored.
        beginTransaction.commitAllowingStateLoss();
        String stringRes = getStringRes(this.tabTitles[tab]);
        Logger.debug("Main", "onTabChanged: " + stringRes + ", tabClickTimes: " + this.tabClickTimes);
        // getStringRes resolves the same title resource that initTabs used as the key.
        Runnable runnable = this.tabReadActions.get(stringRes);
        if (runnable != null) {
            runnable.run();
        }
        // The location-permission check is requested at most once per delegate, on the first user
        // selection of a WifiTabFragment tab.
        if (WifiTabFragment.class.equals(tabClass) && byUser && !this.popupShown) {
            this.popupShown = true;
            this.mainActivity.checkLocationPermission(500L);
        }
        // The video tab gets a black status bar and an invisible foot view. Every other tab
        // restores the visible foot view and default colors, with a separate status bar color for
        // PlaceholderFragment.
        if (TalroLiaFragment.class.equals(tabClass)) {
            setStatusBarColor2(com.quamenia.wifipartner.R.color.black);
            this.bottomBar.setVisibility(View.INVISIBLE);
            this.tabContainer.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.colorWhite));
            this.mainActivity.getWindow().setNavigationBarColor(ContextCompat.getColor(getActivity(), R.color.colorWhite));
        } else {
            if (PlaceholderFragment.class.equals(tabClass)) {
                setStatusBarColor2(R.color.colorWhiteKK);
            } else {
                setStatusBarColor2(com.quamenia.wifipartner.R.color.colorPrimaryDark);
            }
            this.bottomBar.setVisibility(View.VISIBLE);
            this.tabContainer.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.colorCccBg));
            this.mainActivity.getWindow().setNavigationBarColor(ContextCompat.getColor(getActivity(), com.quamenia.wifipartner.R.color.white));
        }
        // Only user selections raise tabClickTimes, ask a Wi-Fi tab to check location permission
        // and may trigger the guide.
        if (byUser) {
            this.tabClickTimes++;
            if (targetFragment instanceof WifiTabFragment) {
                ((WifiTabFragment) targetFragment).checkLocationPermission();
            }
            maybeShowGuide();
        }
    }

    public final void performTabClick(View view) {
        // The view is marked so the click listener computes byUser as false; performClick runs
        // that listener synchronously.
        this.selectedTabView = view;
        view.performClick();
        // The mark is cleared on a later pass of the message loop, so a later real tap on the same
        // view counts as a user click.
        view.post(new Runnable() {
            @Override
            public void run() {
                MainTabDelegate.this.selectedTabView = null;
            }
        });
    }

    public void clickTabAt(int index) {
        if (index >= 0 && index < this.tabContainer.getChildCount()) {
            View childAt = this.tabContainer.getChildAt(index);
            // 0 is View.VISIBLE; a hidden tab or an out-of-range index does nothing.
            if (childAt.getVisibility() == 0) {
                performTabClick(childAt);
            }
        }
    }

    public void clickTabByUrl(String url) {
        Class tabClass;
        if ("https://tabs.example/eventpage".equals(url)) {
            tabClass = BenefitsGoldFragment.class;
        } else if (SchemeHandler.getInstance().isAppletUrl(url)) {
            tabClass = WebUrlFragment.class;
        } else if (!TextUtils.isEmpty(url) && url.contains(SchemeHandler.videoScheme)) {
            tabClass = TalroLiaFragment.class;
        } else {
            tabClass = OnlineTabWebFragment.class;
        }
        // The loop has no early exit, so every visible tab of the matching class is clicked; with
        // two online-web tabs, the later one ends up current.
        for (int i = 0; i < this.tabClasses.length; i++) {
            if (this.tabClasses[i] == tabClass && i >= 0 && i < this.tabContainer.getChildCount()) {
                View childAt = this.tabContainer.getChildAt(i);
                if (childAt.getVisibility() == 0) {
                    performTabClick(childAt);
                }
            }
        }
    }

    public void setMainActivity(MainActivity mainActivity) {
        this.mainActivity = mainActivity;
    }

    @Override
    public void initData() {
        super.initData();
    }

    @Override
    public void onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        this.rootView = layoutInflater.inflate(getLayoutId(), viewGroup, false);
        this.inflater = layoutInflater;
        this.insetsLayout = (MyScrimInsetsFrameLayout) findView(R.id.insetLayout);
    }

    @Override
    public void setStatusBarColor2(int colorRes) {
        // insetsLayout must already be set by onCreateView; the color resource is drawn as the
        // inset foreground.
        this.insetsLayout.setInsetForeground(ContextCompat.getDrawable(getActivity(), colorRes));
    }

    public void updateMineTabBadge(String tag) {
        // Only the mine-page tag has an effect; child 4 is the mine tab's view.
        if (!tag.equals("TAG_DISCOVER_PAGE") && tag.equals("TAG_MINE_PAGE")) {
            int msgUnread = getMsgUnreadCount();
            int fansUnread = WifiScanState.getInstance().failCount;
            int mineFuncUnread = WifiScanState.getInstance().timeoutCount;
            boolean shouldShowBindPhonePoint = BindPhonePointHelper.getInstance().shouldShowBindPhonePoint(getActivity());
            Logger.debug("首页红点", "msgUnreadNum: " + msgUnread + ", fansTabUnreadNum: " + fansUnread + ", mineFuncUnReadNum: " + mineFuncUnread + ", isShowUnBindPhone: " + shouldShowBindPhonePoint);
            // A pending bind-phone prompt shows the dot regardless of the counts. Otherwise the
            // dot shows when any of the three counts is non-zero.
            if (shouldShowBindPhonePoint) {
                this.tabContainer.getChildAt(4).findViewById(R.id.iv_new_msg).setVisibility(View.VISIBLE);
            } else if (msgUnread == 0 && mineFuncUnread == 0 && fansUnread == 0) {
                this.tabContainer.getChildAt(4).findViewById(R.id.iv_new_msg).setVisibility(View.GONE);
            } else {
                this.tabContainer.getChildAt(4).findViewById(R.id.iv_new_msg).setVisibility(View.VISIBLE);
            }
        }
    }

    public final int getMsgUnreadCount() {
        // Returns 0 unless the message-center pair exists and its second value is true.
        if (MineMenuManager.sHaveMsgCenterPair != null && MineMenuManager.sHaveMsgCenterPair.second) {
            String format = new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date());
            String msgCenterDate = PrefsHelper.getInstance().getPref("MSG_DATE", "MSGCLICK_DATE", "0");
            // Today's date is formatted as yyyyMMdd. When it matches the stored click date, the
            // real pending count is returned, which may be 0.
            if (format.equals(msgCenterDate)) {
                return DaoManager.getInstance().getMsgCenterRepo().countPendingDisplay();
            }
            if (DaoManager.getInstance().getMsgCenterRepo().countPendingDisplay() > 0) {
                return DaoManager.getInstance().getMsgCenterRepo().countPendingDisplay();
            }
            // Until the center has been clicked today, at least 1 is returned so the badge shows:
            // 3 pending gives 3, and none gives 1.
            return 1;
        }
        return 0;
    }

    public final boolean maybeShowGuide() {
        // The guide fires only on the user selection whose count equals the helper's index, and
        // only while the network is connected. For example, index 3 triggers on the third user
        // selection, since the count only grows.
        if (WakeFlashHelper.getInstance().getTabClickIndex() != this.tabClickTimes || !NetworkMonitor.getInstance(App.getInstance()).isConnected()) {
            return false;
        }
        WakeFlashHelper.getInstance().launchWakeFlash(getActivity());
        return true;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_main_tan_rever;
    }

    public final void updateBadge(NewMenuModel newMenuModel, View view) {
        boolean showText;
        // The first item's secondary badge decides the indicator; without one, neither dot nor
        // text shows.
        boolean hasSecondaryAt = MenuItemChecks.hasSecondaryAt(newMenuModel, 0);
        boolean showDot = true;
        if (hasSecondaryAt) {
            String style = newMenuModel.items.get(0).secondary.style;
            // A read item hides both the dot and the text.
            if (newMenuModel.items.get(0).local_is_read) {
                showDot = false;
                showText = false;
            } else if (!"RedDot".equals(style) && !"只有红点".equals(style)) {
                if ("TextOnRed".equals(style) || "红底文字".equals(style)) {
                    String title = newMenuModel.items.get(0).secondary.title;
                    ((TextView) view.findViewById(R.id.tv_badge)).setText(title);
                    showText = !TextUtils.isEmpty(title);
                } else {
                    showText = false;
                }
                showDot = false;
            } else {
                showText = false;
            }
        } else {
            showDot = false;
            showText = false;
        }
        // 0 and 4 are View.VISIBLE and View.INVISIBLE.
        view.findViewById(R.id.iv_new_msg).setVisibility(showDot ? 0 : 4);
        view.findViewById(R.id.tv_badge).setVisibility(showText ? 0 : 4);
    }
}
