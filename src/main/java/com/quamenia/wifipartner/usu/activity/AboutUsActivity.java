/*
 * Runs the about screen through an AboutFragment delegate and turns taps on its rows into actions:
 * opening pages in WebViewActivity or copying an account name to the clipboard. onCreate sets the
 * toolbar title and version text once the base class has run its own onCreate. afterSetup
 * registers this activity as the click listener for five row ids, and onClick picks the action by
 * the tapped view's id.
 */
package com.quamenia.wifipartner.usu.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.quamenia.wifipartner.R;
import com.quamenia.wifipartner.activity.WebViewActivity;

import app.base.BaseActivity;
import app.profile.AboutFragment;
import app.util3.SystemServiceUtil;

public class AboutUsActivity extends BaseActivity<AboutFragment> implements View.OnClickListener {
    public final String tag = "AboutUsActivity";

    /**
     * Copies the fixed account name to the clipboard as plain text labelled "officialAccount",
     * then confirms with a centered toast.
     */
    public final void copyOfficialAccount() {
        ClipboardManager clipboard = SystemServiceUtil.getClipboardManager();
        ClipData clip = ClipData.newPlainText("officialAccount", "exampleaccount520");
        clipboard.setPrimaryClip(clip);
        delegate.showCenterToast(R.string.copy_success);
    }

    /**
     * Shows no toast; it only sets the toolbar title to the about-us string.
     */
    public final void showAboutToast() {
        delegate.setToolbarTitle(getString(R.string.about_us));
    }

    public final void openWeibo() {
        startActivity(WebViewActivity.newIntent(this, "http://www.weibo.com/exampleaccount", getString(R.string.weibo)));
    }

    public final void openUserAgreement() {
        Intent intent = WebViewActivity.newIntent(this, "https://static.example/usu/useragreement.html", getString(R.string.user_agreement));
        // Adds WEB_ISSHARE=false to the intent; this is the only page opened here that sets this
        // extra.
        intent.putExtra("WEB_ISSHARE", false);
        startActivity(intent);
    }

    public final void openPrivacyPolicy() {
        startActivity(WebViewActivity.newIntent(this, "https://static.example/usu/privacypolicy.html", getString(R.string.privacy_policy)));
    }

    @Override
    public void onClick(View v) {
        // Ids not listed fall through and do nothing; only the five ids registered in afterSetup
        // reach this method from this screen.
        switch (v.getId()) {
            case R.id.tvPrivacyPolicy:
                openPrivacyPolicy();
                break;
            case R.id.tvUserAgreement:
                openUserAgreement();
                break;
            case R.id.rlOfficialAccount:
                copyOfficialAccount();
                break;
            case R.id.llWeibo:
                openWeibo();
                break;
            case R.id.llQQ:
                // The QQ row opens its link with an empty title, while the other pages pass a
                // string resource as the title.
                String url = "http://qm.qq.com/cgi-bin/qm/qr?k=YOUR_QQ_GROUP_KEY";
                startActivity(WebViewActivity.newIntent(this, url, ""));
                break;
        }
    }

    @Override
    public Class<AboutFragment> getDelegateClass() {
        return AboutFragment.class;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The calls below use delegate, so they come after the base class's onCreate.
        super.onCreate(savedInstanceState);

        showAboutToast();

        delegate.updateVersionText();
    }

    @Override
    public void afterSetup() {
        super.afterSetup();
        delegate.setClickListeners(this,
                R.id.tvPrivacyPolicy,
                R.id.tvUserAgreement,
                R.id.rlOfficialAccount,
                R.id.llWeibo,
                R.id.llQQ);
    }
}
