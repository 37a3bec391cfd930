/*
 * Adapts a StreamChannel to the CLAbstractStreamSession interface and receives that channel's
 * events as its StreamCallback. Thumbnail and SD-card timeline requests store the caller's
 * callback, then block on statusLock. They wait until OnChannelStatus reports 5 or uninit nulls
 * the channel. The matching OnThumbnail or OnGetTimeLine delivers the result to the stored
 * callback. Voice talk feeds the channel either from a file read in 320-byte chunks or from live
 * recorder frames. Panorama, face image, audio-talk status and channel-switch events go to
 * VIoTStreamProxy, each with its own type number.
 */
package com.bradevio.clsdk.session;

import com.bradevio.clsdk.RelayInjectHelper;
import com.bradevio.clsdk.StreamSessionBuffer;
import com.bradevio.clsdk.VIoTStreamProxy;
import com.bradevio.clsdk.model.CLXMsgParam;
import com.bradevio.clsdk.model.IXmppResponse;
import com.bradevio.clsdk.model.SessionParam;
import com.bradevio.clsdk.model.VIoTTimelineSection;
import com.bradevio.clsdk.protocol.CLAbstractStreamSession;
import com.bradevio.clsdk.protocol.IReadDataCallback;
import com.bradevio.clsdk.protocol.IThumbnailCallback;
import com.bradevio.clsdk.protocol.ITimelineSDCardCallback;
import com.bradevio.clsdk.protocol.IXmppRequest;
import com.renvovex.MediaPlayer.NKRAudioRecorder;
import com.ts.fullrelayjni.SDCardInfo;
import com.ts.fullrelayjni.TimelineDef;
import com.v2.nhe.common.CLLog;
import com.v2.nhe.common.info.VIoTUserInfoCenter;
import com.v2.nhe.common.utils.GsonUtils;
import com.v2.nhe.player.IRawDataCallback;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.List;

import nog.stream.LogCallback;
import nog.stream.StreamCallback;
import nog.stream.StreamChannel;
import nog.stream.StreamInfo;

public class VIoTStreamSession extends CLAbstractStreamSession implements StreamCallback {

    /**
     * Set in the constructor and nulled by uninit. isValid reports whether it is still set, and
     * both waiting loops stop when it becomes null.
     */
    private StreamChannel streamChannel;

    /**
     * Taken from the stream info's b field. getSrcId and getHandleS both return it.
     */
    private String srcId;

    private final static String VIOT_STREAM_TAG = "VIoTStreamSession";

    // 48000
    private final static int SAMPLE_RATE_48K = 48000;

    // 16000
    private final static int SAMPLE_RATE_16K = 16000;

    // 采样率8000
    private final static int SAMPLE_RATE_8K = 8000;

    private final static int CODEC_TAG_A = 1633772320;

    private final static int CODEC_TAG_B = 926037536;

    private final static int AUDIO_CODEC_ID = 925970785;

    /**
     * -1 before the first OnChannelStatus and after uninit. The waiting methods read it while
     * holding statusLock.
     */
    private int channelStatus = -1;

    // 通道状态，5 为通道已就绪
    private final static int CHANNEL_STATE_READY = 5;
    private final static int CHANNEL_STATE_1 = 1;
    private final static int CHANNEL_STATE_2 = 2;
    private final static int CHANNEL_STATE_3 = 3;
    private final static int CHANNEL_STATE_4 = 4;
    // 状态锁
    private final Object statusLock = new Object();

    /**
     * These hold the callback from the latest getThumbnail, getTimelineFromSDCard and
     * readStreamData call. A later event goes to whichever callback was stored last, so
     * overlapping requests of one kind share one receiver.
     */
    private IThumbnailCallback thumbnailCallback;
    private ITimelineSDCardCallback timelineCallback;
    private IRawDataCallback rawDataCallback;

    static {

        // Runs once when the class is loaded, before any constructor, so native log output is
        // routed from the first channel on.
        CLLog.d(VIOT_STREAM_TAG, "InitLog");
        // 将底层日志转发到 CLLog
        StreamChannel.h(2, new LogCallback() {
            @Override
            public void a(int level, String message) {
                CLLog.d(VIOT_STREAM_TAG, String.format("log level = %s, log info = %s", level, message));
            }
        });

    }


    /**
     * The session passes itself as the callback, so this channel's events arrive at the On methods
     * of this object.
     */
    public VIoTStreamSession(StreamInfo streamInfo) {
        srcId = streamInfo.b;
        streamChannel = new StreamChannel(streamInfo, this);
    }

    public static StreamChannel getStreamChannel(VIoTStreamSession session) {
        return session.streamChannel;
    }


    /**
     * Reports each read with a finished flag and a progress fraction based on the size from
     * available(). Example: a 1000-byte file gives reads of 320, 320, 320 and 40. Progress runs
     * 0.32, 0.64, 0.96 and 1.0, and isFinish is true only on the last read. An empty file produces
     * no readData call at all. Open and read errors go to onError, and the stream is closed in
     * finally either way.
     */
    private void readFileInChunks(String filePath, IReadDataCallback dataCallback) {
        FileInputStream fis = null;
        try {
            File file = new File(filePath);
            fis = new FileInputStream(file);
            int available = fis.available();

            byte[] data = new byte[320];
            int offset = 0;

            int readSize;

            while (offset < available) {

                readSize = fis.read(data);
                offset += readSize;

                dataCallback.readData(offset >= available, offset * 1.0f / available, readSize, data);
            }
        } catch (FileNotFoundException e) {
            dataCallback.onError(e.getMessage());
            e.printStackTrace();
        } catch (IOException e) {
            dataCallback.onError(e.getMessage());
            e.printStackTrace();
        } finally {
            if (fis != null) {
                try {
                    fis.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

    }

    /**
     * Static and not tied to a session. The return code of StreamChannel.g is only logged, not
     * returned or checked.
     */
    public static void initP2PSession(String stunHost, int stunPort, String turnHost, int turnPort) {
        int i = StreamChannel.g(stunHost, stunPort, turnHost, turnPort);
        CLLog.d(VIOT_STREAM_TAG, String.format("initP2PSession stunServer : [%s], stunServerPort : [%s] , turnServer : [%s], turnServerPort : [%s], ret : [%s]", stunHost, stunPort, turnHost, turnPort, i));
    }

    public static void unInitP2PSession() {
        int i = StreamChannel.m();
        CLLog.d(VIOT_STREAM_TAG, "unInitP2PSession ret= " + i);
    }

    @Override
    public void connect(String serverHost, String extParam, String username, String password, String phone, boolean isNewP2P) {
    }

    @Override
    public void disconnect() {

    }

    /**
     * The callback is stored before waiting so OnThumbnail can hand data to it. An
     * InterruptedException ends the wait early, and the method goes on with whatever channel
     * reference is current.
     */
    @Override
    public void getThumbnail(IThumbnailCallback callback) {
        CLLog.d(VIOT_STREAM_TAG, "getThumbnail mac : " + getSrcId());
        thumbnailCallback = callback;
        StreamChannel channel;
        synchronized (statusLock) {
            try {
                // The while loop re-checks after each wakeup. OnChannelStatus notifies only at 5,
                // and uninit notifies after nulling the channel; any other wakeup simply waits
                // again.
                while (channelStatus != CHANNEL_STATE_READY && streamChannel != null) {
                    statusLock.wait();
                }
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            // The reference is read under the lock so it matches the state the loop just saw. The
            // channel call happens outside the lock, so OnChannelStatus and uninit are not blocked
            // during it.
            channel = streamChannel;
        }
        if (channel != null) {
            channel.e();
        }
    }

    /**
     * Same wait pattern as getThumbnail; only the start and end times of the parameter reach the
     * channel.
     */
    @Override
    public void getTimelineFromSDCard(TimelineDef.InTimeLineParam inTimeLineParam, ITimelineSDCardCallback callback) {
        CLLog.d(VIOT_STREAM_TAG, String.format("getTimelineFromSDCard mac : %s, startTime : %s, endTime : %s", getSrcId(), inTimeLineParam.llStartTime, inTimeLineParam.llEndTime));
        timelineCallback = callback;
        StreamChannel channel;
        synchronized (statusLock) {
            try {
                while (channelStatus != CHANNEL_STATE_READY && streamChannel != null) {
                    statusLock.wait();
                }
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            channel = streamChannel;
        }
        if (channel != null) {
            channel.f(inTimeLineParam.llStartTime, inTimeLineParam.llEndTime);
        }
    }

    @Override
    public int stopSDCardSectionQuery() {
        return 0;
    }

    @Override
    public void addAudioBuf(long pAudioSpeaker) {

    }

    @Override
    public void removeAudioBuf() {

    }

    /**
     * After b is called, the channel is nulled and waiters are notified under the lock. Any thread
     * waiting in getThumbnail or getTimelineFromSDCard then wakes, sees null and returns without
     * calling the channel.
     */
    @Override
    public void uninit() {
        channelStatus = -1;
        streamChannel.b();
        synchronized (statusLock) {
            streamChannel = null;
            statusLock.notifyAll();
        }
    }

    @Override
    public long getCameraTime() {
        return 0;
    }

    @Override
    public int sendMessage(CLXMsgParam msg, IXmppRequest request) {
        return 0;
    }

    @Override
    public IXmppResponse sendMessageTo(String id, int msgId, int result, Object data) {
        return null;
    }

    @Override
    public boolean isValid() {
        return streamChannel != null;
    }

    /**
     * Does nothing after uninit, because isValid is false then.
     */
    @Override
    public void stopLiveStream() {
        CLLog.d(VIOT_STREAM_TAG, String.format("stopLiveStream isValid : [%s]", isValid()));
        if (!isValid()) {
            return;
        }
        streamChannel.l();
    }

    /**
     * Runs synchronously on the calling thread until the whole file has been passed to the
     * channel.
     */
    @Override
    public void beginSendAudioData(String path) {
        CLLog.d(VIOT_STREAM_TAG, String.format("beginSendAudioData path : [%s]", path));
        streamChannel.a(SAMPLE_RATE_8K, 2, 1);
        // A one-element array serves as a mutable counter, because the anonymous callback can only
        // capture effectively final locals.
        int[] offset = {0};

        readFileInChunks(path, new IReadDataCallback() {
            @Override
            public void readData(boolean isFinish, float per, int size, byte[] data) {
                CLLog.d(VIOT_STREAM_TAG, String.format("beginSendAudioData readData finish : [%s], progress: [%s], data size : [%s]", isFinish, per, size));
                // Each chunk advances the offset by size/8: a 320-byte chunk adds 40, so
                // successive calls pass 40, 80, 120 and so on. A final 40-byte chunk adds 5.
                offset[0] += size / 8;
                streamChannel.i(offset[0], size / 8, data);
                // Only the chunk flagged as finished triggers c, so the channel is closed once per
                // file.
                if (isFinish) {
                    streamChannel.c();
                }
            }

            @Override
            public void onError(String msg) {
                CLLog.d(VIOT_STREAM_TAG, String.format("beginSendAudioData onError : [%s]", msg));
            }
        });

    }

    @Override
    public void stopSendAudioData() {
        streamChannel.c();
    }

    @Override
    public void setLogLevel(int logLevel) {

    }

    @Override
    public int setConfig(int command, String param) {
        return 0;
    }

    @Override
    public int getSessionFeature() {
        return 0;
    }

    /**
     * Only beginTime reaches the channel; the log labels realstreamxml as reqId.
     */
    @Override
    public void startLiveStream(int channelNo, long beginTime, String realstreamxml, String audioSpeakerXml) {
        CLLog.d(VIOT_STREAM_TAG, String.format("startLiveStream channel : [%s], startTime : [%s], reqId : [%s], isValid : [%s]", channelNo, beginTime, realstreamxml, isValid()));
        if (!isValid()) {
            return;
        }
        streamChannel.k(beginTime);
    }

    @Override
    public void setSessionBuffer(StreamSessionBuffer buffer) {

    }

    @Override
    public int getSDCardInfo(String clientId, SDCardInfo.SDCardUsage sdcardUsage) {
        return 0;
    }

    @Override
    public int getSDCardTimelineEventList(TimelineDef.InTimeLineParam inTimeLineParam, TimelineDef.OutTimeLineParam outTimeLineParam, String from) {
        return 0;
    }

    @Override
    public void setStreamCallbackEnabled(boolean enable) {

    }

    @Override
    public String getSrcId() {
        return srcId;
    }

    @Override
    public String getHandleS() {
        return getSrcId();
    }

    @Override
    public String getServerHost() {
        return null;
    }

    @Override
    public int getServerPort() {
        return 0;
    }

    @Override
    public String getSDKVersion() {
        return null;
    }

    @Override
    public int setSDCardRecordDuration(String from, int duration) {
        return 0;
    }

    @Override
    public int setSDCardRecordMode(String from, int mode) {
        return 0;
    }

    @Override
    public int getCurrentFaceImage(int timestamp, int timeout) {
        return 0;
    }

    @Override
    public int getSDCardTimeLineSectionList(TimelineDef.InTimeLineParam inTimeLineParam, TimelineDef.OutTimeLineParam outTimeLineParam, String from) {
        return 0;
    }

    @Override
    public long getHandle() {
        return 0;
    }

    @Override
    public void preSetupP2PChannel(String reqId) {

    }

    @Override
    public boolean isViaNewP2P() {
        return false;
    }

    @Override
    public int getSDCardInfo(SDCardInfo.SDCardUsage sdcardUsage, String from) {
        return 0;
    }

    @Override
    public int readStreamData(ByteBuffer data, int timeout) {
        return 0;
    }

    /**
     * The buffer argument is not used; OnRawData later forwards the native pointer and length to
     * the stored callback.
     */
    @Override
    public void readStreamData(ByteBuffer data, IRawDataCallback callback) {
        rawDataCallback = callback;
    }

    @Override
    public byte[] getThumbnail(int width, int height, String devId) {
        return new byte[0];
    }

    @Override
    public String getDeviceLiveCount(String srcId) {
        return null;
    }

    @Override
    public void updateRelayIPAndPort(String relayIP, int port) {

    }

    @Override
    public void releaseThumbnail(byte[] bytes) {

    }

    @Override
    public void updateApModeParam(String srcId, int srcSecurity, String srcSSID, String srcPass) {

    }

    /**
     * The recorder callback is installed before record starts, so frames produced once recording
     * begins have a receiver. The recorder is set up with the codec constant and the 8 kHz rate,
     * then records into the given output handle.
     */
    @Override
    public void beginAudioTalk(long handle) {
        CLLog.d(VIOT_STREAM_TAG, String.format("beginAudioTalk start mac: [%s], audioOutputHandle : [%s] ", getSrcId(), handle));
        streamChannel.a(SAMPLE_RATE_8K, 2, 1);
        int[] offset = {0};

        NKRAudioRecorder.getInstance().setAudioRecorderCallback(new NKRAudioRecorder.NKRAudioRecorderCallback() {
            @Override
            public int onAudioData(long duration, byte[] data) {
                CLLog.d(VIOT_STREAM_TAG, String.format("beginAudioTalk callback size : [%s], duration : [%s]", data.length, duration));
                // The running offset is the sum of frame durations: frames of 20 give offsets 20,
                // 40 and 60. The duration is cast to int for the channel call.
                offset[0] += duration;
                // getStreamChannel reads the field at each frame rather than a copy captured at
                // start.
                getStreamChannel(VIoTStreamSession.this).i(offset[0], (int) duration, data);
                return 0;
            }
        });

        NKRAudioRecorder.getInstance().setAudioInfo(AUDIO_CODEC_ID, 1, SAMPLE_RATE_8K, 16);
        NKRAudioRecorder.getInstance().record(handle, false);

        CLLog.d(VIOT_STREAM_TAG, String.format("beginAudioTalk end mac: [%s], audioOutputHandle : [%s] ", getSrcId(), handle));
    }

    @Override
    public void endAudioTalk() {
        CLLog.d(VIOT_STREAM_TAG, String.format("endAudioTalk mac : [%s]", getSrcId()));
        // The recorder is stopped before c is called on the channel, so no frame is sent after
        // that call from this path.
        NKRAudioRecorder.getInstance().stop();
        streamChannel.c();
    }

    /**
     * Asks RelayInjectHelper for relay addresses using the source id and the user token, and
     * parses the reply with Gson. The first listed host is used when the result is non-null,
     * failflag is "0" and the list is non-empty. Otherwise the STUN server from SessionParam is
     * returned. A non-numeric relay port makes Integer.parseInt throw out of this callback.
     */
    @Override
    public StreamCallback.ServerInfo OnUpdateServerIp() {
        String data = RelayInjectHelper.start(getSrcId(), "2", 0, "", VIoTUserInfoCenter.getInstance().getToken());
        RelayInjectHelper.RelayInfoResult relayInfoResult = GsonUtils.gsonToModel(data, RelayInjectHelper.RelayInfoResult.class);

        CLLog.d(VIOT_STREAM_TAG, String.format("OnUpdateServerIp, mac : [%s], relayInfo : [%s]", getSrcId(), data));

        // 取到中转服务地址时使用第一个，否则回退到 stun 服务地址
        if (!(relayInfoResult == null || !"0".equals(relayInfoResult.getFailflag()))) {
            List<RelayInjectHelper.RelayInfoResult.RelayIpInfo> ipInfoList = relayInfoResult.getIplist();
            if (ipInfoList != null && ipInfoList.size() > 0) {

                RelayInjectHelper.RelayInfoResult.RelayIpInfo relayIpInfo = ipInfoList.get(0);

                return new ServerInfo(relayIpInfo.getRelayhost(), Integer.parseInt(relayIpInfo.getRelayport()));
            }
        }

        return new ServerInfo(SessionParam.stunServer, SessionParam.stunServerPort);
    }

    // Thumbnail
    @Override
    public void OnThumbnail(byte[] data) {
        // A null array is logged as 0 bytes but still passed to the callback.
        CLLog.d(VIOT_STREAM_TAG, "OnThumbnail bytes : " + (data == null ? 0 : data.length));
        thumbnailCallback.onThumbnail(0, getSrcId(), data);
    }

    // 回放查询数据
    @Override
    public void OnGetTimeLine(byte[] data) {
        // The bytes are decoded with the platform default charset. The success callback also runs
        // inside try, so an exception there leads to a second call with -1 and null.
        String content = new String(data);
        CLLog.d(VIOT_STREAM_TAG, String.format("OnGetTimeLine mac : [%s], data : [%s]", getSrcId(), content));
        try {
            VIoTTimelineSection timelineSection = GsonUtils.gsonToModel(content, VIoTTimelineSection.class);
            timelineCallback.onTimelineSDCard(0, getSrcId(), timelineSection);
        } catch (Exception e) {
            e.printStackTrace();
            timelineCallback.onTimelineSDCard(-1, getSrcId(), null);
        }
    }

    @Override
    public void OnRawData(long dataPointer, int length) {
        rawDataCallback.onRawData(dataPointer, length);
    }

    // 全景
    @Override
    public void OnPanorama(byte[] descBytes, byte[] imageData) {
        String desc = new String(descBytes);
        CLLog.d(VIOT_STREAM_TAG, String.format("OnPanorama mac : [%s] , data : [%s]", getSrcId(), desc));

        // Type 2 is passed to the proxy for panorama events, with the decoded description and the
        // raw image bytes.
        VIoTStreamProxy.getInstance().notifyStreamCallbackMsg(2, getSrcId(), desc, imageData);
    }

    // 人脸图片数据
    @Override
    public void OnFaceImg(byte[] descBytes, byte[] imageData) {
        String desc = new String(descBytes);
        CLLog.d(VIOT_STREAM_TAG, String.format("OnFaceImg mac : [%s], desc1 : [%s]", getSrcId(), desc));
        // Type 4 is passed for face images, in the same form as panorama.
        VIoTStreamProxy.getInstance().notifyStreamCallbackMsg(4, getSrcId(), desc, imageData);
    }

    @Override
    public void OnError(int code) {
        CLLog.d(VIOT_STREAM_TAG, String.format("onError, mac : [%s], code : [%s]", getSrcId(), code));
    }

    @Override
    public byte[] OnUpdateIceInfo() {
        CLLog.d(VIOT_STREAM_TAG, String.format("OnUpdateIceInfo mac : [%s]", getSrcId()));
        // Always replies with empty ICE data.
        return new byte[0];
    }

    /**
     * Every status value is stored, but waiters wake only at 5. If the status later changes from
     * 5, new requests block again until the next 5.
     */
    @Override
    public void OnChannelStatus(int status) {
        CLLog.d(VIOT_STREAM_TAG, String.format("OnChannelStatus mac : [%s], status : [%s]", getSrcId(), status));
        synchronized (statusLock) {
            channelStatus = status;
            // 5的时候代表通道已经通行，接口可以正常使用
            if (status == CHANNEL_STATE_READY) {
                statusLock.notifyAll();
            }
        }
    }

    @Override
    public void OnAudioTalkStatus(int status) {
        CLLog.d(VIOT_STREAM_TAG, String.format("OnAudioTalkStatus mac : [%s], status : [%s]", getSrcId(), status));
        // Type 3, with the status number sent as a string and no binary data.
        VIoTStreamProxy.getInstance().notifyStreamCallbackMsg(3, getSrcId(), String.valueOf(status), null);
    }

    @Override
    public void OnChannelSwitch(byte[] data) {
        String switchDes = new String(data);
        CLLog.d(VIOT_STREAM_TAG, String.format("OnChannelSwitch mac : [%s] , data : [%s]", getSrcId(), switchDes));
        // Type 1, with both the decoded text and the original bytes passed on.
        VIoTStreamProxy.getInstance().notifyStreamCallbackMsg(1, getSrcId(), switchDes, data);
    }
}
