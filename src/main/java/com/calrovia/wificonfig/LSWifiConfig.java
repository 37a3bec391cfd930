/*
 * Java side of a native Wi-Fi provisioning sender: settings kept here are pushed into the native
 * library right before each start, and the native code reports outcomes back through the static
 * handler. The process-wide instance is created by shared(), which also resets native state the
 * first time. startConfig turns intensity into a send interval, sets the native timeout and
 * interval, then starts sending ssid and password, and stopConfig halts it. handler looks up the
 * shared instance's delegate on every event, so setDelegate must be called before starting for
 * results to arrive.
 */
package com.calrovia.wificonfig;

public class LSWifiConfig {

    static {
        // If the library cannot be loaded, class initialization fails with UnsatisfiedLinkError
        // and the class cannot be used.
        System.loadLibrary("LSWifiConfig");  // Load native library libLSWifiConfig.so
    }

    public static LSWifiConfig ____g_WifiConfig = null;

    public static LSWifiConfig shared() {
        if (____g_WifiConfig == null) {
            ____g_WifiConfig = new LSWifiConfig();
            reset();  // reset for new instance
        }
        return ____g_WifiConfig;
    }

    private LSWifiConfigDelegate delegate = null;
    private int timeout = 60;
    private int intensity = 2;


    // Intensity: 0, 1 or 2 (larger values are treated as 2 when starting)
    public int getIntensity() {
        return intensity;
    }

    public LSWifiConfigDelegate getDelegate() {
        return delegate;
    }

    public int getTimeout() {
        return timeout;
    }

    public void setDelegate(LSWifiConfigDelegate delegate) {
        this.delegate = delegate;
    }


    /**
     * 配置强度
     * @param intensity 0, 1 or 2
     */
    public void setIntensity(int intensity) {
        this.intensity = intensity;
    }
    public void setTimeout(int timeout) {
        this.timeout = timeout;
    }

    // JNI Import
    private static native void reset();

    private native void start(String ssid, String pwd);
    private native int getNativeTimeoutTime();
    private native void setNativeTimeoutTime(int  time);

    private native void setNativeSendInterval(int interval);

    private native void stop();

    public static native String version();

    public void startConfig(String ssid, String pwd) {
        // Validate Intensity
        if (intensity > 2) {
            intensity = 2;
        }

        // Example: intensity 0 gives interval 2 and 1 gives 10. A value of 2, anything clamped
        // down to 2, or a negative value keeps 25.
        int interval = 25;
        if (intensity == 0) {
            interval = 2;
        } else if (intensity == 1) {
            interval = 10;
        }
        // The manager passes its timeout in seconds here, unchanged.
        setNativeTimeoutTime(timeout);
        setNativeSendInterval(interval);
        start(ssid, pwd);
    }

    public void stopConfig() {
        stop();
    }

    // Native Invoke
    private static void handler(int type) {
        if (LSWifiConfig.shared().getDelegate() == null) {
            return;
        }

        switch (type) {
            case 0: {
                LSWifiConfig.shared().getDelegate().wifiConfigCallBack(LSWifiConfig.shared(), LSWifiConfigCode.Success);
            }break;
            case 1: {
                LSWifiConfig.shared().getDelegate().wifiConfigCallBack(LSWifiConfig.shared(), LSWifiConfigCode.TimeOut);
            }break;
            default: {
                LSWifiConfig.shared().getDelegate().wifiConfigCallBack(LSWifiConfig.shared(), LSWifiConfigCode.Error);
            }break;
        }
    }
}
