package app.callback;

import com.ad.baselib.ssp.SSPResultModel;
import com.ad.baselib.ssp.SspModel;

/**
 * Observer held by SspManager; onIntercept returning true stops the ad from reaching the
 * AdListener.
 */
public interface SspListener {
    /**
     * 是否拦截广告
     * @return 是否拦截
     * true 表示拦截，不返回给主方
     * false 表示不拦截，将广告返回给主方
     */
    boolean onIntercept(SspModel sspModel);

    // 开始请求
    void onStart();

    // 请求成功
    void onSuccess(SSPResultModel sspResultModel);
    // 请求失败
    void onFailure(Throwable error);


}
