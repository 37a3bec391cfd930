package com.bradevio.clsdk.model;

/**
 * One Wi-Fi network as the camera reports it (bssid, ssid, signal, encryption, connected), and
 * the password sent with it when the camera is asked to join it.
 */
public class CLXDeviceWifiInfo {
    private String bssid;
    private String ssid;
    private int signalLevel;
    private String encryption;
    private int connected;
    private String password;

    public CLXDeviceWifiInfo(String bssid, String ssid, int signalLevel, String encryption, int connected) {
        this.bssid = bssid;
        this.ssid = ssid;
        this.signalLevel = signalLevel;
        this.encryption = encryption;
        this.connected = connected;
    }

    public String getBssid() { return bssid; }
    public String getSsid() { return ssid; }
    public int getSignalLevel() { return signalLevel; }
    public String getEncryption() { return encryption; }
    public boolean isConnected() { return connected == 1; }
    public String getPassword() { return password; }
    public void setPassword(String password) { this.password = password; }
}
