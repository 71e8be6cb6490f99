/*
 * Floating entry on the connect page header. It builds on FloatMenuManager, fixes its menu key,
 * and reports each click as an analytics event with a fixed title.
 */
package app.menu;

import android.app.Activity;

import app.umeng.UmengHelper;

/**
 * 连接页悬浮入口
 */
public class WifiHeaderFloatMenu extends FloatMenuManager {

    public WifiHeaderFloatMenu(Activity act) {
        super(act);
    }

    @Override
    public void reportClick() {
        String title = "悬浮入口";
        UmengHelper.sendEventUsingAppContext("wifi_waibi_entry_click558", title);
    }

    @Override
    public String getMenuKey() {
        return "WIFI_HEADER_FLOAT";
    }
}
