package com.quamenia.wifipartner.news.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.view.View;

import com.google.gson.JsonObject;
import com.quamenia.wifipartner.AppDriver;
import com.quamenia.wifipartner.R;
import com.quamenia.wifipartner.StubServerApp;
import com.quamenia.wifipartner.activity.RouterActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.news.fragment.NewsChannelFragment;
import app.news.fragment.NewsChannelFragment2;

/** J39: the news feed, opened by a quamenia://dl/news menu link. */
@RunWith(RobolectricTestRunner.class)
public class NewsFeedJobTest {

    /** Opens the feed as a menu item would; the first channel's page. */
    static NewsChannelFragment openNews() {
        AppDriver.start(RouterActivity.class, new Intent(Intent.ACTION_VIEW, Uri.parse("quamenia://dl/news")));
        AppDriver.idle(1);
        Intent next = AppDriver.nextStarted();
        assertEquals(NewsViewPagerActivity.class.getName(), next.getComponent().getClassName());
        NewsViewPagerActivity news = (NewsViewPagerActivity) AppDriver.startFrom(next);
        AppDriver.idle(1);
        NewsChannelFragment2 pager = (NewsChannelFragment2) news.getSupportFragmentManager().findFragmentById(R.id.fl_main);
        for (Fragment page : pager.getChildFragmentManager().getFragments()) {
            if (page instanceof NewsChannelFragment && "头条".equals(((NewsChannelFragment) page).channel.name)) {
                return (NewsChannelFragment) page;
            }
        }
        throw new AssertionError("no first channel page");
    }

    @Test
    public void theFeedListsTheFirstChannelsNews() {
        NewsChannelFragment page = openNews();
        assertTrue(AppDriver.waitUntil(() -> page.adapter.getItemCount() > 0, 10));
        assertTrue(AppDriver.text(page.getActivity()).contains("头条"));
        assertTrue(AppDriver.text(page.getView()).contains("本地新闻一"));
        assertTrue(StubServerApp.server().log.contains("POST /newsapicom.dftoutiao.com/newsapi/newspool"));
    }

    /** A big-picture news item that comes without pictures is listed like the others. */
    @Test
    public void aBigPictureItemWithoutPicturesIsListed() {
        JsonObject first = StubServerApp.server().data.getAsJsonObject("news")
                .getAsJsonArray("items").get(0).getAsJsonObject();
        first.addProperty("bigpic", 1);
        try {
            NewsChannelFragment page = openNews();
            assertTrue(AppDriver.waitUntil(() -> page.adapter.getItemCount() > 0, 10));
            assertTrue(AppDriver.text(page.getView()).contains("本地新闻一"));
            assertTrue(AppDriver.text(page.getView()).contains("本地新闻二"));
        } finally {
            StubServerApp.restoreServerData();
        }
    }

    @Test
    public void pullingUpLoadsTheNextPage() {
        NewsChannelFragment page = openNews();
        assertTrue(AppDriver.waitUntil(() -> page.adapter.getItemCount() > 0, 10));
        int first = page.adapter.getItemCount();
        int nextPage = page.pageState.loadMorePageNum;

        page.refreshLayout.autoLoadMore();
        assertTrue(AppDriver.waitUntil(() -> page.adapter.getItemCount() > first, 10));
        assertEquals(nextPage + 1, page.pageState.loadMorePageNum);
    }

    @Test
    public void withTheServerDownTheRetryPageShowsAndATapLoadsAgain() {
        Context app = AppDriver.app();
        String address = StubServerApp.server().getAddress();
        app.getSharedPreferences("IP", Context.MODE_PRIVATE).edit().putString("setIP", "127.0.0.1:1").commit();
        NewsChannelFragment page = openNews();
        assertTrue(AppDriver.waitUntil(() -> page.errorView.getVisibility() == View.VISIBLE, 10));

        app.getSharedPreferences("IP", Context.MODE_PRIVATE).edit().putString("setIP", address).commit();
        page.errorView.performClick();
        assertTrue(AppDriver.waitUntil(() -> page.adapter.getItemCount() > 0, 10));
        assertEquals(View.GONE, page.errorView.getVisibility());
    }
}
