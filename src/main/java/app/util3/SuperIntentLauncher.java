package app.util3;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import app.util2.AppContext;

/**
 * Starts activities while the app may be in the background: on Android 10 and later a background
 * start also posts a full-screen notification carrying the same intent, which the opened activity
 * cancels.
 */
public final class SuperIntentLauncher {

    private static final String CHANNEL_ID = "launch";
    private static final int NOTIFICATION_ID = 20400;

    private static boolean background;

    private SuperIntentLauncher() {
    }

    public static void setBackground(boolean inBackground) {
        background = inBackground;
    }

    public static void startActivity(Context context, Intent intent) {
        context.startActivity(intent);
        if (Build.VERSION.SDK_INT >= 29 && background) {
            postFullScreen(context.getApplicationContext(), intent);
        }
    }

    private static void postFullScreen(Context context, Intent intent) {
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (nm == null) {
            return;
        }
        nm.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                context.getApplicationInfo().loadLabel(context.getPackageManager()),
                NotificationManager.IMPORTANCE_HIGH));
        PendingIntent pending = PendingIntent.getActivity(context, NOTIFICATION_ID, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        Notification notification = new Notification.Builder(context, CHANNEL_ID)
                .setSmallIcon(context.getApplicationInfo().icon)
                .setContentTitle(context.getApplicationInfo().loadLabel(context.getPackageManager()))
                .setFullScreenIntent(pending, true)
                .setAutoCancel(true)
                .build();
        nm.notify(NOTIFICATION_ID, notification);
    }

    /**
     * Removes the full-screen notification once an activity is shown.
     */
    public static void cancelNotification() {
        Context context = AppContext.getContext();
        if (context == null) {
            return;
        }
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (nm != null) {
            nm.cancel(NOTIFICATION_ID);
        }
    }
}
