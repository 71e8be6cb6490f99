/*
 * Holds the logged-in user's info in a static field and fetches it from the API when it lacks an
 * id. fetchCurrentUser emits the cached user if it has a uid or yid. Otherwise it requests the
 * user on the io scheduler, stores the response data on the main thread and emits it.
 */
package app.util3;

import android.text.TextUtils;

import com.quamenia.wifipartner.model.ApiModel;
import com.quamenia.wifipartner.usu.model.YKUserInfo;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;

public class UserSession {

    public static YKUserInfo currentUser;

    public static YKUserInfo setCurrentUser(YKUserInfo userInfo){
        currentUser = userInfo;
        return userInfo;
    }

    public static void clear(){
        currentUser =null;
    }

    public static YKUserInfo getCurrentUser(){
        return currentUser;
    }
    public static io.reactivex.Observable<YKUserInfo> fetchCurrentUser(){
        if (hasUserId()) {
            return io.reactivex.Observable.just(currentUser);
        }

        return AppUtil.getDataManager().getApi().getUserInfo()
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new Function<ApiModel<YKUserInfo>, YKUserInfo>() {
                    @Override
                    public YKUserInfo apply(ApiModel<YKUserInfo> YKUserInfoApiModel) throws Exception {
                        // Stored before emission so that getCurrentUser and later fetches see the
                        // new user.
                        setCurrentUser(YKUserInfoApiModel.data);
                        return YKUserInfoApiModel.data;
                    }
                });
    }
    public static boolean hasUserId() {
        // A non-empty uid or yid is enough on its own.
        return  currentUser!=null&&
                (!TextUtils.isEmpty(currentUser.getUid()) || !TextUtils.isEmpty(currentUser.getYid()));
    }
}
