package com.bradevio.clhttpclient.api.protocol.smb;

import com.bradevio.clhttpclient.api.interfaces.CLCallback;
import com.bradevio.clhttpclient.api.model.SmbGetShareDeviceInfo;

/**
 * Business (SMB) platform calls: the devices of share ids, as the industry account sees them.
 */
public interface ISmb {

    /**
     * @param token    virtual token of the industry account
     * @param shareIds JSON array text of the share ids
     */
    <T extends SmbGetShareDeviceInfo> void smbGetSharedDeviceListGb(String token, String shareIds, CLCallback<T> callback);

    SmbGetShareDeviceInfo smbGetSharedDeviceListGbSync(String token, String shareIds);
}
