package com.bradevio.clhttpclient.api.protocol.smb;

public interface ISmb {
    default void smbGetSharedDeviceListGb(String arg0, String arg1, Object arg2) {}
    default com.bradevio.clhttpclient.api.model.SmbGetShareDeviceInfo smbGetSharedDeviceListGbSync(String arg0, String arg1) { return null; }
}
