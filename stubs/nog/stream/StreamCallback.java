// Stand-in for the native stream channel JNI library (nog.stream); no native code runs.
package nog.stream;

public interface StreamCallback {
    default boolean isValid() { return false; }
    default boolean isViaNewP2P() { return false; }
    default byte[] OnUpdateIceInfo() { return null; }
    default byte[] getThumbnail(int width, int height, String devId) { return null; }
    default com.bradevio.clsdk.model.IXmppResponse sendMessageTo(String id, int msgId, int result, Object data) { return null; }
    default int getCurrentFaceImage(int timestamp, int timeout) { return 0; }
    default int getSDCardInfo(Object sdcardUsage, Object from) { return 0; }
    default int getSDCardTimeLineSectionList(com.ts.fullrelayjni.TimelineDef.InTimeLineParam inTimeLineParam, com.ts.fullrelayjni.TimelineDef.OutTimeLineParam outTimeLineParam, String from) { return 0; }
    default int getSDCardTimelineEventList(com.ts.fullrelayjni.TimelineDef.InTimeLineParam inTimeLineParam, com.ts.fullrelayjni.TimelineDef.OutTimeLineParam outTimeLineParam, String from) { return 0; }
    default int getServerPort() { return 0; }
    default int getSessionFeature() { return 0; }
    default Object readStreamData(java.nio.ByteBuffer data, Object timeout) { return null; }
    default int sendMessage(com.bradevio.clsdk.model.CLXMsgParam msg, com.bradevio.clsdk.protocol.IXmppRequest request) { return 0; }
    default int setConfig(int command, String param) { return 0; }
    default int setSDCardRecordDuration(String from, int duration) { return 0; }
    default int setSDCardRecordMode(String from, int mode) { return 0; }
    default int stopSDCardSectionQuery() { return 0; }
    default String getDeviceLiveCount(String srcId) { return null; }
    default String getHandleS() { return null; }
    default String getSDKVersion() { return null; }
    default String getServerHost() { return null; }
    default String getSrcId() { return null; }
    default long getCameraTime() { return 0; }
    default long getHandle() { return 0; }
    default nog.stream.StreamCallback.ServerInfo OnUpdateServerIp() { return null; }
    default void OnAudioTalkStatus(int status) {}
    default void OnChannelStatus(int status) {}
    default void OnChannelSwitch(byte[] data) {}
    default void OnError(int code) {}
    default void OnFaceImg(byte[] descBytes, byte[] imageData) {}
    default void OnGetTimeLine(byte[] data) {}
    default void OnPanorama(byte[] descBytes, byte[] imageData) {}
    default void OnRawData(long dataPointer, int length) {}
    default void OnThumbnail(byte[] data) {}
    default void addAudioBuf(long pAudioSpeaker) {}
    default void beginAudioTalk(long handle) {}
    default void beginSendAudioData(String path) {}
    default void connect(String serverHost, String extParam, String username, String password, String phone, boolean isNewP2P) {}
    default void disconnect() {}
    default void endAudioTalk() {}
    default void getThumbnail(com.bradevio.clsdk.protocol.IThumbnailCallback callback) {}
    default void getTimelineFromSDCard(com.ts.fullrelayjni.TimelineDef.InTimeLineParam inTimeLineParam, com.bradevio.clsdk.protocol.ITimelineSDCardCallback callback) {}
    default void preSetupP2PChannel(String reqId) {}
    default void releaseThumbnail(byte[] bytes) {}
    default void removeAudioBuf() {}
    default void setLogLevel(int logLevel) {}
    default void setSessionBuffer(com.bradevio.clsdk.StreamSessionBuffer buffer) {}
    default void setStreamCallbackEnabled(boolean enable) {}
    default void startLiveStream(int channelNo, long beginTime, String realstreamxml, String audioSpeakerXml) {}
    default void stopLiveStream() {}
    default void stopSendAudioData() {}
    default void uninit() {}
    default void updateApModeParam(String srcId, int srcSecurity, String srcSSID, String srcPass) {}
    default void updateRelayIPAndPort(String relayIP, int port) {}

    public static class ServerInfo {
        public ServerInfo(String host, Object port) {}
    }
}
