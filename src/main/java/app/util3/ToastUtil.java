/*
 * Shows one toast at a time by cancelling the previous toast before making a new one. The shared
 * instance is held only weakly, so after garbage collection a new instance is made that no longer
 * knows the earlier toast. Errors are caught: showToast prints them and showToastRes drops them.
 */
package app.util3;

import android.content.Context;
import android.widget.Toast;

import java.lang.ref.WeakReference;

@Deprecated
public class ToastUtil {
    public Toast toast = null;

    public static WeakReference<ToastUtil> instance;

    public static synchronized ToastUtil getInstance() {
        if (instance == null || instance.get() == null) {
            instance = new WeakReference<ToastUtil>(new ToastUtil());
        }
        return instance.get();
    }

    public void showToast(Context paramContext, String paramCharSequence, int paramInt) {
        try {
            if (toast != null)
                toast.cancel();
            toast = Toast.makeText(paramContext, paramCharSequence, paramInt);
            toast.show();
        } catch ( Exception e ) {
            e.printStackTrace();
        }
    }


    public void showToastRes(Context paramContext, int paramInt1, int paramInt2) {
        try {
            if (toast != null)
                toast.cancel();
            toast = Toast.makeText(paramContext, paramInt1, paramInt2);
            toast.show();
        } catch ( Exception e ) {

        }
    }
}
