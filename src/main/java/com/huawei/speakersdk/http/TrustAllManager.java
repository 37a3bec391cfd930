package com.huawei.speakersdk.http;

import java.security.cert.X509Certificate;

/**
 * Accepts every certificate chain; the pinned socket factory that HttpClientManager builds with it
 * does the checking.
 */
public class TrustAllManager implements javax.net.ssl.X509TrustManager {

    @Override
    public void checkClientTrusted(X509Certificate[] chain, String authType) {
    }

    @Override
    public void checkServerTrusted(X509Certificate[] chain, String authType) {
    }

    @Override
    public X509Certificate[] getAcceptedIssuers() {
        return new X509Certificate[0];
    }
}
