package app.menu;

import android.content.Context;

import com.dradera.menu.model.NewMenuModel;

import java.util.ArrayList;
import java.util.List;

import app.ad.manager.AdViewHelper;
import app.menu.source.MenuProvider;

public class SplashMenuManager extends BaseAdMenuManager {

    public static String targetUrl;

    public static boolean checked;

    public SplashMenuManager(Context context) {
        super(context);
    }

    @Override
    public String getMenuKey() {
        return "SPLASH";
    }

    @Override
    public String getDefaultConfigPath() {
        return null;
    }

    @Override
    public ArrayList<NewMenuModel> buildMenuSet(ArrayList<NewMenuModel> content) {
        return new MenuProvider.MenuFilter().setSingleItem(false).buildFilteredMenu(content);
    }

    /**
     * Returns "" for a null or empty list. Otherwise it classifies the first item of the list
     * passed in. It checks wssp before ssp and falls back to goto_url.
     */
    public String getTargetUrl(List<NewMenuModel> newMenuModelList) {

        // This local shadows the static targetUrl, which stays unchanged.
        String targetUrl = "";
        if (newMenuModelList == null || newMenuModelList.isEmpty()) {
            return targetUrl;
        }
        if (AdViewHelper.getInstance().isWsspMenuItem(newMenuModelList.get(0).items.get(0))) {
            targetUrl = "wssp-dradera";
        } else if (AdViewHelper.getInstance().isSspMenuItem(newMenuModelList.get(0).items.get(0))) {
            targetUrl = "baidu-dradera";
        } else {
            targetUrl = newMenuModelList.get(0).items.get(0).primary.goto_url;
        }
        return targetUrl;

    }
}
