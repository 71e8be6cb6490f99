package app.dialog3;

import android.content.Context;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.quamenia.wifipartner.R;

/**
 * Every dialog here shares the dialog3_title, common_ok and common_cancel strings. Only the
 * content string and the click callback differ.
 */
public class DialogHelper {
    /**
     * The context must be able to host a dialog window, such as an Activity. The callback goes to
     * the builder unchanged.
     */
    public void showDialog(Context context, MaterialDialog.SingleButtonCallback callback) {
        MaterialDialog dialog = new MaterialDialog.Builder(context)
                .title(R.string.dialog3_title)
                .content(R.string.dialog3_content)
                .positiveText(R.string.common_ok)
                .negativeText(R.string.common_cancel)
                .onPositive(callback)
                .build();
        dialog.show();
    }

    public void showNoticeOne(Context context) {
        MaterialDialog dialog = new MaterialDialog.Builder(context)
                .title(R.string.dialog3_title)
                .content(R.string.notice_content1)
                .positiveText(R.string.common_ok)
                .negativeText(R.string.common_cancel)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                    }
                })
                .build();
        dialog.show();
    }

    public void showNoticeTwo(Context context) {
        MaterialDialog dialog = new MaterialDialog.Builder(context)
                .title(R.string.dialog3_title)
                .content(R.string.notice_content2)
                .positiveText(R.string.common_ok)
                .negativeText(R.string.common_cancel)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                    }
                })
                .build();
        dialog.show();
    }

}
