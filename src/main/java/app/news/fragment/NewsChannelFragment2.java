/*
 * Hosts the tabbed news screen. onCreate creates the menu source and a RecyclerView pool,
 * onViewCreated binds the tab strip and pager, and onActivityCreated builds the channel list,
 * installs the pager adapter, links the tabs and reports channel selections. The channels come
 * from the first item of each menu, or from six fixed channels when there are no menus.
 * onActivityCreated depends on both earlier steps, because it uses menuManager, viewPager and
 * tabLayout.
 */
package app.news.fragment;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.quamenia.wifipartner.R;
import com.quamenia.wifipartner.news.model.NewsChannelModel;
import com.dradera.menu.model.MenuItemModel;
import com.dradera.menu.model.NewMenuModel;

import app.util2.Logger;
import app.umeng.UmengHelper;
import app.base2.BaseFragment;
import app.menu.NewsChannelMenu;
import app.news.adapter.NewsPagerAdapter;
import app.ui.tab.TabIconThree;

import java.util.ArrayList;
import java.util.List;

public class NewsChannelFragment2 extends BaseFragment<TabIconThree> {

    /**
     * Set in onCreate; buildChannels dereferences it, so it must not run before onCreate.
     */
    public NewsChannelMenu menuManager;

    public TabLayout tabLayout;
    public ViewPager viewPager;
    /**
     * Created once in onCreate and handed out unchanged through getRecycledViewPool.
     */
    public RecyclerView.RecycledViewPool recycledViewPool;

    /**
     * Index of the last page the listener reported; it stays 0 until the user or code selects
     * another page.
     */
    public int currentPage = 0;

    /**
     * Static, so it counts calls across every instance of this fragment; nothing here resets it.
     */
    public static int activityCreateCount = 0; //onActivityCreated 调用次数

    public static NewsChannelFragment2 newInstance() {
        return new NewsChannelFragment2();
    }

    @Override
    public Class<TabIconThree> getDelegateClass() {
        return TabIconThree.class;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        bindViews(view);
    }

    public final void bindViews(View view) {
        tabLayout = view.findViewById(R.id.tablayout);
        viewPager = view.findViewById(R.id.viewpager);
        // Keeps one page on each side of the visible one alive while swiping.
        viewPager.setOffscreenPageLimit(1);
    }

    public final List<NewsChannelModel> buildChannels() {
        List<NewsChannelModel> channels = new ArrayList<>();
        ArrayList<NewMenuModel> menus = menuManager.getMenus();
        if (menus != null && !menus.isEmpty()) {
            for (NewMenuModel menu : menus) {

                // Only the first item of each menu becomes a channel, so a menu whose items list
                // is empty throws IndexOutOfBoundsException here.
                MenuItemModel first = menu.items.get(0);
                NewsChannelModel node = new NewsChannelModel();
                node.name = first.primary.title;
                node.type = first.primary.tags;
                node.gotourl = first.primary.goto_url;
                channels.add(node);
            }
        } else {
            // Fallback used when getMenus returns null or an empty list.
            channels.add(new NewsChannelModel("1", "头条", "news", "toutiao"));
            channels.add(new NewsChannelModel("2", "社会", "news", "shehui"));
            channels.add(new NewsChannelModel("3", "娱乐", "news", "yule"));
            channels.add(new NewsChannelModel("4", "国内", "news", "guonei"));
            channels.add(new NewsChannelModel("5", "国际", "news", "guoji"));
            channels.add(new NewsChannelModel("6", "财经", "news", "caijing"));
        }

        return channels;
    }

    public RecyclerView.RecycledViewPool getRecycledViewPool() {
        return recycledViewPool;
    }

    public final void trackChannelSelected(List<NewsChannelModel> channels, int position) {
        Logger.log("东方资讯", "onPageSelected: " + position);
        // A position past the end of the list is still logged but sends no analytics event.
        if (position < channels.size()) {
            UmengHelper.sendEventUsingAppContext("news_tab_click539",
                    "频道-" + channels.get(position).name);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        delegate.setStatusBarColor2(R.color.blue2);
        activityCreateCount++;

        // Final so the listener and the adapter share the same list, which keeps page positions
        // and channel names aligned.
        final List<NewsChannelModel> channels = buildChannels();

        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                NewsChannelFragment2.this.currentPage = position;
                trackChannelSelected(channels, position);
            }
        });

        viewPager.setAdapter(new NewsPagerAdapter(getChildFragmentManager(), channels));
        tabLayout.setupWithViewPager(viewPager);

        // 默认选中第一个
        if (currentPage == 0) {
            // If this runs again on the same instance after the user moved to another tab,
            // currentPage is nonzero and no initial event is sent.
            trackChannelSelected(channels, 0);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        menuManager = new NewsChannelMenu(getActivity());
        recycledViewPool = new RecyclerView.RecycledViewPool();
    }
}
