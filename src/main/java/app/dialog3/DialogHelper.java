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
                .I(R.string.dialog3_title)
                .i(R.string.dialog3_content)
                .D(R.string.common_ok)
                .w(R.string.common_cancel)
                .z(callback)
                .d();
        dialog.show();
    }

    public void showNoticeOne(Context context) {
        MaterialDialog dialog = new MaterialDialog.Builder(context)
                .I(R.string.dialog3_title)
                .i(R.string.notice_content1)
                .D(R.string.common_ok)
                .w(R.string.common_cancel)
                .z(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                    }
                })
                .d();
        dialog.show();
    }

    public void showNoticeTwo(Context context) {
        MaterialDialog dialog = new MaterialDialog.Builder(context)
                .I(R.string.dialog3_title)
                .i(R.string.notice_content2)
                .D(R.string.common_ok)
                .w(R.string.common_cancel)
                .z(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                    }
                })
                .d();
        dialog.show();
    }

}
