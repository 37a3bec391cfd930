/*
 * Holds process-wide cloud session state: the signed-in AccountInfo, two per-email region list
 * maps, a per-email current region key, a product key map, a device SDK JSON array and an org
 * token. One shared instance is created lazily by getInstance with double-checked locking on a
 * volatile field. The account getters read through to whichever AccountInfo is current.
 * logoutCloud swaps in an empty AccountInfo and clears the region caches, the shared map and the
 * org token. uninit does the same and also drops the instance, so the next getInstance builds
 * fresh state.
 */
package com.bradevio.clhttpclient;

import com.bradevio.clhttpclient.api.model.AccountInfo;
import com.bradevio.clhttpclient.api.model.RegionInfo;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;

public final class CloudManager {

    private static final String TAG = "CloudManager";

    /**
     * Volatile means a thread that sees a non-null instance in the unlocked check also sees the
     * fields the constructor set.
     */
    private volatile static CloudManager instance;

    private AccountInfo accountInfo;
    /**
     * Keyed by email, as clearRegionCache(String) shows.
     */
    private Map<String, List<RegionInfo>> regionMap;
    /**
     * Also keyed by email; getRegionList reads this map, not regionMap.
     */
    private Map<String, List<RegionInfo>> vrsRegionMap;
    private Map<String, String> stringMap;
    private Map<String, String> pkMap;
    /**
     * Maps an email to its current region key. logoutCloud and uninit leave it untouched.
     */
    private Map<String, String> nowRegionMap;
    private JSONArray deviceSdkMap;

    private String orgToken;

    public CloudManager() {
        accountInfo = new AccountInfo();
        regionMap = new ConcurrentHashMap<>();
        vrsRegionMap = new ConcurrentHashMap<>();
        stringMap = new ConcurrentHashMap<>();
        pkMap = new HashMap<>();
        nowRegionMap = new ConcurrentHashMap<>();
        deviceSdkMap = new JSONArray();
    }

    /**
     * The second null check inside the lock means two threads racing past the first check still
     * create only one instance.
     */
    public static CloudManager getInstance() {
        if (instance == null) {
            synchronized (CloudManager.class) {
                if (instance == null) {
                    instance = new CloudManager();
                }
            }
        }
        return instance;
    }

    public void clearRegionCache() {
        // The null checks matter because setRegionMap and setVrsRegionMap accept any reference,
        // including null.
        if (regionMap != null) {
            regionMap.clear();
        }

        if (vrsRegionMap != null) {
            vrsRegionMap.clear();
        }
    }

    /**
     * Removes only this email's entries and leaves other accounts cached. With the default
     * ConcurrentHashMap, a null email throws NullPointerException.
     */
    public void clearRegionCache(String email) {
        if (regionMap != null) {
            regionMap.remove(email);
        }

        if (vrsRegionMap != null) {
            vrsRegionMap.remove(email);
        }
    }

    public String getAccount() {
        return accountInfo.getAccount();
    }

    public AccountInfo getAccountInfo() {
        return accountInfo;
    }

    public String getClientId() {
        return accountInfo.getClientId();
    }

    public JSONArray getDeviceSdkMap() {
        return deviceSdkMap;
    }

    public String getEmail() {
        return accountInfo.getEmail();
    }

    public String getNowRegionMap(String key) {
        return nowRegionMap.get(key);
    }

    public String getOrgToken() {
        return orgToken;
    }

    public String getPassword() {
        return accountInfo.getPassword();
    }

    public String getPhoneNumber() {
        return accountInfo.getPhoneNumber();
    }

    public Map<String, String> getPkMap() {
        return pkMap;
    }

    /**
     * Returns null when the email has no entry or when vrsRegionMap was set to null.
     */
    public List<RegionInfo> getRegionList(String email) {
        if (vrsRegionMap != null) {
            return vrsRegionMap.get(email);
        }
        return null;
    }

    public Map<String, List<RegionInfo>> getRegionMap() {
        return regionMap;
    }

    public String getShortToken() {
        return accountInfo.getShortToken();
    }

    public long getUid() {
        return accountInfo.getUid();
    }

    public String getToken() {
        return accountInfo.getToken();
    }

    public Map<String, List<RegionInfo>> getVrsRegionMap() {
        return vrsRegionMap;
    }


    /**
     * Replaces the AccountInfo rather than clearing it. Code that fetched the old object through
     * getAccountInfo still holds the old values.
     */
    public void logoutCloud() {
        accountInfo = new AccountInfo();
        if (regionMap != null) {
            regionMap.clear();
        }

        if (vrsRegionMap != null) {
            vrsRegionMap.clear();
        }

        SharedManager.clearSharedMap();

        orgToken = null;
    }

    public void putNowRegionMap(String email, String key) {
        nowRegionMap.put(email, key);
    }

    public void setClientId(String clientId) {
        this.accountInfo.setClientId(clientId);
    }

    public void setDeviceSdkMap(JSONArray deviceSdkMap) {
        this.deviceSdkMap = deviceSdkMap;
    }

    public void setOrgToken(String orgToken) {
        this.orgToken = orgToken;
    }

    /**
     * Stores the caller's map itself, so getPkMap later returns that same object.
     */
    public void setPkMap(Map<String, String> pkMap) {
        this.pkMap = pkMap;
    }


    public void setRegionMap(Map<String, List<RegionInfo>> regionMap) {
        this.regionMap = regionMap;
    }

    public void setVrsRegionMap(Map<String, List<RegionInfo>> vrsRegionMap) {
        this.vrsRegionMap = vrsRegionMap;
    }

    /**
     * After this call getInstance builds a new CloudManager. References obtained earlier still
     * point to the old, logged-out instance.
     */
    public void uninit() {
        logoutCloud();
        instance = null;
    }
}
