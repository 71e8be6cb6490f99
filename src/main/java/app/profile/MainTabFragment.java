package app.profile;

import android.support.design.widget.TabLayout;
import android.support.v7.widget.Toolbar;

import com.quamenia.wifipartner.R;
import com.quamenia.wifipartner.usu.views.BanViewPager;

import app.analytics.ApiResponseMonitor;
import app.base3.BasePage;

public class MainTabFragment extends BasePage {

    public Toolbar toolbar;
    public BanViewPager pager;
    public TabLayout tabLayout;

    public final void bindTabListener() {
        tabLayout.a(new TabLayout.c_2() {
            @Override
            public void a(TabLayout.Tab tab) {
                // nothing to do here
            }

            @Override
            public void b(TabLayout.Tab tab) {
                // nothing to do here
            }

            @Override
            public void c(TabLayout.Tab tab) {
                int position = tab.getPosition();
                switch (position) {
                    case 0:
                        ApiResponseMonitor.reportEventValue("MessWindowViewOperate520", "我的");
                        break;
                    case 1:
                        ApiResponseMonitor.reportEventValue("MessWindowViewOperate520", "系统");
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
        bindTabListener();
    }

    @Override
    public int getLayoutId() {
        return R.layout.page_msg_center;
    }
}
