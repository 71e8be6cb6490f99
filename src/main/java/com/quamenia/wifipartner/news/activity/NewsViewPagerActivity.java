/*
 * Screen that shows a single NewsChannelFragment2 inside the R.id.fl_main container, on top of a
 * BaseActivity typed by TabIconTwo, whose class getDelegateClass returns.
 */
package com.quamenia.wifipartner.news.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;

import com.quamenia.wifipartner.R;

import app.base.BaseActivity;
import app.news.fragment.NewsChannelFragment2;
import app.ui.tab.TabIconTwo;

public class NewsViewPagerActivity extends BaseActivity<TabIconTwo> {

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // On recreation the fragment manager restores the earlier fragment from saved state, so
        // adding it only on a fresh start avoids stacking a second copy in fl_main.
        if(savedInstanceState == null)
        {
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            ft.add(R.id.fl_main,  NewsChannelFragment2.newInstance());
            ft.commit();
        }
    }

    @Override
    public Class<TabIconTwo> getDelegateClass() {
        return TabIconTwo.class;
    }
}
