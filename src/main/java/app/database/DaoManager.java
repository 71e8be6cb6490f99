/*
 * Gives callers one shared entry point to the app's repositories. getInstance lazily builds a
 * single DaoManager, and each getter just returns the singleton of the matching repository or
 * manager class, so no state is kept here.
 */
package app.database;

public class DaoManager {
    public static DaoManager instance;

    public DaoManager() {
    }

    /**
     * Creates the shared instance on the first call that finds it null and returns that same
     * object on later calls.
     */
    public static DaoManager getInstance() {
        if (instance == null) {
            synchronized (DaoManager.class) {
                instance = new DaoManager();
            }
        }

        return instance;
    }

    public GuardPushRepo getGuardPushRepo() {
        return GuardPushRepo.getInstance();
    }

    public LocalPushRepo getLocalPushRepo() {
        return LocalPushRepo.getInstance();
    }

    public ItemReadRepo getItemReadRepo() {
        return ItemReadRepo.getInstance();
    }

    public MsgCenterManager getMsgCenterRepo() {
        return MsgCenterManager.getInstance();
    }

    public NotifyNewsManager getNotifyNewsRepo() {
        return NotifyNewsManager.getInstance();
    }

    public SpeedUrlManager getSpeedUrlRepo() {
        return SpeedUrlManager.getInstance();
    }

    public UserBehaviorManager getUserBehaviorRepo() {
        return UserBehaviorManager.getInstance();
    }

    public UserInfoManager getUserInfoRepo() {
        return UserInfoManager.getInstance();
    }

    public WiFiOccupyManager getWiFiOccupyRepo() {
        return WiFiOccupyManager.getInstance();
    }
}
