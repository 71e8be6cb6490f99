package app.net2;

import com.quamenia.wifipartner.model.NewBaseBean;

import app.util3.AppUtil;

import h.a.b0.g_2;

/**
 * 远程配置下载
 */
public class RemoteConfigLoader {

    public interface ConfigListener {
        void onSuccess(String response);

        void onFailure();
    }

    /**
     * 开始从网络同步配置
     */
    public static void fetchData(final ConfigListener listener) {
        AppUtil.getDataManager().getConfigApi().requestConfig().subscribeOn(h.a.h0.a_2.b())
                .subscribe(new g_2<NewBaseBean>() {
                    public void accept(NewBaseBean e) throws Exception {
                        if (listener != null) {
                            String nextData = e.getData();
                            listener.onSuccess(nextData);
                        }
                    }
                }, new g_2<Throwable>() {
                    public void accept(Throwable throwable) throws Exception {
                        if (listener != null) {
                            listener.onFailure();
                        }
                    }
                });
    }

}
