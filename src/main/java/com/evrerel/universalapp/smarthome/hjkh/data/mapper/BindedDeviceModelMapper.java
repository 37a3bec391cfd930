/*
 * Turns a DeviceBinded record into the BindedDeviceModel the app uses. It copies fields and
 * derives status, device type, device class and model. transform also reads the snapshot cache,
 * the smart-home device registry and an IoT config lookup, and it may start a control-model
 * request as a side effect. The static helpers getDeviceStatus and getMacModel map status codes
 * and model names, and unknown input falls back to a default value.
 */
package com.evrerel.universalapp.smarthome.hjkh.data.mapper;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.evrerel.universalapp.smarthome.base.device.SmartHomeDeviceManager;
import com.evrerel.universalapp.smarthome.hjkh.data.BindedDeviceModel;
import com.evrerel.universalapp.smarthome.hjkh.data.DeviceBinded;
import com.evrerel.universalapp.smarthome.hjkh.data.DeviceStatus;
import com.evrerel.universalapp.smarthome.hjkh.data.MacModel;
import com.evrerel.universalapp.smarthome.hjkh.data.MacType;
import com.evrerel.universalapp.smarthome.hjkh.data.RecentAlarmEntity;
import com.evrerel.universalapp.smarthome.hjkh.data.RecentAlarmModel;
import com.evrerel.universalapp.smarthome.hjkh.data.RecentUnlockMsgEntity;
import com.evrerel.universalapp.smarthome.hjkh.data.RecentUnlockMsgModel;
import com.evrerel.universalapp.smarthome.camera.manager.DeviceManager;
import com.evrerel.universalapp.smarthome.camera.manager.SDIotManager;
import com.evrerel.universalapp.smarthome.http.manager.ModelManager;
import com.evrerel.universalapp.smarthome.http.model.listener.ControlModelListener;
import com.evrerel.universalapp.smarthome.model.ControlModel;
import com.evrerel.universalapp.smarthome.model.SmartHomeDevice;

/**
 * 已绑定设备转换类
 */
public class BindedDeviceModelMapper extends BaseMapper<BindedDeviceModel, DeviceBinded> {
    @Override
    public BindedDeviceModel transform(DeviceBinded binded) {
        // Recent alarms and unlock history are converted through the list form of these mappers,
        // and new mappers are created on each call.
        BaseMapper<RecentAlarmModel, RecentAlarmEntity> mapperRecentAlarmSource = new RecentAlarmModelMapper();
        BaseMapper<RecentUnlockMsgModel,RecentUnlockMsgEntity> mapperRecentUnlockMsg = new RecentUnlockMsgModelMapper();

        BindedDeviceModel dst = new BindedDeviceModel();
        dst.setDeviceId(binded.getMac_id());
        dst.setDeviceName(binded.getMac_name());
        // A cached snapshot for this device id wins over the record's image. When the snapshot is
        // null or empty, mac_image is used instead.
        dst.setPreviewImg(TextUtils.isEmpty(DeviceManager.getInstance().getSnapShot(binded.getMac_id())) ? binded.
                getMac_image() : DeviceManager.getInstance().getSnapShot(binded.getMac_id()));
        dst.setIsEncrypt(binded.getEnc_flag());
        dst.setStatus(getDeviceStatus(binded.getMac_status()));
        // hasMore is true only when more than three alarms arrive: 4 gives true, 3 gives false.
        // When the list is null, neither hasMore nor recentAlarms is set.
        if (binded.getRecent_alarms() != null) {
            dst.setHasMore(binded.getRecent_alarms().size() > 3);
            dst.setRecentAlarms(mapperRecentAlarmSource.transform(binded.getRecent_alarms()));
        }
        // Any share uid other than "0" marks the device as shared. A null share uid throws
        // NullPointerException here.
        dst.setSharedDevice(!binded.getShare_uid().equals("0"));
        // This flag is set to true for every device, whatever the record holds.
        dst.setIs4GMonitorOn(true);
        String deviceType;

        // This is a fuzzy lookup by id. With no match, the type comes from the IoT config keyed by
        // mac_type. Otherwise it is the registry's type id turned into a string.
        SmartHomeDevice device = SmartHomeDeviceManager.getInstance().findDeviceByIdFuzzy(dst.getDeviceId());
        if (device == null) {
            deviceType = SDIotManager.getInstance().getConfigValue(binded.getMac_type(), 0);
        } else {
            deviceType = device.getDeviceTypeId() + "";
        }

        if (device != null) {
            // When no control model is cached for this type, a request is started. Its listener
            // does nothing with the result, so nothing from that request is stored in dst.
            if (SmartHomeDeviceManager.getInstance().getControlModel(device.getDeviceTypeId() + "") == null) {
                ModelManager.getInstance().requestControlModel(
                        String.valueOf(device.getDeviceTypeId() + ""),
                        new ControlModelListener() {
                            @Override
                            public void getControlModel(ControlModel model) {

                            }
                        }, null);
            }
        }

        dst.setDeviceType(deviceType);
        dst.setUnreadCount(binded.getUnread_alarm_count());
        dst.setPtzSupport(binded.isPtz_support());
        dst.setFunctionConfig(binded.getFunctionConfig());
        dst.setCloud_status(binded.getCloud_status());
        dst.setBindtime(binded.getBindTime());
        dst.setFromUpgrade(binded.getFromUpgrade());
        dst.setFirstOnlineTime(binded.getFirstOnlineTime());
        // A standby_status of 1 marks the camera as closed. The check below can override this.
        if (binded.getStandby_status() == 1) {
            dst.setCameraClosed(true);
        } else {
            dst.setCameraClosed(false);
        }
        MacType macType;
        // A macClass of 1, 2 or 3 maps to CAMERA, LOCK or CATEYE. Any other value also maps to
        // CAMERA.
        if (binded.getMacClass() == 1) {
            //摄像头
            macType = MacType.CAMERA;
        } else if (binded.getMacClass() == 2) {
            //门锁
            macType = MacType.LOCK;
        } else if (binded.getMacClass() == 3) {
            //猫眼
            macType = MacType.CATEYE;
        } else {
            macType = MacType.CAMERA;
        }
        dst.setMacType(macType);

        // mac_type is passed to getMacModel, so a null mac_type throws there.
        MacModel macModel = getMacModel(binded.getMac_type());
        dst.setMacModelString(binded.getMac_type());
        dst.setMacModel(macModel);

        dst.setRecentUnlockMsgs(mapperRecentUnlockMsg.transform(binded.getRecent_unlock_history()));

        dst.setCatEyeElect(binded.getElect());
        dst.setLockElect(binded.getLock_elect());

        dst.setCache_alarm_list(binded.getCache_alarm_list());
        dst.setPrefixMacModel(binded.getPrefixMacModel());
        dst.setH5Url(binded.getH5Url());
        dst.setHost(binded.getHost());
        dst.setBaseUrl(binded.getBaseUrl());
        // When a base URL is present, the closed flag is worked out again from a mac_status of
        // "5". That replaces the value based on standby_status, so this step must come after it.
        if (!TextUtils.isEmpty(dst.getBaseUrl())) {
            if ("5".equals(binded.getMac_status())) {
                dst.setCameraClosed(true);
            } else {
                dst.setCameraClosed(false);
            }
        }
        dst.setPort(binded.getPort());
        dst.setJwtoken(binded.getJwtoken());
        return dst;
    }

    /**
     * A null code and any code not listed map to online. For example, "0" gives offline, while "5"
     * gives online even though transform treats "5" as closed.
     */
    public static DeviceStatus getDeviceStatus(String macStatus) {
        if (macStatus == null) {
            return DeviceStatus.online;
        }
        if (macStatus.equals("1")) {
            return DeviceStatus.online;
        } else if (macStatus.equals("2")) {
            return DeviceStatus.monitoring;
        } else if (macStatus.equals("0")) {
            return DeviceStatus.offline;
        } else if (macStatus.equals("3")) {
            return DeviceStatus.deviceUpdating;
        } else if (macStatus.equals("4")) {
            return DeviceStatus.sleep;
        }
        return DeviceStatus.online;
    }

    @NonNull
    public static MacModel getMacModel(String macType) {
        MacModel macModel;
        // Switching on a null string throws NullPointerException. Matching is exact and
        // case-sensitive, so "hdc-51" or " U50" falls to Default.
        switch (macType) {
            case "HDC-21N":
                macModel = MacModel.HDC_21N;
                break;
            case "I9 Max":
                macModel = MacModel.I9_MAX;
                break;
            case "HDC-51":
                macModel = MacModel.HDC_51;
                break;
            case "HDC-51-SW":
                macModel = MacModel.HDC_51_SW;
                break;
            case "HDC-55-SW":
                macModel = MacModel.HDC_55_SW;
                break;
            case "HDC-55":
                macModel = MacModel.HDC_55;
                break;
            case "HDC-55-2":
                macModel = MacModel.HDC_55_2;
                break;
            case "HDC-61":
                macModel = MacModel.HDC_61;
                break;
            case "CatY-M":
                macModel = MacModel.CAT_Y_M;
                break;
            case "G33P":
                macModel = MacModel.G33P;
                break;
            case "G26C":
                macModel = MacModel.G26C;
                break;
            case "DS-2CD2325C-ZHY":
                macModel = MacModel.DS_2CD2325C_ZHY;
                break;
            case "DS-2CD2325CV3-ZHY":
                macModel = MacModel.DS_2CD2325CV3_ZHY;
                break;
            case "CMTF1":
                macModel = MacModel.CMTF1;
                break;
            case "CMTP7C":
                macModel = MacModel.CMTP7C;
                break;
            case "DS-2CD2225C-ZHY":
                macModel = MacModel.DS_2CD2225C_ZHY;
                break;
            case "U50":
                macModel = MacModel.U_50;
                break;
            case "L6 Pro":
                macModel = MacModel.L6_Pro;
                break;
            case "U30":
            // The spelling with a trailing dot maps to the same model as "U30".
            case "U30.":
                macModel = MacModel.U_30;
                break;
            case "U11":
                macModel = MacModel.U_11;
                break;
            case "U50-4G":
                macModel = MacModel.U_50_4G;
                break;
            default:
                macModel = MacModel.Default;
                break;
        }
        return macModel;
    }
}
