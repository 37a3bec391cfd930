/*
 * Builds the Retrofit and OkHttp clients the smart home code uses and a few helpers for request
 * bodies and lifecycle binding. A lazily created singleton builds one Retrofit for the service
 * host in its constructor, and createService reuses it. createApi and createAltApi build a new
 * client and Retrofit on every call, for the open platform and gateway hosts. Every client comes
 * from buildHttpClientBuilder, so all share the logging interceptor, the header interceptor, the
 * timeouts, the SSL setup and the hostname verifier.
 */
package com.evrerel.universalapp.smarthome.http.manager;

import android.app.Activity;
import android.app.Fragment;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.evrerel.universalapp.base.BaseConfig;
import com.evrerel.universalapp.base.http.interceptor.HttpLogger;
import com.evrerel.universalapp.base.http2.SslProvider;
import com.evrerel.universalapp.base.view.LoadingView;
import com.evrerel.universalapp.common.CommonResource;
import com.evrerel.universalapp.smarthome.http.interceptor.HttpHeaderInterceptor;
import com.evrerel.universalapp.smarthome.http.model.Param;
import com.evrerel.universalapp.smarthome.http.model.base.Property;
import com.evrerel.universalapp.util.Logger2;
import com.trello.rxlifecycle3.android.ActivityEvent;
import com.trello.rxlifecycle3.android.FragmentEvent;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLContext;
import javax.net.ssl.X509TrustManager;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import okhttp3.logging.HttpLoggingInterceptor;

import org.apache.http.conn.ssl.StrictHostnameVerifier;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetrofitManager {

    /**
     * Assigned by initRetrofit, which the constructor calls; calling initRetrofit again replaces
     * it, and later createService calls use the new instance.
     */
    public Retrofit retrofit;
    /**
     * Double-checked locking in getInstance relies on this being volatile, so a thread that sees a
     * non-null value also sees the finished object.
     */
    public static volatile RetrofitManager instance = null;
    public HttpLoggingInterceptor loggingInterceptor;
    /**
     * Read on each buildHttpClientBuilder call; it is still true while the constructor runs, so
     * the first Retrofit always gets the default header interceptor, and a change affects only
     * clients built afterwards.
     */
    public boolean enableInterceptor = true;

    public static RetrofitManager getInstance() {
        if (instance == null) {
            synchronized (RetrofitManager.class) {
                if (instance == null) {
                    instance = new RetrofitManager();
                }
            }
        }
        return instance;
    }

    /**
     * Uses the singleton's Retrofit, so every service it returns targets serviceHost and
     * servicePort.
     */
    public <T> T createService(Class<T> clz) {
        return retrofit.create(clz);
    }

    /**
     * Nothing is cached here: each call builds a new OkHttpClient and Retrofit for the open
     * platform host.
     */
    public <T> T createApi(Class<T> clz) {
        OkHttpClient client = buildHttpClientBuilder().build();

        // Joins the open platform host and port with ':' and ends with '/', which Retrofit requires
        // of a base URL. For example, "http://h" and "80" give "http://h:80/".
        String baseUrl = BaseConfig.openPlatformHost + ":" + BaseConfig.openPlatformPort + "/";
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .client(client)
                .build()
                .create(clz);
    }

    @NonNull
    public final HttpLoggingInterceptor getLoggingInterceptor() {
        // Created on first use and then reused by every client this class builds.
        if (loggingInterceptor == null) {
            loggingInterceptor = new HttpLoggingInterceptor(new HttpLogger());
            loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
        }
        return loggingInterceptor;
    }

    public <T> T createAltApi(Class<T> clz) {
        OkHttpClient client = buildHttpClientBuilder().build();

        // Same construction as createApi but against the gateway host and port.
        String baseUrl = BaseConfig.gatewayHost + ":" + BaseConfig.gatewayPort + "/";
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .client(client)
                .build()
                .create(clz);
    }

    public final OkHttpClient.Builder buildHttpClientBuilder() {
        // Added as a network interceptor at BODY level, so it logs full requests and responses as
        // sent over the wire, after the application interceptors have run.
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .addNetworkInterceptor(getLoggingInterceptor());
        // When the flag is true the no-argument constructor is used; otherwise false is passed
        // explicitly.
        if (enableInterceptor) {
            builder.addInterceptor(new HttpHeaderInterceptor());
        } else {
            builder.addInterceptor(new HttpHeaderInterceptor(enableInterceptor));
        }
        // Connect times out after 15 seconds, read and write after 20.
        builder.connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(20, TimeUnit.SECONDS)
                .writeTimeout(20, TimeUnit.SECONDS);
        SSLContext sslContext = SslProvider.initSslContext(CommonResource.getInstance().getContext());
        X509TrustManager trustManager = SslProvider.getTrustManager(CommonResource.getInstance().getContext());
        // The custom socket factory is set only when both the context and the trust manager are
        // non-null; otherwise OkHttp's default SSL setup stays in place.
        if (sslContext != null && trustManager != null) {
            builder.sslSocketFactory(sslContext.getSocketFactory(), trustManager);
        }
        // Set for every client, whichever SSL branch ran above.
        builder.hostnameVerifier(new StrictHostnameVerifier());
        return builder;
    }

    public final void initRetrofit() {
        // 创建OkHttp客户端
        OkHttpClient client = buildHttpClientBuilder().build();
        // Same host, colon, port and trailing slash pattern as createApi, using the service host.
        String baseUrl = BaseConfig.serviceHost + ":" + BaseConfig.servicePort + "/";
        retrofit = new Retrofit.Builder()
                .baseUrl(baseUrl) // 设置基本URL
                .addConverterFactory(GsonConverterFactory.create()) // 添加JSON转换器
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create()) // 添加RxJava适配器
                .client(client) // 使用自定义的OkHttpClient实例
                .build();
    }
    
    /**
     * Building the client here reads CommonResource's context for the SSL setup, so that work
     * happens on the first getInstance call.
     */
    public RetrofitManager() {
        initRetrofit();
    }

    /**
     * Produces {"properties":[...]} with one Property per map entry, in HashMap iteration order,
     * which has no defined order; an empty map gives an empty array, and a null map throws
     * NullPointerException.
     */
    public static RequestBody buildPropertiesBody(HashMap<String, String> properties) {
        List<Property> mListProperties = new ArrayList<>();
        for (Map.Entry<String, String> item : properties.entrySet()) {
            String key = item.getKey();
            String value = item.getValue();
            mListProperties.add(new Property(key, value));
        }
        JSONObject json = new JSONObject();
        json.put("properties", mListProperties);
        String jsonStr = json.toJSONString();
        return RequestBody.create(MediaType.parse("application/json"), jsonStr);
    }

    /**
     * Like buildPropertiesBody but also copies every vrcExtList entry into a "vrcExtInfo" object;
     * for vrcExtList {a=1} and properties {p=on}, the body holds "vrcExtInfo":{"a":"1"} and a
     * properties array with one Property for p.
     */
    public static RequestBody buildVrcPropertiesBody(HashMap<String, String> vrcExtList, HashMap<String, String> properties) {
        List<Property> mListProperties = new ArrayList<>();
        for (Map.Entry<String, String> item : properties.entrySet()) {
            String key = item.getKey();
            String value = item.getValue();
            mListProperties.add(new Property(key, value));
        }

        Iterator<Map.Entry<String, String>> iterator = vrcExtList.entrySet().iterator();
        JSONObject vrcExt = new JSONObject();
        while (iterator.hasNext()) {
            Map.Entry<String, String> entry = iterator.next();
            vrcExt.put(entry.getKey(), entry.getValue());
        }

        JSONObject json = new JSONObject();
        json.put("vrcExtInfo",vrcExt);
        json.put("properties", mListProperties);
        String jsonStr = json.toJSONString();
        return RequestBody.create(MediaType.parse("application/json"), jsonStr);
    }

    /**
     * A null view, or a view that is neither an Activity nor a Fragment, leaves the observable
     * unbound; an Activity binds until DESTROY.
     */
    public static <T> Observable<T> bindLifecycle(Observable<T> observable, LoadingView loadingView) {
        if (null != loadingView) {
            Enum event = null;
            if (loadingView instanceof Activity) {
                event = ActivityEvent.DESTROY;
            } else if (loadingView instanceof Fragment) {
                // This is android.app.Fragment, so androidx fragments do not match and take the
                // unbound branch.
                event = FragmentEvent.DESTROY_VIEW;
            } else {
                return observable;
            }
            return observable.compose(loadingView.bindUntilEvent2(event));
        } else {
            return observable;
        }
    }

    /**
     * A null list still yields {"parameters":{"param":[]}}; each Param contributes its
     * toJsonObject result in list order.
     */
    public static RequestBody buildParamsBody(List<Param> mListProperties) {
        JSONObject json = new JSONObject();
        JSONObject parameters = new JSONObject();
        JSONArray paramsArray = new JSONArray();
        if (null != mListProperties) {
            for (Param param : mListProperties) {
                paramsArray.add(param.toJsonObject());
            }
        }
        parameters.put("param", paramsArray);
        json.put("parameters", parameters);
        Logger2.getLogger("RetrofitManager").info("request body is :" + json.toJSONString());
        return RequestBody.create(MediaType.parse("application/json"), json.toJSONString());
    }
}
