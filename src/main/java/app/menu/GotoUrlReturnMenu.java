/*
 * Relaunches an ad when the user returns from a menu's goto URL, up to a limit per tag that is
 * read from that URL. performGotoUrlReturn finds the first configured menu whose first item's tag
 * matches. It compares an in-memory click count with the URL's times parameter, then starts a
 * reward-video transit, a full-video transit or an interstitial. Counts last only as long as this
 * instance.
 */
package app.menu;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.quamenia.wifipartner.activity.FullVideoTransitActivity;
import com.quamenia.wifipartner.activity.MainActivity;
import com.quamenia.wifipartner.activity.RewardVideoTransitActivity;
import com.dradera.basead.AdType;
import com.dradera.menu.model.NewMenuModel;
import com.dradera.menuwrap.bean.MenuWrap;

import app.menu.source.MenuProvider;
import app.util2.ListUtils;
import app.util2.Logger;
import app.util2.ObjectUtil;
import app.util3.SchemeHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * gotoUrl点击返回自动重新拉起显示广告功能
 * 设置时间的url地址的queryString需要存入 times:n ，n为次数
 */
public class GotoUrlReturnMenu extends BaseAdMenuManager{
    /**
     * Launches so far, keyed by menu tag rather than by URL. A missing key counts as zero.
     */
    public Map<String, Integer> urlClickCounts = new HashMap<>();

    public GotoUrlReturnMenu(Context context) {
        super(context);
    }

    /**
     * tag must be non-null, since equals is called on it. Example with times=2: the first two
     * calls for the tag launch an ad and raise the count to 1, then 2. The third call finds 2 < 2
     * false and does nothing.
     */
    public void performGotoUrlReturn(String tag, Activity activity){
        List<MenuWrap> list =  getMenuWrapList();
        if(ListUtils.isNotEmpty(list)){
            for (MenuWrap menuWrap: list) {
                String menuTag = menuWrap.newMenuModel.items.get(0).primary.tags;
                String url = menuWrap.newMenuModel.items.get(0).primary.goto_url;
                // A menu without a tag or URL can neither match nor be limited, so it is skipped
                // before the tag comparison.
                if(TextUtils.isEmpty(menuTag) ||TextUtils.isEmpty(url)){
                    continue;
                }
                if(tag.equals(menuTag)){
                    int times = 0;
                    try{
                        // If parsing throws, times stays 0, so clickTime < times fails and nothing
                        // is shown.
                        times = ObjectUtil.parseInt(Uri.parse(url).getQueryParameter("times"));
                    }catch (Exception ignored){}
                    Integer clickTime = urlClickCounts.get(menuTag);
                    if(clickTime == null){
                        clickTime = 0;
                    }
                    Logger.log("gotoUrlReturn","times: " + times + ", clickTime: " + clickTime);
                    if(clickTime < times){
                        // The count is raised before launching, so a launch that fails still uses
                        // up one of the allowed times.
                        urlClickCounts.put(menuTag, clickTime+1);
                        AdType adType = menuWrap.getCurrentItemWrap().getAdType();
                        // Reward-video URLs are checked first, then the wrap's ad type.
                        // overridePendingTransition(0, 0) makes the activity switch run without
                        // animation.
                        if (SchemeHandler.isRewardVideo(url)) {
                            activity.startActivity(RewardVideoTransitActivity.newIntent(activity, url, true));
                            activity.overridePendingTransition(0, 0);
                        } else if (adType != null && adType.type == AdType.Type.FULL_VIDEO) {
                            activity.startActivity(FullVideoTransitActivity.createIntent(activity, url));
                            activity.overridePendingTransition(0, 0);
                        } else {
                            // Fallback for every other ad type. The completion lambda is empty, so
                            // nothing runs here when MainActivity invokes it.
                            MainActivity.showInterstitialAd(menuWrap, activity,()->{

                            });
                        }
                    }
                    // 只处理第一个匹配的菜单
                    break;
                }
            }
        }
    }

    @Override
    public String getMenuKey() {
        return "GotoUrlReturnAd";
    }

    @Override
    public String getMenuDesc() {
        return "GotoUrlReturnAd";
    }

    @Override
    public String getDefaultConfigPath() {
        return null;
    }

    @Override
    public ArrayList<NewMenuModel> buildMenuSet(ArrayList<NewMenuModel> orignalSet) {
        // Only single-item is switched off, and the other MenuFilter options keep their defaults.
        return new MenuProvider.MenuFilter()
                .setSingleItem(false)
                .buildFilteredMenu(orignalSet);
    }
}
