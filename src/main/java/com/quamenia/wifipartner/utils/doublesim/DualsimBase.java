/*
 * Reads per-SIM-slot telephony values (IMEI, subscriber ID, operator, SIM state, subscription ID,
 * default data slot) on devices whose dual-SIM methods differ by API level. Each getter first
 * calls a TelephonyManager or SubscriptionManager method by reflection, keyed by slot or
 * subscription ID. The reflection helpers turn any failure into a DualSimMatchException carrying
 * the method name. That exception moves the getter on to a "Gemini"-named variant, and finally to
 * the single-SIM API for slot 0, or an empty or zero value for other slots. Subclasses supply
 * update(Context) and the callback that toString reports.
 */
package com.quamenia.wifipartner.utils.doublesim;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.telephony.SubscriptionInfo;
import android.telephony.SubscriptionManager;
import android.telephony.TelephonyManager;

import app.util3.dualsim.DualSimManager;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.util.List;

public abstract class DualsimBase {
    /**
     * Captured once at construction; the version checks below read this field, except
     * getSubIdForSlot's array-type check, which reads Build directly.
     */
    public int sdkInt = Build.VERSION.SDK_INT;
    public TelephonyManager telephonyManager;
    /**
     * Not assigned in this class; getCallback returns it and toString calls it, so toString needs
     * it set first.
     */
    public DualSimManager.Callback callback;

    public abstract DualsimBase update(Context context);

    public DualsimBase(Context context) {
        // The application context is taken so the manager does not keep a reference to the passed
        // context itself.
        telephonyManager = (TelephonyManager) context.getApplicationContext().getSystemService(Context.TELEPHONY_SERVICE);
    }

    /**
     * A class to encapsulate a DualSimMatchException thrown when a match with a
     * specified method string fails
     *
     */
    public static class DualSimMatchException extends Exception {

        private static final long serialVersionUID = -996812356902545308l;

        public DualSimMatchException(String message) {
            super(message);
        }

    }


    public Object invokeMethod(Class clsClass, Object obj, String methodName,
                                  Object[] args, Class[] types) throws DualSimMatchException {
        Method method;
        try {
            // A null clsClass yields null without a lookup. When args or types is null, the
            // no-argument overload is looked up and invoked, and getMethod finds only public
            // methods. Any exception, including one thrown by the target method itself, is
            // reported the same way, so callers cannot tell an absent method from a failing one.
            method = clsClass==null?null:
                    (args == null || types == null) ? clsClass.getMethod(methodName) : clsClass.getMethod(methodName, types);
            return (method==null)?null:(args == null || types == null) ? method.invoke(obj) : method.invoke(obj, args);
        } catch (Exception e) {
            throw new DualSimMatchException(methodName);
        }
    }

    public Object invokeInstanceMethod(Object instanceObj, String methodName, Object[] args,
                                          Class[] types) throws DualSimMatchException {
        Method method;
        try {
            // Looks up the object's runtime class, so public methods it declares or inherits are
            // found; a null instanceObj fails here and surfaces as DualSimMatchException.
            Class cls = Class.forName(instanceObj.getClass().getName());
            method = (args == null || types == null) ? cls.getMethod(methodName) : cls.getMethod(
                    methodName, types);
            return (args == null || types == null) ? method.invoke(instanceObj) : method.invoke(instanceObj, args);
        } catch (Exception e) {
            throw new DualSimMatchException(methodName);
        }
    }

    public SubscriptionInfo invokeSubscriptionInfoMethod(Object instanceObj, String methodName,
                                                            Object[] args) throws DualSimMatchException {

        // types is passed as null, so args is ignored and the no-argument overload is always
        // called.
        return (SubscriptionInfo) invokeInstanceMethod(instanceObj, methodName, args, null);
    }

    public String invokeStringMethodBySlot(TelephonyManager instance, String methodName,
                                              int slot) throws DualSimMatchException {
        // The slot is boxed and matched against an int parameter, so an overload taking long is
        // not found; a null return becomes an empty string.
        final Object result = invokeInstanceMethod(instance, methodName, new Object[]{slot},
                new Class[]{int.class});
        return (result == null) ? "" : result.toString();

    }

    public int invokeIntMethodBySlot(TelephonyManager instance, String methodName, int slot) throws DualSimMatchException {
        final Object result = invokeInstanceMethod(instance, methodName, new Object[]{slot}, new Class[]{int.class});
        // The result's text is parsed, so an Integer return of 5 gives 5; null gives 0.
        return (result == null) ? 0 : Integer.parseInt(result.toString());
    }

    public String invokeStringMethodBySubId(TelephonyManager instance, String methodName,
                                               long id) throws DualSimMatchException {
        // The lookup needs a long parameter, which the API 21 branches below rely on when they
        // pass an int subscription ID.
        final Object result = invokeInstanceMethod(instance, methodName, new Object[]{id},
                new Class[]{long.class});
        return (result == null) ? "" : result.toString();
    }

    @SuppressLint({"NewApi", "MissingPermission"})
    public String getImeiForSlot(int slotId) {
        try {
            // Order of attempts: getImei(int) on API 21 and up, getDeviceId(int) below that, then
            // getDeviceIdGemini(int). Last comes the single-SIM getDeviceId for slot 0, with ""
            // for any other slot.
            if (sdkInt >= 21) {
                return invokeStringMethodBySlot(telephonyManager, "getImei", slotId);
            } else {
                return invokeStringMethodBySlot(telephonyManager, "getDeviceId", slotId);
            }
        } catch (DualSimMatchException e) {
            try {
                // Catch exception in case method "getDeviceIdGemini" is absent
                return invokeStringMethodBySlot(telephonyManager, "getDeviceIdGemini",
                        slotId);
            } catch (DualSimMatchException e1) {
                // Catch exception in case method "getDeviceIdGemini" is absent
                return slotId == 0 ? telephonyManager.getDeviceId() : "";
            }
        }

    }

    /**
     * Returns the slot index of the default data SIM, or -1 if it cannot be determined.
     */
    @SuppressLint("NewApi")
    public int getDefaultDataSimSlot(Context context) {
        int slot = -1;
        // On API 22+ with a context, the default data SubscriptionInfo is fetched by reflection
        // and its slot index is returned. Otherwise, including API 22+ with a null context, static
        // methods are reflected: getDefaultDataSubId or, if absent, getDefaultDataSubscriptionId.
        // Then getSlotId is called, whose parameter is long on API 21 and int elsewhere. Every
        // failure is swallowed and leaves -1.
        if (sdkInt >= 22 && context != null) {
            final SubscriptionManager subscriptionManager = SubscriptionManager.from(context.getApplicationContext());
            if (subscriptionManager != null) {
                try {
                    SubscriptionInfo subscriptionInfo = invokeSubscriptionInfoMethod(subscriptionManager, "getDefaultDataSubscriptionInfo", null);
                    if (subscriptionInfo != null)
                        slot = subscriptionInfo.getSimSlotIndex();
                } catch (DualSimMatchException ex) {
                }
            }
        } else {
            Method getDefaultDataSubId;
            Method getSlotIdBySubId;
            try {
                Class SubscriptionMgr = Class.forName("android.telephony.SubscriptionManager");
                try {
                    getDefaultDataSubId = SubscriptionMgr.getDeclaredMethod("getDefaultDataSubId");
                } catch (NoSuchMethodException ex) {
                    getDefaultDataSubId = SubscriptionMgr.getDeclaredMethod("getDefaultDataSubscriptionId");
                }
                int sub_id = ((Number) getDefaultDataSubId.invoke(null)).intValue();
                if (sdkInt == 21) {
                    getSlotIdBySubId = SubscriptionMgr.getDeclaredMethod("getSlotId", long.class);
                    slot = (int) getSlotIdBySubId.invoke(null, Long.valueOf(sub_id));
                } else {
                    getSlotIdBySubId = SubscriptionMgr.getDeclaredMethod("getSlotId", int.class);
                    slot = (int) getSlotIdBySubId.invoke(null, sub_id);
                }
            } catch (Exception ex) {
            }
        }
        return slot;
    }

    /**
     * Returns the subscriber ID for the given slot.
     *
     * @param slotId the slot number to get the id from
     * @return the subscriber ID
     */
    @SuppressLint("MissingPermission")
    public String getSubscriberIdForSlot(int slotId) {
        try {
            // The context passed to getSubIdForSlot is null, so the ID always comes from the
            // reflective getSubId path or falls back to slotId. It is passed to
            // getSubscriberId(long) on API 21 and to getSubscriberId(int) elsewhere.
            if (sdkInt == 21) {
                int subId = getSubIdForSlot(null, slotId);
                return invokeStringMethodBySubId(telephonyManager, "getSubscriberId", subId);
            } else {
                int subId = getSubIdForSlot(null, slotId);
                return invokeStringMethodBySlot(telephonyManager, "getSubscriberId", subId);
            }
        } catch (DualSimMatchException ex) {
            try {
                // Catch exception in case method "getSubscriberIdGemini" is absent
                return invokeStringMethodBySlot(telephonyManager, "getSubscriberIdGemini",
                        slotId);
            } catch (DualSimMatchException ex1) {
                return slotId == 0 ? telephonyManager.getSubscriberId() : "";
            }
        }
    }

    /**
     * Returns the {@link TelephonyManager#getSimOperator()} for the given slot.
     *
     * @param slotId the slot number to get the id from
     * @return the SIM operator id
     */
    public String getSimOperatorForSlot(int slotId) {
        try {
            // getSubIdForSlot already falls back to slotId, so the substitution below only applies
            // when the reflective lookup yields -1; slot 1 with subscription 3 calls
            // getSimOperator(3).
            int subId = getSubIdForSlot(null, slotId);
            if (sdkInt == 21) {
                return invokeStringMethodBySubId(telephonyManager, "getSimOperator", subId != -1 ? subId : slotId);
            } else {
                return invokeStringMethodBySlot(telephonyManager, "getSimOperator", subId != -1 ? subId : slotId);
            }
        } catch (DualSimMatchException ex) {
            try {
                return invokeStringMethodBySlot(telephonyManager, "getSimOperatorGemini", slotId);
            } catch (DualSimMatchException e) {
                return slotId == 0 ? telephonyManager.getSimOperator() : "";
            }

        }
    }

    /**
     * Returns the {@link TelephonyManager#getSimState()} for the given slot.
     *
     * @param slotId the slot number to get the id from
     * @return the SIM state
     */
    public int getSimStateForSlot(int slotId) {
        try {
            // Unlike the other getters, this one passes the slot index directly, not a
            // subscription ID.
            return invokeIntMethodBySlot(telephonyManager, "getSimState", slotId);
        } catch (DualSimMatchException ex) {
            try {
                return invokeIntMethodBySlot(telephonyManager, "getSimStateGemini", slotId);
            } catch (DualSimMatchException e) {
                return slotId == 0 ? telephonyManager.getSimState() : 0;
            }
        }
    }

    public String getSystemProperty(String propName)
            throws IOException, InterruptedException {
        // Runs getprop and returns the first line of its output, or null when the command exits
        // non-zero.
        final String property = execShellCommand("getprop " + propName);
        return property;
    }

    /**
     * Attempts to return the subscription ID for the card in the provided slot number.
     */
    @SuppressLint("NewApi")
    public int getSubIdForSlot(Context context, int slotId) {
        // With a context on API 22+, the active subscription in this slot is used. Otherwise the
        // static getSubId(int) is reflected; it returns an array, long[] on API 21 and int[]
        // elsewhere, and its first element is taken. If reflection fails, the slot number itself
        // is returned as the ID.
        if (sdkInt >= 22 && context != null) {
            SubscriptionInfo info = findSubscriptionBySlot(getActiveSubscriptions(context),
                    slotId);
            return info.getSubscriptionId();
        } else {
            Object subId = getSubIdReflective(slotId);
            if (subId != null) {
                if (Build.VERSION.SDK_INT == 21)
                    return (int) ((long[]) subId)[0];
                else
                    return ((int[]) subId)[0];
            }
        }
        return slotId;
    }

    public Object getSubIdReflective(int slotId) {
        try {
            Class<?> clazz = Class.forName("android.telephony.SubscriptionManager");
            Method getSubIdMethod = clazz.getDeclaredMethod("getSubId", int.class);
            Object ret = getSubIdMethod.invoke(null, slotId);
            return ret;
        } catch (Exception e) {
            // Any failure, such as the method being absent at this API level, gives null, which
            // getSubIdForSlot treats as having no ID.
            return null;
        }

    }

    @SuppressLint("NewApi")
    public List<SubscriptionInfo> getActiveSubscriptions(Context context) {
        final SubscriptionManager subscriptionManager = SubscriptionManager.from(context.getApplicationContext());
        return subscriptionManager != null ? subscriptionManager.getActiveSubscriptionInfoList() : null;
    }

    @SuppressLint("NewApi")
    public SubscriptionInfo findSubscriptionBySlot(List<SubscriptionInfo> activeSubscriptions,
                                                      int slotId) {
        // The list must be non-null and non-empty, since its first entry is read before the scan.
        // That entry is the result when no slot matches: slots 0 and 1 with slotId 5 give the slot
        // 0 entry.
        SubscriptionInfo theOne = activeSubscriptions.get(0);

        for (SubscriptionInfo info : activeSubscriptions) {
            if (info.getSimSlotIndex() == slotId) {
                theOne = info;
                break;
            }
        }
        return theOne;
    }

    public DualSimManager.Callback getCallback() {
        return callback;
    }

    @Override
    public String toString() {
        return callback.toString();
    }

    public final String execShellCommand(String command) throws IOException, InterruptedException {
        Process process = Runtime.getRuntime().exec(command);
        String result = null;
        // The process is waited for before its output is read, and only the first line is kept; a
        // non-zero exit code skips reading and returns null. The finally block closes the input
        // stream even if readLine throws.
        boolean isSuccess = (process.waitFor() == 0);
        if (isSuccess) {
            InputStream is = process.getInputStream();
            // build a String from the input stream
            BufferedReader br = new BufferedReader(new InputStreamReader(is));
            try {
                result = br.readLine();
            } finally {
                is.close();
            }
        }
        return result;
    }
}
