/*
 * Receives menu open and close notifications for a wrap. The EMPTY instance handles neither and
 * only logs a warning on each call, asking for a handler to be set.
 */
package app.menu.handler;

import com.dradera.menuwrap.bean.MenuWrap;

import app.util2.Logger;

/**
 * 菜单友盟（UMeng）回调。
 * 可通过 {@link MenuUmengCallback#EMPTY} 获得默认实现（只打印提示日志）。
 */
public interface MenuUmengCallback {

    /**
     * 默认实现：提示未设置友盟处理器。
     */
    MenuUmengCallback EMPTY = new MenuUmengCallback() {
        @Override
        public void onMenuOpen(MenuWrap wrap) {
            Logger.warn("MenuHandler", "请设置BaseUmengHandler");
        }

        @Override
        public void onMenuClose(MenuWrap wrap) {
            Logger.warn("MenuHandler", "请设置BaseUmengHandler");
        }
    };

    void onMenuOpen(MenuWrap wrap);

    void onMenuClose(MenuWrap wrap);
}
