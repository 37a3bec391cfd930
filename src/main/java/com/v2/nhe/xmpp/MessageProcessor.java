package com.v2.nhe.xmpp;

import android.text.TextUtils;

import com.bradevio.clsdk.CLMessageManager;
import com.bradevio.clsdk.model.DownloadProgressInfo;
import com.bradevio.clsdk.model.XmppPtzResponse;
import com.bradevio.clsdk.model.XmppRequest;
import com.bradevio.clsdk.model.XmppSettingsResponse;
import com.bradevio.clsdk.model.XmppUpdateResponse;
import com.bradevio.clsdk.protocol.OnCameraMessageListener.MessageType;
import com.v2.nhe.common.CLLog;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * Turns the messages that cameras send through the TCP buffer and the websocket into camera
 * messages for the listeners. A message is JSON: msgCategory tells its kind, msgSrcId the camera,
 * msgSession the request it answers and msgContent the rest.
 * <ul>
 * <li>"camera" with a responseRequest: the reply to a command (PTZ subrequests give an
 * XmppPtzResponse, others an XmppSettingsResponse), as MessageType.Setting;</li>
 * <li>"update": firmware update progress, as MessageType.UpdatingCamera;</li>
 * <li>"download": SD-card download progress (downloadedSize, totalSize), as
 * MessageType.DownloadProgress;</li>
 * <li>"online" / "offline": the camera's connection state (channel in msgContent.channel).</li>
 * </ul>
 */
public class MessageProcessor {

    private static final String CATEGORY_CAMERA = "camera";
    private static final String CATEGORY_UPDATE = "update";
    private static final String CATEGORY_DOWNLOAD = "download";
    private static final String CATEGORY_ONLINE = "online";
    private static final String CATEGORY_OFFLINE = "offline";

    /**
     * @return true when the message was a camera message and went to the listeners
     */
    public static boolean processTCPBufferCommon(String msg, String tag) {
        JSONObject json = parse(msg, tag);
        if (json == null) {
            return false;
        }
        String category = json.optString("msgCategory");
        String srcId = json.optString("msgSrcId");
        JSONObject content = json.optJSONObject("msgContent");
        CLMessageManager manager = CLMessageManager.getInstance();
        if (CATEGORY_CAMERA.equals(category) && content != null && content.has("responseRequest")) {
            Map<String, String> keyAndValues = new HashMap<>();
            keyAndValues.put("srcId", srcId);
            keyAndValues.put("request", String.valueOf(content.optInt("responseRequest", -1)));
            keyAndValues.put("subRequest", String.valueOf(content.optInt("responseSubRequest", -1)));
            Object response = XmppRequest.isPtzRequest(content.optInt("responseSubRequest", -1))
                    ? new XmppPtzResponse(category, msg) : new XmppSettingsResponse(category, msg);
            manager.notifyCameraMessage(MessageType.Setting, response, keyAndValues);
            return true;
        }
        if (CATEGORY_UPDATE.equals(category)) {
            manager.notifyCameraMessage(MessageType.UpdatingCamera, new XmppUpdateResponse(category, msg), null);
            return true;
        }
        if (CATEGORY_DOWNLOAD.equals(category) && content != null) {
            DownloadProgressInfo info = new DownloadProgressInfo(srcId, content.optLong("downloadedSize"),
                    content.optLong("totalSize"));
            manager.notifyCameraMessage(MessageType.DownloadProgress, info, null);
            return true;
        }
        return processConnection(json, tag);
    }

    /**
     * Online and offline notices of cameras; other messages are only logged.
     */
    public static void processConnectionMessage(String msg, String tag) {
        JSONObject json = parse(msg, tag);
        if (json == null || !processConnection(json, tag)) {
            CLLog.d(tag, String.format("unhandled message: %s", msg));
        }
    }

    private static boolean processConnection(JSONObject json, String tag) {
        String category = json.optString("msgCategory");
        String srcId = json.optString("msgSrcId");
        JSONObject content = json.optJSONObject("msgContent");
        String channel = content != null ? content.optString("channel") : "";
        if (CATEGORY_ONLINE.equals(category)) {
            CLMessageManager.getInstance().notifyCameraOnline(channel, srcId, content);
            return true;
        }
        if (CATEGORY_OFFLINE.equals(category)) {
            CLMessageManager.getInstance().notifyCameraOffline(channel, srcId, content);
            return true;
        }
        return false;
    }

    private static JSONObject parse(String msg, String tag) {
        if (TextUtils.isEmpty(msg)) {
            return null;
        }
        try {
            return new JSONObject(msg);
        } catch (JSONException e) {
            CLLog.d(tag, String.format("not a camera message: %s", msg));
            return null;
        }
    }
}
