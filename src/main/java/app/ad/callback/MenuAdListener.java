/*
 * Ad-view listener that is also told when a menu wrap has been rendered.
 */
package app.ad.callback;

import com.dradera.menuwrap.bean.MenuWrap;

import app.ad.base.listener.AdViewListener;

public interface MenuAdListener extends AdViewListener {
    void onMenuRendered(MenuWrap wrap);
}
