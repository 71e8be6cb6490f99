/*
 * Reads and writes WiFi occupy records (WiFiOccupyRecord) keyed by ssid and bssid, using the read
 * session's DAO for the query and the write session's DAO for insert and update. One lazily
 * created instance is shared.
 */
package app.database;

import com.quamenia.wifipartner.App;
import com.quamenia.wifipartner.database.dao.WiFiOccupyDao;

import app.model2.WiFiOccupyRecord;

import java.util.List;

/**
 * WiFiOccupyManager, 按 ssid 和 bssid 查询占领记录，
 * 提供保存和更新入口
 */
public class WiFiOccupyManager {
    public static volatile WiFiOccupyManager instance;

    public WiFiOccupyDao writeDao;
    public WiFiOccupyDao readDao;

    public WiFiOccupyManager() {
        writeDao = App.getInstance().getWriteSession().getWiFiOccupyDao();
        readDao = App.getInstance().getReadSession().getWiFiOccupyDao();
    }

    public static WiFiOccupyManager getInstance() {
        if (instance == null) {
            synchronized (WiFiOccupyManager.class) {
                if (instance == null) {
                    instance = new WiFiOccupyManager();
                }
            }
        }
        return instance;
    }

    public List<WiFiOccupyRecord> listBySsidBssid(String ssid, String bssid) {
        // Both conditions passed to where are ANDed, so only records matching ssid and bssid
        // together are returned.
        return readDao.queryBuilder()
                .where(WiFiOccupyDao.Properties.Ssid.eq(
                        ssid),
                        WiFiOccupyDao.Properties.Bssid.eq(bssid))
                .list();
    }

    public void insert(WiFiOccupyRecord item) {
        writeDao.insert(item);
    }

    public void update(WiFiOccupyRecord item) {
        // update writes the whole entity by its key, so the record must already be stored.
        writeDao.update(item);
    }
}
