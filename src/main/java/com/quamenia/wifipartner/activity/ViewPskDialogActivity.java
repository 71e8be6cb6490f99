/*
 * Shows a dialog-style screen for the current Wi-Fi network's password. It takes the SSID from the
 * JSON "extra" in the launch intent, or from the device when that is empty. From the
 * PasswordViewMenu entries it picks one entry each for group titles "1", "2" and "3", and reads
 * the logon and waibi thresholds from the primary entry's goto_url. When both thresholds are
 * nonzero, checkSignAndShowVideo combines sign-in state and coin data, cached or fetched. It then
 * shows the tutorial layout if either threshold is met and the menu layout if not; otherwise the
 * tutorial shows at once. A failed fetch reveals the loading layout, and tapping it reruns
 * loadMenuState, so initViews must run first.
 */
package com.quamenia.wifipartner.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.gson.Gson;
import com.quamenia.wifipartner.R;
import com.quamenia.wifipartner.model.ApiModel;
import com.quamenia.wifipartner.usu.model.UserAllSignStateModel;
import com.quamenia.wifipartner.usu.model.VideoSignStateModel;
import com.quamenia.wifipartner.usu.model.WiFiGoldModel;
import com.dradera.menuwrap.bean.MenuWrap;

import app.util2.ListUtils;
import app.util2.Logger;
import app.util2.ObjectUtil;
import app.wifi.util.WifiUtils;
import app.base.BaseActivity;
import app.util3.AppUtil;
import app.util3.SchemeHandler;
import app.base3.UpdatePage;
import app.toast.ToastUtil;
import app.menu.PasswordViewMenu;
import app.umeng.UmengHelper;

import io.reactivex.Observable;
import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.util.List;

public class ViewPskDialogActivity extends BaseActivity<UpdatePage> {
    public PasswordViewMenu menuLoader;

    public String ssid;
    public MenuWrap primaryMenu;
    public MenuWrap secondaryMenu;
    public MenuWrap tertiaryMenu;
    public TextView ssidText;
    /**
     * Threshold compared against the consecutive-day count from the video sign data; if it or
     * waibiState is 0, the screen goes straight to the tutorial without any network call.
     */
    public int logonState;
    /**
     * Threshold compared against the coin total from WiFiGoldModel in checkSignAndShowVideo.
     */
    public int waibiState;

    public ViewGroup mainLayout;
    public ViewGroup tutorialLayout;

    public TextView leftButton;
    public TextView rightButton;
    public TextView titleText;
    public TextView tutorialButton;

    public ViewGroup loadingLayout;
    public ProgressBar progressBar;

    public final void loadMenuState() {
        // An SSID passed in through the intent takes precedence; the device is queried only when
        // none was supplied or it was empty.
        if (TextUtils.isEmpty(ssid)) {
            ssid = WifiUtils.getCurrentSsid(getApplicationContext());
        }
        String displaySsid = ssid;
        // This placeholder value is displayed as a blank label instead of being shown literally.
        if ("<unknown ssid>".equals(displaySsid)) {
            displaySsid = "";
        }
        ssidText.setText(displaySsid);
        menuLoader = new PasswordViewMenu(getActivity());
        List<MenuWrap> menuWraps = menuLoader.getMenuWrapList();
        if (ListUtils.isNotEmpty(menuWraps)) {
            // Each slot takes the first entry whose group_title matches, and continue keeps one
            // entry from filling two slots. For titles "2", "1", "2", secondary gets the first
            // entry, primary the second, and the third is ignored. On a retry the earlier picks
            // stay, because slots are only filled while null.
            for (MenuWrap menuWrap : menuWraps) {
                if (this.primaryMenu == null && "1".equals(menuWrap.newMenuModel.group_title)) {
                    this.primaryMenu = menuWrap;
                    continue;
                }

                if (this.secondaryMenu == null && "2".equals(menuWrap.newMenuModel.group_title)) {
                    this.secondaryMenu = menuWrap;
                    continue;
                }

                if (this.tertiaryMenu == null && "3".equals(menuWrap.newMenuModel.group_title)) {
                    this.tertiaryMenu = menuWrap;
                }
            }
        }
        // Only the primary entry's first item is read. A goto_url ending in "?logon=3&waibi=500"
        // yields logonState 3 and waibiState 500. If parsing throws, the fields keep their
        // previous values.
        if (primaryMenu != null && !TextUtils.isEmpty(primaryMenu.newMenuModel.items.get(0).primary.goto_url)) {
            String uri = primaryMenu.newMenuModel.items.get(0).primary.goto_url;
            try {
                Uri uri1 = Uri.parse(uri);
                this.logonState = ObjectUtil.parseInt(uri1.getQueryParameter("logon"));
                this.waibiState = ObjectUtil.parseInt(uri1.getQueryParameter("waibi"));
            } catch (Exception e) {
            }
        }

        Logger.log("ViewPskDialogActivity", "logon: " + this.logonState + ", waibi: " + this.waibiState);
        // Both thresholds must be nonzero to check progress; a single zero skips straight to the
        // tutorial.
        if (this.logonState != 0 && this.waibiState != 0) {
            checkSignAndShowVideo();
        } else {
            showTutorialLayout();
        }
    }

    public final void initViews() {
        progressBar = findViewById(R.id.progressBar);

        mainLayout = findViewById(R.id.main_layout);
        leftButton = findViewById(R.id.btn_1);
        rightButton = findViewById(R.id.btn_2);
        titleText = findViewById(R.id.textView_logon_title);
        tutorialLayout = findViewById(R.id.tutorial_layout);
        ssidText = findViewById(R.id.textView_ssid);
        tutorialButton = findViewById(R.id.btn_tutorial);
        loadingLayout = findViewById(R.id.loading_layout);

        // Everything starts hidden, and loadMenuState or the error handler decides which layout
        // becomes visible.
        progressBar.setVisibility(View.GONE);

        mainLayout.setVisibility(View.GONE);
        tutorialLayout.setVisibility(View.GONE);
        loadingLayout.setVisibility(View.GONE);

        // The loading layout is only made visible by the fetch error handler, so it acts as a
        // retry button that reruns the whole menu and threshold evaluation.
        loadingLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadMenuState();
            }
        });
    }

    public final void checkSignAndShowVideo() {
        // The progress bar stays visible until showTutorialLayout, showMenuLayout or the error
        // consumer hides it.
        progressBar.setVisibility(View.VISIBLE);
        final Observable<UserAllSignStateModel> observable_1;

        // The static cached model is reused only if it already holds video sign data; otherwise
        // the sign state is requested from the API.
        if (UserAllSignStateModel.sUserAllSignStateModel != null && UserAllSignStateModel.sUserAllSignStateModel.getVideoSign() != null) {
            observable_1 = Observable.just(UserAllSignStateModel.sUserAllSignStateModel);
        } else {
            observable_1 = AppUtil.getDataManager().getApi().getUserAllSignState()
                    .map(new Function<ApiModel<UserAllSignStateModel>, UserAllSignStateModel>() {
                        @Override
                        public UserAllSignStateModel apply(ApiModel<UserAllSignStateModel> userAllSignStateModelApiModel) throws Exception {
                            return userAllSignStateModelApiModel.data;
                        }
                    })
                    .doOnNext(new Consumer<UserAllSignStateModel>() {
                        @Override
                        public void accept(UserAllSignStateModel userAllSignStateModel) throws Exception {
                            // A response without video sign data is turned into an error, so zip
                            // routes to the error consumer and the retry layout instead of failing
                            // later in the BiFunction.
                            if (userAllSignStateModel.getVideoSign() == null) {
                                throw new RuntimeException("");
                            }
                        }
                    });
        }

        final Observable<WiFiGoldModel> observable_2;
        // Cached coin data is reused when present; otherwise it is fetched and unwrapped from
        // ApiModel.data.
        if (WiFiGoldModel.sWiFiGoldModel != null) {
            observable_2 = Observable.just(WiFiGoldModel.sWiFiGoldModel);
        } else {
            observable_2 = getDefaultModel().getApi().getWiFiGold()
                    .map(new Function<ApiModel<WiFiGoldModel>, WiFiGoldModel>() {
                        @Override
                        public WiFiGoldModel apply(ApiModel<WiFiGoldModel> wiFiGoldModelApiModel) throws Exception {
                            return wiFiGoldModelApiModel.data;
                        }
                    });
        }

        // Zip waits for both values and yields true if either threshold is met. With logon 3 and
        // waibi 500, coin 200 plus 3 days gives true, so the tutorial shows. Coin 200 plus 2 days
        // gives false, so the menu shows.
        addDisposable(Observable.zip(observable_1, observable_2, new BiFunction<UserAllSignStateModel, WiFiGoldModel, Boolean>() {
            @Override
            public Boolean apply(UserAllSignStateModel userAllSignStateModel, WiFiGoldModel wiFiGoldModel) throws Exception {

                VideoSignStateModel video = userAllSignStateModel.getVideoSign();
                Logger.log("ViewPskDialogActivity", "coin: " + wiFiGoldModel.getCoin() + ", Continue_day: " + video.getContinue_day());
                return wiFiGoldModel.getCoin() >= getWaibiState() || video.getContinue_day() >= getLogonState();
            }
        }).subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean enableWaibi) throws Exception {
                if (enableWaibi) {
                    showTutorial();
                } else {
                    showMenu();
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                // On any error from either source, the progress bar is hidden and the loading
                // layout becomes visible as the retry target.
                Logger.log("ViewPskDialogActivity", "pullUserSignStateData error: " + throwable);
                getLoadingBar().setVisibility(View.GONE);
                ToastUtil.showToast("");
                getLoadingLayout().setVisibility(View.VISIBLE);
            }
        }));
    }

    /**
     * Opening the tutorial target starts ViewPskActivity but does not finish this screen, unlike
     * the menu buttons.
     */
    public final void showTutorialLayout() {
        UmengHelper.sendEventUsingAppContext("password_view_show581", "密码查看教程");
        mainLayout.setVisibility(View.GONE);
        tutorialLayout.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);
        loadingLayout.setVisibility(View.GONE);
        tutorialButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = ViewPskActivity.newIntent(getActivity());
                startActivity(intent);
                UmengHelper.sendEventUsingAppContext("password_view_click581", "扫一扫查看密码");
            }
        });
    }

    /**
     * Fills the title from the primary entry and the two buttons from the secondary and tertiary
     * entries. Each button hands its goto_url to SchemeHandler, then finishes this activity and
     * logs the button text as an analytics event.
     */
    public final void showMenuLayout() {
        UmengHelper.sendEventUsingAppContext("password_view_show581", "");
        mainLayout.setVisibility(View.VISIBLE);
        tutorialLayout.setVisibility(View.GONE);
        progressBar.setVisibility(View.GONE);
        loadingLayout.setVisibility(View.GONE);

        if (primaryMenu != null) {
            String title = primaryMenu.newMenuModel.items.get(0).primary.title;
            if (!TextUtils.isEmpty(title)) {
                title = title.replace("", "\n");
            }
            titleText.setText(title);
            Logger.log("ViewPskDialogActivity", "" + primaryMenu.newMenuModel.items.get(0).primary.title);
        }

        // Without a secondary entry, the left button still shows and stays clickable, with empty
        // text and a null URL.
        String btnText_1 = null;
        String gotoUrl = null;

        if (secondaryMenu != null) {
            btnText_1 = secondaryMenu.newMenuModel.items.get(0).primary.title;
            gotoUrl = secondaryMenu.newMenuModel.items.get(0).primary.goto_url;
        }

        if (TextUtils.isEmpty(btnText_1)) {
            btnText_1 = "";
        }

        leftButton.setText(btnText_1);
        // The URL is passed in through setGotoUrl because the local gotoUrl is reassigned above
        // and so cannot be captured by the anonymous class.
        leftButton.setOnClickListener(new View.OnClickListener() {
            String gotoUrl;

            @Override
            public void onClick(View v) {
                SchemeHandler.getInstance().interceptClick(getActivity(), gotoUrl, null);
                finish();
                UmengHelper.sendEventUsingAppContext("password_view_click581", getLeftButton().getText() + "");
            }

            View.OnClickListener setGotoUrl(String gotoUrl) {
                this.gotoUrl = gotoUrl;
                return this;
            }
        }.setGotoUrl(gotoUrl));

        // The right button is shown only when a group "3" entry was found, and hidden otherwise.
        if (tertiaryMenu != null) {
            rightButton.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(tertiaryMenu.newMenuModel.items.get(0).primary.title)) {
                rightButton.setText(tertiaryMenu.newMenuModel.items.get(0).primary.title);
            } else {
                rightButton.setText("");
            }

            rightButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The tertiary URL is read when the button is clicked, through the getter,
                    // rather than captured when the listener is set.
                    SchemeHandler.getInstance().interceptClick(getActivity(), getTertiaryMenu().newMenuModel.items.get(0).primary.goto_url, null);
                    finish();
                    UmengHelper.sendEventUsingAppContext("password_view_click581", getRightButton().getText() + "");
                }
            });
        } else {
            rightButton.setVisibility(View.GONE);
        }
    }

    @Override
    public Class<UpdatePage> getDelegateClass() {
        return UpdatePage.class;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        // The extra is expected to be JSON from buildSsidJson; malformed JSON is ignored, leaving
        // ssid null so loadMenuState asks the device.
        String data = intent.getStringExtra("extra");
        if (!TextUtils.isEmpty(data)) {
            try {
                Gson gson = new Gson();
                ssid = gson.fromJson(data, SsidPayload.class).a;
            } catch (Exception e) {
            }
        }
        // The views must be bound before loadMenuState, which writes the SSID label and toggles
        // the layouts.
        initViews();
        loadMenuState();
    }

    private int getLogonState() {
        return this.logonState;
    }

    private int getWaibiState() {
        return this.waibiState;
    }

    private MenuWrap getTertiaryMenu() {
        return this.tertiaryMenu;
    }

    private ViewGroup getLoadingLayout() {
        return loadingLayout;
    }

    private ProgressBar getLoadingBar() {
        return progressBar;
    }

    private TextView getLeftButton() {
        return leftButton;
    }

    private TextView getRightButton() {
        return rightButton;
    }

    /**
     * Carries the SSID between buildSsidJson and onCreate.
     */
    public static class SsidPayload {
        // Serialized by Gson under the key "a".
        public String a;
    }

    /**
     * Produces the value callers pass to newIntent; an SSID of Home becomes {"a":"Home"}.
     */
    public static String buildSsidJson(String ssid) {
        SsidPayload payload = new SsidPayload();
        payload.a = ssid;
        return new Gson().toJson(payload);
    }

    /**
     * The extra string is stored unchanged and decoded in onCreate as SsidPayload JSON.
     */
    public static Intent newIntent(Context context, String extra) {
        Intent intent = new Intent(context, ViewPskDialogActivity.class);
        intent.putExtra("extra", extra);
        return intent;
    }

    /**
     * Called from the zip subscriber when a threshold is met.
     */
    private void showTutorial() {
        showTutorialLayout();
    }

    /**
     * Called from the zip subscriber when neither threshold is met.
     */
    private void showMenu() {
        showMenuLayout();
    }
}
