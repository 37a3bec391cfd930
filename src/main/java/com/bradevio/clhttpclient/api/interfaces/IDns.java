/*
 * Supplies, one getter each, the hosts, domains and URLs that request wrappers join with endpoint
 * paths. Purchase, for example, passes getPurchaseServer, getPayServer or getAdsServer together
 * with a path to its send methods. How each value is resolved or cached is left to the
 * implementation.
 */
package com.bradevio.clhttpclient.api.interfaces;

public interface IDns {
    String getLookupServer();

    String getGatewayServer();

    String getDnsServer();

    String getIotDomain();

    String getUpnsDomain();

    String getXmppDomain();

    String getIotH5Domain();

    String getBMSDomain();

    String getSMBDomain();

    String getSmbNoticeCenterUrl();

    String getSmbH5PageUrl();

    String getAdsServer();

    String getArgusServer();

    String getUpdateServer();

    String getImServer();

    String getSoulServer();

    String getGBAPIServer();

    String getPurchaseServer();

    String getImApiServer();

    String getPayServer();

    String getHawkServer();

    String getNerveServer();

    String getCdsServer();

    String getAlgCloudServer();

    String getLookupServerBase();

    String getCloudServer();

    String getCasServer();

    String getNewReTurnServer();

    String getNewStunServer();
}
