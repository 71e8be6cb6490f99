/*
 * Builds a dynamic proxy for an interface chosen by the caller, whose onSuccess and onFailure
 * calls show forget-network toasts. The context and ssid live in static fields, so each
 * createProxy call replaces them for every proxy made earlier.
 */
package app.wifi.callback;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

/**
 *
 * 用于处理Toast逻辑的Proxy
 *
 */

public class ToastProxyHandler implements InvocationHandler {

    public static Context mContext;
    public static String mSSID;

    public static Object createProxy(Context context, String ssid, ClassLoader loader, Class<?> clazz) {
        mContext = context;
        mSSID = ssid;
        return Proxy.newProxyInstance(loader, new Class[] {clazz}, new ToastProxyHandler());
    }

    @Override
    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
        String name = method.getName();
        if ("onSuccess".equals(name)) { //$NON-NLS-1$
            if (!TextUtils.isEmpty(mSSID)) {
                Toast.makeText(mContext, String.format("忘记网络【%s】成功~", mSSID), Toast.LENGTH_SHORT).show();
                // Clearing the ssid makes the success toast appear once; later onSuccess calls
                // stay silent until createProxy sets an ssid again.
                mSSID = null;
            }

        } else if ("onFailure".equals(name)) { //$NON-NLS-1$
            Toast.makeText(mContext, "由于系统限制，忘记网络失败~", Toast.LENGTH_SHORT).show();
        }

        return null;
    }

}
