/*
 * Holds route URLs for a few pages. initUrls rebuilds all three from BaseConfig.appScheme. Until
 * it runs, apGroupUrl and wifiCheckupUrl stay empty while webviewUrl keeps its preset value.
 */
package com.evrerel.universalapp.base;

/**
 * Page routing address in Home。
 */
public class HejiaqinRouteUrls {

    /*** AP Group */
    public static String apGroupUrl = "";

    /*** wifi Check */
    public static String wifiCheckupUrl = "";

    /*** Webview */
    public static String webviewUrl = "cmcc://digitalhome/index/webview";

    public static void initUrls() {

        apGroupUrl = BaseConfig.appScheme + "://hejiaqinsdk/function_APGroup";

        wifiCheckupUrl = BaseConfig.appScheme + "://hejiaqinsdk/gateway_wifiCheckup";

        webviewUrl = BaseConfig.appScheme + "://digitalhome/index/webview";
    }
}
