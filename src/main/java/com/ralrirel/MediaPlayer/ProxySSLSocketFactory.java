/*
 * An SSLSocketFactory that sends TLS connections through a SOCKS proxy when one is configured, and
 * otherwise forwards them to a delegate factory. Every socket it returns is limited to TLS 1.2 by
 * patch. With a proxy, each host/port overload gets an unconnected SOCKS socket from
 * createSocket(), binds it to the local address when one is given, and asks the delegate to layer
 * TLS over it. It passes autoClose true, so closing the TLS socket also closes the proxy socket.
 * The (Socket, host, port, autoClose) overload skips the proxy and wraps whatever socket the
 * caller supplies.
 */
package com.ralrirel.MediaPlayer;

import android.text.TextUtils;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.Socket;

import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;

class ProxySSLSocketFactory extends SSLSocketFactory {

    private final SSLSocketFactory delegate;
    private final Proxy proxy;

    public ProxySSLSocketFactory(String proxyIp, int proxyPort) {
        // Uses the platform's default SSL socket factory as the delegate.
        this((SSLSocketFactory) SSLSocketFactory.getDefault(), proxyIp, proxyPort);
    }

    public ProxySSLSocketFactory(SSLSocketFactory delegate, String proxyIp, int proxyPort) {
        this.delegate = delegate;
        // An empty IP or port 0 gives a null proxy, and every overload then goes straight to the
        // delegate.
        this.proxy = TextUtils.isEmpty(proxyIp) || proxyPort == 0 ? null : buildProxy(proxyIp, proxyPort);
    }

    private Proxy buildProxy(String proxyIp, int proxyPort) {
        // The proxy's own host name is left unresolved when the Proxy is built.
        return new Proxy(Proxy.Type.SOCKS, InetSocketAddress.createUnresolved(proxyIp, proxyPort));
    }

    @Override
    public String[] getDefaultCipherSuites() {
        return delegate.getDefaultCipherSuites();
    }

    @Override
    public String[] getSupportedCipherSuites() {
        return delegate.getSupportedCipherSuites();
    }

    // ------------------------------------------enabling TLS v1.2 on android.------------------//
    private static final String[] TLS_V12_ONLY = {"TLSv1.2"};

    private Socket patch(Socket s) {
        if (s instanceof SSLSocket) {
            ((SSLSocket) s).setEnabledProtocols(TLS_V12_ONLY);
        }
        return s;
    }

    @Override
    public Socket createSocket() throws IOException {
        // Without a proxy this falls back to the base class. With one, it returns a plain Socket,
        // which patch leaves unchanged because it is not an SSLSocket.
        return proxy == null ? super.createSocket() : patch(new Socket(proxy));
    }
    //-------------------------------end of enabling TLS v1.2 on android.--------------------------------//

    @Override
    public Socket createSocket(String host, int port) throws IOException {
        final Socket socket;
        if (proxy == null) {
            socket = delegate.createSocket(host, port);
        } else {
            Socket s = createSocket();
            socket = delegate.createSocket(s, host, port, true);
        }
        return patch(socket);
    }

    @Override
    public Socket createSocket(String host, int port, InetAddress localHost, int localPort) throws IOException {
        Socket socket;
        if (proxy == null) {
            socket = delegate.createSocket(host, port, localHost, localPort);
        } else {
            Socket s = createSocket();
            // Binds to the requested local address before TLS is layered over the proxy socket.
            s.bind(new InetSocketAddress(localHost, localPort));
            socket = delegate.createSocket(s, host, port, true);
        }
        return patch(socket);
    }

    @Override
    public Socket createSocket(InetAddress host, int port) throws IOException {
        final Socket socket;
        if (proxy == null) {
            socket = delegate.createSocket(host, port);
        } else {
            Socket s = createSocket();
            // The destination reaches the TLS layer as the literal address text, not as a host
            // name.
            socket = delegate.createSocket(s, host.getHostAddress(), port, true);
        }
        return patch(socket);
    }

    @Override
    public Socket createSocket(InetAddress address, int port, InetAddress localAddress, int localPort) throws IOException {
        final Socket socket;
        if (proxy == null) {
            socket = delegate.createSocket(address, port, localAddress, localPort);
        } else {
            Socket s = createSocket();
            s.bind(new InetSocketAddress(localAddress, localPort));
            // As in the overload above, the TLS layer sees the address literal as the host.
            socket = delegate.createSocket(s, address.getHostAddress(), port, true);
        }
        return patch(socket);
    }

    @Override
    public Socket createSocket(Socket s, String host, int port, boolean autoClose) throws IOException {
        // Never uses the proxy; TLS is layered over the supplied socket.
        return patch(delegate.createSocket(s, host, port, autoClose));
    }
}
