package com.v4.nhe.message;

public class NHEWebSocketFactory {
    public static Object getVersion() { return null; }
}
