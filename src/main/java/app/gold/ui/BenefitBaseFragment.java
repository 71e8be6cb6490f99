/*
 * Base for reward fragments offering a pulsing press animation, an API-error toast and
 * submitTasks. submitTasks fills one parameter map with the serialized tasks and a timestamp, lets
 * each login-preparation emission add credentials to that map, then sends the gold-claim request
 * and delivers its result on the main thread.
 */
package app.gold.ui;

import android.text.TextUtils;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;

import com.google.gson.Gson;
import com.quamenia.wifipartner.model.ApiModel;
import com.quamenia.wifipartner.model.ServerWiFiGoldTask;
import com.quamenia.wifipartner.model.WiFiGoldRewardData;
import com.quamenia.wifipartner.service.exception.ApiException;
import com.quamenia.wifipartner.usu.model.YKUserInfo;

import app.base2.BaseFragment;
import app.base3.BasePage;
import app.toast.ToastUtil;
import app.util2.Logger;
import app.util3.AppUtil;
import app.util3.LoginHelper;
import app.util3.UserSession;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 福利Fragment基类
 */
@Deprecated
public abstract class BenefitBaseFragment<T extends BasePage> extends BaseFragment<T> {
    /**
     * Shrinks the view to 85% around its own centre over 600 ms, then grows back, repeating until
     * cancelled; one full shrink-and-grow cycle takes 1200 ms.
     */
    public static ScaleAnimation createPressAnimation() {
        ScaleAnimation scaleAnimation = new ScaleAnimation(1f, 0.85f, 1f, 0.85f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scaleAnimation.setDuration(600);
        scaleAnimation.setRepeatCount(Animation.INFINITE);
        scaleAnimation.setRepeatMode(Animation.REVERSE);
        return scaleAnimation;
    }


    /**
     * 显示接口错误提示
     */
    public void showError(Throwable e) {
        // Only an ApiException supplies a message; any other throwable, or an ApiException with an
        // empty msg, shows the fixed fallback literal instead.
        String msg = null;
        if (e instanceof ApiException) {
            msg = ((ApiException) e).msg;
        }
        ToastUtil.showToast(TextUtils.isEmpty(msg) ? "" : msg);
    }

    /**
     * Sets the same isDouble flag on every task, changing the caller's objects in place; the claim
     * request is only made after the returned Observable is subscribed and prepareLogin emits.
     */
    public Observable<ApiModel> submitTasks(final WiFiGoldRewardData.TaskType type, List<ServerWiFiGoldTask> taskList, boolean isDouble) {
        for (ServerWiFiGoldTask task : taskList) {
            task.setIs_double(isDouble);
        }
        String json = new Gson().toJson(taskList);
        Logger.debug("", "" + json);

        // Shared by both callbacks below: doOnNext adds the credentials, then flatMap sends the
        // map, so each emission's credentials are present before receiveGold is called.
        final Map params = new HashMap<>();
        params.put("task_data", json);
        params.put("time", String.valueOf(System.currentTimeMillis()));

        return AppUtil.getDataManager().getApi()
                .prepareLogin().doOnNext(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) throws Exception {
                        if (LoginHelper.isLoggedIn()) {
                            Logger.debug("", "");
                            params.put("uid", LoginHelper.getUid());
                            params.put("token", LoginHelper.getUserInfo().token);
                        } else {
                            if (!UserSession.hasUserId()) {
                                // An exception thrown in doOnNext becomes onError for the
                                // subscriber, so with neither a login nor a stored user id
                                // receiveGold is never called.
                                throw new RuntimeException("");
                            }

                            YKUserInfo userInfo = UserSession.getCurrentUser();
                            Logger.debug("", "");
                            params.put("uid", userInfo.getUid());
                            params.put("yid", userInfo.getYid());
                            params.put("deviceId", userInfo.getDevice_id());
                            params.put("token", userInfo.getToken());
                        }
                    }
                }).flatMap(new Function<Boolean, ObservableSource<ApiModel>>() {
                    @Override
                    public ObservableSource<ApiModel> apply(Boolean aBoolean) throws Exception {
                        Observable<ApiModel> observable;
                        observable = AppUtil.getDataManager().getApi()
                                .receiveGold(params);
                        // Only the claim request is moved to the io scheduler; its response
                        // reaches the subscriber on the Android main thread.
                        return observable.subscribeOn(io.reactivex.schedulers.Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread());
                    }
                });
    }
}
