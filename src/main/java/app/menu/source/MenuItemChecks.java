/*
 * Static checks on menu data: whether a style string names one of the accepted tip styles, and
 * whether a menu model holds a primary or secondary entry at a list position.
 */
package app.menu.source;

import android.text.TextUtils;

import com.dradera.menu.model.NewMenuModel;

import app.util2.ListUtils;

public class MenuItemChecks {
    public static boolean isReadTipStyle(String style) {
        if (TextUtils.isEmpty(style)) {
            return false;
        }
        // Each style is accepted under both an English and a Chinese label; matching is exact and
        // case-sensitive.
        return style.equals("TextOnRed") ||
                style.equals("红底文字") ||
                style.equals("RedDot") ||
                style.equals("只有红点") ||
                style.equals("OnlyIcon") ||
                style.equals("只有图标") ||
                style.equals("IconAndText") ||
                style.equals("图加文字");
    }

    /**
     * 是否有一级菜单
     */
    public static boolean hasPrimaryItem(NewMenuModel model) {
        return hasPrimaryAt(model, 0);
    }

    public static boolean hasPrimaryAt(NewMenuModel model, int index) {
        // The size test comes first and index >= 0 second, so get runs only for an index inside
        // the list. Example: index -1 passes the size test but fails the second, and index 2 on a
        // two-item list fails the first.
        return model != null && ListUtils.size(model.items) > index
                && index >= 0 && model.items.get(index) != null && model.items.get(index).primary != null;
    }

    /**
     * 是否有二级菜单
     */
    public static boolean hasSecondaryAt(NewMenuModel model, int index) {
        // Same guards as hasPrimaryAt, but this checks the secondary entry.
        return model != null && ListUtils.size(model.items) > index
                && index >= 0 && model.items.get(index) != null && model.items.get(index).secondary != null;
    }
}
