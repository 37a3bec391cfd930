/*
 * Data holder for one bound device: its identity, status, alarm and unlock lists, cloud storage
 * values and connection settings, each set and read through plain accessors. It implements
 * Parcelable, so an instance can be written into a Parcel and rebuilt from it. writeToParcel emits
 * fields in a fixed sequence, and the Parcel constructor reads them back in exactly that sequence,
 * so the two must always be edited together. Enums travel as their ordinal with -1 for null, and
 * booleans travel as a single byte. Comparable orders devices by sortNum, highest first, so a list
 * of them can be sorted.
 */
package com.evrerel.universalapp.smarthome.hjkh.data;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import java.util.List;

public class BindedDeviceModel implements Parcelable, Comparable<BindedDeviceModel> {

    public static final int DEVICE_ZDK = 0;
    public static final int DEVICE_SD = 1;
    public static final int DEVICE_HEMU = 2;
    public static final int DEVICE_IOT = 3;
    /**
     * Factory the Parcelable mechanism uses to rebuild instances. createFromParcel hands the
     * Parcel to the Parcel constructor, and newArray allocates a typed array of the requested size
     * with every slot null.
     */
    public static final Creator<BindedDeviceModel> CREATOR = new Creator<BindedDeviceModel>() {
        @Override
        public BindedDeviceModel createFromParcel(Parcel in) {
            return new BindedDeviceModel(in);
        }

        @Override
        public BindedDeviceModel[] newArray(int size) {
            return new BindedDeviceModel[size];
        }
    };
    private String deviceId;
    private String deviceName;
    private MacType macType;
    /**
     * Not written by writeToParcel, so a copy rebuilt from a Parcel has macId null.
     */
    private String macId;
    private DeviceStatus status;//设备状态
    private String previewImg;
    private boolean hasMore;//是否有更多设备
    private boolean ptzSupport;//是否支持上下左右旋转
    private String deviceType;//设备类型
    private int unreadCount;//未读警情数
    private List<RecentAlarmModel> recentAlarms;//最近报警列表
    private List<AlarmAndLockModel> cache_alarm_list;
    private List<BindedDeviceConfigModel> functionConfig;//设备支持功能列表
    private List<RecentUnlockMsgModel> recentUnlockMsgs;//最近开锁列表
    private boolean isSharedDevice;//是否为分享设备
    private int cloud_status;//云存储状态
    /**
     * Also left out of the Parcel, so a rebuilt copy reads 0 here.
     */
    private int cloud_day;
    private String srcId;
    private boolean is4GMonitorOn;// 4G流量监控是否打开 ： true 打开， false 关闭
    private boolean isCameraClosed;// 设备是否为已关闭状态：true 为关闭 false为开启
    private int isEncrypt;

    private int port;

    private String accessType;

    private long bindtime;

    private MacModel macModel;
    private String prefixMacModel;
    private int catEyeElect;
    private int lockElect;

    private String macModelString;
    /**
     * Sort key used by compareTo. It is not parceled, so a rebuilt copy falls back to this
     * initializer value of 0.
     */
    private int sortNum = 0;
    private int type = 0;

    private String baseUrl;
    private String host;
    private String h5Url;
    private String jwtoken;
    private String shareId;
    /**
     * Empty for objects made with the no-arg constructor. The Parcel constructor overwrites it
     * with whatever was written, which can be null; deviceTemplate behaves the same way.
     */
    private String liveTemplate = "";
    private String deviceTemplate = "";
    private int fromUpgrade;

    private long firstOnlineTime;

    /**
     * Not parceled, so a rebuilt copy keeps this empty default.
     */
    private String managerBranchId = "";

    /**
     * Leaves every field at its initializer or Java default; callers fill it in through the
     * setters.
     */
    public BindedDeviceModel() {
    }

    /**
     * Reads values in the exact order writeToParcel wrote them. A Parcel carries no field names,
     * so any mismatch in order or type shifts every later read onto the wrong data.
     */
    public BindedDeviceModel(Parcel in) {
        deviceId = in.readString();
        deviceName = in.readString();
        int tmpStatus = in.readInt();
        // -1 is the null marker written by writeToParcel. Any other value indexes
        // DeviceStatus.values(), so the enum's constant order must match on the writing and the
        // reading side; for example, ordinal 2 restores the third declared constant.
        status = tmpStatus == -1 ? null : DeviceStatus.values()[tmpStatus];
        previewImg = in.readString();
        // Booleans travel as one byte, 1 for true and 0 for false, and any non-zero byte reads as
        // true.
        hasMore = in.readByte() != 0;
        isSharedDevice = in.readByte() != 0;
        deviceType = in.readString();
        unreadCount = in.readInt();
        // Returns null when a null list was written and an empty list when an empty one was, so
        // callers still need a null check on these lists.
        recentAlarms = in.createTypedArrayList(RecentAlarmModel.CREATOR);
        functionConfig = in.createTypedArrayList(BindedDeviceConfigModel.CREATOR);
        recentUnlockMsgs = in.createTypedArrayList(RecentUnlockMsgModel.CREATOR);
        is4GMonitorOn = in.readByte() != 0;
        ptzSupport = in.readByte() != 0;

        cloud_status = in.readInt();
        isCameraClosed = in.readByte() != 0;
        isEncrypt = in.readInt();
        accessType = in.readString();

        int tmpMacType = in.readInt();
        // Uses the same -1 null marker and ordinal lookup as status, and so does macModel below.
        macType = tmpMacType == -1 ? null : MacType.values()[tmpMacType];

        int tmpMacModel = in.readInt();
        macModel = tmpMacModel == -1 ? null : MacModel.values()[tmpMacModel];

        prefixMacModel = in.readString();
        // Read at the same position where writeToParcel emits it, right after prefixMacModel, not
        // next to the other lists.
        cache_alarm_list = in.createTypedArrayList(AlarmAndLockModel.CREATOR);
        catEyeElect = in.readInt();
        lockElect = in.readInt();

        shareId = in.readString();

        h5Url = in.readString();

        macModelString = in.readString();
        // bindtime and firstOnlineTime are read with readLong to match writeLong. Reading either
        // of them with a different width would shift every field after it.
        bindtime = in.readLong();
        baseUrl = in.readString();
        host = in.readString();
        port = in.readInt();
        type = in.readInt();
        jwtoken = in.readString();
        srcId = in.readString();
        deviceTemplate = in.readString();
        liveTemplate = in.readString();
        fromUpgrade = in.readInt();
        firstOnlineTime = in.readLong();
    }

    @Override
    public int compareTo(@NonNull BindedDeviceModel obj) {
        return obj.sortNum - sortNum;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getAccessType() {
        return accessType;
    }

    public String getBaseUrl() {
        return baseUrl;
    }

    public long getBindtime() {
        return bindtime;
    }

    public List<AlarmAndLockModel> getCache_alarm_list() {
        return cache_alarm_list;
    }

    public int getCatEyeElect() {
        return catEyeElect;
    }

    public int getCloud_day() {
        return cloud_day;
    }

    public int getCloud_status() {
        return cloud_status;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public String getDeviceTemplate() {
        return deviceTemplate;
    }

    public String getDeviceType() {
        return deviceType;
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

    public int getIsEncrypt() {
        return isEncrypt;
    }

    public String getJwtoken() {
        // Never returns null: a missing token comes back as an empty string, so callers can
        // concatenate or compare it without a null check.
        return jwtoken == null ? "" : jwtoken;
    }

    public String getLiveTemplate() {
        return liveTemplate;
    }

    public int getLockElect() {
        return lockElect;
    }

    public String getMacId() {
        return macId;
    }

    public MacModel getMacModel() {
        return macModel;
    }

    public String getMacModelString() {
        return macModelString;
    }

    public MacType getMacType() {
        return macType;
    }

    public String getManagerBranchId() {
        return managerBranchId;
    }

    public int getPort() {
        return port;
    }

    public String getPrefixMacModel() {
        return prefixMacModel;
    }

    public String getPreviewImg() {
        return previewImg;
    }

    public List<RecentAlarmModel> getRecentAlarms() {
        return recentAlarms;
    }

    public List<RecentUnlockMsgModel> getRecentUnlockMsgs() {
        return recentUnlockMsgs;
    }

    public String getShareId() {
        return shareId;
    }

    public int getSortNum() {
        return sortNum;
    }

    public String getSrcId() {
        return srcId;
    }

    public DeviceStatus getStatus() {
        return status;
    }

    public int getType() {
        return type;
    }

    public int getUnreadCount() {
        return unreadCount;
    }

    public boolean isCameraClosed() {
        return isCameraClosed;
    }

    public boolean isHasMore() {
        return hasMore;
    }

    public boolean isIs4GMonitorOn() {
        return is4GMonitorOn;
    }

    public boolean isNewDevice() {
        // Decided only by baseUrl. TextUtils.isEmpty treats null and a zero-length string alike,
        // so either one makes this false.
        return !TextUtils.isEmpty(baseUrl);
    }

    public boolean isPtzSupport() {
        return ptzSupport;
    }

    public boolean isSharedDevice() {
        return isSharedDevice;
    }

    public void setAccessType(String accessType) {
        this.accessType = accessType;
    }

    public void setBaseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    public void setBindtime(long bindtime) {
        this.bindtime = bindtime;
    }

    public void setCache_alarm_list(List<AlarmAndLockModel> cache_alarm_list) {
        this.cache_alarm_list = cache_alarm_list;
    }

    public void setCameraClosed(boolean cameraClosed) {
        isCameraClosed = cameraClosed;
    }

    public void setCatEyeElect(int catEyeElect) {
        this.catEyeElect = catEyeElect;
    }

    public void setCloud_day(int cloud_day) {
        this.cloud_day = cloud_day;
    }

    public void setCloud_status(int cloud_status) {
        this.cloud_status = cloud_status;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public void setDeviceTemplate(String deviceTemplate) {
        this.deviceTemplate = deviceTemplate;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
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

    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
    }

    public void setHost(String host) {
        this.host = host;
    }

    public void setIs4GMonitorOn(boolean is4GMonitorOn) {
        this.is4GMonitorOn = is4GMonitorOn;
    }

    public void setIsEncrypt(int isEncrypt) {
        this.isEncrypt = isEncrypt;
    }

    public void setJwtoken(String jwtoken) {
        this.jwtoken = jwtoken;
    }

    public void setLiveTemplate(String liveTemplate) {
        this.liveTemplate = liveTemplate;
    }

    public void setLockElect(int lockElect) {
        this.lockElect = lockElect;
    }

    public void setMacId(String macId) {
        this.macId = macId;
    }

    public void setMacModel(MacModel macModel) {
        this.macModel = macModel;
    }

    public void setMacModelString(String macModelString) {
        this.macModelString = macModelString;
    }

    public void setMacType(MacType macType) {
        this.macType = macType;
    }

    public void setManagerBranchId(String managerBranchId) {
        this.managerBranchId = managerBranchId;
    }

    public void setPort(int port) {
        this.port = port;
    }

    public void setPrefixMacModel(String prefixMacModel) {
        this.prefixMacModel = prefixMacModel;
    }

    public void setPreviewImg(String previewImg) {
        this.previewImg = previewImg;
    }

    public void setPtzSupport(boolean ptzSupport) {
        this.ptzSupport = ptzSupport;
    }

    public void setRecentAlarms(List<RecentAlarmModel> recentAlarms) {
        this.recentAlarms = recentAlarms;
    }

    public void setRecentUnlockMsgs(List<RecentUnlockMsgModel> recentUnlockMsgs) {
        this.recentUnlockMsgs = recentUnlockMsgs;
    }

    public void setShareId(String shareId) {
        this.shareId = shareId;
    }

    public void setSharedDevice(boolean sharedDevice) {
        isSharedDevice = sharedDevice;
    }

    public void setSortNum(int sortNum) {
        this.sortNum = sortNum;
    }

    public void setSrcId(String srcId) {
        this.srcId = srcId;
    }

    public void setStatus(DeviceStatus status) {
        this.status = status;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUnreadCount(int unreadCount) {
        this.unreadCount = unreadCount;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(deviceId);
        dest.writeString(deviceName);
        // Ordinals start at 0, so -1 lets the reader tell null apart from the first constant.
        dest.writeInt(status == null ? -1 : status.ordinal());
        dest.writeString(previewImg);
        dest.writeByte((byte) (hasMore ? 1 : 0));
        dest.writeByte((byte) (isSharedDevice ? 1 : 0));
        dest.writeString(deviceType);
        dest.writeInt(unreadCount);
        // writeTypedList records a null list differently from an empty one, and
        // createTypedArrayList on the reading side restores that difference.
        dest.writeTypedList(recentAlarms);
        dest.writeTypedList(functionConfig);
        dest.writeTypedList(recentUnlockMsgs);
        dest.writeByte((byte) (is4GMonitorOn ? 1 : 0));
        dest.writeByte((byte) (ptzSupport ? 1 : 0));

        dest.writeInt(cloud_status);
        dest.writeByte((byte) (isCameraClosed ? 1 : 0));
        dest.writeInt(isEncrypt);
        dest.writeString(accessType);

        dest.writeInt(macType == null ? -1 : macType.ordinal());
        dest.writeInt(macModel == null ? -1 : macModel.ordinal());
        dest.writeString(prefixMacModel);
        dest.writeTypedList(cache_alarm_list);
        dest.writeInt(catEyeElect);
        dest.writeInt(lockElect);

        dest.writeString(shareId);
        dest.writeString(h5Url);

        dest.writeString(macModelString);
        dest.writeLong(bindtime);
        dest.writeString(baseUrl);
        dest.writeString(host);
        dest.writeInt(port);
        dest.writeInt(type);
        // Writes the field itself, not getJwtoken(), so a null token stays null after the round
        // trip instead of turning into an empty string.
        dest.writeString(jwtoken);
        dest.writeString(srcId);
        dest.writeString(deviceTemplate);
        dest.writeString(liveTemplate);
        dest.writeInt(fromUpgrade);
        dest.writeLong(firstOnlineTime);
    }
}
