package com.v2.proxy.nhe;

import androidx.annotation.NonNull;

import com.bradevio.cldevicedata.CLDeviceData;
import com.bradevio.cldevicedata.protocol.IDeviceData;
import com.bradevio.clhttpclient.api.impl.device.Cdn;
import com.bradevio.clhttpclient.api.interfaces.IDns;
import com.bradevio.clhttpclient.api.protocol.device.ICdn;

/**
 * Cloud-recording data over the given server addresses: the device data object answers with a
 * CDN client of those servers.
 */
public class CLOpenModule implements IOpenModule {

    private final IDns mDns;

    private CLOpenModule(IDns dns) {
        mDns = dns;
    }

    public static IOpenModule createRequest(@NonNull IDns dns) {
        return new CLOpenModule(dns);
    }

    @Override
    public IDeviceData createDeviceData() {
        final ICdn cdn = Cdn.createRequest(mDns);
        return new CLDeviceData() {
            @Override
            public ICdn getCdn() {
                return cdn;
            }
        };
    }
}
