/*
 * Kinds of change passed to onDeviceStatusChanged; Insert and Remove go to opted-in delegates, the
 * rest per device.
 */
package com.v4.nhe.libdevicemanager;

public enum  VIoTDeviceChangedStatus {
    VIoTDeviceChangedStatusInsert,
    VIoTDeviceChangedStatusRemove,
    VIoTDeviceChangedStatusOnline,
    VIoTDeviceChangedStatusOffline,
    VIoTDeviceChangedStatusSleep,
    VIoTDeviceChangedStatusTurnOn,
    VIoTDeviceChangedStatusTurnOff,
    VIoTDeviceChangedStatusRefresh

}
