/*
 * Callback that receives a UnionadcxConfig together with one of its Item entries.
 */
package app.menu.listener.unionadcx;

import com.dradera.menuwrap.bean.UnionadcxConfig;

public interface UnionadcxItemListener {
    void onUnionadcxItem(UnionadcxConfig event, UnionadcxConfig.Item item);
}
