/*
 * Ad menu manager for FUNCTION_MENU that keeps WifiScanState.timeoutCount as its running unread
 * total: buildMenuSet sets it to zero, then each totalUnread call adds its size.
 */
package app.menu;

import android.content.Context;

import com.dradera.menu.model.NewMenuModel;

import app.menu.source.MenuProvider;
import app.util3.WifiScanState;

import java.util.ArrayList;

public class FunctionMenu extends BaseAdMenuManager {
    public FunctionMenu(Context context) {
        super(context);
    }

    @Override
    public String getMenuKey() {
        return "FUNCTION_MENU";
    }

    @Override
    public String getDefaultConfigPath() {
        return null;
    }

    @Override
    public ArrayList<NewMenuModel> buildMenuSet(ArrayList<NewMenuModel> orignalSet) {
        //重置未读总数
        WifiScanState.getInstance().timeoutCount = 0;
        // Unread counting is on and all three setFilters flags are true, so this build feeds the
        // counter that was just zeroed.
        return new MenuProvider.MenuFilter()
                .setSingleItem(false)
                .setCountUnread(true)
                .setFilters(true, true, true)
                .buildFilteredMenu(orignalSet);
    }

    @Override
    public void totalUnread(int size) {//计算未读总数
        // Base handling runs first, then the size is added. After a build with calls of 3 and 2,
        // the counter reads 5.
        super.totalUnread(size);
        WifiScanState.getInstance().timeoutCount += size;
    }
}
