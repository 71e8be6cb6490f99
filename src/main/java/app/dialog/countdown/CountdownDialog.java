/*
 * Shows a confirmation dialog whose submit button stays locked while a countdown runs, through one
 * shared instance. showCountdown builds the dialog and subscribes to an RxTimers countdown whose
 * ticks relabel the positive button and finally enable it. The subscription is disposed when the
 * user presses cancel or cancels the dialog. The subscription handle and button live in fields, so
 * each new call replaces those of the previous dialog.
 */
package app.dialog.countdown;

import android.content.Context;
import android.content.DialogInterface;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.quamenia.wifipartner.App;
import com.quamenia.wifipartner.R;

import app.util3.RxTimers;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public class CountdownDialog {
    public final int countdownSeconds = 10;
    public Disposable disposable;

    /**
     * Lazily creates the shared instance; the second null check inside the lock stops two threads
     * that both passed the first check from each creating one.
     */
    public static CountdownDialog getInstance() {
        if (instance == null) {
            synchronized (CountdownDialog.class) {
                if (instance == null) {
                    instance = new CountdownDialog();
                }
            }
        }
        return instance;
    }

    public static CountdownDialog instance;

    public TextView positiveButton;

    public void showCountdown(Context context, String message, MaterialDialog.SingleButtonCallback listener,
                              int countdownSeconds) {
        MaterialDialog materialDialog = new MaterialDialog.Builder(context)
                .title(R.string.notice)
                .content(message)
                .negativeText(R.string.cancel)
                .positiveText(R.string.submit)
                .onPositive(listener)
                .onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        // Stops the countdown so later ticks no longer write to the button of a
                        // dialog that is closing.
                        disposable.dispose();
                    }
                })
                .build();
        positiveButton = materialDialog.getActionButton(DialogAction.POSITIVE);
        // The positive button stays disabled until the countdown reaches zero
        RxTimers.getInstance().countdown(countdownSeconds).subscribe(new Observer<Integer>() {
            @Override
            public void onSubscribe(Disposable d) {
                disposable = d;
            }

            @Override
            public void onNext(Integer integer) {
                // Each tick writes the remaining seconds into the button label and keeps it
                // disabled, e.g. a tick of 3 gives the formatted text with 3; at 0 the button is
                // enabled and its label reset to the submit text.
                positiveButton.setEnabled(integer == 0);
                positiveButton.setText(String.format(App.appContext.getString(R.string.copy_clipboard_second), integer));
                if (integer == 0) {
                    positiveButton.setText(R.string.submit);
                }
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onComplete() {
            }
        });
        materialDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                // Cancelling by back press or outside touch does not go through onNegative, so the
                // countdown is stopped here as well.
                disposable.dispose();
            }
        });
        materialDialog.show();
    }
}
