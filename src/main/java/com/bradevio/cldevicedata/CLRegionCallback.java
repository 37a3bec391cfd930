package com.bradevio.cldevicedata;

import com.bradevio.clhttpclient.api.interfaces.CLCallback;

/**
 * Answer of a cloud-recording request that is resolved per region.
 */
public interface CLRegionCallback<T> extends CLCallback<T> {
}
