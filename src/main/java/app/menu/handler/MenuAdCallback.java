/*
 * Hook that decides, for each menu item and its loaded ad model, whether the ad is shown, plus a
 * notification when the menu is shown. MenuAdPreloader stores shouldShowAd's answer in the item's
 * local_is_read for read-tip ads. EMPTY always answers true and ignores onMenuShow.
 */
package app.menu.handler;

import com.ad.baselib.ssp.SspModel;
import com.dradera.menu.model.MenuItemModel;
import com.dradera.menuwrap.bean.MenuWrap;

/**
 * 菜单广告回调。
 * 可通过 {@link MenuAdCallback#EMPTY} 获得默认空实现。
 */
public interface MenuAdCallback {

    /**
     * 空实现：总是展示广告，不做其他处理。
     */
    MenuAdCallback EMPTY = new MenuAdCallback() {
        @Override
        public boolean shouldShowAd(MenuWrap wrap, MenuItemModel item, SspModel adModel) {
            return true;
        }

        @Override
        public void onMenuShow(MenuWrap wrap) {
        }
    };

    /**
     * 是否对此 item 展示广告。
     */
    boolean shouldShowAd(MenuWrap wrap, MenuItemModel item, SspModel adModel);

    void onMenuShow(MenuWrap wrap);
}
