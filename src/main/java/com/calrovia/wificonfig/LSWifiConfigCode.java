package com.calrovia.wificonfig;

/**
 * The outcome of a Wi-Fi configuration run.
 */
public enum LSWifiConfigCode {
    Success,
    TimeOut,
    Error
}
