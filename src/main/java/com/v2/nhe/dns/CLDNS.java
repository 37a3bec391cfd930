package com.v2.nhe.dns;

import com.v2.nhe.common.CLLog;
import com.v2.nhe.model.DnsDomain;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Server addresses of the camera cloud. {@link #init} writes the address file that
 * {@link ServerConfigWrapper} reads; every server of an environment is the host (with its port, if
 * any) named by the system property {@code nhe.cloud.host}: this machine, 127.0.0.1, unless set.
 * HTTP servers are written as https URLs, socket servers (STUN, relay, IM, XMPP, websocket) as
 * host[:port].
 */
public class CLDNS {
    private static final String TAG = "CLDNS";
    public static final String CLOUD_HOST_PROPERTY = "nhe.cloud.host";

    public enum ServerEnv {
        Pro, ProInt, Stg, StgInt, Local
    }

    public interface CLDNSDataSource {
        List<DnsDomain> getDnsDomains();
        void onResult(boolean success, List<DnsDomain> dnsInfos);
    }

    private static final String[] KEYS = {
            "stun_server_ip", "new_stun_server", "relay_server_ip", "new_return_server", "cas_server_ip",
            "im_server_ip", "imapi_server_ip", "dns_server_ip", "upns_pnserver", "upns_xmpp_ip",
            "auto_update_server_ip", "bms_server_ip", "api_server_ip", "gw_server_ip", "websocket_server_ip",
            "iot_server_ip", "cds_server_ip", "smb_server_ip", "hawk_server_ip", "open_third_server_ip",
            "pay_server_ip", "alg_server_ip", "argus_server_ip", "lecam_purchase_server_ip",
            "purchase_service_ip", "nerve_server_ip", "ads_server_ip", "soul_server_ip", "gb_api_server",
            "iot_h5_server", "h5_server", "notice_center", "lookup_server", "fullrelay_channel"
    };

    private static final List<String> SOCKET_KEYS = java.util.Arrays.asList(
            "stun_server_ip", "new_stun_server", "relay_server_ip", "new_return_server", "im_server_ip",
            "upns_xmpp_ip", "websocket_server_ip", "fullrelay_channel");

    private static String dnsPath;
    private static ServerEnv serverEnv;
    private static final List<String> domainList = new ArrayList<>();

    /** Writes the address file of {@code env} into {@code dir} and points the wrapper at it. */
    public static synchronized void init(String dir, ServerEnv env) {
        serverEnv = env;
        String host = System.getProperty(CLOUD_HOST_PROPERTY, "127.0.0.1");
        File file = new File(dir, ServerConfigWrapper.CLOUD_INI);
        try (FileWriter writer = new FileWriter(file)) {
            for (String key : KEYS) {
                writer.write(key + "=" + (SOCKET_KEYS.contains(key) ? host : "https://" + host) + "\n");
            }
        } catch (IOException e) {
            CLLog.e(TAG, "cannot write " + file + ": " + e.getMessage());
        }
        dnsPath = file.getAbsolutePath();
        domainList.clear();
        domainList.add(host.contains(":") ? host.substring(0, host.indexOf(':')) : host);
        ServerConfigWrapper.getInstance().update(dnsPath);
    }

    public static ServerEnv getServerEnv() { return serverEnv; }

    public static String getRealDnsPath() { return dnsPath; }

    public static List<String> getDomainList() { return new ArrayList<>(domainList); }

    private static String value(String key) {
        String v = new IniReader(dnsPath).getValue(key);
        return v == null ? "" : v;
    }

    public static String getLookupServer() { return value("lookup_server"); }
    public static String getFullRelayChannel() { return value("fullrelay_channel"); }
    public static String getImServer() { return ServerConfigWrapper.getInstance().getImDomainKey(); }
    public static String getLecamPurchaseServer() { return ServerConfigWrapper.getInstance().getLeCamPurchaseDomain(); }
    public static String getNewReTurnServer() { return ServerConfigWrapper.getInstance().getNewReTurnDomain(); }
    public static String getNewStunServer() { return ServerConfigWrapper.getInstance().getNewStunDomain(); }

    /**
     * Asks the data source for the global domain list on a worker thread, up to {@code retryTimes}
     * times while it answers null, and hands the outcome to its onResult. Without auto DNS the
     * configured addresses stay and nothing is asked.
     */
    public static void updateGlobalDomains(boolean enableAutoDns, int retryTimes, CLDNSDataSource dataSource) {
        if (!enableAutoDns || dataSource == null) {
            return;
        }
        new Thread(() -> {
            List<DnsDomain> domains = null;
            for (int i = 0; i < Math.max(1, retryTimes) && domains == null; i++) {
                try {
                    domains = dataSource.getDnsDomains();
                } catch (Exception e) {
                    CLLog.e(TAG, "getDnsDomains: " + e.getMessage());
                }
            }
            dataSource.onResult(domains != null, domains);
        }, "CLDNS").start();
    }
}
