/*
 * Opens a tutorial web page chosen by device brand: onCreate lowercases Build.BRAND and hands it
 * to the delegate's loadTutorialPage.
 */
package com.quamenia.wifipartner.connection.activity;

import android.os.Build;
import android.os.Bundle;

import app.base.BaseActivity;
import app.home.tabs.TutorialWebFragment;

public class LocationHelperActivity extends BaseActivity<TutorialWebFragment> {
    public final void setBrandTitle() {
        // Lowercasing gives one key per brand, so "Samsung" and "samsung" both become "samsung".
        String brand = Build.BRAND.toLowerCase();
        delegate.loadTutorialPage(brand);
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setBrandTitle();
    }
    @Override
    public Class<TutorialWebFragment> getDelegateClass() {
        return TutorialWebFragment.class;
    }
}
