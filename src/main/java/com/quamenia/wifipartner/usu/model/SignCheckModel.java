package com.quamenia.wifipartner.usu.model;

import com.quamenia.wifipartner.model.DataModel;

import java.io.Serializable;
import java.util.List;

/**
 * Sign-in check result: a signed flag, the signed-day count, noneadsday, the server's last sign
 * time, an award and the award rule list. The second constructor builds one from a
 * LocalSignRecordModel, so locally stored data fills the same type.
 */
public class SignCheckModel extends DataModel {

    public int signed;
    public int signeddays;
    public int noneadsday;
    /**
     * 服务器最新签到时间
     */
    public long lastsignintime;

    private int award;

    private List<UserSignAwardRuleBean> signAwardRules;

    public SignCheckModel(){}

    /**
     * Copies only signeddays and the rules list reference. signed, noneadsday, lastsignintime and
     * award stay 0, and a null model throws NullPointerException.
     */
    public SignCheckModel(LocalSignRecordModel model){
        this.signeddays = model.signeddays;
        this.signAwardRules = model.getSignAwardRules();
    }


    /**
     * This class is non-static, so each rule is tied to an enclosing SignCheckModel.
     * LocalSignRecordModel's rules list also holds this type.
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

    public int getAward() {
        return award;
    }

    public List<UserSignAwardRuleBean> getSignAwardRules() {
        return signAwardRules;
    }

    public void setAward(int award) {
        this.award = award;
    }

    public void setSignAwardRules(List<UserSignAwardRuleBean> signAwardRules) {
        this.signAwardRules = signAwardRules;
    }
}
