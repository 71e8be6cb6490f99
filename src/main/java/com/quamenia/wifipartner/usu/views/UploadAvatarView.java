/*
 * Shows the user's avatar images as a four-column grid with an add slot, and uploads a new image.
 * Items of type 2 and 3 are images and type 1 is the trailing add slot; clicks route to the choose
 * or upload listener by type, and the clicked index is kept in selectedIndex for removeSelected.
 * setData, removeSelected and getAvatarsSize keep at most one add slot at the end and only while
 * there are fewer than maxAvatars items. Uploads run on an IO thread, show a lazily built progress
 * dialog, and on success broadcast an UpdateUserAvatarEvent.
 */
package com.quamenia.wifipartner.usu.views;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.afollestad.materialdialogs.MaterialDialog;
import com.quamenia.wifipartner.R;
import com.quamenia.wifipartner.activity.MainActivity;
import com.quamenia.wifipartner.model.ApiModel;
import com.quamenia.wifipartner.service.exception.ApiException;
import com.quamenia.wifipartner.service.exception.TokenExpireException;
import com.quamenia.wifipartner.usu.activity.ViewAvatarActivity;

import app.util2.Logger;
import app.base.widget.MultiTypeSupport;
import app.model.UpdateUserAvatarEvent;
import app.msgcenter.listener.ItemClickListener;
import app.msgcenter.listener.OnIndexListener;
import app.msgcenter.listener.OnPositionListener;
import app.msgcenter.item.LinkTarget;
import app.api.ImageApi;
import app.net.api2.UserApi;
import app.util3.AppDataCache;
import app.util3.AppUtil;
import app.util3.HandlerUtil;
import app.util3.LoginHelper;
import app.ui.touch.ItemMarker;
import app.ui.touch.ItemTouchCallback;
import app.wifi.adapter2.ConnSuccMediaAdapter;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.io.File;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;

/**
 * 更改头像
 */
public class UploadAvatarView extends RelativeLayout {

    public Context context;
    public ConnSuccMediaAdapter adapter;

    /**
     * Cap on grid items, add slot included; with four columns this is at most two rows.
     */
    public int maxAvatars = 8;
    public String avatarPath = "";
    /**
     * Compared by hasAvatarChanged against the first item's text.
     */
    public String originalAvatar = "";
    /**
     * Set on each click and read by removeSelected, so a click must come before a removal.
     */
    public int selectedIndex = -1;

    public MultiTypeSupport<LinkTarget> itemTypes;
    public OnPositionListener chooseClickListener;
    public OnIndexListener uploadClickListener;
    public ItemTouchHelper itemTouchHelper;
    public MaterialDialog progressDialog;
    public ItemMarker avatarCallback;

    public UploadAvatarView(final Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public UploadAvatarView(final Context context, AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView();
    }

    /**
     * Order matters: avatarCallback and itemTypes must exist before initRecycler builds the
     * adapter, and bindItemClick needs that adapter.
     */
    public final void initView() {
        LayoutInflater.from(context).inflate(R.layout.layout_avatar_upload, this);
        avatarCallback = new ItemMarker() {

        };
        initItemTypes();
        initRecycler();
        bindItemClick();
    }

    public void bindItemClick() {
        adapter.setClickListener(new ItemClickListener<LinkTarget>() {
            @Override
            public void onItemClick(View view, LinkTarget avatar) {
                // The position is looked up from the item, so the index reflects any reordering
                // done by drag.
                int index = adapter.getItems().indexOf(avatar);
                selectedIndex = index;
                int type = adapter.getItemAt(selectedIndex).type;
                // 1: trailing add slot, 2 and 3: existing images
                switch (type) {
                    case 1:
                        dispatchUploadClick(index);
                        break;
                    case 2:
                    case 3:
                        dispatchChooseClick(index);
                        break;
                }
            }
        });
    }

    /**
     * 初始头像列表视图
     */
    public final void initRecycler() {
        adapter = new ConnSuccMediaAdapter(context, itemTypes, avatarCallback);
        RecyclerView lv = (RecyclerView) findViewById(R.id.lv);
        lv.setHasFixedSize(true);
        lv.setAdapter(adapter);
        GridLayoutManager layoutManager = new GridLayoutManager(context, 4);
        lv.setLayoutManager(layoutManager);

        // ItemTouchCallback is attached so grid items can be moved by touch.
        ItemTouchCallback callback = new ItemTouchCallback(adapter);
        itemTouchHelper = new ItemTouchHelper(callback);
        itemTouchHelper.attachToRecyclerView(lv);
    }

    public final void initItemTypes() {
        itemTypes = new MultiTypeSupport<LinkTarget>() {
            @Override
            public int getLayoutId(int position) {
                // Every type uses the same item layout; the type only steers click handling.
                return  R.layout.layout_conn_succ2;
            }

            @Override
            public int getItemType(int position, LinkTarget information) {
                return information.type;
            }
        };
    }

    public void setOnAvatarChooseClickLisenter(OnPositionListener l) {
        this.chooseClickListener = l;
    }

    public final void dispatchChooseClick(int index) {
        if (chooseClickListener != null) {
            chooseClickListener.onPositionSelected(index);
        }
    }

    public void setOnUploadClickListener(OnIndexListener l) {
        this.uploadClickListener = l;
    }

    public final void dispatchUploadClick(int index) {
        if (uploadClickListener != null) {
            uploadClickListener.onIndexChanged(index);
        }
    }

    /**
     * 初始化时设置数据
     */
    private void setData(List<String> strings) {
        List<LinkTarget> images = new ArrayList<>();
        for (String s : strings) {
            images.add(new LinkTarget(2, s));
        }
        adapter.clearItems();
        adapter.addItems(images);
        if (adapter.getItemCount() < maxAvatars) {
            adapter.addItem(new LinkTarget(1));
        }
    }

    public MaterialDialog getProgressDlg() {
        if (progressDialog == null) {
            progressDialog = new MaterialDialog.Builder(context)
                    .title("")
                    .content("")
                    .progress(true, 0)
                    .build();
        }
        return progressDialog;
    }

    /**
     * A null content falls back to the protocol_request string; the same dialog instance is reused
     * across calls.
     */
    public void showProgress(String title, String content) {
        if (content == null) {
            getProgressDlg().setContent(R.string.protocol_request);
        } else {
            getProgressDlg().setContent(content);
        }
        getProgressDlg().setTitle(title);
        getProgressDlg().show();
    }

    public void dismissProgress() {
        getProgressDlg().dismiss();
    }

    /**
     * Token expiry logs the user out; an ApiException shows its own message; unknown hosts and any
     * other error show the generic connection text.
     */
    public void handleUploadError(Throwable e) {
        if (e instanceof UnknownHostException) {
            AppUtil.showToast(context.getString(R.string.err_cannot_connect));
        } else if (e instanceof TokenExpireException) {
            logoutAndRestart();
        } else if (e instanceof ApiException) {
            ApiException aex = ((ApiException) e);
            AppUtil.showToast(aex.msg);
        } else {
            AppUtil.showToast(context.getString(R.string.err_cannot_connect));
        }
    }

    public void logoutAndRestart() {
        AppUtil.showToast(context.getString(R.string.err_auth_failed));
        AppUtil.logout();
        Intent it = new Intent(context, MainActivity.class);
        // CLEAR_TOP finishes activities above an existing MainActivity before the login screen is
        // opened over it.
        it.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(it);
        LoginHelper.startLogin(context);
    }

    /*
     * 返回以逗号拼接的图片串
     */
    public String getAlbumString() {
        // Only type 2 items are joined, so type 3 images and the add slot are left out; e.g. items
        // "a", "b" and a slot give "a,b", and no images give an empty string.
        StringBuffer stringBuffer = new StringBuffer();
        for (LinkTarget img : adapter.getItems()) {
            if (img.type == 2) {
                stringBuffer.append(img.text + ",");
            }
        }
        // Drops the comma added after the last entry.
        if (!TextUtils.isEmpty(stringBuffer)) {
            stringBuffer.deleteCharAt(stringBuffer.length() - 1);
        }
        return stringBuffer.toString();
    }

    /**
     * After removal the add slot is restored if the list is below the cap and does not already end
     * with one; e.g. 8 images minus one leaves 7, and a slot makes it 8.
     */
    public void removeSelected() {
        adapter.removeItemAt(selectedIndex);
        if (adapter.getItemCount() < maxAvatars) {
            if (adapter.getItemAt(adapter.getItemCount() - 1).type != 1) {
                adapter.addItem(new LinkTarget(1));
            }
        }
    }

    /**
     * Counts items minus a trailing add slot, so 3 images plus slot gives 3.
     */
    public int getAvatarsSize() {
        int size = adapter.getItemCount();
        if (size > 0 && adapter.getItemAt(size - 1).type == 1) {
            size--;
        }
        return size;
    }

    /**
     * Requires at least one item in the adapter; only the first item is compared.
     */
    public boolean hasAvatarChanged() {
        return !originalAvatar.equals(adapter.getItems().get(0).text);
    }

    public void previewAvatar() {
        ArrayList<String> urls = new ArrayList<>();
        // Shows a single image for the logged-in user at size argument 200, opened at index 0.
        urls.add(UserApi.getAvatarUrl(LoginHelper.getUid(), 200));
        context.startActivity(ViewAvatarActivity.newIntent(context, urls, 0));
    }

    /**
     * The caller owns the returned Disposable and must dispose it if the view goes away before the
     * upload ends.
     */
    public Disposable uploadAvatar(ImageApi imageApi, File file) {
        return imageApi.uploadImage(file)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        // Runs at subscription, so the dialog appears before the request starts.
                        showProgress("图片上传中", context.getString(R.string.protocol_request));
                    }
                })
                .subscribe(new Consumer<ApiModel<String>>() {
                    @Override
                    public void accept(ApiModel<String> photo) throws Exception {
                        // The returned photo value is not read; the grid is not updated here, only
                        // the change is announced.
                        dismissProgress();
                        notifyAvatarChanged();
                        AppUtil.showToast("资讯修改审核中，审核通过后方可展示给其他用户");
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        Logger.log("UploadAvatarView", "uploadAvatar->onError:" + throwable.getMessage());
                        dismissProgress();
                        handleUploadError(throwable);
                    }
                });
    }

    /**
     * Saves the avatar update time first, then posts the event through the main thread so
     * listeners receive it there.
     */
    public void notifyAvatarChanged() {
        AppDataCache.getInstance().saveAvatarUpdateTime();
        HandlerUtil.postToMain(new Runnable() {
            @Override
            public void run() {
                AppUtil.getEventBus().post(new UpdateUserAvatarEvent());
            }
        });
    }
}
