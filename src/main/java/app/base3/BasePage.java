/*
 * Provides the shared base for every page in this package on top of BaseActivityDelegate. It
 * tracks RxJava subscriptions so they can be disposed together, and looks up the toolbar and its
 * title. It tints or lays the status bar under the content, and builds one progress dialog lazily
 * and reuses it. It also shows toasts. Errors go through handleError, which turns each exception
 * type into a toast, or into a forced logout followed by the login flow. Most helpers call
 * getActivity() directly, so they expect the page to be attached to an activity.
 */
package app.base3;

import android.content.Intent;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.Theme;
import com.quamenia.wifipartner.App;
import com.quamenia.wifipartner.R;
import com.quamenia.wifipartner.activity.MainActivity;
import com.quamenia.wifipartner.service.exception.ApiException;
import com.quamenia.wifipartner.service.exception.TokenExpireException;

import app.util3.LoginHelper;
import io.reactivex.disposables.Disposable;
import ui.delegate.BaseActivityDelegate;

import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;

public abstract class BasePage extends BaseActivityDelegate {
    /**
     * Entries are never removed, even after disposal, so the list keeps every disposable ever
     * added and disposeAll can safely run more than once.
     */
    public List<Disposable> disposables = new ArrayList<>();

    public void addDisposable(Disposable disposable) {
        disposables.add(disposable);
    }

    public void disposeAll() {
        // Null entries and entries that are already disposed are skipped. The list is left as is
        // afterwards.
        for (int i = 0; i < disposables.size(); i++) {
            Disposable disposable = disposables.get(i);
            if (disposable != null && !disposable.isDisposed()) {
                disposable.dispose();
            }
        }
    }

    @Override
    public Toolbar getToolbar() {
        return findView(R.id.toolbar);
    }


    public void clearRequests() {
        views.clear();
    }

    public void setToolbarTitle(String title) {
        TextView titleText = findView(R.id.toolbar_title);
        // Layouts without a toolbar_title view make this a no-op instead of a crash.
        if (titleText != null) {
            titleText.setText(title);
        }

    }

    // 变色.
    public void setStatusBarColor2(int colorId) {
        // Window.setStatusBarColor exists only from API 21, so older devices keep their colour.
        // The method also returns quietly when the page is not attached to an activity.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            if (getActivity() == null) {
                return;
            }
            Window window = getActivity().getWindow();
            window.setStatusBarColor(ContextCompat.getColor(App.getInstance(), colorId));
        }
    }


    public void setTranslucentStatusBar() {
        // FLAG_TRANSLUCENT_STATUS is available from API 19, so nothing changes on older devices.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    /**
     * Built on the first getDialog call and reused afterwards, so every progress message shares
     * this one instance.
     */
    public MaterialDialog dialog;

    public void dismissDialog() {
        // Calling this before any dialog was shown still builds the dialog first, through
        // getDialog, and then dismisses it.
        getDialog().dismiss();
    }

    public void showProgressDialog(String title, String content) {
        // Only a null content falls back to the please_wait string. An empty string is shown as
        // given.
        if (content == null) {
            getDialog().setContent(R.string.please_wait);
        } else {
            getDialog().setContent(content);
        }
        getDialog().setTitle(title);
        getDialog().show();
    }

    public MaterialDialog getDialog() {
        if (dialog == null) {
            // progress(true, 0) makes an indeterminate spinner. Title and content start empty
            // because showProgressDialog sets both before each show.
            dialog = new MaterialDialog.Builder(getActivity()).theme(Theme.LIGHT).title("").content("").progress(true, 0).build();
        }
        return dialog;
    }

    public String getStringRes(int id) {
        return getActivity().getString(id);
    }

    public void showToast(int strId) {
        // Any exception from creating or showing the toast is printed, not thrown, so a toast can
        // never abort the caller.
        try {
            Toast.makeText(getActivity(), strId, Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void showToastText(String text) {
        try {
            Toast.makeText(getActivity(), text, Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void showCenterToast(int strId) {
        try {
            Toast t = Toast.makeText(getActivity(), strId, Toast.LENGTH_SHORT);
            t.setGravity(Gravity.CENTER, 0, 0);
            t.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void showMessage(CharSequence message) {
        // No toast appears once the activity is finishing. message must be non-null because of the
        // toString call.
        if (getActivity().isFinishing()) {
            return;
        }
        showToastText(message.toString());
    }

    public void showErrorMessage(String msg) {
        // Null or empty messages show nothing, and messages containing the quoted phrase are
        // suppressed. The exact text "network error" is swapped for the localized network_error
        // string; any other text is shown unchanged.
        if (!TextUtils.isEmpty(msg)) {
            if (msg.contains("please contanct to the developer")) {
                return;
            }

            if (msg.equals("network error")) {
                showMessage(getStringRes(R.string.network_error));
            } else {
                showMessage(msg);
            }
        }
    }


    public void handleError(Throwable e) {
        // The checks run in this order and the first match wins: an unknown host gives the network
        // toast, an expired token forces re-login, and an ApiException shows its own msg. Anything
        // else falls back to the network toast.
        if (e instanceof UnknownHostException) {
            showMessage(getStringRes(R.string.network_error));
        } else if (e instanceof TokenExpireException) {
            redirectToLogin();
        } else if (e instanceof ApiException) {
            ApiException ae = (ApiException) e;
            showErrorMessage(ae.msg);
        } else {
            showMessage(getStringRes(R.string.network_error));
        }
    }

    /**
     * Runs in this order: toast, logout, MainActivity brought forward with CLEAR_TOP so activities
     * above it are finished, then the login flow started from the same activity.
     */
    public void redirectToLogin() {
        showMessage(getStringRes(R.string.auth_token_expired));
        //任何API调用由TOKEN EXPIRE 都需要强制登出
        app.util3.AppUtil.logout();

        Intent i = new Intent(getActivity(), MainActivity.class);
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        getActivity().startActivity(i);
        LoginHelper.startLogin(getActivity());
    }
}
