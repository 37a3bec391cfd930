package com.bradevio.clsdk.model;

/** The STUN and TURN servers the P2P stack punches holes and relays through. */
public class SessionParam {
    public static String stunServer = "";
    public static int stunServerPort = 3478;
    public static String turnServer = "";
    public static int turnServerPort = 3478;
}
