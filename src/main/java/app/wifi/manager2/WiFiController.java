package app.wifi.manager2;

import com.quamenia.wifipartner.extra.WiFiAuthInfo;
import com.quamenia.wifipartner.extra.WiFiSignalEnhanceInfo;

import app.wifi.portal.task.AuthCheckTask;
import app.wifi.portal.task.NetScanTask;
import app.wifi.portal.task.SignalEnhanceTask;
import app.wifi.portal.util.WifiNetEntry;

import java.util.ArrayList;
import java.util.List;

/**
 * Runs four independent jobs: auth check, status query, scan and signal measure. Each job has a
 * busy flag and a listener list. The shared dispatchers forward task events only while the
 * matching flag is set.
 */
public class WiFiController {

    public interface AuthListener{
        void onAuthSuccess(String ssid,String bssid,WiFiAuthInfo authInfo);
        void onAuthFail(String ssid,String bssid);
    }

    public interface WiFiStatusListener{

        void onHandshake(String SSID,String BSSID,long time);

        void onConnectSuccess(String SSID,String BSSID,boolean connectViaBaidu,long time,long time2);

        void onConnectFailed(String SSID,String BSSID);

        void onSignalChange(String SSID,String BSSID,long l,long l2);

        void onRetryWait(String SSID,String BSSID,long l,long l2);
    }

    public interface SignalListener{
        void onSignalStart(final String SSID, final String BSSID);

        void onSignalUpdate(final String SSID, final String BSSID,double avgSignal,double lteSignal,double wifiSignal);
    }

    public interface ScanResultListener{

        void onScanResult(String ssid,String bssid,boolean success,List<WifiNetEntry> netEntries);

        void onScanFail(String ssid,String bssid);
    }

    /**
     * Forwards only while connecting. Success clears the flag, so only the first success is
     * forwarded. Failure leaves the flag set, so later failures are still forwarded.
     */
    public class AuthDispatcher implements AuthListener{

        @Override
        public void onAuthFail(String ssid, String bssid) {
            if(authListeners != null && isConnecting(WiFiController.this)){
                for (AuthListener authListener : authListeners){
                    authListener.onAuthFail(ssid,bssid);
                }
            }
        }

        @Override
        public void onAuthSuccess(String ssid, String bssid, WiFiAuthInfo authInfo) {
            if(authListeners != null && isConnecting(WiFiController.this)){
                for (AuthListener authListener : authListeners){
                    authListener.onAuthSuccess(ssid,bssid,authInfo);
                }
            }
            setConnecting(WiFiController.this, false);
        }
    }

    /**
     * Gated on querying. Only onConnectSuccess clears it, so other events may be forwarded many
     * times, but only one success is.
     */
    public class StatusDispatcher implements WiFiStatusListener{

        @Override
        public void onHandshake(String SSID, String BSSID, long time) {
            if(statusListeners != null && isQuerying(WiFiController.this)){
                for (WiFiStatusListener statusListener : statusListeners){
                    statusListener.onHandshake(SSID,BSSID,time);
                }
            }
        }

        @Override
        public void onConnectSuccess(String SSID, String BSSID, boolean connectViaBaidu, long time, long time2) {
            if(statusListeners != null && isQuerying(WiFiController.this)){
                for (WiFiStatusListener statusListener : statusListeners){
                    statusListener.onConnectSuccess(SSID,BSSID,connectViaBaidu,time,time2);
                }
            }
            setQuerying(WiFiController.this, false);
        }

        @Override
        public void onConnectFailed(String SSID, String BSSID) {
            if(statusListeners != null && isQuerying(WiFiController.this)){
                for (WiFiStatusListener statusListener : statusListeners){
                    statusListener.onConnectFailed(SSID,BSSID);
                }
            }
        }

        @Override
        public void onSignalChange(String SSID, String BSSID, long l, long l2) {
            if(statusListeners != null && isQuerying(WiFiController.this)){
                for (WiFiStatusListener statusListener : statusListeners){
                    statusListener.onSignalChange(SSID,BSSID,l,l2);
                }
            }
        }

        @Override
        public void onRetryWait(String SSID, String BSSID, long l, long l2) {
            if(statusListeners != null && isQuerying(WiFiController.this)){
                for (WiFiStatusListener statusListener : statusListeners){
                    statusListener.onRetryWait(SSID,BSSID,l,l2);
                }
            }
        }
    }

    /**
     * Gated on scanning. A result clears the flag, so only the first result is forwarded. The
     * boolean is passed through unchanged.
     */
    public class ScanDispatcher implements ScanResultListener{

        @Override
        public void onScanResult(String ssid, String bssid, boolean isAutoStop, List<WifiNetEntry> entryList) {
            if(scanListeners != null && isScanning(WiFiController.this)){
                for (ScanResultListener scanResultListener : scanListeners){
                    scanResultListener.onScanResult(ssid,bssid,isAutoStop,entryList);
                }
            }
            setScanning(WiFiController.this, false);
        }

        @Override
        public void onScanFail(String ssid, String bssid) {
            if(scanListeners != null && isScanning(WiFiController.this)){
                for (ScanResultListener scanResultListener : scanListeners){
                    scanResultListener.onScanFail(ssid,bssid);
                }
            }
        }
    }

    /**
     * Gated on measuring. onSignalUpdate clears the flag, so only the first update after
     * onSignalStart is forwarded.
     */
    public class SignalDispatcher implements SignalListener{

        @Override
        public void onSignalStart(String SSID, String BSSID) {
            if(signalListeners != null && isMeasuring(WiFiController.this)){
                for (SignalListener signalListener : signalListeners){
                    signalListener.onSignalStart(SSID,BSSID);
                }
            }
        }

        @Override
        public void onSignalUpdate(String SSID, String BSSID, double avgSignal, double lteSignal, double wifiSignal) {
            if(signalListeners != null && isMeasuring(WiFiController.this)){
                for (SignalListener signalListener : signalListeners){
                    signalListener.onSignalUpdate(SSID,BSSID,avgSignal,lteSignal,wifiSignal);
                }
            }
            setMeasuring(WiFiController.this, false);
        }
    }

    /**
     * Each list stays null until its first add. The dispatchers check for null before looping.
     */
    public List<AuthListener> authListeners;

    public List<WiFiStatusListener> statusListeners;

    public List<ScanResultListener> scanListeners;

    public List<SignalListener> signalListeners;

    public AuthListener authDispatcher = new AuthDispatcher();

    public WiFiStatusListener statusDispatcher = new StatusDispatcher();

    public ScanResultListener scanDispatcher = new ScanDispatcher();

    public SignalListener signalDispatcher = new SignalDispatcher();

    public boolean connecting = false;

    public boolean querying = false;

    public boolean scanning = false;

    public boolean measuring = false;

    public AuthCheckTask connectTask = null;

    public NetScanTask scanTask = null;

    public SignalEnhanceTask measureTask = null;

    /**
     * Duplicates are allowed. A listener added twice is called twice per event.
     */
    public void addAuthListener(AuthListener authListener){
        if (authListeners == null){
            authListeners = new ArrayList<AuthListener>(1);
        }
        authListeners.add(authListener);
    }

    public void addStatusListener(WiFiStatusListener statusListener){
        if(statusListeners == null){
            statusListeners = new ArrayList<WiFiStatusListener>(1);
        }
        statusListeners.add(statusListener);
    }

    public void addScanListener(ScanResultListener scanResultListener){
        if(scanListeners == null){
            scanListeners = new ArrayList<ScanResultListener>(1);
        }
        scanListeners.add(scanResultListener);
    }

    public void addSignalListener(SignalListener signalListener){
        if(signalListeners == null){
            signalListeners = new ArrayList<SignalListener>(1);
        }
        signalListeners.add(signalListener);
    }

    /**
     * Removes only the first matching occurrence.
     */
    public void removeStatusListener(WiFiStatusListener statusListener){
        if(statusListeners != null && statusListeners.contains(statusListener)){
            statusListeners.remove(statusListener);
        }
    }

    public void removeSignalListener(SignalListener signalListener){
        if(signalListeners != null && signalListeners.contains(signalListener)){
            signalListeners.remove(signalListener);
        }
    }

    public void removeScanListener(ScanResultListener scanResultListener){
        if(scanListeners != null && scanListeners.contains(scanResultListener)){
            scanListeners.remove(scanResultListener);
        }
    }

    /**
     * Cancels any earlier task first. The dispatcher is shared between tasks, so the flag, not the
     * task instance, decides what gets forwarded.
     */
    public void startConnect(final String targetSSID, final String targetBSSID){
        cancelConnect(targetSSID, targetBSSID);
        connectTask = new AuthCheckTask(targetSSID, targetBSSID);
        connectTask.setCallback(authDispatcher);
        // The flag is set before execute so that callbacks from the new task pass the dispatcher
        // check.
        connecting = true;
        connectTask.execute();
    }

    public void startScan(final String targetSSID, final String targetBSSID,boolean auto){
        cancelScan(targetSSID, targetBSSID);
        scanning = true;
        // auto selects mode 2, otherwise mode 1.
        scanTask = new NetScanTask(targetSSID, targetBSSID, auto ? 2 : 1);
        scanTask.setCallback(scanDispatcher);
        scanTask.execute();
    }

    public void startSignalMeasure(final String targetSSID, final String targetBSSID,double threshold,WiFiSignalEnhanceInfo info){
        cancelSignalMeasure(targetSSID,targetBSSID);
        measuring = true;
        measureTask = new SignalEnhanceTask(targetSSID,targetBSSID,threshold,info);
        measureTask.setCallback(signalDispatcher);
        measureTask.execute();
    }

    /**
     * All three auth variants use the shared SpeedTestManager with statusDispatcher. Each one
     * cancels the manager's current test first.
     */
    public void startAuth(final String targetSSID, final String targetBSSID,int retryCount){
        cancelAuth(targetSSID, targetBSSID);
        querying = true;
        SpeedTestManager.getInstance().startTest(targetSSID,targetBSSID,retryCount,statusDispatcher);
    }

    public void startAuthTimed(final String targetSSID, final String targetBSSID,int retryCount,long waitTimeMillis){
        cancelAuth(targetSSID,targetBSSID);
        querying = true;
        SpeedTestManager.getInstance().startTestWithTimeout(targetSSID,targetBSSID,retryCount,waitTimeMillis,statusDispatcher);
    }

    public void startAuthRetry(final String targetSSID, final String targetBSSID,int retryCount, long waitTime, long perRetryTime, long maxRetryTime){
        cancelAuth(targetSSID,targetBSSID);
        querying = true;
        SpeedTestManager.getInstance().startTestWithParams(targetSSID,targetBSSID,retryCount,waitTime,perRetryTime,maxRetryTime,statusDispatcher);
    }

    /**
     * The SSID and BSSID arguments are not used. A task is cancelled only if it is neither
     * cancelled nor done. The flag is cleared in every case, which stops forwarding even when no
     * task exists.
     */
    public void cancelConnect(final String targetSSID, final String targetBSSID) {
        if (connectTask != null){
            if (!connectTask.isCancelled()){
                if (!connectTask.isDone()){
                    connectTask.cancel(true);
                }
            }
        }
        connecting = false;
    }

    public void cancelScan(final String targetSSID, final String targetBSSID){
        if(scanTask != null){
            if(!scanTask.isCancelled()){
                if(!scanTask.isDone()){
                    scanTask.cancel(true);
                    // Of the cancel methods, only the scan one calls onFinish after cancelling.
                    scanTask.onFinish();
                }
            }
        }
        scanning = false;
    }

    public void cancelSignalMeasure(final String targetSSID, final String targetBSSID){
        if(measureTask != null){
            if(!measureTask.isCancelled()){
                if(!measureTask.isDone()){
                    measureTask.cancel(true);
                }
            }
        }
        measuring = false;
    }

    /**
     * Cancels whatever test SpeedTestManager is running, whichever network started it.
     */
    public void cancelAuth(final String targetSSID, final String targetBSSID){
        SpeedTestManager.getInstance().cancel();
        querying = false;
    }

    /**
     * The static accessors take the controller explicitly. The setters return the flag they were
     * given.
     */
    public static List getAuthListeners(WiFiController _this) {
        return _this.authListeners;
    }

    public static boolean isConnecting(WiFiController _this){
        return _this.connecting;
    }

    public static boolean setConnecting(WiFiController _this, boolean flag){
        _this.connecting = flag;
        return flag;
    }

    public static List getStatusListeners(WiFiController _this) {
        return _this.statusListeners;
    }

    public static boolean isQuerying(WiFiController _this){
        return _this.querying;
    }

    public static boolean setQuerying(WiFiController _this, boolean flag){
        _this.querying = flag;
        return flag;
    }

    public static List getScanListeners(WiFiController _this) {
        return _this.scanListeners;
    }

    public static boolean isScanning(WiFiController _this){
        return _this.scanning;
    }

    public static boolean setScanning(WiFiController _this, boolean flag){
        _this.scanning = flag;
        return flag;
    }

    public static List getSignalListeners(WiFiController _this) {
        return _this.signalListeners;
    }

    public static boolean isMeasuring(WiFiController _this){
        return _this.measuring;
    }

    public static boolean setMeasuring(WiFiController _this, boolean flag){
        _this.measuring = flag;
        return flag;
    }
}
