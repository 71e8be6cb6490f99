/*
 * Holds one day's gold-reward state as a serializable object: a date string, app and wifi run-time
 * totals, connection success and failure counts, a map of GoldTask entries, pending time-reward
 * gold and several flags. The nested ReceivedReward keeps its own task map, gold amounts and
 * connection counts, and nothing here keeps them in step with the outer fields. Apart from setters
 * and the public videoGold field, only two methods change state. ensureStartTimeForTimeRewardValid
 * fills a missing timestamp, and ensureReceivedRewardNotNull fills a missing ReceivedReward, so
 * callers need them before relying on either value.
 */
package com.quamenia.wifipartner.model;

import java.io.Serializable;
import java.util.Map;

public class WiFiGoldRewardData implements Serializable
{
    /**
     * Java serializes enum constants by name, so renaming one breaks reading stored data that
     * holds the old name.
     */
    public enum TaskType implements Serializable
    {
        CONN, TIME, TASK, VIDEO
    }

    private String date;

    /**
     * 进入app总时长，单位是ms
     */
    private long mobileRunTime;

    /**
     * 进入app时开始计时的时间戳
     */
    private long startTimeForTimeReward;


    /**
     * 连接wifi总时长，单位是ms
     */
    private long wifiRunTime;

    /**
     * Never created here, so it stays null until setTaskRewardGolds is called. The getter and
     * setter pass the same map reference, so edits made by callers change this object's state.
     */
    private Map<String, GoldTask> taskRewardGolds;

    /**
     * 用户当前已连接成功总次数
     */
    private int wifiConnSuccessTimes;

    private int continueConnRewardLastReceiveLeft;

    /**
     * 用户当前已连接失败总次数
     */
    private int wifiConnFailureTimes;

    /**
     * 最大金币时间奖励，已经达到每日上限则值为true
     */
    private boolean isMax;

    /**
     * Has the same effect as assigning the public videoGold field directly; neither path validates
     * the value.
     */
    public void setVideoGold(int videoGold)
    {
        this.videoGold = videoGold;
    }

    /**
     * 用户当日视频奖励总金币数
     */
    public int videoGold;

    /**
     * Field initializers like this one, and firstTimeReward's true, apply only to new objects.
     * Java deserialization restores the stored values instead, and a field missing from the stream
     * gets false.
     */
    private boolean shouldGenerateConnRewardToday = false;
    private int pendingTimeRewardGold;
    /**
     * Null until ensureReceivedRewardNotNull or setReceivedReward assigns it, so getReceivedReward
     * can return null before either runs.
     */
    private ReceivedReward receivedReward;

    public boolean isShouldGenerateConnRewardToday()
    {
        return shouldGenerateConnRewardToday;
    }

    public void setShouldGenerateConnRewardToday(boolean shouldGenerateConnRewardToday)
    {
        this.shouldGenerateConnRewardToday = shouldGenerateConnRewardToday;
    }

    public int getContinueConnRewardLastReceiveLeft()
    {
        return continueConnRewardLastReceiveLeft;
    }

    public void setContinueConnRewardLastReceiveLeft(int continueConnRewardLastReceiveLeft)
    {
        this.continueConnRewardLastReceiveLeft = continueConnRewardLastReceiveLeft;
    }

    public ReceivedReward getReceivedReward()
    {
        return receivedReward;
    }

    public void setReceivedReward(ReceivedReward receivedReward)
    {
        this.receivedReward = receivedReward;
    }

    public int getPendingTimeRewardGold()
    {
        return pendingTimeRewardGold;
    }

    public void setPendingTimeRewardGold(int pendingTimeRewardGold)
    {
        this.pendingTimeRewardGold = pendingTimeRewardGold;
    }

    /**
     * Record of rewards already claimed. Its connection counts are separate fields from the outer
     * class's fields of the same names, so updating one does not change the other.
     */
    public static class ReceivedReward implements Serializable
    {
        private Map<String, GoldTask> taskRewardGolds;

        /**
         * 时长奖励
         *
         */
        public int timeRewardGold;
        /**
         * Private, unlike timeRewardGold and connRewardGold, which are public and can be written
         * without their setters.
         */
        private int videoRewardGold;

        /**
         * 连接奖励
         */
        public int connRewardGold;

        /**
         * 用户当前已连接成功总次数
         */
        private int wifiConnSuccessTimes;

        /**
         * 用户当前已连接失败总次数
         */
        private int wifiConnFailureTimes;

        public void setWifiConnSuccessTimes(int wifiConnSuccessTimes)
        {
            this.wifiConnSuccessTimes = wifiConnSuccessTimes;
        }

        public void setWifiConnFailureTimes(int wifiConnFailureTimes)
        {
            this.wifiConnFailureTimes = wifiConnFailureTimes;
        }

        public void setConnRewardGold(int connRewardGold)
        {
            this.connRewardGold = connRewardGold;
        }

        public void setVideoRewardGold(int videoRewardGold)
        {
            this.videoRewardGold = videoRewardGold;
        }

        public int getVideoRewardGold()
        {
            return videoRewardGold;
        }

        /**
         * 记录已领取过的任务。
         */
        public void setTaskRewardGolds(Map<String, GoldTask> taskRewardGolds)
        {
            this.taskRewardGolds = taskRewardGolds;
        }


        public void setTimeRewardGold(int timeRewardGold)
        {
            this.timeRewardGold = timeRewardGold;
        }


        public int getTimeRewardGold()
        {
            return timeRewardGold;
        }

        public int getConnRewardGold()
        {
            return connRewardGold;
        }

        public Map<String, GoldTask> getTaskRewardGolds()
        {
            return taskRewardGolds;
        }

        public int getWifiConnSuccessTimes()
        {
            return wifiConnSuccessTimes;
        }

        public int getWifiConnFailureTimes()
        {
            return wifiConnFailureTimes;
        }
    }

    /**
     * A task name paired with its gold amount, used as the value type of both taskRewardGolds
     * maps.
     */
    public static class GoldTask implements Serializable
    {
        private String taskName;

        private int gold;

        public int getGold()
        {
            return gold;
        }

        public String getTaskName()
        {
            return taskName;
        }

        public void setGold(int gold)
        {
            this.gold = gold;
        }

        public void setTaskName(String taskName)
        {
            this.taskName = taskName;
        }

        public GoldTask(String taskName, int gold)
        {
            this.taskName = taskName;
            this.gold = gold;
        }

        /**
         * Leaves taskName null and gold 0 until the setters fill them.
         */
        public GoldTask()
        {
        }
    }

    /**
     * 默认为true。
     */
    private boolean firstTimeReward = true;

    public boolean isFirstTimeReward()
    {
        return firstTimeReward;
    }

    public void setFirstTimeReward(boolean firstTimeReward)
    {
        this.firstTimeReward = firstTimeReward;
    }

    public String getDate()
    {
        return date;
    }

    public void setDate(String date)
    {
        this.date = date;
    }

    public long getMobileRunTime()
    {
        return mobileRunTime;
    }

    public void setMobileRunTime(long mobileRunTime)
    {
        this.mobileRunTime = mobileRunTime;
    }

    public long getWifiRunTime()
    {
        return wifiRunTime;
    }

    public void setWifiRunTime(long wifiRunTime)
    {
        this.wifiRunTime = wifiRunTime;
    }

    public Map<String, GoldTask> getTaskRewardGolds()
    {
        return taskRewardGolds;
    }

    public void setTaskRewardGolds(Map<String, GoldTask> taskRewardGolds)
    {
        this.taskRewardGolds = taskRewardGolds;
    }

    public int getWifiConnSuccessTimes()
    {
        return wifiConnSuccessTimes;
    }

    public void setWifiConnSuccessTimes(int wifiConnSuccessTimes)
    {
        this.wifiConnSuccessTimes = wifiConnSuccessTimes;
    }

    public int getWifiConnFailureTimes()
    {
        return wifiConnFailureTimes;
    }

    public void setWifiConnFailureTimes(int wifiConnFailureTimes)
    {
        this.wifiConnFailureTimes = wifiConnFailureTimes;
    }

    public long getStartTimeForTimeReward()
    {
        return startTimeForTimeReward;
    }

    /**
     * Treats 0 as "not set": the first call stores the current epoch milliseconds and later calls
     * keep it. Called at 10000 and again at 15000, the value stays 10000 until
     * setStartTimeForTimeReward changes it; setting it back to 0 lets the next call restart
     * timing.
     */
    public void ensureStartTimeForTimeRewardValid()
    {
        if (startTimeForTimeReward == 0)
        {
            startTimeForTimeReward = System.currentTimeMillis();
        }
    }

    public void setStartTimeForTimeReward(long startTimeForTimeReward)
    {
        this.startTimeForTimeReward = startTimeForTimeReward;
    }

    public int getVideoGold()
    {
        return videoGold;
    }

    /**
     * Creates an empty ReceivedReward, with zero golds and counts and a null task map, only when
     * none is set; an existing one keeps its values.
     */
    public void ensureReceivedRewardNotNull()
    {
        if (receivedReward == null)
        {
            receivedReward = new ReceivedReward();
        }
    }

    public boolean isMax()
    {
        return isMax;
    }

    public void setMax(boolean max)
    {
        isMax = max;
    }

}
