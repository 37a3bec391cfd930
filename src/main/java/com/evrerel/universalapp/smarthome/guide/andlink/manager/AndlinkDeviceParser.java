/*
 * Turns a Wi-Fi device code that starts with "CMQLINK" and splits on "-" into exactly three parts
 * into an IotDevice, and reads a device's code back out. Example: "CMQLINK-20601-AB12" gives
 * productId "20601" and id "AB12". Any other shape, or a bad product id, gives null.
 */
package com.evrerel.universalapp.smarthome.guide.andlink.manager;

import android.text.TextUtils;

import com.evrerel.universalapp.smarthome.model.IotDevice;

/**
 * 快联设备解析
 */
public class AndlinkDeviceParser {

    /**
     * 解析快联wifi设备
     */
    public static IotDevice parseQlinkDevice(String deviceCode, String ssid) {

        if (!TextUtils.isEmpty(deviceCode)
                && deviceCode.startsWith("CMQLINK")) {
            String[] deviceCodeArray = deviceCode.split("-");
            // More or fewer dashes give null; split drops trailing empty strings, so "CMQLINK-5-"
            // yields two parts and is rejected.
            if (deviceCodeArray.length == 3) {
                String productId = deviceCodeArray[1];
                String id = deviceCodeArray[2];

                try {
                    // productId must parse as a positive int, so "0" returns null, and "abc"
                    // throws, is caught and printed, and returns null.
                    if (!TextUtils.isEmpty(productId) && Integer.parseInt(productId) > 0 && !TextUtils.isEmpty(id)) {

                        // The product id is kept as the original string along with the given ssid,
                        // and the wrapped WifiDevice holds the full code and the trailing id.
                        IotDevice<IotDevice.WifiDevice> wifiDevice = new IotDevice<IotDevice
                                .WifiDevice>(1, productId,
                                ssid, new IotDevice
                                .WifiDevice(deviceCode, id));
                        return wifiDevice;
                    }
                    return null;
                } catch (Exception e) {
                    e.printStackTrace();
                    return null;
                }

            }
        }
        return null;
    }

    /**
     * 获取设备ssid
     *
     * @throws Exception ssid为空时
     */
    public static String getSsid2(IotDevice iotDevice) throws Exception {

        // Assumes the device wraps a WifiDevice; any other object throws ClassCastException before
        // the emptiness check. Its device code is the ssid it was found under.
        String ssid = ((IotDevice.WifiDevice) iotDevice.getIotObject()).getDeviceCode();

        if (TextUtils.isEmpty(ssid)) {
            throw new Exception();
        }
        return ssid;

    }
}
