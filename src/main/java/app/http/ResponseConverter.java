package app.http;

import com.dradera.zlhttp.core.ZlRequest;
import com.google.gson.Gson;

import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Reads a JSON response body into the requested class with Gson; requests pass unchanged.
 */
public class ResponseConverter<T> implements sdk.http.converter.ResponseConverter<Response, T> {

    @Override
    public ZlRequest encodeRequest(ZlRequest request) {
        return request;
    }

    @Override
    public T decodeResponse(Response response, Class<T> type) throws Exception {
        ResponseBody body = response.body();
        if (body == null) {
            return null;
        }
        return new Gson().fromJson(body.string(), type);
    }
}
