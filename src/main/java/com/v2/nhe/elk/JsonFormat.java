package com.v2.nhe.elk;

public class JsonFormat {
    public static String printToString(com.v2.nhe.elk.RelayServerMessage.RelayMessage arg0) { return null; }
}
