/*
 * Wraps a device record of any type and offers uniform getters over it. Most getters read from a
 * CameraInfo payload and return a fixed fallback ("", -1, 0 or false) for null or any other type.
 * getDeviceType is the only getter that also handles a BindedDeviceModel, resolving it through the
 * SDIotManager config. Several methods return constants whatever the payload.
 */
package com.evrerel.universalapp.smarthome.devices.hemu.fisheye.data.models;

import android.content.Context;
import android.text.TextUtils;

import com.evrerel.universalapp.smarthome.hjkh.data.BindedDeviceModel;
import com.evrerel.universalapp.smarthome.camera.manager.SDIotManager;
import com.v2.nhe.model.CameraInfo;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * DeviceInfo封装V2 nhe请求返回
 *
 * @param <T>
 */
public class DeviceInfoWrapper<T> implements Serializable {

    /**
     * A fixed id keeps serialized instances readable after compatible changes to the class.
     */
    private static final long serialVersionUID = -5711426756595775103L;
    private T data;

    public DeviceInfoWrapper() {

    }

    public DeviceInfoWrapper(T data) {
        super();
        this.data = data;
    }

    public T getData() {
        return data;
    }

    public void setData(T t) {
        this.data = t;
    }

    /**
     * Returns the same value as getId: both use the camera's srcId.
     */
    public String getDeviceSn() {
        if (null == data) {
            return "";
        } else {
            if (data instanceof CameraInfo) {
                CameraInfo cameraInfo = (CameraInfo) data;
                return cameraInfo.getSrcId();
            } else {
                return "";
            }
        }
    }

    /**
     * For a CameraInfo, four fixed aliases map directly to fixed codes; any other alias is looked
     * up in the SDIotManager config (second argument 1) and parsed as an int. A BindedDeviceModel
     * is looked up by its MAC model string with argument 0. A null payload, an empty alias, any
     * other type, or any exception (including a non-numeric config value) gives -1.
     */
    public int getDeviceType() {
        if (null == data) {
            return -1;
        } else {
            if (data instanceof CameraInfo) {
                CameraInfo cameraInfo = (CameraInfo) data;
                if (!TextUtils.isEmpty(cameraInfo.getCameraModelAlias())) {
                    // Upper-casing makes the match case-insensitive, so an alias "g26c" matches
                    // "G26C".
                    if (cameraInfo.getCameraModelAlias().toUpperCase().equals("FJ04MLWJ-CM")) {
                        return 23209;
                    } else if (cameraInfo.getCameraModelAlias().toUpperCase().equals("FJ04MLTZ-CM")) {
                        return 232016;
                    } else if (cameraInfo.getCameraModelAlias().toUpperCase().equals("G26C")) {
                        return 23204;
                    } else if (cameraInfo.getCameraModelAlias().toUpperCase().equals("U30.")) {
                        return 23207;
                    }
                    try {
                        return Integer.parseInt(SDIotManager.getInstance().getConfigValue(cameraInfo.getCameraModelAlias(),
                                1));
                    } catch (Exception e) {
                        return -1;
                    }
                } else {
                    return -1;
                }
            } else if (data instanceof BindedDeviceModel){
                try {
                    return Integer.parseInt(SDIotManager.getInstance().getConfigValue(((BindedDeviceModel) data).getMacModelString(), 0));
                } catch (Exception e) {
                    return -1;
                }
            } else {
                return -1;
            }
        }
    }

    public String getId() {
        if (null == data) {
            return "";
        } else {
            if (data instanceof CameraInfo) {
                CameraInfo cameraInfo = (CameraInfo) data;
                return cameraInfo.getSrcId();
            } else {
                return "";
            }
        }
    }

    public String getDeviceName() {
        if (null == data) {
            return "";
        } else {
            if (data instanceof CameraInfo) {
                CameraInfo cameraInfo = (CameraInfo) data;
                return cameraInfo.getName();
            } else {
                return "";
            }
        }
    }

    /**
     * Writes through to the wrapped CameraInfo; for a null or other payload the name is ignored.
     */
    public void setDeviceName(String deviceName) {
        if (null == data) {
            return;
        } else {
            if (data instanceof CameraInfo) {
                CameraInfo cameraInfo = (CameraInfo) data;
                cameraInfo.setName(deviceName);
            }
        }
    }

    public String getSnapshotPath(Context context) {
        return "";
    }

    public int getNetworkState() {
        if (null == data) {
            return -1;
        } else {
            if (data instanceof CameraInfo) {
                CameraInfo cameraInfo = (CameraInfo) data;
                // Online maps to 1 and offline to -1; -1 also covers a null or non-camera payload.
                return cameraInfo.isOnline() ? 1 : -1;
            } else {
                return -1;
            }
        }
    }

    public int getUserDeviceId() {
        return 0;
    }

    /**
     * The MAC value is taken from the camera's serial number.
     */
    public String getDeviceMac() {
        if (null == data) {
            return "";
        } else {
            if (data instanceof CameraInfo) {
                CameraInfo cameraInfo = (CameraInfo) data;
                return cameraInfo.getSerialNumber();
            } else {
                return "";
            }
        }
    }

    public boolean isSupportFullDuplexTalk() {
        if (null == data) {
            return false;
        } else {
            if (data instanceof CameraInfo) {
                CameraInfo cameraInfo = (CameraInfo) data;
                return cameraInfo.isSupportFullDuplexTalk();
            } else {
                return false;
            }
        }
    }

    /**
     * 获取设备电量
     *
     * @return 0~100
     */
    public int getBattery() {
        // Read from the deviceAbilities JSON: a non-zero batteryStatus returns the battery field,
        // otherwise the result is 0. {"batteryStatus":1,"battery":55} gives 55, a missing
        // batteryStatus gives 0 because optInt defaults to 0, and malformed JSON is printed and
        // also gives 0.
        int battery = 0;
        if (null == data) {
            return battery;
        } else {
            if (data instanceof CameraInfo) {
                CameraInfo cameraInfo = (CameraInfo) data;

                JSONObject json = null;
                try {
                    /*
                    * deviceAbilities: "{"playbackQuality":3,"encryConfig":"01","highMirror":0,"batteryStatus":2,"usermanage":1,"shareUserNum":0,"battery":80,"tfcardState":1,"ptzmove":1,"linkSync":1,"recycleStorage":2,"smartIRCut":1}"
                    batteryStatus 1:电池充电中
                                  2:电池不充电
                    battery 当前电量
                    * */
                    String deviceAbilities = cameraInfo.getDeviceAbilities();
                    json = new JSONObject(deviceAbilities);
                    if (json.optInt("batteryStatus") != 0) {
                        battery = json.optInt("battery");
                    } else {
                        battery = 0;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                return battery;
            } else {
                return battery;
            }
        }
    }

    public int getServiceDays() {
        return 7;
    }

    public boolean isPrivateShare() {
        if (null == data) {
            return false;
        } else {
            if (data instanceof CameraInfo) {
                CameraInfo cameraInfo = (CameraInfo) data;
                return cameraInfo.isPrivateShare();
            } else {
                return false;
            }
        }
    }

    public boolean isPlaybackEnableShared() {
        return false;
    }

    /**
     * Any CameraInfo payload counts as cloud-capable; anything else does not.
     */
    public boolean isSupportCloud() {
        if (null == data) {
            return false;
        } else {
            if (data instanceof CameraInfo) {
                return true;
            } else {
                return false;
            }
        }
    }
}
