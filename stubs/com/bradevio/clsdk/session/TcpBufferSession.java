// Stand-in for the native TCP buffer's stream session to a camera (relay/P2P transport): no stream; the SD card's sections come from CameraSdCard.
package com.bradevio.clsdk.session;

import com.bradevio.clsdk.StreamSessionBuffer;
import com.bradevio.clsdk.model.CLXMsgParam;
import com.bradevio.clsdk.model.IXmppResponse;
import com.bradevio.clsdk.model.TcpBufferParam;
import com.bradevio.clsdk.model.XmppResponse;
import com.bradevio.clsdk.protocol.CLAbstractStreamSession;
import com.bradevio.clsdk.protocol.IXmppRequest;
import com.bradevio.clsdk.protocol.IThumbnailCallback;
import com.ts.fullrelayjni.SDCardInfo;
import com.ts.fullrelayjni.TCPBufferCallback;
import com.ts.fullrelayjni.TimelineDef;
import com.v2.nhe.common.CLLog;
import com.v2.nhe.stub.CameraSdCard;

import java.nio.ByteBuffer;
import java.util.List;

/**
 * A stream session to one camera through the native TCP buffer (relay, P2P and TURN transport).
 * This build has no native TCP buffer: the session keeps its parameters and the relay it is told
 * about, opens no stream (no handle, not valid), reads no data and every command fails (-1, or a
 * reply with response -1), so the player and the router see an unreachable camera. The SD card's
 * timeline is listed from the camera's card (CameraSdCard).
 */
public class TcpBufferSession extends CLAbstractStreamSession {

    private static final String TAG = "TcpBufferSession";
    private static final String NO_STREAM = "tcp buffer stream is not available";

    /** 1 when the TCP buffer is to prefer IPv6. */
    public static int ipv6;

    private static TCPBufferCallback tcpBufferCallback;

    private final TcpBufferParam param;
    private StreamSessionBuffer sessionBuffer;
    private boolean streamCallbackEnabled;

    public TcpBufferSession(TcpBufferParam param) {
        this.param = param;
    }

    /**
     * Sets the STUN and TURN servers of the TCP buffer and the callback of its transport events.
     */
    public static void initTcpbuffer(String stunServer, int stunPort, String turnServer, int turnPort,
                                     TCPBufferCallback callback) {
        CLLog.d(TAG, String.format("initTcpbuffer stun %s:%s, turn %s:%s", stunServer, stunPort, turnServer, turnPort));
        tcpBufferCallback = callback;
    }

    public static void uninitTcpbuffer() {
        tcpBufferCallback = null;
    }

    private static IXmppResponse notConnected() {
        return new XmppResponse(-1, NO_STREAM);
    }

    @Override
    public void connect(String serverHost, String serverPort, String account, String password, String deviceId, boolean isP2P) {
        CLLog.d(TAG, String.format("connect %s via %s:%s: %s", deviceId, serverHost, serverPort, NO_STREAM));
        if (tcpBufferCallback != null) {
            tcpBufferCallback.HandleTCPBufferCB(-1, NO_STREAM);
        }
    }

    @Override
    public void disconnect() {
        streamCallbackEnabled = false;
    }

    @Override
    public void uninit() {
        disconnect();
        sessionBuffer = null;
    }

    @Override
    public void setSessionBuffer(StreamSessionBuffer buffer) {
        sessionBuffer = buffer;
    }

    @Override
    public void setStreamCallbackEnabled(boolean enabled) {
        streamCallbackEnabled = enabled;
    }

    @Override
    public String getSrcId() {
        return param != null ? param.srcId : "";
    }

    @Override
    public void updateRelayIPAndPort(String relayIP, int port) {
        if (param != null) {
            param.relayHost = relayIP;
            param.relayPort = port;
        }
    }

    @Override
    public boolean isValid() {
        return false;
    }

    @Override
    public long getHandle() {
        return 0;
    }

    @Override
    public int getSessionFeature() {
        return -1;
    }

    @Override
    public int getSDCardInfo(SDCardInfo.SDCardUsage type, String devId) {
        return -1;
    }

    @Override
    public int getSDCardTimeLineSectionList(TimelineDef.InTimeLineParam inParam, TimelineDef.OutTimeLineParam outParam, String devId) {
        // the card's sections in the span, one page of at most llPageSize
        List<long[]> sections = CameraSdCard.sections(devId, inParam.llStartTime, inParam.llEndTime);
        int count = inParam.llPageSize > 0 ? Math.min(sections.size(), inParam.llPageSize) : sections.size();
        outParam.sectionInfo = new TimelineDef.SectionInfo[count];
        for (int i = 0; i < count; i++) {
            outParam.sectionInfo[i] = new TimelineDef.SectionInfo();
            outParam.sectionInfo[i].llStartTime = sections.get(i)[0];
            outParam.sectionInfo[i].llEndTime = sections.get(i)[1];
        }
        outParam.bHasMore = count < sections.size();
        return 0;
    }

    @Override
    public int getSDCardTimelineEventList(TimelineDef.InTimeLineParam inParam, TimelineDef.OutTimeLineParam outParam, String devId) {
        return -1;
    }

    @Override
    public void releaseThumbnail(byte[] thumbnail) {
    }

    @Override
    public void addAudioBuf(long speed) {
    }

    @Override
    public void removeAudioBuf() {
    }

    @Override
    public void startLiveStream(int channel, long speed, String devId, String encodePwd) {
    }

    @Override
    public void stopLiveStream() {
    }

    @Override
    public int getCurrentFaceImage(int channel, int format) {
        return -1;
    }

    @Override
    public void stopSendAudioData() {
    }

    @Override
    public int setConfig(int param, String value) {
        return -1;
    }

    @Override
    public void updateApModeParam(String srcId, int srcSecurity, String srcSSID, String srcPass) {
    }

    @Override
    public boolean isViaNewP2P() {
        return false;
    }

    @Override
    public IXmppResponse sendMessageTo(String srcId, int cmdType, int timeOut, Object innerElement) {
        return notConnected();
    }

    @Override
    public int sendMessage(CLXMsgParam msgParam, IXmppRequest xmppRequest) {
        return -1;
    }

    @Override
    public int setSDCardRecordDuration(String srcId, int dur) {
        return -1;
    }

    @Override
    public int setSDCardRecordMode(String srcId, int mode) {
        return -1;
    }

    @Override
    public int stopSDCardSectionQuery() {
        return -1;
    }

    @Override
    public String getDeviceLiveCount(String srcId) {
        return "";
    }

    @Override
    public String getHandleS() {
        return "";
    }

    @Override
    public int getSDCardInfo(String srcId, SDCardInfo.SDCardUsage type) {
        return -1;
    }

    @Override
    public long getCameraTime() {
        return 0;
    }

    @Override
    public void preSetupP2PChannel(String srcId) {
    }

    @Override
    public void setLogLevel(int level) {
    }

    @Override
    public String getSDKVersion() {
        return "";
    }

    @Override
    public String getServerHost() {
        return "";
    }

    @Override
    public int getServerPort() {
        return -1;
    }

    @Override
    public int readStreamData(ByteBuffer rawBuf, int limitedLen) {
        return -1;
    }

    @Override
    public byte[] getThumbnail(int width, int height, String devId) {
        return null;
    }
}
