/*
 * Builds a TLSv1.2 SSLSocketFactory with the platform's default key and trust managers;
 * CertificateLoader uses it as its fallback.
 */
package com.huawei.speakersdk.http;

import com.huawei.speakersdk.SdkLogger;

import java.security.SecureRandom;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;

public class SslSocketFactoryProvider {
    public SSLSocketFactory build() {
        SSLSocketFactory ssfFactory = null;
        try {
            SSLContext sc = SSLContext.getInstance("TLSv1.2");
            sc.init(null, null, new SecureRandom());
            ssfFactory = sc.getSocketFactory();
        } catch (Exception e) {
            SdkLogger.error("ERROR", e.getMessage());
        }
        return ssfFactory;
    }
}
