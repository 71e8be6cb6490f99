/*
 * Handles phone-and-password login, with links to the SMS login screen and the agreement pages.
 * All clicks go through one onClick. The login button runs validateInput, then the agreement
 * check, then calls the password-login API on an IO thread and handles the reply on the main
 * thread. A successful reply goes to UserLoginHandler.syncUserToken, whose callback either stores
 * guard-point info or cancels guard pushes. onLoginFinished then closes the dialog, opens the main
 * screen if needed, posts LoginSuccessEvent and finishes with RESULT_OK. The fromMessage flag read
 * from the Intent is only passed on to the SMS login screen.
 */
package com.quamenia.wifipartner.usu.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.quamenia.wifipartner.App;
import com.quamenia.wifipartner.R;
import com.quamenia.wifipartner.activity.MainActivity;
import com.quamenia.wifipartner.bean.MyGuardApBean;
import com.quamenia.wifipartner.model.ApiModel;
import com.quamenia.wifipartner.usu.model.UserInfoModel;
import com.quamenia.wifipartner.usu.model.phone.PhoneLoginCacheModel;

import app.umeng.UmengHelper;
import app.base.BaseActivity;
import g.x.a.callbacks.GuardApCallback;
import app.login2.LoginCache;
import app.login2.UserLoginHandler;
import app.model.LoginSuccessEvent;
import app.profile.AccountLoginFragment;
import app.push2.GuardPushManager;
import app.util3.AppDataCache;
import app.util3.AppUtil;
import app.util3.LogUtil;
import app.util3.PrefsHelper;
import app.util3.SchemeHandler;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

public class MobileLoginActivity extends BaseActivity<AccountLoginFragment> implements View.OnClickListener {

    /**
     * Set in afterSetup through bindViews, so they are null before then.
     */
    public ImageView agreementCheck;
    public TextView userAgreementView;
    public TextView privacyPolicyView;

    /**
     * Created in onCreate; handleLoginResult and onLoginFinished both depend on it.
     */
    public UserLoginHandler loginHelper;
    public boolean fromMessage = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loginHelper = new UserLoginHandler();
        readFromMessage();
    }

    @Override
    public void afterSetup() {
        super.afterSetup();
        delegate.findView(R.id.btn_login).setOnClickListener(this);
        delegate.findView(R.id.btn_smscode_login).setOnClickListener(this);
        delegate.findView(R.id.btn_register).setOnClickListener(this);
        // bindViews must run before the three setOnClickListener calls below, which would
        // otherwise hit null fields.
        bindViews();
        agreementCheck.setOnClickListener(this);
        userAgreementView.setOnClickListener(this);
        privacyPolicyView.setOnClickListener(this);
    }

    @Override
    public Class<AccountLoginFragment> getDelegateClass() {
        return AccountLoginFragment.class;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_login:
                submitLogin();
                break;
            case R.id.btn_smscode_login:
            case R.id.btn_register:
                // The SMS-code and register buttons both open the SMS login screen, and this
                // screen finishes so it is not left behind it.
                startActivity(MobileMsgLoginActivity.createIntent(this, fromMessage));
                finish();
                break;
            case R.id.check_agreement:
                // The check image's selected state is the agreement flag that loginWithPassword
                // reads.
                v.setSelected(!v.isSelected());
                break;
            case R.id.tv_user_agreement:
                SchemeHandler.getInstance().interceptClick(this, "https://static.app-vendor.example/usu/useragreement.html", null);
                break;
            case R.id.tv_privacy_policy:
                SchemeHandler.getInstance().interceptClick(this, "https://static.app-vendor.example/usu/privacypolicy.html", null);
                break;
            default:
                break;
        }
    }

    public void readFromMessage() {
        if (getIntent() != null) {
            // Falls back to false when the "is_from_msg" extra is absent.
            fromMessage = getIntent().getBooleanExtra("is_from_msg", false);
        }
    }

    public final void submitLogin() {
        String phone = delegate.getPhone();
        String password = delegate.getPassword();
        // Validation runs before the agreement check, so an empty phone is reported even when the
        // box is unticked.
        if (!validateInput(phone, password)) {
            return;
        }
        loginWithPassword(phone, password);
    }

    public final void bindViews() {
        agreementCheck = findViewById(R.id.check_agreement);
        userAgreementView = findViewById(R.id.tv_user_agreement);
        privacyPolicyView = findViewById(R.id.tv_privacy_policy);
    }

    public final void loginWithPassword(String phone, String password) {
        // No request is sent until the agreement box is selected.
        if (!agreementCheck.isSelected()) {
            delegate.showMessage("请阅读并同意《用户协议》与《隐私政策》");
            return;
        }
        getDefaultModel().getApi()
            .loginByPassword(phone, password)
            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe(new Consumer<Disposable>() {
                @Override
                public void accept(Disposable disposable) throws Exception {
                    delegate.showProgressDialog(getString(R.string.login_logining), null);
                }
            })
            .subscribe(new Observer<ApiModel<UserInfoModel>>() {
                @Override
                public void onSubscribe(Disposable d) {
                    // The activity keeps the Disposable through addDisposable.
                    addDisposable(d);
                }

                @Override
                public void onNext(ApiModel<UserInfoModel> value) {
                    LogUtil.logDebug("MobileLoginActivity", "onNext :" + value.message);
                    UmengHelper.sendEventUsingAppContext("PasswordLoginResult529", "登录成功");
                    // handleLoginResult only starts the token sync; the dialog stays open until
                    // onLoginFinished. The phone, password and returned user data are cached right
                    // after it returns.
                    handleLoginResult(value);

                    // 登录成功, 缓存登录信息
                    PhoneLoginCacheModel phoneLoginCacheModel = new PhoneLoginCacheModel(phone, password);
                    LoginCache.savePhoneLogin(phoneLoginCacheModel, value.data);
                }

                @Override
                public void onError(Throwable e) {
                    LogUtil.logDebug("MobileLoginActivity", "onError :" + e.getMessage());
                    UmengHelper.sendEventUsingAppContext("PasswordLoginResult529", "登录失败");
                    // On failure the dialog is closed and the delegate reports the error; no login
                    // data is cached.
                    delegate.dismissDialog();
                    delegate.handleError(e);
                }

                @Override
                public void onComplete() {
                }
            });
    }

    /**
     * Both callbacks end in onLoginFinished. onGuardAp first saves a formatted guard message in
     * preferences and caches the result, while onApIndex first cancels guard pushes.
     */
    public final void handleLoginResult(final ApiModel<UserInfoModel> value) {

        loginHelper.syncUserToken(
            value,
            new GuardApCallback() {
                @Override
                public void onGuardAp(MyGuardApBean result) {
                    // 处理蹲守点信息
                    PrefsHelper.getInstance()
                        .putPref("SP_GUARD", "GUARD_CONTENT", String.format(App.appContext.getString(R.string.guard_content_2), result.ssid));
                    AppDataCache.getInstance().setGuardApInfo(result);
                    onLoginFinished(value);
                }

                @Override
                public void onApIndex(int len) {
                    GuardPushManager.getInstance().cancelGuardPush();
                    onLoginFinished(value);
                }
            });
    }

    public final boolean validateInput(String phone, String password) {
        if (TextUtils.isEmpty(phone)) {
            delegate.showMessage(getString(R.string.login_error_phone_notnull));
            return false;
        }
        if (TextUtils.isEmpty(password)) {
            delegate.showMessage(getString(R.string.login_error_password_notnull));
            return false;
        }
        // The bounds are inclusive: a 5-character password fails, while 6 to 16 characters pass.
        if (password.length() < 6 || password.length() > 16) {
            delegate.showMessage(getString(R.string.login_error_5));
            return false;
        }
        return true;
    }

    public final void onLoginFinished(ApiModel<UserInfoModel> value) {
        if (delegate != null) {
            delegate.dismissDialog();
        }
        loginHelper.onLoginSuccess(MobileLoginActivity.this, value);
        // The main screen is started only while App.mainLaunched is false, so a main screen
        // already launched is not opened again.
        if (!App.mainLaunched) {
            Intent intent = MainActivity.getLaunchIntent(this);
            startActivity(intent);
        }
        // The event is posted before finishing, and RESULT_OK tells a caller that used
        // startActivityForResult that login succeeded.
        AppUtil.getEventBus().post(new LoginSuccessEvent());
        setResult(RESULT_OK);
        finish();
    }
}
