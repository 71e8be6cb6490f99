/*
 * Callback interface that hands one DNSInfoBean to its implementer.
 */
package app.wifi.callback2;

import com.quamenia.wifipartner.connection.model.DNSInfoBean;

public interface DnsInfoCallback {
    void onDnsInfo(DNSInfoBean dnsInfoBean);
}
