package com.quamenia.wifipartner.menu;

import android.content.Context;
import android.support.v4.util.Pair;

import com.dradera.menu.model.NewMenuModel;

import java.util.ArrayList;
import java.util.List;

import app.menu.BaseAdMenuManager;
import app.menu.source.MenuItemChecks;

/**
 * The menu grid of the "Me" page. While building it notes whether the grid holds the message
 * centre entry, which the tab bar and the page read to show its badge.
 */
public class MineMenuManager extends BaseAdMenuManager {

    public static final String MSG_CENTER_URL = "quamenia://dl/msgCenter";

    /**
     * The message-centre menu and true, or null when the grid has none.
     */
    public static Pair<NewMenuModel, Boolean> sHaveMsgCenterPair;

    public MineMenuManager(Context context) {
        super(context);
    }

    @Override
    public String getMenuKey() {
        return "MINE_MENU";
    }

    @Override
    public String getMenuDesc() {
        return "我的页菜单";
    }

    @Override
    public ArrayList<NewMenuModel> buildMenuSet(ArrayList<NewMenuModel> models) {
        ArrayList<NewMenuModel> result = super.buildMenuSet(models);
        sHaveMsgCenterPair = null;
        for (NewMenuModel model : result) {
            if (model.items != null && !model.items.isEmpty() && model.items.get(0).primary != null
                    && model.items.get(0).primary.goto_url != null
                    && model.items.get(0).primary.goto_url.startsWith(MSG_CENTER_URL)) {
                sHaveMsgCenterPair = new Pair<>(model, Boolean.TRUE);
                break;
            }
        }
        return result;
    }

    /**
     * The grid entries whose dot this menu owns: groups with a first item, without the message
     * centre entry, whose dot comes from the message store instead.
     */
    public List<NewMenuModel> filter(List<NewMenuModel> models) {
        List<NewMenuModel> result = new ArrayList<>();
        if (models == null) {
            return result;
        }
        for (NewMenuModel model : models) {
            if (MenuItemChecks.hasPrimaryAt(model, 0) && (model.items.get(0).primary.goto_url == null
                    || !model.items.get(0).primary.goto_url.startsWith(MSG_CENTER_URL))) {
                result.add(model);
            }
        }
        return result;
    }

    /**
     * True when a group's first item is unread and still has its secondary (the red dot), the
     * same test the "Me" page uses before marking an item read.
     */
    public static boolean hasUnread(List<NewMenuModel> models) {
        if (models == null) {
            return false;
        }
        for (NewMenuModel model : models) {
            if (MenuItemChecks.hasPrimaryAt(model, 0) && !model.items.get(0).local_is_read
                    && model.items.get(0).secondary != null) {
                return true;
            }
        }
        return false;
    }
}
