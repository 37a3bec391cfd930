package com.evrerel.universalapp.smarthome.guide.scan;

/**
 * 这是一个回调空实现
 */

public class DefaultScanCallback implements ScanCallback {

}
