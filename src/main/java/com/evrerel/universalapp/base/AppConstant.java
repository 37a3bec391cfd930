package com.evrerel.universalapp.base;

import com.evrerel.universalapp.base.http2.HttpConfig2;

/**
 * Constants of the build: its type joined to the platform env ("release_xianshang"), and the
 * base url of the village (community camera) platform, which CloudHostSetting rehosts.
 */
public class AppConstant {

    public static String BUILD_TYPE = BaseConfig.buildType + "_" + HttpConfig2.envName;

    public static String appSecret = "https://village.example.com/";
}
