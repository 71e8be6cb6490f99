/*
 * Keeps a daily coin ledger for network time, connection attempts, timed periods, completed tasks
 * and video coins, and stores it as one object in shared preferences under "WiFiGoldRewardData".
 * The single instance loads tunable parameters from the online params, scales them by a risk
 * factor, and then makes sure a ledger dated today exists. onNetworkChanged adds the time since
 * the last switch to the WiFi or mobile running total, and onStart and onStop bracket the active
 * period by stamping and clearing those switch times. The calc and get methods work out pending
 * amounts, getPendingGoldTasks turns them into task lists, and receiveReward moves one category
 * into the received sub-record, resets it, then notifies the listener and posts an event.
 */
package app.wifi.manager;

import android.text.TextUtils;
import android.util.SparseArray;

import com.quamenia.wifipartner.event.GoldSaveSucessEvent;
import com.quamenia.wifipartner.model.ServerWiFiGoldTask;
import com.quamenia.wifipartner.model.WiFiGoldRewardData;
import com.quamenia.wifipartner.model.WiFiGoldRewardParam;

import app.util2.JsonUtil;
import app.util2.Logger;
import app.util2.SpUtil;
import app.util3.AppUtil;
import app.util3.OnlineParamsRepository;
import app.util3.RiskController;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.Set;

public class GoldRewardManager {
    /**
     * Last current network type given to onNetworkChanged; the branches treat 1 as WiFi and 2 as
     * mobile data, and refreshRunTime passes it back as both old and new type.
     */
    public int networkType;
    /**
     * Keyed by network type, this holds the millisecond time that type became current;
     * onNetworkChanged subtracts it from now to get the span to add.
     */
    public SparseArray<Long> networkSwitchTimes = new SparseArray<>();
    public WiFiGoldRewardParam rewardParam;

    /**
     * Read when the field is initialized, before the constructor body, so initRewardData sees
     * either the persisted ledger or null.
     */
    public WiFiGoldRewardData rewardData = SpUtil.getDefault().getObject("WiFiGoldRewardData", WiFiGoldRewardData.class);
    public GoldRewardListener listener;
    /**
     * True between onStart and onStop; when false, onNetworkChanged drops the switch stamps so no
     * span is measured across the inactive gap.
     */
    public boolean connectionActive = false;
    public static GoldRewardManager instance;

    public static GoldRewardManager getInstance() {
        if (instance == null) {
            synchronized (GoldRewardManager.class) {
                if (instance == null) {
                    instance = new GoldRewardManager();
                }
            }
        }
        return instance;
    }

    /**
     * Parameters are loaded first, and then initRewardData replaces a ledger from another day or a
     * missing one.
     */
    public GoldRewardManager() {
        loadRewardParam();
        initRewardData();
    }

    /**
     * Starts at 0, so the first throttled save always writes.
     */
    public long lastSaveTime;

    /**
     * A throttled save writes at most once per 60,000 ms; for example, after a write at t=0 a call
     * at 30 s is skipped and a call at 61 s writes. An immediate save always writes and restarts
     * the interval.
     */
    public void saveData(boolean immediately) {
        long curTime = System.currentTimeMillis();
        if (immediately || curTime - lastSaveTime > 60000) {
            Logger.debug("歪币领取", "保存到sp");
            lastSaveTime = curTime;
            SpUtil.getDefault().putObject("WiFiGoldRewardData", rewardData);
        }
    }

    /**
     * onRewardUpdated follows changes to running totals or a collection; onRewardSaved follows a
     * new task reward or a collection.
     */
    public interface GoldRewardListener {
        void onRewardUpdated(WiFiGoldRewardData goldRewardData);

        void onRewardSaved(WiFiGoldRewardData goldRewardData);
    }


    public void setListener(GoldRewardListener listener) {
        this.listener = listener;
    }

    /**
     * Passing the same type as old and new folds the span since the last stamp into the running
     * total and restamps now, without changing the network type.
     */
    public void refreshRunTime() {
        onNetworkChanged(networkType, networkType);
    }

    /**
     * Compares the stored date with today formatted as yyyyMMdd; a null or empty stored date
     * counts as not today.
     */
    public final boolean isRewardDateToday() {
        String rewardDate = rewardData.getDate();
        if (!TextUtils.isEmpty(rewardDate)) {
            return rewardDate.equals(dateFormat.format(new Date()));
        }
        return false;
    }

    /**
     * Counts pending plus already received successes and failures against connection_times_c; for
     * example, with a cap of 10, pending 3+1 and received 5+1 make 10, so no more attempts are
     * counted.
     */
    public boolean canAddConnReward() {
        int connFailureAndSuccess = rewardData.getWifiConnSuccessTimes() + rewardData.getWifiConnFailureTimes();
        rewardData.ensureReceivedRewardNotNull();
        WiFiGoldRewardData.ReceivedReward reward = rewardData.getReceivedReward();
        int receivedConnFailureAndSuccess = reward.getWifiConnSuccessTimes() + reward.getWifiConnFailureTimes();

        if ((connFailureAndSuccess + receivedConnFailureAndSuccess) >= rewardParam.getConnection_times_c()) {
            return false;
        }
        return true;
    }

    /**
     * Parses the "WiFiGoldReward" online param as JSON and falls back to a default object when it
     * is empty or does not parse, so rewardParam is non-null after this call.
     */
    public void loadRewardParam() {
        String jsonParam = OnlineParamsRepository.getInstance().getOnlineParam("WiFiGoldReward");
        if (!TextUtils.isEmpty(jsonParam)) {
            rewardParam = JsonUtil.getInstance().fromJson(jsonParam, WiFiGoldRewardParam.class);
        }
        if (rewardParam == null) {
            rewardParam = new WiFiGoldRewardParam();
        }

        // 根据风险系数 更新参数
        float riskLevelFactor = RiskController.getInstance().getRiskLevelFactor();
        // The risk factor adjusts the parameters once, right after they are loaded.
        rewardParam.updateByRiskLevel(riskLevelFactor);

        Logger.debug("歪币领取", "风险系数: " + riskLevelFactor);
        Logger.debug("歪币领取", rewardParam.toString());
    }

    /**
     * The flag is cleared before the refresh so onNetworkChanged removes both stamps at its end;
     * the forced save covers a throttled write that may have been skipped.
     */
    public void onStop() {
        connectionActive = false;
        refreshRunTime();
        saveData(true);
    }

    /**
     * initRewardData runs before the refresh so a date rollover replaces the ledger first; because
     * onStop removed the stamps, the refresh adds a span of 0 and records a fresh start time.
     */
    public void onStart() {
        connectionActive = true;
        initRewardData();
        refreshRunTime();
    }

    /**
     * 任务完成，保存任务奖励
     */
    public void addTaskReward(String taskId, String taskName, int coin) {
        // A taskId already in the received map is ignored, and one already in the pending map is
        // not added again, so each task pays once; a new one is saved immediately and reported
        // through onRewardSaved.
        rewardData.ensureReceivedRewardNotNull();
        WiFiGoldRewardData.ReceivedReward reward = rewardData.getReceivedReward();
        if (reward.getTaskRewardGolds() != null) {
            if (reward.getTaskRewardGolds().containsKey(taskId)) {
                return; // 已领取
            }
        }

        Map<String, WiFiGoldRewardData.GoldTask> goldTasks = rewardData.getTaskRewardGolds();
        if (goldTasks == null) {
            goldTasks = new HashMap<String, WiFiGoldRewardData.GoldTask>();
            rewardData.setTaskRewardGolds(goldTasks);
        }
        if (!goldTasks.containsKey(taskId)) {
            Logger.debug("歪币领取", "任务完成, taskId: " + taskId + ", taskName: " + taskName + ", gold: " + coin);
            goldTasks.put(taskId, new WiFiGoldRewardData.GoldTask(taskName, coin));
            saveData(true);

            if (listener != null) {
                listener.onRewardSaved(rewardData);
            }
        }
    }

    /**
     * 任务是否已完成（已领取或未领取）
     */
    public boolean hasTaskCompleted(String taskId) {
        // A null or empty id is false; otherwise the received and pending maps are merged and the
        // id counts as completed if it appears in either.
        if (TextUtils.isEmpty(taskId)) {
            return false;
        }
        rewardData.ensureReceivedRewardNotNull();
        WiFiGoldRewardData.ReceivedReward reward = rewardData.getReceivedReward();
        Map<String, WiFiGoldRewardData.GoldTask> goldTaskMap = new HashMap<>();
        Map<String, WiFiGoldRewardData.GoldTask> tasks = reward.getTaskRewardGolds();
        if (tasks != null) {
            goldTaskMap.putAll(tasks);
        }
        Map<String, WiFiGoldRewardData.GoldTask> tasks1 = rewardData.getTaskRewardGolds();
        if (tasks1 != null) {
            goldTaskMap.putAll(tasks1);
        }
        if (goldTaskMap.isEmpty()) {
            return false;
        }

        Set<Map.Entry<String, WiFiGoldRewardData.GoldTask>> entries = goldTaskMap.entrySet();
        for (Map.Entry<String, WiFiGoldRewardData.GoldTask> entry : entries) {
            if (taskId.equals(entry.getKey())) {
                return true;
            }
        }
        return false;
    }

    /**
     * 连接失败一次，统计失败次数
     */
    public void onConnectFailed() {
        // A failure is counted only while under the attempt cap and while isMax is false; the
        // coins are not added here but are computed later from the count times connection_fail_f.
        if (canAddConnReward()) {
            if (rewardData.isMax()) {
                Logger.debug("歪币领取", "连接失败，但连接奖励已达阈值，不再增加奖励 ");
                return;
            }

            rewardData.setWifiConnFailureTimes(rewardData.getWifiConnFailureTimes() + 1);
            saveData(true);

            Logger.debug("歪币领取", "连接失败奖励: " + rewardParam.getConnection_fail_f()
                    + ", 累计连接失败数: " + rewardData.getWifiConnFailureTimes());
        }
    }

    /**
     * 连接成功一次，统计成功次数
     */
    public void onConnectSuccess() {
        // Mirrors onConnectFailed for successes; each success is later worth connection_success_e
        // coins.
        if (canAddConnReward()) {
            if (rewardData.isMax()) {
                Logger.debug("歪币领取", "连接成功，但连接奖励已达阈值，不再增加奖励 ");
                return;
            }

            rewardData.setWifiConnSuccessTimes(rewardData.getWifiConnSuccessTimes() + 1);
            saveData(true);

            Logger.debug("歪币领取", "连接成功奖励: " + rewardParam.getConnection_success_e()
                    + ", 累计连接成功数: " + rewardData.getWifiConnSuccessTimes());
        }
    }

    /**
     * 领取奖励
     */
    public void receiveReward(int taskType, List<ServerWiFiGoldTask> serverWiFiGoldTasks) {
        // taskType 1 collects connection rewards, 2 the time reward, 3 task rewards and 5 video
        // coins; any other value only saves and notifies.
        rewardData.ensureReceivedRewardNotNull();
        WiFiGoldRewardData.ReceivedReward reward = rewardData.getReceivedReward();

        if (taskType == 1) { // 连接奖励
            int continueConnectReward = GoldRewardManager.getInstance().calcContinueConnReward();

            // With a continuous reward of 80, the received amount grows by 50 plus the base reward
            // and 30 is kept as leftover for calcContinueConnReward to add next time; at 50 or
            // less, the leftover is cleared and the full connection total is added instead.
            if (continueConnectReward > 50) { // 持续连接奖励一次领取50金币
                // 超过50金币时只领取50，剩余的部分下次一起领
                reward.setConnRewardGold(reward.getConnRewardGold() + 50 + calcConnBaseReward());
                rewardData.setContinueConnRewardLastReceiveLeft(continueConnectReward - 50);
            } else {
                rewardData.setContinueConnRewardLastReceiveLeft(0);
                reward.setConnRewardGold(reward.getConnRewardGold() + calcConnRewardTotal());
            }

            // Adding the pending counts into the received counts keeps canAddConnReward counting
            // today's attempts after the pending counts are reset.
            reward.setWifiConnSuccessTimes(reward.getWifiConnSuccessTimes() + rewardData.getWifiConnSuccessTimes());
            reward.setWifiConnFailureTimes(reward.getWifiConnFailureTimes() + rewardData.getWifiConnFailureTimes());

            // The run times and pending counts are zeroed so the same minutes and attempts cannot
            // be collected twice.
            rewardData.setWifiRunTime(0L);
            rewardData.setMobileRunTime(0L);
            rewardData.setWifiConnSuccessTimes(0);
            rewardData.setWifiConnFailureTimes(0);
        } else if (taskType == 2) { // 时间奖励
            // The start time is zeroed and then passed through ensureStartTimeForTimeRewardValid,
            // the same call getTimeRewardGold makes before measuring elapsed time; zeroing the
            // pending gold makes generatePendingTimeReward draw a new amount.
            rewardData.setStartTimeForTimeReward(0);
            rewardData.ensureStartTimeForTimeRewardValid();
            rewardData.setPendingTimeRewardGold(0);

            // 领取过时间奖励后设置为false
            rewardData.setFirstTimeReward(false);
        } else if (taskType == 3) { // 任务奖励，保存到领取
            // Pending tasks are merged into the received map and the pending map is cleared, so
            // addTaskReward later finds those ids as received and skips them.
            if (rewardData.getTaskRewardGolds() != null) {
                Map<String, WiFiGoldRewardData.GoldTask> taskRewardGolds = reward.getTaskRewardGolds();
                if (taskRewardGolds == null) {
                    taskRewardGolds = new HashMap<>();
                }
                taskRewardGolds.putAll(rewardData.getTaskRewardGolds());
                reward.setTaskRewardGolds(taskRewardGolds);
            }
            rewardData.setTaskRewardGolds(null);
        } else if (taskType == 5) { // 视频任务
            // Sums the coins of the given tasks, takes them out of pending video gold and adds
            // them to received video gold; the list must be non-null for this type.
            int video_gold = 0;
            for (ServerWiFiGoldTask bean:serverWiFiGoldTasks) {
                video_gold = video_gold + bean.getCoin();
            }
            rewardData.setVideoGold(rewardData.getVideoGold() - video_gold );
            reward.setVideoRewardGold(reward.getVideoRewardGold() + video_gold); // 金币
        }

        saveData(true);

        if (listener!= null) {
            listener.onRewardUpdated(rewardData);
            listener.onRewardSaved(rewardData);
        }
        // The event is posted after both listener callbacks, whether or not a listener is set.
        AppUtil.getEventBus().post(new GoldSaveSucessEvent());
    }

    /**
     * 记录数据所属日期
     */
    public SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd", Locale.getDefault());
    /**
     * When the stored date is not today, both switch stamps and the old ledger are dropped, but
     * its firstTimeReward flag carries over; a new ledger is dated today and flagged to grant the
     * day's bonus minutes on the next network update. The ledger is always saved immediately.
     */
    public final void initRewardData() {
        boolean firstTimeReward = true;

        if (rewardData != null) {
            if (!isRewardDateToday()) {
                // 1: WiFi, 2: 数据流量
                networkSwitchTimes.remove(1);
                networkSwitchTimes.remove(2);

                firstTimeReward = rewardData.isFirstTimeReward();
                rewardData = null;
            }
        }

        if (rewardData == null) {
            rewardData = new WiFiGoldRewardData();
            rewardData.setFirstTimeReward(firstTimeReward);
            // 一天第一次启动，生成连接奖励
            rewardData.setShouldGenerateConnRewardToday(true);

            Date date = new Date();
            String time = dateFormat.format(date);
            rewardData.setDate(time);

            Logger.debug("歪币领取", "金币为空或者日期不一致: ");
        } else {
            Logger.debug("歪币领取", "已有历史数据");
        }

        saveData(true);
    }

    /**
     * Sums the gold of pending, not yet received, tasks, skipping null entries; a missing map
     * gives 0.
     */
    public int getTaskGoldTotal() {
        int taskRewardGold = 0;
        Map<String, WiFiGoldRewardData.GoldTask> taskRewardGolds = GoldRewardManager.getInstance().getRewardData().getTaskRewardGolds();
        if (taskRewardGolds != null) {
            Set<Map.Entry<String, WiFiGoldRewardData.GoldTask>> entries = taskRewardGolds.entrySet();
            for (Map.Entry<String, WiFiGoldRewardData.GoldTask> entry : entries) {
                WiFiGoldRewardData.GoldTask value = entry.getValue();
                if (value != null) {
                    taskRewardGold += value.getGold();
                }
            }
        }
        return taskRewardGold;
    }

    /**
     * 连接奖励总额（未领取）
     * 连接奖励总额 = 持续连接奖励 + 连接成功奖励 + 连接失败奖励
     */
    public int calcConnRewardTotal() {
        // For example, a continuous reward of 12, with 3 successes at e=2 and 1 failure at f=1,
        // gives 12+6+1 = 19.
        if (rewardParam == null) {
            return 0;
        }
        int continuesReward = calcContinueConnReward();
        int connSuccessTotalReward = rewardData.getWifiConnSuccessTimes() * rewardParam.getConnection_success_e();
        int connFailTotalReward = rewardData.getWifiConnFailureTimes() * rewardParam.getConnection_fail_f();
        int result = continuesReward + connSuccessTotalReward + connFailTotalReward;
        Logger.debug("歪币领取", "连接奖励(总): " + result
                + ", 持续连接奖励: " + continuesReward
                + ", 连接成功奖励: " + connSuccessTotalReward
                + ", 连接失败奖励: " + connFailTotalReward);
        return result;
    }

    /**
     * 连接奖励（除持续连接奖励之外）
     */
    public int calcConnBaseReward() {
        // Counts only pending successes and failures, which is why receiveReward adds it
        // separately when it caps the continuous part at 50.
        if (rewardParam == null) {
            return 0;
        }
        int connSuccessTotalReward = rewardData.getWifiConnSuccessTimes() * rewardParam.getConnection_success_e();
        int connFailTotalReward = rewardData.getWifiConnFailureTimes() * rewardParam.getConnection_fail_f();
        int result = connSuccessTotalReward + connFailTotalReward;
        return result;
    }

    /**
     * 持续连接奖励总额
     * Nc = w*a + m*b + 上次领取后的结余
     * w wifi连接时长（分钟）
     * m 非wifi网络连接时长（分钟）
     */
    public int calcContinueConnReward() {
        // Each term is truncated to an int on its own; for example, 90,000 ms of WiFi at a=2 is
        // 1.5 min and gives 3, and 30,000 ms of mobile at b=3 gives 1.5 and becomes 1, so with a
        // leftover of 5 the result is 9.
        if (rewardData == null) {
            return 0;
        }

        int initReward = (int) (rewardData.getWifiRunTime() * 1.0f / 1000 / 60 * rewardParam.getNetwork_wifi_a())
                + (int) (rewardData.getMobileRunTime() * 1.0f / 1000 / 60 * rewardParam.getNetwork_flow_b())
                + rewardData.getContinueConnRewardLastReceiveLeft();

        // 用户领取50金币后，需要加上之前结余的金币
        // 总额上限为m
        int curTotalReward = initReward + calcConnBaseReward();
        // The continuous part is cut so that it plus the base reward stays within
        // connection_max_m; with m=15 and a base of 10, 19 becomes 5, and a base above m gives 0.
        if (curTotalReward > rewardParam.getConnection_max_m()) {
            initReward = Math.max(rewardParam.getConnection_max_m() - calcConnBaseReward(), 0);
        }
        return initReward;
    }

    /**
     * Returns 0 during the first-time period, when the reward is available at once. Otherwise it
     * returns g hours in seconds minus whole elapsed seconds, clamped at 0; with g=2, 7200 s minus
     * 5000 s elapsed leaves 2200.
     */
    public int getTimeRewardRemainingSeconds() {
        // 第一次启动时，不显示时间奖励的倒计时
        if (rewardData.isFirstTimeReward()) {
            return 0;
        }
        rewardData.ensureStartTimeForTimeRewardValid();

        long startTimeForTimeReward = rewardData.getStartTimeForTimeReward();
        long curTime = System.currentTimeMillis();
        long subTime = curTime - startTimeForTimeReward;

        int timeRewardDuration = (int) (rewardParam.getPeriod_times_g() * 60 * 60); // 秒
        return (int) (timeRewardDuration - subTime/1000) > 0 ? (int) (timeRewardDuration - subTime / 1000) : 0;
    }

    /**
     * 时长奖励总额
     */
    public int getTimeRewardGold() {
        // A period of 0 turns the time reward off. During the first-time period the amount is
        // offered at once; after that, it is offered only once the elapsed hours since the start
        // time reach period_times_g.
        if (rewardParam == null || rewardParam.getPeriod_times_g() == 0) {
            return 0;
        }

        if (rewardData.isFirstTimeReward()) {
            return generatePendingTimeReward();
        }

        rewardData.ensureStartTimeForTimeRewardValid();
        long startTimeForTimeReward = rewardData.getStartTimeForTimeReward();

        long curTime = System.currentTimeMillis();
        long subTime = curTime - startTimeForTimeReward;

        float timeRewardDuration = subTime * 1.0f / 3600000; // 小时
        if (timeRewardDuration >= rewardParam.getPeriod_times_g()) { // 达到时段时长生成时间奖励，否则返回0
            return generatePendingTimeReward();
        }

        return 0;
    }

    /**
     * 生成一个区间内的奖励
     */
    public int generatePendingTimeReward() {
        // A stored nonzero amount within [i, h] is reused, so repeated calls return the same value
        // until it is collected. Otherwise it draws i plus a random number in [0, h−i); with i=10
        // and h=20 that gives 10 to 19, and when h is at most i the result is i.
        int pendingTimeRewardGold = rewardData.getPendingTimeRewardGold();

        // 未生成或不在区间内
        int periodLeast = rewardParam.getPeriod_least_i();
        int periodMax = rewardParam.getPeriod_max_h();
        if (pendingTimeRewardGold == 0 || pendingTimeRewardGold < periodLeast || pendingTimeRewardGold > periodMax) {
            int rand = 0;
            if (periodMax > periodLeast) {
                rand = new Random().nextInt(periodMax - periodLeast);
            }
            pendingTimeRewardGold = periodLeast + rand;
            rewardData.setPendingTimeRewardGold(pendingTimeRewardGold);
        }

        return pendingTimeRewardGold;
    }

    /**
     * Returns the pending video coins, those not yet collected.
     */
    public int getVideoGold(){
        int videoGold = rewardData.getVideoGold();
        Logger.debug("歪币领取", "短视频奖励: " + videoGold);
        return videoGold;
    }

    /**
     * Adds pending and received video coins; it returns 0 if the ledger or its received record is
     * missing.
     */
    public int getTotalVideoGold(){
        int videoGold =0;
        int videoRewardGold =0;
        if (rewardData!=null && rewardData.getReceivedReward()!=null){
            videoGold = rewardData.getVideoGold();
            videoRewardGold = rewardData.getReceivedReward().getVideoRewardGold();

            videoGold =   videoGold +videoRewardGold;
            Logger.debug("歪币领取", "短视频奖励  可领取：" + rewardData.getVideoGold()+"已领取：："+rewardData.getReceivedReward().getVideoRewardGold());
            return videoGold;
        }
        return videoGold ;
    }

    /**
     * Received video coins only, or 0 when the ledger or its received record is missing.
     */
    public int getReceivedVideoGold() {
        if (rewardData != null) {
            if (rewardData.getReceivedReward() != null) {
                return rewardData.getReceivedReward().getVideoRewardGold();
            }
        }
        return 0;
    }

    /**
     * 按类型生成待领取的金币任务列表
     */
    public List<ServerWiFiGoldTask> getPendingGoldTasks(WiFiGoldRewardData.TaskType taskType) {
        // For CONN it lists one continuous entry capped at 50, matching what receiveReward pays
        // per collection, then one entry per pending success and one per pending failure. TIME
        // gives at most one entry, and getTimeRewardGold may store a newly drawn amount as a side
        // effect. TASK lists each pending task. Any other type returns an empty list.
        WiFiGoldRewardData data = rewardData;
        List<ServerWiFiGoldTask> tasks = new ArrayList<>();
        if (taskType == WiFiGoldRewardData.TaskType.CONN) {
            int continueConnReward = GoldRewardManager.getInstance().calcContinueConnReward();
            if (continueConnReward > 0) {
                ServerWiFiGoldTask task = new ServerWiFiGoldTask();
                task.setTask_id("19");
                task.setTask_name("持续连接奖励");
                task.setCoin(Math.min(continueConnReward, 50));
                tasks.add(task);
            }
            for (int i = 0; i < data.getWifiConnSuccessTimes(); i++) {
                ServerWiFiGoldTask task = new ServerWiFiGoldTask();
                task.setTask_id("20");
                task.setTask_name("连接WiFi成功奖励");
                task.setCoin(rewardParam.getConnection_success_e());
                tasks.add(task);
            }
            for (int i = 0; i < data.getWifiConnFailureTimes(); i++) {
                ServerWiFiGoldTask task = new ServerWiFiGoldTask();
                task.setTask_id("26");
                task.setTask_name("连接WiFi失败奖励");
                task.setCoin(rewardParam.getConnection_fail_f());
                tasks.add(task);
            }
        } else if (taskType == WiFiGoldRewardData.TaskType.TIME) {
            int timeRewardGold = GoldRewardManager.getInstance().getTimeRewardGold();
            if (timeRewardGold > 0) {
                ServerWiFiGoldTask task = new ServerWiFiGoldTask();
                task.setTask_id("25");
                task.setTask_name("时段奖励");
                task.setCoin(timeRewardGold);
                tasks.add(task);
            }
        } else if (taskType == WiFiGoldRewardData.TaskType.TASK) {
            Map<String, WiFiGoldRewardData.GoldTask> taskRewardGolds = data.getTaskRewardGolds();
            if (taskRewardGolds != null && !taskRewardGolds.isEmpty()) {
                for (Map.Entry<String, WiFiGoldRewardData.GoldTask> entry : taskRewardGolds.entrySet()) {
                    WiFiGoldRewardData.GoldTask value = entry.getValue();
                    ServerWiFiGoldTask task = new ServerWiFiGoldTask();
                    task.setTask_id(entry.getKey());
                    task.setTask_name(value.getTaskName());
                    task.setCoin(value.getGold());
                    tasks.add(task);
                }
            }
        }
        return tasks;
    }

    public WiFiGoldRewardData getRewardData() {
        return rewardData;
    }

    public WiFiGoldRewardParam getRewardParam() {
        return rewardParam;
    }

    /**
     * 网络变化
     */
    public void onNetworkChanged(int oldNetworkType, int curNetworkType) {
        // The type is stored before the null check, so refreshRunTime still uses it even when
        // there are no parameters.
        networkType = curNetworkType;

        if (rewardParam == null) {
            return;
        }

        Logger.debug("歪币领取", "------------------- 更新金币 ----------------");

        // 上一次网络切换时间
        Long startTime = networkSwitchTimes.get(oldNetworkType);
        // 当前时间
        long curTime = System.currentTimeMillis();

        long runTime = 0;
        if (connectionActive && oldNetworkType == curNetworkType && startTime != null) {
            startTime.longValue();
        }

        // The old type's stamp is removed and the current type is stamped now, so the next call
        // measures from this moment.
        networkSwitchTimes.remove(oldNetworkType);
        networkSwitchTimes.put(curNetworkType, curTime);

        Logger.debug("歪币领取", "当前网络类型: " + curNetworkType + "(1WiFi, 2数据流量)，当前时间: " + curTime);
        // With no stamp for the old type, the span is 0; otherwise, for example, a stamp of
        // 1,000,000 and a current time of 1,180,000 give 180,000 ms, which is 3 minutes.
        long spanTime = startTime == null ? 0 : curTime - startTime;
        // When the ledger reports its maximum, the span is dropped even though the stamp has
        // already moved forward.
        if (getRewardData().isMax()) {
            Logger.debug("歪币领取", "wifi连接奖励已达阈值上限");
        } else if (oldNetworkType == 1) { // WiFi
            // The span is added to the stored WiFi time; the first update of the day also adds n
            // bonus minutes (n=5 adds 300,000 ms) and clears the flag so the bonus is added once.
            runTime += spanTime + rewardData.getWifiRunTime();

            // 每天第一次启动，生成m分钟奖励用户可直接领取
            if (rewardData.isShouldGenerateConnRewardToday()) {
                runTime += (long) (rewardParam.getNetwork_day_reward_minute_n() * 1000 * 60);
                Logger.debug("歪币领取", "每天首次启动，生成m分钟奖励用户可直接领取: " + curNetworkType);
                rewardData.setShouldGenerateConnRewardToday(false);
            }

            rewardData.setWifiRunTime(runTime);
            Logger.debug("歪币领取", String.format(Locale.getDefault(), "WiFi运行时间为: %dmin", runTime / 60000));
            // A throttled save, since this runs on every network change and refresh.
            saveData(false);
        } else if (oldNetworkType == 2) { // 数据流量
            // Same accrual for mobile data; an old type other than 1 or 2 adds nothing.
            runTime += spanTime + rewardData.getMobileRunTime();

            // 每天第一次启动，生成m分钟奖励用户可直接领取
            if (rewardData.isShouldGenerateConnRewardToday()) {
                runTime += (long) (rewardParam.getNetwork_day_reward_minute_n() * 1000 * 60);
                Logger.debug("歪币领取", "每天首次启动，生成m分钟奖励用户可直接领取: " + curNetworkType);
                rewardData.setShouldGenerateConnRewardToday(false);
            }

            rewardData.setMobileRunTime(runTime);
            Logger.debug("歪币领取", String.format(Locale.getDefault(), "数据流量运行时间为: %dmin", runTime / 60000));
            saveData(false);
        }

        // When inactive, both stamps are removed, including the one just recorded, so the next
        // onStart measures from a fresh stamp.
        if (!connectionActive) {
            networkSwitchTimes.remove(1);
            networkSwitchTimes.remove(2);
        }

        // Notified on every call that gets past the parameter check, even when no time was added.
        if (listener!= null) {
            listener.onRewardUpdated(rewardData);
        }
    }
}
