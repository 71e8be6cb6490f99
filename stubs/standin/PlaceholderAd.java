// Shared by the ad SDK stand-ins in stubs/: the plain placeholder ad (a solid view with the word "广告").
package standin;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * Builds and shows the placeholder ad that every ad stand-in delivers: inline, full screen (reward
 * video, interstitial) or as a splash with a countdown.
 */
public final class PlaceholderAd {

    /** Background of the placeholder ad. */
    public static final int COLOR = 0xFFB0BEC5;
    /** The native ads' one image: a solid picture in that colour (stubs/assets/standin). */
    public static final String IMAGE_URL = "file:///android_asset/standin/ad_image.png";
    /** How long a splash stays before it ends by itself. */
    public static final long SPLASH_MILLIS = 3000;

    /**
     * Events of a shown placeholder; each stand-in maps them to its SDK's callbacks.
     */
    public interface Events {
        void onShow();

        void onClick();

        void onClose();
    }

    /**
     * Events of a placeholder splash.
     */
    public interface SplashEvents {
        void onShow();

        void onClick();

        /** Once a second while it shows, with the milliseconds left. */
        void onTick(long millisLeft);

        void onSkip();

        void onTimeOver();
    }

    private PlaceholderAd() {
    }

    /**
     * A solid view with the word "广告", 90 dp high unless its parent stretches it.
     */
    public static TextView view(Context context) {
        TextView view = new TextView(context);
        view.setText("广告");
        view.setGravity(Gravity.CENTER);
        view.setTextColor(Color.WHITE);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
        view.setBackgroundColor(COLOR);
        view.setMinHeight((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 90,
                context.getResources().getDisplayMetrics()));
        return view;
    }

    /**
     * An inline placeholder that reports onShow when it is first attached to a window and onClick
     * on each tap. It never closes by itself.
     */
    public static TextView inlineView(Context context, final Events events) {
        final TextView view = view(context);
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            private boolean shown;

            @Override
            public void onViewAttachedToWindow(View v) {
                if (!shown) {
                    shown = true;
                    events.onShow();
                }
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                events.onClick();
            }
        });
        return view;
    }

    /**
     * Shows the placeholder full screen over the activity: onShow once it is up, onClick on a tap
     * on the ad, onClose when the close button (or back) dismisses it.
     */
    public static Dialog showFullScreen(Activity activity, final Events events) {
        final Dialog dialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        FrameLayout root = new FrameLayout(activity);
        TextView ad = view(activity);
        ad.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                events.onClick();
            }
        });
        root.addView(ad, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        TextView close = new TextView(activity);
        close.setText("\u00d7");
        close.setTextColor(Color.WHITE);
        close.setTextSize(TypedValue.COMPLEX_UNIT_SP, 28);
        close.setPadding(32, 16, 32, 16);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        root.addView(close, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        dialog.setContentView(root);
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface d) {
                events.onShow();
            }
        });
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                events.onClose();
            }
        });
        dialog.show();
        return dialog;
    }

    /**
     * Puts a placeholder splash into the container (replacing its views): onShow at once, onTick
     * each second, onClick on a tap, then onSkip on the skip button or onTimeOver after
     * SPLASH_MILLIS. Only one of onSkip and onTimeOver fires.
     */
    public static View showSplash(ViewGroup container, final SplashEvents events) {
        Context context = container.getContext();
        FrameLayout root = new FrameLayout(context);
        TextView ad = view(context);
        ad.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                events.onClick();
            }
        });
        root.addView(ad, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        final TextView skip = new TextView(context);
        skip.setTextColor(Color.WHITE);
        skip.setPadding(32, 16, 32, 16);
        root.addView(skip, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        container.removeAllViews();
        container.addView(root, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));

        final boolean[] ended = new boolean[1];
        skip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!ended[0]) {
                    ended[0] = true;
                    events.onSkip();
                }
            }
        });
        events.onShow();
        MainThread.post(new Runnable() {
            private long left = SPLASH_MILLIS;

            @Override
            public void run() {
                if (ended[0]) {
                    return;
                }
                if (left <= 0) {
                    ended[0] = true;
                    events.onTimeOver();
                    return;
                }
                skip.setText("跳过 " + (left / 1000));
                events.onTick(left);
                left -= 1000;
                MainThread.postDelayed(this, 1000);
            }
        });
        return root;
    }
}
