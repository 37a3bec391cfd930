package com.huawei.speakersdk.http;

public class TrustAllManager implements javax.net.ssl.X509TrustManager {
}
