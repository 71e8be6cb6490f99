/*
 * Fetches the device's advertising identifiers through MdidSdkHelper and passes them to an
 * IdsCallback. requestDeviceIds starts the SDK with this object as listener, and the SDK then
 * calls OnSupport with the ids.
 */
package app.deviceid;

import android.content.Context;

import com.bun.miitmdid.core.IIdentifierListener;
import com.bun.miitmdid.core.MdidSdkHelper;
import com.bun.miitmdid.supplier.IdSupplier;

import app.util2.Logger;

public class OaidHelper implements IIdentifierListener {

    public IdsCallback callback;

    public interface IdsCallback {
        void onIdsAvailable(String ids, String oaid, String vaid, String aaid);
    }

    public OaidHelper(IdsCallback callback) {
        this.callback = callback;
    }

    @Override
    public void OnSupport(boolean isSupport, IdSupplier _supplier) {
        // Without a supplier there are no ids, so the callback is not called at all.
        if (_supplier == null) {
            return;
        }

        String oaid = _supplier.getOAID();
        String vaid = _supplier.getVAID();
        String aaid = _supplier.getAAID();

        // The summary reads, for example, support: true followed by one labelled line per id; a
        // null id appears as the text null.
        StringBuilder builder = new StringBuilder();
        builder.append("support: ").append(isSupport ? "true" : "false").append("\n");
        builder.append("OAID: ").append(oaid).append("\n");
        builder.append("VAID: ").append(vaid).append("\n");
        builder.append("AAID: ").append(aaid).append("\n");

        if(callback != null) {
            callback.onIdsAvailable(builder.toString(), oaid, vaid, aaid);
        }
    }

    public final int initSdk(Context context) {
        // Returns the SDK's result code unchanged; the ids arrive only through OnSupport.
        return MdidSdkHelper.InitSdk(context, true, this);
    }

    public void requestDeviceIds(Context context) {
        // Times only the init call, then logs the code with the elapsed milliseconds.
        long start = System.currentTimeMillis();
        int res = initSdk(context);
        long end = System.currentTimeMillis();
        Logger.log(OaidHelper.class.getSimpleName(), "getDeviceIds: " + res + ", " + (end-start));
    }

}
