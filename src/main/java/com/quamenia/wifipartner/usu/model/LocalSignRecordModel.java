package com.quamenia.wifipartner.usu.model;

import com.quamenia.wifipartner.model.DataModel;

import java.io.Serializable;
import java.util.List;

/**
 * Sign-in record kept on the device: last sign times, a signed-day count, an award and a list of
 * award rules. The rules list uses SignCheckModel's bean type, not the bean nested here, so
 * SignCheckModel's copy constructor can take the list over without conversion.
 */
public class LocalSignRecordModel extends DataModel {

    /**
     * 最新签到时间
     */
    public long lastSigntime;

    //当前设备的签到时间
    public long lastDeviceSignTime = 0;

    //签到天数
    public int signeddays;

    private int award;

    /**
     * The getter returns this same list object and the setter stores the reference it is given, so
     * changes made through either are shared.
     */
    private List<SignCheckModel.UserSignAwardRuleBean> signAwardRules;

    /**
     * This class is non-static, so each instance can only be created through an enclosing
     * LocalSignRecordModel.
     */
    public class UserSignAwardRuleBean implements Serializable {
        private boolean isAlreadySign;
        private int credit;
        private int day;
        private boolean todayIsSign;

        public boolean getAlreadySign() {
            return isAlreadySign;
        }

        public int getCredit() {
            return credit;
        }

        public int getDay() {
            return day;
        }

        public boolean getTodayIsSign() {
            return todayIsSign;
        }

        public void setAlreadySign(boolean alreadySign) {
            isAlreadySign = alreadySign;
        }

        public void setCredit(int credit) {
            this.credit = credit;
        }

        public void setDay(int day) {
            this.day = day;
        }

        public void setTodayIsSign(boolean todayIsSign) {
            this.todayIsSign = todayIsSign;
        }
    }

    private static final long serialVersionUID = 4096004177786564268L;


    public int getAward() {
        return award;
    }

    public List<SignCheckModel.UserSignAwardRuleBean> getSignAwardRules() {
        return signAwardRules;
    }

    public void setAward(int award) {
        this.award = award;
    }

    public void setSignAwardRules(List<SignCheckModel.UserSignAwardRuleBean> signAwardRules) {
        this.signAwardRules = signAwardRules;
    }
}
