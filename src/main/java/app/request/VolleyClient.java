/*
 * Lazily created singleton around one Volley request queue, used for every ad fetch and report
 * here. requestString sends a GET and parses the trimmed body into the requested class with
 * JsonUtil. It then reports either the raw text with the parsed object, or the error, through a
 * ResultCallback.
 */
package app.request;

import android.content.Context;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.Volley;

import app.network4.RequestInterceptor;
import app.util2.JsonUtil;

import java.util.Map;

public class VolleyClient {
    public static VolleyClient instance = null;
    public RequestQueue requestQueue;
    public Context context;

    public VolleyClient(Context context) {
        this.context = context;
    }

    /**
     * Only the first context is stored; getRequestQueue later takes that context's application
     * context.
     */
    public static VolleyClient getInstance(Context context) {
        if (instance == null) {
            synchronized (VolleyClient.class) {
                if (instance == null) {
                    instance = new VolleyClient(context);
                }
            }
        }
        return instance;
    }

    public <T> void addToQueue(Request<T> request) {
        getRequestQueue().add(request);
    }


    public RequestQueue getRequestQueue() {
        if(requestQueue == null){
            // Created on first use from the application context, so the queue is bound to that
            // context rather than to the caller's.
            requestQueue = Volley.newRequestQueue(context.getApplicationContext());
        }
        return requestQueue;
    }

    public <T> void requestString(final String url, String params, final Class<T> clazz, final ResultCallback<T> callback) {
        final String params2 = params;
        String newUrl = url;
        // Params are appended straight onto the URL, with no separator added, before
        // RequestInterceptor.rewriteUrl; the callers here pass an empty string.
        newUrl = RequestInterceptor.rewriteUrl(newUrl + params2);

        Request<String> request =  new TextRequest(Request.Method.GET, newUrl, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                // Without a callback or a class the response is dropped; a JSON parse failure is
                // reported through onError instead of onSuccess.
                if (callback != null && clazz != null) {
                    try {
                        T result = JsonUtil.getInstance().fromJson(response.trim(), clazz);
                        callback.onSuccess(response, result);
                    } catch (Throwable e) {
                        callback.onError(e);
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (callback != null && error != null) {
                    callback.onError(error);
                }
            }
        }) {
            @Override
            public Map<String, String> getParams() throws AuthFailureError {

                return super.getParams();
            }
        };


        // A 30-second timeout with zero retries and a backoff multiplier of 1.0, so a failed
        // request goes straight to onErrorResponse.
        request.setRetryPolicy(new DefaultRetryPolicy(30000, 0, 1.0f));

        addToQueue(request);
    }

}
