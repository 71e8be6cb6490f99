/*
 * Shared base for the app's custom-layout notifications. Subclasses load an image with loadBitmap
 * and build RemoteViews. They can attach click targets with setClickUrl, then hand the views to
 * postNotification, which calls showNotification with no service. showNotification builds the
 * notification on the default channel and creates that channel on Android O and later. It then
 * either posts the notification through NotificationManager or, when a Service is given, makes
 * that service a foreground service with it.
 */
package app.notification;

import com.quamenia.wifipartner.R;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;
import android.widget.RemoteViews;

import com.quamenia.wifipartner.App;
import com.quamenia.wifipartner.activity.TranslucentForLoginActivity;

import app.image.load.ImageLoader;
import app.image.load.DrawableCallback;
import app.image.load.ImageOptions;
import app.network4.RequestInterceptor;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

public abstract class NotificationBase {

    public static void setClickUrl(RemoteViews remoteViews, int viewId, String url, String umeng, String label) {
        // An empty url leaves the view without a click action. Otherwise a tap opens
        // TranslucentForLoginActivity with the url, and the umeng and label values, attached to
        // the intent.
        if (!TextUtils.isEmpty(url)) {
            Intent intent = TranslucentForLoginActivity.newDataIntent(url);
            TranslucentForLoginActivity.putUmengEvent(intent, umeng, label);
            remoteViews.setOnClickPendingIntent(viewId, PendingIntent.getActivity(App.getInstance(), 0, intent, 134217728));
        }
    }

    /**
     * @param url          图片地址
     * @return 返回可观察的对象
     */
    public Observable<Bitmap> loadBitmap(final String url) {
        // Nothing runs until subscription, and each subscriber starts its own image load. The
        // emitter then receives either one bitmap or one error.
        return Observable.create(new ObservableOnSubscribe<Bitmap>() {
            public void subscribe(final ObservableEmitter<Bitmap> emitter) throws Exception {
                DrawableCallback callback = new DrawableCallback() {
                    public void onLoaded(Object ob) {
                        // A load that completes without a convertible bitmap becomes an error
                        // naming the url, so subscribers only ever see non-null bitmaps.
                        Bitmap bitmap = ImageLoader.toBitmap(ob);
                        if (bitmap != null) {
                            emitter.onNext(bitmap);
                        } else {
                            emitter.onError(new RuntimeException("image load error: " + url));
                        }
                    }

                    public void onException(Exception ex) {
                        emitter.onError(ex);
                    }
                };
                ImageOptions options = new ImageOptions();
                options.setAsBitmap(true);
                options.setContext(App.getInstance());
                // The url goes through RequestInterceptor.rewriteUrl before loading, and the
                // options request a bitmap result using the application context.
                ImageLoader.load(RequestInterceptor.rewriteUrl(url), options, callback);
            }
        });
    }

    /**
     * 发送通知
     *
     * @param service      开启前台服务
     * @param remoteViews  通知样式
     * @param content      点击通知时的意图
     * @param id           通知ID
     * @param disableClick true常驻不可清除，false点击后消失
     */
    public void showNotification(Service service, RemoteViews remoteViews, PendingIntent content, int id, boolean disableClick) {
        try {
            String CHANNEL_ID = "CHANNEL_ID_DEFAULT";
            NotificationManager mNotificationManager = (NotificationManager) App.getInstance().getSystemService(Context.NOTIFICATION_SERVICE);
            NotificationCompat.Builder builder = new NotificationCompat.Builder(App.getInstance(), CHANNEL_ID);

            builder.setSmallIcon(R.drawable.push_small);

            builder.setContent(remoteViews);

            //点击通知不需要消失
            builder.setAutoCancel(!disableClick);

            //禁止取消
            builder.setOngoing(disableClick);

            // Wraps the custom RemoteViews in the system's standard notification header and frame
            // instead of replacing the whole notification layout.
            NotificationCompat.Style style=new NotificationCompat.DecoratedCustomViewStyle();
            builder.setStyle(style);

            if (content != null) {
                builder.setContentIntent(content);
            }

            Notification notification =builder.build();
            notification.flags =32;

            // On Android O and later the channel must exist before notifying, so it is created on
            // every call with low importance. Its name is shown to users in system settings.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                int importance = NotificationManager.IMPORTANCE_LOW;
                NotificationChannel channel = new NotificationChannel(CHANNEL_ID, "默认", importance);
                if (mNotificationManager != null) {
                    mNotificationManager.createNotificationChannel(channel);
                }
            }


            // This is the notification actually delivered. With disableClick, the ongoing setting
            // and the no-clear flag stop the user from swiping it away.
            Notification n = builder.build();

            if (disableClick) {
                n.flags = n.flags | Notification.FLAG_NO_CLEAR;
            }

            // With a service, the notification becomes that service's foreground notification
            // under the same id; without one it is simply posted.
            if (service != null) {
                service.startForeground(id, n);
            } else {
                mNotificationManager.notify(id, n);
            }
        } catch (Throwable throwable) {
            // Any exception while building, creating the channel or posting is printed and
            // swallowed, so callers cannot tell whether the notification appeared.
            throwable.printStackTrace();
        }
    }

    public void postNotification(RemoteViews mContentView, PendingIntent content, int id, boolean disableClick) {
        // Shortcut for posting without a foreground service.
        showNotification(null, mContentView, content, id, disableClick);
    }


}
