/*
 * Reports a menu ad's load result for a wrap: either the loaded ad object, or an error code and
 * message.
 */
package app.ad.callback;

import com.dradera.menuwrap.bean.MenuWrap;

public interface MenuAdEventListener {
    void onMenuAdLoaded(MenuWrap menuWrap, Object ad);
    void onMenuAdFailed(MenuWrap menuWrap, int code, String msg);
}
