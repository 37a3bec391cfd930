/*
 * Turns a guide model into the list of connection types a device supports, coded as 1, 2 or 4. A
 * null model gives {1}. Guide types 8 and 3 give {2}, and 17 gives {4}. Otherwise the
 * comma-separated newer pair-info field is mapped entry by entry. When that field is empty, the
 * older single pair-info field chooses between {4} and {1}.
 */
package com.evrerel.universalapp.smarthome.guide.addprogress.base.util;

import android.text.TextUtils;

import com.evrerel.universalapp.smarthome.model.GuideModel;

/**
 * 添加设备页面utils
 */
public class AddProgressUtil {

    public static int[] getAllDeviceConnectTypes(GuideModel model) {
        int[] allDeviceConnectTypes = new int[]{1};
        if (model != null) {
            if (8 == model.getGuideType() || 3 == model.getGuideType()) {
                allDeviceConnectTypes = new int[]{2};
            } else if (17 == model.getGuideType()) {
                allDeviceConnectTypes = new int[]{4};
            } else {
                String sendPairInfoTypes = model.getSendPairInfoTypeNew();
                if (!TextUtils.isEmpty(sendPairInfoTypes)) {
                    // split does not trim and drops trailing empty entries: "ap,qrcode,bluetooth"
                    // gives {1,2,4}, " qrcode" gives {1}, "qrcode," gives {2}, and repeated names
                    // stay as repeats.
                    String[] connectTypes = sendPairInfoTypes.split(",");
                    int length = connectTypes.length;
                    allDeviceConnectTypes = new int[length];
                    int i = 0;
                    for (String connectType : connectTypes) {
                        // "qrcode" 对应 2，"bluetooth" 对应 4，其余为 1
                        switch (connectType) {
                            case "qrcode":
                                allDeviceConnectTypes[i] = 2;
                                break;
                            case "bluetooth":
                                allDeviceConnectTypes[i] = 4;
                                break;
                            default:
                                allDeviceConnectTypes[i] = 1;
                                break;
                        }
                        i++;
                    }
                } else {
                    boolean isBluetooth = "bluetooth".equals(model.getSendPairInfoType());
                    if (isBluetooth) {
                        allDeviceConnectTypes = new int[]{4};
                    } else {
                        allDeviceConnectTypes = new int[]{1};
                    }
                }
            }
        }
        return allDeviceConnectTypes;
    }
}
