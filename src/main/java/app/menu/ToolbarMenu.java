/*
 * Supplies the TOOLBAR_MENU entries and decides which of them show a red dot. getFirstItem and
 * getSecondItem take the first item of the first or second menu and fill an empty primary, title
 * or URL with fixed traffic defaults. When that menu has no items, they fall back to a new
 * createTrafficItem. selectMenus and shouldShowRedDot combine the item's secondary style, its
 * start and end time window, and the read state held in DaoManager's item read repository.
 */
package app.menu;

import android.content.Context;
import android.text.TextUtils;

import com.dradera.menu.model.MenuItemModel;
import com.dradera.menu.model.MenuPrimary;
import com.dradera.menu.model.NewMenuModel;

import app.database.DaoManager;
import app.util3.DateUtils;

import java.util.ArrayList;
import java.util.List;

public class ToolbarMenu extends BaseAdMenuManager {
    public ToolbarMenu(Context context) {
        super(context);
    }

    @Override
    public String getMenuKey() {
        return "TOOLBAR_MENU";
    }

    @Override
    public String getDefaultConfigPath() {
        return "";
    }

    /**
     * A null or empty list gives null, but a first menu without items gives the fallback traffic
     * item, so null means there is no menu at all. The defaults are written into the list's own
     * item, so later readers of the same models see them too. A newly created primary gets id 101.
     */
    public MenuItemModel getFirstItem(List<NewMenuModel> list) {
        if (list == null || list.isEmpty()) {
            return null;
        }
        List<MenuItemModel> items = list.get(0).items;
        if (items == null || items.isEmpty()) {
            return createTrafficItem();
        }
        MenuItemModel first = items.get(0);
        //写死
        if (first.primary == null) {
            first.primary = new MenuPrimary(101L, "", "");
        }
        if (TextUtils.isEmpty(first.primary.title)) {
            first.primary.title = "流量";
        }
        if (TextUtils.isEmpty(first.primary.goto_url)){
            first.primary.goto_url = "http://shop.example/promotion/product-list?seller_id=173108&channel=wkyz&activity=DEFAULT";
        }
        return first;
    }

    /**
     * Works like getFirstItem but on the second menu. Fewer than two menus gives null, and a
     * created primary gets id 102 instead of 101.
     */
    public MenuItemModel getSecondItem(List<NewMenuModel> list) {
        if (list == null || list.size() < 2) {
            return null;
        }
        List<MenuItemModel> items = list.get(1).items;
        if (items == null || items.isEmpty()) {
            return createTrafficItem();
        }
        MenuItemModel first = items.get(0);
        //写死
        if (first.primary == null) {
            first.primary = new MenuPrimary(102L, "", "");
        }
        if (TextUtils.isEmpty(first.primary.title)) {
            first.primary.title = "流量";
        }
        if (TextUtils.isEmpty(first.primary.goto_url)){
            first.primary.goto_url = "http://shop.example/promotion/product-list?seller_id=173108&channel=wkyz&activity=DEFAULT";
        }
        return first;
    }

    /**
     * Keeps models (the menus rebuilt from WSSP ads) as this menu's current list.
     */
    public void applyMenus(List<NewMenuModel> models) {
        // Copies the given list, so later changes to the caller's list do not alter mList. A null
        // argument becomes an empty list.
        this.mList = models == null ? new ArrayList<NewMenuModel>() : new ArrayList<>(models);
    }

    /**
     * The menus of models whose first item shows a red dot now.
     */
    public List<NewMenuModel> selectMenus(List<NewMenuModel> models) {
        List<NewMenuModel> selected = new ArrayList<>();
        if (models != null) {
            for (NewMenuModel model : models) {
                // The primary null check must come before shouldShowRedDot, which reads
                // item.primary.id without checking it. The && chain stops at the first failed
                // test.
                if (model != null && model.items != null && !model.items.isEmpty()
                        && model.items.get(0).primary != null && shouldShowRedDot(model.items.get(0))) {
                    selected.add(model);
                }
            }
        }
        return selected;
    }

    public static boolean hasItems(List<NewMenuModel> models) {
        return models != null && !models.isEmpty();
    }

    /**
     * Returns a new item on each call, with id 103 and the fixed traffic title and URL. Its
     * secondary is never set here.
     */
    public static MenuItemModel createTrafficItem() {
        MenuItemModel itemModel = new MenuItemModel();
        MenuPrimary primary = new MenuPrimary(103L, "", "");
        primary.title = "流量";
        primary.goto_url = "http://shop.example/promotion/product-list?seller_id=173108&channel=wkyz&activity=DEFAULT";
        itemModel.primary = primary;
        return itemModel;
    }

    /**
     * True only when a secondary exists, the time window holds, the style is RedDot or the
     * red-dot-only label, and isRead returns false for this primary id and secondary updated_at
     * pair. item.primary must be non-null.
     */
    public static boolean shouldShowRedDot(MenuItemModel item) {
        if (item == null) return false;
        if (item.secondary == null) return false;
        // The read lookup runs before the other tests, so it happens even when the style or time
        // window already rules the dot out.
        boolean isRead = DaoManager.getInstance().getItemReadRepo().isRead(item.primary.id, item.secondary.updated_at);
        return isInTimeWindow(item) && ("RedDot".equals(item.secondary.style) || "只有红点".equals(item.secondary.style)) && !isRead ;
    }

    /**
     * Without a secondary the window counts as closed, and if either bound is empty it counts as
     * always open. Example: a start time with an empty end gives true without parsing either time.
     */
    public static boolean isInTimeWindow(MenuItemModel item) {
        if (item.secondary == null) return false;
        if (TextUtils.isEmpty(item.secondary.start_time) || TextUtils.isEmpty(item.secondary.end_time)) return true;
        return DateUtils.isNowBetween(DateUtils.parseTimestamp(item.secondary.start_time), DateUtils.parseTimestamp(item.secondary.end_time));
    }
}
