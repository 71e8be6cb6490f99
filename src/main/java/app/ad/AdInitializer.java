package app.ad;

import android.content.Context;
import android.text.TextUtils;

import com.ad.baselib.bean.NativeConfig;
import com.dradera.basead.AdPlatform;
import com.dradera.basead.bean.AdInitConfig;
import com.dradera.menu.model.MenuItemModel;
import com.dradera.menu.model.NewMenuModel;
import com.dradera.menuwrap.bean.MenuWrap;
import com.dradera.menuwrap.bean.UnionadcxConfig;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import ad.menu.loader.AdManager;
import ad.menu.loader.SerialAdLoader;
import app.ad.core.AdLoader;
import app.ads.cache.AdConfigCache;
import app.util3.AppDataCache;
import app.util3.AssetsUtil;
import app.util3.SchemeHandler;

/**
 * Ad init of the app: once the user agreed (initAds) the registered platform adapters are inited
 * and menu ads open their links through SchemeHandler; whenever the server's menu config is
 * (re)loaded (init) the serial ad slots are read again.
 * <p>
 * Both configs are menus of the menu config, with a bundled fallback: "AdSdkConfig" has one item
 * per platform (tags: platform key, title: app name, goto_url: app id), and "Unionadcx" one group
 * per serial slot (group_name: slot pid) whose items are the slot's ads in order, each an ad item
 * ("type", "pid" and "mold" in goto_url). "GdtNativeConfig" gives the GDT placement of each page
 * ad slot (primary.id: the slot as the ad strategies number it, "pid" in goto_url: the placement).
 */
public class AdInitializer {

    public static final String KEY_SDK_CONFIG = "AdSdkConfig";
    public static final String KEY_SERIAL_CONFIG = "Unionadcx";
    public static final String KEY_GDT_CONFIG = "GdtNativeConfig";

    private static boolean sdkInited;

    public static void initAds(Context context) {
        AdManager.getInstance().setStatProvider(SchemeHandler.getInstance());
        init(context);
        if (!sdkInited) {
            sdkInited = true;
            AdLoader.init(context.getApplicationContext(), readInitConfig(context));
        }
    }

    public static void init(Context context) {
        SerialAdLoader.setConfigs(readSerialConfigs(context));
        readGdtConfigs(context);
    }

    public static void readGdtConfigs(Context context) {
        for (NewMenuModel group : readMenus(context, KEY_GDT_CONFIG)) {
            if (group.items == null) {
                continue;
            }
            for (MenuItemModel item : group.items) {
                String pid = new MenuWrap.ItemWrap(item).getPid();
                if (item.primary != null && !TextUtils.isEmpty(pid)) {
                    NativeConfig config = new NativeConfig();
                    config.gdt_id = pid;
                    AdConfigCache.nativeConfigs.put((int) item.primary.id, config);
                }
            }
        }
    }

    private static List<NewMenuModel> readMenus(Context context, String key) {
        List<NewMenuModel> menus = AppDataCache.getInstance().getMenuItems(key);
        if (menus == null) {
            String json = AssetsUtil.readAssetAsText(context, "menu/" + key + ".json");
            if (!TextUtils.isEmpty(json)) {
                menus = new Gson().fromJson(json, new TypeToken<ArrayList<NewMenuModel>>() {
                }.getType());
            }
        }
        return menus == null ? new ArrayList<NewMenuModel>() : menus;
    }

    public static AdInitConfig readInitConfig(Context context) {
        AdInitConfig config = new AdInitConfig();
        for (NewMenuModel group : readMenus(context, KEY_SDK_CONFIG)) {
            if (group.items == null) {
                continue;
            }
            for (MenuItemModel item : group.items) {
                AdPlatform platform = item.primary == null ? null : AdPlatform.get(item.primary.tags);
                if (platform != null) {
                    config.addItem(new AdInitConfig.AdItemConfig(platform, item.primary.goto_url, item.primary.title));
                }
            }
        }
        return config;
    }

    public static List<UnionadcxConfig> readSerialConfigs(Context context) {
        List<UnionadcxConfig> configs = new ArrayList<>();
        for (NewMenuModel group : readMenus(context, KEY_SERIAL_CONFIG)) {
            if (group.items == null || TextUtils.isEmpty(group.group_name)) {
                continue;
            }
            MenuWrap wrap = new MenuWrap(group, KEY_SERIAL_CONFIG, null);
            List<UnionadcxConfig.Item> items = new ArrayList<>();
            for (MenuWrap.ItemWrap item : wrap.items) {
                AdPlatform platform = AdManager.getInstance().getPlatform(item.getPlatformKey());
                if (platform != null && !TextUtils.isEmpty(item.getPid())) {
                    items.add(new UnionadcxConfig.Item(item.getPid(), platform, item.getAdType()));
                }
            }
            configs.add(new UnionadcxConfig(group.group_name, items));
        }
        return configs;
    }
}
