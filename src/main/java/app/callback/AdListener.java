/*
 * Callback contract for ad loads: an error code with a message on failure, or the loaded result.
 */
package app.callback;

import com.ad.baselib.wssp.UserDefine;

import app.ad.base.AdProvider;

public interface AdListener {


    /**
     * 广告加载出错信息
     */
    void onNoAD(int code, String error);

    /**
     * 拉取广告完成之后的回调
     * @param adResult 广告
     */
    void onAD(AdProvider adResult, UserDefine ad);

}
