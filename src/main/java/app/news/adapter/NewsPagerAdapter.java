/*
 * Supplies one fragment per channel to a pager. Channels of type "web" get a NativeWebFragment
 * that opens the channel's gotourl, and all other channels get a NewsChannelFragment. Page titles
 * are channel names, and a null channel list means zero pages.
 */
package app.news.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.quamenia.wifipartner.fragment.NativeWebFragment;
import com.quamenia.wifipartner.news.model.NewsChannelModel;

import app.news.fragment.NewsChannelFragment;

import java.util.List;

public class NewsPagerAdapter extends FragmentPagerAdapter {

    public List<NewsChannelModel> channels;

    public NewsPagerAdapter(FragmentManager fm, List<NewsChannelModel> channels) {
        super(fm);
        this.channels = channels;
    }

    @Override
    public int getCount() {
        return channels == null ? 0 : channels.size();
    }

    @Override
    public Fragment getItem(int position) {
        NewsChannelModel channelModel = channels.get(position);
        // Calling equals on the constant makes a null type fall into the news-list branch.
        if("web".equals(channelModel.type)){
            NativeWebFragment webFragment = new NativeWebFragment();
            webFragment.setArguments(NativeWebFragment.createArguments(channelModel.gotourl, "", false));
            return webFragment;
        }else {
            return NewsChannelFragment.newInstance(channelModel);
        }
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return channels.get(position).name;
    }
}
