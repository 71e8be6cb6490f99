/*
 * Combines native-ad listener events with the unionadcx item callback in one type.
 */
package app.menu.listener.unionadcx;

import app.core.ad.listener.NativeAdListener;

public interface MenuAdRewardListener extends NativeAdListener, UnionadcxItemListener{
}
