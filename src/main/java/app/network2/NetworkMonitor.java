/*
 * Reports whether the active network is connected. It uses one ConnectivityManager taken from the
 * Context of the first getInstance call; Context arguments passed later are ignored.
 */
package app.network2;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkMonitor {
  public ConnectivityManager connectivityManager;
  public static NetworkMonitor instance;

  public NetworkMonitor(Context context) {
    this.connectivityManager =
        (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
  }

  public static synchronized NetworkMonitor getInstance(Context context) {
    if (instance == null) {
      instance = new NetworkMonitor(context);
    }
    return instance;
  }

  public boolean isConnected() {
    NetworkInfo networkInfo = this.connectivityManager.getActiveNetworkInfo();
    if (networkInfo != null) {
      return networkInfo.isConnected();
    }
    // With no active network the device counts as disconnected.
    return false;
  }
}
