package com.bradevio.clsdk.model;

public class SessionParam {
    public static String stunServer;
    public static Object stunServerPort;
    public static String turnServer;
    public static Object turnServerPort;
}
