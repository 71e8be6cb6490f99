/*
 * Runs the SMS-code sign-in screen. It either logs a user in with phone and code or, when opened
 * with the is_bind extra, binds a phone number to the account held in the login cache. The
 * send-code button validates the number, requests a code and starts a sixty-second
 * LoginCountDownTimer; its ticks rewrite the button text until resetSendCodeButton restores it.
 * The submit button checks the inputs and calls bindPhone or loginByMessageCode. Both hand a
 * successful reply to handleLoginResult, which syncs the token through UserLoginHandler and then
 * calls finishLogin to close with RESULT_OK. View work goes through the RegisterFragment delegate,
 * and each request's Disposable is passed to addDisposable.
 */
package com.quamenia.wifipartner.usu.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.quamenia.wifipartner.App;
import com.quamenia.wifipartner.R;
import com.quamenia.wifipartner.activity.MainActivity;
import com.quamenia.wifipartner.bean.MyGuardApBean;
import com.quamenia.wifipartner.model.ApiModel;
import com.quamenia.wifipartner.service.exception.ApiException;
import com.quamenia.wifipartner.service.exception.TokenExpireException;
import com.quamenia.wifipartner.usu.model.SendVerifyCodeModel;
import com.quamenia.wifipartner.usu.model.UserInfoModel;
import com.quamenia.wifipartner.usu.model.phone.PhoneLoginCacheModel;

import app.util2.JsonUtil;
import app.umeng.UmengHelper;
import app.base.BaseActivity;
import g.x.a.callbacks.GuardApCallback;
import app.toast.InputValidator;
import app.push2.GuardPushManager;
import app.model.LoginSuccessEvent;
import app.login2.LoginCache;
import app.login2.UserLoginHandler;
import app.profile.RegisterFragment;
import app.util3.AppDataCache;
import app.util3.AppUtil;
import app.util3.LogUtil;
import app.util3.PrefsHelper;
import app.util3.SchemeHandler;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.net.UnknownHostException;
import java.util.Map;

public class MobileMsgLoginActivity extends BaseActivity<RegisterFragment> implements View.OnClickListener {
    /**
     * Created in initFromIntent with countDownSeconds * 1000 ms, e.g. 60 * 1000 = 60000 ms in 1000
     * ms steps. It is set to null in onDestroy after cancelling, which is why startCountDown
     * checks it before starting.
     */
    public LoginCountDownTimer countDownTimer;
    /**
     * Built in onCreate before initFromIntent runs; handleLoginResult and finishLogin both call
     * into it, so a login reply must not arrive before onCreate.
     */
    public UserLoginHandler loginHelper;
    /**
     * Read from the is_bind extra. It is passed to delegate.updateMode, and on submit it picks
     * bindPhone instead of loginByMessageCode.
     */
    public boolean isFromBind;
    public boolean isFromMsg = false;
    public boolean isNoSdcard;
    public String phoneNumber;
    public String verifyCode;
    /**
     * Length of the resend wait in seconds. It sets both the timer length and the first countdown
     * text shown in startCountDown.
     */
    public int countDownSeconds = 60;
    public ImageView agreementCheckBox;
    public TextView userAgreementView;
    public TextView privacyPolicyView;

    @Override
    public void onNavigationBack() {
        super.onNavigationBack();
    }

    /**
     * Binds phone to the account in the last login cache, using the uid from its CACHE_USERINFO
     * entry. It returns without any request if the cache is null or empty, or if that entry can't
     * be read back as a UserInfoModel. Unlike loginByMessageCode, no agreement-box check happens
     * here.
     */
    public final void bindPhone(final String phone, String code) {
        Map<String, Object> lastLogin = LoginCache.getLastLoginCacheMap();
        if (lastLogin == null || lastLogin.isEmpty()) {
            return;
        }

        // the cached account's uid is needed to bind the phone number to it
        String s = JsonUtil.getInstance().toJson(lastLogin.get("CACHE_USERINFO"));
        UserInfoModel userInfoModel = null;
        try {
            userInfoModel = JsonUtil.getInstance().fromJson(s, UserInfoModel.class);
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (userInfoModel == null) {
            return;
        }

        // The progress dialog is shown in doOnSubscribe, so it appears when the subscription
        // starts. Both onNext and onError send a tracking event first.
        getDefaultModel().getApi().bindMobile(userInfoModel.getUidString(), phone, "mobile", code)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable d) throws Exception {
                        delegate.showProgressDialog(getString(R.string.registering), null);
                    }
                })
                .subscribe(new Observer<ApiModel<UserInfoModel>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        addDisposable(d);
                    }

                    @Override
                    public void onNext(ApiModel<UserInfoModel> serverLoginModel) {
                        LogUtil.logDebug("MobileMsgLoginActivity", "onNext :" + serverLoginModel.message);
                        UmengHelper.sendEventUsingAppContext("PhoneNumberBindResult529", "绑定成功");
                        handleLoginResult(serverLoginModel);
                        // The cache is cleared first and the new phone login is saved after it,
                        // pairing the phone with the password the server returned in data.
                        LoginCache.clearLoginCache();
                        LoginCache.savePhoneLogin(new PhoneLoginCacheModel(phone, serverLoginModel.data.password), serverLoginModel.data);
                    }

                    @Override
                    public void onComplete() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtil.logDebug("MobileMsgLoginActivity", "onError :" + e.getMessage());
                        UmengHelper.sendEventUsingAppContext("PhoneNumberBindResult529", "绑定失败");
                        // The two checks below are independent. An UnknownHostException or
                        // TokenExpireException gets its own handling, and any ApiException is then
                        // reported by code: 249 goes to a modal dialog, other codes to
                        // showErrorMessage. An error matching none of these only dismisses the
                        // progress dialog.
                        delegate.dismissDialog();
                        if (e instanceof UnknownHostException) {
                            delegate.showMessage(getString(R.string.no_wifi_connection));
                        } else if (e instanceof TokenExpireException) {
                            delegate.redirectToLogin();
                        }

                        if (e instanceof ApiException) {
                            ApiException ae = (ApiException) e;
                            if (ae.code == 249) {
                                showErrorDialog(ae.msg);
                            } else {
                                delegate.showErrorMessage(ae.msg);
                            }
                        }
                    }
                });
    }

    /**
     * These views are looked up on the activity itself, not through the delegate. afterSetup calls
     * this before adding click listeners, so the fields stay null until then.
     */
    public final void initViews() {
        agreementCheckBox = findViewById(R.id.iv_agreement);
        userAgreementView = findViewById(R.id.txt_user_agreement);
        privacyPolicyView = findViewById(R.id.txt_privacy_policy);
    }

    /**
     * Ends every successful login or bind. It dismisses the dialog if a delegate exists and
     * records the login. It starts MainActivity only when App.mainLaunched is false, posts
     * LoginSuccessEvent on the event bus, then returns RESULT_OK to the caller and finishes.
     */
    public final void finishLogin(ApiModel<UserInfoModel> model) {
        if (delegate != null) {
            delegate.dismissDialog();
        }

        loginHelper.onLoginSuccess(this, model);

        if (!App.mainLaunched) {
            startActivity(MainActivity.getLaunchIntent(this));
        }

        AppUtil.getEventBus().post(new LoginSuccessEvent());
        setResult(RESULT_OK);
        finish();
    }

    /**
     * Reads the launch flags: is_bind defaults to false and is_no_sdcard to true when absent. It
     * then logs the page view and creates the countdown timer. It uses delegate, so the delegate
     * must already exist when onCreate calls it.
     */
    public void initFromIntent() {
        isFromMsg = getIntent().getBooleanExtra("is_from_msg", false);
        isFromBind = getIntent().getBooleanExtra("is_bind", false);
        isNoSdcard = getIntent().getBooleanExtra("is_no_sdcard", true);
        trackLoginPageShow();
        countDownTimer = new LoginCountDownTimer(countDownSeconds * 1000, 1000);

        delegate.updateMode(isFromBind);
        delegate.setAgreed(false);
    }

    /**
     * Logs in with phone and SMS code. Nothing is sent until the agreement image is selected,
     * which onClick toggles. The progress dialog is shown before the request is built, not in
     * doOnSubscribe. Errors go to delegate.handleError after the dialog is dismissed.
     */
    public final void loginByMessageCode(final String phone, String smsCode) {
        if (!agreementCheckBox.isSelected()) {
            delegate.showMessage("请阅读并同意《用户协议》与《隐私政策》");
            return;
        }

        delegate.showProgressDialog(getString(R.string.tip_msg_loging), null);
        getDefaultModel().getApi().loginByMsgCode(phone, smsCode)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .doOnDispose(new Action() {
                    @Override
                    public void run() throws Exception {

                    }
                })
                .subscribe(
                        new Observer<ApiModel<UserInfoModel>>() {
                            @Override
                            public void onSubscribe(Disposable d) {
                                addDisposable(d);
                            }

                            @Override
                            public void onError(Throwable e) {
                                LogUtil.logDebug("MobileMsgLoginActivity", "onError :" + e.getMessage());
                                UmengHelper.sendEventUsingAppContext("MessageLoginResult529", "登录失败");
                                delegate.dismissDialog();
                                delegate.handleError(e);
                            }

                            @Override
                            public void onComplete() {
                            }

                            @Override
                            public void onNext(ApiModel<UserInfoModel> serverLoginModel) {
                                LogUtil.logDebug("MobileMsgLoginActivity", "onNext :" + serverLoginModel.message);
                                UmengHelper.sendEventUsingAppContext("MessageLoginResult529", "登录成功");
                                // The phone and the server-returned password are saved right after
                                // handleLoginResult returns.
                                handleLoginResult(serverLoginModel);
                                LoginCache.savePhoneLogin(new PhoneLoginCacheModel(phone, serverLoginModel.data.password), serverLoginModel.data);
                            }
                        }
                );
    }

    /**
     * Syncs the token from loginModel and waits for one of two callbacks, both ending in
     * finishLogin. onApIndex cancels the guard push first. onGuardAp stores a tip formatted with
     * the guarded network's SSID under SP_GUARD/GUARD_CONTENT and caches the bean in AppDataCache.
     */
    public final void handleLoginResult(final ApiModel<UserInfoModel> loginModel) {
        loginHelper.syncUserToken(loginModel, new GuardApCallback() {
            @Override
            public void onApIndex(int apIndex) {
                GuardPushManager.getInstance().cancelGuardPush();
                finishLogin(loginModel);
            }

            @Override
            public void onGuardAp(MyGuardApBean myGuardApBean) {
                PrefsHelper.getInstance().putPref("SP_GUARD", "GUARD_CONTENT",
                        String.format(App.appContext.getString(R.string.old_guard_ap_tip), myGuardApBean.ssid));
                AppDataCache.getInstance().setGuardApInfo(myGuardApBean);
                finishLogin(loginModel);
            }
        });
    }

    /**
     * Requests an SMS code for phone. onClick has already disabled the send button, so onError
     * turns it back on. onNext starts the countdown, and onComplete dismisses the progress dialog.
     */
    public final void sendVerifyCode(final String phone) {
        getDefaultModel().getApi().sendCode(1, phone)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable d) throws Exception {
                        delegate.showProgressDialog("正在获取验证码", null);
                    }
                })
                .subscribe(new Observer<ApiModel<SendVerifyCodeModel>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        addDisposable(d);
                    }

                    @Override
                    public void onError(Throwable e) {
                        delegate.dismissDialog();
                        delegate.setSendEnabled(true);
                        delegate.handleError(e);
                    }

                    @Override
                    public void onComplete() {
                        delegate.dismissDialog();
                    }

                    @Override
                    public void onNext(ApiModel<SendVerifyCodeModel> sendVerifyCodeModelApiModel) {
                        startCountDown();
                    }
                });
    }

    /**
     * Shows a modal dialog with only a confirm button; bindPhone uses it for ApiException code
     * 249.
     */
    public void showErrorDialog(String errorMessage) {
        new MaterialDialog.Builder(this)
                .backgroundColor(getResources().getColor(R.color.colorAccent2))
                .contentColor(getResources().getColor(R.color.dialog_message_color))
                .content(errorMessage)
                .negativeColorRes(R.color.comfirm_text_color)
                .negativeText(R.string.confirmed)
                .show();
    }

    /**
     * Writes the starting text with countDownSeconds (60) before the timer runs and sets the
     * delegate's agreed flag to true. resetSendCodeButton sets that flag back to false.
     */
    public final void startCountDown() {
        delegate.setSendText(String.format(getResources().getString(R.string.resend_countdown), Integer.valueOf(countDownSeconds)));
        delegate.setAgreed(true);
        if (countDownTimer != null) {
            countDownTimer.start();
        }
    }

    /**
     * Reports the page view using the EXTRA_ORIGIN extra as the label. It falls back to a fixed
     * label when the extra is null or empty.
     */
    public final void trackLoginPageShow() {
        String from = getIntent().getStringExtra("EXTRA_ORIGIN");
        if (TextUtils.isEmpty(from)) {
            from = "其他";
        }
        UmengHelper.sendEventUsingAppContext("AgainLoginPageShow511", from);
    }

    /**
     * Called from the timer's onFinish, and so also from onDestroy, hence the null check on
     * delegate. It re-runs phone validation, restores the default button text and clears the
     * agreed flag.
     */
    public final void resetSendCodeButton() {
        if (delegate != null) {
            delegate.validatePhone();
            delegate.setSendText(getResources().getString(R.string.registered_msg_code_button_text));
            delegate.setAgreed(false);
        }
    }

    @Override
    public Class<RegisterFragment> getDelegateClass() {
        return RegisterFragment.class;
    }

    /**
     * Hooks six clickable views to onClick: three through the delegate and three found by
     * initViews. initViews must run before their listeners are set.
     */
    @Override
    public void afterSetup() {
        super.afterSetup();

        delegate.findView(R.id.btn_send_code).setOnClickListener(this);
        delegate.findView(R.id.btn_register).setOnClickListener(this);
        delegate.findView(R.id.txt_switch_phone_password).setOnClickListener(this);

        initViews();
        agreementCheckBox.setOnClickListener(this);
        userAgreementView.setOnClickListener(this);
        privacyPolicyView.setOnClickListener(this);
    }

    /**
     * Registers on the event bus here and unregisters in onDestroy. loginHelper is created before
     * initFromIntent.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppUtil.getEventBus().register(this);
        loginHelper = new UserLoginHandler();
        initFromIntent();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 20003) {
            setResult(resultCode);
            finish();
        }
    }

    @Override
    public void onDestroy() {
        if (countDownTimer != null) {
            countDownTimer.onFinish();
            countDownTimer.cancel();
            countDownTimer = null;
        }
        AppUtil.getEventBus().unregister(this);
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            return true;
        }

        return super.onKeyDown(keyCode, keyEvent);
    }

    /**
     * As an inner class it reaches the activity's delegate and resources directly. Each tick shows
     * whole seconds left, e.g. 41700 ms gives 41700 / 1000 = 41. onFinish restores the button.
     */
    public class LoginCountDownTimer extends CountDownTimer {
        public LoginCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            resetSendCodeButton();
        }

        @Override
        public void onTick(long millisUntilFinished) {
            delegate.setSendText(getResources().getString(R.string.resend_countdown, millisUntilFinished / 1000));
        }
    }

    /**
     * Sets only is_from_msg, so the screen opens in login mode because is_bind reads as false.
     */
    public static Intent createIntent(Context context, boolean isFromMsg) {
        Intent intent = new Intent(context, MobileMsgLoginActivity.class);
        intent.putExtra("is_from_msg", isFromMsg);
        return intent;
    }

    /**
     * Send code and submit both re-read the phone from the delegate. Submit checks for an empty
     * code before the phone format, so when both are wrong only the code message shows; it then
     * routes by isFromBind. The agreement image toggles its own selected state, which
     * loginByMessageCode reads. The two text links open pages through SchemeHandler.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_send_code:
                phoneNumber = delegate.getPhone();
                if (InputValidator.isValidPhone(phoneNumber)) {
                    delegate.setSendEnabled(false);
                    sendVerifyCode(phoneNumber);
                } else {
                    delegate.showMessage(getString(R.string.tip_phone_num_error));
                }
                break;

            case R.id.txt_switch_phone_password:
                startActivityForResult(new Intent(this, MobileLoginActivity.class), 20003);
                break;

            case R.id.btn_register:
                phoneNumber = delegate.getPhone();
                verifyCode = delegate.getCode();

                if (TextUtils.isEmpty(verifyCode)) {
                    delegate.showMessage(getString(R.string.tip_msg_code_empty));
                    return;
                }

                if (!InputValidator.isValidPhone(phoneNumber)) {
                    delegate.showMessage(getString(R.string.tip_phone_num_error));
                    return;
                }

                if (isFromBind) {
                    bindPhone(phoneNumber, verifyCode);
                } else {
                    loginByMessageCode(phoneNumber, verifyCode);
                }
                break;

            case R.id.iv_agreement:
                v.setSelected(!v.isSelected());
                break;

            case R.id.txt_user_agreement:
                SchemeHandler.getInstance().interceptClick(this, "https://static.appsite.example/usu/useragreement.html", null);
                break;

            case R.id.txt_privacy_policy:
                SchemeHandler.getInstance().interceptClick(this, "https://static.appsite.example/usu/privacypolicy.html", null);
                break;
        }
    }
}
