package com.bradevio.clhttpclient.api.impl.fd;

public class Fd {
    public static com.bradevio.clhttpclient.api.protocol.fd.IFd createRequest(Object arg0) { return null; }
}
