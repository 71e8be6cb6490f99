/*
 * Combines reward-video listener events with the unionadcx item callback in one type.
 */
package app.menu.listener.unionadcx;

import app.core.ad.listener.reward.RewardVideoAdListener;

public interface MenuAdErrorListener extends RewardVideoAdListener, UnionadcxItemListener {
}
