package com.evrerel.universalapp.base.http2;

/**
 * Where the SDK's platform requests go: scheme, host and port of the platform gateway (set per
 * env by SDKInitializer), and the name of the client certificate store.
 */
public class HttpConfig2 {

    public static final String DEFAULT_SCHEME = "https";

    public static final String HTTP_PREFIX = "http://";
    public static final String HTTPS_PREFIX = "https://";
    public static final String HTTP_SCHEME = HTTP_PREFIX;
    public static final String HTTPS_SCHEME = HTTPS_PREFIX;
    public static final String HTTP_PROTOCOL = HTTP_PREFIX;
    public static final String HTTPS_PROTOCOL = HTTPS_PREFIX;
    public static final String HTTPPROTOCOL = HTTP_PREFIX;
    public static final String HTTPSPROTOCOL = HTTPS_PREFIX;

    public static String scheme = DEFAULT_SCHEME;
    public static String httpScheme = "http";
    public static String httpsScheme = "https";
    public static String host = "";
    public static int port = 443;

    /** "dev", "test" or "xianshang". */
    public static String envName = "xianshang";

    /** Asset name of the BKS store of the platform certificates, and its password. */
    public static String certFileName = "";
    public static String certPassword = "";

    /** Result callback a request may carry in its RequestExtra. */
    public interface Callback {
    }
}
