/*
 * Loads a fixed set of certificate files from app assets into a static in-memory map, then builds
 * a TLSv1.2 SSLSocketFactory whose key store combines a bundled BKS store with those certificates
 * when the target host is on a fixed list. loadCertificates has to run first: readCertificate and
 * addCertificate fill the map, getCertificateStreams picks entries from it by host, and
 * createSslSocketFactory assembles the KeyStore, key managers and trust managers. Failures while
 * building fall back to SslSocketFactoryProvider.
 */
package com.huawei.speakersdk.http;

import android.content.Context;
import android.text.TextUtils;

import com.huawei.speakersdk.SdkLogger;
import com.huawei.speakersdk.netconfig.common.util.SecurityUtils;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.UnrecoverableKeyException;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManagerFactory;

public class CertificateLoader {
    /**
     * Maps each asset file name to its full byte content; addCertificate writes it from init's
     * background thread and getCertificateStreams reads it.
     */
    private static Map<String, byte[]> certificates = new HashMap<>();

    private static void readCertificate(Context context, String crtPath) {
        SdkLogger.debug("ClientSSLSocketFactory", "开始读取证书数据" + crtPath);
        InputStream inputStream = null;
        try {
            // An asset that cannot be opened is logged and leaves no map entry for that name, and
            // the stream is closed in finally whether or not adding succeeded.
            inputStream = context.getApplicationContext().getAssets().open(crtPath);
            addCertificate(crtPath, inputStream);
        } catch (IOException e) {
            SdkLogger.error("ClientSSLSocketFactory", "读取证书数据失败");
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    SdkLogger.error("ClientSSLSocketFactory", e.getMessage());
                }
            }
        }
    }

    private static void addCertificate(String crtPath, InputStream inputStream) {
        SdkLogger.debug("ClientSSLSocketFactory", "开始添加证书数据");
        if (inputStream != null) {
            try {
                int inputSize = 0;
                byte[] inputEntityBytes;
                List<byte[]> re = new ArrayList<>();
                int avai;
                while ((avai = inputStream.available()) > 0) { //read() read完这次数据buff不会恢复初始长度需要取available()值
                    byte[] entityBytes = new byte[avai];
                    SdkLogger.debug("ClientSSLSocketFactory", "inputStream read = " + inputStream.read(entityBytes));
                    inputSize += avai;
                    re.add(entityBytes);
                }
                // Chunk sizes are summed so that each chunk is copied right after the previous
                // one: chunks of 1000 and 200 bytes give a 1200-byte array, filled at offsets 0
                // and 1000.
                inputEntityBytes = new byte[inputSize];
                int pos = 0;
                for (byte[] bytes : re) {
                    int len = bytes.length;
                    System.arraycopy(bytes, 0, inputEntityBytes, pos, len);
                    pos += len;
                }
                // Loading the same name again replaces the earlier bytes, and an IOException
                // during reading stores nothing for this name.
                certificates.put(crtPath, inputEntityBytes);

            } catch (IOException e) {
                SdkLogger.error("ClientSSLSocketFactory", "addCertificate:");
            }
        }
    }

    private static List<InputStream> getCertificateStreams(String url) {
        SdkLogger.debug("ClientSSLSocketFactory", "getCertsInputstream");
        List<InputStream> retuenStream = new ArrayList<>();
        // With no certificates loaded, the caller gets an empty list and the key store keeps only
        // the bundled entries.
        if (certificates == null || certificates.isEmpty()) {
            SdkLogger.info("ClientSSLSocketFactory", "certsData为空");
            return retuenStream;
        }

        String domainName = url.split(":")[1].substring(2);
        // Listed hosts receive the five stored certificates in the same order loadCertificates
        // reads them; any other host gets an empty list.
        switch (domainName) {
            case "main-service.example":
            case "preview-service.example":
            case "test-service.example":
            case "home-service.example":
            case "backup-service.example":
            case "backup-service.example:9443":
                retuenStream.add(new ByteArrayInputStream(certificates.get("root.cer")));
                retuenStream.add(new ByteArrayInputStream(certificates.get("rootpem.cer")));
                retuenStream.add(new ByteArrayInputStream(certificates.get("Class3SecureCA.cer")));
                retuenStream.add(new ByteArrayInputStream(certificates.get("SecureSiteCA.cer")));
                retuenStream.add(new ByteArrayInputStream(certificates.get("hicloudDigiCert.cer")));
                break;
            default:
                break;
        }

        return retuenStream;
    }

    /**
     * Reads the five assets that getCertificateStreams hands out, each keyed by its file name.
     */
    public static void loadCertificates(final Context context) {
        readCertificate(context, "root.cer");
        readCertificate(context, "rootpem.cer");
        readCertificate(context, "Class3SecureCA.cer");
        readCertificate(context, "SecureSiteCA.cer");
        readCertificate(context, "hicloudDigiCert.cer");
    }

    /**
     * A null context or an empty URL skips the custom store and returns the fallback factory at
     * once.
     */
    public static SSLSocketFactory createSslSocketFactory(Context mContext, String url) {
        if (mContext == null || TextUtils.isEmpty(url)) {
            return new SslSocketFactoryProvider().build();
        }

        KeyStore keyStore;
        List<InputStream> certInput;
        InputStream trustCert = null;
        InputStream trustCerInputBks = null;
        SSLSocketFactory res = null;
        try {
            // If the BKS key store type is unavailable, the method returns the fallback factory
            // early.
            keyStore = KeyStore.getInstance("bks");
        } catch (KeyStoreException e) {
            SdkLogger.error("ClientSSLSocketFactory", "KeyStoreException");
            return new SslSocketFactoryProvider().build();
        }
        try {
            // The bundled BKS store is loaded with a null password, and its entries form the base
            // to which the per-host certificates are added.
            trustCerInputBks = mContext.getAssets().open("hmsrootcas-1.0.2.305.bks");
            keyStore.load(trustCerInputBks, null);
            CertificateFactory certificateFactory = CertificateFactory.getInstance("X.509");
            certInput = getCertificateStreams(url);
            int i = 0;
            for (int len = certInput.size(); i < len; i++) {
                trustCert = certInput.get(i);
                // Each certificate goes in under its list index as alias, "0" up to "4" for a
                // matching host.
                keyStore.setCertificateEntry(Integer.toString(i), certificateFactory.generateCertificate(trustCert));
                if (trustCert != null) {
                    trustCert.close();
                }
            }
            KeyManagerFactory keyManagerFactory = KeyManagerFactory.getInstance("X509");
            // The same key store feeds both the key manager, with a null password, and the trust
            // manager built with the platform's default algorithm.
            keyManagerFactory.init(keyStore, null);
            SSLContext context = SSLContext.getInstance("TLSv1.2");
            TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            trustManagerFactory.init(keyStore);
            context.init(keyManagerFactory.getKeyManagers(), trustManagerFactory.getTrustManagers(), new SecureRandom());
            res = context.getSocketFactory();
        } catch (IOException | CertificateException | NoSuchAlgorithmException | KeyStoreException | KeyManagementException
                | UnrecoverableKeyException e) {
            // Any of these failures leaves res null, which leads to the fallback factory below.
            SdkLogger.error("ClientSSLSocketFactory", "init SSLSocketFactory failed ");
        } finally {
            // Closing here also covers the last certificate stream when an exception interrupts
            // the loop before it is closed.
            SecurityUtils.closeQuietly(trustCerInputBks);
            SecurityUtils.closeQuietly(trustCert);
        }

        if (res != null) {
            return res;
        }
        // The fallback factory can itself be null if SslSocketFactoryProvider fails.
        return new SslSocketFactoryProvider().build();
    }
}
