/*
 * Supplies click interception and platform and channel names for menu statistics. MenuAdPreloader
 * uses the platform name as the prefix that marks promotion links to unwrap. EMPTY never
 * intercepts and returns empty strings for both names.
 */
package app.menu.handler.stat;

/**
 * 菜单统计接口。
 */
public interface MenuStatProvider {
    /**
     * 空实现：不拦截，名称均为空串。
     */
    MenuStatProvider EMPTY = new MenuStatProvider() {
        @Override
        public boolean interceptClick(android.content.Context context, String eventKey, String tip) {
            return false;
        }

        @Override
        public String getPlatformName() {
            return "";
        }

        @Override
        public String getChannelName() {
            return "";
        }
    };
    /**
     * 拦截点击事件
     * @return true 表示拦截，false 表示不拦截
     */
    boolean interceptClick(android.content.Context context, String eventKey, String tip);
    
    String getPlatformName();
    
    String getChannelName();
}
