/*
 * Sets up OkHttp client builders, and wraps an SSLSocketFactory so that every socket it makes
 * allows only TLS 1.2. Callers first set the static fields: mode, _dns, the proxy address, and the
 * domains and pins given to setSafeHttpParam. They then pass a builder to unsafeOKhttp, which
 * reads those fields at that moment. It installs a TLS 1.2 connection spec, a resolver and a
 * certificate pinner, and adds SOCKS socket factories when a proxy is set. The default resolver
 * reads mode on every lookup, so changing mode later also changes clients that were already built.
 */
package com.ralrirel.MediaPlayer;

import android.text.TextUtils;

import java.io.IOException;
import java.net.Inet4Address;
import java.net.Inet6Address;
import java.net.InetAddress;
import java.net.Socket;
import java.net.UnknownHostException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.CertificatePinner;
import okhttp3.ConnectionSpec;
import okhttp3.Dns;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.TlsVersion;

import okio.BufferedSource;

/**
 * As an SSLSocketFactory it forwards every call to delegate and passes each socket it creates
 * through patch.
 */
public class OKHttpTool extends SSLSocketFactory {
    public static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    /**
     * Address policy that the default resolver reads on each lookup. Values 1 and 2 re-sort the
     * addresses, 3 keeps only non-IPv4 addresses, 4 keeps only non-IPv6 addresses, and any other
     * value keeps the resolver's order.
     */
    public static int mode = 0;
    /**
     * The proxy is used only when this is non-null and _proxyPort is non-zero; both are read when
     * unsafeOKhttp runs.
     */
    public static String _proxyIP = null;
    public static int _proxyPort = 0;
    /**
     * When non-null, unsafeOKhttp installs this resolver in place of the built-in one, and mode
     * then has no effect.
     */
    public static Dns _dns = null;

    public final SSLSocketFactory delegate;
    /**
     * Host patterns for the pinner. Each entry is added with both pinHash1 and pinHash2, so every
     * listed domain accepts the same two pins.
     */
    private static List<String> _domains = null;
    private static String pinHash1 = null;
    private static String pinHash2 = null;

    public OKHttpTool(SSLSocketFactory delegate) {
        this.delegate = delegate;
    }

    /**
     * Initialising the factory with a null KeyStore selects the platform's default trust store.
     * The first manager must be an X509TrustManager, otherwise IllegalStateException is thrown.
     */
    private static X509TrustManager defaultTrustManager() throws KeyStoreException, NoSuchAlgorithmException {
        TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        trustManagerFactory.init((KeyStore) null);
        TrustManager[] trustManagers = trustManagerFactory.getTrustManagers();
        if (trustManagers != null && trustManagers.length >= 1 && (trustManagers[0] instanceof X509TrustManager)) {
            return (X509TrustManager) trustManagers[0];
        } else {
            throw new IllegalStateException("Unexpected default trust managers:" + Arrays.toString(trustManagers));
        }
    }

    // ------------------------------------------enabling TLS v1.2 on android.------------------//
    private static final String[] TLS_V12_ONLY = {"TLSv1.2"};

    /**
     * Attaches a POST body encoded with the charset of JSON (utf-8) and returns the same builder,
     * so calls can be chained.
     */
    public static Request.Builder easyPostJson(Request.Builder builder, String requestJson) {
        RequestBody requestBody = RequestBody.create(JSON, requestJson);
        return builder.post(requestBody);
    }

    /**
     * Narrows enabled protocols only on SSLSocket instances; plain sockets are returned unchanged.
     */
    private Socket patch(Socket s) {
        if (s instanceof SSLSocket) {
            ((SSLSocket) s).setEnabledProtocols(TLS_V12_ONLY);
        }
        return s;
    }

    /**
     * Returns -2 when the source is already exhausted, so callers must test for that value rather
     * than -1. Otherwise it returns the byte count from read, which is at most data.length.
     */
    public static int readData(BufferedSource bufferedSource, byte[] data) throws IOException {
        int len = -2;
        if (!bufferedSource.exhausted()) {
            len = bufferedSource.read(data);
        }
        return len;
    }

    /**
     * Only stores the values; they take effect in the next unsafeOKhttp call, so this must come
     * first. The list is kept by reference, not copied here.
     */
    public static void setSafeHttpParam(List<String> domains, String pin1, String pin2) {
        _domains = domains;
        pinHash1 = pin1;
        pinHash2 = pin2;
    }

    /**
     * Any failure while setting the spec, resolver or pinner is rethrown as RuntimeException.
     * Failures in the later proxy block are caught and ignored, which leaves the builder without
     * proxy factories.
     */
    public static void unsafeOKhttp(OkHttpClient.Builder okHttpClientBuilder) {
        try {
            // Replaces any earlier spec list, so plain-text connections and TLS versions other
            // than 1.2 are no longer offered.
            okHttpClientBuilder.connectionSpecs(Collections.singletonList(new ConnectionSpec.Builder(ConnectionSpec.MODERN_TLS)
                    .tlsVersions(TlsVersion.TLS_1_2)
                    .build()));

            // _dns is read once here, so a later change to _dns does not affect this builder.
            Dns dd = _dns;
            if (_dns == null) {
                dd = new Dns() {
                    @Override
                    public List<InetAddress> lookup(String hostname) throws UnknownHostException {
                        // An empty or null host name yields null instead of a lookup.
                        if (TextUtils.isEmpty(hostname)) {
                            return null;
                        }
                        // Copied into an ArrayList because the list from Arrays.asList has a fixed
                        // size, and modes 3 and 4 remove entries.
                        List<InetAddress> aimDnsList = Arrays.asList(InetAddress.getAllByName(hostname));
                        List<InetAddress> orderedList = new ArrayList<>(aimDnsList);
                        // mode is read on each lookup, not when the resolver is created.
                        switch (mode) {
                            case 1: {
                                Comparator<InetAddress> listComparator = new Comparator<InetAddress>() {
                                    @Override
                                    public int compare(InetAddress o1, InetAddress o2) {
                                        // The order decides only on the type of o1; o2 is never
                                        // examined.
                                        if (o1 instanceof Inet4Address) {
                                            return 1;
                                        } else {
                                            return -1;
                                        }
                                    }
                                };
                                Collections.sort(orderedList, listComparator);
                                break;
                            }
                            case 2: {
                                Comparator<InetAddress> listComparator = new Comparator<InetAddress>() {
                                    @Override
                                    public int compare(InetAddress o1, InetAddress o2) {
                                        if (o1 instanceof Inet6Address) {
                                            return 1;
                                        } else {
                                            return -1;
                                        }
                                    }
                                };
                                Collections.sort(orderedList, listComparator);
                                break;
                            }
                            case 3: {
                                // Removes IPv4 entries, so a host that has only IPv4 addresses
                                // resolves to an empty list.
                                for (Iterator<InetAddress> iterator = orderedList.iterator(); iterator.hasNext(); ) {
                                    InetAddress adr = iterator.next();
                                    if (adr instanceof Inet4Address) {
                                        iterator.remove();
                                    }
                                }
                                break;
                            }
                            case 4: {
                                // Removes IPv6 entries; a host that has only IPv6 addresses
                                // resolves to an empty list.
                                for (Iterator<InetAddress> iterator = orderedList.iterator(); iterator.hasNext(); ) {
                                    InetAddress adr = iterator.next();
                                    if (adr instanceof Inet6Address) {
                                        iterator.remove();
                                    }
                                }
                                break;
                            }
                        }
                        return orderedList;
                    }
                };
            }
            okHttpClientBuilder.dns(dd);

            CertificatePinner.Builder certificatePinnerBuilder = new CertificatePinner.Builder();
            if (_domains != null) {
                for (String domain : _domains) {
                    try {
                        // Entries containing "/" or "," are skipped. An exception from add skips
                        // only that entry; for example, null pin hashes would be rejected.
                        if (!domain.contains("/") && !domain.contains(",")) {
                            certificatePinnerBuilder.add(domain, pinHash1, pinHash2);
                        }
                    } catch (Exception ex) {
                        // entries the pinner rejects are skipped
                    }
                }
            }
            // With no domains the pinner is empty and checks no certificates.
            CertificatePinner certificatePinner = certificatePinnerBuilder.build();
            okHttpClientBuilder.certificatePinner(certificatePinner);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }

        try {
            // The protocol name is taken from TLS_V12_ONLY, so the context is created for
            // "TLSv1.2".
            SSLContext sslContext = SSLContext.getInstance(TLS_V12_ONLY[0]);
            X509TrustManager x509TrustManager = defaultTrustManager();
            // Null key managers means no client certificate is offered; the trust manager is the
            // platform default.
            sslContext.init(null, new TrustManager[]{x509TrustManager} , new SecureRandom());
            if (_proxyPort != 0 && _proxyIP != null) {
                // Raw sockets are made by ProxySocketFactory, and the SSL factory layers TLS over
                // them using the same trust manager that is passed to the builder.
                okHttpClientBuilder.socketFactory(new ProxySocketFactory(_proxyIP, _proxyPort));
                okHttpClientBuilder.sslSocketFactory(new ProxySSLSocketFactory(sslContext.getSocketFactory(), _proxyIP, _proxyPort), x509TrustManager);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Cipher suites come unchanged from the delegate; only protocols are narrowed by patch.
     */
    @Override
    public String[] getDefaultCipherSuites() {
        return delegate.getDefaultCipherSuites();
    }

    @Override
    public String[] getSupportedCipherSuites() {
        return delegate.getSupportedCipherSuites();
    }

    @Override
    public Socket createSocket(String host, int port) throws IOException {
        return patch(delegate.createSocket(host, port));
    }

    @Override
    public Socket createSocket(String host, int port, InetAddress localHost, int localPort) throws IOException {
        return patch(delegate.createSocket(host, port, localHost, localPort));
    }

    @Override
    public Socket createSocket(InetAddress host, int port) throws IOException {
        return patch(delegate.createSocket(host, port));
    }

    @Override
    public Socket createSocket(InetAddress address, int port, InetAddress localAddress, int localPort) throws IOException {
        return patch(delegate.createSocket(address, port, localAddress, localPort));
    }

    @Override
    public Socket createSocket(Socket s, String host, int port, boolean autoClose) throws IOException {
        // The layering overload also goes through patch, so TLS over an existing socket is limited
        // to 1.2 as well.
        return patch(delegate.createSocket(s, host, port, autoClose));
    }
    //-------------------------------end of enabling TLS v1.2 on android.--------------------------------//
}
