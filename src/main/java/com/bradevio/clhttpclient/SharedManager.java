package com.bradevio.clhttpclient;

public class SharedManager {
    public static void clearSharedMap() {}
}
