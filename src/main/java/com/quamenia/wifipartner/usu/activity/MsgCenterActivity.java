/*
 * Shows a message center with two tabs, a personal list and a system list, each backed by its own
 * fragment in a MsgPagerAdapter. initTabs builds the pager and tabs during onCreate. updateTab
 * swaps in a custom tab view that can carry an unread mark. Closing the screen posts
 * MsgCenterEmpty on the event bus.
 */
package com.quamenia.wifipartner.usu.activity;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import app.base.BaseActivity;
import app.database.DaoManager;
import app.msgcenter.adapter.MsgPagerAdapter;
import app.msgcenter.data.MsgCenterEmpty;
import app.mine.fans.MsgCenterFragment;
import app.mine.fans.MsgTypeFragment;
import app.profile.MainTabFragment;
import app.util3.AppUtil;

import java.util.ArrayList;
import java.util.List;

public class MsgCenterActivity extends BaseActivity<MainTabFragment> {
    public List<String> tabTitles;
    public List<Fragment> tabFragments;
    public Fragment mineFragment;
    public Fragment systemFragment;
    public MsgPagerAdapter tabPagerAdapter;

    /**
     * The pager opens on index 1, the system tab, with no animation. Tab 0 gets an unread mark
     * when the message repository counts any pending items; tab 1 starts without one.
     */
    public final void initTabs() {
        mineFragment = new MsgCenterFragment();
        systemFragment = new MsgTypeFragment();

        tabTitles = new ArrayList<>();
        tabFragments = new ArrayList<>();
        tabTitles.add("我的");
        tabTitles.add("系统");
        tabFragments.add(mineFragment);
        tabFragments.add(systemFragment);

        tabPagerAdapter = new MsgPagerAdapter(getSupportFragmentManager(), MsgCenterActivity.this, tabTitles, tabFragments);
        delegate.pager.setAdapter(tabPagerAdapter);
        delegate.pager.setCurrentItem(1, false);
        delegate.tabLayout.setupWithViewPager(delegate.pager);
        updateTab(0, DaoManager.getInstance().getMsgCenterRepo().countPendingDisplay() > 0, false);
        updateTab(1, false, false);
    }

    /**
     * The old custom view is removed from its parent before the new one from createTabView is set.
     * Afterwards, the custom view of whichever tab is currently selected is marked selected again,
     * so the highlight survives the swap.
     */
    public void updateTab(int tabId, boolean isUnread, boolean fromUnread) {
        if (delegate == null) {
            return;
        }

        TabLayout.Tab tab = delegate.tabLayout.getTabAt(tabId);
        View old = tab.getCustomView();
        if (old != null) {
            ViewParent parent = old.getParent();
            if (parent != null) {
                ((ViewGroup) parent).removeView(old);
            }
        }
        tab.setCustomView(tabPagerAdapter.createTabView(tabId, isUnread));
        View tabId1 = delegate.tabLayout.getTabAt(delegate.tabLayout.getSelectedTabPosition()).getCustomView();
        if (tabId1 != null) {
            tabId1.setSelected(true);
        }
    }

    @Override
    public Class<MainTabFragment> getDelegateClass() {
        return MainTabFragment.class;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initTabs();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        AppUtil.getEventBus().post(new MsgCenterEmpty());
    }
}
