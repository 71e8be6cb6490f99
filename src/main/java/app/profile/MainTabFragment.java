/*
 * Message centre page holding a toolbar, a BanViewPager and a TabLayout. initViews looks up the
 * three views, then attaches a tab listener whose only effect is an analytics event naming the
 * newly selected tab.
 */
package app.profile;

import android.support.design.widget.TabLayout;
import android.support.v7.widget.Toolbar;

import com.quamenia.wifipartner.R;
import com.quamenia.wifipartner.usu.views.BanViewPager;

import app.umeng.UmengHelper;
import app.base3.BasePage;

public class MainTabFragment extends BasePage {

    public Toolbar toolbar;
    public BanViewPager pager;
    public TabLayout tabLayout;

    public final void bindTabListener() {
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                // nothing to do here
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                // nothing to do here
            }

            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Positions 0 and 1 send the same event id with different labels; other positions
                // send nothing. Reselecting the current tab goes to onTabReselected, so it is not
                // counted.
                int position = tab.getPosition();
                switch (position) {
                    case 0:
                        UmengHelper.sendEventUsingAppContext("MessWindowViewOperate520", "我的");
                        break;
                    case 1:
                        UmengHelper.sendEventUsingAppContext("MessWindowViewOperate520", "系统");
                        break;
                    default:
                        break;
                }
            }
        });
    }

    @Override
    public void initViews() {
        super.initViews();
        setToolbarTitle(getStringRes(R.string.msg_tab));
        pager = (BanViewPager) findView(R.id.vp);
        tabLayout = (TabLayout) findView(R.id.tabs);
        toolbar = (Toolbar) findView(R.id.toolbar);
        // Needs tabLayout, so it must follow the lookups above.
        bindTabListener();
    }

    @Override
    public int getLayoutId() {
        return R.layout.page_msg_center;
    }
}
