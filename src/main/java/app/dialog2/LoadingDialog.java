/*
 * Uses a bare indeterminate ProgressBar as the whole content of a dialog with the full-screen
 * dialog style.
 */
package app.dialog2;

import android.app.Dialog;
import android.content.Context;
import android.widget.ProgressBar;

import com.quamenia.wifipartner.R;

public class LoadingDialog extends Dialog {

	public LoadingDialog(Context context) {
		super(context, R.style.WifiKeyFullscreenDialog);
		setContentView(new ProgressBar(context));
	}

}
