/*
 * Builds and caches one TLS SSLContext whose trust decisions come from a CompositeTrustManager.
 * Trust stores are loaded in order from a BKS asset, then from certificate.bks in the app's files
 * directory when that file exists; each usable store becomes an X509TrustManager, and the platform
 * default manager is appended last. initSslContext does this once and caches both the context and
 * the trust manager in static fields, which getTrustManager reads. Failures are logged and turned
 * into null results rather than thrown.
 */
package com.evrerel.universalapp.base.http2;

import android.content.Context;

import com.evrerel.universalapp.common.CommonResource;
import com.evrerel.universalapp.util.Logger2;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

/**
 * 用来创建SSLContent
 * 通过读取本地以及remote的证书内容来构造用于客户端的证书
 *
 */
public class SslProvider {

    public static final Logger2 logger = Logger2.getLogger(SslProvider.class.getSimpleName());
    /**
     * Non-null means initSslContext returns this cached value without loading stores again.
     */
    public static volatile SSLContext sslContext = null;
    public static SSLContext defaultSslContext = null;
    /**
     * Set by initSslContext together with sslContext; getTrustManager reads it without taking the
     * lock.
     */
    public static X509TrustManager trustManager = null;
    /**
     * Every check is delegated to the platform's default HttpsURLConnection hostname verifier, so
     * hostname matching follows the platform's rules.
     */
    public static final HostnameVerifier allowAllHostnames = new HostnameVerifier() {
        @Override
        public boolean verify(String hostname, SSLSession session) {
            return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
        }
    };

    public static String getCertificatePath(){
        // Location of the remotely updated store that loadKeyStores reads when the file exists.
        return CommonResource.getInstance().getAppContext().getFilesDir().getAbsolutePath()+"/certificate.bks";
    }



    public static KeyStore loadKeyStore(InputStream in){
        KeyStore keyStore = null;
        try {
            // The password comes from HttpConfig2.certPassword; if getInstance fails null is
            // returned, but if load fails the created KeyStore object is returned unloaded.
            keyStore = KeyStore.getInstance("bks");
            keyStore.load(in, HttpConfig2.certPassword
                    .toCharArray());
        } catch (Exception e) {
            logger.debug("cer_tag "+"SSLProvider"+e.getMessage());
        }finally {
            try{
                // The stream is closed here in every case, so callers must not reuse it.
                in.close();;
            }catch (Exception e){}
        }
        return keyStore;
    }

    public static List<KeyStore> loadKeyStores(Context context){
        List<KeyStore> keyStores = new ArrayList<>();
        try {
            //加载本地证书
            KeyStore localKeyStore = null;
            try {
                // The asset name comes from HttpConfig2.certFileName; a missing or unreadable
                // asset is logged and skipped so the remote store is still tried.
                InputStream localKeyStoreStream =
                        context.getResources().getAssets()
                                .open(HttpConfig2.certFileName);
                localKeyStore = loadKeyStore(localKeyStoreStream);
            } catch (IOException e) {
                logger.debug("cer_tag "+"SSLProvider"+e.getMessage());
                e.printStackTrace();
            } catch (Exception e) {
                logger.debug("cer_tag "+"SSLProvider"+e.getMessage());
            }
            if (localKeyStore != null) {
                logger.debug("cer_tag "+"SSLProviderlocal ks add!");
                keyStores.add(localKeyStore);
            }
            //加载从远程更新的证书
            KeyStore remoteKeyStore = null;
            File remoteKeyStoreFile = new File(getCertificatePath());
            // Local is added before remote, and this list order is the order in which the
            // composite later tries them.
            if (remoteKeyStoreFile.exists()){
                try {
                    remoteKeyStore = loadKeyStore(new FileInputStream(remoteKeyStoreFile));
                } catch (IOException e) {
                    logger.debug("cer_tag "+"SSLProvider"+e.getMessage());
                    e.printStackTrace();
                }
                if (remoteKeyStore != null) {
                    logger.debug("cer_tag "+"SSLProviderremote ks add!");
                    keyStores.add(remoteKeyStore);
                }
            }
            return keyStores;
        } catch (Exception e) {
            logger.debug("cer_tag "+"SSLProvider"+e.getMessage());
        }
        return keyStores;
    }

    public static X509TrustManager createTrustManager(KeyStore trustStore){
        try {
            TrustManagerFactory trustManagerFactory = TrustManagerFactory
                    .getInstance(TrustManagerFactory
                            .getDefaultAlgorithm());
            trustManagerFactory.init(trustStore);
            TrustManager[] trustManagers = trustManagerFactory
                    .getTrustManagers();
            // Only the first factory manager is examined; the IllegalStateException is not caught
            // here, so it reaches the caller, where initSslContext's catch turns it into a null
            // context.
            if (trustManagers.length != 0
                    && trustManagers[0] instanceof X509TrustManager) {
                return  (X509TrustManager)trustManagers[0];
            } else {
                logger.debug("cer_tag "+"SSLProvider"+"Unexpected default trust managers:");
                throw new IllegalStateException(
                        "Unexpected default trust managers:"
                                + Arrays.toString(trustManagers));
            }
        } catch (NoSuchAlgorithmException e) {
            logger.debug("cer_tag "+"SSLProvider"+e.getMessage());
            e.printStackTrace();
        } catch (KeyStoreException e) {
            logger.debug("cer_tag "+"SSLProvider"+e.getMessage());
            e.printStackTrace();
        }
        return null;
    }

    public static X509TrustManager createCompositeTrustManager(List<KeyStore> keyStores) {
        List<X509TrustManager> trustManagers = new ArrayList<>();
        // A store whose manager cannot be built (for example an unloaded KeyStore raising
        // KeyStoreException) is dropped.
        for (KeyStore keyStore : keyStores){
            X509TrustManager trustManager = createTrustManager(keyStore);
            if(trustManager != null) {
                trustManagers.add(trustManager);
            }
        }
        // Appended last, so custom stores are consulted first and the platform store is the final
        // fallback whose exception is reported when all reject.
        trustManagers.add(CompositeTrustManager.getDefaultTrustManager());
        // If there is at least one valid trust manager composite trust manager can be used
        if(trustManagers.size() > 0) {
            return new CompositeTrustManager(trustManagers);
        }
        return CompositeTrustManager.getDefaultTrustManager();
    }

    public static synchronized SSLContext initSslContext(Context context) {
        // The method is synchronized, so concurrent first calls build the context only once and
        // later calls take this fast path.
        if (sslContext != null) {
            logger.verbose("cer_tag "+"SSLProvideruse cached ssl context");
            return sslContext;
        }
        try {
            List<KeyStore> keyStores = loadKeyStores(context);
            // With neither store loaded, null is returned and nothing is cached, so the next call
            // tries loading again.
            if(keyStores == null || keyStores.size() == 0){
                logger.debug("cer_tag "+"SSLProvidergot zero keystore");
                return null;
            }
            logger.debug("cer_tag "+"SSLProvidertrustmanager init success!");
            //客户实始化
            trustManager = createCompositeTrustManager(keyStores);
            sslContext = SSLContext.getInstance("TLS");
            // Null key managers mean no client certificate is offered; a null SecureRandom lets
            // the provider use its default source.
            sslContext.init(null,
                    new TrustManager[] { trustManager },
                    null);
            logger.debug("cer_tag "+"SSLProviderssl init success!");
            return sslContext;
        } catch (Exception e) {
            logger.debug("cer_tag "+"SSLProvider"+e.getMessage());
        }
        return null;
    }

    /**
     * Returns trust manager used by created SSL context.
     * If it is not created yet, {@link #initSslContext(Context)} is called first.
     *
     * @return trustManager or null if the SSL context could not be initialized.
     */
    public static X509TrustManager getTrustManager(Context context){
        // A cached manager is returned directly; otherwise initSslContext is run for its side
        // effect of setting the field.
        if(trustManager != null){
            return trustManager;
        }
        initSslContext(context);
        if(trustManager != null){
            return trustManager;
        }else{
            return null;
        }
    }
}
