/*
 * Base for adapters whose load, show and fetch hooks run only when hasTuiaSdk is true. The flag is
 * static, probed once by the first constructor and shared by all subclasses. Without it, getAd
 * returns null.
 */
package app.ad.tuia;

import com.ad.baselib.tuia.beans.TuiaADBean;

public abstract class TuiaAdAdapter {
    public static boolean hasTuiaSdk;
    public static boolean tuiaChecked;

    public abstract TuiaADBean fetchAd();

    public abstract void doLoad();

    public abstract void doShow();

    public TuiaAdAdapter() {
        if (!tuiaChecked) {
            try {
                Class.forName("com.db.ta.sdk.NonStandardTm");
                hasTuiaSdk = true;
            } catch (ClassNotFoundException e) {
                hasTuiaSdk = false;
            }
            tuiaChecked = true;
        }
    }

    public final void triggerLoad() {
        if (hasTuiaSdk) doLoad();
    }

    public final void triggerShow() {
        if (hasTuiaSdk) doShow();
    }

    public final TuiaADBean getAd() {
        if (hasTuiaSdk) return fetchAd();
        return null;
    }

}
