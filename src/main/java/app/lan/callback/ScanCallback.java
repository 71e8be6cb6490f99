/*
 * Callback for scan events carrying a device, a task's host name, and position-out-of-total
 * progress.
 */
package app.lan.callback;

import net.zennora.devicescan.DeviceInfo;

public interface ScanCallback {
    void onRequest(DeviceInfo host);
    void onHostFound(int taskId, String hostName);
    void onProgress(int position, int totalTasks);
}
