/*
 * Runs Wi-Fi scans through a Handler and a pooled worker thread, and hands the results to
 * SystemStateDispatcher. forceScan posts message 1. The handler then reads the stored results on
 * the first scan and starts a ScanRunnable if none is waiting. The runnable calls startScan,
 * registers a SCAN_RESULTS receiver and waits up to 5 seconds on a lock condition. The receiver
 * signals that condition after dispatching the results. If that signal never comes, message 0
 * reads the results anyway; if startScan fails, message 2 does. handleScanResults retries empty
 * reads, forwards non-empty ones as message 8, and asks the server for passwords on non-first
 * reads.
 */
package app.wificonnect.scan;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.galsanix.www.interactive.been.Access_Point;
import com.galsanix.www.interactive.been.ApplyAccessPoint;
import com.galsanix.www.wificonnect.wifiscan.constant.WiFiScanErrorType;

import app.callback2.AccessPointCallback;
import app.net.ApiCredentials;
import app.util2.ListUtils;
import app.wifi.WiFiRequests;
import app.wifi.cache.AccessPointCache;
import app.util2.Logger;
import app.location.LocationController;
import app.wifi.util.AppInfoUtil;
import app.wifi.util.ThreadPoolManager;
import app.wifi.util.WifiUtils;
import app.wifi2.SystemStateDispatcher;
import app.wifi2.WifiSdkManager;
import app.wifi.filter.WiFiFilter;
import app.wifi.result.RawScanResult;
import app.wifi.scan.callback.WiFiScanCallback;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class WifiScanManager {
  // The first scan reports the historical results before a fresh scan completes
  public static boolean firstScan = true;

  /**
   * Handler message codes: 1 starts a scan, 0 is the timeout read after a wait with no broadcast,
   * and 2 is the read used when startScan fails. RESET is a handler state value, not a message
   * code.
   */
  private static final int START_SCAN = 1;
  private static final int RESET = 0;    // 重置状态

  public volatile Context context;

  public volatile WiFiScanCallback callback;
  public ScanHandler handler;
  public ArrayList<WiFiFilter> scanListeners;

  public WifiManager wifiManager;
  public Lock lock;
  public Condition condition;
  /**
   * Written only while holding lock: cleared by ScanRunnable before it waits and set by the
   * receiver before it signals.
   */
  public boolean scanCompleted = false;
  /**
   * Counts retries after empty results. forceScan resets it to 0, and handleScanResults stops
   * retrying once it reaches 3.
   */
  public int retryCount = 0;
  /**
   * A non-empty list means a ScanRunnable is waiting on a broadcast. The handler starts a new
   * runnable only when the list is empty, so scans do not overlap.
   */
  public ArrayList<ReceiverRegistration> registrations = new ArrayList();

  public WifiScanManager(Context context, WiFiScanCallback callback) {
    this.scanListeners = new ArrayList();
    this.context = context;
    this.callback = callback;
    this.handler = new ScanHandler();
    this.wifiManager = (WifiManager)context.getSystemService("wifi");
    this.lock = new ReentrantLock();
    this.condition = this.lock.newCondition();
    // Adds this manager to the dispatcher's scan tasks. release removes it again using the
    // context's hash code.
    SystemStateDispatcher.getHandler().addScanTask(this);
  }

  public Context getContext() {
    return this.context;
  }

  public WiFiScanCallback getCallback() {
    return this.callback;
  }

  public ArrayList<WiFiFilter> getScanListeners() {
    return this.scanListeners;
  }

  public void addScanListener(WiFiFilter listener) {
    if (this.scanListeners != null) {
      this.scanListeners.add(listener);
    }

  }

  /**
   * Removing before sending leaves at most one pending start message. The retry count is reset, so
   * each forced scan gets a fresh three retries.
   */
  public synchronized void forceScan() {
    Logger.d("WiFi扫描", "----- forceScan -----");
    WifiSdkManager.getInstance().clearConfiguredNetworks();
    this.retryCount = 0;
    if (this.isWifiEnabled(this.context)) {
      if (this.handler != null) {
        this.handler.removeMessages(START_SCAN);
        this.handler.sendEmptyMessage(START_SCAN);
      }
    } else {
      Logger.warn("WiFi扫描", "wifi is not enabled, ignore scan");
    }

  }

  public final boolean isWifiEnabled(Context context) {
    // Returns false once release has cleared context or wifiManager.
    return context != null && this.wifiManager != null ? this.wifiManager.isWifiEnabled() : false;
  }

  public void release() {
    // Reads context.hashCode() first, so this must run while context is still set. Afterwards
    // registrations and scanListeners are null, and the handler and ScanRunnable check
    // registrations for null before using it.
    SystemStateDispatcher.getHandler().getScanTasks().remove(Integer.valueOf(this.context.hashCode()));
    this.registrations.clear();
    this.registrations = null;
    this.scanListeners.clear();
    this.scanListeners = null;
    WifiSdkManager.getInstance().clearConfiguredNetworks();
    this.context = null;
    this.callback = null;
    this.wifiManager = null;
  }

  public void stop() {
    this.unregisterAll();
  }

  /**
   * Drops a pending start or retry message. A ScanRunnable that is already waiting keeps waiting
   * until a broadcast arrives or its timeout ends.
   */
  public synchronized void cancelScan() {
    if (this.handler != null) {
      this.handler.setState(RESET);
      this.handler.removeMessages(START_SCAN);
    }

  }

  public final void unregisterAll() {
    // Takes the same lock ScanRunnable holds, so this runs while the runnable is waiting (await
    // releases the lock) or after it has finished. It never runs in the middle of setting up a
    // scan.
    this.lock.lock();

    for (ReceiverRegistration registration : this.registrations) {
      registration.unregister();
    }

    this.registrations.clear();
    this.lock.unlock();
  }

  /**
   * scanId is 0 for handler reads and 1 for the broadcast read; the cloud reply is re-sent as 2.
   * retryDisabled is true only for the first-scan read of stored results, which never retries,
   * queries passwords or reports an error.
   */
  public final void handleScanResults(Context context, int scanId, boolean retryDisabled) {
    boolean retry = false;
    Logger.d("WiFi扫描", "handleWiFiScanResults: " + scanId);
    if (context == null) {
      Logger.warn("WiFi扫描", "handleWiFiScanResults return since context is null.");
    } else {
      Object list;
      try {
        // If getScanResults throws, the result is treated as an empty list, so it takes the retry
        // path.
        list = this.wifiManager.getScanResults();
      } catch (Throwable e) {
        e.printStackTrace();
        list = new ArrayList();
      }

      if (!ListUtils.isEmpty((List)list)) {
        Logger.d("WiFi扫描", "接收到扫描结果, 扫描到: " + ListUtils.size((List)list) + "个WiFi");
        Message msg = Message.obtain();
        RawScanResult rawScanResult = new RawScanResult(8, context.hashCode(), (List)list, scanId);
        Logger.i("WiFi连接重要节点", "接收到系统扫描返回的WiFi列表:" + (ListUtils.isEmpty((List)list) ? "null" : ((List)list).toString()));
        msg.what = 8;
        msg.obj = rawScanResult;
        SystemStateDispatcher.sendMessage(msg);
        if (!retryDisabled) {
          queryCloudPasswords(context, (List<ScanResult>) list);
        }
      } else {
        // Example: three empty reads in a row raise retryCount to 1, 2 and 3, each posting a start
        // message delayed by one second. The fourth empty read fails the count check and calls
        // onScanError.
        if (this.retryCount < 3 && !retryDisabled) {
          retry = true;
        }
        Logger.warn("WiFi扫描", "Scan result size is 0! Should Retry: " + retry);
        if (retry) {
          ++this.retryCount;
          Logger.d("WiFi扫描", String.format(Locale.getDefault(), "未获取到WiFi列表，第%d次重试", this.retryCount));
          this.handler.removeMessages(START_SCAN);
          // A retry posts a start message, so the whole scan runs again, not just the read.
          this.handler.sendEmptyMessageDelayed(START_SCAN, 1000L);
        } else if (!retryDisabled && this.getCallback() != null) {
          this.getCallback().onScanError(WiFiScanErrorType.WIFI_SCAN_NO_RESULTS_FOUND, scanId);
        }
      }
    }
  }

  /**
   * Asks the Wi-Fi key server for the shared passwords of a fresh scan (not the history read).
   * Those it knows go into AccessPointCache (a network it knows without one loses its cached
   * password), then the scan is handed on again as type 2, the unlocked list.
   */
  public final void queryCloudPasswords(final Context context, final List<ScanResult> results) {
    ArrayList<String> ssids = new ArrayList<>();
    ArrayList<String> bssids = new ArrayList<>();
    for (ScanResult result : results) {
      ssids.add(result.SSID);
      bssids.add(result.BSSID);
    }
    // "0" is sent for both coordinates when there is no location fix.
    String latitude = "0";
    String longitude = "0";
    if (LocationController.getInstance().getLocation() != null) {
      latitude = LocationController.getInstance().getLocation().lat;
      longitude = LocationController.getInstance().getLocation().lng;
    }
    ApplyAccessPoint bean = new ApplyAccessPoint(ApiCredentials.version, AppInfoUtil.getDeviceId2(context.getApplicationContext()),
            "Android", TextUtils.join(",", ssids), TextUtils.join(",", bssids), latitude, longitude, ssids);
    WiFiRequests.applyAccessPoints(context, bean, new AccessPointCallback() {
      @Override
      public void onAccessPointsLoaded(Access_Point[] aps) {
        for (Access_Point ap : aps) {
          if (TextUtils.isEmpty(ap.password)) {
            AccessPointCache.getInstance().addWithoutPassword(ap.ssid, ap.bssid);
          } else {
            AccessPointCache.getInstance().putPassword(ap.ssid, ap.bssid, ap.password);
          }
        }
        Message msg = Message.obtain();
        msg.what = 8;
        // The list is re-sent with the same message code, now tagged 2, after the cache has been
        // updated. On error nothing is re-sent, and only the earlier untagged dispatch stands.
        msg.obj = new RawScanResult(8, context.hashCode(), results, 2);
        SystemStateDispatcher.sendMessage(msg);
      }

      @Override
      public void onError(int code, String message) {
        Logger.warn("WiFi扫描", "cloud passwords failed: " + code + " " + message);
      }
    });
  }

  /**
   * These static accessors give the inner classes access to the manager's fields and to
   * handleScanResults.
   */
  public static Context contextOf(WifiScanManager scanManager) {
    return scanManager.context;
  }

  public static ArrayList registrationsOf(WifiScanManager scanManager) {
    return scanManager.registrations;
  }

  public static Lock lockOf(WifiScanManager scanManager) {
    return scanManager.lock;
  }

  public static boolean isScanCompleted(WifiScanManager scanManager) {
    return scanManager.scanCompleted;
  }

  public static boolean setScanCompleted(WifiScanManager scanManager , boolean scanCompleted) {
    return scanManager.scanCompleted = scanCompleted;
  }

  public static WifiManager wifiManagerOf(WifiScanManager scanManager) {
    return scanManager.wifiManager;
  }

  public static Condition conditionOf(WifiScanManager scanManager) {
    return scanManager.condition;
  }

  public static ScanHandler handlerOf(WifiScanManager scanManager) {
    return scanManager.handler;
  }

  public static void dispatchScanResults(WifiScanManager scanManager, Context context, int scanId, boolean retryDisabled) {
    scanManager.handleScanResults(context, scanId, retryDisabled);
  }

  public class ScanHandler extends Handler {
    /**
     * setState writes this field from cancelScan; handleMessage itself switches only on msg.what.
     */
    public int state = 0;

    public void setState(int state) {
      this.state = state;
    }

    @Override
    public void handleMessage(Message msg) {
      super.handleMessage(msg);
      int i = msg.what;
      switch(i) {
        case 0:
          Logger.warn("WiFi扫描", "wifi scan failed, timeout");
          // After a timeout the results are read anyway, with retries allowed. The system may
          // still hold results even though no broadcast reached the receiver.
          handleScanResults(contextOf(WifiScanManager.this), 0, false);
          break;
        case 1:
          Logger.d("WiFi扫描", "申请扫描WiFi");
          if (firstScan) {
            Logger.d("WiFi扫描", "第一次扫描，先返回历史扫描");
            // Only before any broadcast has arrived: results the system already holds are sent at
            // once, without retry, while the fresh scan continues below.
            handleScanResults(contextOf(WifiScanManager.this), 0, true);
          }
          // Scans unless Wi-Fi is reported as enabling and location permission is missing. In that
          // case the error is reported with scan id 1.
          if (!WifiUtils.isWifiEnabling(contextOf(WifiScanManager.this)) || WifiUtils.hasLocationPermission(contextOf(WifiScanManager.this))) {
              LocationController.getInstance().startLocating();
              if (WifiScanManager.this.registrations != null) {
                synchronized(WifiScanManager.this.registrations) {
                  if (WifiScanManager.this.registrations.size() == 0) {
                    // The runnable blocks for up to 5 seconds, so it runs on the pool instead of
                    // the handler's thread.
                    ThreadPoolManager.getInstance().execute(WifiScanManager.this.new ScanRunnable());
                    Logger.d("WiFi扫描", "add scan runnable");
                  } else {
                    Logger.warn("WiFi扫描", "a runnable is scanning ,ignore this");
                  }
                }
              }
          } else if (WifiScanManager.this.getCallback() != null) {
            WifiScanManager.this.getCallback().onScanError(WiFiScanErrorType.WIFI_SCAN_NO_RESULTS_FOUND, START_SCAN);
          }
          break;
        case 2:
          // Reached after startScan returns false: results the system already holds are read, with
          // retries allowed.
          handleScanResults(contextOf(WifiScanManager.this), 0, false);
      }

    }
  }

  public class ReceiverRegistration {
    public volatile Context context;
    public volatile ScanResultsReceiver receiver;

    /**
     * Registers the receiver immediately, as long as both context and receiver are non-null.
     */
    public ReceiverRegistration(Context context, ScanResultsReceiver receiver) {
      this.context = context;
      this.receiver = receiver;
      if (context != null && receiver != null) {
        this.receiver.registerReceiver(this.context);
      }

    }

    /**
     * Failures while unregistering are swallowed. The fields are then nulled, so a second call
     * does nothing.
     */
    public void unregister() {
      try {
        if (this.context != null && this.receiver != null) {
          this.receiver.unregisterReceiver(this.context);
        }
      } catch (Throwable e) {
        e.printStackTrace();
      }

      this.context = null;
      this.receiver = null;
    }
  }

  public class ScanRunnable implements Runnable {
    @Override
    public void run() {
      if (contextOf(WifiScanManager.this) != null && registrationsOf(WifiScanManager.this) != null) {
        lockOf(WifiScanManager.this).lock();
        Logger.d("WiFi扫描", "开始扫描WiFi");
        // Cleared while holding the lock, so a broadcast can only mark completion after this
        // runnable is waiting.
        setScanCompleted(WifiScanManager.this, false);
        boolean invoked = false;

        try {
          if (wifiManagerOf(WifiScanManager.this).startScan()) {
            Logger.d("WiFi扫描", "startScan success, register a BroadcastReceiver");
            invoked = true;
            WifiScanManager.ScanResultsReceiver receiver = new ScanResultsReceiver("" + Thread.currentThread().getId());
            ReceiverRegistration registration = WifiScanManager.this.new ReceiverRegistration(WifiScanManager.contextOf(WifiScanManager.this), receiver);
            if (registrationsOf(WifiScanManager.this) != null) {
              registrationsOf(WifiScanManager.this).add(registration);
            }

            // Wait for the scan results broadcast, at most 5 seconds
            WifiScanManager.conditionOf(WifiScanManager.this).await(5L, TimeUnit.SECONDS);
            Logger.d("WiFi扫描", "after await, mIsWifiScanCompleted: " + WifiScanManager.isScanCompleted(WifiScanManager.this));
            // The receiver may already have unregistered itself in onReceive; its registered flag
            // then makes this call only log.
            registration.unregister();
            if (registrationsOf(WifiScanManager.this) != null) {
              registrationsOf(WifiScanManager.this).remove(registration);
            }
          } else {
            Log.e("WiFi扫描", "StartScan failed! return result from history");
            // Removing before sending leaves a single pending read of the stored results.
            handlerOf(WifiScanManager.this).removeMessages(2);
            handlerOf(WifiScanManager.this).sendEmptyMessage(2);
            invoked = false;
          }
        } catch (Throwable e) {
          e.printStackTrace();
        }

        lockOf(WifiScanManager.this).unlock();
        // Only a scan that actually started and got no broadcast leads to the timeout message. A
        // failed startScan has already posted message 2.
        if (invoked && !isScanCompleted(WifiScanManager.this)) {
          handlerOf(WifiScanManager.this).sendEmptyMessage(0);
        }
      }

    }
  }

  public class ScanResultsReceiver extends BroadcastReceiver {
    /**
     * Stops a second register or unregister call. It is set to true even when registration threw.
     */
    public boolean registered = false;
    public String receiverId;

    public ScanResultsReceiver(String id) {
      this.receiverId = id;
    }

    private void registerReceiver(Context context) {
      if (!this.registered) {
        try {
          context.registerReceiver(this, new IntentFilter("android.net.wifi.SCAN_RESULTS"));
        } catch (Throwable e) {
          ;
        }

        this.registered = true;
      } else {
        Logger.d("WiFi扫描", "不要重复 registerReceiver");
      }

    }

    private void unregisterReceiver(Context context) {
      if (this.registered) {
        try {
          context.unregisterReceiver(this);
        } catch (Throwable e) {
          ;
        }

        this.registered = false;
      } else {
        Logger.d("WiFi扫描", "不要重复 unregisterReceiver");
      }

    }

    @Override
    public void onReceive(Context context, Intent intent) {
      Logger.d("WiFi扫描", "WiFiScanResultsBroadcastReceiver.onReceive");
      if (context != null) {
        // Unregisters itself first, so each receiver handles at most one broadcast.
        this.unregisterReceiver(context);
      }

      firstScan = false;
      // Dispatches only for the manager's own context object, and only while a registration
      // exists. After release or unregisterAll, a late broadcast is ignored.
      if (intent != null && context != null && context == contextOf(WifiScanManager.this) && registrationsOf(WifiScanManager.this) != null && !registrationsOf(WifiScanManager.this).isEmpty()) {
        String action = intent.getAction();
        Logger.d("WiFi扫描", "onReceive action: " + action);
        if ("android.net.wifi.SCAN_RESULTS".equals(action)) {
          // Results are dispatched before the waiting runnable wakes. scanCompleted is then true
          // by the time the runnable checks it, so no timeout read follows.
          dispatchScanResults(WifiScanManager.this, context, 1, false);
          lockOf(WifiScanManager.this).lock();
          setScanCompleted(WifiScanManager.this, true);
          // Signalling requires holding the lock, so lock and unlock surround setting the flag and
          // signalling.
          conditionOf(WifiScanManager.this).signal();
          lockOf(WifiScanManager.this).unlock();
        }
      }

    }
  }
}
