package com.bradevio.clhttpclient.api.impl.device;

import androidx.annotation.NonNull;

import com.bradevio.clhttpclient.api.interfaces.IDns;
import com.bradevio.clhttpclient.api.protocol.device.IDevice;
import com.v2.nhe.common.proxy.VIoTProxyFactory;

/**
 * Builds the device API object: each call goes to Option (list, sharing) or Binder (binding).
 */
public abstract class Device implements IDevice {

    public static IDevice createRequest(@NonNull IDns dns) {
        return (IDevice) new VIoTProxyFactory().newInstance(Device.class, new Option(dns), new Binder(dns));
    }
}
