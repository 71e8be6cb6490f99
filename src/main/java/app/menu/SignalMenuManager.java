package app.menu;

import android.content.Context;

/**
 * 信号菜单
 */
public class SignalMenuManager extends BaseAdMenuManager {

    public SignalMenuManager(Context content) {
        super(content);
    }



    @Override
    public String getMenuKey() {
        return "SIGNAL_MENU";
    }

    /**
     * The only bundled default config among these managers; the others return null.
     */
    @Override
    public String getDefaultConfigPath() {
        return "menu/signal_menu.json";
    }
}
