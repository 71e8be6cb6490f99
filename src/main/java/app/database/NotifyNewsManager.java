/*
 * Stores news entries (HotspotProfile) through the write session's DAO and reads the newest or
 * oldest by NewsTime through the read session's DAO. One lazily created instance is shared.
 */
package app.database;

import com.quamenia.wifipartner.App;
import com.quamenia.wifipartner.database.dao.NotifyNewsDao;

import app.model2.HotspotProfile;

import java.util.List;

public class NotifyNewsManager {

    public static volatile NotifyNewsManager instance;
    public NotifyNewsDao writeDao;
    public NotifyNewsDao readDao;

    public NotifyNewsManager() {
        writeDao = App.getInstance().getWriteSession().getNotifyNewsDao();
        readDao = App.getInstance().getReadSession().getNotifyNewsDao();
    }

    public static NotifyNewsManager getInstance() {
        if (instance == null) {
            synchronized (NotifyNewsManager.class) {
                if (instance == null) {
                    instance = new NotifyNewsManager();
                }
            }
        }
        return instance;
    }

    public void insertNews(HotspotProfile news) {
        writeDao.insert(news);
    }

    public HotspotProfile getLatestNews() {
        // Loads every row sorted by NewsTime descending and keeps the head; an empty table gives
        // null.
        List<HotspotProfile> list = readDao.queryBuilder().orderDesc(NotifyNewsDao.Properties.NewsTime).list();
        if (list == null || list.isEmpty()) {
            return null;
        } else {
            return list.get(0);
        }
    }

    public HotspotProfile getOldestNews() {
        // Same descending query, taking the last element, so the oldest is found by loading the
        // whole table.
        List<HotspotProfile> list = readDao.queryBuilder().orderDesc(NotifyNewsDao.Properties.NewsTime).list();
        if (list == null || list.isEmpty()) {
            return null;
        } else {
            return list.get(list.size() - 1);
        }
    }

    public void deleteNews(HotspotProfile news) {
        writeDao.delete(news);
    }
}
