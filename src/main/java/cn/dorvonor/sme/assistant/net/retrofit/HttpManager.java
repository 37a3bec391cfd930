package cn.dorvonor.sme.assistant.net.retrofit;

import cn.dorvonor.sme.assistant.net.retrofit.interceptor.HeadInterceptor3;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

/**
 * The app's OkHttp clients. getClient is plain (HttpRequest signs its own requests); the API
 * client adds the signed merchant headers and the token refresh of HeadInterceptor3.
 */
public class HttpManager {
    public static final int TIMEOUT_SECONDS = 30;

    private static volatile HttpManager instance;

    private final OkHttpClient client;
    private final OkHttpClient apiClient;

    private HttpManager() {
        client = new OkHttpClient.Builder()
                .connectTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .readTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .writeTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .build();
        apiClient = client.newBuilder()
                .addInterceptor(new HeadInterceptor3())
                .build();
    }

    public static HttpManager getInstance() {
        if (instance == null) {
            synchronized (HttpManager.class) {
                if (instance == null) {
                    instance = new HttpManager();
                }
            }
        }
        return instance;
    }

    public OkHttpClient getClient() {
        return client;
    }

    public OkHttpClient getApiClient() {
        return apiClient;
    }
}
