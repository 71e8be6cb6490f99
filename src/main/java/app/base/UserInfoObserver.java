/*
 * Names an RxJava Observer for user-info API responses; subclasses supply all four callbacks.
 */
package app.base;

import com.quamenia.wifipartner.model.ApiModel;
import com.quamenia.wifipartner.usu.model.UserInfoModel;

import io.reactivex.Observer;

public abstract class UserInfoObserver implements Observer<ApiModel<UserInfoModel>> {
}
