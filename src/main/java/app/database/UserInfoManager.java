/*
 * Stores user information as a WifiScanResult row and converts it to and from UserInfoModel.
 * toEntity and toModel copy sixteen values by constructor position, so each side's argument order
 * must stay aligned with the other. saveUser clears the table before inserting, and getUser clears
 * the cache and returns the first row.
 */
package app.database;

import com.quamenia.wifipartner.App;
import com.quamenia.wifipartner.database.dao.UserInfoDao;
import com.quamenia.wifipartner.usu.model.UserInfoModel;

import app.model2.WifiScanResult;

import java.util.List;

/**
 * 用户信息 {@link WifiScanResult} 与 {@link UserInfoModel} 的转换
 * 及用户信息的管理入口
 */
public class UserInfoManager {
    public static volatile UserInfoManager instance;

    public UserInfoDao writeDao;
    public UserInfoDao readDao;

    public UserInfoManager() {
        writeDao = App.getInstance().getWriteSession().getUserInfoDao();
        readDao = App.getInstance().getReadSession().getUserInfoDao();
    }

    public static UserInfoManager getInstance() {
        if (instance == null) {
            synchronized (UserInfoManager.class) {
                if (instance == null) {
                    instance = new UserInfoManager();
                }
            }
        }
        return instance;
    }

    /**
     * Null in gives null out; the uid is taken as a string and the model's public fields fill the
     * constructor in order.
     */
    public WifiScanResult toEntity(UserInfoModel item) {
        if (item == null) {
            return null;
        }
        WifiScanResult entity = new WifiScanResult(
                item.getUidString(),
                item.email,
                item.username,
                item.nickname,
                item.credits,
                item.zhuan,
                item.isvip,
                item.expirydate,
                item.expirydays,
                item.token,
                item.mobile,
                item.qq,
                item.weibo,
                item.baidu,
                item.wechat,
                item.password);
        return entity;
    }

    /**
     * Getter results are passed in the same positional order that toEntity used to build the
     * entity.
     */
    public UserInfoModel toModel(WifiScanResult entity) {
        if (entity == null) {
            return null;
        }
        UserInfoModel model = new UserInfoModel(
                entity.getSsid(),
                entity.getBssid(),
                entity.getCapabilities(),
                entity.getChannel(),
                entity.getSecurityType(),
                entity.getPassword(),
                entity.getHidden(),
                entity.getVendor(),
                entity.getLevel(),
                entity.getLastConnected(),
                entity.getIp(),
                entity.getGateway(),
                entity.getDns(),
                entity.getMask(),
                entity.getLocation(),
                entity.getRemark()
        );
        return model;
    }

    public WifiScanResult getUser() {
        // Clearing the cache first makes the query return freshly loaded rows instead of cached
        // instances.
        readDao.detachAll();
        List<WifiScanResult> list = readDao.queryBuilder().list();
        if (list == null || list.isEmpty()) {
            return null;
        }
        return list.get(0);
    }

    /**
     * null clears the table; otherwise any stored user is deleted before the insert, so afterwards
     * the table holds only the new row, and exceptions are printed and dropped.
     */
    public void saveUser(WifiScanResult item) {
        try {
            if (item == null) {
                writeDao.deleteAll();
                return;
            }
            if (getUser() != null) {
                writeDao.deleteAll();
            }
            writeDao.insert(item);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
