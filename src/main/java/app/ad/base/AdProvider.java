/*
 * Base for ad sources: the constructor probes the class path for optional SDK classes and records
 * each result in a public flag, and the get methods forward to the abstract create and resolve
 * hooks that subclasses implement. getPayload and getNativeAdapter call their hooks only when
 * hasSplashSdk or hasRePlugin is true, and return null otherwise. getSspModel, getType and
 * getWsspModel forward with no check. The flags are instance fields, so each new provider repeats
 * the probes.
 */
package app.ad.base;

import com.ad.baselib.ssp.SspModel;
import com.ad.baselib.wssp.WsspModel;

@Deprecated
public abstract class AdProvider {

    public boolean hasSplashSdk = false;
    public boolean splashChecked = false;
    public boolean oppoChecked = false;
    public boolean hasOppoSdk = false;
    public boolean hasOkHttp = false;
    public boolean hasRePlugin = false;
    public boolean rePluginChecked = false;

    public abstract SspModel createSspModel();

    public abstract WsspModel createWsspModel();

    public abstract AdPayload createPayload();

    public abstract NativeAdAdapter createNativeAdapter();

    public abstract int resolveType();

    /**
     * Class.forName both loads and initializes the probed class. A ClassNotFoundException only
     * means that optional library is absent, and it leaves the flag false.
     */
    public AdProvider() {
        try {
            Class.forName("com.qq.e.ads.splash.SplashAD");
            hasSplashSdk = true;
        } catch (ClassNotFoundException e) {
            hasSplashSdk = false;
        }
        splashChecked = true;
        if (!oppoChecked) {
            try {
                Class.forName("com.oppo.mobad.api.params.INativeAdData");
                hasOppoSdk = true;
            } catch (ClassNotFoundException e) {
                hasOppoSdk = false;
            }
            oppoChecked = true;
        }
        try {
            Class.forName("com.ad.lib.net.OkHttpManager");
            hasOkHttp = true;
        } catch (ClassNotFoundException e) {
            hasOkHttp = false;
        }
        checkRePlugin();
    }

    public final void checkRePlugin() {
        if (rePluginChecked) return;
        rePluginChecked = true;
        try {
            Class.forName("com.qihoo360.replugin.RePlugin");
            hasRePlugin = true;
        } catch (ClassNotFoundException e) {
            hasRePlugin = false;
        }
    }

    /**
     * Callers must handle null: with neither flag set, createPayload is never reached.
     */
    public AdPayload getPayload() {
        if (hasSplashSdk || hasRePlugin) {
            return createPayload();
        }
        return null;
    }

    public NativeAdAdapter getNativeAdapter() {
        if (hasSplashSdk || hasRePlugin) {
            return createNativeAdapter();
        }
        return null;
    }

    public SspModel getSspModel() {
        return createSspModel();
    }

    public int getType() {
        return resolveType();
    }

    public WsspModel getWsspModel() {
        return createWsspModel();
    }
}
