/*
 * Signal boosting page that walks a step indicator and a wave view through eight optimization
 * items, then reveals a menu list and an optional ad card. onCreateView builds the menu
 * repository, initData resolves the views, and initMenuList fills the RecyclerView through a
 * BoostMenuDelegate using createDelegate's type mapping. advanceStep is driven with odd stage
 * numbers in order. The fields state, step, signalMin and signalLevel are shared between
 * advanceStep and its delayed completion. bindMenuItem replaces menuContainer's content with a
 * single ad card from AdManager.
 */
package app.home.tabs;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.quamenia.wifipartner.App;
import com.quamenia.wifipartner.R;
import com.quamenia.wifipartner.connection.views.SignalItemView;
import com.quamenia.wifipartner.connection.views.SignalWaveView;
import com.quamenia.wifipartner.enums.EnumSignalItem;
import com.dradera.basead.AdPlatform;
import com.dradera.menu.model.NewMenuModel;
import com.dradera.menuwrap.bean.MenuWrap;
import com.dradera.menuwrap.core.base.MenuMapping;

import app.base.widget.MultiTypeSupport;
import app.base3.BasePage;
import app.image.load.ImageOptions;
import app.menu.SignalMenuManager;
import app.util3.AdPlatformIcons;
import app.wifi.adapter.BoostMenuDelegate;
import ad.menu.loader.AdManager;
import app.menu.listener.adapter.MenuAdListenerAdapter;
import app.ad.base.event.AdEventBase;
import ad.base.entity.AdView;

import java.util.ArrayList;

public class SignalOptimizeFragment extends BasePage {

    public RecyclerView menuList;
    public SignalWaveView signalWave;
    public SignalItemView signalItem;
    public TextView titleView;
    public ViewGroup menuContainer;
    /**
     * While state is 3, its initial value, advanceStep ignores every call; the completion runnable
     * sets it to 2.
     */
    public int state = 3;
    public int signalLevel = 0;

    /**
     * Last accepted stage, starting at 0 and moving through 1, 3, 5, 7, 9, 11 and 13.
     */
    public int step;
    /**
     * signalMin and signalLevel are passed to showBoostedHint when the sequence completes.
     */
    public int signalMin;
    public int signalMax;

    public BoostMenuDelegate menuAdapter;
    public SignalMenuManager menuRepository;

    @Override
    public void onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Built here, so initMenuList, which reads its menus from this repository, must run after
        // onCreateView.
        menuRepository = new SignalMenuManager(App.appContext);

    }

    public MultiTypeSupport<NewMenuModel> createDelegate() {
        MultiTypeSupport<NewMenuModel> toggle = new MultiTypeSupport<NewMenuModel>() {
            @Override
            public int getItemType(int position, NewMenuModel modelHolder) {
                // The view type comes straight from the model's local_item_type field.
                return modelHolder.local_item_type;
            }

            @Override
            public int getLayoutId(int viewType) {
                // Type 0 gets the item_wifi_menu layout; every other value, including negatives,
                // falls to item_wifi_menu_item.
                switch (viewType) {
                    case 0:
                        return R.layout.item_wifi_menu;
                    default:
                        return R.layout.item_wifi_menu_item;
                }

            }
        };
        return toggle;
    }

    @Override
    public void initData() {
        super.initData();
        // These lookups back initMenuList, advanceStep and bindMenuItem, so those need initData to
        // have run first.
        menuList = findView(R.id.recycler_menu);
        signalWave = (SignalWaveView) findView(R.id.signal_view);
        signalItem = findView(R.id.signalitemview);
        titleView = findView(R.id.title);
        menuContainer = findView(R.id.ll_menu);
        menuList.setFocusable(false);

    }


    @Override
    public int getLayoutId() {
        return R.layout.boost_fragment;
    }

    /**
     * 初始化菜单列表
     */
    public void initMenuList() {
        // Needs menuRepository from onCreateView and menuList from initData; each call builds a
        // fresh adapter that replaces the previous one.
        ArrayList<NewMenuModel> list = menuRepository.getMenus();
        menuAdapter = new BoostMenuDelegate(getActivity(), createDelegate());
        menuList.setLayoutManager(new LinearLayoutManager(getActivity()));
        menuList.setAdapter(menuAdapter);
        menuAdapter.addItems(list);
    }


    /**
     * 往前进一步
     */
    public void advanceStep(int stage) {
        if (3 == state) {
            return;
        }

        // Each case runs only when step holds the previous stage, so skipped or repeated stages
        // are ignored. For example, with step 0 a call with 3 does nothing, while a call with 1
        // and then one with 3 moves the counter to 3/8.
        switch (stage) {
            case 1:
                if (0 == step) {
                    step = 1;
                    // The item just finished is drawn as a result and the next item as the active
                    // step.
                    signalItem.setResultView(EnumSignalItem.ONE.value);
                    signalItem.setStepView(EnumSignalItem.TWO.value);
                    signalWave.setSignalStatus("优化项 : 2/8");
                }
                break;
            case 3:
                if (1 == step) {
                    step = 3;
                    signalItem.setResultView(EnumSignalItem.TWO.value);
                    signalItem.setStepView(EnumSignalItem.THREE.value);
                    signalWave.setSignalStatus("优化项 : 3/8");
                }
                break;
            case 5:
                if (3 == step) {
                    step = 5;
                    signalItem.setResultView(EnumSignalItem.THREE.value);
                    signalItem.setStepView(EnumSignalItem.FOUR.value);
                    signalWave.setSignalStatus("优化项 : 4/8");
                }
                break;
            case 7:
                if (5 == step) {
                    step = 7;
                    signalItem.setResultView(EnumSignalItem.FOUR.value);
                    signalItem.setStepView(EnumSignalItem.FIVE.value);
                    signalWave.setSignalStatus("优化项 : 5/8");
                }
                break;
            case 9:
                if (7 == step) {
                    step = 9;
                    signalItem.setResultView(EnumSignalItem.FIVE.value);
                    signalItem.setStepView(EnumSignalItem.SIX.value);
                    signalWave.setSignalStatus("优化项 : 6/8");
                }
                break;
            case 11:
                if (9 == step) {
                    step = 11;
                    signalItem.setResultView(EnumSignalItem.SIX.value);
                    signalItem.setStepView(EnumSignalItem.SEVEN.value);
                    signalWave.setSignalStatus("优化项 : 7/8");
                }
                break;
            case 13:
                if (11 == step) {
                    step = 13;
                    signalItem.setResultView(EnumSignalItem.SEVEN.value);
                    // No new step view is set at this stage; the counter reaches 8/8 and the item
                    // list is refreshed.
                    signalWave.setSignalStatus("优化项 : 8/8");
                    signalItem.updateList();
                }
                break;
            case 15:
                if (13 == step) {
                    // new Handler() binds to the calling thread's Looper, so this stage must be
                    // called from a thread that has one, such as the main thread; the completion
                    // runs 500 ms later on that thread.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // Switching state to 2 makes advanceStep ignore further stages, and
                            // the shared App.signalOptimized flag records completion.
                            state = 2;
                            App.signalOptimized = true;
                            signalWave.showBoostedHint(signalMin, signalLevel);
                            // The menu list takes the place of the step view, and the wave becomes
                            // clickable only at this point.
                            menuList.setVisibility(View.VISIBLE);
                            signalItem.setVisibility(View.GONE);
                            signalWave.setClickEnable(true);
                        }
                    }, 500);
                }
                break;
        }

    }


    public void bindMenuItem(MenuWrap menuWrap) {
        // Returns without touching the container when the wrap is null or AdManager has no ad for
        // it, so any previous card stays.
        if (menuWrap == null) return;

        if (!AdManager.getInstance().hasAd(menuWrap)) {
            return;
        }
        final AdEventBase adEventBase = AdManager.getInstance().getAdView(menuWrap);
        ViewGroup rootView = null;
        // Cleared first, so the container holds at most one ad card.
        menuContainer.removeAllViews();
        // Ads from the gdt platform use item_ad_gdt_content2; any other platform, or no ad event
        // at all, uses item_ad_content_home_new.
        if (adEventBase == null || !AdPlatform.gdt.name().equals(adEventBase.getPlatform())) {
            // Inflated with the container as parent but not attached, so its layout params resolve
            // and the addView call below adds it exactly once.
            rootView = (ViewGroup) LayoutInflater.from(getActivity()).inflate(R.layout.item_ad_content_home_new, menuContainer, false);
        } else {
            rootView = (ViewGroup) LayoutInflater.from(getActivity()).inflate(R.layout.item_ad_gdt_content2, menuContainer, false);
        }
        menuContainer.addView(rootView);
        TextView title = rootView.findViewById(R.id.tv_title);
        ImageView adImage = rootView.findViewById(R.id.iv_ad_image);
        ViewGroup adLayer = rootView.findViewById(R.id.adLayer);
        adLayer.setVisibility(View.VISIBLE);
        ImageView adIcon = rootView.findViewById(R.id.iv_app_icon);
        ImageView adPlatform = rootView.findViewById(R.id.adPlatform_logo);
        final ViewGroup finalRootView = rootView;
        // The card stays hidden until Glide delivers the main image bitmap; the callback below is
        // the only place it is made visible.
        finalRootView.setVisibility(View.GONE);
        MenuMapping menuMapping = menuWrap.getMenuMapping();
        // The cast requires the host activity to be a FragmentActivity, and Glide.with ties the
        // request to that activity's lifecycle.
        com.bumptech.glide.Glide.with((FragmentActivity) getActivity()).asBitmap().load(menuMapping.getImageUrl(menuWrap)).into(new com.bumptech.glide.request.target.SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, com.bumptech.glide.request.transition.Transition<? super Bitmap> glideAnimation) {
                // Once the bitmap is set, the card is registered with AdManager and the ad is
                // shown on it.
                finalRootView.setVisibility(View.VISIBLE);
                adImage.setImageBitmap(resource);
                AdManager.getInstance().bindView(menuWrap, finalRootView);
                AdManager.getInstance().showAd(menuWrap, getActivity(), finalRootView, adLayer, null, new MenuAdListenerAdapter() {

                    @Override
                    public void onAdShow(AdView adView) {

                    }

                    @Override
                    public void onAdClick(AdView adView) {

                    }

                    @Override
                    public void onMenuRendered(MenuWrap wrap) {

                    }
                });
            }
        });
        title.setText(menuMapping.getTitle(menuWrap));
        // The app icon is hidden when the wrap has no icon URL; otherwise it is loaded with
        // corners rounded by panel_buttom_small_radius.
        if (TextUtils.isEmpty(menuMapping.getIconUrl(menuWrap))) {
            adIcon.setVisibility(View.GONE);
        } else {
            adIcon.setVisibility(View.VISIBLE);
            int cornerRadius = getActivity().getResources().getDimensionPixelSize(R.dimen.panel_buttom_small_radius);
            ImageOptions options = new ImageOptions(cornerRadius);
            app.image.load.ImageLoader.display(menuMapping.getIconUrl(menuWrap), adIcon, options);
        }
        AdPlatformIcons.setPlatformIcon(adPlatform, menuWrap);
        AdManager.getInstance().bindView(menuWrap, finalRootView);

        AdManager.getInstance().showAd(menuWrap, getActivity(), finalRootView, adLayer, null, new MenuAdListenerAdapter() {

            @Override
            public void onAdShow(AdView adView) {

            }

            @Override
            public void onAdClick(AdView adView) {

            }

            @Override
            public void onMenuRendered(MenuWrap wrap) {

            }
        });
    }

}
