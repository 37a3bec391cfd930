package com.v2.nhe;

import com.bradevio.clhttpclient.api.interfaces.IDns;
import com.v2.nhe.dns.CLDNS;
import com.v2.nhe.dns.ServerConfigWrapper;

/**
 * The camera-cloud server addresses of the current address file (written by CLDNS.init), as the
 * request wrappers ask for them.
 */
public class Dns implements IDns {

    public static IDns createInstance() {
        return new Dns();
    }

    private static ServerConfigWrapper config() {
        return ServerConfigWrapper.getInstance();
    }

    @Override
    public String getLookupServer() { return CLDNS.getLookupServer(); }

    @Override
    public String getGatewayServer() { return config().getGatewayDomainKey(); }

    @Override
    public String getDnsServer() { return config().getDnsDomain(); }

    @Override
    public String getIotDomain() { return config().getIotDomain(); }

    @Override
    public String getUpnsDomain() { return config().getUpnsDomain(); }

    @Override
    public String getXmppDomain() { return config().getXmppDomain(); }

    @Override
    public String getIotH5Domain() { return config().getIotH5Domain(); }

    @Override
    public String getBMSDomain() { return config().getBmsDomain(); }

    @Override
    public String getSMBDomain() { return config().getSmbDomain(); }

    @Override
    public String getSmbNoticeCenterUrl() { return config().getSMBNoticeCenterServer(); }

    @Override
    public String getSmbH5PageUrl() { return config().getSmbH5Server(); }

    @Override
    public String getAdsServer() { return config().getAdsDomain(); }

    @Override
    public String getArgusServer() { return config().getArgusDomain(); }

    @Override
    public String getUpdateServer() { return config().getUpdateDomain(); }

    @Override
    public String getImServer() { return config().getImDomainKey(); }

    @Override
    public String getSoulServer() { return config().getSoulDomainKey(); }

    @Override
    public String getGBAPIServer() { return config().getGBAPIDomain(); }

    @Override
    public String getPurchaseServer() { return config().getPurchaseDomain(); }

    @Override
    public String getImApiServer() { return config().getImApiDomainKey(); }

    @Override
    public String getPayServer() { return config().getPayDomain(); }

    @Override
    public String getHawkServer() { return config().getHawkDomain(); }

    @Override
    public String getNerveServer() { return config().getNerveDomainKey(); }

    @Override
    public String getCdsServer() { return config().getCdsDomain(); }

    @Override
    public String getAlgCloudServer() { return config().getAlgDomain(); }

    @Override
    public String getLookupServerBase() { return CLDNS.getLookupServer(); }

    @Override
    public String getCloudServer() { return config().getApiDomain(); }

    @Override
    public String getCasServer() { return config().getCasDomain(); }

    @Override
    public String getNewReTurnServer() { return config().getNewReTurnDomain(); }

    @Override
    public String getNewStunServer() { return config().getNewStunDomain(); }
}
