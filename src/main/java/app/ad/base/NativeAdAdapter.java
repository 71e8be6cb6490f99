/*
 * Wraps a native ad behind final getters that call the subclass fetch and view hooks only when an
 * ad SDK is usable. Usability means either hasNativeSdk or hasRePlugin is set. hasNativeSdk is a
 * static flag probed once for all subclasses and instances, while hasRePlugin is a per-instance
 * flag set in checkRePlugin. When neither holds, each getter returns a fixed default instead of
 * reaching its hook.
 */
package app.ad.base;

import android.view.View;

public abstract class NativeAdAdapter {
    /**
     * Static and guarded by nativeChecked, so the first adapter constructed decides the value for
     * every later one.
     */
    public static boolean hasNativeSdk;
    public static boolean nativeChecked;
    public boolean hasRePlugin = false;
    public boolean initialized = false;

    public NativeAdAdapter() {
        if (!nativeChecked) {
            try {
                Class.forName("com.qq.e.ads.nativ.NativeADDataRef");
                hasNativeSdk = true;
            } catch (ClassNotFoundException e) {
                hasNativeSdk = false;
            }
            nativeChecked = true;
        }
        checkRePlugin();
    }

    /**
     * The initialized guard turns repeat calls into no-ops. The constructor makes the first call,
     * so later calls never re-probe.
     */
    public final void checkRePlugin() {
        if (!initialized) {
            initialized = true;
            try {
                Class.forName("com.qihoo360.replugin.RePlugin");
                hasRePlugin = true;
            } catch (ClassNotFoundException e) {
                hasRePlugin = false;
            }
        }
    }

    public abstract int fetchNativeInt();

    public abstract String fetchNativeTitle();

    public abstract String fetchNativeDesc();

    public abstract String fetchNativeIconUrl();

    public abstract String fetchNativeImageUrl();

    public abstract boolean fetchNativeClickable();

    public abstract void doAttachView(View view);

    public abstract void doDetachView(View view);

    /**
     * Defaults when neither flag is set: -1 here, null from the string getters, false from
     * isNativeClickable, and no hook call at all from attachView and detachView.
     */
    public final int getNativeInt() {
        if (hasNativeSdk || hasRePlugin) return fetchNativeInt();
        return -1;
    }

    public final String getNativeTitle() {
        if (hasNativeSdk || hasRePlugin) return fetchNativeTitle();
        return null;
    }

    public final String getNativeDesc() {
        if (hasNativeSdk || hasRePlugin) return fetchNativeDesc();
        return null;
    }

    public final String getNativeIconUrl() {
        if (hasNativeSdk || hasRePlugin) return fetchNativeIconUrl();
        return null;
    }

    public final String getNativeImageUrl() {
        if (hasNativeSdk || hasRePlugin) return fetchNativeImageUrl();
        return null;
    }

    public final boolean isNativeClickable() {
        if (hasNativeSdk || hasRePlugin) return fetchNativeClickable();
        return false;
    }

    public final void attachView(View nativeView) {
        if (hasNativeSdk || hasRePlugin) doAttachView(nativeView);
    }

    public final void detachView(View nativeView) {
        if (hasNativeSdk || hasRePlugin) doDetachView(nativeView);
    }

}
