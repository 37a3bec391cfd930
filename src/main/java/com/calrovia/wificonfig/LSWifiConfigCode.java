package com.calrovia.wificonfig;

public class LSWifiConfigCode {

    public static class Error {
    }

    public static class Success {
    }

    public static class TimeOut {
    }
}
