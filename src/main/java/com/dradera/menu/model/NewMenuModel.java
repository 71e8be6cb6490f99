package com.dradera.menu.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * One menu group of the server's menu config (OMC): its items and group fields. A group made with
 * local_item_type 1 is a separator line between groups.
 */
public class NewMenuModel implements Serializable {

    public ArrayList<MenuItemModel> items;

    public String group_name;

    public String group_title;

    public int weight;

    /**
     * Set on the client only: 0 for a menu group, 1 for a separator line.
     */
    public int local_item_type;

    private boolean needHide;

    private boolean needHideSpace;

    public NewMenuModel() {
    }

    public NewMenuModel(int localItemType) {
        this.local_item_type = localItemType;
    }

    public boolean isNeedHide() {
        return needHide;
    }

    public void setNeedHide(boolean needHide) {
        this.needHide = needHide;
    }

    public boolean isNeedHideSpace() {
        return needHideSpace;
    }

    public void setNeedHideSpace(boolean needHideSpace) {
        this.needHideSpace = needHideSpace;
    }
}
