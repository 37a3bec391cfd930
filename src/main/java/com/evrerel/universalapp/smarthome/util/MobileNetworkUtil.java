package com.evrerel.universalapp.smarthome.util;

import com.evrerel.universalapp.common.CommonResource;
import com.evrerel.universalapp.util.NetworkUtil;

/**
 * Whether the phone is on a cellular (metered) connection now.
 */
public class MobileNetworkUtil {

    public static boolean isMobileNetwork() {
        return NetworkUtil.isMobileNetwork(CommonResource.getInstance().getContext());
    }
}
