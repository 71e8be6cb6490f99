/*
 * Stores user-behaviour records (NetworkDevice) through the write session's DAO and reads back
 * those flagged for upload through the read session's DAO. One lazily created instance is shared.
 */
package app.database;

import com.quamenia.wifipartner.App;
import com.quamenia.wifipartner.database.dao.UserBehaviorDao;

import app.model2.NetworkDevice;

import java.util.List;

/**
 * 用户行为记录 {@link NetworkDevice}
 * 的管理入口
 */
public class UserBehaviorManager {
    public static volatile UserBehaviorManager instance;

    public UserBehaviorDao writeDao;
    public UserBehaviorDao readDao;

    public UserBehaviorManager() {
        writeDao = App.getInstance().getWriteSession().getUserBehaviorDao();
        readDao = App.getInstance().getReadSession().getUserBehaviorDao();
    }

    public static UserBehaviorManager getInstance() {
        if (instance == null) {
            synchronized (UserBehaviorManager.class) {
                if (instance == null) {
                    instance = new UserBehaviorManager();
                }
            }
        }
        return instance;
    }

    public void saveBehavior(NetworkDevice behavior) {
        writeDao.insertOrReplace(behavior);
    }

    /**
     * 返回需要上传的行为数据
     */
    public List<NetworkDevice> listNeedUpload() {
        // Only rows whose IsNeedUpload is true are returned.
        return readDao.queryBuilder().where(UserBehaviorDao.Properties.IsNeedUpload.eq(true)).list();
    }

    /**
     * Removes every row, whether or not it was flagged for upload.
     */
    public void deleteAll() {
        writeDao.deleteAll();
    }


}
