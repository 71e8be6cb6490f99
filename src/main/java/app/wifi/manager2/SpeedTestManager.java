/*
 * Runs network speed tests through the speed SDK's SpeedTestTask and relays their events to a
 * WiFiController.WiFiStatusListener. startTest and startTestWithTimeout both call
 * startTestWithParams. That method takes the download URL from SpeedTestHelper's cached operator,
 * sets a fixed upload URL, two threads, default settings and an optional timeout, then starts the
 * task. The latest task is kept in currentTask so cancel can stop it. A finished test with a real
 * download figure is also written into WifiCheckManager's speed cache.
 */
package app.wifi.manager2;

import android.text.TextUtils;

import com.quamenia.wifipartner.extra.WiFiSpeedInfo;

import app.util2.Logger;
import app.speed.sdk.SpeedTestTask;
import app.speed.sdk.callback.SpeedTestListener;
import app.speed.sdk.config.SpeedTestSettings;
import app.net2.SpeedTestHelper;

public class SpeedTestManager {

    public SpeedTestTask currentTask;

    public static SpeedTestManager instance;

    /**
     * The lock is taken only while no instance exists yet; later calls return the shared instance
     * directly.
     */
    public static SpeedTestManager getInstance() {
        if (instance != null)
            return instance;
        synchronized (SpeedTestManager.class) {
            if (instance == null)
                instance = new SpeedTestManager();
        }
        return instance;
    }

    /**
     * 开始测速
     *
     * @param ssid:wifi名称
     * @param bssid:wifi的bssid
     * @param testType：测速类型
     * @param listener：测速结果监听
     */
    public void startTest(final String ssid, final String bssid, int testType,
                          final WiFiController.WiFiStatusListener listener) {
        // Uses a 15000 ms timeout and zero for the start time and delay.
        startTestWithParams(ssid, bssid, testType, 0, 15000L, 0, listener);
    }

    public void startTestWithParams(final String ssid, final String bssid, int testType,
                                    long startTime, long maxTime, long minDelay,
                                    final WiFiController.WiFiStatusListener listener) {
        String url = SpeedTestHelper.getCachedOperator(ssid, bssid);
        // The listener's onConnectFailed fires here, before the task is built, and again from
        // onStart below.
        listener.onConnectFailed(ssid, bssid);
        SpeedTestTask.TestTaskBuilder taskBuilder = new SpeedTestTask.TestTaskBuilder();
        taskBuilder.setTestType(testType);
        taskBuilder.setDelay(minDelay);
        // SDK events map onto the status listener as follows: start to onConnectFailed, progress
        // to onSignalChange, download end to onRetryWait, upload end to onHandshake and finish to
        // onConnectSuccess.
        taskBuilder.setListener(new SpeedTestListener() {
            @Override
            public void onStart() { //测速开始
                Logger.i("测速任务", "测速SDK, 开始测速");
                listener.onConnectFailed(ssid, bssid);
            }

            @Override
            public void onProgress(long download, long upload) { //实时通知测速
                Logger.i("测速任务", "测速SDK, 下载中 => 下载速度:" + download + ", 上传速度:" + upload);
                listener.onSignalChange(ssid, bssid, download, upload);
            }

            @Override
            public void onDownloadFinish(long download, long upload) {
                Logger.i("测速任务", "测速SDK, 下载任务结束 => 下载速度:" + download + ", 上传速度:" + upload);
                listener.onRetryWait(ssid, bssid, download, upload);

            }

            @Override
            public void onUploadFinish(long upload) {
                Logger.i("测速任务", "测速SDK, 上传任务结束 => 上传速度:" + upload);
                listener.onHandshake(ssid, bssid, upload);
            }

            @Override
            public void onFinish(long download, long upload) {
                Logger.i("测速任务", "测速SDK, 全部测速任务结束 => 下载速度:" + download + ", 上传速度:" + upload);
                // A download of -1 means no result: nothing is cached, but the listener still
                // receives onConnectSuccess with isSpeed true and the -1 values.
                if (download != -1) {
                    WiFiSpeedInfo wiFiSpeedInfo = new WiFiSpeedInfo(true, download, upload);
                    // saveSpeedInfo also sets the entry's speed status to the done code, 23.
                    WifiCheckManager.getInstance().saveSpeedInfo(ssid, bssid, wiFiSpeedInfo, true);
                }
                listener.onConnectSuccess(ssid, bssid, true, download, upload);
            }
        });
        // Without a cached operator URL, the builder keeps its own download URL.
        if (!TextUtils.isEmpty(url)) {
            taskBuilder.setDownloadUrl(url);
        }
        Logger.i("测速任务","下载测速地址:" + url);
        // The literal is never empty, so the upload URL is always set.
        if (!TextUtils.isEmpty("https://img.upload-host.example//test-speed-upload")) {
            taskBuilder.setUploadUrl("https://img.upload-host.example//test-speed-upload");
        }
        Logger.i("测速任务","上传测速地址:" + "https://img.upload-host.example//test-speed-upload");
        taskBuilder.setThreadCount(2);
        taskBuilder.setSettings(SpeedTestSettings.getDefault());
        // A maxTime of 0 means no explicit timeout, leaving the builder's default;
        // startTestWithTimeout with outTime 0 behaves the same way.
        if (0L != maxTime) {
            taskBuilder.setTimeout(maxTime); //测速超时时间
        }
        // A new test replaces currentTask without cancelling the earlier task, so cancel reaches
        // only the latest one.
        currentTask = taskBuilder.build();
        currentTask.start();
    }

    /**
     * Runs a test that stops after outTime milliseconds.
     */
    public void startTestWithTimeout(final String ssid, final String bssid, int testType, long outTime, final WiFiController.WiFiStatusListener listener) {
        startTestWithParams(ssid, bssid, testType, 0, outTime, 0, listener);
    }

    /**
     * 终止测速任务
     */
    public void cancel() {
        if (currentTask != null) {
            currentTask.cancel();
            // Clearing the field makes a second cancel call do nothing.
            currentTask = null;
        }
    }
}
