/*
 * Deprecated single-callback listener that receives a menu event together with its wrap.
 */
package app.menu.legacy;

import com.dradera.menuwrap.bean.MenuWrap;

@Deprecated
public interface LegacyMenuListener {
	void onMenuEvent(MenuWrap menuWrap);
}
