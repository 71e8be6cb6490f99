/*
 * Gathers WebView SSL errors behind one continue/cancel dialog. Each error is queued, and the
 * user's choice answers every queued handler at once. After a cancel, later errors are cancelled
 * immediately without asking. After a proceed, a new error is queued and the dialog is shown
 * again. Before any choice, handleSslError never shows the dialog itself, so the caller must show
 * it for the first error.
 */
package app.dialog2;

import android.content.Context;
import android.net.http.SslError;
import android.view.View;
import android.webkit.SslErrorHandler;

import com.quamenia.wifipartner.R;

import java.util.LinkedList;

public class SslWarningDialog extends ButtonDialog {

    public boolean userCancelled = false;
    public boolean userProceeded = false;

    // 用户做出选择前到达的证书错误先排队等待
    public LinkedList<PendingSslError> pendingErrors = new LinkedList<>();

    public SslWarningDialog(Context context) {
        super(context);
        setMessage(R.string.ssl_warning_message);
        setNegativeButton("取消", null);
        setPositiveButton("继续", null);
    }

    public void handleSslError(SslErrorHandler errorHandler, SslError sslError) {
        if (userCancelled) {
            errorHandler.cancel();
        } else {
            pendingErrors.addLast(new PendingSslError(errorHandler, sslError));
            // Re-shows only after a past proceed and only if not already visible, so several
            // errors arriving together share one dialog.
            if (userProceeded && !isShowing()) {
                show();
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Runs any listener set through ButtonDialog before the queue is drained.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_negative:
                userCancelled = true;
                userProceeded = false;
                // Drains in arrival order, so each handler gets exactly one answer and the queue
                // ends empty.
                while (!pendingErrors.isEmpty()) {
                    pendingErrors.removeFirst().handler.cancel();
                }
                dismiss();
                break;
            case R.id.btn_positive:
                userProceeded = true;
                // The two flags are kept exclusive, so the latest choice decides how future errors
                // are handled.
                userCancelled = false;
                while (!pendingErrors.isEmpty()) {
                    pendingErrors.removeFirst().handler.proceed();
                }
                dismiss();
                break;
        }
    }

    public static class PendingSslError {

        public SslErrorHandler handler;
        public SslError error;

        public PendingSslError(SslErrorHandler handler, SslError error) {
            this.handler = handler;
            this.error = error;
        }
    }

}
