/*
 * Hosts a NativeWebFragment that loads the URL passed in the intent, with its back icon shown, and
 * forwards the results of the login and install requests to that fragment.
 */
package com.quamenia.wifipartner.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.quamenia.wifipartner.R;
import com.quamenia.wifipartner.fragment.NativeWebFragment;

import app.base.BaseActivity;
import app.base3.SettingsPage;

public class NativeWebActivity extends BaseActivity<SettingsPage> {

    public static Intent createUrlIntent(Context context, String url) {
        Intent intent = new Intent(context, NativeWebActivity.class);
        intent.putExtra("url", url);
        return intent;
    }

    @Override
    public Class<SettingsPage> getDelegateClass() {
        return SettingsPage.class;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On recreation the fragment manager restores the existing fragment, so a new one is added
        // only on first creation.
        if (savedInstanceState == null) {
            Fragment fragment = new NativeWebFragment();
            Bundle bundle = NativeWebFragment.createArguments(getIntent().getStringExtra("url"), "", true);
            NativeWebFragment.putShowBackIcon(bundle, true);
            fragment.setArguments(bundle);

            FragmentManager manager = getSupportFragmentManager();
            FragmentTransaction transaction = manager.beginTransaction();
            // The tag is the class's simple name, and onActivityResult uses the same tag to find
            // the fragment later.
            transaction.add(R.id.shareFragment, fragment, NativeWebFragment.class.getSimpleName());
            transaction.commit();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The page's JsApi starts login (20005) and install (20006) from this activity; the
        // fragment hands the results back to the page.
        if (requestCode == 20005 || requestCode == 20006) {
            Fragment fragment = getSupportFragmentManager().findFragmentByTag(NativeWebFragment.class.getSimpleName());
            if (fragment != null) {
                // If the fragment has not been added, the result is dropped.
                fragment.onActivityResult(requestCode, resultCode, data);
            }
        }
    }
}
