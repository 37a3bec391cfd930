/*
 * Turns JSON session events into readable log lines through CLLog. printTcpBufferLog acts only on
 * tag 2: it parses the message, takes its "data" object and maps the "action" string to a numeric
 * case. It then calls one formatter per action, and the four live and playback actions share one
 * formatter. Each formatter reads fields with optString or optInt, so missing keys show as empty
 * strings or 0 instead of throwing. Some formatters log only on a status of -1, and the connect
 * formatters pick websocket or tcpbuffer wording by whether "peerid" is empty.
 */
package com.v2.nhe.common.log;

import android.text.TextUtils;

import com.v2.nhe.common.CLLog;

import org.json.JSONException;
import org.json.JSONObject;

public class SessionLog {
    private static final String TAG = "SessionLog";

    /**
     * Action names are matched exactly and case-sensitively against the "action" field in
     * printTcpBufferLog.
     */
    private static final String ACTION_PLAY_CMD = "play_cmd";

    private static final String ACTION_RLIVE = "rlive";

    private static final String ACTION_RPB = "rpb";

    private static final String ACTION_P2PLIVE = "p2plive";

    private static final String ACTION_P2PPB = "p2ppb";

    private static final String ACTION_P2PHOLE = "p2phole";

    private static final String ACTION_THUMB = "thumb";

    private static final String ACTION_CONNECT = "connect";

    private static final String ACTION_DISCONNECT = "disconnect";

    private static final String ACTION_CONNECT_FAIL = "connect_fail";

    private static final String ACTION_LINKSWITCH = "linkswitch";

    private static final String ACTION_EXCEPTION = "exception";

    private static void logPlayCmd(String action, JSONObject data) {
        // optInt yields 0 when "mode" is absent or can't be read as a number, so a missing mode
        // logs as 0.
        int mode = data.optInt("mode");
        CLLog.w(TAG, String.format("start live/play back cmd, deviceId = [%s], play mode = [%s]", data.optString("peerid"), mode));
    }

    /**
     * Shared by rlive, rpb, p2plive and p2ppb, and the action string is logged so the four stay
     * distinguishable.
     */
    private static void logLiveOrPlayback(String action, JSONObject data) {
        String peerId = data.optString("peerid");
        int firstI = data.optInt("firstI");
        int span = data.optInt("span");
        int acnt = data.optInt("acnt");
        int vcnt = data.optInt("vcnt");
        // The int values go through %s and print as plain decimals, and any missing key prints as
        // 0.
        CLLog.w(TAG, String.format("start live/play back, deviceId = [%s], action = [%s], firstI = [%s], span = [%s], acnt = [%s], vcnt = [%s]",
                peerId,
                action,
                firstI,
                span,
                acnt,
                vcnt));
    }

    private static void logP2pHole(String action, JSONObject data) {
        String deviceId = data.optString("peerid");
        String p2pMode = data.optString("mode");
        int retCode = data.optInt("status");
        String connInfo = data.optString("connInfo");
        // Only status -1 produces a line. A missing status reads as 0 and, like any other value,
        // logs nothing.
        switch (retCode) {
            case 0:
                break;
            case -1:
                CLLog.w(TAG, String.format("p2p hole failure, deviceId = [%s], p2p mode = [%s], connInfo = [%s]",
                        deviceId,
                        p2pMode,
                        connInfo));
                break;
            default:
                break;
        }
    }

    private static void logThumb(String action, JSONObject data) {
        String deviceId = data.optString("peerid");
        int retCode = data.optInt("status");
        // Logs only on -1; success and any other status are silent.
        switch (retCode) {
            case -1:
                CLLog.w(TAG, String.format("get thumb failure, deviceId = [%s]", deviceId));
                break;
            default:
                break;
        }
    }

    private static void logConnect(String action, JSONObject data) {
        String deviceId = data.optString("peerid");
        String relayIp = data.optString("relayip");
        int relayPort = data.optInt("port");

        // optString gives "" for a missing key, so an absent or empty peerid takes the websocket
        // wording, and a non-empty one is treated as a per-device tcpbuffer link.
        if (TextUtils.isEmpty(deviceId)) {
            CLLog.w(TAG, String.format("websocket connect success to %s:%s", relayIp, relayPort));
        } else {
            CLLog.w(TAG, String.format("tcpbuffer connect success to %s:%s , deviceId = [%s]", relayIp, relayPort, deviceId));
        }
    }

    private static void logDisconnect(String action, JSONObject data) {
        String deviceId = data.optString("peerid");
        String relayIp = data.optString("relayip");
        int relayPort = data.optInt("port");
        int reason = data.optInt("reason");

        // Websocket disconnects log at warn level, but device tcpbuffer disconnects log at error
        // level.
        if (TextUtils.isEmpty(deviceId)) {
            CLLog.w(TAG, String.format("websocket disconnect from %s:%s, reason = [%s]", relayIp, relayPort, reason));
        } else {
            CLLog.e(TAG, String.format("tcpbuffer disconnect from %s:%s, deviceId = [%s], reason = [%s]", relayIp, relayPort, deviceId, reason));
        }
    }

    private static void logConnectFail(String action, JSONObject data) {
        String deviceId = data.optString("peerid");
        String relayIp = data.optString("relayip");
        int relayPort = data.optInt("port");
        int reason = data.optInt("reason");
        int stage = data.optInt("stage");

        // Same websocket/tcpbuffer split as logConnect, with "stage" reported as well and the
        // device branch at error level.
        if (TextUtils.isEmpty(deviceId)) {
            CLLog.w(TAG, String.format("websocket connect fail to %s:%s, reason = [%s], stage = [%s]",
                    relayIp,
                    relayPort,
                    reason,
                    stage));
        } else {
            CLLog.e(TAG, String.format("tcpbuffer connect fail to %s:%s success, deviceId = [%s], reason = [%s], stage = [%s]",
                    relayIp,
                    relayPort,
                    deviceId,
                    reason,
                    stage));
        }
    }

    private static void logLinkSwitch(String action, JSONObject data) {
        String linkA = data.optString("mode1");
        String linkB = data.optString("mode2");
        int status = data.optInt("status");
        // There is no default branch, so only -1 logs; a missing status reads as 0 and is silent.
        switch (status) {
            case 0:
                break;
            case -1:
                CLLog.w(TAG, String.format("link switch [%s] to [%s] fail", linkA, linkB));
                break;
        }
    }

    private static void logException(String action, JSONObject data) {
        CLLog.e(TAG, String.format("session exception, reason = [%s]", data.optString("exception")));
    }

    public static void printTcpBufferLog(int tag, String json) {
        // Any tag other than 2 returns at once without parsing the string.
        if (tag == 2) {
            try {
                // Malformed JSON throws JSONException, which the catch below handles.
                JSONObject msgObj = new JSONObject(json);
                JSONObject dataObj = msgObj.optJSONObject("data");
                // Skipped silently when "data" is missing or isn't a JSON object.
                if (null != dataObj) {
                    // optString returns "" rather than null for a missing action, so the string
                    // switch below is always safe to run and simply matches nothing.
                    String action = dataObj.optString("action");

                    // -1 stands for an unknown action and matches no case in the second switch, so
                    // nothing is logged. Mapping to ints first lets cases 1 to 4 fall through to
                    // one formatter.
                    int tempTag = -1;
                    switch (action) {
                        case ACTION_PLAY_CMD:
                            tempTag = 0;
                            break;
                        case ACTION_RLIVE:
                            tempTag = 1;
                            break;
                        case ACTION_RPB:
                            tempTag = 2;
                            break;
                        case ACTION_P2PLIVE:
                            tempTag = 3;
                            break;
                        case ACTION_P2PPB:
                            tempTag = 4;
                            break;
                        case ACTION_P2PHOLE:
                            tempTag = 5;
                            break;
                        case ACTION_THUMB:
                            tempTag = 6;
                            break;
                        case ACTION_CONNECT:
                            tempTag = 7;
                            break;
                        case ACTION_DISCONNECT:
                            tempTag = 8;
                            break;
                        case ACTION_CONNECT_FAIL:
                            tempTag = 9;
                            break;
                        case ACTION_LINKSWITCH:
                            tempTag = 10;
                            break;
                        case ACTION_EXCEPTION:
                            tempTag = 11;
                            break;
                    }
                    // For example, action "rpb" sets tempTag to 2, which falls through cases 1 to
                    // 4 into logLiveOrPlayback.
                    switch (tempTag) {
                        case 0:
                            logPlayCmd(action, dataObj);
                            break;
                        case 1:
                        case 2:
                        case 3:
                        case 4:
                            logLiveOrPlayback(action, dataObj);
                            break;
                        case 5:
                            logP2pHole(action, dataObj);
                            break;
                        case 6:
                            logThumb(action, dataObj);
                            break;
                        case 7:
                            logConnect(action, dataObj);
                            break;
                        case 8:
                            logDisconnect(action, dataObj);
                            break;
                        case 9:
                            logConnectFail(action, dataObj);
                            break;
                        case 10:
                            logLinkSwitch(action, dataObj);
                            break;
                        case 11:
                            logException(action, dataObj);
                            break;
                    }

                }

            } catch (JSONException e) {
                // Parse errors only print a stack trace, nothing goes to CLLog, and the method
                // returns normally.
                e.printStackTrace();
            }
        }
    }
}
