/*
 * Builds a Retrofit client for the smart-home camera API on top of one OkHttp client with header,
 * auth-token, channel and token interceptors, fixed timeouts and a shared connection pool. The
 * static factories fetch the application context from AppContextHolder, store it in appContext and
 * call a constructor. createService or create then turns a service interface into a proxy bound to
 * that client. Each construction overwrites the static httpClient and retrofit fields, so they
 * hold the most recently built client, while each instance keeps its own in clientRetrofit.
 */
package com.evrerel.universalapp.smarthome.camera.manager;

import android.content.Context;
import android.text.TextUtils;

import com.evrerel.universalapp.app.AppContextHolder;
import com.evrerel.universalapp.base.BaseConfig;
import com.evrerel.universalapp.base.http.retrofit.HjqHttpLoggingInterceptor;
import com.evrerel.universalapp.base.http2.HttpConfig2;
import com.evrerel.universalapp.base.http2.SslProvider;
import com.evrerel.universalapp.smarthome.hjkh.data.Constant;
import com.evrerel.universalapp.smarthome.interceptor.AuthTokenInterceptor;
import com.evrerel.universalapp.smarthome.interceptor.ChannelInterceptor;
import com.evrerel.universalapp.smarthome.interceptor.HeaderInterceptor;
import com.evrerel.universalapp.smarthome.interceptor.NoNetworkInterceptor;
import com.evrerel.universalapp.smarthome.interceptor.TokenInterceptor;

import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLContext;
import javax.net.ssl.X509TrustManager;

import okhttp3.ConnectionPool;
import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * API 客户端
 *
 */
public class ApiClient {

    public static final String defaultServerAddress = Constant.SERVER_ADDRESS;
    /**
     * A constructor given a null or empty address falls back to this value, which starts out equal
     * to Constant.SERVER_ADDRESS.
     */
    public static String serverAddress = defaultServerAddress;
    public static Context appContext;
    public static Retrofit retrofit;
    public static OkHttpClient httpClient;
    /**
     * Shared by every client built here; it keeps at most 17 idle connections, each closed after
     * 15 seconds unused.
     */
    public static ConnectionPool connectionPool = new ConnectionPool(17, 15, TimeUnit.SECONDS);
    /**
     * Unlike the static retrofit field, later constructions do not replace this one.
     */
    private final Retrofit clientRetrofit;

    public ApiClient(Context context, String serverAddress) {
        this(context, serverAddress, null);
    }

    public ApiClient(Context context, String serverAddress, Map<String, String> headers) {
        if (TextUtils.isEmpty(serverAddress)) {
            serverAddress = ApiClient.serverAddress;
        }
        // Application interceptors run in the order added, so headers are set before the
        // auth-token, channel and token interceptors see the request. NoNetworkInterceptor runs
        // only when a request actually goes to the network.
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .addInterceptor(new HeaderInterceptor(headers, context))
                .addInterceptor(new AuthTokenInterceptor(context))
                .addInterceptor(new ChannelInterceptor(context, "ch"))
                .addInterceptor(new TokenInterceptor(context))
                .addNetworkInterceptor(new NoNetworkInterceptor(context))
                .retryOnConnectionFailure(true)
                .connectTimeout(10, TimeUnit.SECONDS)
                .writeTimeout(30, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .connectionPool(connectionPool);

        // The custom SSL setup applies only when the address equals the current static
        // serverAddress as a string, for example after the empty-address fallback. Any other
        // server keeps OkHttp's default SSL handling.
        if (serverAddress.equals(ApiClient.serverAddress)) {
            SSLContext ssl = SslProvider.initSslContext(context);
            X509TrustManager mX509TrustManager = SslProvider.getTrustManager(context);
            if (!"xianshang".equalsIgnoreCase(HttpConfig2.envName)) {
                builder.hostnameVerifier(SslProvider.allowAllHostnames);
            }
            // The socket factory is replaced only when SslProvider returns both the context and
            // its trust manager, because OkHttp takes them as a pair.
            if (ssl != null && mX509TrustManager != null) {
                builder.sslSocketFactory(ssl.getSocketFactory(), mX509TrustManager);
            }

        }
        // Logs full bodies; added after NoNetworkInterceptor, it runs after it.
        if (BaseConfig.forceUpdate) {
            builder.addNetworkInterceptor(new HjqHttpLoggingInterceptor().setLevel(HjqHttpLoggingInterceptor.Level.BODY));
        }

        httpClient = builder.build();
        // Retrofit throws if the base URL's path does not end with a slash.
        retrofit = clientRetrofit = new Retrofit.Builder()
                .client(httpClient)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .baseUrl(serverAddress)
                .build();
    }


    public static ApiClient create() {
        appContext = AppContextHolder.getInstance().getContext();
        return new ApiClient(appContext, serverAddress);
    }


    /**
     * A null or empty server falls back to serverAddress; any other value gets default SSL
     * handling.
     */
    public static ApiClient createForServer(String server) {
        appContext = AppContextHolder.getInstance().getContext();
        return new ApiClient(appContext, server);
    }

    public static ApiClient createWithHeaders(String server, Map<String, String> headers) {
        appContext = AppContextHolder.getInstance().getContext();
        return new ApiClient(appContext, server, headers);
    }


    /**
     * A null type fails here with a RuntimeException, before Retrofit is asked for a proxy.
     */
    public <T> T createService(Class<T> service) {
        if (service == null) {
            throw new RuntimeException("Api service is null!");
        }
        return clientRetrofit.create(service);
    }

    /** Same as createService: the camera managers call it under this name. */
    public <T> T create(Class<T> service) {
        return createService(service);
    }

}
