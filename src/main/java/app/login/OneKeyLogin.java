package app.login;

import android.app.Activity;
import android.content.Context;

/**
 * Carrier one-key login. The carrier's SDK is not part of this build, so the environment is
 * never available: LoginHelper then opens SMS login, and a login started here ends in onError,
 * which ZlOneKeyLoginActivity turns into the SMS screen.
 */
public class OneKeyLogin {
    public static OneKeyLogin instance;
    public Context context;
    public LoginPageListener pageListener;
    public OneKeyLoginListener loginListener;

    public static synchronized OneKeyLogin getInstance() {
        if (instance == null) {
            instance = new OneKeyLogin();
        }
        return instance;
    }

    public void init(Context context) {
        this.context = context.getApplicationContext();
    }

    public boolean isEnvAvailable(Context context) {
        return false;
    }

    public void login(Activity activity, LoginPageListener pageListener, OneKeyLoginListener listener) {
        this.pageListener = pageListener;
        this.loginListener = listener;
        listener.onError(-1, "one-key login is not available");
    }

    public void clearListeners() {
        pageListener = null;
        loginListener = null;
    }

    /**
     * The carrier's authorisation page.
     */
    public interface LoginPageListener {
        void onVerifyPassed();

        void onLoginStart();
    }

    public interface OneKeyLoginListener {
        void onSwitchAccount();

        void onError(int code, String message);

        void onCancel();

        void onServerLoginStart();

        void onSuccess();
    }
}
