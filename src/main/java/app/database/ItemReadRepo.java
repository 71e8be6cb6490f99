/*
 * Records which menu items have been read, as ScheduleItem rows keyed by menu id with the item's
 * update stamp stored beside it. Queries go through the read-session DAO and changes through the
 * write-session DAO. saveReadRecord and markItemRead first ask isRead, then either update the
 * menu's existing row or insert a new one, so these paths keep at most one row per menu id.
 */
package app.database;

import android.text.TextUtils;

import com.quamenia.wifipartner.App;
import com.quamenia.wifipartner.database.dao.ItemReadRecordDao;
import com.dradera.menu.model.MenuItemModel;
import com.dradera.menu.model.NewMenuModel;

import app.ad.manager.AdViewHelper;
import app.model2.ScheduleItem;
import app.util3.DateUtils;

import java.util.List;

public class ItemReadRepo {
    public static volatile ItemReadRepo instance;
    public ItemReadRecordDao writeDao;
    public ItemReadRecordDao readDao;

    public ItemReadRepo(){
        writeDao = App.getInstance().getWriteSession().getItemReadRecordDao();
        readDao = App.getInstance().getReadSession().getItemReadRecordDao();
    }

    public static ItemReadRepo getInstance(){
        if(instance == null){
            synchronized (ItemReadRepo.class){
                if(instance == null){
                    instance = new ItemReadRepo();
                }
            }
        }
        return instance;
    }


    /**
     * Matching rows are fetched first and then deleted in one transaction; when none match, no
     * write is issued.
     */
    public void deleteByMenuId(long menID) {
        List<ScheduleItem> list=readDao.queryBuilder()
                .where(ItemReadRecordDao.Properties.Item_menu_id.eq(menID))
                .list();
        if(list!=null&&!list.isEmpty()){
            writeDao.deleteInTx(list);
        }
    }


    /**
     * 保存已阅读记录
     */
    public void saveReadRecord(long menuId, String updateAt) {
        // Example: if menu 7 is stored with "A", a call with (7, "A") returns here, while (7, "B")
        // falls through and rewrites the existing row's stamp to "B".
        if (isRead(menuId, updateAt)) {
            return;
        }
        List<ScheduleItem> list =  readDao.queryBuilder().where(
                ItemReadRecordDao.Properties.Item_menu_id.eq(menuId)
                ).list();

        if (list!=null&& !list.isEmpty()) {
            // When several rows share the menu id, only the first one returned is updated.
            ScheduleItem  list1=list.get(0);
            list1.setTitle(updateAt);
            writeDao.update(list1);
        } else {
            ScheduleItem itemReadRecord = new ScheduleItem();
            itemReadRecord.setEndTime(menuId);
            itemReadRecord.setTitle(updateAt);
            writeDao.insert(itemReadRecord);
        }
    }

    /**
     * 标记单个条目已阅读
     */
    public void markItemRead(MenuItemModel data, long menuId, String updateAt) {
        // Menu items that AdViewHelper judges to be SSP items are never recorded.
        if (AdViewHelper.getInstance().isSspMenuItem(data)) {
            return;
        }
        if (isRead(menuId, updateAt)) {
            return;
        }
        List<ScheduleItem> list =  readDao.queryBuilder().where(
                ItemReadRecordDao.Properties.Item_menu_id.eq(menuId)
        ).list();

        if (list!=null&& !list.isEmpty()) {
            ScheduleItem  list1=list.get(0);
            list1.setTitle(updateAt);
            writeDao.update(list1);
        } else {
            ScheduleItem itemReadRecord = new ScheduleItem();
            itemReadRecord.setEndTime(menuId);
            itemReadRecord.setTitle(updateAt);
            writeDao.insert(itemReadRecord);
        }
    }



    public void markFirstItemRead(NewMenuModel menuModel) {
        // Only the first item is considered, so items must be non-empty and that item's primary
        // must be non-null. The in-memory flag is set before the write, so a second call on the
        // same model does nothing.
        if(!menuModel.items.get(0).local_is_read&&menuModel.items.get(0).secondary!=null){
            menuModel.items.get(0).local_is_read = true;
            markItemRead(menuModel.items.get(0), menuModel.items.get(0).primary.id,
                    menuModel.items.get(0).secondary.updated_at);
        }

    }

    public boolean isRead(long menuId, String updateAt) {
        if (TextUtils.isEmpty(updateAt)) {
            // A null or empty updateAt matches a row stored with a null or empty value.
            return readDao.queryBuilder().where(
                    ItemReadRecordDao.Properties.Item_menu_id.eq(menuId)
            ).whereOr(
                    ItemReadRecordDao.Properties.Item_update_at.isNull(),
                    ItemReadRecordDao.Properties.Item_update_at.eq("")
            ).count() > 0;
        }
        // Both conditions are combined with AND, so a row counts only when the menu id and the
        // stamp both match exactly.
        long count = readDao.queryBuilder().where(
                ItemReadRecordDao.Properties.Item_menu_id.eq(menuId),
                ItemReadRecordDao.Properties.Item_update_at.eq(updateAt)
        ).count();
        return count > 0;
    }
}
