package com.evrerel.universalapp.smarthome.control.health.ble.measure.record;

/**
 * 同步数据请求。
 */
public class SyncRequest {
}
