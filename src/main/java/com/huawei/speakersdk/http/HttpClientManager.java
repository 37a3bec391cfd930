/*
 * A lazily created singleton that builds and holds two OkHttpClient instances, keyed "skill" and
 * "iot". Each client has 20-second connect, read and write timeouts and a socket factory from
 * CertificateLoader for its fixed host. init must run before execute2, and
 * CertificateLoader.loadCertificates before init, because the clients and the certificates they
 * use are built at those points.
 */
package com.huawei.speakersdk.http;

import android.content.Context;

import com.huawei.speakersdk.SdkLogger;
import com.huawei.speakersdk.exception.SdkException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLSocketFactory;

import okhttp3.ConnectionSpec;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.ResponseBody;
import okhttp3.TlsVersion;
import okhttp3.internal.tls.OkHostnameVerifier;

public class HttpClientManager {
    /**
     * Static, so all getInstance callers share the clients; each init call replaces the two
     * entries.
     */
    private static Map<String, OkHttpClient> clients = new HashMap<>(4);

    private Context context;

    /**
     * Double-checked locking: because instance is volatile, threads that skip the lock still see a
     * fully constructed object.
     */
    public static HttpClientManager getInstance() {
        if (instance == null) {
            synchronized (HttpClientManager.class) {
                if (instance == null) {
                    instance = new HttpClientManager();
                }
            }
        }
        return instance;
    }


    private static volatile HttpClientManager instance;

    private HttpClientManager() {

    }

    public void init(Context context) {
        try {
            if (context == null) {
                throw new SdkException("SpeakerSdkApi" + " method '" + "init" + "' param content is null.");
            }
        } catch (SdkException e) {
            SdkLogger.error("ClientInstance", "clientInit error");
        }
        // The context is stored before the clients are built because createClient reads it back
        // through getInstance().
        this.context = context;
        clients.put("skill", createClient("https://main-service.example:8443"));
        clients.put("iot", createClient("https://home-service.example:8443"));
    }

    private static OkHttpClient createClient(String url) {
        SdkLogger.info("ClientInstance", "getOkHttpClient");
        OkHttpClient.Builder builder = new OkHttpClient.Builder().connectTimeout(20, TimeUnit.SECONDS)
                .readTimeout(20, TimeUnit.SECONDS).writeTimeout(20, TimeUnit.SECONDS).
                        hostnameVerifier(OkHostnameVerifier.INSTANCE);
        // createSslSocketFactory
        SSLSocketFactory sSLSocketFactory = CertificateLoader.createSslSocketFactory(HttpClientManager.getInstance().context, url);
        builder.sslSocketFactory(sSLSocketFactory, new TrustAllManager());

        return builder.build();
    }

    private static OkHttpClient.Builder applyTlsSpecs(OkHttpClient.Builder builder) {
        ConnectionSpec cs = new ConnectionSpec.Builder(ConnectionSpec.MODERN_TLS)
                .tlsVersions(TlsVersion.TLS_1_2)
                .build();
        List<ConnectionSpec> specs = new ArrayList<>();
        specs.add(cs);
        specs.add(ConnectionSpec.COMPATIBLE_TLS);
        specs.add(ConnectionSpec.CLEARTEXT);
        builder.connectionSpecs(specs);
        return builder;
    }

    /**
     * The first argument is a map key, "skill" or "iot", not a URL. Any other key, or a call
     * before init, makes the lookup null and throws a NullPointerException. A response without a
     * body yields an empty string.
     */
    public String execute2(String url, Request request) throws Exception {
        ResponseBody body = clients.get(url).newCall(request).execute().body();
        return body == null ? "" : body.string();
    }
}
