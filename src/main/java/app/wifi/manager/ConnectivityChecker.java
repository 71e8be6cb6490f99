/*
 * Checks internet reachability off the main thread by sending one HTTP probe and handing the
 * boolean to a callback. start creates a fresh task and executes it, doInBackground runs
 * checkInternet on a worker thread, and onPostExecute passes the result on the main thread to the
 * callback when it is non-null. A new instance is needed for each check because an AsyncTask
 * executes only once.
 */
package app.wifi.manager;

import android.os.AsyncTask;

import app.network4.RequestInterceptor;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

public class ConnectivityChecker extends AsyncTask<Integer, Integer, Boolean> {

    public interface ConnectivityCallback {
        void onResult(boolean result);
    }

    public ConnectivityCallback callback;

    public static void start(ConnectivityCallback callback) {
        new ConnectivityChecker(callback).execute(new Integer[0]);
    }

    public ConnectivityChecker(ConnectivityCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onPostExecute(Boolean result) {
        ConnectivityCallback currentCallback = this.callback;
        if (currentCallback != null) {
            currentCallback.onResult(result);
        }
    }

    @Override
    public Boolean doInBackground(Integer... params) {
        return checkInternet();
    }

    /**
     * Returns true only when the probe gets response code 204, so the network reaches the internet
     * without a portal; any IOException, including a timeout, yields false.
     */
    public final boolean checkInternet() {
        boolean portalDetected = false;
        HttpURLConnection httpURLConnection = null;
        try {
            httpURLConnection = (HttpURLConnection) new URL(RequestInterceptor.rewriteUrl("http://connect.rom.miui.com/generate_204")).openConnection();
            // With redirects off, a redirecting reply keeps its own 3xx code and so gives false.
            httpURLConnection.setInstanceFollowRedirects(false);
            httpURLConnection.setConnectTimeout(10000);
            httpURLConnection.setReadTimeout(10000);
            httpURLConnection.setUseCaches(false);
            // This sends the request; codes of 400 and above make it throw IOException, which
            // yields false.
            httpURLConnection.getInputStream();
            if (httpURLConnection.getResponseCode() == 204) {
                portalDetected = true;
            }
        } catch (IOException e) {
        } catch (Throwable th) {
            if (httpURLConnection != null) {
                httpURLConnection.disconnect();
            }
            throw th;
        }
        // Disconnect runs after success or a caught IOException, and the Throwable branch
        // disconnects before rethrowing.
        if (httpURLConnection != null) {
            httpURLConnection.disconnect();
        }
        return portalDetected;
    }

}
