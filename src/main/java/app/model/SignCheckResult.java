/*
 * Wraps one SignCheckModel passed at construction and returns it unchanged through getSignCheck.
 */
package app.model;

import com.quamenia.wifipartner.usu.model.SignCheckModel;

public class SignCheckResult {
    public SignCheckModel signCheck;

    public SignCheckResult(SignCheckModel signCheckModel) {
        this.signCheck = signCheckModel;
    }

    public SignCheckModel getSignCheck() {
        return signCheck;
    }
}
