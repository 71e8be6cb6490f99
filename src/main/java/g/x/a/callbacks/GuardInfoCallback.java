/*
 * Reports a guard info index or a loaded MyGuardInfoBean through separate methods.
 */
package g.x.a.callbacks;

import com.quamenia.wifipartner.bean.MyGuardInfoBean;

public interface GuardInfoCallback {
    public void onGuardInfoIndex(int index);

    public void onGuardInfo(MyGuardInfoBean bean);
}
