/*
 * Supplies a view pager with message tab fragments and their titles from two parallel lists passed
 * in by the caller, and builds custom tab views showing a title plus a tip marker. The page count
 * comes from the fragment list, so the title list must have at least as many entries.
 */
package app.msgcenter.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.quamenia.wifipartner.R;

import java.util.List;

public class MsgPagerAdapter extends FragmentStatePagerAdapter {
    public Context context;
    public List<String> titles;
    public List<Fragment> fragments;

    public MsgPagerAdapter(FragmentManager fm,
                           Context ctx,
                           List<String> tls,
                           List<Fragment> fas) {
        super(fm);
        context = ctx;
        titles = tls;
        fragments = fas;
    }

    public View createTabView(int position, boolean selected) {
        // Inflated without a parent, so the caller is responsible for attaching the view to a tab.
        View view = LayoutInflater.from(context).inflate(R.layout.tab_item_tips, null);
        TextView tvTitle = view.findViewById(R.id.title);
        TextView tvTips = view.findViewById(R.id.tv_tips);
        tvTitle.setText(titles.get(position));

        // The tip marker shows only on the tab built as selected; other tabs hide it entirely.
        tvTips.setVisibility(selected ? View.VISIBLE : View.GONE);
        return view;
    }

    @Override
    public int getCount() {
        // Page count follows the fragment list only; getPageTitle and createTabView index titles
        // with the same positions.
        return fragments.size();
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }
}
