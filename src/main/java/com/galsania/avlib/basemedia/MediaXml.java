package com.galsania.avlib.basemedia;

/**
 * The XML requests that MediaControl hands to MediaNative: one element per request, named after it,
 * holding one child element per parameter.
 */
public final class MediaXml {

    private MediaXml() {
    }

    public static String PAASInit(String userId, long timeOut, String heartIP, int heartPort) {
        return build("PAASInit", "userId", userId, "timeOut", timeOut, "heartIP", heartIP, "heartPort", heartPort);
    }

    public static String audioData(String userId, int dataType, int agreementType) {
        return build("audioData", "userId", userId, "dataType", dataType, "agreementType", agreementType);
    }

    public static String changePlayDelay(String userId, int liveDelay, int playerId) {
        return build("changePlayDelay", "userId", userId, "liveDelay", liveDelay, "playerId", playerId);
    }

    public static String changePlayPosition(String userId, int position, int playerId) {
        return build("changePlayPosition", "userId", userId, "position", position, "playerId", playerId);
    }

    public static String changeSRTPlayPosition(String userId, long absoluteTimestamp, int playerId) {
        return build("changeSRTPlayPosition", "userId", userId, "absoluteTimestamp", absoluteTimestamp, "playerId", playerId);
    }

    public static String continuePlay(String userId, int playerId) {
        return build("continuePlay", "userId", userId, "playerId", playerId);
    }

    public static String initSrcTalkback(String userId, String url) {
        return build("initSrcTalkback", "userId", userId, "url", url);
    }

    public static String initialize(String autServerUrl, int debug) {
        return build("initialize", "autServerUrl", autServerUrl, "debug", debug);
    }

    public static String intercomOnOff(String userId, boolean isOn, String targetId, int agreementType) {
        return build("intercomOnOff", "userId", userId, "isOn", isOn, "targetId", targetId, "agreementType", agreementType);
    }

    public static String jclink_Init(String userId, String server, int serverPort, String turnServer, int turnServerPort) {
        return build("jclink_Init", "userId", userId, "server", server, "serverPort", serverPort, "turnServer", turnServer, "turnServerPort", turnServerPort);
    }

    public static String jclink_UnInit(String userId) {
        return build("jclink_UnInit", "userId", userId);
    }

    public static String jclink_mobile_PlayCapture(String userId, int playerId, String deviceId) {
        return build("jclink_mobile_PlayCapture", "userId", userId, "playerId", playerId, "deviceId", deviceId);
    }

    public static String jclink_mobile_Unlink(String userId, long linkHandle) {
        return build("jclink_mobile_Unlink", "userId", userId, "linkHandle", linkHandle);
    }

    public static String jclink_mobile_add_stream(String userId, String deviceId, String devicePsw, long deviceCode, long deviceChannel, int isSubStream, int streamType, String deviceName, String deviceUserCode, String deviceUserPwd) {
        return build("jclink_mobile_add_stream", "userId", userId, "deviceId", deviceId, "devicePsw", devicePsw, "deviceCode", deviceCode, "deviceChannel", deviceChannel, "isSubStream", isSubStream, "streamType", streamType, "deviceName", deviceName, "deviceUserCode", deviceUserCode, "deviceUserPwd", deviceUserPwd);
    }

    public static String jclink_mobile_changeResolution(String userId, String deviceId, int resolution) {
        return build("jclink_mobile_changeResolution", "userId", userId, "deviceId", deviceId, "resolution", resolution);
    }

    public static String jclink_mobile_close_voice(String userId, String deviceId, int channelNumber) {
        return build("jclink_mobile_close_voice", "userId", userId, "deviceId", deviceId, "channelNumber", channelNumber);
    }

    public static String jclink_mobile_del_stream(String userId, long streamCode) {
        return build("jclink_mobile_del_stream", "userId", userId, "streamCode", streamCode);
    }

    public static String jclink_mobile_getTFFileTimeListRequest(String userId, String deviceId, int channel, int fileType, int date, String deviceUserId) {
        return build("jclink_mobile_getTFFileTimeListRequest", "userId", userId, "deviceId", deviceId, "channel", channel, "fileType", fileType, "date", date, "deviceUserId", deviceUserId);
    }

    public static String jclink_mobile_getTFInfo(String userId, String deviceId, String deviceUserId) {
        return build("jclink_mobile_getTFInfo", "userId", userId, "deviceId", deviceId, "deviceUserId", deviceUserId);
    }

    public static String jclink_mobile_link(String userId, String deviceUserName, String deviceUserPwd, String deviceAdmin, String deviceAdminPwd, String deviceId, int isDirect, long timeOut) {
        return build("jclink_mobile_link", "userId", userId, "deviceUserName", deviceUserName, "deviceUserPwd", deviceUserPwd, "deviceAdmin", deviceAdmin, "deviceAdminPwd", deviceAdminPwd, "deviceId", deviceId, "isDirect", isDirect, "timeOut", timeOut);
    }

    public static String jclink_mobile_remoteFileCtrlRequest(String userId, String deviceId, int playCtrlCmd, int playCtrlCmdValue, long reqStartTime, long reqEndTime, int cmd) {
        return build("jclink_mobile_remoteFileCtrlRequest", "userId", userId, "deviceId", deviceId, "playCtrlCmd", playCtrlCmd, "playCtrlCmdValue", playCtrlCmdValue, "reqStartTime", reqStartTime, "reqEndTime", reqEndTime, "cmd", cmd);
    }

    public static String jclink_mobile_remoteFileRequest(String userId, String deviceId, String fileAbsPath, int offset, int length, String extra) {
        return build("jclink_mobile_remoteFileRequest", "userId", userId, "deviceId", deviceId, "fileAbsPath", fileAbsPath, "offset", offset, "length", length, "extra", extra);
    }

    public static String jclink_mobile_searchRemoteFile(String userId, String deviceId, String cameraPwd, int fileType, int startYear, int startMonth, int startDay, int startHour, int startMinute, int startSecond, int endYear, int endMonth, int endDay, int endHour, int endMinute, int endSecond) {
        return build("jclink_mobile_searchRemoteFile", "userId", userId, "deviceId", deviceId, "cameraPwd", cameraPwd, "fileType", fileType, "startYear", startYear, "startMonth", startMonth, "startDay", startDay, "startHour", startHour, "startMinute", startMinute, "startSecond", startSecond, "endYear", endYear, "endMonth", endMonth, "endDay", endDay, "endHour", endHour, "endMinute", endMinute, "endSecond", endSecond);
    }

    public static String jclink_mobile_searchRemoteFile(String userId, String deviceId, String cameraPwd, int fileType, long startTimeSpan, long endTimeSpan, int page, int pageNum) {
        return build("jclink_mobile_searchRemoteFile", "userId", userId, "deviceId", deviceId, "cameraPwd", cameraPwd, "fileType", fileType, "startTimeSpan", startTimeSpan, "endTimeSpan", endTimeSpan, "page", page, "pageNum", pageNum);
    }

    public static String liveRecordCtr(String userId, int recordType, int playerId, boolean isOverwriteRecord, String recordTSFilePath) {
        return build("liveRecordCtr", "userId", userId, "recordType", recordType, "playerId", playerId, "isOverwriteRecord", isOverwriteRecord, "recordTSFilePath", recordTSFilePath);
    }

    public static String login(String userId, String userName) {
        return build("login", "userId", userId, "userName", userName);
    }

    public static String logout(String userId) {
        return build("logout", "userId", userId);
    }

    public static String muteCtr(String userId, boolean isMute, int agreementType, int playerId) {
        return build("muteCtr", "userId", userId, "isMute", isMute, "agreementType", agreementType, "playerId", playerId);
    }

    public static String play(String userId, String url, int playerId, int playType, int videoId, String screenshotPath, String phoneNum, String deviceId, String deviceUId, String token, int speed, long timestamp, long startTimeMs) {
        return build("play", "userId", userId, "url", url, "playerId", playerId, "playType", playType, "videoId", videoId, "screenshotPath", screenshotPath, "phoneNum", phoneNum, "deviceId", deviceId, "deviceUId", deviceUId, "token", token, "speed", speed, "timestamp", timestamp, "startTimeMs", startTimeMs);
    }

    public static String playPause(String userId, int playerId) {
        return build("playPause", "userId", userId, "playerId", playerId);
    }

    public static String playRecordOnOff(String userId, int playerId, int recordSwitch, String fileNamePath) {
        return build("playRecordOnOff", "userId", userId, "playerId", playerId, "recordSwitch", recordSwitch, "fileNamePath", fileNamePath);
    }

    public static String playSpeedChange(String userId, int playerId, int speedRate) {
        return build("playSpeedChange", "userId", userId, "playerId", playerId, "speedRate", speedRate);
    }

    public static String playStop(String userId, int playerId, int playType, int videoId) {
        return build("playStop", "userId", userId, "playerId", playerId, "playType", playType, "videoId", videoId);
    }

    public static String playVideoCapture(String fileName, int playerId) {
        return build("playVideoCapture", "fileName", fileName, "playerId", playerId);
    }

    public static String pushCaptureJpeg(String userId, String path) {
        return build("pushCaptureJpeg", "userId", userId, "path", path);
    }

    public static String pushOnOff(String userId, boolean isEnable, String url) {
        return build("pushOnOff", "userId", userId, "isEnable", isEnable, "url", url);
    }

    public static String recordOnOff(String userId, boolean isNeedRecord, String saveDir, int recordType, String saveFilePath) {
        return build("recordOnOff", "userId", userId, "isNeedRecord", isNeedRecord, "saveDir", saveDir, "recordType", recordType, "saveFilePath", saveFilePath);
    }

    public static String recordPause(String userId, boolean pause) {
        return build("recordPause", "userId", userId, "pause", pause);
    }

    public static String rskInit(String userId, String appKey, String appSecret, String accessToken, String refreshToken) {
        return build("rskInit", "userId", userId, "appKey", appKey, "appSecret", appSecret, "accessToken", accessToken, "refreshToken", refreshToken);
    }

    public static String setSurface(String userId, int playerId, int agreementType) {
        return build("setSurface", "userId", userId, "playerId", playerId, "agreementType", agreementType);
    }

    public static String srtMuteCtr(String userId, boolean isMute) {
        return build("srtMuteCtr", "userId", userId, "isMute", isMute);
    }

    public static String srtScreenShot(String userId, String filePath) {
        return build("srtScreenShot", "userId", userId, "filePath", filePath);
    }

    public static String srtStartRecord(String userId, String filePath) {
        return build("srtStartRecord", "userId", userId, "filePath", filePath);
    }

    public static String srtStopRecord(String userId, String filePath) {
        return build("srtStopRecord", "userId", userId, "filePath", filePath);
    }

    public static String stopSrtTalkback(String userId, int channel) {
        return build("stopSrtTalkback", "userId", userId, "channel", channel);
    }

    public static String videoData(String userId, int height, int idrOrKey) {
        return build("videoData", "userId", userId, "height", height, "idrOrKey", idrOrKey);
    }

    public static String video_download(String userId, int cmd, String arg1, String arg2, String arg3, String arg4, String arg5, String arg6, String arg7) {
        return build("video_download", "userId", userId, "cmd", cmd, "arg1", arg1, "arg2", arg2, "arg3", arg3, "arg4", arg4, "arg5", arg5, "arg6", arg6, "arg7", arg7);
    }

    /** &lt;name&gt;&lt;key&gt;value&lt;/key&gt;...&lt;/name&gt;, keys and values taken in pairs, values escaped. */
    private static String build(String name, Object... pairs) {
        StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?><").append(name).append('>');
        for (int i = 0; i + 1 < pairs.length; i += 2) {
            Object value = pairs[i + 1];
            xml.append('<').append(pairs[i]).append('>')
                    .append(escape(value == null ? "" : String.valueOf(value)))
                    .append("</").append(pairs[i]).append('>');
        }
        return xml.append("</").append(name).append('>').toString();
    }

    private static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
