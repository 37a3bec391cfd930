package com.v2.nhe.xmpp;

public class MessageProcessor {
    public static void processConnectionMessage(String arg0, String arg1) {}
    public static boolean processTCPBufferCommon(String arg0, String arg1) { return false; }
}
