/*
 * Shows each cached login account as an item_login_user row. It rebuilds a UserInfoModel from the
 * account's cache map. It marks the row whose uid matches the last-login uid stored in
 * preferences. It then loads that user's avatar and shows a masked phone number.
 */
package app.msgcenter.adapter;

import android.content.Context;
import android.text.TextUtils;

import com.quamenia.wifipartner.R;
import com.quamenia.wifipartner.usu.model.UserInfoModel;
import com.quamenia.wifipartner.usu.model.UserLoginModel;

import app.net.api2.UserApi;
import app.base.widget.CommonViewHolder;
import app.base.widget.SimpleAdapter;
import app.image.load.ImageLoader;
import app.util2.JsonUtil;
import app.util3.PrefsHelper;

import java.util.Map;

public class UserInfoAdapter extends SimpleAdapter<UserLoginModel> {

    public UserInfoAdapter(Context context) {
        super(context, R.layout.item_login_user);
    }

    @Override
    public void bindItem(CommonViewHolder holder, UserLoginModel item) {

        // item and its cacheMap must both be non-null here, since neither is checked before use.
        Map<String, Object> cacheMap = item.cacheMap;

        // The CACHE_USERINFO value is turned back into JSON and then parsed again, which converts
        // the generic map value into a UserInfoModel.
        String userInfoString = JsonUtil.getInstance().toJson(cacheMap.get("CACHE_USERINFO"));

        UserInfoModel userInfo = null;

        // A parse failure only prints the stack trace and leaves userInfo null, so the row is not
        // bound at all.
        try {
            userInfo = JsonUtil.getInstance().fromJson(userInfoString, UserInfoModel.class);
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (userInfo != null) {
            // The current tag shows only when this stored uid equals the account's uid string; the
            // empty default applies when no last login was saved.
            String currentUid = PrefsHelper.getInstance().getPref("CACHE", "LASTED_LOGIN_KEY", "");

            if (currentUid.equals(userInfo.getUidString())) {
                holder.setVisible(R.id.img_current_tag, true);
            } else {
                holder.setVisible(R.id.img_current_tag, false);
            }

            // Asks for the avatar at size 150 and uses the account icon both as the placeholder
            // and on failure.
            ImageLoader.loadAvatar(UserApi.getAvatarUrl(userInfo.getUidString(), 150), holder.findImageView(R.id.single_pic), R.drawable.icon_account, R.drawable.icon_account);

            String user_name = userInfo.mobile;

            // mask the middle digits of the phone number
            if (!TextUtils.isEmpty(user_name) && user_name.length() > 10) {
                // Keeps the first three characters and everything from index 7 on; for example,
                // 13812345678 becomes 138****5678.
                holder.setText(R.id.tv_user_name, user_name.substring(0, 3) + "****" + user_name.substring(7, user_name.length()));
            } else {
                // An empty number, or one of 10 characters or fewer, shows a blank name.
                holder.setText(R.id.tv_user_name, "");
            }
        }
    }
}
