/*
 * Listener base that receives the parsed SspModel through onSspLoaded; its onAD is a final no-op,
 * so callers must dispatch by type.
 */
package app.callback;

import com.ad.baselib.ssp.SspModel;
import com.ad.baselib.wssp.UserDefine;

import app.ad.base.AdProvider;

public abstract class SimpleAdListener implements AdListener {

    /**
     * 拉取广告完成之后的回调
     */
    public abstract void onSspLoaded(SspModel ad);

    @Override
    public final void onAD(AdProvider adResult, UserDefine ad) {}
}
