package app.ad;

import android.text.TextUtils;

import com.dradera.menuwrap.bean.MenuWrap;

import java.util.HashSet;
import java.util.Set;

import app.umeng.UmengHelper;

/**
 * Sends a menu ad's show event once per menu item.
 */
public class AdReporter {

    private static final Set<String> reported = new HashSet<>();

    /**
     * Sends eventId (with value when given) the first time the current item of wrap is shown.
     */
    public static void reportOnce(MenuWrap wrap, String eventId, String value) {
        if (wrap == null || wrap.items.isEmpty() || !reported.add(eventId + "_" + wrap.getItemKey())) {
            return;
        }
        if (TextUtils.isEmpty(value)) {
            UmengHelper.onEvent(eventId);
        } else {
            UmengHelper.sendEventUsingAppContext(eventId, value);
        }
    }
}
