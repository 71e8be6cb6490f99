/*
 * Volley string request that always decodes the response body as UTF-8, ignoring any charset given
 * in the headers.
 */
package app.request;

import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.StringRequest;

import java.io.UnsupportedEncodingException;

public class TextRequest extends StringRequest {

    public TextRequest(int method, String url, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        super(method, url, listener, errorListener);
    }


    @Override
    public Response<String> parseNetworkResponse(NetworkResponse response) {
        String result = null;

        try {
            result = new String(response.data, "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        // If decoding fails, the delivered string is null; the cache headers still set the Volley
        // cache entry.
        return Response.success(result, HttpHeaderParser.parseCacheHeaders(response));
    }
}
