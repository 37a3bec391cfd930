package com.bradevio.clhttpclient.api.protocol.device;

/**
 * The camera-cloud device API as one object: list, sharing and unregistration, and binding.
 */
public interface IDevice extends IOption, IBinder {
}
