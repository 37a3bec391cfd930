/*
 * A SocketFactory whose sockets all go through the one SOCKS proxy given to the constructor.
 * createSocket() returns an unconnected socket for the caller to connect. The other overloads
 * create one, bind it when a local address is given, and connect it to the destination before
 * returning it.
 */
package com.ralrirel.MediaPlayer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.Socket;
import java.net.SocketAddress;

import javax.net.SocketFactory;

class ProxySocketFactory extends SocketFactory {
    private String mProxyHost;
    private int mProxyPort;

    public ProxySocketFactory(String proxyHost, int proxyPort) {
        this.mProxyHost = proxyHost;
        this.mProxyPort = proxyPort;
    }

    @Override
    public Socket createSocket() {
        // Builds a new Proxy on each call, leaving the proxy's host name unresolved.
        Proxy proxy = new Proxy(Proxy.Type.SOCKS, InetSocketAddress.createUnresolved(mProxyHost, mProxyPort));
        return new Socket(proxy);
    }

    @Override
    public Socket createSocket(String host, int port) throws IOException {
        Socket socket = createSocket();
        // This constructor tries to resolve host on the device; if that fails, the address stays
        // unresolved.
        SocketAddress socketAddress = new InetSocketAddress(host, port);
        // connect has no timeout here, so it blocks until the connection succeeds or the system
        // gives up.
        socket.connect(socketAddress);
        return socket;
    }

    @Override
    public Socket createSocket(String host, int port, InetAddress localHost, int localPort)
            throws IOException {
        Socket socket = createSocket();
        // Binding must happen before connect, because a socket that is already connected cannot be
        // bound.
        socket.bind(new InetSocketAddress(localHost, localPort));
        SocketAddress socketAddress = new InetSocketAddress(host, port);
        socket.connect(socketAddress);
        return socket;
    }

    @Override
    public Socket createSocket(InetAddress host, int port) throws IOException {
        Socket socket = createSocket();
        SocketAddress socketAddress = new InetSocketAddress(host, port);
        socket.connect(socketAddress);
        return socket;
    }

    @Override
    public Socket createSocket(InetAddress address, int port, InetAddress localAddress, int localPort)
            throws IOException {
        Socket socket = createSocket();
        socket.bind(new InetSocketAddress(localAddress, localPort));
        SocketAddress socketAddress = new InetSocketAddress(address, port);
        socket.connect(socketAddress);
        return socket;
    }
}
