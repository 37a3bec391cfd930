/*
 * Wraps another SSLSocketFactory and limits every socket it creates to TLSv1.2, while cipher suite
 * queries are forwarded unchanged to the delegate.
 */
package com.huawei.speakersdk.http;

import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;
import java.net.UnknownHostException;

import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;

public class TlsOnlySocketFactory extends SSLSocketFactory {
    /**
     * One shared array handed to every SSL socket as its enabled protocol list.
     */
    private static final String[] PROTOCOLS = new String[]{"TLSv1.2"};

    public final SSLSocketFactory delegate;

    public TlsOnlySocketFactory(SSLSocketFactory delegate) {
        this.delegate = delegate;
    }

    @Override
    public String[] getDefaultCipherSuites() {
        return delegate.getDefaultCipherSuites();
    }

    @Override
    public String[] getSupportedCipherSuites() {
        return delegate.getSupportedCipherSuites();
    }

    @Override
    public Socket createSocket(Socket s, String host, int port, boolean autoClose)
            throws IOException {
        // Every createSocket overload lets the delegate create and connect the socket first, then
        // passes the result through enforceTls.
        return enforceTls(delegate.createSocket(s, host, port, autoClose));
    }

    @Override
    public Socket createSocket(String host, int port) throws IOException, UnknownHostException {
        return enforceTls(delegate.createSocket(host, port));
    }

    @Override
    public Socket createSocket(String host, int port, InetAddress localHost, int localPort)
            throws IOException, UnknownHostException {
        return enforceTls(delegate.createSocket(host, port, localHost, localPort));
    }

    @Override
    public Socket createSocket(InetAddress host, int port) throws IOException {
        return enforceTls(delegate.createSocket(host, port));
    }

    @Override
    public Socket createSocket(InetAddress address, int port, InetAddress localAddress, int localPort)
            throws IOException {
        return enforceTls(delegate.createSocket(address, port, localAddress, localPort));
    }

    /**
     * Only SSLSocket results are changed, and a plain socket from the delegate is returned as is.
     * If the socket does not support TLSv1.2, setEnabledProtocols throws IllegalArgumentException.
     */
    private Socket enforceTls(Socket socket) {
        if (socket instanceof SSLSocket) {
            ((SSLSocket) socket).setEnabledProtocols(PROTOCOLS);
        }
        return socket;
    }
}
