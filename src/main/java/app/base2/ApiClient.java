/*
 * Builds the OkHttp client and the Retrofit instances with Gson conversion and RxJava2 call
 * adapters. The constructor creates the logging interceptor that createClientBuilder adds, so it
 * must exist before any client is built. getClient and getRetrofit each create and cache one
 * shared instance. createRetrofit instead makes a new Retrofit on every call, from a copy of the
 * shared client with an SSL socket factory applied.
 */
package app.base2;

import app.network4.RequestInterceptor;
import app.util2.Logger;

import java.security.KeyStore;
import java.security.SecureRandom;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

public class ApiClient {
    public Retrofit retrofit;
    public OkHttpClient okHttpClient;
    /**
     * Set by initLogging in the constructor, and added by createClientBuilder to every client it
     * builds.
     */
    public HttpLoggingInterceptor loggingInterceptor;

    public ApiClient() {
        initLogging();
    }

    public Retrofit createRetrofit() {
        // newBuilder keeps the shared client's settings and interceptors, and SSL changes made to
        // it don't alter the cached client.
        OkHttpClient.Builder okHttpBuilder = getClient().newBuilder();
        setClientSsl(okHttpBuilder);
        return new Retrofit.Builder()
                .baseUrl("https://service.example/")
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .client(okHttpBuilder.build())
                .build();
    }

    public final OkHttpClient.Builder createClientBuilder() {
        // RequestInterceptor is added first, so the logging interceptor records each request as
        // that interceptor passes it on.
        return new OkHttpClient.Builder()
                .connectTimeout(10L, TimeUnit.SECONDS)
                .readTimeout(10L, TimeUnit.SECONDS)
                .addInterceptor(new RequestInterceptor())
                .addInterceptor(loggingInterceptor);
    }

    public OkHttpClient getClient() {
        // Created on first use; later calls reuse the same client.
        if(okHttpClient == null) {
            okHttpClient = createClientBuilder().build();
        }

        return okHttpClient;
    }


    public final Retrofit getRetrofit() {
        // Unlike createRetrofit, this cached instance uses getClient directly and skips
        // setClientSsl.
        if (retrofit == null) {
            retrofit = new Retrofit.Builder()
                    .baseUrl("https://service.example/")
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .client(getClient())
                    .build();
        }
        return retrofit;
    }

    public final void initLogging() {
        loggingInterceptor = new HttpLoggingInterceptor(new HttpLoggingInterceptor.Logger() {
            @Override
            public void log(String message) {
                Logger.log("BaseService", message);
            }
        });
        // BODY level logs headers and full request and response bodies through Logger under the
        // tag BaseService.
        loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
    }

    public final void setClientSsl(OkHttpClient.Builder clientBuilder) {
        SSLContext sslContext = null;
        try {
            TrustManagerFactory trustManagerFactory =
                    TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            // A null KeyStore makes the factory use the platform's default trust store.
            trustManagerFactory.init((KeyStore) null);
            TrustManager[] trustManagers = trustManagerFactory.getTrustManagers();
            // Only the first trust manager goes to OkHttp with the socket factory; the cast
            // expects it to be an X509TrustManager.
            X509TrustManager trustManager = (X509TrustManager) trustManagers[0];

            sslContext = SSLContext.getInstance("SSL");

            sslContext.init(null, trustManagers, new SecureRandom());
            clientBuilder.sslSocketFactory(sslContext.getSocketFactory(), trustManager);
        } catch (Exception e) {
            Logger.log("BaseService", "setClientSSL() :"+ e.getMessage());
        }
    }
}
