/*
 * Profile details page. onCreateView looks up the item rows, greys the uid row and sets the title,
 * and showProfile later fills every row from a UserProfileModel. The phone and linked-account rows
 * read the logged-in UserInfoModel from LoginHelper rather than the profile. Each of those two
 * rows ends either enabled as "未绑定" with an arrow, or disabled and grey in a bound state.
 * onBindResult and showMaskedMobile let a finished bind switch one row without reloading the
 * profile. findViews must run first, since all of these use the row fields.
 */
package app.profile;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.makeramen.roundedimageview.RoundedImageView;
import com.quamenia.wifipartner.App;
import com.quamenia.wifipartner.R;
import com.quamenia.wifipartner.usu.model.UserProfileModel;
import com.quamenia.wifipartner.usu.views.UploadAvatarView;
import com.quamenia.wifipartner.views.EditInfoItemView;

import app.base3.BasePage;
import app.util3.DateUtils;
import app.util3.LoginHelper;

public class ProfileInfoFragment extends BasePage {
    public RelativeLayout headerLayout;
    public RoundedImageView avatarImage;
    public EditInfoItemView mobileItem;      // 手机号
    public EditInfoItemView nicknameItem;    // 昵称
    public EditInfoItemView uidItem;         // ID
    public EditInfoItemView signatureItem;   // 签名
    public EditInfoItemView genderItem;      // 性别
    public EditInfoItemView birthItem;       // 生日
    public EditInfoItemView regionItem;      // 地区
    public EditInfoItemView bindItem;        // 绑定
    public UploadAvatarView avatarView;      // 上传头像

    public UserProfileModel profile;

    @Override public int getLayoutId() {
        return R.layout.fragment_profile_info;
    }

    @Override public void onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        findViews();
        setToolbarTitle(getStringRes(R.string.profile_info));
    }

    @Override public void initData() {
        super.initData();
    }

    public final void findViews() {
        headerLayout = (RelativeLayout) findView(R.id.header_layout);
        avatarImage = (RoundedImageView) findView(R.id.avatar_image);
        mobileItem = (EditInfoItemView) findView(R.id.item_mobile);
        nicknameItem = (EditInfoItemView) findView(R.id.item_nickname);
        uidItem = (EditInfoItemView) findView(R.id.item_uid);
        signatureItem = (EditInfoItemView) findView(R.id.item_signature);
        genderItem = (EditInfoItemView) findView(R.id.item_gender);
        birthItem = (EditInfoItemView) findView(R.id.item_birth);
        regionItem = (EditInfoItemView) findView(R.id.item_region);
        avatarView = (UploadAvatarView) findView(R.id.edit_avatar_view);

        // 绑定相关
        bindItem = (EditInfoItemView) findView(R.id.item_bind);

        initUidView();
    }

    /**
     * uid 不可编辑：隐藏箭头并置灰
     */
    public final void initUidView() {
        // INVISIBLE rather than GONE keeps the row's width and layout the same as the editable
        // rows.
        uidItem.findViewById(R.id.id_arrow_right).setVisibility(View.INVISIBLE);
        ((TextView) uidItem.findViewById(R.id.id_tv_value)).setTextColor(ContextCompat.getColor(App.appContext, R.color.appgray_base));
    }

    // 1:男, 其他:女
    public void setGender(int gender) {
        // Any value other than 1 shows the female label here. showProfile differs: it uses a third
        // label for values other than 1 and 2.
        String genderValue = getStringRes(gender == 1 ? R.string.gender_male : R.string.gender_female);
        genderItem.setValue(genderValue);
    }

    public String getNickname() {
        return nicknameItem.getValue();
    }

    /**
     * 刷新绑定状态
     */
    public void refreshBindingState() {
        // The three account ids come from the logged-in user info, so LoginHelper.getUserInfo()
        // must be non-null when this runs.
        String qqUid = LoginHelper.getUserInfo().qq;
        String weiboUid = LoginHelper.getUserInfo().weibo;
        String wechatUid = LoginHelper.getUserInfo().wechat;
        // Nothing bound: the row stays enabled, with the arrow and a light value color, so it can
        // start a bind.
        if (TextUtils.isEmpty(qqUid) && TextUtils.isEmpty(weiboUid) && TextUtils.isEmpty(wechatUid)) {
            bindItem.setValue("未绑定");
            bindItem.setValueColor(getActivity().getResources().getColor(R.color.appgray_light));
            bindItem.findViewById(R.id.id_arrow_right).setVisibility(View.VISIBLE);
            bindItem.setEnabled(true);
        } else {
            // When several accounts are bound, only one label shows, in priority order qq, then
            // weibo, then wechat.
            if (!TextUtils.isEmpty(qqUid)) {
                showBound(getStringRes(R.string.bind_qq));
            } else if (!TextUtils.isEmpty(weiboUid)) {
                showBound(getStringRes(R.string.bind_weibo));
            } else if (!TextUtils.isEmpty(wechatUid)) {
                showBound(getStringRes(R.string.bind_wechat));
            }
        }
    }
    /**
     * 显示已绑定的账号类型
     */
    public final void showBound(String label) {
        // Bound state: grey value, hidden arrow and a disabled row, so tapping it no longer starts
        // a bind.
        bindItem.setValue(label);
        bindItem.setValueColor(getActivity().getResources().getColor(R.color.appgray_base));
        bindItem.findViewById(R.id.id_arrow_right).setVisibility(View.INVISIBLE);
        bindItem.setEnabled(false);
    }

    /**
     * 绑定请求的返回
     */
    public void onBindResult(int requestCode) {
        // 1002, 1004 and 1003 switch the row to the bind_qq, bind_weibo and bind_wechat labels;
        // any other code leaves the row unchanged.
        switch (requestCode) {
        case 1002:
            showBound(getStringRes(R.string.bind_qq));
            break;
        case 1004:
            showBound(getStringRes(R.string.bind_weibo));
            break;
        case 1003:
            showBound(getStringRes(R.string.bind_wechat));
            break;
        default:
            break;
        }
    }

    public String getSignature() {
        return signatureItem.getValue();
    }

    public void showProfile(UserProfileModel profile) {
        // The model is stored even when null; a null profile leaves every row unchanged.
        this.profile = profile;
        if (profile == null) {
            return;
        }

        nicknameItem.setValue(profile.nickname);
        // The uid shows with a W prefix, e.g. uid 123 shows "W123".
        uidItem.setValue("W" + profile.uid);
        signatureItem.setValue(profile.signature);
        String genderValue = getStringRes(R.string.gender_other);

        // 1:男, 2:女, 其他
        if (1 == profile.gender) {
            genderValue = getStringRes(R.string.gender_male);
        } else if (2 == profile.gender) {
            genderValue = getStringRes(R.string.gender_female);
        }

        genderItem.setValue(genderValue);

        // 年龄
        birthItem.setValue(DateUtils.getAgeFromBirthday(profile.birth) + "");
        // Province and city are joined with a single space.
        regionItem.setValue(profile.province + " " + profile.city);

        // The phone number comes from the login user info, not from the profile model.
        String mobileText = LoginHelper.getUserInfo().mobile;
        if (TextUtils.isEmpty(mobileText)) {
            mobileItem.setValue("未绑定");
            mobileItem.setValueColor(getActivity().getResources().getColor(R.color.appgray_light));
            mobileItem.findViewById(R.id.id_arrow_right).setVisibility(View.VISIBLE);
            mobileItem.setEnabled(true);
        } else {
            showMaskedMobile(mobileText);
        }

        // The linked-account row is refreshed last, also from the login user info.
        refreshBindingState();
    }

    public void showMaskedMobile(String mobileText) {
        // Only numbers longer than 10 characters are masked: characters 3 to 6 become ****, e.g.
        // "12345678901" shows "123****8901". Shorter input is shown as given.
        if (!TextUtils.isEmpty(mobileText) && mobileText.length() > 10) {
            mobileText = mobileText.substring(0, 3) + "****" + mobileText.substring(7, mobileText.length());
            mobileItem.setValue(mobileText);
        } else {
            mobileItem.setValue(mobileText);
        }
        // Either way the row ends in the bound state: grey, no arrow, disabled.
        mobileItem.setValueColor(getActivity().getResources().getColor(R.color.appgray_base));
        mobileItem.findViewById(R.id.id_arrow_right).setVisibility(View.INVISIBLE);
        mobileItem.setEnabled(false);
    }
}
