/*
 * Lets the signed-in user edit their profile. On create it registers for bus events, builds the
 * image picker, loads the profile from the server and wires the avatar strip. Each editor sets its
 * field on the shared `profile`: nickname and signature come back as activity results, birth as a
 * DateSetEvent, and gender and city from dialogs. It then calls updateUserInfo, which sends every
 * editable field and, on success, stores the returned profile and caches nickname, age and gender
 * locally. Clicks are ignored until the profile has loaded. The back key and the toolbar arrow
 * both go through saveAvatars, which finishes the activity.
 */
package com.quamenia.wifipartner.usu.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;

import cn.qqtheme.framework.picker.AddressPicker;

import com.afollestad.materialdialogs.MaterialDialog;
import com.google.gson.reflect.TypeToken;
import com.quamenia.wifipartner.R;
import com.quamenia.wifipartner.model.ApiModel;
import com.quamenia.wifipartner.usu.model.UserAgeSexModel;
import com.quamenia.wifipartner.usu.model.UserInfoModel;
import com.quamenia.wifipartner.usu.model.UserLoginModel;
import com.quamenia.wifipartner.usu.model.UserProfileModel;

import com.squareup.otto.Subscribe;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.tbruyelle.rxpermissions2.Permission;

import app.net.api2.UserApi;
import app.base.BaseActivity;
import g.x.a.callbacks.UriListCallback;
import app.image.load.ImageLoader;
import app.location.LocationController;
import app.login2.LoginCache;
import app.mine.fans.DatePickerFragment;
import app.mine.fans.UserActionDialog;
import app.misc.Placeholder;
import app.model.ControlProgressDlgEvent;
import app.model.DateSetEvent;
import app.model.UpdateUserAvatarEvent;
import app.model.UpdateUserInfoEvent;
import app.msgcenter.listener.OnIndexListener;
import app.msgcenter.listener.OnPositionListener;
import app.profile.ProfileInfoFragment;
import app.toast.ToastUtil;
import app.util2.JsonUtil;
import app.util2.Logger;
import app.util3.AppDataCache;
import app.util3.AppUtil;
import app.util3.AssetsUtil;
import app.util3.CameraIntents;
import app.util3.DateUtils;
import app.util3.ImagePicker;
import app.util3.LogUtil;
import app.util3.LoginHelper;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 *  功能：编辑个人信息
 */
public class UserDetailActivity extends BaseActivity<ProfileInfoFragment> implements View.OnClickListener {


    /**
     * Null until fetchUserInfo's onNext, then replaced by each successful update response; editors
     * change it in place before calling updateUserInfo.
     */
    public UserProfileModel profile;
    /**
     * Created in onCreate; onActivityResult forwards every result to it, and its callback starts
     * the avatar upload.
     */
    public ImagePicker imagePicker;

    /**
     * Holds only the most recently shown dialog; each call replaces it.
     */
    public UserActionDialog avatarDialog;

    /**
     * The flag is passed through unchanged; callers here use 3 for the header avatar or a lone
     * first avatar, 2 for the upload slot and 1 otherwise.
     */
    public final void showAvatarDialog(int flag) {
        avatarDialog = UserActionDialog.newInstance(flag);
        avatarDialog.show(getSupportFragmentManager(), "");
    }

    public void openAvatarPicker() {
        imagePicker.openCamera();
    }

    /**
     * Called from saveAvatars only when the avatar view reports a change; the timestamp is saved
     * before the event is posted so subscribers see it.
     */
    public final void postProfileRefresh() {
        //修改个人信息相关的界面
        AppDataCache.getInstance().saveAvatarUpdateTime();
        AppUtil.getEventBus().post(new UpdateUserInfoEvent());
    }

    public void resetAvatars() {
       delegate.avatarView.removeSelected();
    }

    /**
     * Returns with nothing written when no user info is cached, so the age/sex cache, the event
     * and the login cache are also skipped. Only the nickname is copied into the cached user info.
     */
    public final void saveProfileLocally(UserProfileModel userProfileModel) {
        UserInfoModel localInfoModel = LoginHelper.getUserInfo();
        if (localInfoModel == null) {
            return;
        }

        localInfoModel.nickname = userProfileModel.nickname;
        LoginHelper.saveUserInfo(localInfoModel);

        // Age is derived from the birth string by DateUtils, so a birth change alters the cached
        // age as well.
        UserAgeSexModel ua_s_model = new UserAgeSexModel(userProfileModel.uid,
                DateUtils.getAgeFromBirthday(userProfileModel.birth),
                userProfileModel.gender);
        AppDataCache.getInstance().setUserAgeSex(ua_s_model);
        // 通知订阅者广播去更新信息

        AppUtil.getEventBus().post(new UpdateUserInfoEvent());

        // The login cache is rewritten only if one exists, carrying the updated user info under
        // the "CACHE_USERINFO" key.
        Map<String, Object> loginCacheMap = LoginCache.getLastLoginCacheMap();
        if (loginCacheMap != null) {
            loginCacheMap.put("CACHE_USERINFO", localInfoModel);
            LoginCache.saveLoginModel(new UserLoginModel(loginCacheMap));
        }
    }

    /**
     * Sends all six editable fields on every call, not just the changed one, which is why each
     * editor writes into profile before calling this. Does nothing while the profile is not
     * loaded.
     */
    public final void updateUserInfo() {
        if (profile == null) {
            return;
        }

        getDefaultModel().getApi().updateProfile(profile.birth, profile.gender,
                profile.signature, profile.nickname, profile.province, profile.city)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable d) throws Exception {
                        // Shown when the subscription starts; it is closed by onComplete on
                        // success or by onError on failure.
                        delegate.showProgressDialog(getString(R.string.profile_updating), null);
                    }
                })
                .subscribe(new Observer<ApiModel<UserProfileModel>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        addDisposable(d);
                    }

                    @Override
                    public void onNext(ApiModel<UserProfileModel> apiModel) {
                        LogUtil.logDebug("UserDetailActivity", "updateUserInfo onNext()" + apiModel.toString());
                        delegate.showMessage(getString(R.string.profile_updated));
                        // Order matters: the view shows the server's version, the field is
                        // replaced with it, and only then are local caches written from the same
                        // data.
                        delegate.showProfile(apiModel.data);
                        profile = apiModel.data;
                        saveProfileLocally(apiModel.data);
                    }

                    @Override
                    public void onComplete() {
                        delegate.dismissDialog();
                    }

                    @Override
                    public void onError(Throwable e) {
                        delegate.dismissDialog();
                        LogUtil.logError("UserDetailActivity", "updateUserInfo onError()" + e.getMessage());
                        delegate.showMessage(getString(R.string.profile_update_failed));
                        delegate.handleError(e);
                    }
                });
    }


    //上传头像
    public final void uploadAvatar(File imageFile) {
        Logger.i("UserDetailActivity", "uploadAvatar: " + imageFile.getAbsolutePath() + ", exists: " + imageFile.exists());
        // The avatar view performs the upload; its disposable is registered like the request
        // subscriptions.
        addDisposable(delegate.avatarView.uploadAvatar(getDefaultModel().getImageApi(), imageFile));
    }

    public final void showGenderDialog() {
        new MaterialDialog.Builder(this)
                .items(R.array.usu_gender)
                .itemsCallbackSingleChoice(profile.gender - 1, new MaterialDialog.ListCallbackSingleChoice() {
                    @Override
                    public boolean onSelection(MaterialDialog dialog, View itemView, int which, CharSequence text) {
                        int gender = which + 1;
                        // Re-picking the current gender sends no request; returning true accepts
                        // the selection either way.
                        if (gender != profile.gender) {
                            delegate.setGender(gender);
                            profile.gender = gender;
                            updateUserInfo();
                        }
                        return true;
                    }
                })
                .positiveText(R.string.dialog_done)
                .show();
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        LogUtil.logDebug("UserDetailActivity", "requestCode " + requestCode);
        super.onActivityResult(requestCode, resultCode, data);
        // Every result reaches the picker first, so camera and gallery results are handled
        // whatever their codes.
        imagePicker.onActivityResult(requestCode, resultCode, data);

        // 2048 and 2049 match the request codes used for the nickname and signature editors in
        // onClick; a cancelled editor changes nothing.
        if (requestCode == 2048 && resultCode == RESULT_OK) {
            applyNicknameResult(data);
        } else if (requestCode == 2049 && resultCode == RESULT_OK) {
            applySignatureResult(data);

        } else if(requestCode == 1001) {
            if (resultCode == 1002) {
              delegate.onBindResult(resultCode);

            } else if (resultCode == 1003) {
               delegate.onBindResult(resultCode);

            } else if (resultCode == 1004) {
               delegate.onBindResult(resultCode);

            }
        }
    }

    @Override
    public void onClick(View v) {
        // Until fetchUserInfo succeeds, every editor is blocked, so none of them touches a null
        // profile.
        if (this.profile == null) {
            return;
        }
        switch (v.getId()) {
            case R.id.profileAvatar:
            case R.id.profileAvatarLayout:
                showAvatarDialog(3);
                break;

            case R.id.profileNicknameLayout:
                startActivityForResult(
                        EditTextActivity.createIntent(this, getString(R.string.nickname), delegate.getNickname(),
                                12), 2048);
                break;
            case R.id.profileBirthLayout:
                showBirthPicker();
                break;
            case R.id.profileGenderLayout:
                showGenderDialog();
                break;
            case R.id.profileCityLayout:
                showCityPicker();
                break;

            case R.id.profileSignatureLayout:
                startActivityForResult(
                        EditTextActivity.createIntent(this, getString(R.string.signature), delegate.getSignature(),
                                50), 2049);
                break;
        }
    }

    @Subscribe
    public void onControlProgressDlgEvent(ControlProgressDlgEvent event) {
      // The bus-driven dialog has no message, unlike the request dialogs.
      if (event.show) {
          delegate.showProgressDialog(null, null);
      } else {
          delegate.dismissDialog();
      }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Registered here and unregistered in onDestroy, so the @Subscribe handlers run only while
        // the activity lives.
        AppUtil.getEventBus().register(this);
        initImagePicker();
        fetchUserInfo();
        initAvatarListeners();
    }

    @Subscribe
    public void onDataPickerEvent(DateSetEvent event) {
        String date = event.date;
        // An unchanged date returns without a request; otherwise the new string is stored and the
        // whole profile is sent.
        if (profile.birth.equals(date)) {
            return;
        }
        profile.birth = date;
        updateUserInfo();
    }

    @Override
    public void onDestroy() {
        AppUtil.getEventBus().unregister(this);
        super.onDestroy();
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed; saveAvatars finishes the activity, at once when nothing
        // changed, otherwise after the save response.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            saveAvatars();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Subscribe
    public void onUpdateUserAvatarEvent(UpdateUserAvatarEvent event) {
        // Reloads the header avatar at size 150 for the current uid, the same URL
        // initAvatarListeners uses.
        String url = UserApi.getAvatarUrl(LoginHelper.getUid(), 150);
        ImageLoader.loadAvatar(url, delegate.avatarImage, R.mipmap.ic_avatar_default, R.mipmap.ic_avatar_default);
    }

    // asks for the storage read permission before opening the gallery
    public void requestAvatarPermission() {
        // Runtime permission is requested only on Android 6.0 and above; older versions open the
        // gallery directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            new RxPermissions(this)
                    .requestEach(android.Manifest.permission.READ_EXTERNAL_STORAGE)
                    .subscribe(new Observer<Permission>() {
                        @Override
                        public void onSubscribe(Disposable d) {
                        }

                        @Override
                        public void onNext(Permission result) {
                            // Granted opens the gallery. A plain denial only shows a toast. A
                            // denial without a rationale, such as "don't ask again", also opens
                            // the app's permission settings.
                            if (result.granted) {
                                imagePicker.openGallery();
                            } else if (result.shouldShowRequestPermissionRationale) {
                                ToastUtil.showToast("没有外部存储读取权限");
                                Logger.e("拍照弹窗", "CAMERA权限获取被拒绝");
                            } else {
                                ToastUtil.showToast("没有外部存储读取权限");
                                CameraIntents.openPermissionSettings(UserDetailActivity.this);
                                Logger.e("拍照弹窗", "CAMERA权限获取被拒绝");
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            ToastUtil.showToast("没有外部存储读取权限");
                            Logger.e("拍照弹窗", "CAMERA权限获取出错");
                        }

                        @Override
                        public void onComplete() {
                            Logger.e("拍照弹窗", "CAMERA获取结束");
                        }
                    });
        } else {
            imagePicker.openGallery();
        }
    }

    /**
     * Success stores the profile, and only then do clicks start working.
     */
    public final void fetchUserInfo() {
        getDefaultModel().getApi().getUserProfile()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable d) throws Exception {
                        delegate.showProgressDialog(getString(R.string.avatar_loading), null);
                    }
                })
                .subscribe(new Observer<ApiModel<UserProfileModel>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        addDisposable(d);
                    }

                    @Override
                    public void onNext(ApiModel<UserProfileModel> apiModel) {
                        delegate.showProfile(apiModel.data);
                        profile = apiModel.data;
                    }

                    @Override
                    public void onComplete() {
                        delegate.dismissDialog();
                    }

                    @Override
                    public void onError(Throwable e) {
                        delegate.dismissDialog();
                        LogUtil.logError("UserDetailActivity", "fetchUserInfo onError()" + e.getMessage());
                        delegate.handleError(e);
                    }
                });
    }

    public final void initImagePicker() {
        imagePicker = new ImagePicker(UserDetailActivity.this, new UriListCallback() {
            @Override
            public void onUriLoaded(Uri uri) {
                // The picked image's URI path is turned into a File and uploaded at once; the list
                // callback below is left empty.
                uploadAvatar(new File(uri.getPath()));
            }

            @Override
            public void onFailed(String reason) {
                AppUtil.showToast(reason);
            }

            @Override
            public void onListLoaded(ArrayList imageUris) {

            }
        });
    }

    public final void showCityPicker() {
        final ArrayList<AddressPicker.Province> provinceList = new ArrayList<>();
        // If city.json cannot be parsed the exception is printed and the picker opens with an
        // empty list.
        String cityJson = AssetsUtil.readAssetAsText(this, "city.json");

        try {
            List<AddressPicker.Province> provinces = JsonUtil.getInstance().fromJson(cityJson, new TypeToken<List<AddressPicker.Province>>() {}.getType());
            provinceList.addAll(provinces);
        } catch (Exception e) {
            e.printStackTrace();
        }

        AddressPicker addressPicker = new AddressPicker(this, provinceList);
        // Counties are hidden, so only province and city are chosen, matching the two profile
        // fields.
        addressPicker.setHideCounty(true);
        // Preselects the current location when one is known; any failure while doing so leaves the
        // picker's default selection.
        if (LocationController.getInstance().hasLocation()) {
            try {
                addressPicker.setSelectedItem(LocationController.getInstance().getLocation().province,
                        LocationController.getInstance().getLocation().city,
                        "");
            } catch (Throwable t) {
                // ignore
            }
        }
        addressPicker.setOnAddressPickListener(new AddressPicker.OnAddressPickListener() {
            @Override
            public void onAddressPicked(String province, String city, String area) {
                // A request is sent only if province or city differs; both are then written
                // together.
                if (!province.equals(profile.province) || !city.equals(profile.city)) {
                    profile.province = province;
                    profile.city = city;
                    updateUserInfo();
                }
            }
        });
        addressPicker.show();
    }

    public final void showBirthPicker() {
        // Stays 0 when the fragment holds no profile, the birth is empty or it fails to parse.
        // Otherwise, for example, "1990-05-20" becomes midnight of that day in the default time
        // zone.
        long birthMillis = 0;
        // Reads the fragment's profile, not this activity's field.
        UserProfileModel delegateProfile = this.delegate.profile;
        if (delegateProfile != null) {
            String birth = delegateProfile.birth;
            if (!TextUtils.isEmpty(birth)) {
                try {
                    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
                    Date date = format.parse(birth);
                    birthMillis = date.getTime();
                } catch (Exception ignored) {

                }
            }
        }

        DatePickerFragment datePickerFragment
                = DatePickerFragment.newInstance(birthMillis);
        datePickerFragment.show(getFragmentManager(), DatePickerFragment.class.getName());
    }

    public void refreshAvatarView() {
        delegate.avatarView.adapter.notifyDataSetChanged();
    }

    public final void applyNicknameResult(Intent data) {
        // The returned text is stored as-is, even if empty.
        String nickname = data.getStringExtra("data");
        profile.nickname = nickname;
        updateUserInfo();
    }

    public final void applySignatureResult(Intent data) {
        String signature = data.getStringExtra("data");
        // A null or empty signature is stored as "", so a cleared signature is still sent.
        if (!TextUtils.isEmpty(signature)) {
            this.profile.signature = signature;
        } else {
            this.profile.signature = "";
        }
        updateUserInfo();
    }

    @Override
    public void afterSetup() {
        super.afterSetup();
        // onClick handles only some of these ids; the others fall through its switch with no
        // action.
        delegate.setClickListeners(this, R.id.profileHeaderLayout, R.id.profileUidLayout, R.id.profileGenderLayout, R.id.profileSignatureLayout, R.id.profileCityLayout, R.id.profileBirthLayout, R.id.profileAvatar, R.id.profileNicknameLayout, R.id.profileAvatarLayout);

        // The toolbar arrow follows the same save-then-finish path as the back key.
        delegate.getToolbar().setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveAvatars();
            }
        });
    }

    @Override
    public Class<ProfileInfoFragment> getDelegateClass() {
        return ProfileInfoFragment.class;
    }


    public void saveAvatars() {
        // The avatar list is compared as a single string with the one recorded when it loaded; if
        // they are equal the activity closes without a request.
        String newAlbum = delegate.avatarView.getAlbumString();
        if (delegate.avatarView.originalAvatar.equals(newAlbum)) {
            finish();
            return;
        }

        getDefaultModel().getImageApi().saveAvatars(newAlbum)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable d) throws Exception {
                        delegate.showProgressDialog(getString(R.string.avatar_saving), null);
                    }
                })
                .subscribe(new Observer<ApiModel<Object>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        addDisposable(d);
                    }

                    @Override
                    public void onNext(ApiModel<Object> stringApiModel) {
                        LogUtil.logDebug("UserDetailActivity", "saveSetAvatars->onNext:" + stringApiModel.toString());
                        // Posted before the delegate check, so subscribers hear of the save even
                        // if the view is gone.
                        AppUtil.getEventBus().post(new Placeholder());

                        // These checks skip UI work when the response arrives after the fragment
                        // is gone.
                        if (delegate == null) {
                            return;
                        }
                        delegate.showMessage(getString(R.string.avatar_saved));
                        // Profile screens are refreshed only when the avatar itself changed, not
                        // for a reordering that leaves it alone.
                        if (delegate.avatarView.hasAvatarChanged()) {
                            postProfileRefresh();
                        }
                        finish();
                    }

                    @Override
                    public void onComplete() {
                        if (delegate == null) {
                            return;
                        }
                        delegate.dismissDialog();
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (delegate == null) {
                            return;
                        }
                        delegate.dismissDialog();
                        LogUtil.logDebug("UserDetailActivity", "saveSetAvatars->onError:" + e.getMessage());
                        delegate.showMessage(getString(R.string.avatar_save_failed));
                        delegate.handleError(e);
                        // The activity closes even after a failed save, so the unsaved arrangement
                        // is dropped once the message is shown.
                        finish();
                    }
                });
    }

    public final void initAvatarListeners() {
        // An upload tap always opens the dialog with flag 2, whatever index is reported.
        delegate.avatarView.setOnUploadClickListener(new OnIndexListener() {
            @Override
            public void onIndexChanged(int mChoosenAvatarIndex) {
                showAvatarDialog(2);
            }
        });

        delegate.avatarView.setOnAvatarChooseClickLisenter(new OnPositionListener() {
            @Override
            public void onPositionSelected(int position) {
                // Tapping the first avatar when it is the only one uses flag 3, the same as
                // tapping the header avatar; every other position uses 1.
                if (position == 0 && delegate.avatarView.getAvatarsSize() == 1) {
                    showAvatarDialog(3);
                } else {
                    showAvatarDialog(1);
                }
            }
        });

        // Loads the header avatar at size 150, with the default image as both placeholder and
        // error image.
        String url = UserApi.getAvatarUrl(LoginHelper.getUid(), 150);
        ImageLoader.loadAvatar(url,
                delegate.avatarImage, R.mipmap.ic_avatar_default, R.mipmap.ic_avatar_default);

    }
}
