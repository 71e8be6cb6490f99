package app.util3;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.TypedArray;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import com.afollestad.materialdialogs.MaterialDialog;
import com.quamenia.wifipartner.R;

/**
 * Shared dialogs: download and confirm prompts, a progress dialog, and button tinting.
 */
public final class DialogHelper {

    private DialogHelper() {
    }

    /**
     * Asks before downloading url; OK starts the download. The listeners (either may be null) are
     * told which button closed the dialog.
     */
    public static void showDownloadDialog(Activity activity, final String url, CharSequence title,
                                          final View.OnClickListener cancelListener,
                                          final View.OnClickListener confirmListener) {
        String name = lastSegment(url);
        showConfirmDialog(activity, TextUtils.isEmpty(title) ? name : title,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        DownloadUtils.downloadApk(url);
                        if (confirmListener != null) {
                            confirmListener.onClick(v);
                        }
                    }
                }, cancelListener);
    }

    private static String lastSegment(String url) {
        String segment = android.net.Uri.parse(url).getLastPathSegment();
        return TextUtils.isEmpty(segment) ? url : segment;
    }

    /**
     * A message with OK and Cancel; each button closes the dialog, then calls its listener (may
     * be null) with the button view.
     */
    public static void showConfirmDialog(Activity activity, CharSequence message,
                                         final View.OnClickListener confirmListener,
                                         final View.OnClickListener cancelListener) {
        final AlertDialog dialog = new AlertDialog.Builder(activity)
                .setMessage(message)
                .setPositiveButton(R.string.common_ok, null)
                .setNegativeButton(R.string.common_cancel, null)
                .show();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (confirmListener != null) {
                    confirmListener.onClick(v);
                }
            }
        });
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (cancelListener != null) {
                    cancelListener.onClick(v);
                }
            }
        });
        tintButtons(dialog);
    }

    /**
     * A two-button dialog, built but not shown.
     */
    public static MaterialDialog showConfirmDialog(Context context, CharSequence title, CharSequence content,
                                                   CharSequence positiveText, CharSequence negativeText,
                                                   MaterialDialog.SingleButtonCallback onPositive,
                                                   MaterialDialog.SingleButtonCallback onNegative) {
        return new MaterialDialog.Builder(context)
                .title(title)
                .content(content)
                .positiveText(positiveText)
                .negativeText(negativeText)
                .onPositive(onPositive)
                .onNegative(onNegative)
                .build();
    }

    /**
     * An indeterminate progress dialog with the given text, built but not shown.
     */
    public static MaterialDialog showProgressDialog(Context context, CharSequence content,
                                                    DialogInterface.OnCancelListener cancelListener) {
        return new MaterialDialog.Builder(context)
                .content(content)
                .progress(true, 0)
                .cancelListener(cancelListener)
                .build();
    }

    /**
     * Colours the dialog's buttons with the theme's accent colour.
     */
    public static void tintButtons(AlertDialog dialog) {
        TypedArray a = dialog.getContext().obtainStyledAttributes(new int[]{android.R.attr.colorAccent});
        int color = a.getColor(0, 0);
        a.recycle();
        if (color == 0) {
            return;
        }
        int[] buttons = {DialogInterface.BUTTON_POSITIVE, DialogInterface.BUTTON_NEGATIVE,
                DialogInterface.BUTTON_NEUTRAL};
        for (int which : buttons) {
            Button button = dialog.getButton(which);
            if (button != null) {
                button.setTextColor(color);
            }
        }
    }
}
