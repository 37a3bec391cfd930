package com.v4.nhe.component;

import com.v4.nhe.component.storage.IVIoTCloudStorage;
import com.v4.nhe.component.storage.VIoTCdsCloudStorage;

/**
 * Factory of the SDK's components.
 */
public class VIoTSdk {
    /** The cloud storage of the recordings of the devices shared under shareId (null: the user's own). */
    public static IVIoTCloudStorage newCloudStorageInstance(String shareId) {
        return new VIoTCdsCloudStorage(shareId);
    }
}
