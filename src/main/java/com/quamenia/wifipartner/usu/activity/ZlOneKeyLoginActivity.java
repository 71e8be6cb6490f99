/*
 * Runs a one-key login screen around the shared OneKeyLogin manager. On a fresh start, onCreate
 * hides the progress bar and passes this activity to login twice: as the page listener and as the
 * owner of an anonymous result listener. Errors and account switching open MobileMsgLoginActivity
 * under request code 20001, and that screen's result code is handed back to this screen's caller
 * unchanged. On success the screen clears local sign records, may launch MainActivity, posts
 * LoginSuccessEvent and exits. The progress bar is shown by onLoginStart and hidden on
 * verification, server login start or cancel.
 */
package com.quamenia.wifipartner.usu.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;

import com.quamenia.wifipartner.R;
import com.quamenia.wifipartner.App;
import com.quamenia.wifipartner.activity.MainActivity;

import app.util2.Logger;
import app.login.OneKeyLogin;
import app.model.LoginSuccessEvent;
import app.profile.LoadingFragment;
import app.base.BaseActivity;
import app.util3.AppUtil;

public class ZlOneKeyLoginActivity extends BaseActivity<LoadingFragment> implements OneKeyLogin.LoginPageListener {

    public ProgressBar progressBar;

    /**
     * This comes from getInstance rather than being created per screen, so onDestroy clears the
     * listeners registered through it.
     */
    public OneKeyLogin oneKeyManager = OneKeyLogin.getInstance();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This must run before the login starts, because the page and login callbacks all set
        // progressBar's visibility.
        initProgressBar();
        // Recreated from a saved state: close instead of starting the login flow again
        if (savedInstanceState == null) {
            startOneKeyLogin();
        } else {
            finish();
        }
    }

    public final void startOneKeyLogin() {
        oneKeyManager.login(this, this, new OneKeyLogin.OneKeyLoginListener() {
            @Override
            public void onSwitchAccount() {
                // Request code 20001 links this launch to the check in onActivityResult.
                Intent intent = MobileMsgLoginActivity.createIntent(getActivity(), false);
                getActivity().startActivityForResult(intent, 20001);
            }

            @Override
            public void onError(int codeNum, String failContent) {
                // The code and text are ignored, so any error leads to the same screen as
                // switching accounts.
                onSwitchAccount();
            }

            @Override
            public void onCancel() {
                progressBar.setVisibility(View.GONE);
                exitWithoutAnimation();
            }

            @Override
            public void onServerLoginStart() {
                onVerifyPassed();
                // When delegate is null, the dialog is skipped but the bar is still hidden.
                if (delegate != null) {
                    delegate.showProgressDialog(getString(R.string.one_key_login_loading), null);
                }
            }

            @Override
            public void onSuccess() {
                onLoginSuccess();
            }
        });
    }


    /**
     * setResult runs before leaving so the caller gets RESULT_OK. MainActivity starts only while
     * App.mainLaunched is false.
     */
    public final void onLoginSuccess() {
        AppUtil.clearLocalSignRecord();

        if (!App.mainLaunched) {
            startActivity(MainActivity.getLaunchIntent(this));
        }
        setResult(Activity.RESULT_OK);
        AppUtil.getEventBus().post(new LoginSuccessEvent());
        exitWithoutAnimation();
    }

    public final void initProgressBar() {
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        progressBar.setVisibility(View.GONE);
    }

    @Override
    public void onVerifyPassed() {
        progressBar.setVisibility(View.GONE);
    }

    @Override
    public void onLoginStart() {
        progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request 20001 is handled here. Its resultCode, for example RESULT_OK, becomes this
        // screen's result before finish, and other requests reach only super.
        if (requestCode == 20001) {
            Logger.log("一键登录", "onActivityResult: " + resultCode);
            setResult(resultCode);
            finish();
        }


    }


    /**
     * The empty body swallows back presses, so the screen leaves only through cancel, success or
     * the forwarded result.
     */
    @Override
    public void onBackPressed() {
    }

    @Override
    public Class<LoadingFragment> getDelegateClass() {
        return LoadingFragment.class;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        oneKeyManager.clearListeners();

    }
}
