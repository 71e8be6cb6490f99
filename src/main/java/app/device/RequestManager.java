/*
 * Keeps one shared Volley request queue and gives each request a default retry policy before
 * queuing it.
 */
package app.device;

import android.content.Context;

import com.android.volley.toolbox.Volley;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.RetryPolicy;

public class RequestManager {

    public static Context appContext;
    public static RequestManager instance;
    public RequestQueue queue;

    /**
     * The context goes into a static field that getRequestQueue reads later, so it must be
     * non-null.
     */
    public RequestManager(Context context) {
        appContext = context;
        this.queue = getRequestQueue();
    }

    /**
     * Only the first context passed is kept; later arguments are ignored once the instance exists.
     */
    public static synchronized RequestManager getInstance(Context context) {
        if (instance == null) instance = new RequestManager(context);
        return instance;
    }

    public <T> void addToQueue(Request<T> request) {
        applyRetryPolicy(request);
        getRequestQueue().add(request);
    }

    /**
     * Custom policies are kept; a null policy or a DefaultRetryPolicy is replaced by a 10000 ms
     * timeout, zero retries and backoff multiplier 1.0, so each such request is tried once.
     */
    public final <T> void applyRetryPolicy(Request<T> request) {
        RetryPolicy retryPolicy = request.getRetryPolicy();
        if (retryPolicy == null || retryPolicy instanceof DefaultRetryPolicy) {
            int timeOut = 10000;
            request.setRetryPolicy(new DefaultRetryPolicy(timeOut, 0, 1.0f));
        }
    }

    public RequestQueue getRequestQueue() {
        if (queue == null) {
            queue = Volley.newRequestQueue(appContext.getApplicationContext());
        }
        return queue;
    }
}
