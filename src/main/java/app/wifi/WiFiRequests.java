package app.wifi;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.galsanix.www.interactive.been.Access_Point;
import com.galsanix.www.interactive.been.ApplyAccessPoint;
import com.galsanix.www.interactive.been.ReportWiFis;
import com.galsanix.www.interactive.been.WiFiCommonArrayResult;
import com.galsanix.www.interactive.been.WiFiCommonResult;
import com.galsanix.www.interactive.been.WiFiConnectFeedback;
import com.galsanix.www.interactive.been.WiFiOccupy;
import com.galsanix.www.interactive.rsa.CommonDeal;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import app.base2.ApiClient;
import app.callback2.AccessPointCallback;
import app.callback2.ActionCallback;
import app.callback2.OccupyCallback;
import app.config2.ApiConfig;
import app.device.LocalObjectStore;
import app.net.ApiRequestUtil;
import app.util2.Logger;
import io.reactivex.schedulers.Schedulers;
import okhttp3.FormBody;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Client of the Wi-Fi key server (ApiConfig endpoints): scan reports, connect feedback and shared
 * passwords. Each request is the bean's toMap signed by ApiRequestUtil.buildSignedParams (appid,
 * key, AES data) and posted as a form; the reply is a WiFiCommonResult (status 200 is success).
 * Feedback and shared passwords that cannot be sent are kept in LocalObjectStore, which
 * ConnectivityReceiver sends again when the network is back. Callbacks run on the main thread.
 */
public class WiFiRequests {

    public static final String TAG = "WiFiRequests";
    public static final ApiClient CLIENT = new ApiClient();
    public static final Handler MAIN = new Handler(Looper.getMainLooper());

    /**
     * Posts the signed params to url; the parsed reply, or a result with status -1 when there is
     * no usable reply.
     */
    public static WiFiCommonResult post(String url, Map<String, String> params) {
        try (Response response = CLIENT.getClient().newCall(signedRequest(url, params)).execute()) {
            String body = response.body() == null ? null : response.body().string();
            WiFiCommonResult result = ApiRequestUtil.parseCommonResult(body, WiFiCommonResult.class);
            if (result != null) {
                return result;
            }
            return new WiFiCommonResult(-1, "HTTP " + response.code(), null);
        } catch (Exception e) {
            Logger.log(TAG, "post " + url + " failed: " + e);
            return new WiFiCommonResult(-1, String.valueOf(e.getMessage()), null);
        }
    }

    /**
     * The form post of the signed params to url.
     */
    private static Request signedRequest(String url, Map<String, String> params) {
        FormBody.Builder form = new FormBody.Builder();
        for (Map.Entry<String, String> entry : ApiRequestUtil.buildSignedParams(params).entrySet()) {
            form.add(entry.getKey(), entry.getValue() == null ? "" : entry.getValue());
        }
        return new Request.Builder().url(url).post(form.build()).build();
    }

    /**
     * Reports the scanned networks of bean; the callback gets the outcome.
     */
    public static void reportWiFis(Context context, final ReportWiFis bean, final ActionCallback callback) {
        final String url = ApiConfig.getInstance().getEndpoint21015();
        Schedulers.io().scheduleDirect(new Runnable() {
            @Override
            public void run() {
                final WiFiCommonResult result = post(url, bean.toMap());
                if (callback == null) {
                    return;
                }
                MAIN.post(new Runnable() {
                    @Override
                    public void run() {
                        if (result.status == 200) {
                            callback.onSuccess();
                        } else {
                            callback.onError(result.status, result.message);
                        }
                    }
                });
            }
        });
    }

    /**
     * Reports the scanned networks of bean to url, trying up to times times, with no result.
     */
    public static void reportWiFisSilently(Context context, final String url, final int times, final ReportWiFis bean) {
        Schedulers.io().scheduleDirect(new Runnable() {
            @Override
            public void run() {
                for (int i = 0; i < Math.max(1, times); i++) {
                    if (post(url, bean.toMap()).status == 200) {
                        return;
                    }
                }
            }
        });
    }

    /**
     * Asks for the shared passwords of the scanned networks of bean; the callback gets the access
     * points the server knows (an empty array when none), or the error.
     */
    public static void applyAccessPoints(Context context, final ApplyAccessPoint bean, final AccessPointCallback callback) {
        final String url = ApiConfig.getInstance().getEndpoint21002();
        Schedulers.io().scheduleDirect(new Runnable() {
            @Override
            public void run() {
                WiFiCommonArrayResult result = null;
                try (Response response = CLIENT.getClient().newCall(signedRequest(url, bean.toMap())).execute()) {
                    result = CommonDeal.parseWiFiCommonArrayResult(response.body() == null ? null : response.body().string(),
                            WiFiCommonArrayResult.class);
                } catch (Exception e) {
                    Logger.log(TAG, "post " + url + " failed: " + e);
                }
                final WiFiCommonArrayResult reply = result;
                MAIN.post(new Runnable() {
                    @Override
                    public void run() {
                        if (reply != null && reply.status == 200 && reply.data != null) {
                            callback.onAccessPointsLoaded(new Gson().fromJson(reply.data, Access_Point[].class));
                        } else {
                            callback.onError(reply == null ? -1 : reply.status, reply == null ? null : reply.message);
                        }
                    }
                });
            }
        });
    }

    /**
     * Sends the result of one connect attempt; kept for later when it cannot be sent.
     */
    public static void sendConnectFeedback(final Context context, final WiFiConnectFeedback feedback) {
        final String url = ApiConfig.getInstance().getEndpoint21004();
        Schedulers.io().scheduleDirect(new Runnable() {
            @Override
            public void run() {
                WiFiCommonResult result = post(url, feedback.toMap());
                if (result.status == -1) {
                    LocalObjectStore.saveFeedback(context, feedback);
                }
            }
        });
    }

    /**
     * Shares the passwords of occupies, one request each. The callback gets the whole list when
     * all were accepted, else the first failure; those not sent for lack of network are kept.
     */
    public static void reportOccupy(final Context context, final List<WiFiOccupy> occupies, final OccupyCallback callback) {
        final String url = ApiConfig.getInstance().getEndpoint21003();
        Schedulers.io().scheduleDirect(new Runnable() {
            @Override
            public void run() {
                WiFiCommonResult failure = null;
                List<WiFiOccupy> unsent = new ArrayList<>();
                for (WiFiOccupy occupy : occupies) {
                    WiFiCommonResult result = post(url, occupy.toMap());
                    if (result.status != 200) {
                        if (failure == null) {
                            failure = result;
                        }
                        if (result.status == -1) {
                            unsent.add(occupy);
                        }
                    }
                }
                if (!unsent.isEmpty()) {
                    LocalObjectStore.saveOccupy(context, unsent);
                }
                if (callback == null) {
                    return;
                }
                final WiFiCommonResult error = failure;
                MAIN.post(new Runnable() {
                    @Override
                    public void run() {
                        if (error == null) {
                            callback.onOccupyLoaded(occupies);
                        } else {
                            callback.onError(error.status, error.message);
                        }
                    }
                });
            }
        });
    }
}
