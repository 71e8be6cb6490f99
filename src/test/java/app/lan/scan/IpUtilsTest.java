package app.lan.scan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import java.net.InetAddress;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowWifiInfo;

/** The LAN device check (J26) scans the hosts of the Wi-Fi subnet that IpUtils lists. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class IpUtilsTest {

    @Test
    public void listsEveryHostOfTheWifiSubnet() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        WifiManager wifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        wifi.setWifiEnabled(true);
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setInetAddress(InetAddress.getByName("192.168.1.5"));
        shadowOf(wifi).setConnectionInfo(info);

        String ip = IpUtils.getLocalIp(context);
        assertEquals("192.168.1.5", ip);
        List<String> hosts = IpUtils.listLanAddresses(ip, IpUtils.getNetmask(context));
        assertEquals(254, hosts.size());
        assertEquals("192.168.1.1", hosts.get(0));
        assertEquals("192.168.1.254", hosts.get(253));
    }

    @Test
    public void refusesAMaskThatIsNotContiguous() {
        assertTrue(IpUtils.listLanAddresses("10.0.0.7", "255.0.255.0").isEmpty());
    }
}
