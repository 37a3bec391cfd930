/*
 * Exposes the server addresses from one ini-style configuration through a process-wide singleton
 * that wraps an IniReader. The reader is loaded once, in the constructor, from the path
 * CLDNS.getRealDnsPath returns, and each getter passes one fixed key to parse. update re-reads a
 * file and replaces the whole table, updateDomain overwrites only keys already present, and uninit
 * drops both the reader and the singleton, so the next getInstance builds a new wrapper and loads
 * the file again.
 */
package com.v2.nhe.dns;

import android.text.TextUtils;

import com.v2.nhe.common.CLLog;

import java.util.Map;

public class ServerConfigWrapper {
    private static final String TAG = "ServerConfigWrapper";
    /**
     * Set in the constructor and nulled only by uninit; each method copies it to a local first, so
     * a concurrent uninit cannot null it between the null check and the call.
     */
    private IniReader mIniReader;
    /**
     * volatile so the double-checked locking in getInstance hands other threads a fully
     * constructed wrapper.
     */
    private static volatile ServerConfigWrapper INSTANCE;

    public final static String CLOUD_INI = "cloud_addr.ini";
    public final static String CLOUD_INI_LOCAL = "cloud_local.ini";
    public final static String CLOUD_INI_STG = "cloud_stage.ini";
    public final static String CLOUD_INI_PRO = "cloud_prod.ini";
    public final static String CLOUD_INI_STG_INT = "cloud_stage_int.ini";
    public final static String CLOUD_INI_PRO_INT = "cloud_prod_int.ini";
    public final static String CLOUD_CACHE = "cloud_cache.ini";

    /**
     * Keys looked up in the loaded file; each getter reads exactly one of them, so changing a
     * string here changes which entry that getter returns.
     */
    private static final String STUN_DOMAIN_KEY = "stun_server_ip";
    private static final String NEW_STUN_DOMAIN_KEY = "new_stun_server";
    private static final String RELAY_DOMAIN_KEY = "relay_server_ip";
    private static final String NEW_RETURN_DOMAIN_KEY = "new_return_server";
    private static final String CAS_DOMAIN_KEY = "cas_server_ip";
    private static final String IM_DOMAIN_KEY = "im_server_ip";
    private static final String IMAPI_DOMAIN_KEY = "imapi_server_ip";
    private static final String DNS_DOMAIN_KEY = "dns_server_ip";
    private static final String UPNS_DOMAIN_KEY = "upns_pnserver";
    private static final String XMPP_DOMAIN_KEY = "upns_xmpp_ip";
    private static final String UPDATE_DOMAIN_KEY = "auto_update_server_ip";
    private static final String BMS_DOMAIN_KEY = "bms_server_ip";
    private static final String API_DOMAIN_KEY = "api_server_ip";
    private static final String GATEWAY_DOMAIN_KEY = "gw_server_ip";
    private static final String WEBSOCKET_SERVER_KEY = "websocket_server_ip";
    private static final String IOT_DOMAIN_KEY = "iot_server_ip";
    private static final String CDS_DOMAIN_KEY = "cds_server_ip";
    private static final String SMB_DOMAIN_KEY = "smb_server_ip";
    private static final String HAWK_DOMAIN_KEY = "hawk_server_ip";
    private static final String OPENAPI_DOMAIN_KEY = "open_third_server_ip";
    private static final String PAY_DOMAIN_KEY = "pay_server_ip";
    private static final String ALG_DOMAIN_KEY = "alg_server_ip";
    private static final String ARGUS_DOMAIN_KEY = "argus_server_ip";
    private static final String LECAM_PURCHASE_DOMAIN_KEY = "lecam_purchase_server_ip";
    private static final String PURCHASE_DOMAIN_KEY = "purchase_service_ip";
    private static final String NERVE_DOMAIN_KEY = "nerve_server_ip";
    private static final String ADS_DOMAIN_KEY = "ads_server_ip";
    private static final String SOUL_DOMAIN_KEY = "soul_server_ip"; //soul server地址
    private static final String GB_API_DOMAIN_KEY = "gb_api_server";

    private static final String IOT_H5_DOMAIN_KEY = "iot_h5_server";

    private static final String SMB_H5_KEY = "h5_server";

    private static final String SMB_NOTICE_CENTER_KEY="notice_center";

    /**
     * A file missing at this point leaves the reader empty until update is called with a readable
     * path.
     */
    private ServerConfigWrapper() {
        mIniReader = new IniReader(CLDNS.getRealDnsPath());
    }

    public static ServerConfigWrapper getInstance() {
        if (INSTANCE == null) {
            synchronized (ServerConfigWrapper.class) {
                // The second null check inside the lock stops two threads that both saw null from
                // each creating a wrapper.
                if (INSTANCE == null) {
                    INSTANCE = new ServerConfigWrapper();
                }
            }
        }
        return INSTANCE;
    }

    /**
     * Four outcomes: null for an empty key, an empty string once uninit has cleared the reader,
     * and otherwise the reader's result, which is null for a key absent from a loaded file and
     * empty when nothing was loaded.
     */
    private String parse(final String key) {
        if (TextUtils.isEmpty(key)) {
            CLLog.e(TAG, "key is null");
            return null;
        }
        IniReader reader = mIniReader;
        if (reader == null) {
            return "";
        }
        return reader.getValue(key);
    }

    /**
     * STUN服务器地址
     */
    public String getStunDomain() {
        return parse(STUN_DOMAIN_KEY);
    }

    /**
     * 新STUN服务器地址
     */
    public String getNewStunDomain() {
        return parse(NEW_STUN_DOMAIN_KEY);
    }

    /**
     * 中继服务器地址
     */
    public String getRelayDomain() {
        return parse(RELAY_DOMAIN_KEY);
    }

    /**
     * 新中继服务器地址
     */
    public String getNewReTurnDomain() {
        return parse(NEW_RETURN_DOMAIN_KEY);
    }

    /**
     * CAS服务器地址
     */
    public String getCasDomain() {
        return parse(CAS_DOMAIN_KEY);
    }

    /**
     * IM服务器地址
     */
    public String getImDomainKey() {
        // Like the other getters whose names end in Key, this returns the value stored under the
        // key, not the key string.
        return parse(IM_DOMAIN_KEY);
    }

    /**
     * IM API服务器地址
     */
    public String getImApiDomainKey() {
        return parse(IMAPI_DOMAIN_KEY);
    }

    public String getDnsDomain() {
        return parse(DNS_DOMAIN_KEY);
    }

    public String getUpnsDomain() {
        return parse(UPNS_DOMAIN_KEY);
    }

    public String getXmppDomain() {
        return parse(XMPP_DOMAIN_KEY);
    }

    public String getUpdateDomain() {
        return parse(UPDATE_DOMAIN_KEY);
    }

    public synchronized void uninit() {
        // A caller still holding this wrapper afterwards gets empty strings from every getter,
        // false from updateDomain, and no effect from update.
        mIniReader = null;
        INSTANCE = null;
    }

    /**
     * 从指定路径重新读取域名配置，并清除旧配置
     */
    public void update(String path) {
        IniReader reader = mIniReader;
        if (reader != null) {
            // Passing true clears every entry first, so keys missing from the new file stop
            // resolving, and a path to a missing file empties the table.
            reader.read(path, true);
        }
    }

    /**
     * @brief 更新已存在的域名配置项
     */
    public boolean updateDomain(Map<String, String> maps) {
        IniReader reader = mIniReader;
        if (reader == null) {
            CLLog.d(TAG, "updateDomain IniReader is null");
            return false;
        }
        // IniReader.update only overwrites keys that already hold a non-empty value, so this
        // cannot add an entry the loaded file lacked.
        return reader.update(maps);
    }

    /**
     * 获取Bms域名
     */
    public String getBmsDomain() {
        return parse(BMS_DOMAIN_KEY);
    }

    /**
     * 获取Api域名
     */
    public String getApiDomain() {
        return parse(API_DOMAIN_KEY);
    }

    /**
     * 获取网关域名
     */
    public String getGatewayDomainKey() {
        return parse(GATEWAY_DOMAIN_KEY);
    }

    public String getWebsocketServerKey() {
        return parse(WEBSOCKET_SERVER_KEY);
    }

    /**
     * 获取IOT域名
     */
    public String getIotDomain() {
        return parse(IOT_DOMAIN_KEY);
    }

    /**
     * 获取H5 server域名
     */
    public String getIotH5Domain() {
        return parse(IOT_H5_DOMAIN_KEY);
    }

    /**
     * 获取cds域名
     */
    public String getCdsDomain() {
        return parse(CDS_DOMAIN_KEY);

    }

    /**
     * 获取SMB服务地址
     */
    public String getSmbDomain() {
        return parse(SMB_DOMAIN_KEY);
    }


    /**
     * 获取SMB h5服务地址
     */
    public String getSmbH5Server() {
        return parse(SMB_H5_KEY);
    }


    public String getSMBNoticeCenterServer(){
        return parse(SMB_NOTICE_CENTER_KEY);
    }

    public String getHawkDomain() {
        return parse(HAWK_DOMAIN_KEY);
    }

    /**
     * 开放平台服务器
     */
    public String getOpenApiDomain() {
        return parse(OPENAPI_DOMAIN_KEY);
    }

    /**
     * 获取GB API服务地址
     */
    public String getGBAPIDomain() {
        return parse(GB_API_DOMAIN_KEY);
    }

    public String getPayDomain() {
        return parse(PAY_DOMAIN_KEY);
    }

    public String getAlgDomain() {
        return parse(ALG_DOMAIN_KEY);
    }

    public String getArgusDomain() {
        return parse(ARGUS_DOMAIN_KEY);
    }

    public String getLeCamPurchaseDomain() {
        return parse(LECAM_PURCHASE_DOMAIN_KEY);
    }

    public String getPurchaseDomain() {
        return parse((PURCHASE_DOMAIN_KEY));
    }

    public String getNerveDomainKey() {
        return parse(NERVE_DOMAIN_KEY);
    }

    public String getAdsDomain() {
        return parse(ADS_DOMAIN_KEY);
    }

    public String getSoulDomainKey() {
        return parse(SOUL_DOMAIN_KEY);
    }
}
