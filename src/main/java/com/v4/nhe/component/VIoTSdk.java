package com.v4.nhe.component;

public class VIoTSdk {
    public static com.v4.nhe.component.storage.IVIoTCloudStorage newCloudStorageInstance(String arg0) { return null; }
}
