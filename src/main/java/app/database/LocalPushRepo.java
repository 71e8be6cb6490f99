/*
 * Keeps ConfigItem rows for local pushes through a lazily created singleton. It only inserts and
 * deletes through the write-session DAO, and the read-session DAO it opens is not queried here.
 */
package app.database;

import com.quamenia.wifipartner.App;
import com.quamenia.wifipartner.database.dao.LocalPushDao;

import app.model2.ConfigItem;

/**
 * 本地推送相关的数据表
 */
@Deprecated
public class LocalPushRepo {
    public static volatile LocalPushRepo instance;
    public LocalPushDao writeDao;
    public LocalPushDao readDao;

    public LocalPushRepo(){
        writeDao = App.getInstance().getWriteSession().getLocalPushDao();
        readDao = App.getInstance().getReadSession().getLocalPushDao();
    }

    /**
     * Uses the same double-checked locking as the other repositories, so one instance is shared
     * across threads.
     */
    public static LocalPushRepo getInstance(){
        if(instance == null){
            synchronized (LocalPushRepo.class){
                if(instance == null){
                    instance = new LocalPushRepo();
                }
            }
        }
        return instance;
    }

    public void insert(ConfigItem localPush) {
        writeDao.insert(localPush);
    }

    public void delete(ConfigItem localPush) {
        writeDao.delete(localPush);
    }

}
