/*
 * Buffers analytics events in a static list and uploads them in batches to the ad service through
 * RetryHttpManager. reportAdShow and reportAdClick queue events via addEvent, which flushes once
 * the buffer reaches flushThreshold. flush serializes the whole buffer, lets the report sender add
 * its own parameters, clears the buffer and posts. init must supply both the sender and the
 * cipher: flush sends nothing without them, and RetryHttpManager uses the cipher for its stored
 * queue.
 */
package app.ixretia;

import android.net.Uri;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.dradera.zlanalytics.model.EventItem;
import com.dradera.zlhttp.model.BaseModel;

import app.ixretia.retry.RetryHttpManager;
import app.util2.Logger;
import app.http.HttpCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AnalyticsUtil {
    public static ReportSender reportSender;
    public static ParamCipher paramCipher;

    public static ParamCipher getParamCipher() {
        return paramCipher;
    }

    public static ReportSender getReportSender() {
        return reportSender;
    }

    public static void init(ReportSender reportSender, ParamCipher paramCipher) {
        AnalyticsUtil.reportSender = reportSender;
        AnalyticsUtil.paramCipher = paramCipher;
    }

    //广告代码位点击
    public static void reportAdClick(String codeBits) {
        // An empty code bit is recorded as "0", so every event carries a parameter.
        if (TextUtils.isEmpty(codeBits)) {
            codeBits = "0";
        }
        addEvent("ad_codebit_click", "广告代码位点击", codeBits);
    }

    //广告代码位展示
    public static void reportAdShow(String codeBits) {
        if (TextUtils.isEmpty(codeBits)) {
            codeBits = "0";
        }
        addEvent("ad_codebit_show", "广告代码位展示", codeBits);
    }

    public static void flushAndRetry() {
        flush();
        RetryHttpManager.getInstance().retryNext();
    }


    public static String reportUrl = "https://ad.service.example/api/ad/100013";
    public static List<EventItem> eventList = new ArrayList<>();

    public static void addEvent(String key, String name, String param) {
        EventItem event = new EventItem();
        event.key = key;
        event.name = name;
        event.param = param;
        event.time = String.valueOf(System.currentTimeMillis());
        Logger.debug("埋点", "onEvent: " + key + ", name: " + name + ", param: " + param);

        //加入队列, 每flushThreshold条上报一次
        eventList.add(event);
        // With the default threshold of 6, the sixth queued event triggers a flush of all six; if
        // flush cannot send, the list keeps growing and each later event tries again.
        if (eventList.size() >= flushThreshold) {
            flush();
        }
    }

    public static int flushThreshold = 6;

    public static void flushOnBackground() {
        // Besides uploading the buffer, this starts one pending retry; further retries follow only
        // from successful requests.
        flush();
        RetryHttpManager.getInstance().retryNext();
    }

    public static void flush() {
        if (eventList.isEmpty()) {
            return;
        }

        // Without both collaborators the events stay in eventList for a later flush.
        if (reportSender != null && paramCipher != null) {
            Map<String, String> params = new HashMap<>();
            List<EventItem> uploadEvents = eventList;
            // uploadEvents is the same list, not a copy, so it must be serialized here before the
            // clear below empties it.
            String eJson = new Gson().toJson(uploadEvents);
            String encodeJson = Uri.encode(eJson);
            params.put("events", encodeJson);
            params.put("os", "1");
            reportSender.send(params);
            Logger.debug("埋点", "上报服务端" + eventList.size() + "条埋点数据");
            eventList.clear();

            RetryHttpManager.getInstance().post(null, reportUrl, params, new HttpCallback<BaseModel>() {
                @Override
                public void onSuccess(BaseModel model) {
                    Logger.debug("埋点", "100013 request success");
                }

                @Override
                public void onError(Exception e) {
                    Logger.debug("埋点", "100013 request error");
                }
            });
        }
    }

    public interface ReportSender {
        void send(Map<String, String> params);
    }

    public interface ParamCipher {
        String encryptParam(String text);

        String decryptParam(String text);
    }

    public static void retryPending() {
        RetryHttpManager.getInstance().retryNext();
    }


}
