package nog.stream;

public interface StreamCallback {
    boolean isValid();
    boolean isViaNewP2P();
    byte[] OnUpdateIceInfo();
    byte[] getThumbnail(int i, int i1, String s);
    com.bradevio.clsdk.model.IXmppResponse sendMessageTo(String id, int msgId, int result, Object data);
    int getCurrentFaceImage(int timestamp, int timeout);
    default int getSDCardInfo(Object sdcardUsage, Object from) { return 0; }
    int getSDCardTimeLineSectionList(com.ts.fullrelayjni.TimelineDef.InTimeLineParam inTimeLineParam, com.ts.fullrelayjni.TimelineDef.OutTimeLineParam outTimeLineParam, String from);
    int getSDCardTimelineEventList(com.ts.fullrelayjni.TimelineDef.InTimeLineParam inTimeLineParam, com.ts.fullrelayjni.TimelineDef.OutTimeLineParam outTimeLineParam, String from);
    int getServerPort();
    int getSessionFeature();
    default Object readStreamData(java.nio.ByteBuffer data, Object timeout) { return null; }
    int sendMessage(com.bradevio.clsdk.model.CLXMsgParam msg, com.bradevio.clsdk.protocol.IXmppRequest request);
    int setConfig(int command, String param);
    int setSDCardRecordDuration(String from, int duration);
    int setSDCardRecordMode(String from, int mode);
    int stopSDCardSectionQuery();
    String getDeviceLiveCount(String s);
    String getHandleS();
    String getSDKVersion();
    String getServerHost();
    String getSrcId();
    long getCameraTime();
    long getHandle();
    nog.stream.StreamCallback.ServerInfo OnUpdateServerIp();
    void OnAudioTalkStatus(int status);
    void OnChannelStatus(int status);
    void OnChannelSwitch(byte[] data);
    void OnError(int code);
    void OnFaceImg(byte[] b, byte[] b1);
    void OnGetTimeLine(byte[] data);
    void OnPanorama(byte[] b, byte[] b1);
    void OnRawData(long l, int i);
    void OnThumbnail(byte[] data);
    void addAudioBuf(long pAudioSpeaker);
    void beginAudioTalk(long handle);
    void beginSendAudioData(String path);
    void connect(String serverHost, String extParam, String username, String password, String phone, boolean isNewP2P);
    void disconnect();
    void endAudioTalk();
    void getThumbnail(com.bradevio.clsdk.protocol.IThumbnailCallback callback);
    void getTimelineFromSDCard(com.ts.fullrelayjni.TimelineDef.InTimeLineParam inTimeLineParam, com.bradevio.clsdk.protocol.ITimelineSDCardCallback callback);
    void preSetupP2PChannel(String reqId);
    void releaseThumbnail(byte[] bytes);
    void removeAudioBuf();
    void setLogLevel(int logLevel);
    void setSessionBuffer(com.bradevio.clsdk.StreamSessionBuffer buffer);
    void setStreamCallbackEnabled(boolean enable);
    void startLiveStream(int channelNo, long beginTime, String realstreamxml, String audioSpeakerXml);
    void stopLiveStream();
    void stopSendAudioData();
    void uninit();
    void updateApModeParam(String s, int i, String s1, String s2);
    void updateRelayIPAndPort(String s, int i);

    public static class ServerInfo {
        public ServerInfo(String arg0, Object arg1) {}
    }
}
