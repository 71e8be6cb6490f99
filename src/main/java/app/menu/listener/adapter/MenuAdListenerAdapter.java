package app.menu.listener.adapter;

import com.dradera.menuwrap.bean.MenuWrap;

import ad.base.entity.AdView;
import app.ad.callback.MenuAdListener;

/**
 * Gives empty bodies for the ad-view events; onMenuRendered (the plain menu item was clicked) is
 * left to subclasses. EMPTY_LISTENER is static but not final, so it can be reassigned.
 */
public abstract class MenuAdListenerAdapter implements MenuAdListener {
    //空实现
    public static MenuAdListenerAdapter EMPTY_LISTENER = new MenuAdListenerAdapter() {
        @Override
        public void onMenuRendered(MenuWrap wrap) {
        }

        @Override
        public void onAdLoaded(AdView wrap) {
        }

        @Override
        public void onAdShow(AdView wrap) {
        }
    };

    @Override
    public void onAdLoaded(AdView wrap) {

    }

    @Override
    public void onAdShow(AdView wrap) {

    }

    @Override
    public void onAdRequest(AdView wrap) {

    }

    @Override
    public void onAdClick(AdView wrap) {

    }

    @Override
    public void onAdClose(AdView wrap) {

    }

    @Override
    public void onAdExposure(AdView wrap) {

    }

    @Override
    public void onAdRenderSuccess(AdView wrap) {

    }

    @Override
    public void onAdRenderFail(AdView wrap) {

    }
}
