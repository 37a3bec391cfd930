/*
 * Declares the command session for directly reached devices, extending CLSession with device
 * actions such as wakeup, alarms, PTZ cruise, door lock, snapshots, firmware update, Wi-Fi and SD
 * card queries. It also covers connection control and raw data sending. Most actions take the
 * device's srcId and return an int status, a string or an IXmppResponse.
 */
package com.bradevio.clsdk.protocol;

import com.bradevio.clsdk.model.BeanAct;
import com.bradevio.clsdk.model.CLXDeviceWifiInfo;
import com.bradevio.clsdk.model.GetCameraWiFiListResult;
import com.bradevio.clsdk.model.IXmppResponse;
import com.bradevio.clsdk.model.PtzPositionInfo;
import com.ts.fullrelayjni.SDCardInfo;

import java.util.List;

/**
 * 该类用于桩类直连情况
 */

public interface CLCmdSession extends CLSession {

    int wakeupDevice(String srcId, int type);

    int bindGateway(String devId, String gatewayId);

    int setDeviceAlarm(String srcId, int enable);

    void setDeviceCall(String srcId, boolean isFullDuplex);

    int setDeviceFrighten(String srcId, List<BeanAct> list);

    int setDeviceAcoustoOptic(String srcId, int enable);

    int setDeviceSnapshot(String srcId, String token, int ms, int interval, boolean forceTcp);

    int clearDemolitionsAlarm(String srcId);

    int setDevicePTZAutoCruise(String srcId, boolean enable);
    int setDevicePTZAutoCruisePos(String srcId, List<PtzPositionInfo> list);

    int syncDoorLockInfo(String srcId);
    int setDoorLockPassword(String srcId, String pass);
    String getDoorbellPowerStatus(String srcId);
    String getWifiStrength(String srcId);
    String getSubDeviceBattery(String srcId);
    long get4GSignalStrength(String srcId);
    long get4GSIMFlowBytesCurMonth(String srcId);
    String getDeviceLiveCount(String srcId);

    int startCameraUpdate(String srcId, String path, int timeout, String headUrl, String uuid, int fileSize);

    boolean isConnected();
    void setNetworkStatus(boolean isOnline);
    void reconnect();

    long getHandle();

    int stopAntiTamper(String srcId);

    /**
     * Two sendData overloads exist: this one takes an explicit native handle, a length and an
     * encryption flag, while the one below takes only the data and returns an int.
     */
    boolean sendData(long nativeHandle, byte[] data, int dataLen, boolean isEncrypted);

    IXmppResponse setDeviceSelfDef(String srcId, Object param);

    void updateRelayIPAndPort(String relayIP, int port);

    /**
     * Same signature as in CLStreamSession, so one class implementing both interfaces satisfies
     * both with a single method.
     */
    IXmppResponse sendMessageTo(String srcId, int cmdType, int timeOut, Object innerElement);

    int sendData(byte[] data);

    int gbPTZCtrl(String srcId, int cmdType, int timeOut, String body);

    int gbMediaCtrl(String srcId, double timeOut, String body);

    int gbSendStartPlay(String srcId, String body);

    GetCameraWiFiListResult getCameraWiFiList(String srcId);
    int setCameraWiFiInfo(String srcId, CLXDeviceWifiInfo info);
    IXmppResponse captureDeviceLog(String srcId, int logLevel);

    /**
     * Matches CLStreamSession's getSDCardInfo(String, SDCardUsage); that interface also declares
     * the reversed-argument form.
     */
    int getSDCardInfo(String srcId, SDCardInfo.SDCardUsage type);

    /**
     * Re-declares CLSession's getPtzPosition without changing its signature.
     */
    @Override
    int[] getPtzPosition(String srcId);
}
