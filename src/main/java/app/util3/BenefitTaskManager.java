/*
 * Records that a benefits task is done. It either posts an event on the app event bus, or marks
 * the matching benefits menu in a per-day status object kept in shared preferences.
 */
package app.util3;

import com.quamenia.wifipartner.App;
import com.quamenia.wifipartner.event.BenefitTaskFinishEvent;
import com.quamenia.wifipartner.model.BenefitsTaskStatus;
import com.dradera.menuwrap.bean.MenuWrap;

import app.menu.BenefitsMenuManager;
import app.util2.ListUtils;
import app.util2.ObjectUtil;
import app.util2.SpUtil;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class BenefitTaskManager {

    public BenefitsMenuManager menuHelper = new BenefitsMenuManager(App.getInstance());

    public static BenefitTaskManager instance;

    /**
     * Lazily creates the single instance, taking the class lock only while it is still null.
     */
    public static BenefitTaskManager getInstance() {
        if (instance == null) {
            synchronized (BenefitTaskManager.class) {
                if (instance == null) {
                    instance = new BenefitTaskManager();
                }
            }
        }
        return instance;
    }

    public void markTaskDone(String taskId) {
        // With this flag set, the event bus handles completion and the stored status is not
        // touched at all.
        if(App.useBenefitTaskEvent){
            AppUtil.getEventBus().post(new BenefitTaskFinishEvent(taskId));
            return;
        }
        List<MenuWrap> benefitsMenus = menuHelper.getMenuWrapList();
        if ( ListUtils.isEmpty(benefitsMenus) )
            return;
        // Status is tied to a yyyyMMdd string. If nothing is stored, or the stored object is from
        // another day, a fresh object replaces it, so marks reset each day.
        BenefitsTaskStatus taskStatus = SpUtil.getDefault().getObject("BenefitsTaskStatus", BenefitsTaskStatus.class);
        String dateString = new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).format(new Date());
        if ((taskStatus == null) || !ObjectUtil.equalsSafe(dateString, taskStatus.getDate())) {
            taskStatus = new BenefitsTaskStatus();
            taskStatus.setDate(dateString);
        }
        for (MenuWrap menuWrap : benefitsMenus) {
            // The match is a substring test on the first item's goto_url. Only the first matching
            // menu is marked: status 0 moves to 1 and any other value is left alone.
            if ( menuWrap.items.get(0).menu.primary.goto_url.contains(taskId) ) {
                String menuId = String.valueOf(menuWrap.newMenuModel.items.get(0).primary.id);
                if (taskStatus.getStatus(menuId) == 0) {
                    taskStatus.setStatus(menuId, 1);
                }
                break;
            }
        }
        SpUtil.getDefault().putObject("BenefitsTaskStatus", taskStatus);
    }
}
