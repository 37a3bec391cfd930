package com.bradevio.clsdk.session;

import com.bradevio.clsdk.CLXPTZType;
import com.bradevio.clsdk.VIoTZoomType;
import com.bradevio.clsdk.model.BeanAct;
import com.bradevio.clsdk.model.CLXDeviceWifiInfo;
import com.bradevio.clsdk.model.CLXMsgParam;
import com.bradevio.clsdk.model.GetCameraWiFiListResult;
import com.bradevio.clsdk.model.IXmppResponse;
import com.bradevio.clsdk.model.PtzPositionInfo;
import com.bradevio.clsdk.model.WebsocketParam;
import com.bradevio.clsdk.model.XmppResponse;
import com.bradevio.clsdk.protocol.CLCmdSession;
import com.bradevio.clsdk.protocol.IXmppRequest;
import com.ts.fullrelayjni.SDCardInfo;
import com.ts.fullrelayjni.TCPBufferCallback;
import com.v2.nhe.common.CLLog;

import java.util.List;

/**
 * The command channel to cameras through the relay's websocket. The websocket transport is part
 * of the native relay library, which this build does not have: the session keeps what it is told
 * (servers, relay address, network state), reports a failed connection through its callback, and
 * every command to a camera fails (-1, or a reply with response -1), except pan-tilt moves, which the
 * cameras' stand-in heads take.
 */
public class WebsocketSession implements CLCmdSession {

    private static final String TAG = "WebsocketSession";
    private static final String NOT_CONNECTED = "websocket session is not connected";

    private static volatile WebsocketSession instance;

    private WebsocketParam param;
    private TCPBufferCallback callback;
    private String serverHost = "";
    private int serverPort;
    private String relayInfo;
    private boolean networkOnline = true;

    public static WebsocketSession getInstance() {
        if (instance == null) {
            synchronized (WebsocketSession.class) {
                if (instance == null) {
                    instance = new WebsocketSession();
                }
            }
        }
        return instance;
    }

    public void init(WebsocketParam param, TCPBufferCallback callback) {
        this.param = param;
        this.callback = callback;
    }

    @Override
    public void connect(String serverHost, String serverPort, String account, String password, String deviceId, boolean isP2P) {
        this.serverHost = serverHost;
        try {
            this.serverPort = Integer.parseInt(serverPort);
        } catch (NumberFormatException e) {
            this.serverPort = param != null ? param.getLookupServerPort() : 0;
        }
        CLLog.d(TAG, String.format("connect %s:%s: %s", serverHost, serverPort, NOT_CONNECTED));
        if (callback != null) {
            callback.HandleTCPBufferCB(-1, NOT_CONNECTED);
        }
    }

    @Override
    public void disconnect() {
        relayInfo = null;
    }

    @Override
    public void uninit() {
        disconnect();
        param = null;
        callback = null;
    }

    @Override
    public String getServerHost() {
        return serverHost;
    }

    @Override
    public int getServerPort() {
        return serverPort;
    }

    @Override
    public boolean isConnected() {
        return false;
    }

    @Override
    public void setNetworkStatus(boolean isOnline) {
        networkOnline = isOnline;
    }

    @Override
    public void updateRelayIPAndPort(String relayIP, int port) {
        relayInfo = relayIP;
        CLLog.d(TAG, String.format("relay %s, port %s, network online %s", relayIP, port, networkOnline));
    }

    @Override
    public String getSDKVersion() {
        return "";
    }

    private static IXmppResponse notConnected() {
        return new XmppResponse(-1, NOT_CONNECTED);
    }

    @Override
    public int wakeupDevice(String srcId, int type) {
        return -1;
    }

    @Override
    public int bindGateway(String devId, String gatewayId) {
        return -1;
    }

    @Override
    public int setDeviceAlarm(String srcId, int enable) {
        return -1;
    }

    @Override
    public void setDeviceCall(String srcId, boolean isFullDuplex) {
    }

    @Override
    public int setDeviceFrighten(String srcId, List<BeanAct> list) {
        return -1;
    }

    @Override
    public int setDeviceAcoustoOptic(String srcId, int enable) {
        return -1;
    }

    @Override
    public int setDeviceSnapshot(String srcId, String token, int ms, int interval, boolean forceTcp) {
        return -1;
    }

    @Override
    public int clearDemolitionsAlarm(String srcId) {
        return -1;
    }

    @Override
    public int setDevicePTZAutoCruise(String srcId, boolean enable) {
        return -1;
    }

    @Override
    public int setDevicePTZAutoCruisePos(String srcId, List<PtzPositionInfo> list) {
        return -1;
    }

    @Override
    public int syncDoorLockInfo(String srcId) {
        return -1;
    }

    @Override
    public int setDoorLockPassword(String srcId, String pass) {
        return -1;
    }

    @Override
    public String getDoorbellPowerStatus(String srcId) {
        return "";
    }

    @Override
    public String getWifiStrength(String srcId) {
        return "";
    }

    @Override
    public String getSubDeviceBattery(String srcId) {
        return "";
    }

    @Override
    public long get4GSignalStrength(String srcId) {
        return 0;
    }

    @Override
    public long get4GSIMFlowBytesCurMonth(String srcId) {
        return 0;
    }

    @Override
    public String getDeviceLiveCount(String srcId) {
        return "";
    }

    @Override
    public int startCameraUpdate(String srcId, String path, int timeout, String headUrl, String uuid, int fileSize) {
        return -1;
    }

    @Override
    public void reconnect() {
    }

    @Override
    public long getHandle() {
        return 0;
    }

    @Override
    public int stopAntiTamper(String srcId) {
        return -1;
    }

    @Override
    public boolean sendData(long nativeHandle, byte[] data, int dataLen, boolean isEncrypted) {
        return false;
    }

    @Override
    public IXmppResponse setDeviceSelfDef(String srcId, Object param) {
        return notConnected();
    }

    @Override
    public IXmppResponse sendMessageTo(String srcId, int cmdType, int timeOut, Object innerElement) {
        return notConnected();
    }

    @Override
    public int sendData(byte[] data) {
        return -1;
    }

    @Override
    public int gbPTZCtrl(String srcId, int cmdType, int timeOut, String body) {
        return -1;
    }

    @Override
    public int gbMediaCtrl(String srcId, double timeOut, String body) {
        return -1;
    }

    @Override
    public int gbSendStartPlay(String srcId, String body) {
        return -1;
    }

    @Override
    public GetCameraWiFiListResult getCameraWiFiList(String srcId) {
        return null;
    }

    @Override
    public int setCameraWiFiInfo(String srcId, CLXDeviceWifiInfo info) {
        return -1;
    }

    @Override
    public IXmppResponse captureDeviceLog(String srcId, int logLevel) {
        return notConnected();
    }

    @Override
    public int getSDCardInfo(String srcId, SDCardInfo.SDCardUsage type) {
        return -1;
    }

    @Override
    public int[] getPtzPosition(String srcId) {
        return new int[0];
    }

    @Override
    public void setLogLevel(int level) {
    }

    @Override
    public int sendMessage(CLXMsgParam msgParam, IXmppRequest xmppRequest) {
        return -1;
    }

    @Override
    public int setCameraZoom(String srcID, VIoTZoomType zoomType, int zoomValue, int speed) {
        return -1;
    }

    @Override
    public int setCameraFocus(String srcID, VIoTZoomType focusType, int focusValue, int speed) {
        return -1;
    }

    @Override
    public int resetCameraZoomAndFocus(String deviceId) {
        return -1;
    }

    @Override
    public int formatSDCard(String srcId) {
        return -1;
    }

    /** The camera's pan-tilt head takes the move (direction) or the stop (the stand-in camera, CameraPtz). */
    @Override
    public int setPtzPosition(String srcId, CLXPTZType type, int direction, int[] ptzSpeed) {
        if (type == CLXPTZType.CLXPTZTypeStopContinuos) {
            com.v2.nhe.stub.CameraPtz.stop(srcId);
        } else {
            com.v2.nhe.stub.CameraPtz.move(srcId, direction, type == CLXPTZType.CLXPTZTypeDoContinuos);
        }
        return 0;
    }

}
