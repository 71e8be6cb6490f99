/*
 * Password entry page for joining an access point. It binds the next button, password field and
 * hint label after the page layout is created, and keeps the next button enabled only while the
 * password length suits the access point's security type. It also owns a spinner-style progress
 * dialog for the connection attempt. Connection outcomes arrive through onConnectFailed and
 * onConnectSuccess, which close that dialog and show a message; success also finishes the host
 * activity. findViews must run before setNextEnabled, the hint methods or addPasswordWatcher,
 * since they dereference fields it sets.
 */
package app.home.tabs;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.afollestad.materialdialogs.GravityEnum;
import com.afollestad.materialdialogs.MaterialDialog;
import com.galsanix.www.wificonnect.AccessPoint;
import com.quamenia.wifipartner.R;
import com.quamenia.wifipartner.views.ClearableAppCompatEditText;

import app.base3.BasePage;

public class PasswordDialogFragment extends BasePage {

    public MaterialDialog progressDialog;

    public ClearableAppCompatEditText passwordInput;
    public TextView hintView;

    public TextView nextButton;

    @Override
    public Toolbar getToolbar() {

        return super.getToolbar();
    }

    /**
     * The reason argument is not used; the user always sees the same generic failure text.
     */
    public void onConnectFailed(String reason) {
        showMessage(getActivity().getString(R.string.common_action_connection_failed));
        dismissDialog2();
    }


    public void onConnectSuccess() {
        dismissDialog2();
        showMessage(getActivity().getString(R.string.common_already_connected_to) );
        getActivity().finish();
    }

    @Override
    public void onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Runs after super.onCreateView so that the views looked up here can be found through
        // findView.
        findViews();
    }


    public void dismissDialog2() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    public MaterialDialog getDialog2() {
        return progressDialog;
    }

    public final void findViews() {
        nextButton = (TextView) findView(R.id.apply_for_connect_tv);

        passwordInput = (ClearableAppCompatEditText) findView(R.id.nickname_ettv);
        hintView = (TextView) findView(R.id.hint);
        // The button starts disabled because the field starts empty, and an empty password fails
        // every length rule in addPasswordWatcher.
        setNextEnabled(false);
        // The dialog is only built here, not shown; showDialog, updateDialogMessage and
        // dismissDialog2 do nothing while it is still null.
        createDialog();
    }

    public final void createDialog() {
        progressDialog = new MaterialDialog.Builder(getActivity())
                .contentGravity(GravityEnum.CENTER)
                .content(getActivity().getString(R.string.connecting_please_wait))
                .progress(true, 0)
                .build();
    }

    public void setNextEnabled(boolean enable) {
        nextButton.setEnabled(enable);
        if (enable) {
            nextButton.setBackgroundResource(R.drawable.shape_blue_btn);
        } else {
            nextButton.setBackgroundResource(R.drawable.shape_blue_btn_unable);
        }
    }


    public void updateDialogMessage(String text) {
        if (progressDialog != null) {
            progressDialog.setContent(text);
        }
    }
    /**
     * Registration adds up: each call adds another listener, and every listener recomputes the
     * button state on each edit.
     */
    public void addPasswordWatcher(final AccessPoint accessPoint) {
        passwordInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // The security string is upper-cased, so matching ignores case, and WPA is tested
                // before WEP. Allowed lengths, inclusive: WPA 8 to 64, WEP 5 to 64, and anything
                // else, including a null access point, 8 to 128. For example, a 7-character
                // password on a WPA network leaves the button disabled, while 8 characters enable
                // it.
                if (accessPoint != null && accessPoint.getDisplaySecirityString().toUpperCase().contains("WPA")) {
                    setNextEnabled((charSequence.length() < 8 || charSequence.length() > 64) ? false : true);
                } else if (accessPoint != null && accessPoint.getDisplaySecirityString().toUpperCase().contains("WEP")) {
                    setNextEnabled((charSequence.length() < 5 || charSequence.length() > 64) ? false : true);
                } else {
                    setNextEnabled((charSequence.length() < 8 || charSequence.length() > 128) ? false : true);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }


    /**
     * A new dialog is built on each call; callback runs only for the positive button, and cancel
     * just closes it.
     */
    public void showConfirmDialog(MaterialDialog.SingleButtonCallback callback) {
        MaterialDialog dialog = new MaterialDialog.Builder(getActivity())
                .title(R.string.dialog_tip_title)
                .content(R.string.switch_wifi_confirm)
                .positiveText(R.string.dialog_ok)
                .negativeText(R.string.dialog_cancel)
                .onPositive(callback)

                .build();
        dialog.show();
    }

    public void showPasswordWrong() {
        hintView.setVisibility(View.VISIBLE);
        hintView.setText(R.string.password_wrong_hint);
    }

    public void showConnectFailedHint() {
        hintView.setVisibility(View.VISIBLE);
        hintView.setText(R.string.connect_failed_hint);
    }

    public void showDialog() {
        if (progressDialog != null) {
            progressDialog.show();
        }

    }

    public void hideHint() {
        hintView.setVisibility(View.GONE);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_password_dialog;
    }
}
