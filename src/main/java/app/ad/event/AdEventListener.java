/*
 * Callback interface through which ad code reports loaded ids, errors, ad events, dismissal and
 * countdown ticks.
 */
package app.ad.event;

import com.ad.baselib.splash.prox.AdType;

import java.util.List;

// 广告状态监听
public interface AdEventListener {
	void onIdsLoaded(int type, List<String> ids);
	
	void onError(int type, String e);
	
	void onAdEvent(AdType adType, String channel);
	
	void onADDismissed();
	
	void onADTick(long tick);
}
