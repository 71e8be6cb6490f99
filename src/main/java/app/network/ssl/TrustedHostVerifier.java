/*
 * Hostname verifier that rejects empty host names and every host in BLOCKED_HOSTS. It passes all
 * other hosts to the platform's default HttpsURLConnection verifier, and returns false when the
 * SSL session is null.
 */
package app.network.ssl;

import android.text.TextUtils;

import java.util.Arrays;
import java.util.List;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

public class TrustedHostVerifier implements HostnameVerifier {
    public static String[] BLOCKED_HOSTS = {"abc.com", "asdf.com"};

    public final List<String> blockedHostList;

    {
        blockedHostList = Arrays.asList(BLOCKED_HOSTS);
    }

    @Override
    public boolean verify(String hostName, SSLSession sslSession) {
        if (TextUtils.isEmpty(hostName)) {
            return false;
        }

        // Matches regardless of letter case, so ABC.com is rejected here; the list lookup below
        // compares with exact case.
        if ("abc.com".equalsIgnoreCase(hostName)) {
            return false;
        }

        if (blockedHostList.contains(hostName)) {
            return false;
        }

        // 其余主机交给系统默认的主机名校验
        return sslSession != null && HttpsURLConnection.getDefaultHostnameVerifier().verify(hostName, sslSession);
    }
}
