/*
 * Answers each IUiListener outcome (completion, error or cancel) with the same toast, and ignores
 * the result object and the error details.
 */
package app.share3;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

import app.toast.ToastUtil;

@Deprecated
public class QqShareListener implements IUiListener {
    @Override
    public void onComplete(Object o) {
        ToastUtil.showToast("");
    }

    @Override
    public void onError(UiError uiError) {
        ToastUtil.showToast("");
    }

    @Override
    public void onCancel() {
        ToastUtil.showToast("");
    }
}
