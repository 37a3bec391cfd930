/*
 * Declares the stream session on top of CLSession. It covers live video start and stop, raw stream
 * reads, two-way audio, SD card timeline and info queries, thumbnails, camera settings and message
 * sending. CLAbstractStreamSession supplies no-op defaults for part of it.
 */
package com.bradevio.clsdk.protocol;

import com.bradevio.clsdk.StreamSessionBuffer;
import com.bradevio.clsdk.model.CLXMsgParam;
import com.bradevio.clsdk.model.IXmppResponse;
import com.ts.fullrelayjni.SDCardInfo;
import com.ts.fullrelayjni.TimelineDef;
import com.v2.nhe.player.IRawDataCallback;

import java.nio.ByteBuffer;

/**
 * CLStreamSession 的基本接口
 */
public interface CLStreamSession extends CLSession {

    long getHandle();

    int getSessionFeature();
    void setSessionBuffer(StreamSessionBuffer buffer);
    /**
     * There are two readStreamData overloads: this callback form returns nothing, while the one
     * taking a length limit returns an int.
     */
    void readStreamData(ByteBuffer handle, IRawDataCallback callback);

    void setStreamCallbackEnabled(boolean enabled);

    /**
     * Two getSDCardInfo overloads take the same arguments in opposite order; this one puts the
     * usage type first.
     */
    int getSDCardInfo(SDCardInfo.SDCardUsage type, String devId);


    /**
     * Both timeline queries take an input and an output parameter object plus a device id, and
     * return an int.
     */
    int getSDCardTimeLineSectionList(TimelineDef.InTimeLineParam inParam, TimelineDef.OutTimeLineParam outParam, String devId);
    int getSDCardTimelineEventList(TimelineDef.InTimeLineParam inParam, TimelineDef.OutTimeLineParam outParam, String devId);

    void getThumbnail(IThumbnailCallback callback);

    /**
     * A synchronous thumbnail returned as bytes, beside the callback form above; releaseThumbnail
     * takes such an array back.
     */
    byte[] getThumbnail(int width, int height, String devId);

    void releaseThumbnail(byte[] thumbnail);

    void getTimelineFromSDCard(TimelineDef.InTimeLineParam inParam, ITimelineSDCardCallback callback);

    void addAudioBuf(long speed);

    void removeAudioBuf();

    void startLiveStream(int channel, long speed, String devId, String encodePwd);

    void stopLiveStream();

    int getCurrentFaceImage(int channel, int format);
    void stopSendAudioData();

    void beginAudioTalk(long speed);

    void endAudioTalk();

    int readStreamData(ByteBuffer rawBuf, int limitedLen);

    int setConfig(int param, String value);

    void updateApModeParam(String srcId, int srcSecurity, String srcSSID, String srcPass);

    String getSrcId();

    @Deprecated
    boolean isViaNewP2P();

    IXmppResponse sendMessageTo(String srcId, int cmdType, int timeOut, Object innerElement);

    /**
     * Re-declares CLSession's sendMessage with the same signature.
     */
    @Override
    int sendMessage(CLXMsgParam msgParam, IXmppRequest xmppRequest);

    void beginSendAudioData(String srcId);

    int setSDCardRecordDuration(String srcId, int dur);

    int setSDCardRecordMode(String srcId, int mode);

    int stopSDCardSectionQuery();

    String getDeviceLiveCount(String srcId);

    String getHandleS();
    void updateRelayIPAndPort(String relayIP, int port);

    int getSDCardInfo(String srcId, SDCardInfo.SDCardUsage type);

    long getCameraTime();

    String getGpsLocation(String srcId);

    int setAntiflickerFrequency(String srcId, int frequency);

    int setImageRotate(String srcId, int flag);

    int setMotionSensitivity(String srcId, int value);

    int setPirSensitivity(String srcId, int value);

    int setPirStatus(String srcId, int isOn);

    int switchLed(String srcId, int on);

    /**
     * @param srcId 桩ID
     */
    void preSetupP2PChannel(String srcId);

    boolean isValid();

}
