/*
 * Stores guard-push DeviceRecord rows through one lazily created singleton. A DAO from the app's
 * write session handles insert, delete and clear, and a DAO from the read session serves the
 * time-ordered query.
 */
package app.database;

import com.quamenia.wifipartner.App;
import com.quamenia.wifipartner.database.dao.GuardPushDao;

import app.model2.DeviceRecord;

import java.util.List;

/**
 *   deviceRecord守护推送的数据表
 */

public class GuardPushRepo {
    public static volatile GuardPushRepo instance;
    public GuardPushDao writeDao;
    public GuardPushDao readDao;

    public GuardPushRepo(){
        writeDao = App.getInstance().getWriteSession().getGuardPushDao();
        readDao = App.getInstance().getReadSession().getGuardPushDao();
    }

    /**
     * Double-checked locking on the volatile field makes concurrent first calls still construct
     * only one repository.
     */
    public static GuardPushRepo getInstance(){
        if(instance == null){
            synchronized (GuardPushRepo.class){
                if(instance == null){
                    instance = new GuardPushRepo();
                }
            }
        }
        return instance;
    }

    public void clearAll() {
        writeDao.deleteAll();
    }

    public void insert(DeviceRecord deviceRecord) {
        writeDao.insert(deviceRecord);
    }

    /**
     * 查询所有带时间的 guardPush守护推送, 按时间升序排列
     */
    public List<DeviceRecord> listAllByTime() {
        // Rows whose Time is null are left out; stored times 30, 10 and 20 come back as 10, 20,
        // 30.
        return readDao.queryBuilder()
                .where(GuardPushDao.Properties.Time.isNotNull())
                .orderAsc(GuardPushDao.Properties.Time)
                .list();
    }

    public void delete(DeviceRecord deviceRecord) {
        writeDao.delete(deviceRecord);
    }
}
