package com.v2.nhe.api;

import com.bradevio.clhttpclient.api.interfaces.IDns;
import com.v2.nhe.Dns;

/**
 * The SDK-level cloud APIs (global config and regions, relay assignment, global domains), built by
 * init over the current server addresses.
 */
public class APIManager {

    private static volatile APIManager instance;

    private SoulRequestAPI soulRequestAPI;
    private EsdRequestAPI esdAPI;
    private DnsRequestAPI dnsRequestAPI;

    public static APIManager getInstance() {
        if (instance == null) {
            synchronized (APIManager.class) {
                if (instance == null) {
                    instance = new APIManager();
                }
            }
        }
        return instance;
    }

    public synchronized void init() {
        IDns dns = Dns.createInstance();
        soulRequestAPI = SoulRequestAPI.createDnsRequest(dns);
        esdAPI = EsdRequestAPI.createEsdRequest();
        esdAPI.setRequestDomain(dns.getPurchaseServer(), dns);
        dnsRequestAPI = DnsRequestAPI.createDnsRequest(dns);
    }

    public DnsRequestAPI getDnsRequestAPI() {
        return dnsRequestAPI;
    }

    public EsdRequestAPI getEsdAPI() {
        return esdAPI;
    }

    public SoulRequestAPI getSoulRequestAPI() {
        return soulRequestAPI;
    }
}
