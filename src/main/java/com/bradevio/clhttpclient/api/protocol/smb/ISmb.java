package com.bradevio.clhttpclient.api.protocol.smb;

import com.bradevio.clhttpclient.api.interfaces.CLCallback;
import com.bradevio.clhttpclient.api.model.SMBGetStoreResult;
import com.bradevio.clhttpclient.api.model.ShareOrgBranch;
import com.bradevio.clhttpclient.api.model.SmbGetShareDeviceInfo;
import com.bradevio.clhttpclient.api.model.SmbStoreRoot;

/**
 * Business (SMB) platform calls: the devices of share ids, as the industry account sees them; the
 * organisations' store trees that the signed-in user shares cameras with.
 */
public interface ISmb {

    /**
     * @param token    virtual token of the industry account
     * @param shareIds JSON array text of the share ids
     */
    <T extends SmbGetShareDeviceInfo> void smbGetSharedDeviceListGb(String token, String shareIds, CLCallback<T> callback);

    SmbGetShareDeviceInfo smbGetSharedDeviceListGbSync(String token, String shareIds);

    /** The organisations that take shares (extra: their org id and account) and their root stores. */
    <T extends SmbStoreRoot> void getStoreRoot(CLCallback<T> callback);

    /** The store of this id (next key) with its next level. */
    <T extends SMBGetStoreResult> void queryStore(String nextKey, CLCallback<T> callback);

    /**
     * The stores of the organisation orgNum whose name holds storeName (under the tag chain storeType) or whose
     * code is storeCode, each under the stores it hangs from.
     */
    <T extends SMBGetStoreResult> void queryStoreByName(String storeName, String storeType, String storeCode, String orgNum, CLCallback<T> callback);

    /** The stores each device (comma-separated ids) is shared to. */
    <T extends ShareOrgBranch> void queryShareStoreByDeviceIds(String deviceIds, CLCallback<T> callback);
}
