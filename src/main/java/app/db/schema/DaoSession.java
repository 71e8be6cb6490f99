/*
 * Builds one DAO per table for a single session over a shared database. Each DAO gets its own copy
 * of the master's DaoConfig with the requested identity scope. Every entity class is registered
 * against its DAO, so the generic session methods inherited from AbstractDaoSession can route an
 * entity to the right table. Repositories reach these DAOs through the getters, one getter per
 * table.
 */
package app.db.schema;

import com.quamenia.wifipartner.database.dao.GuardPushDao;
import com.quamenia.wifipartner.database.dao.ItemReadRecordDao;
import com.quamenia.wifipartner.database.dao.LocalPushDao;
import com.quamenia.wifipartner.database.dao.MsgCenterDao;
import com.quamenia.wifipartner.database.dao.NotifyNewsDao;
import com.quamenia.wifipartner.database.dao.SpeedUrlDao;
import com.quamenia.wifipartner.database.dao.UserBehaviorDao;
import com.quamenia.wifipartner.database.dao.UserInfoDao;
import com.quamenia.wifipartner.database.dao.WiFiOccupyDao;

import app.model2.ConfigItem;
import app.model2.DeviceRecord;
import app.model2.HotspotProfile;
import app.model2.NetworkDevice;
import app.model2.ScheduleItem;
import app.model2.WiFiOccupyRecord;
import app.model2.WifiCredential;
import app.model2.WifiNetwork;
import app.model2.WifiScanResult;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * 这个类中包含了各个数据模型的数据库操作类, 直接调用方法即可实现对数据库的增删改查操作.
 */
public class DaoSession extends AbstractDaoSession {
    public final GuardPushDao guardPushDao;
    public final ItemReadRecordDao itemReadRecordDao;
    public final LocalPushDao localPushDao;
    public final MsgCenterDao msgCenterDao;
    public final NotifyNewsDao notifyNewsDao;
    public final SpeedUrlDao speedUrlDao;
    public final UserBehaviorDao userBehaviorDao;
    public final UserInfoDao userInfoDao;
    public final WiFiOccupyDao wiFiOccupyDao;

    /**
     * Each config is kept beside its DAO and is the clone that DAO was built with.
     */
    public final DaoConfig guardPushConfig;
    public final DaoConfig itemReadRecordConfig;
    public final DaoConfig localPushConfig;
    public final DaoConfig msgCenterConfig;
    public final DaoConfig notifyNewsConfig;
    public final DaoConfig speedUrlConfig;
    public final DaoConfig userBehaviorConfig;
    public final DaoConfig userInfoConfig;
    public final DaoConfig wiFiOccupyConfig;

    /**
     * daoConfigMap must hold an entry for all nine DAO classes, as DaoMaster registers them. A
     * missing entry makes get return null, and the clone call then throws.
     */
    public DaoSession(Database db, IdentityScopeType identityScopeType, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> daoConfigMap) {
        super(db);

        // Cloning keeps the identity scope created here private to this session, so separate
        // sessions from the same master do not share cached entities through the master's config.
        guardPushConfig = daoConfigMap.get(GuardPushDao.class).clone();
        guardPushConfig.initIdentityScope(identityScopeType);

        itemReadRecordConfig = daoConfigMap.get(ItemReadRecordDao.class).clone();
        itemReadRecordConfig.initIdentityScope(identityScopeType);

        localPushConfig = daoConfigMap.get(LocalPushDao.class).clone();
        localPushConfig.initIdentityScope(identityScopeType);

        msgCenterConfig = daoConfigMap.get(MsgCenterDao.class).clone();
        msgCenterConfig.initIdentityScope(identityScopeType);

        notifyNewsConfig = daoConfigMap.get(NotifyNewsDao.class).clone();
        notifyNewsConfig.initIdentityScope(identityScopeType);

        speedUrlConfig = daoConfigMap.get(SpeedUrlDao.class).clone();
        speedUrlConfig.initIdentityScope(identityScopeType);

        userBehaviorConfig = daoConfigMap.get(UserBehaviorDao.class).clone();
        userBehaviorConfig.initIdentityScope(identityScopeType);

        userInfoConfig = daoConfigMap.get(UserInfoDao.class).clone();
        userInfoConfig.initIdentityScope(identityScopeType);

        wiFiOccupyConfig = daoConfigMap.get(WiFiOccupyDao.class).clone();
        wiFiOccupyConfig.initIdentityScope(identityScopeType);

        // The DAOs are built only after all configs are ready, because each constructor takes its
        // config and this session.
        guardPushDao = new GuardPushDao(guardPushConfig, this);
        itemReadRecordDao = new ItemReadRecordDao(itemReadRecordConfig, this);
        localPushDao = new LocalPushDao(localPushConfig, this);
        msgCenterDao = new MsgCenterDao(msgCenterConfig, this);
        notifyNewsDao = new NotifyNewsDao(notifyNewsConfig, this);
        speedUrlDao = new SpeedUrlDao(speedUrlConfig, this);
        userBehaviorDao = new UserBehaviorDao(userBehaviorConfig, this);
        userInfoDao = new UserInfoDao(userInfoConfig, this);
        wiFiOccupyDao = new WiFiOccupyDao(wiFiOccupyConfig, this);

        // This mapping decides which DAO handles an entity passed to the session's generic
        // methods; for example, a WifiScanResult goes to userInfoDao and a WifiCredential goes to
        // speedUrlDao.
        registerDao(DeviceRecord.class, guardPushDao);
        registerDao(ScheduleItem.class, itemReadRecordDao);
        registerDao(ConfigItem.class, localPushDao);
        registerDao(WifiNetwork.class, msgCenterDao);
        registerDao(HotspotProfile.class, notifyNewsDao);
        registerDao(WifiCredential.class, speedUrlDao);
        registerDao(NetworkDevice.class, userBehaviorDao);
        registerDao(WifiScanResult.class, userInfoDao);
        registerDao(WiFiOccupyRecord.class, wiFiOccupyDao);
    }

    /**
     * Each getter returns the same DAO instance for the whole life of the session, because the
     * fields are final and set once in the constructor.
     */
    public GuardPushDao getGuardPushDao() {
        return guardPushDao;
    }

    public ItemReadRecordDao getItemReadRecordDao() {
        return itemReadRecordDao;
    }

    public LocalPushDao getLocalPushDao() {
        return localPushDao;
    }

    public MsgCenterDao getMsgCenterDao() {
        return msgCenterDao;
    }

    public NotifyNewsDao getNotifyNewsDao() {
        return notifyNewsDao;
    }

    public SpeedUrlDao getSpeedUrlDao() {
        return speedUrlDao;
    }

    public UserBehaviorDao getUserBehaviorDao() {
        return userBehaviorDao;
    }

    public UserInfoDao getUserInfoDao() {
        return userInfoDao;
    }

    public WiFiOccupyDao getWiFiOccupyDao() {
        return wiFiOccupyDao;
    }
}
