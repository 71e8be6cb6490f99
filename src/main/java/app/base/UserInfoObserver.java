package app.base;

import com.quamenia.wifipartner.model.ApiModel;
import com.quamenia.wifipartner.usu.model.UserInfoModel;

import h.a.s;

/**
 * Adds nothing beyond implementing s for a user-info ApiModel.
 */
public class UserInfoObserver implements s<ApiModel<UserInfoModel>> {
}
