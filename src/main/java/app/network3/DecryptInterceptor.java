package app.network3;

import com.quamenia.wifipartner.App;
import com.quamenia.wifipartner.im.service.exception.SocialApiException;
import com.quamenia.wifipartner.model.WiFiBaseModel;
import com.quamenia.wifipartner.service.exception.TokenExpireException;

import app.analytics.ApiResponseMonitor;
import app.device.AppInfo;
import app.util2.JsonUtil;
import app.util3.DeviceInfo;
import app.util3.DomainMapper;
import app.util3.FileLogUtil;
import app.util3.LogUtil;
import app.wifi.sdk.crypto.CipherUtil;

import java.io.IOException;
import java.nio.charset.Charset;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.Buffer;
import okio.BufferedSource;

/**
 * Interceptor for the WiFi social API.
 * <p>
 * Adds the request headers and replaces the response body with one
 * whose data field has been decrypted.
 */
public class DecryptInterceptor implements Interceptor {

    private static final String TAG = "WiFiSocialInterceptor";
    private static final String HEADER_ACCEPT = "Accept";
    private static final String VALUE_JSON = "application/json";
    private static final String HEADER_CONTENT_TYPE = "Content-Type";
    private static final String VALUE_FORM = "application/x-www-form-urlencoded";
    private static final String HEADER_SDK_VERSION = "x-sdk-version";
    private static final String HEADER_APP_VERSION = "x-app-version";
    private static final String HEADER_USER_AGENT = "User-Agent";
    public static final Charset UTF8 = Charset.forName("UTF-8");

    /**
     * Replaces the response body with decrypted plaintext.
     *
     * @param response the original HTTP response
     * @return the response with a plaintext body
     */
    public final Response decryptAndReplaceBody(Response response) throws IOException {
        String decryptedBody = decryptBody(response);
        if (decryptedBody == null) {
            return response;
        }
        // Create a new response with the decrypted body
        ResponseBody newBody = ResponseBody.create(
                response.body().contentType(),
                decryptedBody
        );
        return response.newBuilder().body(newBody).build();
    }

    /**
     * Reads and decrypts the response body.
     * <p>
     * Parses the envelope, handles status codes (200, 401, other),
     * and decrypts the data field.
     *
     * @param response the raw HTTP response
     * @return the decrypted JSON string, or null if there is no content
     */
    public final String decryptBody(Response response) throws IOException {
        ApiResponseMonitor.onEventResponse(response);
        ResponseBody body = response.body();
        long contentLength = body.contentLength();
        BufferedSource source = body.source();
        source.request(Long.MAX_VALUE);
        Buffer buffer = source.buffer();
        Charset charset = UTF8;
        MediaType contentType = body.contentType();
        if (contentType != null) {
            charset = contentType.charset(charset);
        }
        String plainText = null;
        if (contentLength != 0) {
            Buffer clone = buffer.clone();
            String raw = clone.readString(charset);
            LogUtil.logDebug("TAG", "whd >>encrypStr : " + raw);
            try {
                // Parse the wrapper envelope
                WiFiBaseModel wrapper = JsonUtil.getInstance()
                        .fromJson(raw, WiFiBaseModel.class);
                int status = wrapper.status;
                // Status 401 = token expired
                if (401 == status) {
                    throw new TokenExpireException(wrapper.status, wrapper.message);
                } else if (status != 200) {
                    // Non-200 status: throw API exception with message
                    throw new SocialApiException(wrapper.status, wrapper.message);
                } else {
                    // Decrypt the inner content
                    LogUtil.logDebug(TAG, "encrypted content: " + wrapper.data.toString());
                    wrapper.data = JsonUtil.getInstance()
                            .fromJson(CipherUtil.decrypt(wrapper.data.toString()), Object.class);
                    LogUtil.logDebug(TAG, "decryption content before: " + wrapper.data);
                    plainText = JsonUtil.getInstance().toJson(wrapper);
                    LogUtil.logDebug(TAG, "decryption content after: " + plainText);
                }
            } catch (Exception e) {
                e.printStackTrace();
                if (e instanceof RuntimeException) {
                    throw (RuntimeException) e;
                }
                throw e instanceof IOException ? (IOException) e : new IOException(e);
            }
        }
        return plainText;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request originalRequest = chain.request();
        Request.Builder builder = originalRequest.newBuilder();
        if (FileLogUtil.isEnvLogEnabled()) {
            String url = originalRequest.url().toString();
            builder.url(DomainMapper.getInstance().replaceDomain(url));
        }
        Request newRequest = builder
                .addHeader(HEADER_ACCEPT, VALUE_JSON)
                .addHeader(HEADER_CONTENT_TYPE, VALUE_FORM)
                .addHeader(HEADER_SDK_VERSION, "1.1.6")
                .addHeader(HEADER_APP_VERSION, AppInfo.getVersionName(App.appContext))
                .addHeader(HEADER_USER_AGENT, DeviceInfo.getUniqueId())
                .build();
        Response originalResponse = chain.proceed(newRequest);
        return decryptAndReplaceBody(originalResponse);
    }
}
