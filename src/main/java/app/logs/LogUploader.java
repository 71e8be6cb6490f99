/*
 * Gathers the pending user behavior records and turns them into one encoded request parameter. It
 * sends that parameter to the server and clears the local store once the server answers.
 * buildLogPayload reads the rows, maps each one and wraps the JSON list under a "logs" key before
 * CipherUtil encodes it. uploadLogs calls it, makes no network call when the result is empty, and
 * runs the request on the io scheduler.
 */
package app.logs;

import android.text.TextUtils;

import com.quamenia.wifipartner.model.WiFiBaseModel;

import app.database.DaoManager;
import app.model2.NetworkDevice;
import app.util2.JsonUtil;
import app.util3.AppUtil;
import app.wifi.sdk.crypto.CipherUtil;

import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LogUploader {

    public static String buildLogPayload() {
        final List<NetworkDevice> logs = DaoManager.getInstance().getUserBehaviorRepo().listNeedUpload();
        // A null or empty list gives an empty string, which uploadLogs checks with
        // TextUtils.isEmpty to skip the request.
        if (logs == null || logs.isEmpty()) {
            return "";
        }
        final List<Map<String, Object>> payloads = new ArrayList<>();
        for (NetworkDevice networkDevice : logs) {
            final Map<String, Object> payload = new HashMap<>();
            // Each record's type, name and address fields are sent under the keys type, log and
            // time.
            payload.put("type", networkDevice.getType());
            payload.put("log", networkDevice.getName());
            payload.put("time", networkDevice.getAddress());
            payloads.add(payload);
        }
        final String json = JsonUtil.getInstance().toJson(payloads);
        final Map<String, Object> param = new HashMap<>();
        param.put("logs", json);
        return CipherUtil.encodeParams(param);
    }

    public static void uploadLogs() {
        final String payload = buildLogPayload();
        if (TextUtils.isEmpty(payload)) {
            return;
        }
        AppUtil.getDataManager()
                .getApi()
                .uploadLogs(payload)
                .subscribeOn(Schedulers.io())
                .subscribe(new Consumer<WiFiBaseModel>() {
                    @Override
                    public void accept(WiFiBaseModel o) throws Exception {
                        // Runs only after a successful response, so a failed upload leaves the
                        // records stored for a later call.
                        DaoManager.getInstance().getUserBehaviorRepo().deleteAll();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {

                    }
                });
    }

}
