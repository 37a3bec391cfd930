/*
 * Combines several X509TrustManager instances so that a certificate chain passes when any one of
 * them accepts it. The list is copied once at construction, and each check walks it in order,
 * returning on the first success and, if every member fails, rethrowing the last failure. Static
 * helpers build a single X509TrustManager from a TrustManagerFactory and return null when the
 * algorithm or key store is rejected. Accepted issuers are the concatenation of every member's
 * issuers.
 */
package com.evrerel.universalapp.base.http2;

import com.evrerel.universalapp.util.Logger2;

import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

/**
 * Class that binds separate trust managers into a single trust manager.
 * Certificate is considered as accepted it at least one of underlying trustManager does so.
 * In case of invalid certificate compositeTrustManager throws the last certificate exception caught
 */
public class CompositeTrustManager implements X509TrustManager {

    public static final Logger2 logger = Logger2.getLogger(CompositeTrustManager.class.getSimpleName());
    /**
     * Order matters: earlier managers are tried first, and the exception thrown when all of them
     * reject a chain comes from the last one tried.
     */
    public final List<X509TrustManager> trustManagers;

    public CompositeTrustManager(List<X509TrustManager> trustManagers) {
        // Copying into a new ArrayList means later changes to the caller's list do not alter this
        // manager.
        this.trustManagers = new ArrayList<>(trustManagers);
    }

    /**
     * Get default trust manager. See {@link #createDefaultTrustManager(KeyStore)}
     * @return default trust manager or null if fails
     */
    public static X509TrustManager getDefaultTrustManager() {
        // A null KeyStore makes TrustManagerFactory.init fall back to the platform's default trust
        // store.
        return createDefaultTrustManager(null);
    }

    public static X509TrustManager createTrustManager(String type, KeyStore trustStore) {
        try {
            TrustManagerFactory tmf = TrustManagerFactory.getInstance(type);
            tmf.init(trustStore);
            TrustManager[] trustManagers = tmf.getTrustManagers();
            // The first X509TrustManager in the factory's array wins; an empty array or one with
            // no X509 member falls through to null.
            if (trustManagers != null && trustManagers.length > 0) {
                for (TrustManager trustManager : trustManagers) {
                    if (trustManager instanceof X509TrustManager) {
                        return (X509TrustManager) trustManager;
                    }
                }
            }
        } catch (NoSuchAlgorithmException | KeyStoreException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * @param keyStore trust store to be used for trust manager initialization
     * @return Default X509TrustManager
     */
    public static X509TrustManager createDefaultTrustManager(KeyStore keyStore) {
        String defaultAlgorithm = TrustManagerFactory.getDefaultAlgorithm();
        return createTrustManager(defaultAlgorithm, keyStore);
    }

    @Override
    public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
        // The index only feeds the debug messages, telling which member accepted or rejected the
        // chain.
        int index=0;
        CertificateException lastException = null;
        for (X509TrustManager trustManager : trustManagers) {
            try {
                trustManager.checkClientTrusted(chain, authType);
                logger.debug("cer_tag "+"SSLProviderComposite index server"+index+"success"+"total"+trustManagers.size());
                // Returning on the first success means later managers are not consulted.
                return;
            } catch (CertificateException e) {
                lastException = e;
                logger.debug("cer_tag "+"SSLProviderComposite index server"+index+e.getMessage()+"total"+trustManagers.size());
            }catch (Exception e){
                // Non-certificate exceptions thrown by a member are wrapped so that callers still
                // see only CertificateException.
                lastException = new CertificateException(e);
                logger.debug("cer_tag "+"SSLProviderComposite index server"+index+e.getMessage());
            }
            index++;
        }
        // The last failure is rethrown; other exception types are wrapped in a
        // CertificateException.
        if (lastException != null) {
            throw lastException;
        }
    }

    @Override
    public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
        // Same first-success, last-failure rule as checkClientTrusted, applied to the chain a
        // server presents.
        int index=0;
        CertificateException lastException = null;
        for (X509TrustManager trustManager : trustManagers) {
            try {
                trustManager.checkServerTrusted(chain, authType);
                logger.debug("cer_tag "+"SSLProviderComposite index server"+index+"success"+"total"+trustManagers.size());
                return;
            } catch (CertificateException e) {
                lastException = e;
                logger.debug("cer_tag "+"SSLProviderComposite index server"+index+e.getMessage()+"total"+trustManagers.size());
            }catch (Exception e){
                lastException = new CertificateException(e);
                logger.debug("cer_tag "+"SSLProviderComposite index server"+index+e.getMessage());
            }
            index++;
        }
        if (lastException != null) {
            throw lastException;
        }
    }

    @Override
    public X509Certificate[] getAcceptedIssuers() {
        // Issuers are gathered in member order; a certificate trusted by two members appears
        // twice.
        List<X509Certificate> acceptedIssuers = new LinkedList<>();
        for (X509TrustManager trustManager : trustManagers){
            X509Certificate[] issuers = trustManager.getAcceptedIssuers();
            for (X509Certificate certificate : issuers){
                acceptedIssuers.add(certificate);
            }
        }
        return acceptedIssuers.toArray(new X509Certificate[acceptedIssuers.size()]);
    }
}
