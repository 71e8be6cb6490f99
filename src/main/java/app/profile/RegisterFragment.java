/*
 * Phone sign-in page that doubles as the registration screen, with updateMode switching the title,
 * hint and button text. Two independent Rx subscriptions drive the buttons. One enables submit
 * when phone and code are filled and the phone is valid; the other enables send-code when the
 * phone is valid and agreed is false. validatePhone sets the send button directly, ignoring
 * agreed, so whichever of these ran last decides its state.
 */
package app.profile;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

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
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

public class RegisterFragment extends BasePage {

    public ClearableAppCompatEditText phoneInput;
    public ClearableAppCompatEditText codeInput;
    public CommonButton submitButton;
    public TextView sendButton;
    public TextView hintText;
    /**
     * Read by bindAgreeCheck on each phone emission. setAgreed alone does not refresh the send
     * button; the next text change does.
     */
    public boolean agreed = false;

    public void setAgreed(boolean agreed) {
        this.agreed = agreed;
    }

    public void setSendText(String text) {
        sendButton.setText(text);
    }

    /**
     * initViews sets up the non-register look except for the submit text, which only this method
     * sets.
     */
    public void updateMode(boolean isRegister) {
        if (isRegister) {
            hintText.setVisibility(View.GONE);
            setToolbarTitle(getStringRes(R.string.register));
            submitButton.setText(getStringRes(R.string.confirm));
        } else {
            hintText.setVisibility(View.VISIBLE);
            setToolbarTitle(getStringRes(R.string.sms_login));
            submitButton.setText(getStringRes(R.string.finish));
        }
    }

    public void setSubmitEnabled(boolean enabled) {
        submitButton.setCanActive(enabled);
    }

    public void setSendEnabled(boolean enabled) {
        sendButton.setEnabled(enabled);
    }

    public String getPhone() {
        return phoneInput.getText().toString();
    }

    public void validatePhone() {
        if (!TextUtils.isEmpty(getPhone()) && InputValidator.isValidPhone(getPhone())) {
            setSendEnabled(true);
        } else {
            setSendEnabled(false);
        }
    }

    public String getCode() {
        return codeInput.getText().toString();
    }

    public final void bindPhoneValidation() {
        // Same rule as the password login: skip(1) plus combineLatest keep submit disabled until
        // both fields have changed once. After that, submit is enabled only when both are
        // non-empty and the phone is valid.
        Observable.combineLatest(TextChangeObservable.textChanges(phoneInput).skip(1), TextChangeObservable.textChanges(codeInput).skip(1), new BiFunction<CharSequence, CharSequence, Boolean>() {
            @Override
            public Boolean apply(CharSequence phone, CharSequence code) throws Exception {
                if (TextUtils.isEmpty(phone) || TextUtils.isEmpty(code) || !InputValidator.isValidPhone(phone.toString())) {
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

    public final void bindAgreeCheck() {
        // Unlike the submit rule there is no skip(1), so every emission, including the first, is
        // evaluated. Example: a valid phone with agreed false enables send; after setAgreed(true),
        // the next keystroke disables it.
        TextChangeObservable.textChanges(phoneInput).map(new Function<CharSequence, Boolean>() {
            @Override
            public Boolean apply(CharSequence charSequence) throws Exception {
                return !TextUtils.isEmpty(charSequence) && InputValidator.isValidPhone(charSequence.toString()) && !agreed;
            }
        }).subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean enabled) throws Exception {
                setSendEnabled(enabled);
            }
        });
    }

    @Override
    public void initViews() {
        super.initViews();
        phoneInput = (ClearableAppCompatEditText) findView(R.id.et_login_phone);
        codeInput = (ClearableAppCompatEditText) findView(R.id.et_register_sms);
        submitButton = (CommonButton) findView(R.id.btn_register);
        sendButton = (TextView) findView(R.id.btn_send_code);
        hintText = (TextView) findView(R.id.tv_hint);
        setToolbarTitle(getStringRes(R.string.sms_login));
        hintText.setVisibility(View.VISIBLE);
        hintText.setText(getStringRes(R.string.register_hint));
        // Both buttons start disabled, and the two subscriptions below enable them separately.
        setSubmitEnabled(false);
        setSendEnabled(false);
        bindPhoneValidation();
        bindAgreeCheck();
    }

    @Override
    public int getLayoutId() {
        return R.layout.login_with_phone;
    }
}
