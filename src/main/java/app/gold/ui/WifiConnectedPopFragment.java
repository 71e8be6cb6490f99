/*
 * Shows a pop-up with a close button, one action button and an optional feed ad. Arguments stored
 * by newInstance are read back in onCreate, and onViewCreated then binds and wires the views.
 * setupViews ends by loading the menu entries, which supply both the feed ad and a pool of close
 * ads. Pressing close picks one close-ad entry at random and opens a full-screen video or splash
 * screen for it, or simply finishes the host activity. menuLoader is handed back to AdManager in
 * onDestroy.
 */
package app.gold.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.quamenia.wifipartner.R;
import com.quamenia.wifipartner.activity.FullVideoTransitActivity;
import com.quamenia.wifipartner.activity.TranslucentForLoginActivity;
import com.quamenia.wifipartner.activity.WakeFlashActivity;
import com.dradera.basead.AdType;
import com.dradera.basead.bean.ZlAdSize;
import com.dradera.menuwrap.bean.MenuWrap;

import app.menu.SystemScenePopMenu;
import app.wake.WakeFlashHelper;
import app.ad.callback.MenuAdEventListener;
import app.menu.listener.adapter.MenuAdListenerAdapter;
import ad.menu.loader.AdManager;
import ad.menu.loader.MenuAdParams;
import ad.base.callback.DislikeListener;
import ad.base.entity.AdView;
import app.util2.ActivityUtils;
import app.util2.ListUtils;
import app.util2.Logger;
import app.umeng.UmengHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * Every exit path calls finishWithoutAnimation on getActivity(), so the fragment must be hosted by
 * an activity that may be finished.
 */
public class WifiConnectedPopFragment extends Fragment {

    public ViewGroup headerLayout;

    /**
     * Holds the feed ad; it is hidden when the ad is closed or disliked, while the pop-up itself
     * stays open.
     */
    public ViewGroup adContainer;
    public TextView speedTestButton;
    public ImageView closeButton;

    /**
     * Read from the arguments in onCreate; the value 1 selects the speed-test action, and any
     * other value selects the reconnect action.
     */
    public int netType;
    public String ssid;

    /**
     * Created in loadMenuWraps and passed to AdManager.release in onDestroy.
     */
    public SystemScenePopMenu menuLoader;
    public List<MenuWrap> menuWrapList;
    /**
     * Filled with the entries whose group title is closeAD, and drawn from by showRandomAd. It is
     * initialized here, so showRandomAd sees an empty list rather than null if loading never ran.
     */
    public List<MenuWrap> closeAdWraps = new ArrayList<>();

    /**
     * Used when the framework recreates the fragment, in which case the fields are refilled from
     * the saved arguments; callers should use newInstance.
     */
    public WifiConnectedPopFragment() {}
    /**
     * The keys written here must match the ones read in onCreate.
     */
    public static WifiConnectedPopFragment newInstance(int type, String ssid) {
        WifiConnectedPopFragment fragment = new WifiConnectedPopFragment();
        Bundle args = new Bundle();
        args.putInt("netType", type);
        args.putString("ssid", ssid);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requires creation through newInstance; getArguments returns null when no arguments were
        // set, and this line would then throw.
        netType = getArguments().getInt("netType");
        ssid = getArguments().getString("ssid");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.gold_fragment_wifi_connected_pop, container, false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        AdManager.getInstance().release(menuLoader);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // bindViews must run first, because setupViews attaches listeners to the fields it fills.
        bindViews(view);
        setupViews();
    }

    public final void bindViews(View root) {
        headerLayout = root.findViewById(R.id.header_layout);
        adContainer = root.findViewById(R.id.ad_container);
        speedTestButton = root.findViewById(R.id.speedTestButton);
        closeButton = root.findViewById(R.id.closeButton);
    }

    public final void finishWithoutAnimation() {
        getActivity().finish();
        // Passing 0 for both animations right after finish suppresses the activity's exit
        // transition.
        getActivity().overridePendingTransition(0, 0);
    }

    public final void setupViews() {
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UmengHelper.sendEventUsingAppContext("monitoring_window_click568", "WiFi连接监测弹窗关闭按钮");
                showRandomAd();
            }
        });

        // Both branches follow the same path: log the tap, start TranslucentForLoginActivity with
        // a type string, launch the wake flash, then finish the host. Finishing comes last so that
        // getActivity() is still usable for launchWakeFlash.
        if (netType == 1) {
            speedTestButton.setText("测试网速");
            speedTestButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    UmengHelper.sendEventUsingAppContext("monitoring_window_click568", "WiFi连接监测弹窗测速按钮");
                    Intent intent = TranslucentForLoginActivity.newTypeIntent("TYPE_WIFIMANAGER");

                    startActivity(intent);
                    WakeFlashHelper.getInstance().launchWakeFlash(getActivity());
                    finishWithoutAnimation();
                }
            });
        } else {
            speedTestButton.setText("重新连接WiFi");
            speedTestButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    UmengHelper.sendEventUsingAppContext("monitoring_window_click568", "WiFi连接监测弹窗重新连接WiFi");
                    Intent intent = TranslucentForLoginActivity.newTypeIntent("TYPE_WIFI");

                    startActivity(intent);
                    WakeFlashHelper.getInstance().launchWakeFlash(getActivity());
                    finishWithoutAnimation();
                }
            });
        }

        // Ad loading runs last, after all listeners are attached, so both buttons work even if the
        // ad never loads.
        loadMenuWraps();
    }

    public final void loadMenuWraps() {
        menuLoader = new SystemScenePopMenu(getActivity());
        menuWrapList = menuLoader.getMenuWrapList();

        MenuWrap feedMenuWrap = null;
        // Clearing first keeps repeated calls from piling up duplicate close-ad entries.
        closeAdWraps.clear();
        if (ListUtils.isNotEmpty(menuWrapList)) {
            for (MenuWrap menuWrap : menuWrapList) {
                // When several entries are titled feedAD, the last one wins; entries with any
                // other title are ignored.
                if ("feedAD".equals(menuWrap.newMenuModel.group_title)) {
                    feedMenuWrap = menuWrap;
                } else if ("closeAD".equals(menuWrap.newMenuModel.group_title)) {
                    closeAdWraps.add(menuWrap);
                }
            }
        }
        Logger.debug("WiFiConnectedPopHelper-F", "feedMenuWrap: " + feedMenuWrap);

        if (feedMenuWrap != null) {
            MenuAdParams.Builder paramsBuilder = new MenuAdParams.Builder(feedMenuWrap, getActivity());
            // The height is half the width; for example, a 340px dimension gives a 340 by 170 ad.
            int adWidth = getResources().getDimensionPixelSize(R.dimen.margin68);
            int adHeight = adWidth / 2;

            ZlAdSize adSize = new ZlAdSize(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                    adWidth, 0, adWidth, adHeight);
            paramsBuilder.setAdSize(adSize);
            AdManager.getInstance().loadAd(paramsBuilder.build(),
                    new MenuAdEventListener() {
                        @Override
                        public void onMenuAdLoaded(MenuWrap wrap, Object adData) {
                            Logger.debug("WiFiConnectedPopHelper-F", "load ad success");
                            // The load callback can arrive after the host activity is gone, and
                            // this check skips rendering in that case.
                            if (!ActivityUtils.isDestroyed(getActivity())) {
                                renderAd(wrap);
                            }
                        }

                        @Override
                        public void onMenuAdFailed(MenuWrap wrap,
                        int errorCode, String msg) {
                            // A failure is only logged; adContainer keeps its layout state and the
                            // pop-up still works.
                            Logger.debug("WiFiConnectedPopHelper-F", "load ad error: " + errorCode + ", " + msg);
                        }
                    });
        }
    }

    public final void renderAd(MenuWrap wrap) {
        // Rendering happens only if AdManager already holds an AdView for this wrap.
        AdView adView = AdManager.getInstance().getAdView(wrap);
        if (adView != null) {
            AdManager.getInstance().bindView(wrap, adContainer);
            AdManager.getInstance().bindView(wrap, adContainer);
            AdManager.getInstance().showAd(wrap, getActivity(), adContainer, adContainer, null, new MenuAdListenerAdapter() {
                @Override
                public void onAdClick(AdView adView) {
                    UmengHelper.sendEventUsingAppContext("monitoring_window_click568",
                            SystemScenePopMenu.getSystemPopName(1) + "广告位");
                }

                @Override
                public void onAdClose(AdView adView) {
                    adContainer.setVisibility(View.GONE);
                }

                @Override
                public void onAdShow(AdView adView) {
                }

                @Override
                public void onMenuRendered(MenuWrap menuWrap) {
                }
            });
            
            // Disliking hides the container and releases the wrap.
            adView.setDislikeListener(getActivity(), new DislikeListener() {
                @Override
                public void onDislikeItemClick(String reason) {
                    adContainer.setVisibility(View.GONE);
                    AdManager.getInstance().release(wrap);
                }
            });
        }
    }

    public final void showRandomAd() {
        MenuWrap targetWrap = null;
        if (ListUtils.isNotEmpty(closeAdWraps)) {
            // nextInt(size * 2) % size maps each index from two draws. With 3 entries, 0..5
            // becomes 0,1,2,0,1,2, so each entry has an equal chance.
            int index = new Random().nextInt(closeAdWraps.size() * 2) % closeAdWraps.size();
            targetWrap = closeAdWraps.get(index);

            AdType adType = targetWrap.getCurrentItemWrap().getAdType();
            if (adType != null && adType.type == AdType.Type.FULL_VIDEO) {
                startActivity(FullVideoTransitActivity.createIntent(getActivity(),
                        targetWrap.newMenuModel.items.get(0).primary.goto_url));
                finishWithoutAnimation();
            } else if (adType != null && adType.type == AdType.Type.SPLASH) {
                // The chosen entry is handed over through a static field, which must be set before
                // WakeFlashActivity starts.
                WakeFlashActivity.pendingMenu = targetWrap;
                startActivity(new Intent(getActivity(), WakeFlashActivity.class));
                finishWithoutAnimation();
            } else {
                // A null or any other ad type just closes the pop-up without showing an ad.
                finishWithoutAnimation();
            }
        } else {
            finishWithoutAnimation();
        }
    }
}
