/*
 * Adds fixed headers to each request, optionally rewrites its host, and replaces the response body
 * with a copy whose encrypted data field is decrypted. intercept sends the request and passes the
 * response to rebuildResponse, which wraps the string from decryptBody in a new body with the
 * original content type. decryptBody buffers the body, parses it as WiFiBaseModel, decrypts data
 * through CipherUtil and serializes the model back to JSON.
 */
package app.util3;

import com.quamenia.wifipartner.App;
import com.quamenia.wifipartner.model.WiFiBaseModel;

import java.io.IOException;
import java.nio.charset.Charset;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.Buffer;
import okio.BufferedSource;

import app.analytics.ApiResponseMonitor;
import app.device.AppInfo;
import app.util2.JsonUtil;
import app.wifi.sdk.crypto.CipherUtil;

public class DecryptInterceptor implements Interceptor {
    public static final Charset UTF8 = Charset.forName("UTF-8");

    public final Response rebuildResponse(Response response) throws IOException {
        String body = decryptBody(response);
        // Null comes only from a content length of 0; an unknown length of -1 is still read and
        // processed, so only known-empty bodies keep the original response.
        if (body == null) {
            return response;
        }
        ResponseBody newBody = ResponseBody.create(response.body().contentType(), body);
        return response.newBuilder().body(newBody).build();
    }

    public final String decryptBody(Response response) throws IOException {
        ApiResponseMonitor.onEventResponse(response);

        ResponseBody resultBody = response.body();
        long contentLength = resultBody.contentLength();
        // read through a cloned buffer instead of consuming the source directly
        BufferedSource source = resultBody.source();
        // Buffers the whole body so that the clone below holds all of it.
        source.request(Long.MAX_VALUE);
        Buffer buffer = source.buffer();
        Charset charset = UTF8;
        MediaType contentType = resultBody.contentType();
        if (contentType != null) {
            charset = contentType.charset(UTF8);
        }
        String originalBodyStr = null;

        if (contentLength != 0) {
            originalBodyStr = buffer.clone().readString(charset);

            //加解密
            WiFiBaseModel model = null;
            try {
                model = JsonUtil.getInstance().fromJson(originalBodyStr, WiFiBaseModel.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // A parse failure leaves model null, so non-JSON bodies and bodies without data pass
            // through unchanged.
            if (model == null || model.data == null) {
                return originalBodyStr;
            }
            LogUtil.logDebug("WiFiCheckerInterceptor", "encrypted content: " + model.data.toString());
            try {
                // If this throws, data keeps its encrypted value and the model is still
                // re-serialized below, so the output can differ in formatting from the server
                // text.
                model.data = JsonUtil.getInstance().fromJson(CipherUtil.decrypt(model.data.toString()), Object.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
            originalBodyStr = JsonUtil.getInstance().toJson(model);
            LogUtil.logDebug("WiFiCheckerInterceptor", "decryption content after: " + originalBodyStr);
        }
        return originalBodyStr;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request original = chain.request();
        Request.Builder requestBuilder = original.newBuilder();

        // 模拟域名映射访问
        if (FileLogUtil.isEnvLogEnabled()) {
            requestBuilder.url(DomainMapper.getInstance().replaceDomain(original.url().toString()));
        }

        // addHeader appends, so same-named headers already on the request remain beside these
        // values.
        Response response = chain.proceed(requestBuilder
                .addHeader("Accept", "application/json")
                .addHeader("Content-Type", "application/x-www-form-urlencoded")
                .addHeader("x-sdk-version", "1.1.6")
                .addHeader("x-app-version", AppInfo.getVersionName(App.appContext))
                .addHeader("User-Agent", DeviceInfo.getUniqueId())
                .build());

        // 解密接口回包内容
        return rebuildResponse(response);
    }
}
