/*
 * Fetches the remote configuration and passes the response's data string to a caller-supplied
 * listener. The request is subscribed on the IO scheduler with no observeOn, so neither callback
 * is moved to the main thread. A null listener makes both outcomes silent.
 */
package app.net2;

import com.quamenia.wifipartner.model.NewBaseBean;

import app.util3.AppUtil;

import io.reactivex.functions.Consumer;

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
        AppUtil.getDataManager().getApi().requestConfig().subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .subscribe(new Consumer<NewBaseBean>() {
                    public void accept(NewBaseBean e) throws Exception {
                        if (listener != null) {
                            String nextData = e.getData();
                            listener.onSuccess(nextData);
                        }
                    }
                }, new Consumer<Throwable>() {
                    // Any error from the request ends here as onFailure with its cause dropped.
                    // RxJava also routes an exception thrown inside the success consumer here.
                    public void accept(Throwable throwable) throws Exception {
                        if (listener != null) {
                            listener.onFailure();
                        }
                    }
                });
    }

}
