/*
 * Builds telemetry event messages and flattens arbitrary event objects into protobuf device-action
 * records for the statistics pipeline. A single instance, reached through the nested holder,
 * stamps each message from newEventMsg with one session id derived from its construction time, so
 * events of one run share it. onEvent serializes any object with Gson, walks the resulting JSON
 * tree level by level, and emits each non-object value as a key/value property on a
 * RelayServerMessage.DeviceAction. It then hands that action to CLStatistic as a PROTOBUF event
 * log tagged with the request id.
 */
package com.v2.nhe.elk;

import android.content.Context;

import com.v2.nhe.common.CLLog;
import com.v2.nhe.common.info.VIoTUserInfoCenter;
import com.v2.nhe.common.utils.ClSDKUtils;
import com.v2.nhe.common.utils.GsonUtils;
import com.v2.nhe.model.CLGPNetworkMessage;
import com.v2.nhe.model.VIoTAPIReqMsg;
import com.v2.nhe.model.VIoTBaseMessage;
import com.v2.nhe.model.VIoTPlayerMsg;
import com.v2.nhe.model.VIoTSessionCmdMsg;
import com.v2.nhe.model.VIoTTCPBufferMsg;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;

public class VIoTGPManager {

    private static final String TAG = "VIoTGPManager";

    /**
     * newEventMsg picks the message class from these values, and onEvent maps each one to the
     * DeviceAction type of the same name.
     */
    public enum ACTIONTYPE {
        APP_PLAYER, APP_BUFFER, APP_HTTP, APP_CMD, APP_NETWORK
    }

    /**
     * Millisecond creation time of the single instance as text, so every message built here
     * carries the same id.
     */
    private String sessionId;

    private VIoTGPManager() {
        sessionId = String.valueOf(System.currentTimeMillis());
    }

    public static VIoTGPManager getInstance() {
        return InstanceHolder.getInstance7();
    }

    /**
     * Fills the shared header: session id, creation time, phone id, account and an end time equal
     * to the creation time, so end minus start is 0 until a caller changes it.
     */
    public VIoTBaseMessage newEventMsg(ACTIONTYPE type) {
        VIoTBaseMessage msg = null;

        switch (type) {
        case APP_HTTP:
            msg = new VIoTAPIReqMsg();
            break;
        case APP_PLAYER:
            msg = new VIoTPlayerMsg();
            break;
        case APP_BUFFER:
            msg = new VIoTTCPBufferMsg();
            break;
        case APP_CMD:
            msg = new VIoTSessionCmdMsg();
            break;
        case APP_NETWORK:
            msg = new CLGPNetworkMessage();
            break;
        default:
            break;
        }
        msg.setpId(sessionId);
        msg.setClackTm(System.currentTimeMillis());
        // The phone id is only set once CLStatistic has been given a context; otherwise the field
        // keeps whatever the message class starts with.
        if (CLStatistic.mContext != null) {
            msg.setPhoId(ClSDKUtils.getTid(CLStatistic.mContext));
        }

        msg.setNumber(VIoTUserInfoCenter.getInstance().getAccount());
        msg.setEndTm(msg.getClackTm());

        return msg;
    }

    /**
     * Does nothing when type or t is null. For example, an object serializing to
     * {"a":1,"b":{"c":"x"}} yields a=1 from the first level and c=x from the second; nested key
     * names get no prefix.
     */
    public <T> void onEvent(ACTIONTYPE type, T t, String req_id) {
        if (type != null && t != null) {
            ACTIONTYPE actType = type;
            // APP_HTTP is the starting value, and the if chain below covers all five ACTIONTYPE
            // constants.
            RelayServerMessage.DeviceAction.ACTIONTYPE customActionType = RelayServerMessage.DeviceAction.ACTIONTYPE.APP_HTTP;

            if (actType == ACTIONTYPE.APP_PLAYER) {
                customActionType = RelayServerMessage.DeviceAction.ACTIONTYPE.APP_PLAYER;
            } else if (actType == ACTIONTYPE.APP_BUFFER) {
                customActionType = RelayServerMessage.DeviceAction.ACTIONTYPE.APP_BUFFER;
            } else if (actType == ACTIONTYPE.APP_HTTP) {
                customActionType = RelayServerMessage.DeviceAction.ACTIONTYPE.APP_HTTP;
            } else if (actType == ACTIONTYPE.APP_CMD) {
                customActionType = RelayServerMessage.DeviceAction.ACTIONTYPE.APP_CMD;
            } else if (actType == ACTIONTYPE.APP_NETWORK) {
                customActionType = RelayServerMessage.DeviceAction.ACTIONTYPE.APP_NETWORK;
            }
            String json = GsonUtils.toJson(t);
            RelayServerMessage.DeviceAction.Builder ds = RelayServerMessage.DeviceAction.newBuilder()
                    .setActiontype(customActionType);
            // Holds the objects of the current depth; each pass gathers child objects into tmpRoot
            // and swaps them in, so the loop ends at a level with no nested objects.
            List<JSONObject> listjson = new ArrayList<JSONObject>();
            try {
                listjson.add(new JSONObject(json));
                while (listjson.size() > 0) {
                    List<JSONObject> tmpRoot = new ArrayList<JSONObject>();
                    for (JSONObject root : listjson) {
                        Iterator<String> iterator = root.keys();

                        if (iterator != null) {
                            while (iterator.hasNext()) {
                                String key = iterator.next();
                                Object value = root.opt(key);
                                if (value instanceof JSONObject) {
                                    tmpRoot.add((JSONObject) value);

                                } else {
                                    if (value != null) {
                                        RelayServerMessage.MapFieldEntry me = RelayServerMessage.MapFieldEntry
                                                .newBuilder().setKey(key).setValue(value.toString()).build();
                                        ds.addProperties(me);
                                    }

                                }
                            }
                        }
                    }
                    listjson.clear();
                    listjson.addAll(tmpRoot);
                }
            } catch (Exception e) {
                CLLog.d(TAG, e.getMessage());
                e.printStackTrace();
            }
            CLLog.d(TAG, String.format("on event, action type = [%s], action original data = %s", type, json));
            CLStatisticLog clLog = CLStatistic.getEventLog(CLStatisticType.PROTOBUF);
            clLog.setReqId(req_id);
            clLog.setContents(ds.build());
            CLStatistic.onEvent(clLog);
        }
    }

    /**
     * Holder idiom: instance is created when InstanceHolder is first initialized, which the JVM
     * does once.
     */
    public static class InstanceHolder {
        private static VIoTGPManager instance = new VIoTGPManager();

        private InstanceHolder() {
        }

        public static VIoTGPManager getInstance7() {
            return instance;
        }

    }

}
