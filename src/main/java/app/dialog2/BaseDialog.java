package app.dialog2;

import android.app.Dialog;
import android.content.Context;

import com.quamenia.wifipartner.R;

/**
 * Base of the app's own dialogs: a plain dialog without a title bar.
 */
public class BaseDialog extends Dialog {

    public BaseDialog(Context context) {
        super(context, R.style.dialog_notitle);
    }
}
