/*
 * Shows the sign-in reward prompt with a normal and an advanced sign-in button, a banner ad from
 * the first newcomer menu entry, and a close button that appears after 5 seconds. When the menu
 * has a second entry, either button starts its reward video for the coin in the sign state, using
 * request code 100 for normal and 101 for advanced, and only a RESULT_OK return then moves the
 * host on. Without a second entry the button moves the host on at once. Normal leads the host
 * dialog activity to showSignReward and advanced to showMysteryPacket.
 */
package app.gold.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.quamenia.wifipartner.R;
import com.quamenia.wifipartner.activity.NewUserPacketsDialogActivity;
import com.quamenia.wifipartner.activity.RewardVideoTransitActivity;
import com.quamenia.wifipartner.usu.model.VideoSignStateModel;
import com.dradera.basead.bean.ZlAdSize;
import com.dradera.menuwrap.bean.MenuWrap;

import ad.base.callback.DislikeListener;
import ad.base.entity.AdView;
import app.util2.ActivityUtils;
import app.util2.ListUtils;
import app.util2.Logger;
import app.ad.callback.MenuAdEventListener;
import app.menu.listener.adapter.MenuAdListenerAdapter;
import ad.menu.loader.AdManager;
import ad.menu.loader.MenuAdParams;
import app.umeng.UmengHelper;
import app.base2.BaseFragment;
import app.base3.AboutPage;
import app.menu.NewcomerAwardMenu;
import app.util3.TextSpanUtil;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.List;

public class SignInRewardFragment extends BaseFragment<AboutPage> {

    /**
     * Read in onCreate; its coin, cast to int, is passed to the reward video intent.
     */
    private VideoSignStateModel signStateModel;

    private NewcomerAwardMenu menuWrapHelper;
    /**
     * Unfiltered list from the menu helper: index 0 feeds the banner ad and index 1, when present,
     * the reward video.
     */
    private List<MenuWrap> menuWraps;

    private FrameLayout adContainer;
    private ViewGroup normalSignButton;
    private ViewGroup advancedSignButton;
    private TextView titleText;
    private ImageView closeButton;

    /**
     * Stores the sign state under the key onCreate reads back.
     */
    public static SignInRewardFragment newInstance(VideoSignStateModel model) {
        SignInRewardFragment f = new SignInRewardFragment();
        Bundle args = new Bundle();
        f.setArguments(args);
        args.putSerializable("VideoSignStateModel", model);
        return f;
    }

    @Override
    public Class<AboutPage> getDelegateClass() {
        return AboutPage.class;
    }

    private void initViews(View v) {
        adContainer = v.findViewById(R.id.ad_container_view);
        normalSignButton = v.findViewById(R.id.button_layout_normal);
        advancedSignButton = v.findViewById(R.id.button_layout_advanced);
        closeButton = v.findViewById(R.id.close_toggle_button);
        titleText = v.findViewById(R.id.sign_title_text);
    }

    private void setupView() {
        DecimalFormat formater = new DecimalFormat("0.00");
        formater.setRoundingMode(RoundingMode.FLOOR);

        normalSignButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UmengHelper.sendEventUsingAppContext("newwelfare_guide_click571", "签到红包-普通签到");
                UmengHelper.sendEventUsingAppContext("Signin_award_click586", "普通签到");
                // 100 and 101 tell the two buttons apart both here and in onActivityResult.
                handleSignClick(100);
            }
        });
        advancedSignButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UmengHelper.sendEventUsingAppContext("newwelfare_guide_click571", "签到红包-高级签到");
                UmengHelper.sendEventUsingAppContext("Signin_award_click586", "高级签到");
                handleSignClick(101);
            }
        });
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Calling overridePendingTransition(0, 0) right after finish removes the exit
                // animation.
                getActivity().finish();
                getActivity().overridePendingTransition(0, 0);
                UmengHelper.sendEventUsingAppContext("newwelfare_guide_click571", "签到红包-关闭按钮");
            }
        });
        // Posted on the close button so onDestroy can remove it from the same view.
        closeButton.postDelayed(showCloseButtonTask, 5000);

        titleText.setText("签到满7天最高可领");
        // The amount is appended in the theme red colour between two plain parts of the title.
        TextSpanUtil.appendColoredText(titleText, "88元",
                ContextCompat.getColor(getActivity(), R.color.themeRedColor),
                0);
        titleText.append("现金红包可微信提现");
    }

    private void loadMenuWraps() {
        menuWrapHelper = new NewcomerAwardMenu(getActivity());
        menuWraps = menuWrapHelper.getMenuWrapList();
        // Nothing is loaded when the list is empty; otherwise the ad uses the first entry.
        if (ListUtils.isNotEmpty(menuWraps)) {
            MenuWrap wrap = menuWraps.get(0);
            MenuAdParams.Builder builder = new MenuAdParams.Builder(wrap, getActivity());
            // Ad width is the screen width minus both side margins, and the height is half of
            // that, e.g. 1080 - 48 - 48 = 984 px wide and 492 px high.
            int width = getResources().getDisplayMetrics().widthPixels - getResources().getDimensionPixelSize(R.dimen.sign_menuwrap_margin_start) - getResources().getDimensionPixelSize(R.dimen.sign_menuwrap_margin_end);
            int height = width / 2;
            builder.setAdSize(new ZlAdSize(-1, -2, width, 0, width, height));
            AdManager.getInstance().loadAd(builder.build(), new MenuAdEventListener() {
                @Override
                public void onMenuAdLoaded(MenuWrap wrap, Object tag) {
                    Logger.debug("NewUserPackets", "load ad success");
                    // Shows the ad only if the host activity is still alive when the load
                    // finishes.
                    if (!ActivityUtils.isDestroyed(getActivity())) {
                        showAd(wrap);
                    }
                }

                @Override
                public void onMenuAdFailed(MenuWrap menuWrap, int errorCode, String message) {
                    // A failed load is only logged; the container is left empty.
                    Logger.debug("NewUserPackets", "load ad error: " + errorCode + ", " + message);
                }
            });
        }
    }

    private void handleSignClick(int requestCode) {
        // With a second menu entry the reward video is played before signing in
        if (ListUtils.size(menuWraps) > 1) {
            // The video link comes from the first item of the second entry, so that entry needs at
            // least one item.
            String videoUrl = menuWraps.get(1).newMenuModel.items.get(0).primary.goto_url;
            Intent intent = RewardVideoTransitActivity.newExtraGoldIntent(getActivity(), videoUrl, (int) signStateModel.getCoin());
            startActivityForResult(intent, requestCode);
            // Suppresses the opening transition for the video screen.
            getActivity().overridePendingTransition(0, 0);
        } else if (requestCode == 100) {
            confirmParentDialog();
        } else if (requestCode == 101) {
            closeParentDialog();
        }
    }

    private void showAd(MenuWrap wrap) {
        // Without an AdView for the wrap, nothing is bound or shown; closing or disliking the ad
        // hides the container, and a dislike also releases the wrap's ad.
        AdView adView = AdManager.getInstance().getAdView(wrap);
        if (adView != null) {
            AdManager.getInstance().bindView(wrap, adContainer);
            AdManager.getInstance().bindView(wrap, adContainer);
            AdManager.getInstance().showAd(wrap, getActivity(), adContainer, adContainer,
                    null, new MenuAdListenerAdapter() {
                        @Override
                        public void onAdShow(AdView adView) {
                        }

                        @Override
                        public void onAdClick(AdView adView) {
                            UmengHelper.sendEventUsingAppContext("newwelfare_guide_click571", "签到红包-广告位");
                        }

                        @Override
                        public void onAdClose(AdView adView) {
                            adContainer.setVisibility(View.GONE);
                        }

                        @Override
                        public void onMenuRendered(MenuWrap wrap) {

                        }
                    });
            adView.setDislikeListener(getActivity(), new DislikeListener() {
                @Override
                public void onDislikeItemClick(String reason) {
                    adContainer.setVisibility(View.GONE);
                    AdManager.getInstance().release(wrap);
                }
            });
        }
    }

    /**
     * Moves the host to its mystery packet step; does nothing for any other host activity.
     */
    private void closeParentDialog() {
        FragmentActivity activity = getActivity();
        if (activity instanceof NewUserPacketsDialogActivity) {
            ((NewUserPacketsDialogActivity) activity).showMysteryPacket();
        }
    }

    /**
     * Moves the host to its sign reward step; does nothing for any other host activity.
     */
    private void confirmParentDialog() {
        FragmentActivity activity = getActivity();
        if (activity instanceof NewUserPacketsDialogActivity) {
            ((NewUserPacketsDialogActivity) activity).showSignReward();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK advances the host; any other result leaves this prompt open so the user
        // can choose again.
        if (requestCode == 100) {
            if (resultCode == Activity.RESULT_OK) {
                confirmParentDialog();
            }
        } else if (requestCode == 101) {
            if (resultCode == Activity.RESULT_OK) {
                closeParentDialog();
            }
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requires creation through newInstance, since the arguments bundle supplies the model.
        signStateModel = (VideoSignStateModel) getArguments().getSerializable("VideoSignStateModel");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes the pending close-button reveal and releases the helper's ads.
        closeButton.removeCallbacks(showCloseButtonTask);
        if (menuWrapHelper != null) {
            AdManager.getInstance().release(menuWrapHelper);
        }
    }

    private Runnable showCloseButtonTask = new Runnable() {
        @Override
        public void run() {
            closeButton.setVisibility(View.VISIBLE);
        }
    };

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Views must be found before setupView wires their listeners.
        initViews(view);
        setupView();
        loadMenuWraps();
    }
}
