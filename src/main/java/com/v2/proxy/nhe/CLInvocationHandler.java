package com.v2.proxy.nhe;

import com.bradevio.clhttpclient.api.impl.bms.Bms;
import com.bradevio.clhttpclient.api.impl.device.Device;
import com.bradevio.clhttpclient.api.impl.settings.Settings;
import com.bradevio.clhttpclient.api.impl.smb.Smb;
import com.bradevio.clhttpclient.api.interfaces.IDns;
import com.bradevio.clhttpclient.api.protocol.bms.IBms;
import com.bradevio.clhttpclient.api.protocol.settings.ISettings;
import com.bradevio.clhttpclient.api.protocol.smb.ISmb;
import com.bradevio.v4.http.api.impl.device.DeviceImpl;
import com.bradevio.v4.http.api.impl.gb.GbImpl;
import com.bradevio.v4.http.api.impl.imapi.ImApiImpl;
import com.bradevio.v4.http.api.impl.relay.RelayImpl;
import com.bradevio.v4.http.api.protocol.device.IDevice;
import com.bradevio.v4.http.api.protocol.gb.IGb;
import com.bradevio.v4.http.api.protocol.imapi.IImApi;
import com.bradevio.v4.http.api.protocol.relay.IRelay;
import com.v2.nhe.Dns;

/**
 * The cloud API objects the SDK modules share, each built once over the current server addresses
 * when first asked for; the addresses are read at each request, so they follow a new address file.
 */
public class CLInvocationHandler {

    private static IDns dns;
    private static IBms bms;
    private static IDevice device;
    private static com.bradevio.clhttpclient.api.protocol.device.IDevice devices;
    private static IGb gb;
    private static IImApi imApi;
    private static IOpenModule openModule;
    private static IRelay relay;
    private static ISettings setting;
    private static ISmb smb;

    private static IDns dns() {
        if (dns == null) {
            dns = Dns.createInstance();
        }
        return dns;
    }

    public static synchronized IBms getBms() {
        if (bms == null) {
            bms = Bms.createRequest(dns());
        }
        return bms;
    }

    /** The v4 device API: device data, list and sharing. */
    public static synchronized IDevice getDevice() {
        if (device == null) {
            device = DeviceImpl.createRequest(dns());
        }
        return device;
    }

    /** The camera-cloud device API: list, sharing, unregistration and binding. */
    public static synchronized com.bradevio.clhttpclient.api.protocol.device.IDevice getDevices() {
        if (devices == null) {
            devices = Device.createRequest(dns());
        }
        return devices;
    }

    public static synchronized IGb getGb() {
        if (gb == null) {
            gb = GbImpl.createRequest(dns());
        }
        return gb;
    }

    public static synchronized IImApi getImApi() {
        if (imApi == null) {
            imApi = ImApiImpl.createRequest(dns());
        }
        return imApi;
    }

    public static synchronized IOpenModule getOpenModule() {
        if (openModule == null) {
            openModule = CLOpenModule.createRequest(dns());
        }
        return openModule;
    }

    public static synchronized IRelay getRelay() {
        if (relay == null) {
            relay = RelayImpl.createRequest(dns());
        }
        return relay;
    }

    public static synchronized ISettings getSetting() {
        if (setting == null) {
            setting = new Settings(dns());
        }
        return setting;
    }

    public static synchronized ISmb getSmb() {
        if (smb == null) {
            smb = new Smb(dns());
        }
        return smb;
    }
}
