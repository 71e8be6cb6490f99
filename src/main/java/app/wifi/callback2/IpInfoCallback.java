/*
 * Callback interface that hands over a list of IPInfo entries.
 */
package app.wifi.callback2;

import com.quamenia.wifipartner.connection.model.IPInfo;

import java.util.List;

public interface IpInfoCallback {
    void onIpInfos(List<IPInfo> list);
}
