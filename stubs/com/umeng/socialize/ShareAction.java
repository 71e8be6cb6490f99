// Stand-in for Umeng share's ShareAction (com.umeng.socialize): hands a link or image to the target app.
package com.umeng.socialize;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.MediaStore;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.UmengErrorCode;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import standin.MainThread;

/**
 * Shares through Android's send intent to the target app (WeChat or QQ). onStart comes first;
 * then onError with the NotInstall message when that app is missing, else onResult once the share
 * is handed over.
 */
public class ShareAction {
    private final Activity activity;
    private SHARE_MEDIA platform;
    private UMShareListener listener;
    private UMWeb web;
    private UMImage image;

    public ShareAction(Activity activity) {
        this.activity = activity;
    }

    public ShareAction withMedia(UMWeb web) {
        this.web = web;
        return this;
    }

    public ShareAction withMedia(UMImage image) {
        this.image = image;
        return this;
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    public ShareAction setCallback(UMShareListener listener) {
        this.listener = listener;
        return this;
    }

    public void share() {
        MainThread.post(new Runnable() {
            @Override
            public void run() {
                listener.onStart(platform);
                if (!isInstalled(platform.getAppPackage())) {
                    listener.onError(platform, new Throwable(UmengErrorCode.NotInstall.getMessage()));
                    return;
                }
                Intent send = new Intent(Intent.ACTION_SEND).setPackage(platform.getAppPackage());
                if (web != null) {
                    send.setType("text/plain");
                    send.putExtra(Intent.EXTRA_SUBJECT, web.getTitle());
                    send.putExtra(Intent.EXTRA_TEXT, web.getTitle() + "\n" + web.getUrl());
                } else if (image != null) {
                    String uri = MediaStore.Images.Media.insertImage(activity.getContentResolver(),
                            image.getBitmap(), "share", null);
                    if (uri == null) {
                        listener.onError(platform, new Throwable(UmengErrorCode.ShareFailed.getMessage()));
                        return;
                    }
                    send.setType("image/*");
                    send.putExtra(Intent.EXTRA_STREAM, Uri.parse(uri));
                }
                activity.startActivity(send);
                listener.onResult(platform);
            }
        });
    }

    private boolean isInstalled(String packageName) {
        try {
            activity.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
