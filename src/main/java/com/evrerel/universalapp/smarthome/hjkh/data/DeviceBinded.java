/*
 * Holds one bound-device entry as private fields with getters and setters; no accessor validates,
 * converts or copies anything, and getters are grouped before setters in alphabetical order.
 * DeviceBindedResult carries a list of these as its data. Fields never set keep Java defaults: 0
 * for the numeric fields, false for ptz_support and null for every string and list.
 */
package com.evrerel.universalapp.smarthome.hjkh.data;

import java.util.List;

public class DeviceBinded {

    /**
     * jwtoken, host, port and baseUrl are four independent fields; baseUrl is not derived from
     * host and port, so setting either of those leaves baseUrl unchanged.
     */
    private String jwtoken;
    private String host;
    private int port;
    private String baseUrl;
    /**
     * Held as a long like bindTime; the class applies no unit or time zone, so both are returned
     * exactly as set.
     */
    private long firstOnlineTime;

    private String mac_id;
    private String mac_name;
    private String mac_type;
    private String mac_model;
    private String mac_image;
    /**
     * mac_status is a String, while the other status fields here (cloud_status, alarm_status,
     * standby_status, family_status) are ints, so comparisons on this one must use equals.
     */
    private String mac_status;
    private int cloud_status;
    /**
     * elect and lock_elect are separate values and neither setter updates the other.
     */
    private int elect;
    private int lock_elect;
    private int macClass;
    private int fromUpgrade;
    private String h5Url;
    /**
     * Stored by reference: the list passed to setFunctionConfig is the one getFunctionConfig
     * returns, so later changes to it show up here.
     */
    private List<BindedDeviceConfigModel> functionConfig;

    private int alarm_status;
    private int standby_status;
    private int family_status;
    private int enc_flag;
    private long bindTime;
    private String share_uid;
    private String prefixMacModel;
    /**
     * The three lists recent_alarms, cache_alarm_list and recent_unlock_history are kept
     * independently, each by reference, and stay null when never set.
     */
    private List<RecentAlarmEntity> recent_alarms;
    private List<AlarmAndLockModel> cache_alarm_list;
    private List<RecentUnlockMsgEntity> recent_unlock_history;
    /**
     * Not recomputed from recent_alarms or cache_alarm_list; it holds only what
     * setUnread_alarm_count last stored, so it can differ from those lists' sizes.
     */
    private int unread_alarm_count;
    /**
     * Kept as a String, not a number, so any parsing is left to the caller.
     */
    private String play_time;
    private RemindListResult remind;
    /**
     * Read through isPtz_support rather than a get method, following the usual boolean accessor
     * form.
     */
    private boolean ptz_support;

    public int getAlarm_status() {
        return alarm_status;
    }

    public String getBaseUrl() {
        return baseUrl;
    }

    public long getBindTime() {
        return bindTime;
    }

    /**
     * Returns the stored list itself, so a caller that edits it edits this object's cache list.
     */
    public List<AlarmAndLockModel> getCache_alarm_list() {
        return cache_alarm_list;
    }

    public int getCloud_status() {
        return cloud_status;
    }

    public int getElect() {
        return elect;
    }

    public int getEnc_flag() {
        return enc_flag;
    }

    public int getFamily_status() {
        return family_status;
    }

    public long getFirstOnlineTime() {
        return firstOnlineTime;
    }

    public int getFromUpgrade() {
        return fromUpgrade;
    }

    public List<BindedDeviceConfigModel> getFunctionConfig() {
        return functionConfig;
    }

    public String getH5Url() {
        return h5Url;
    }

    public String getHost() {
        return host;
    }

    /**
     * Returned exactly as stored; nothing here checks or refreshes it.
     */
    public String getJwtoken() {
        return jwtoken;
    }

    public int getLock_elect() {
        return lock_elect;
    }

    public int getMacClass() {
        return macClass;
    }

    public String getMac_id() {
        return mac_id;
    }

    public String getMac_image() {
        return mac_image;
    }

    public String getMac_model() {
        return mac_model;
    }

    public String getMac_name() {
        return mac_name;
    }

    public String getMac_status() {
        return mac_status;
    }

    public String getMac_type() {
        return mac_type;
    }

    public String getPlay_time() {
        return play_time;
    }

    public int getPort() {
        return port;
    }

    public String getPrefixMacModel() {
        return prefixMacModel;
    }

    public List<RecentAlarmEntity> getRecent_alarms() {
        return recent_alarms;
    }

    public List<RecentUnlockMsgEntity> getRecent_unlock_history() {
        return recent_unlock_history;
    }

    public RemindListResult getRemind() {
        return remind;
    }

    public String getShare_uid() {
        return share_uid;
    }

    public int getStandby_status() {
        return standby_status;
    }

    public int getUnread_alarm_count() {
        return unread_alarm_count;
    }

    public boolean isPtz_support() {
        return ptz_support;
    }

    public void setAlarm_status(int alarm_status) {
        this.alarm_status = alarm_status;
    }

    public void setBaseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    public void setBindTime(long bindTime) {
        this.bindTime = bindTime;
    }

    /**
     * Replaces the reference without copying, so later edits to the caller's list also change this
     * object's list.
     */
    public void setCache_alarm_list(List<AlarmAndLockModel> cache_alarm_list) {
        this.cache_alarm_list = cache_alarm_list;
    }

    public void setCloud_status(int cloud_status) {
        this.cloud_status = cloud_status;
    }

    public void setElect(int elect) {
        this.elect = elect;
    }

    public void setEnc_flag(int enc_flag) {
        this.enc_flag = enc_flag;
    }

    public void setFamily_status(int family_status) {
        this.family_status = family_status;
    }

    public void setFirstOnlineTime(long firstOnlineTime) {
        this.firstOnlineTime = firstOnlineTime;
    }

    public void setFromUpgrade(int fromUpgrade) {
        this.fromUpgrade = fromUpgrade;
    }

    public void setFunctionConfig(List<BindedDeviceConfigModel> functionConfig) {
        this.functionConfig = functionConfig;
    }

    public void setH5Url(String h5Url) {
        this.h5Url = h5Url;
    }

    public void setHost(String host) {
        this.host = host;
    }

    public void setJwtoken(String jwtoken) {
        this.jwtoken = jwtoken;
    }

    public void setLock_elect(int lock_elect) {
        this.lock_elect = lock_elect;
    }

    public void setMacClass(int macClass) {
        this.macClass = macClass;
    }

    public void setMac_id(String mac_id) {
        this.mac_id = mac_id;
    }

    public void setMac_image(String mac_image) {
        this.mac_image = mac_image;
    }

    public void setMac_model(String mac_model) {
        this.mac_model = mac_model;
    }

    public void setMac_name(String mac_name) {
        this.mac_name = mac_name;
    }

    public void setMac_status(String mac_status) {
        this.mac_status = mac_status;
    }

    public void setMac_type(String mac_type) {
        this.mac_type = mac_type;
    }

    public void setPlay_time(String play_time) {
        this.play_time = play_time;
    }

    public void setPort(int port) {
        this.port = port;
    }

    public void setPrefixMacModel(String prefixMacModel) {
        this.prefixMacModel = prefixMacModel;
    }

    public void setPtz_support(boolean ptz_support) {
        this.ptz_support = ptz_support;
    }

    public void setRecent_alarms(List<RecentAlarmEntity> recent_alarms) {
        this.recent_alarms = recent_alarms;
    }

    public void setRecent_unlock_history(List<RecentUnlockMsgEntity> recent_unlock_history) {
        this.recent_unlock_history = recent_unlock_history;
    }

    public void setRemind(RemindListResult remind) {
        this.remind = remind;
    }

    public void setShare_uid(String share_uid) {
        this.share_uid = share_uid;
    }

    public void setStandby_status(int standby_status) {
        this.standby_status = standby_status;
    }

    public void setUnread_alarm_count(int unread_alarm_count) {
        this.unread_alarm_count = unread_alarm_count;
    }
}
