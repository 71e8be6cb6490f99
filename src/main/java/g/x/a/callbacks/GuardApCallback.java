/*
 * Reports a guard AP index or a loaded MyGuardApBean through separate methods.
 */
package g.x.a.callbacks;

import com.quamenia.wifipartner.bean.MyGuardApBean;

public interface GuardApCallback {
    public void onApIndex(int index);

    public void onGuardAp(MyGuardApBean bean);
}
