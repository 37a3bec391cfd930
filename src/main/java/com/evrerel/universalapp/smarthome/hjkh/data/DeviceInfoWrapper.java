/*
 * Presents one of three device record types, DeviceBean, CameraInfo or BindedDeviceModel, through
 * a single set of accessors so callers need not branch on the type. Each accessor first checks for
 * null data, then picks a branch with instanceof and reads or parses the matching field; null data
 * or any other type yields a fallback of "", -1, 0 or false. The wrapped object is held by
 * reference, so setDeviceName writes through to it.
 */
package com.evrerel.universalapp.smarthome.hjkh.data;

import android.content.Context;
import android.text.TextUtils;

import com.evrerel.universalapp.smarthome.camera.manager.SDIotManager;
import com.v2.nhe.model.CameraInfo;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 封装设备信息，hjkh设备和摄像头等
 *
 * @param <T> 被封装的设备数据类型
 */
public class DeviceInfoWrapper<T> implements Serializable {
    private static final long serialVersionUID = -5711426756595775103L;

    public DeviceInfoWrapper() {
    }

    public DeviceInfoWrapper(T data) {
        this.data = data;
    }

    private T data;


    /**
     * Returns -1 when no level is available. For a CameraInfo the level comes from its abilities
     * JSON: batteryStatus 0 or absent means unsupported, otherwise the battery key is read, so
     * {"batteryStatus":1,"battery":80} gives 80, {"batteryStatus":0,"battery":80} gives -1, and a
     * missing battery key gives 0. Malformed JSON is printed and also gives -1.
     */
    public int getBattery() {
        if (data == null) {
            return -1;
        } else if (data instanceof DeviceBean) {
            return ((DeviceBean) data).getDeviceElectricQuantity();
        } else if (data instanceof CameraInfo) {
            String abilities = ((CameraInfo) data).getDeviceAbilities();
            try {
                JSONObject jsonObject = new JSONObject(abilities);
                //是否支持电量显示 0为不支持  非0 为支持
                int batteryStatus = jsonObject.optInt("batteryStatus");
                if (batteryStatus != 0) {
                    return jsonObject.optInt("battery");
                } else {
                    return -1;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return -1;
    }

    public String getDeviceMac() {
        if (data == null) {
            return "";
        } else if (data instanceof DeviceBean) {
            // String.valueOf on a null mac returns the text "null", not an empty string.
            return String.valueOf(((DeviceBean) data).getMac());
        } else if (data instanceof CameraInfo) {
            // A camera reports its serial number here, while getDeviceSn and getId both report its
            // source id.
            return ((CameraInfo) data).getSerialNumber();
        } else if (data instanceof BindedDeviceModel) {
            // A BindedDeviceModel gives its device id for this, getDeviceSn and getId alike.
            return ((BindedDeviceModel) data).getDeviceId();
        }
        return "";

    }

    public String getDeviceName() {
        if (data == null) {
            return "";
        }
        if (data instanceof DeviceBean) {
            return ((DeviceBean) data).getDeviceName();
        } else if (data instanceof CameraInfo) {
            return ((CameraInfo) data).getName();
        } else if (data instanceof BindedDeviceModel) {
            return ((BindedDeviceModel) data).getDeviceName();
        }
        return "";
    }

    //获取序列号
    public String getDeviceSn() {
        if (data == null) {
            return "";
        }
        if (data instanceof DeviceBean) {
            return ((DeviceBean) data).getDeviceSn();
        } else if (data instanceof CameraInfo) {
            return ((CameraInfo) data).getSrcId();
        } else if (data instanceof BindedDeviceModel) {
            return ((BindedDeviceModel) data).getDeviceId();
        }
        return "";
    }

    public int getDeviceType() {
        if (data == null) {
            return -1;
        } else if (data instanceof DeviceBean) {
            // companyDeviceId 8 maps to 21703, 7 to 21702, and any other value, including the
            // default 0, to 21701, so a DeviceBean never yields -1.
            if (((DeviceBean) data).getCompanyDeviceId() == 8) {
                return 21703;
            } else if (((DeviceBean) data).getCompanyDeviceId() == 7) {
                return 21702;
            } else {
                return 21701;
            }

        } else if (data instanceof CameraInfo) {
            // An empty or null alias yields -1 before any comparison, which also keeps toUpperCase
            // from running on null.
            if (TextUtils.isEmpty(((CameraInfo) data).getCameraModelAlias())) {
                return -1;
            } else if (((CameraInfo) data).getCameraModelAlias().toUpperCase().equals("FJ04MLWJ-CM")) {
                return 23209;
            } else if (((CameraInfo) data).getCameraModelAlias().toUpperCase().equals("FJ04MLTZ-CM")) {
                return 232016;
            } else if (((CameraInfo) data).getCameraModelAlias().toUpperCase().equals("G26C")) {
                return 23204;
            } else if (((CameraInfo) data).getCameraModelAlias().toUpperCase().equals("U30.")) {
                return 23207;
            } else {
                try {
                    // Any other alias is looked up through SDIotManager's config values with the
                    // argument 1 and parsed as an int; a missing or non-numeric value, or any
                    // exception from the lookup, returns -1.
                    return Integer.parseInt(SDIotManager.getInstance().getConfigValue(((CameraInfo) data).getCameraModelAlias(), 1));
                } catch (Exception e) {
                    return -1;
                }
            }
        } else if (data instanceof BindedDeviceModel) {
            try {
                // The type here is text; anything Integer.parseInt rejects, null included, returns
                // -1.
                return Integer.parseInt(((BindedDeviceModel) data).getDeviceType());
            } catch (Exception e) {
                return -1;
            }
        }
        return -1;
    }

    public String getId() {
        if (data == null) {
            return "";
        }
        if (data instanceof DeviceBean) {
            // Uses deviceId, not the id field, and converts the int to text, so an unset value
            // gives "0" rather than "".
            return String.valueOf(((DeviceBean) data).getDeviceId());
        } else if (data instanceof CameraInfo) {
            return ((CameraInfo) data).getSrcId();
        } else if (data instanceof BindedDeviceModel) {
            return ((BindedDeviceModel) data).getDeviceId();
        }
        return "";
    }

    public int getServiceDays() {
        // Fixed at 7 whatever the wrapped data is.
        return 7;
    }

    //获取设备的在线状态
    public int getNetworkState() {
        if (data == null) {
            return -1;
        } else if (data instanceof DeviceBean) {
            // The raw DeviceBean value passes through, while the other branches give 1 for online;
            // offline is -1 for a camera but 0 for a BindedDeviceModel, where both online and
            // monitoring count as online, so test for 1 rather than for an offline value.
            return ((DeviceBean) data).getNetworkState();
        } else if (data instanceof CameraInfo) {
            return ((CameraInfo) data).isOnline() ? 1 : -1;
        } else if (data instanceof BindedDeviceModel) {
            return (((BindedDeviceModel) data).getStatus() == DeviceStatus.online || ((BindedDeviceModel) data).getStatus() == DeviceStatus.monitoring) ? 1 : 0;
        }
        return -1;
    }

    public String getSnapshotPath(Context context) {
        // Returns an empty string for every device and does not use the context.
        return "";
    }


    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }

    //判断是否支持全双工对讲
    public boolean isSupportFullDuplexTalk() {
        if (data == null) {
            return false;
        } else if (data instanceof DeviceBean) {
            // Only companyDeviceId 7 answers true; a BindedDeviceModel falls through to false.
            if (((DeviceBean) data).getCompanyDeviceId() == 8) {
                return false;
            } else if (((DeviceBean) data).getCompanyDeviceId() == 7) {
                return true;
            } else {
                return false;
            }
        } else if (data instanceof CameraInfo) {
            return ((CameraInfo) this.data).isSupportFullDuplexTalk();
        }
        return false;
    }

    public boolean isSupportCloud() {
        if (data == null) {
            return false;
        } else if (data instanceof DeviceBean) {
            // Only clsChargeMode 2 counts as cloud support for a DeviceBean, while cameras and
            // BindedDeviceModel entries always report true.
            return ((DeviceBean) data).getClsChargeMode() == 2;
        } else if (data instanceof CameraInfo) {
            return true;
        } else if (data instanceof BindedDeviceModel) {
            return true;
        }
        return false;
    }

    public boolean isPlaybackEnableShared() {
        return false;
    }

    public boolean isPrivateShare() {
        if (data == null) {
            return false;
        } else if (data instanceof DeviceBean) {
            // A DeviceBean counts as privately shared only when bindType is 3.
            return ((DeviceBean) data).getBindType() == 3;
        } else if (data instanceof CameraInfo) {
            return ((CameraInfo) this.data).isPrivateShare();
        } else if (data instanceof BindedDeviceModel) {
            return ((BindedDeviceModel) data).isSharedDevice();
        }
        return false;
    }

    //获取用户的设备id
    public int getUserDeviceId() {
        // Only a DeviceBean has a user device id; null data and other types give 0.
        if (data == null) {
            return 0;
        } else if (data instanceof DeviceBean) {
            return ((DeviceBean) data).getUserDeviceId();
        }
        return 0;
    }

    public void setDeviceName(String name) {
        if (data == null) {
            return;
        }
        // Renames the wrapped object in place; null data or an unknown type leaves everything
        // unchanged.
        if (data instanceof DeviceBean) {
            ((DeviceBean) data).setDeviceName(name);
        } else if (data instanceof CameraInfo) {
            ((CameraInfo) data).setName(name);
        } else if (data instanceof BindedDeviceModel) {
            ((BindedDeviceModel) data).setDeviceName(name);
        }
    }
}
