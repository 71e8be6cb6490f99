/*
 * Page built around a ViewPager that is bound in initData after the base setup. Callers must wait
 * for initData before using viewPager. showIndicator reveals the tab indicator, which is otherwise
 * in its layout-defined visibility.
 */
package app.base3;

import android.support.v4.view.ViewPager;
import android.view.View;

import com.quamenia.wifipartner.R;

public class PagerPage extends BasePage {
    public ViewPager viewPager;

    public final void initPager() {
        viewPager = findView(R.id.container);
    }

    @Override
    public void initData() {
        super.initData();
        initPager();
    }

    @Override
    public int getLayoutId() {
        return R.layout.page_with_pager_tabs;
    }

    public void showIndicator() {
        findView(R.id.tab_indicator).setVisibility(View.VISIBLE);
    }
}
