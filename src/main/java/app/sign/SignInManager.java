/*
 * Tracks whether the daily sign-in check has run and stores its result locally. checkSignInIfNeed
 * skips the request when the user is logged out or when the last successful check, held in the
 * static lastCheckedTime, falls on today. checkSignIn cancels any running request and calls
 * fetchSignCheck on the io scheduler. On the main thread it then records the check time, turns the
 * response into a LocalSignRecordModel through buildLocalSignRecord, and calls onSuccess. Request
 * failures go to onError without touching lastCheckedTime.
 */
package app.sign;

import com.quamenia.wifipartner.model.ApiModel;
import com.quamenia.wifipartner.usu.model.LocalSignRecordModel;
import com.quamenia.wifipartner.usu.model.SignCheckModel;

import app.util3.AppUtil;
import app.util3.DateUtils;
import app.util3.LogUtil;
import app.util3.LoginHelper;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

/**
 * 签到管理类
 *
 */
public class SignInManager {

    // 上次成功调用checkIn接口的时间
    public static long lastCheckedTime = 0;

    /**
     * Holds the in-flight check so that a new checkSignIn call can cancel it.
     */
    public Disposable checkDisposable = null;

    public Disposable pendingDisposable = null;

    public static SignInManager instance;

    public static SignInManager getInstance() {
        if (instance == null) {
            synchronized (SignInManager.class) {
                instance = new SignInManager();
            }
        }
        return instance;
    }

    public boolean isSignInSupported() {
        return AppUtil.isTodaySigned();
    }

    public void checkSignInNow(Consumer<SignCheckModel> onSuccess, Consumer<Throwable> onError) {

        checkSignIn(onSuccess, onError);
    }

    /**
     * Returns false without a request when the check already ran today or the user is logged out,
     * and true when a request was started; the result says nothing about whether the request
     * succeeds.
     */
    public boolean checkSignInIfNeed(Consumer<SignCheckModel> onSuccess, Consumer<Throwable> onError) {

        LogUtil.logDebug("SignInManager", "check sign in if need");
        if (this.isSignInCheckedToday() || !LoginHelper.isLoggedIn()) {
            return false;
        }
        checkSignIn(onSuccess, onError);
        return true;
    }

    /**
     * 标记当日已检查签到
     */
    public void markSignInChecked() {
        // Stored in Unix seconds, the same unit isSignInCheckedToday compares against.
        lastCheckedTime = DateUtils.currentUnixSeconds();
        LogUtil.logDebug("SignInManager", "markSignInChecked==" + lastCheckedTime);
    }

    public void markSignInUnChecked() {
        // Sets lastCheckedTime back to its start value of 0, the same state as before any
        // successful check in this process.
        lastCheckedTime = 0;
        LogUtil.logDebug("SignInManager", "markSignInUnChecked==" + lastCheckedTime);
    }

    public static LocalSignRecordModel getLocalSignRecord() {
        return AppUtil.getLocalSignRecord();
    }

    public static void saveLocalSignRecord(LocalSignRecordModel localSignRecordModel) {
        AppUtil.saveLocalSignRecord(localSignRecordModel);
    }

    // 请求完成之后保存签到记录
    public static void saveSignCheck(SignInManager manager, SignCheckModel checkInModel) {
        manager.buildLocalSignRecord(checkInModel);
    }

    public void checkSignIn(Consumer<SignCheckModel> onSuccess, Consumer<Throwable> onError) {
        // Cancelling the earlier subscription means only the latest call's callbacks can fire.
        if (checkDisposable != null && !checkDisposable.isDisposed()) {
            checkDisposable.dispose();
        }

        LogUtil.logDebug("SignInManager", "check sign in");
        this.checkDisposable = AppUtil.getDataManager().getApi().fetchSignCheck()
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ApiModel<SignCheckModel>>() {
                    @Override
                    public void accept(ApiModel<SignCheckModel> apiModel) throws Exception {

                        LogUtil.logDebug("SignInManager", "check sign in result:" + apiModel);
                        // Marking happens before saving and before onSuccess, so an exception in
                        // either still leaves today marked as checked; RxJava then passes that
                        // exception to onError.
                        markSignInChecked();
                        // apiModel.data must be non-null, because buildLocalSignRecord reads its
                        // fields at once.
                        SignInManager.saveSignCheck(SignInManager.this, apiModel.data);
                        if (onSuccess != null) {
                            onSuccess.accept(apiModel.data);
                        }
                    }
                }, onError);
    }

    /**
     * Builds a fresh record from the response, keeps only lastDeviceSignTime from the stored
     * record, then saves it in place of the old one.
     */
    public final void buildLocalSignRecord(SignCheckModel checkInModel) {
        LocalSignRecordModel localSignRecord = getLocalSignRecord();
        LocalSignRecordModel localSign = new LocalSignRecordModel();
        localSign.signeddays = checkInModel.signeddays;
        try {
            localSign.lastSigntime = checkInModel.lastsignintime;
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        // A non-positive server time falls back to the stored lastSigntime, and a response with
        // signed == 1 replaces that with the current time. For example, lastsignintime 0 with
        // signed 1 stores now; signed 0 keeps the old value, or the server's value when there is
        // no stored record.
        if (localSign.lastSigntime <= 0) {
            LocalSignRecordModel oldLocalSign = AppUtil.getLocalSignRecord();
            if (oldLocalSign != null) {
                localSign.lastSigntime = oldLocalSign.lastSigntime;
            }
            if (checkInModel.signed == 1) {
                localSign.lastSigntime = DateUtils.currentUnixSeconds();
            }
        }

        if (localSignRecord != null) {
            localSign.lastDeviceSignTime = localSignRecord.lastDeviceSignTime;
        }
        localSign.setAward(checkInModel.getAward());
        localSign.setSignAwardRules(checkInModel.getSignAwardRules());
        saveLocalSignRecord(localSign);
    }

    public boolean isSignInCheckedToday() {
        LogUtil.logDebug("SignInManager", "signInCheckedToday==" + lastCheckedTime);
        // Compares the in-memory lastCheckedTime with now; the field starts at 0 in each process.
        return DateUtils.isSameDayRough(lastCheckedTime, DateUtils.currentUnixSeconds());
    }
}
