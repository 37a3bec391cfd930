/*
 * Builds and caches the OkHttp clients and Retrofit instances used for API calls. The default
 * client, fallback client, logging interceptor and main Retrofit are created lazily into static
 * fields and reused afterward. Every Retrofit built here shares one Gson converter factory and one
 * RxJava2 call adapter factory. getRetrofitForHost picks between the default client, which has the
 * app's SSL setup, and the fallback client, based on the environment and the host.
 */
package com.evrerel.universalapp.base.http.retrofit;

import android.content.Context;

import androidx.annotation.NonNull;

import com.evrerel.universalapp.app.AppContextHolder;
import com.evrerel.universalapp.base.BaseConfig;
import com.evrerel.universalapp.base.http.interceptor.HeaderInterceptor;
import com.evrerel.universalapp.base.http.interceptor.HttpLogger;
import com.evrerel.universalapp.base.http2.ClientConfig;
import com.evrerel.universalapp.base.http2.CompositeTrustManager;
import com.evrerel.universalapp.base.http2.HttpConfig2;
import com.evrerel.universalapp.base.http2.SslProvider;
import com.evrerel.universalapp.base.http2.UrlBuilder;

import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.CallAdapter;
import retrofit2.Converter;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetrofitClient {

    public static Converter.Factory converterFactory = GsonConverterFactory.create();
    public static CallAdapter.Factory callAdapterFactory = RxJava2CallAdapterFactory.create();

    public static Retrofit retrofit;
    public static OkHttpClient defaultClient;
    public static OkHttpClient fallbackClient;
    public static HttpLoggingInterceptor loggingInterceptor;
    public static boolean initialized = false;

    /**
     * Requires AppContextHolder to already hold a context. Timeouts come from ClientConfig in
     * milliseconds, HeaderInterceptor runs on every request, and caching is off.
     */
    public static OkHttpClient getDefaultClient() {
        if (defaultClient == null) {
            Context context = AppContextHolder.getInstance().getContext();
            SSLContext sslContext = SslProvider.initSslContext(context);
            X509TrustManager trustManager = SslProvider.getTrustManager(context);

            OkHttpClient.Builder builder = new OkHttpClient.Builder().
                    readTimeout(ClientConfig.createDefault().getReadTimeout(), TimeUnit.MILLISECONDS).
                    connectTimeout(ClientConfig.createDefault().getConnectTimeout(), TimeUnit.MILLISECONDS).
                    addInterceptor(new HeaderInterceptor()).
                    cache(null);

            // Body-level logging is attached as a network interceptor only when
            // BaseConfig.forceUpdate is true.
            if (BaseConfig.forceUpdate) {
                builder.addNetworkInterceptor(getLoggingInterceptor());
            }

            // The custom socket factory is used only when SslProvider returns both a context and a
            // trust manager. Otherwise OkHttp's platform defaults apply.
            if (sslContext != null && trustManager != null) {
                builder.sslSocketFactory(sslContext.getSocketFactory(), trustManager);
            }

            defaultClient = builder.build();
        }

        return defaultClient;
    }

    /**
     * Builds a fresh Retrofit on every call, but all of them share the single default client and
     * its connection pool.
     */
    public static Retrofit createRetrofit(String baseUrl) {
        return new Retrofit.Builder()
                .client(getDefaultClient())
                .baseUrl(baseUrl)
                .addConverterFactory(converterFactory)
                .addCallAdapterFactory(callAdapterFactory)
                .build();
    }

    public static Retrofit createRetrofitWithClient(String baseUrl, OkHttpClient okHttpClient) {
        return new Retrofit.Builder()
                .client(okHttpClient)
                .baseUrl(baseUrl)
                .addConverterFactory(converterFactory)
                .addCallAdapterFactory(callAdapterFactory)
                .build();
    }

    /**
     * The base URL is read from HttpConfig2 only once, when this is first built. Later changes to
     * scheme, host or port do not affect the cached instance.
     */
    public static Retrofit getRetrofit() {
        if (retrofit == null) {
            String baseUrl = new UrlBuilder().setScheme(HttpConfig2.scheme).setHost(HttpConfig2.host).setPort(HttpConfig2.port).build();
            retrofit = new Retrofit.Builder().
                    client(getDefaultClient()).
                    baseUrl(baseUrl).
                    addConverterFactory(converterFactory).
                    addCallAdapterFactory(callAdapterFactory).
                    build();
        }
        return retrofit;
    }

    /**
     * The argument is used as a host, not a full URL, and is wrapped with the configured scheme
     * and port. newBuilder keeps the cached instance's client and factories and swaps only the
     * base URL.
     */
    public static Retrofit getRetrofitForBaseUrl(String baseUrl) {
        String url = new UrlBuilder().setScheme(HttpConfig2.scheme).setHost(baseUrl).setPort(HttpConfig2.port).build();
        Retrofit retrofit = getRetrofit();
        return retrofit.newBuilder().baseUrl(url).build();
    }

    /**
     * One interceptor is shared by both clients. BODY level logs headers and full request and
     * response bodies.
     */
    @NonNull
    public static HttpLoggingInterceptor getLoggingInterceptor() {
        if (loggingInterceptor == null) {
            loggingInterceptor = new HttpLoggingInterceptor(new HttpLogger());
            loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
        }
        return loggingInterceptor;
    }

    /**
     * A null or empty host returns null, so callers must check the result. Otherwise the string
     * goes straight to baseUrl and must be a full URL. For example, with envName "xianshang" a
     * host containing "api.service.example" uses the default client and any other host uses the
     * fallback client. In every other environment the default client is used.
     */
    public static Retrofit getRetrofitForHost(String originalHost) {
        if (null == originalHost || originalHost.length() == 0) {
            return null;
        }

        // In production, hosts other than the own gateway go through the fallback client
        OkHttpClient okHttpClient;
        if ("xianshang".equalsIgnoreCase(HttpConfig2.envName)) {
            if (originalHost.contains("api.service.example")) {
                okHttpClient = getDefaultClient();
            } else {
                okHttpClient = getFallbackClient();
            }
        } else {
            okHttpClient = getDefaultClient();
        }

        return new Retrofit.Builder()
                .client(okHttpClient)
                .baseUrl(originalHost)
                .addConverterFactory(converterFactory)
                .addCallAdapterFactory(callAdapterFactory)
                .build();
    }

    /**
     * Uses the same timeouts, header and logging setup as the default client, but skips
     * SslProvider. It first builds with platform TLS defaults.
     */
    public static OkHttpClient getFallbackClient() {
        if (fallbackClient == null) {
            OkHttpClient.Builder builder = new OkHttpClient.Builder().
                    readTimeout(ClientConfig.createDefault().getReadTimeout(), TimeUnit.MILLISECONDS).
                    connectTimeout(ClientConfig.createDefault().getConnectTimeout(), TimeUnit.MILLISECONDS).
                    addInterceptor(new HeaderInterceptor()).
                    cache(null);

            if (BaseConfig.forceUpdate) {
                builder.addNetworkInterceptor(getLoggingInterceptor());
            }

            // Only if that first build throws does it retry with a TLS context set up from
            // CompositeTrustManager's default trust manager. If that setup also fails, it builds
            // again without a custom socket factory.
            try {
                fallbackClient = builder.build();
            } catch (Exception e) {
                e.printStackTrace();

                X509TrustManager trustManager = CompositeTrustManager.getDefaultTrustManager();
                SSLContext sslContext = null;
                try {
                    sslContext = SSLContext.getInstance("TLS");
                    sslContext.init(null, new TrustManager[]{trustManager}, null);
                } catch (NoSuchAlgorithmException | KeyManagementException ex) {
                    ex.printStackTrace();
                    sslContext = null;
                }

                if (sslContext != null && trustManager != null) {
                    builder.sslSocketFactory(sslContext.getSocketFactory(), trustManager);
                }

                fallbackClient = builder.build();
            }

        }

        return fallbackClient;
    }
}
