package com.v2.nhe.elk;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Text form of relay log messages, for the local log file.
 */
public class JsonFormat {

    public static String printToString(RelayServerMessage.RelayMessage message) {
        JSONObject json = new JSONObject();
        try {
            if (message.hasMessageType()) {
                json.put("messageType", message.getMessageType().name());
            }
            if (message.hasDeviceLog()) {
                RelayServerMessage.DeviceLog log = message.getDeviceLog();
                JSONObject logJson = new JSONObject();
                logJson.put("requestid", log.getRequestid());
                logJson.put("deviceno", log.getDeviceno());
                logJson.put("network", log.getNetwork().name());
                logJson.put("time", log.getTime());
                if (log.hasDeviceinfo()) {
                    RelayServerMessage.DeviceInfo info = log.getDeviceinfo();
                    JSONObject infoJson = new JSONObject();
                    infoJson.put("devicetype", info.getDevicetype());
                    infoJson.put("version", info.getVersion());
                    infoJson.put("ostype", info.getOstype().name());
                    infoJson.put("osversion", info.getOsversion());
                    infoJson.put("channel", info.getChannel());
                    logJson.put("deviceinfo", infoJson);
                }
                JSONArray actions = new JSONArray();
                for (RelayServerMessage.DeviceAction action : log.getAppactionsList()) {
                    JSONObject actionJson = new JSONObject();
                    actionJson.put("actiontype", action.getActiontype().name());
                    JSONObject properties = new JSONObject();
                    for (RelayServerMessage.MapFieldEntry entry : action.getPropertiesList()) {
                        properties.put(entry.getKey(), entry.getValue());
                    }
                    actionJson.put("properties", properties);
                    actions.put(actionJson);
                }
                logJson.put("appactions", actions);
                json.put("deviceLog", logJson);
            }
        } catch (JSONException e) {
            return json.toString();
        }
        return json.toString();
    }
}
