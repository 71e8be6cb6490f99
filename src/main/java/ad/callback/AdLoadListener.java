/*
 * Receives ad request outcomes: the raw model list, one prepared ad with its optional parsed user
 * definition, or a failure code.
 */
package ad.callback;

import com.ad.baselib.wssp.UserDefine;
import com.ad.baselib.wssp.WsspModel;

import ad.model.WsspAd;

import java.util.List;

public interface AdLoadListener {

	public void onADLoaded(List<WsspModel> wsspModels);

	public void onAdReady(WsspAd wsspAd, UserDefine userDefine);

	public void onNoAD(int errorCode, String message);
}
