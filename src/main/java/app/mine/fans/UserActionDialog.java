/*
 * Builds an avatar action list whose items depend on an integer mode and passes each tap to the
 * host, cast to UserDetailActivity. newInstance puts the mode in the arguments, onCreateDialog
 * reads it back, and setupItems picks one of three item sets. The host is captured in onAttach,
 * and every handler casts it, so the dialog must be attached to a UserDetailActivity. The camera
 * entry first requests the CAMERA permission through RxPermissions and reacts to the result.
 */
package app.mine.fans;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;

import com.quamenia.wifipartner.R;
import com.quamenia.wifipartner.usu.activity.UserDetailActivity;

import app.toast.ToastUtil;
import app.util2.Logger;
import app.util3.CameraIntents;

import com.tbruyelle.rxpermissions2.Permission;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public class UserActionDialog extends DialogFragment {

    /**
     * Host stored by onAttach; fetchActivity returns it to the item handlers.
     */
    public Activity activity;
    /**
     * Chooses the item set: 1 gives the full list, 2 the camera list, and any other value,
     * including 3, the two-item default.
     */
    public int mode;

    private Activity fetchActivity() {
        return activity;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        // With no arguments, mode keeps its field value, 0 unless assigned directly, which leads
        // to the default items.
        Bundle bundle = getArguments();
        if (bundle != null) {
            mode = bundle.getInt("mode");
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        setupItems(builder);
        return builder.create();

    }

    /**
     * Mode 3 and the default branch call the same method, so both show the gallery and file
     * choices.
     */
    public final void setupItems(AlertDialog.Builder builder) {
        switch (mode) {
            case 1: {
                showFullItems(builder);
                break;
            }
            case 2: {
                showCameraItems(builder);
                break;
            }
            case 3: {
                showDefaultItems(builder);
                break;
            }
            default: {
                showDefaultItems(builder);
                break;
            }
        }
    }

    /**
     * The which index follows the array order: 0 asks the host for the avatar permission, and 1
     * asks it to refresh the avatar view.
     */
    public final void showDefaultItems(AlertDialog.Builder builder) {
        builder.setItems(new String[]{getString(R.string.choose_from_gallery), getString(R.string.choose_from_file)},
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        switch (which) {
                            case 0:
                                ((UserDetailActivity) fetchActivity()).requestAvatarPermission();
                                break;
                            case 1:
                                ((UserDetailActivity) fetchActivity()).refreshAvatarView();

                                break;
                        }
                    }
                });
    }

    /**
     * Adds a reset entry at index 0, which shifts the gallery and file actions to indices 1 and 2.
     */
    public final void showFullItems(AlertDialog.Builder builder) {
        builder.setItems(new String[]{getString(R.string.reset_avatar), getString(R.string.choose_from_gallery), getString(R.string.choose_from_file)},
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        switch (which) {
                            case 0:
                                ((UserDetailActivity) fetchActivity()).resetAvatars();
                                break;
                            case 1:
                                ((UserDetailActivity) fetchActivity()).requestAvatarPermission();
                                break;
                            case 2:
                                ((UserDetailActivity) fetchActivity()).refreshAvatarView();
                                break;
                        }
                    }
                });
    }

    /**
     * Index 0 goes to the same permission request as the gallery entry. Index 1 requests CAMERA
     * and opens the picker only when the permission is granted.
     */
    public final void showCameraItems(AlertDialog.Builder builder) {
        builder.setItems(new String[]{getString(R.string.choose_from_camera_file), getString(R.string.choose_from_camera)},
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        if (which == 0) {
                            ((UserDetailActivity) fetchActivity()).requestAvatarPermission();
                        } else if (which == 1) {
                            // RxPermissions takes a FragmentActivity, so the host is also cast to
                            // that type.
                            RxPermissions permissionRequester = new RxPermissions(((FragmentActivity) fetchActivity()));
                            // requestEach emits one Permission per requested name, here a single
                            // one, then completes.
                            permissionRequester.requestEach(Manifest.permission.CAMERA)
                                    .subscribe(new Observer<Permission>() {

                                        @Override
                                        public void onSubscribe(Disposable d) {

                                        }

                                        @Override
                                        public void onNext(Permission permissionResult) {
                                            // There are three outcomes. Granted opens the avatar
                                            // picker. A denial with the rationale flag set only
                                            // shows a toast. A denial with the flag clear shows a
                                            // toast and opens the permission settings through
                                            // CameraIntents.
                                            if (permissionResult.granted) {
                                                Logger.e("拍照弹窗", "CAMERA权限获取成功");
                                                ((UserDetailActivity) fetchActivity()).openAvatarPicker();
                                            } else if (permissionResult.shouldShowRequestPermissionRationale) {
                                                ToastUtil.showToast("获取相机权限被拒绝");
                                                Logger.e("拍照弹窗", "CAMERA权限获取被拒绝");
                                            } else {
                                                ToastUtil.showToast("获取相机权限被拒绝");
                                                CameraIntents.openPermissionSettings(fetchActivity());
                                                Logger.e("拍照弹窗", "CAMERA权限获取被拒绝");

                                            }
                                        }

                                        // A failed request only shows a toast and logs, and no
                                        // picker opens.
                                        @Override
                                        public void onError(Throwable e) {
                                            ToastUtil.showToast("获取相机权限出错");
                                            Logger.e("拍照弹窗", "CAMERA权限获取出错");
                                        }

                                        @Override
                                        public void onComplete() {
                                            Logger.e("拍照弹窗", "CAMERA获取结束");

                                        }
                                    });

                        }
                    }
                });
    }

    /**
     * Keeps the host so the item handlers can reach it after the dialog is built.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = activity;
    }

    /**
     * The mode travels in the arguments Bundle, which the framework restores when it recreates the
     * fragment.
     */
    public static UserActionDialog newInstance(int mode) {
        UserActionDialog customSettingDialog = new UserActionDialog();
        Bundle args = new Bundle();
        args.putInt("mode", mode);
        customSettingDialog.setArguments(args);
        return customSettingDialog;
    }

}
