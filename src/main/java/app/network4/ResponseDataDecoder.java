/*
 * Converter for an HTTP client that signs outgoing request parameters with CipherUtil and decrypts
 * incoming responses. decodeResponse reads the whole body and parses it as a JSON object. It then
 * replaces the encrypted string under "data" with the parsed decrypted JSON and rebuilds the
 * response with a new body of the same content type. A null body, or one whose length is 0,
 * returns the response unchanged; an unknown length of -1 is still decoded.
 */
package app.network4;

import android.text.TextUtils;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.dradera.zlhttp.core.ZlRequest;

import java.nio.charset.Charset;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.Buffer;
import okio.BufferedSource;

import app.wifi.sdk.crypto.CipherUtil;
import sdk.http.converter.ResponseConverter;

public class ResponseDataDecoder implements ResponseConverter<Response, Response> {
    public static final Charset UTF8_CHARSET = Charset.forName("UTF-8");

    @Override
    public ZlRequest encodeRequest(ZlRequest request) {
        // The request is not modified in place; a new one is built carrying the signed parameter
        // map.
        Map<String, Object> tmp = CipherUtil.signParams(request.getParams());
        ZlRequest newRequest = request.newBuilder().params(tmp).build();
        return newRequest;
    }

    @Override
    public Response decodeResponse(Response response, Class<Response> type) throws Exception {
        ResponseBody responseBody = response.body();
        if (responseBody != null && responseBody.contentLength() != 0) {

            BufferedSource bufferedSource = responseBody.source();
            // Asking for Long.MAX_VALUE buffers the entire body. Reading from a clone of the
            // buffer leaves the bytes in place for the original body.
            bufferedSource.request(Long.MAX_VALUE);
            Buffer buffer = bufferedSource.buffer();

            // The charset comes from the Content-Type header, falling back to UTF-8 when the
            // header or its charset parameter is missing.
            Charset charset = null;
            MediaType contentType = responseBody.contentType();
            if (contentType != null) {
                charset = contentType.charset(UTF8_CHARSET);
            }
            if (charset == null) {
                charset = UTF8_CHARSET;
            }

            String bodyString = buffer.clone().readString(charset);
            // Empty text, a JSON object without "data", and any parse or decryption failure all
            // return a copy rebuilt from the original response, with the encrypted content left as
            // it was.
            if (TextUtils.isEmpty(bodyString))
                return response.newBuilder().build();
            try {
                JsonParser jsonParser = new JsonParser();
                JsonElement bodyJson = jsonParser.parse(bodyString);
                JsonObject jsonObject = bodyJson.getAsJsonObject();
                if (!jsonObject.has("data"))
                    return response.newBuilder().build();

                // The "data" value must be a string. Its decrypted text is parsed as JSON and put
                // back under the same key, so {"data":"<cipher>"} becomes {"data":{...}}.
                JsonElement dataJson = jsonParser.parse(CipherUtil.decrypt(jsonObject.get("data").getAsString()));
                jsonObject.add("data", dataJson);

                ResponseBody body = ResponseBody.create(responseBody.contentType(), jsonObject.toString());
                return response.newBuilder().body(body).build();
            } catch (Exception e) {
                e.printStackTrace();
                return response.newBuilder().build();
            }
        }
        return response;
    }
}
