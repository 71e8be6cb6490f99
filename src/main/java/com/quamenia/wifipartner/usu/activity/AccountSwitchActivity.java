/*
 * Lists cached past logins and logs back into the one the user taps, reusing the stored phone, QQ,
 * Weibo or Weixin credentials. onCreate loads the cache into the fragment's adapter, dropping the
 * entry at index 0 if it is a third-party login with no mobile number. afterSetup wires the item
 * click, which skips the current user and picks a login method by the keys in that entry's cache
 * map. Each login path sends its request on the io scheduler and handles the reply on the main
 * thread. Replies go to checkGuardAndLogin, which clears guard data, syncs the token and then
 * calls handleLoginSuccess.
 */
package com.quamenia.wifipartner.usu.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.quamenia.wifipartner.App;
import com.quamenia.wifipartner.R;
import com.quamenia.wifipartner.bean.MyGuardApBean;
import com.quamenia.wifipartner.model.ApiModel;
import com.quamenia.wifipartner.usu.model.UserInfoModel;
import com.quamenia.wifipartner.usu.model.UserLoginModel;
import com.quamenia.wifipartner.usu.model.phone.PhoneLoginCacheModel;
import com.quamenia.wifipartner.usu.model.qq.QQLoginCacheModel;
import com.quamenia.wifipartner.usu.model.weibo.WBLoginCacheModel;
import com.quamenia.wifipartner.usu.model.wx.WXLoginCacheModel;

import app.base.BaseActivity;
import app.base.widget.BaseRecyclerAdapter;
import app.login2.LoginCache;
import app.login2.UserLoginHandler;
import app.profile.AccountListFragment;
import app.util2.JsonUtil;
import app.util2.Logger;
import app.util3.AppDataCache;
import app.util3.AppUtil;
import app.util3.LogUtil;
import app.util3.LoginHelper;
import app.util3.PrefsHelper;
import app.model.LoginSuccessEvent;
import app.sign.SignInManager;
import app.push2.GuardPushManager;
import app.umeng.UmengHelper;
import g.x.a.callbacks.GuardApCallback;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.List;
import java.util.Map;

/**
 * <p/>
 * 账户切换页面
 * 存储登录历史记录的账户
 */
public class AccountSwitchActivity extends BaseActivity<AccountListFragment> implements View.OnClickListener {

    /**
     * Adapter position of the last tapped row, set in onItemClick and later passed to
     * LoginCache.selectLastedLoginKey once that login succeeds.
     */
    public int selectedPosition;
    /**
     * Cached logins also handed to the adapter; onItemClick indexes into this list by adapter
     * position, so it must keep the same order and length as the adapter's items.
     */
    public List<UserLoginModel> userLogins;
    /**
     * Created in loadCachedAccounts before the empty-cache return, so it exists even when no
     * accounts are cached; both checkGuardAndLogin and handleLoginSuccess depend on it.
     */
    public UserLoginHandler loginManager;

    /**
     * Runs the base back handling first, then records the back tap as an analytics event.
     */
    @Override
    public void onNavigationBack() {
        super.onNavigationBack();
        UmengHelper.sendEventUsingAppContext("SwitchAccoutClick529", "返回");
    }

    /**
     * Used when a cached phone entry has no password: logs in with the mobile number alone, shows
     * a waiting dialog when subscribed and hands the reply to checkGuardAndLogin.
     */
    public void loginWithMobile(String mobile) {
        addDisposable(AppUtil.getDataManager()
                .getApi()
                .quickLogin(mobile)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        delegate.showProgressDialog(getString(R.string.toast_waiting_login), null);
                    }
                })
                .subscribe(new Consumer<ApiModel<UserInfoModel>>() {
                    @Override
                    public void accept(ApiModel<UserInfoModel> model) throws Exception {
                        LogUtil.logDebug("AccountSwitchActivity", "onNext :" + model.message);
                        checkGuardAndLogin(model);
                    }
                }, new Consumer<Throwable>() {
                    // On failure the waiting dialog is closed before the delegate reports the
                    // error, so the spinner does not stay up.
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        LogUtil.logDebug("AccountSwitchActivity", "onError :" + throwable.getMessage());
                        delegate.dismissDialog();
                        delegate.handleError(throwable);
                    }
                }));
    }

    /**
     * Final step of every successful switch; it is reached only through the guard callbacks in
     * checkGuardAndLogin.
     */
    public final void handleLoginSuccess(ApiModel<UserInfoModel> model){
        Logger.log("登录","handleLoginSuccess");
        //隐藏loadview
        if (delegate != null) {
            delegate.dismissDialog();
        }
        //账户切换成功后将签到信息置空
        SignInManager.getInstance().markSignInUnChecked();
        AppUtil.clearLocalSignRecord();

        loginManager.onLoginSuccess(this, model);
        // selectedPosition is the row from the click that started this login; marking it as the
        // latest login and then refreshing the adapter updates which row shows as current.
        LoginCache.selectLastedLoginKey(selectedPosition);
        delegate.getAdapter().notifyDataSetChanged();

        // Other screens learn about the switch through this event on the app event bus.
        AppUtil.getEventBus().post(new LoginSuccessEvent());

    }

    /**
     * Fills userLogins from LoginCache and pushes it into the adapter; an empty or null cache
     * returns early and leaves the list empty.
     */
    public final void loadCachedAccounts() {
        loginManager = new UserLoginHandler();
        userLogins = LoginCache.getLoginModelList();
        if (userLogins == null || userLogins.size() == 0) {
            return;
        }

        // 移除未绑定手机号的第三方账号缓存
        UserLoginModel userLoginModel = userLogins.get(0);
        // Only the entry at index 0 is examined; later entries are kept even if they match the
        // removal rule.
        if (userLoginModel != null) {
            Map<String, Object> map = userLoginModel.cacheMap;
            // cacheMap values are untyped objects, so the user info is written back to JSON and
            // parsed into UserInfoModel; a parse failure is printed and leaves the model null,
            // which keeps the entry.
            String infoJson = JsonUtil.getInstance().toJson(map.get("CACHE_USERINFO"));
            UserInfoModel userInfoModel = null;
            try {
                userInfoModel = JsonUtil.getInstance().fromJson(infoJson, UserInfoModel.class);
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Example: an entry with keys QQ and CACHE_USERINFO whose mobile is empty is dropped,
            // while an entry with only PHONE is kept whatever its mobile.
            if ((map.containsKey("WEIXIN") || map.containsKey("QQ") || map.containsKey("WEIBO")) && userInfoModel != null && TextUtils.isEmpty(userInfoModel.mobile)) {
                // The entry is removed both from the in-memory list and from LoginCache under its
                // uid, so it does not come back on the next load.
                userLogins.remove(0);
                LoginCache.removeLoginCache(userInfoModel.getUidString());
            }
        }


        delegate.getAdapter().addItems(userLogins);
    }

    /**
     * Every login path (mobile, password, QQ, Weibo, Weixin) sends its server reply here.
     */
    public final void checkGuardAndLogin(final ApiModel<UserInfoModel> apiModel) {
        // 切换时清除guard信息
        AppDataCache.getInstance().clearGuardInfo();

        // Both callback branches end in handleLoginSuccess; they differ only in what guard state
        // they leave behind.
        loginManager.syncUserToken(apiModel, new GuardApCallback() {
            @Override
            public void onApIndex(int apIndex) {
                // With no guard AP, a pending guard push is cancelled so the new account gets no
                // notice from the old one.
                GuardPushManager.getInstance().cancelGuardPush();
                handleLoginSuccess(apiModel);
            }

            @Override
            public void onGuardAp(MyGuardApBean guardApBean) {
                // Formats the guard notice with the AP's SSID, saves it under
                // SP_GUARD/GUARD_CONTENT and caches the bean before the login finishes.
                String guardContent = String.format(App.appContext.getString(R.string.push_guard_content), guardApBean.ssid);
                PrefsHelper.getInstance().putPref("SP_GUARD", "GUARD_CONTENT", guardContent);
                AppDataCache.getInstance().setGuardApInfo(guardApBean);
                handleLoginSuccess(apiModel);
            }
        });
    }

    /**
     * Used when a cached phone entry has a non-empty password; apart from the API call it matches
     * loginWithMobile.
     */
    public final void loginWithPhoneCredentials(PhoneLoginCacheModel mModel) {

        addDisposable(getDefaultModel().getApi()
                .loginByPassword(mModel.mobile, mModel.pwd)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        delegate.showProgressDialog(getString(R.string.toast_waiting_login), null);
                    }
                })
                .subscribe(new Consumer<ApiModel<UserInfoModel>>() {
                    @Override
                    public void accept(ApiModel<UserInfoModel> model) throws Exception {
                        LogUtil.logDebug("AccountSwitchActivity", "onNext :" + model.message);
                        checkGuardAndLogin(model);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        LogUtil.logDebug("AccountSwitchActivity", "onError :" + throwable.getMessage());
                        delegate.dismissDialog();
                        delegate.handleError(throwable);
                    }
                }));
    }

    /**
     * Logs in again with the stored QQ auth and user info. No waiting dialog is opened here;
     * errors still go through dismissDialog and handleError.
     */
    public final void loginWithQQ(QQLoginCacheModel qqCacheModel) {
        getDefaultModel().getApi()
                .qqLogin(qqCacheModel.mQQAuthInfo, qqCacheModel.mQQUserInfo)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ApiModel<UserInfoModel>>() {
                    // The subscription is registered with the activity through addDisposable as
                    // soon as it starts.
                    @Override
                    public void onSubscribe(Disposable d) {
                        addDisposable(d);
                    }

                    @Override
                    public void onNext(ApiModel<UserInfoModel> apiModel) {
                        UmengHelper.sendEventUsingAppContext("BL_Login_Success", "QQ登录成功");
                        checkGuardAndLogin(apiModel);
                    }

                    @Override
                    public void onError(Throwable e) {
                        delegate.dismissDialog();
                        delegate.handleError(e);
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * Weibo counterpart of loginWithQQ, sending the cached token and user data.
     */
    public final void loginWithWeibo(WBLoginCacheModel cacheModel) {
        getDefaultModel().getApi()
                .weiboLogin(cacheModel.token, cacheModel.user)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ApiModel<UserInfoModel>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        addDisposable(d);
                    }

                    @Override
                    public void onNext(ApiModel<UserInfoModel> apiModel) {
                        UmengHelper.sendEventUsingAppContext("BL_Login_Success", "微博登录成功");
                        checkGuardAndLogin(apiModel);
                    }

                    @Override
                    public void onError(Throwable e) {
                        delegate.dismissDialog();
                        delegate.handleError(e);
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * Weixin counterpart of loginWithQQ, sending the cached auth and user info.
     */
    public final void loginWithWeixin(WXLoginCacheModel wcacheModel) {
        getDefaultModel().getApi()
                .weixinLogin(wcacheModel.authInfo, wcacheModel.userInfo)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ApiModel<UserInfoModel>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        addDisposable(d);
                    }

                    @Override
                    public void onNext(ApiModel<UserInfoModel> apiModel) {
                        UmengHelper.sendEventUsingAppContext("BL_Login_Success", "微信登录成功");
                        checkGuardAndLogin(apiModel);
                    }

                    @Override
                    public void onError(Throwable e) {
                        delegate.dismissDialog();
                        delegate.handleError(e);
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rlLogin:
                UmengHelper.sendEventUsingAppContext("SwitchAccoutClick529", "添加账号");
                // App.deprecatedFlag is cleared before the login screen is started for adding
                // another account.
                App.deprecatedFlag = false;
                startActivity(LoginHelper.getLoginIntent(this));
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Runs from onCreate and fills the adapter with the cached accounts.
        loadCachedAccounts();
    }

    @Override
    public Class<AccountListFragment> getDelegateClass() {
        return AccountListFragment.class;
    }

    @Override
    public void afterSetup() {
        super.afterSetup();
        delegate.findView(R.id.rlLogin).setOnClickListener(this);
        // Rows are tapped against userLogins, so a row's position must match its index in that
        // list.
        delegate.getAdapter().setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                selectedPosition = position;
                Map<String, Object> cacheMap = userLogins.get(position).cacheMap;
                UserInfoModel infoModel = null;
                String infoJson = JsonUtil.getInstance().toJson(cacheMap.get("CACHE_USERINFO"));
                try {
                    infoModel = JsonUtil.getInstance().fromJson(infoJson, UserInfoModel.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // A row whose user info cannot be parsed is ignored without any message.
                if (infoModel == null) return;
                //当前用户不需要再次登录
                String currentUid = PrefsHelper
                        .getInstance()
                        .getPref("CACHE", "LASTED_LOGIN_KEY", "");
                // Tapping the account that is already logged in does nothing, because its uid
                // matches LASTED_LOGIN_KEY.
                if (currentUid.equals(infoModel.getUidString())) {
                    return;
                }
                UmengHelper.sendEventUsingAppContext("SwitchAccoutClick529", "切换账号");
                //判断登录的账户类型
                if (cacheMap.containsKey("PHONE")) {

                    // Keys are tried in the order PHONE, QQ, WEIXIN, WEIBO; an entry holding both
                    // PHONE and QQ logs in by phone.
                    PhoneLoginCacheModel phoneModel = null;
                    String phoneJson = JsonUtil.getInstance().toJson(cacheMap.get("PHONE"));
                    try {
                        phoneModel = JsonUtil.getInstance().fromJson(phoneJson, PhoneLoginCacheModel.class);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // An empty password picks the mobile-only quick login and any other password
                    // picks password login; if the phone data cannot be parsed, no request is
                    // sent.
                    if (phoneModel != null && TextUtils.isEmpty(phoneModel.pwd)) {
                        loginWithMobile(phoneModel.mobile);
                    } else if (phoneModel != null) {
                        loginWithPhoneCredentials(phoneModel);
                    }
                } else if (cacheMap.containsKey("QQ")) {
                    QQLoginCacheModel qqCacheModel = null;
                    String cacheJson = JsonUtil.getInstance().toJson(cacheMap.get("QQ"));
                    try {
                        qqCacheModel = JsonUtil.getInstance().fromJson(cacheJson, QQLoginCacheModel.class);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (qqCacheModel != null) {
                        loginWithQQ(qqCacheModel);
                    }
                } else if (cacheMap.containsKey("WEIXIN")) {
                    WXLoginCacheModel wcacheModel = null;
                    String wcacheJson = JsonUtil.getInstance().toJson(cacheMap.get("WEIXIN"));
                    try {
                        wcacheModel = JsonUtil.getInstance().fromJson(wcacheJson, WXLoginCacheModel.class);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (wcacheModel != null) {
                        loginWithWeixin(wcacheModel);
                    }
                } else if (cacheMap.containsKey("WEIBO")) {
                    WBLoginCacheModel cacheModel = null;
                    String wcacheJson = JsonUtil.getInstance().toJson(cacheMap.get("WEIBO"));
                    try {
                        cacheModel = JsonUtil.getInstance().fromJson(wcacheJson, WBLoginCacheModel.class);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (cacheModel != null) {
                        loginWithWeibo(cacheModel);
                    }
                }
            }
        });
    }
}
