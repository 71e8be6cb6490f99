package app.lan.callback;

import app.lan.DeviceInfo;

public interface ScanCallback {
    void onRequest(DeviceInfo host);
    void onHostFound(int taskId, String hostName);
    void onProgress(int position, int totalTasks);
}
