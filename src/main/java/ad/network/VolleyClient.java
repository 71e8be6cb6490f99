/*
 * Wraps a lazily created Volley request queue in a singleton and issues GET requests whose string
 * bodies are parsed into a requested class. Parse failures and network errors both reach the
 * caller through JsonCallback.onError, so callers see a single failure path.
 */
package ad.network;

import android.content.Context;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import app.network4.RequestInterceptor;
import app.util2.JsonUtil;

import java.util.Map;

public class VolleyClient {

	public Context context;
	public RequestQueue requestQueue;
	public static VolleyClient instance;

	public VolleyClient(Context context) {
		this.context = context;
	}

	/**
	 * The context of the first call is kept for the life of the process.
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
		// Built on first use from the application context.
		if (requestQueue == null) {
			requestQueue = Volley.newRequestQueue(context.getApplicationContext());
		}

		return requestQueue;
	}

	public <T> void getJson(String url, final Class<T> classOfT, final JsonCallback<T> callback) {

		StringRequest jsonReq = new StringRequest(Request.Method.GET, RequestInterceptor.rewriteUrl(url), new Response.Listener<String>() {
			@Override
			public void onResponse(String response) {
				if (callback != null && classOfT != null) {
					try {
						// Whitespace is trimmed only for parsing; onSuccess still receives the
						// untrimmed body, which AdFetcher caches as it is.
						T data = JsonUtil.getInstance().fromJson(response.trim(), classOfT);
						callback.onSuccess(response, data);
					} catch (Throwable th) {
						callback.onError(th);
					}
				}
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				// With a null callback or a null error, the failure is dropped.
				if (callback != null && error != null) {
					callback.onError(error);
				}
			}
		}) {
			@Override
			public Map<String, String> getParams()
					throws AuthFailureError {
				return super.getParams();
			}
		};
		addToQueue(jsonReq);
	}
}
