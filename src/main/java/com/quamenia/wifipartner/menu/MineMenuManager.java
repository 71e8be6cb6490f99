package com.quamenia.wifipartner.menu;

import android.content.Context;
import android.support.v4.util.Pair;

import com.dradera.menu.model.NewMenuModel;

import java.util.ArrayList;

import app.menu.BaseAdMenuManager;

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
}
