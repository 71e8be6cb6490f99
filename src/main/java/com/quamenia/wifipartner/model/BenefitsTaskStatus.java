/*
 * Records a status code per task id for a date, using the three STATUS_ constants. Reads fall back
 * to STATUS_UNDO, and writes create the map the first time one is needed.
 */
package com.quamenia.wifipartner.model;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * Description:福利任务状态
 */
public class BenefitsTaskStatus implements Serializable {
    private String date;
    private Map<String, Integer> tasks;
    public static final int STATUS_UNDO = 0;//未完成
    public static final int STATUS_CAN_RECEIVED = 1;//可领取
    public static final int STATUS_RECEIVED = 2;//已领取

    public String getDate() {
        return date;
    }

    /**
     * Returns STATUS_UNDO when the map is null or empty, when the id is null or empty, or when the
     * id was never set. For example, after setStatus("a", 2), "a" gives 2 and "b" gives 0.
     */
    public int getStatus(String taskId) {
        if (tasks == null || tasks.isEmpty() || TextUtils.isEmpty(taskId)) {
            return STATUS_UNDO;
        }
        Integer status = tasks.get(taskId);
        status = status == null ? STATUS_UNDO : status;
        return status;
    }

    public Map<String, Integer> getTasks() {
        return tasks;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setStatus(String taskId, int status) {
        if (tasks == null) {
            tasks = new HashMap<>();
        }
        tasks.put(taskId, status);
    }

    public void setTasks(Map<String, Integer> tasks) {
        this.tasks = tasks;
    }
}
