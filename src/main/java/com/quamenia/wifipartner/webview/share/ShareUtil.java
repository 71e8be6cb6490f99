/*
 * Builds the QQ and WeChat share flow: bottom popup dialogs where the user picks a target,
 * per-target methods that clean the link and choose web-page or image sharing, and a shared
 * listener that reports the outcome with toasts. Dialog buttons call shareToWechat,
 * shareToWechatCircle, shareLinkToQq or shareToQqByType, which set ShareNewsLogSource.sharedTitle
 * and then pass the request to ShareUtil2. The static shareListener clears that title and
 * ShareNewsLogSource.extraParams after each success, failure or cancel. Each dialog dims the
 * activity window to half alpha when shown and restores full alpha from its dismiss listener.
 */
package com.quamenia.wifipartner.webview.share;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.umeng.socialize.bean.UmengErrorCode;
import com.quamenia.wifipartner.App;
import com.quamenia.wifipartner.R;
import com.dradera.umshare.ZlShareMedia;

import app.share.ShareImage;
import app.share.ShareListener;
import app.share.ShareUtil2;
import app.util2.Logger;
import app.umeng.UmengHelper;
import app.share3.ShareCallback;
import app.logs.share.ShareNewsLogSource;
import app.toast.ScreenUtil;
import app.toast.ToastUtil;
import app.util3.AppUtil;

public class ShareUtil {
    public static void trackShare(String target, String channel) {
    }

    /**
     * Only "link" and "link_img" take the web-page path. Every other value goes to the image path,
     * including "img", an unknown string or null, because the checks use constant.equals. The
     * image path is the one that needs storage permission.
     */
    public static void shareToQqByType(final Activity activity, final String title, final String link,
                                       final String summary, final String shareType, final Bitmap bitmap,
                                       final ShareListener listener) {
        if ("link".equals(shareType) || "link_img".equals(shareType)) {
            shareLinkToQq(activity, title, link, summary, bitmap, listener);
        } else {
            shareImageToQq(activity, bitmap, listener);
        }
    }

    /**
     * The link goes through sanitizeUrl before sharing, so QQ only receives an http(s) link or the
     * fixed fallback address. The title and summary are passed through unchanged.
     */
    public static void shareLinkToQq(Activity activity, String title, String link, String summary, Bitmap bitmap,
                                     ShareListener listener) {
        String sharedUrl = sanitizeUrl(link);
        // A thumbnail is attached only when a bitmap exists and the device runs API 29 (Q) or
        // lower. For example, on API 30 the bitmap is dropped, image is null, and the page is
        // shared without a picture.
        ShareImage image = (bitmap != null && Build.VERSION.SDK_INT <= Build.VERSION_CODES.Q) ? new ShareImage(activity, bitmap) : null;

        // The channel tag is set before handing off to ShareUtil2, so it is already in place when
        // the listener later reads and clears the shared log state.
        ShareNewsLogSource.sharedTitle = "qq";

        ShareUtil2.shareWebPage(ZlShareMedia.QQ, activity, sharedUrl, image, title, summary, listener);
    }

    /**
     * Sharing a raw image to QQ first checks WRITE_EXTERNAL_STORAGE. Without that permission,
     * nothing is sent and the listener gets a CustomShareException at once. onFailed then shows
     * that exception's message text verbatim instead of the generic failure text.
     */
    public static void shareImageToQq(Activity activity, Bitmap bitmap, ShareListener listener) {
        if (ContextCompat.checkSelfPermission(activity,
                Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            listener.onError(ZlShareMedia.QQ.umShareMedia,
                    new CustomShareException("未授予外部存储读写权限"));
        } else {
            ShareNewsLogSource.sharedTitle = "qq";

            ShareUtil2.shareImage(ZlShareMedia.QQ, activity, bitmap, listener);
        }
    }

    /**
     * The channel tag is set before the type check, so it is assigned even when shareType matches
     * neither branch. In that case nothing is sent to ShareUtil2.
     */
    public static void shareToWechatCircle(Activity activity, String title, String link, String summary,
                                           Bitmap bitmap, String shareType, ShareListener listener) {
        ShareNewsLogSource.sharedTitle = "pengyouquan";

        if ("link".equals(shareType) || "link_img".equals(shareType)) {
            String sharedUrl = sanitizeUrl(link);
            // Unlike the QQ path, a ShareImage is built here without checking whether bitmap is
            // null or checking the SDK level.
            ShareImage image = new ShareImage(activity, bitmap);

            ShareUtil2.shareWebPage(ZlShareMedia.WEIXIN_CIRCLE, activity, sharedUrl, image, title, summary, listener);

        } else if ("img".equals(shareType)) {
            ShareUtil2.shareImage(ZlShareMedia.WEIXIN_CIRCLE, activity, bitmap, listener);
        }
    }

    /**
     * Mirrors shareToWechatCircle but targets a WeChat chat: "link" and "link_img" share a
     * sanitized web page, and "img" shares the bitmap alone.
     */
    public static void shareToWechat(Activity activity, String title, String link, String summary,
                                     Bitmap bitmap, String shareType, ShareListener listener) {
        ShareNewsLogSource.sharedTitle = "weixin";

        if ("link".equals(shareType) || "link_img".equals(shareType)) {
            String sharedUrl = sanitizeUrl(link);
            ShareImage image = new ShareImage(activity, bitmap);

            ShareUtil2.shareWebPage(ZlShareMedia.WEIXIN, activity, sharedUrl, image, title, summary, listener);

        } else if ("img".equals(shareType)) {
            ShareUtil2.shareImage(ZlShareMedia.WEIXIN, activity, bitmap, listener);
        }
    }

    /**
     * Default outcome handler that turns the share result into a toast. Every outcome branch ends
     * by clearing ShareNewsLogSource.extraParams and resetting sharedTitle to "", so the next
     * share starts from empty log state.
     */
    public static ShareListener shareListener = new ShareListener() {

        @Override
        public void onStarted(ZlShareMedia shareMedia) {
        }

        @Override
        public void onSucceeded(ZlShareMedia shareMedia) {
            Logger.info("ShareUtil", "onResult: " + shareMedia);

            // WeChat and WeChat Moments use a string resource through showToastIfAllowed, while QQ
            // uses an inline text through showToast. Any other media shows no toast but still
            // resets the log state.
            if (shareMedia == ZlShareMedia.WEIXIN || shareMedia == ZlShareMedia.WEIXIN_CIRCLE) {
                ToastUtil.showToastIfAllowed(App.getInstance().getString(R.string.share_weixin_success), true);
            } else if (shareMedia == ZlShareMedia.QQ) {
                ToastUtil.showToast("QQ分享成功~");
            }

            ShareNewsLogSource.extraParams.clear();
            ShareNewsLogSource.sharedTitle = "";
        }

        @Override
        public void onFailed(ZlShareMedia shareMedia, Throwable throwable) {
            Logger.error("ShareUtil", "onError: " + shareMedia + ", error: " + throwable);

            // Any media other than QQ is labelled as WeChat. This label builds the default failure
            // text, which the checks below may replace.
            String sharedMediaName = shareMedia == ZlShareMedia.QQ ? "QQ" : "微信";
            String errorMsg = sharedMediaName + "分享失败";

            // CustomShareException, such as the missing-permission error, wins and its own message
            // is shown. Otherwise, a message equal to the "not installed" error code's message
            // becomes a "not installed" text for that channel.
            if (throwable instanceof CustomShareException) {
                errorMsg = throwable.getMessage();
            } else if (UmengErrorCode.NotInstall.getMessage().equals(throwable.getMessage())) {
                errorMsg = "未安装" + sharedMediaName;
            }

            ToastUtil.showToastIfAllowed(errorMsg, true);

            ShareNewsLogSource.extraParams.clear();
            ShareNewsLogSource.sharedTitle = "";
        }

        @Override
        public void onCancelled(ZlShareMedia shareMedia) {
            // The cancel toast is chosen the same way: QQ gets the QQ text, and all other media
            // get the WeChat text.
            ToastUtil.showToast(shareMedia == ZlShareMedia.QQ ? "QQ分享已取消" : "微信分享已取消");

            ShareNewsLogSource.extraParams.clear();
            ShareNewsLogSource.sharedTitle = "";
        }
    };

    /**
     * Shows a 215dp bottom sheet with cancel, WeChat chat, WeChat Moments and QQ buttons. Every
     * share button uses the "link_img" type, so each target gets a sanitized web page with the
     * bitmap as thumbnail. Every button dismisses the popup, which triggers the alpha restore.
     */
    public static void showShareDialog(final Activity activity, View parentView, String title,
                                       String url, final String content, Bitmap bitmap, ShareListener listener) {
        View popupView = LayoutInflater.from(activity).inflate(R.layout.wifi_share_popwindow, null);
        // The third argument makes the popup focusable, so it takes key input such as back while
        // shown.
        PopupWindow popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT,
                AppUtil.dpToPx(App.getInstance(), 215.0f), true);
        TextView cancelShareTxtview = (TextView) popupView.findViewById(R.id.tv_share_cancel);
        TextView shareToWxtxtview = (TextView) popupView.findViewById(R.id.tv_share_wx_faoyou);
        TextView shareToQqTxtview = (TextView) popupView.findViewById(R.id.tv_share_qq_faoyou);
        TextView shareToWxcricleTxtview = (TextView) popupView.findViewById(R.id.tv_share_wx_cricle);

        cancelShareTxtview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        shareToWxtxtview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The share is reported to trackShare before sharing, and the popup is dismissed
                // only after the share request has been handed off.
                reportShare(title, "微信");
                shareToWechat(activity, title, url, content, bitmap, "link_img", listener);
                popupWindow.dismiss();
            }
        });
        shareToWxcricleTxtview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reportShare(title, "朋友圈");
                shareToWechatCircle(activity, title, url, content, bitmap, "link_img", listener);
                popupWindow.dismiss();
            }
        });

        shareToQqTxtview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reportShare(title, "QQ");
                shareLinkToQq(activity, title, url, content, bitmap, listener);
                popupWindow.dismiss();
            }
        });

        popupWindow.setTouchable(true);
        // Returning false means the interceptor consumes nothing, so touches go on to the popup's
        // normal handling.
        popupWindow.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });
        // The two-argument getDrawable overload with a theme exists from API 21. Older devices use
        // the deprecated single-argument form. Both load the same white background.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            popupWindow.setBackgroundDrawable(App.getInstance().getResources().getDrawable(R.drawable.white_main_bg, null));
        } else {
            popupWindow.setBackgroundDrawable(App.getInstance().getResources().getDrawable(R.drawable.white_main_bg));
        }
        popupWindow.setAnimationStyle(R.style.bottomDialogStyle);
        popupWindow.showAtLocation(parentView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        // Dimming runs after showAtLocation, and the dismiss listener set below sets alpha back to
        // 1. Any path that dismisses the popup therefore undims the activity.
        setWindowAlpha(activity, 0.5f);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setWindowAlphaSafe(activity, 1f);
            }
        });
    }

    /**
     * Shows a 340dp "more" sheet combining share buttons with page actions. Copy, refresh and
     * report do no work here. They call the ShareCallback's success, cancel and fail methods
     * respectively, so the caller decides what each action means. Each button also sends one
     * analytics event with its label.
     */
    public static void showMoreShareDialog(final Activity activity, View parentView, String title,
                                           String url, final String content, Bitmap bitmap,
                                           ShareListener listener, ShareCallback callback) {
        View popupView = LayoutInflater.from(activity).inflate(R.layout.wifi_more_share_popwindow, null);
        final PopupWindow popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT,
                AppUtil.dpToPx(App.getInstance(), 340.0f), true);
        TextView cancelShareTxtview = (TextView) popupView.findViewById(R.id.tv_share_cancel);
        TextView shareTitleTxtview = (TextView) popupView.findViewById(R.id.tv_share_url);
        TextView shareToWxtxtview = (TextView) popupView.findViewById(R.id.tv_share_wx_faoyou);
        TextView shareToQqTxtview = (TextView) popupView.findViewById(R.id.tv_share_qq_faoyou);
        TextView shareToWxcricleTxtview = (TextView) popupView.findViewById(R.id.tv_share_wx_cricle);
        TextView copyWXTxtview = (TextView) popupView.findViewById(R.id.tv_wx_copy);
        TextView refreshTxtview = (TextView) popupView.findViewById(R.id.tv_fresh_web);
        TextView reportTxtview = (TextView) popupView.findViewById(R.id.tv_report_web);

        // The header shows the link's host through a format string. When extractHost yields "",
        // for example for a null or malformed url, the layout's default text stays.
        if (!TextUtils.isEmpty(extractHost(url))) {
            String titleText = activity.getString(R.string.more_share_title, extractHost(url));
            shareTitleTxtview.setText(titleText);
        }

        cancelShareTxtview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        shareToWxtxtview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getShareUrl sanitizes here, and shareToWechat sanitizes again. Sanitizing twice
                // is harmless because the fallback address passes sanitizeUrl unchanged.
                shareToWechat(activity, title, getShareUrl(url), content, bitmap, "link_img", listener);
                popupWindow.dismiss();

                UmengHelper.sendEventUsingAppContext("BrowserMorePageFeaturesClick518", "微信好友");
            }
        });
        shareToWxcricleTxtview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareToWechatCircle(activity, title, getShareUrl(url), content, bitmap, "link_img", listener);
                popupWindow.dismiss();

                UmengHelper.sendEventUsingAppContext("BrowserMorePageFeaturesClick518", "朋友圈");
            }
        });

        shareToQqTxtview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareLinkToQq(activity, title, getShareUrl(url), content, bitmap, listener);
                popupWindow.dismiss();

                UmengHelper.sendEventUsingAppContext("BrowserMorePageFeaturesClick518", "QQ好友");
            }
        });

        copyWXTxtview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The copy-link button deliberately reports onShareSuccess. The caller treats that
                // callback as the copy action.
                callback.onShareSuccess();
                popupWindow.dismiss();

                UmengHelper.sendEventUsingAppContext("BrowserMorePageFeaturesClick518", "复制链接");
            }
        });

        refreshTxtview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callback.onShareCancel();
                popupWindow.dismiss();

                UmengHelper.sendEventUsingAppContext("BrowserMorePageFeaturesClick518", "刷新");
            }
        });

        reportTxtview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callback.onShareFail();
                popupWindow.dismiss();

                UmengHelper.sendEventUsingAppContext("BrowserMorePageFeaturesClick518", "投诉举报");
            }
        });

        popupWindow.setTouchable(true);
        popupWindow.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            popupWindow.setBackgroundDrawable(App.getInstance().getResources().getDrawable(R.drawable.white_main_bg, null));
        } else {
            popupWindow.setBackgroundDrawable(App.getInstance().getResources().getDrawable(R.drawable.white_main_bg));
        }
        popupWindow.setAnimationStyle(R.style.bottomDialogStyle);
        popupWindow.showAtLocation(parentView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        setWindowAlpha(activity, 0.5f);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setWindowAlphaSafe(activity, 1f);
            }
        });
    }


    /**
     * Like showShareDialog, but only the channels listed in channel are shown, and the caller's
     * shareType is used instead of always "link_img". A null or empty channel array leaves all
     * three share buttons hidden, so only cancel is usable.
     */
    public static void showShareDialogWithChannels(final Activity activity, View parentView,
                                                   String title, String url, final String content,
                                                   Bitmap bitmap, String shareType, String[] channel,
                                                   ShareListener shareListener, ShareCallback shareCallback) {

        View popupView = LayoutInflater.from(activity).inflate(R.layout.wifi_share_popwindow, null);
        PopupWindow popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT,
                ScreenUtil.dpToPx(App.getInstance(), 220), true);
        TextView cancelShareTxtview = (TextView) popupView.findViewById(R.id.tv_share_cancel);
        TextView shareTitleTxtview = (TextView) popupView.findViewById(R.id.tv_share_url);
        TextView shareToWxtxtview = (TextView) popupView.findViewById(R.id.tv_share_wx_faoyou);
        TextView shareToQqTxtview = (TextView) popupView.findViewById(R.id.tv_share_qq_faoyou);
        final TextView shareToWxcricleTxtview = (TextView) popupView.findViewById(R.id.tv_share_wx_cricle);

        // All share buttons start hidden, so only the listed channels become visible. Duplicate
        // entries are harmless, and values that match no channel are ignored.
        shareToWxcricleTxtview.setVisibility(View.GONE);
        shareToWxtxtview.setVisibility(View.GONE);
        shareToQqTxtview.setVisibility(View.GONE);

        // Channel entries arrive wrapped in one character on each side (e.g. quotes)
        if (channel != null && channel.length > 0) {
            for (int i = 0; i < channel.length; i++) {
                // Any entry shorter than two characters makes substring throw, and a null entry
                // throws a NullPointerException. For example, "" gives substring(1, -1). The
                // dialog is then never shown.
                String value = channel[i].substring(1, channel[i].length() - 1);
                if ("QQ".equals(value)) {
                    shareToQqTxtview.setVisibility(View.VISIBLE);
                } else if ("WechatSession".equals(value)) {
                    shareToWxtxtview.setVisibility(View.VISIBLE);

                } else if ("WechatTimeLine".equals(value)) {
                    shareToWxcricleTxtview.setVisibility(View.VISIBLE);
                }
            }
        }

        if (!TextUtils.isEmpty(extractHost(url))) {
            String titleText = activity.getString(R.string.more_share_title, extractHost(url));
            shareTitleTxtview.setText(titleText);
        }

        cancelShareTxtview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                UmengHelper.sendEventUsingAppContext("BrowserMorePageFeaturesClick518", "取消");
            }
        });
        shareToWxtxtview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // shareType is passed through as given, so "img" shares the bitmap alone, and a
                // type that matches no branch sends nothing.
                shareToWechat(activity, title, url, content, bitmap, shareType, shareListener);
                popupWindow.dismiss();

                UmengHelper.sendEventUsingAppContext("BrowserMorePageFeaturesClick518", "微信");
            }
        });
        shareToWxcricleTxtview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareToWechatCircle(activity, title, url, content, bitmap, shareType, shareListener);
                popupWindow.dismiss();

                UmengHelper.sendEventUsingAppContext("BrowserMorePageFeaturesClick518", "朋友圈");
            }
        });

        shareToQqTxtview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // QQ goes through shareToQqByType, so any type other than "link" or "link_img"
                // takes the image path with its storage-permission check.
                shareToQqByType(activity, title, url, content, shareType, bitmap, shareListener);
                popupWindow.dismiss();

                UmengHelper.sendEventUsingAppContext("BrowserMorePageFeaturesClick518", "QQ");
            }
        });


        popupWindow.setTouchable(true);
        popupWindow.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            popupWindow.setBackgroundDrawable(App.getInstance().getResources().getDrawable(R.drawable.white_main_bg, null));
        } else {
            popupWindow.setBackgroundDrawable(App.getInstance().getResources().getDrawable(R.drawable.white_main_bg));
        }
        popupWindow.setAnimationStyle(R.style.bottomDialogStyle);
        popupWindow.showAtLocation(parentView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        setWindowAlpha(activity, 0.5f);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setWindowAlphaSafe(activity, 1f);
            }
        });
    }

    /**
     * Passes straight through to setWindowAlpha, so the same Activity requirement applies. Each
     * dialog's dismiss listener uses it to restore alpha 1.
     */
    public static void setWindowAlphaSafe(Context context, float alpha) {
        setWindowAlpha(context, alpha);
    }

    /**
     * context must be an Activity, otherwise the cast throws ClassCastException. The attributes
     * are read, changed and written back because changing alpha has no visible effect until
     * setAttributes is called.
     */
    public static void setWindowAlpha(Context context, float alpha) {
        Activity mActivity = (Activity) context;
        WindowManager.LayoutParams params = mActivity.getWindow().getAttributes();
        params.alpha = alpha;
        mActivity.getWindow().setAttributes(params);
    }

    public static void reportShare(String title, String channel) {
        trackShare(title, channel);
    }

    /**
     * Gives the "more" dialog's share buttons the same cleaning as sanitizeUrl.
     */
    public static String getShareUrl(String url) {
        return sanitizeUrl(url);
    }

    /**
     * Returns the input link unchanged unless it must be replaced by one fixed fallback address.
     */
    public static String sanitizeUrl(String url) {
        if (TextUtils.isEmpty(url) || !url.startsWith("http")) {
            return "http://www.home-portal.example";
        }
        // A listed domain anywhere in the string, including the query part, also switches to the
        // fallback. The match is a plain substring test.
        if (url.contains("duiba.com.cn") || url.contains("company-site.example") || url.contains("sister-site.example")) {
            return "http://www.home-portal.example";
        }
        return url;
    }

    public static String extractHost(String url) {
        try {
            // Without "://", indexOf returns -1, so start becomes 2 and the host is read from the
            // third character. For example, "example.org/x" gives "ample.org".
            int start = url.indexOf("://") + 3;
            int end = url.indexOf("/", start);
            if (-1 == end) {
                // This "?" search starts at index 0, not at start. A "?" found before start makes
                // end smaller than start, and substring then throws.
                end = url.indexOf("?");
            }
            if (-1 == end) {
                return url.substring(start, url.length());
            } else {
                return url.substring(start, end);
            }
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Unchecked exception whose message onFailed shows to the user verbatim instead of the generic
     * failure text.
     */
    public static class CustomShareException extends RuntimeException {
        public CustomShareException(String message) {
            super(message);
        }
    }
}
