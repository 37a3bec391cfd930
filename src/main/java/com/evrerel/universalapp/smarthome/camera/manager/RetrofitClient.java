/*
 * Holds one Retrofit setup for the camera endpoints: the constructor builds an OkHttp client with
 * a body-level logger, an api-key interceptor, fixed timeouts, the app's SSL settings and strict
 * hostname checking, then wraps it in Retrofit with Gson and RxJava2 adapters. getInstance hands
 * out a shared instance created on first use, and createService turns a service interface into an
 * implementation on that Retrofit.
 */
package com.evrerel.universalapp.smarthome.camera.manager;

import androidx.annotation.NonNull;

import com.evrerel.universalapp.base.BaseConfig;
import com.evrerel.universalapp.base.http.interceptor.HttpLogger;
import com.evrerel.universalapp.base.http2.SslProvider;
import com.evrerel.universalapp.app.AppContextHolder;
import com.evrerel.universalapp.smarthome.http.manager.RetrofitManager;
import com.evrerel.universalapp.smarthome.interceptor.ApiKeyInterceptor;

import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLContext;
import javax.net.ssl.X509TrustManager;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import org.apache.http.conn.ssl.StrictHostnameVerifier;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * 网络请求管理类
 */

public class RetrofitClient {
    public static volatile RetrofitClient instance;
    /**
     * Read only while initRetrofit runs from the constructor, after field initializers, so at
     * construction it is always true; a later change has no effect unless initRetrofit runs again.
     */
    public boolean debugMode = true;
    public HttpLoggingInterceptor loggingInterceptor;
    public Retrofit retrofit;

    public RetrofitClient() {
        initRetrofit();
    }

    /**
     * The first call builds the client and every later call returns that same instance.
     */
    public static synchronized RetrofitClient getInstance() {
        if (instance == null) {
            synchronized (RetrofitManager.class) {
                if (instance == null) {
                    instance = new RetrofitClient();
                }
            }
        }
        return instance;
    }

    public <T> T createService(Class<T> clz) {
        return retrofit.create(clz);
    }

    /**
     * 添加拦截器，输出请求、应答日志
     */
    @NonNull
    public final HttpLoggingInterceptor getLoggingInterceptor() {
        if (loggingInterceptor == null) {
            loggingInterceptor = new HttpLoggingInterceptor(new HttpLogger());
            loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
        }

        return loggingInterceptor;
    }
    /**
     * create okhttp client builder
     * @return builder
     */
    public final OkHttpClient.Builder createClientBuilder() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        // As a network interceptor it runs after the application interceptors, so the logged
        // request already carries what ApiKeyInterceptor adds.
        builder.addNetworkInterceptor(getLoggingInterceptor());
        if (debugMode) {
            builder.addInterceptor(new ApiKeyInterceptor());
        } else {
            builder.addInterceptor(new ApiKeyInterceptor(debugMode));
        }

        builder.connectTimeout(15, TimeUnit.SECONDS);
        builder.readTimeout(20, TimeUnit.SECONDS);
        builder.writeTimeout(20, TimeUnit.SECONDS);
        // SSL
        SSLContext sslContext = SslProvider.initSslContext(AppContextHolder.getInstance().getContext());
        X509TrustManager x509TrustManager = SslProvider.getTrustManager(AppContextHolder.getInstance().getContext());
        // If either SSL piece is missing, OkHttp keeps its default socket factory and trust
        // manager.
        if (sslContext != null && x509TrustManager != null) {
            builder.sslSocketFactory(sslContext.getSocketFactory(), x509TrustManager);
        }
        builder.hostnameVerifier(new StrictHostnameVerifier());
        return builder;
    }
    /**
     * build retrofit
     */
    public final void initRetrofit() {
        OkHttpClient.Builder builder = createClientBuilder();
        OkHttpClient client = builder.build();
        // Retrofit rejects a base URL that does not end in a slash, hence the trailing "/"; the
        // two config values are joined with a colon.
        retrofit = new Retrofit.Builder()
                .baseUrl(BaseConfig.authUrl + ":" + BaseConfig.imageUrl + "/")

                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .client(client)
                .build();
    }
}
