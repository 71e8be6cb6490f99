/*
 * Counts rewarded-video rewards per task id for the current day only. The counts live in one
 * object stored in SpUtil under a single key, together with a yyyyMMdd date string. A read on a
 * different day returns 0, and a write on a different day discards the old map, so counts reset
 * daily without any explicit clearing.
 */
package app.util3;

import com.quamenia.wifipartner.model.RewardVideoRewardTimesModel;

import app.util2.SpUtil;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

public class RewardVideoTimes {
    public static int getRewardTimes(String taskId){
        RewardVideoRewardTimesModel rewardTime = SpUtil.getDefault().getObject("REWARD_VIDEO_REWARD_GOLD_TIMES", RewardVideoRewardTimesModel.class);
        if(rewardTime == null || rewardTime.getTaskIdTimes() == null || rewardTime.getTaskIdTimes().isEmpty()){
            return 0;
        }
        // The local date is formatted as eight digits. If the stored date is from an earlier day,
        // equals fails and 0 is returned even though the old entries remain stored.
        String nowDate = new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).format(new Date());
        if(!nowDate.equals(rewardTime.getDate())){
            return 0;
        }
        Integer times = rewardTime.getTaskIdTimes().get(taskId);
        if(times != null){
            return times;
        }
        return 0;

    }
    /**
     * Replaces the count instead of adding to it, so callers read, increment and write. Example:
     * stored yesterday {a:3}; calling ("b",1) today stores only {b:1} with today's date.
     */
    public static void setRewardTimes(String taskId,int times){
        RewardVideoRewardTimesModel rewardTime = SpUtil.getDefault().getObject("REWARD_VIDEO_REWARD_GOLD_TIMES", RewardVideoRewardTimesModel.class);
        String nowDate = new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).format(new Date());
        if(rewardTime != null){
            if(!nowDate.equals(rewardTime.getDate())){
                rewardTime = null;
            }
        }
        if(rewardTime == null){
            rewardTime = new RewardVideoRewardTimesModel();
            rewardTime.setDate(nowDate);
        }
        if(rewardTime.getTaskIdTimes() == null){
            rewardTime.setTaskIdTimes(new HashMap<String, Integer>());
        }
        rewardTime.getTaskIdTimes().put(taskId,times);
        SpUtil.getDefault().putObject("REWARD_VIDEO_REWARD_GOLD_TIMES",rewardTime);
    }
}
