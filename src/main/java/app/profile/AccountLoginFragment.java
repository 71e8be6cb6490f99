/*
 * Phone-and-password login page whose submit button is enabled only while both fields are filled
 * and the phone passes InputValidator. initViews binds the views, starts with submit disabled,
 * then subscribes a combined validator to both text streams. getPhone and getPassword read the
 * current input.
 */
package app.profile;

import android.text.TextUtils;

import com.quamenia.wifipartner.R;
import com.quamenia.wifipartner.views.ClearableAppCompatEditText;
import com.quamenia.wifipartner.views.CommonButton;

import app.base3.BasePage;
import app.toast.InputValidator;
import app.wifi.util2.TextChangeObservable;
import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.BiFunction;

public class AccountLoginFragment extends BasePage {

    public ClearableAppCompatEditText phoneInput;
    public ClearableAppCompatEditText passwordInput;
    public CommonButton submitButton;

    public void setSubmitEnabled(boolean enabled) {
        submitButton.setCanActive(enabled);
    }

    public String getPhone() {
        return phoneInput.getText().toString();
    }

    public String getPassword() {
        return passwordInput.getText().toString();
    }

    public final void bindValidation() {
        // skip(1) drops each stream's first emission, and combineLatest waits until both streams
        // have emitted. The button therefore stays disabled until each field has changed at least
        // once; after that, every change to either field re-evaluates the rule.
        Observable.combineLatest(TextChangeObservable.textChanges(phoneInput).skip(1), TextChangeObservable.textChanges(passwordInput).skip(1), new BiFunction<CharSequence, CharSequence, Boolean>() {
            @Override
            public Boolean apply(CharSequence phone, CharSequence password) throws Exception {
                // Only the phone is format-checked; any non-empty password passes.
                if (TextUtils.isEmpty(phone) || TextUtils.isEmpty(password) || !InputValidator.isValidPhone(phone.toString())) {
                    return false;
                }
                return true;

            }
        }).subscribe(new Observer<Boolean>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(Boolean enabled) {
                setSubmitEnabled(enabled);
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        });
    }

    @Override
    public void initViews() {
        super.initViews();
        phoneInput = (ClearableAppCompatEditText) findView(R.id.et_login_phone);
        passwordInput = (ClearableAppCompatEditText) findView(R.id.et_login_password);
        submitButton = (CommonButton) findView(R.id.btn_login);
        setToolbarTitle(getStringRes(R.string.phone_number_login));
        // Starts disabled; only the validator bound next can enable it.
        setSubmitEnabled(false);
        bindValidation();
    }

    @Override
    public int getLayoutId() {
        return R.layout.login_with_account;
    }
}
