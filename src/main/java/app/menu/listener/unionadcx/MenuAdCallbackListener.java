/*
 * Combines splash-ad listener events with the unionadcx item callback in one type.
 */
package app.menu.listener.unionadcx;

import app.core.ad.listener.SplashAdListener;

public interface MenuAdCallbackListener extends SplashAdListener, UnionadcxItemListener {
}
