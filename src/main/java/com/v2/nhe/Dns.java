package com.v2.nhe;

public class Dns {
    public static com.bradevio.clhttpclient.api.interfaces.IDns createInstance() { return null; }
}
