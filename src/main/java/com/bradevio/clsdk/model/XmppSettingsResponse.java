/*
 * Parses a settings reply from raw JSON text, keeping the text itself for toString. The response
 * code, request and subrequest are read from msgContent, with the same defaults used when
 * msgContent is missing or the text does not parse. Request 1792 with subrequest 16 yields a wifi
 * list. Other 1792 and 2048 replies, and 1793 with subrequest 152, keep responseParams as a
 * message string.
 */
package com.bradevio.clsdk.model;

import android.text.TextUtils;
import android.util.Base64;

import com.v2.nhe.common.CLLog;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class XmppSettingsResponse extends XmppResponse {

    private static final String logTag = "XMPPSETTINGSRESPONSE";

    private int responseCode;

    private int responseRequest;
    private int responseSubrequest;
    private String message;

    private List<CLXDeviceWifiInfo> wifiList;
    private String rawJson;

    public XmppSettingsResponse(String category, String from) {
        super(category, from);
        // These defaults equal the optInt fallbacks in parseResponse, so a missing key and missing
        // content look the same.
        responseCode = -1879048193;
        responseRequest = -1;
        responseSubrequest = -1;
        rawJson = from;
        try {
            JSONObject sectionJson;
            sectionJson = new JSONObject(from);
            parseResponse(sectionJson.optJSONObject("msgContent"));
        } catch (Exception e) {
            CLLog.info(logTag, e, "XmppSettingsResponse error");
        }

    }

    private void parseWifiList(JSONArray jsonArray) {
        // A null array leaves wifiList null. An empty array yields an empty list.
        if (jsonArray == null) {
            return;
        }

        wifiList = new ArrayList<>();
        for (int i = 0; i < jsonArray.length(); i++) {
            JSONObject obj = jsonArray.optJSONObject(i);
            // Entries that are not objects are skipped. Missing fields become "" or 0.
            if (null != obj) {
                String bssid = obj.optString("bssid");
                String ssid = obj.optString("ssid");
                int signalLevel = obj.optInt("signal");
                String encryption = obj.optString("encryption");
                int bConnected = obj.optInt("bConnected");

                CLXDeviceWifiInfo wifi = new CLXDeviceWifiInfo(bssid, ssid, signalLevel, encryption, bConnected);
                wifiList.add(wifi);
            }
        }
    }

    private void parseResponse(JSONObject ret) {
        if (ret == null) {
            return;
        }

        this.responseCode = ret.optInt("response", -1879048193);
        this.responseRequest = ret.optInt("responseRequest", -1);
        this.responseSubrequest = ret.optInt("responseSubRequest", -1);
        CLLog.d(logTag, String.format("%s, %s", responseCode, responseRequest));
        // 1792 with subrequest 16 is tested first. Any other 1792 subrequest falls to the message
        // branch.
        if (this.responseRequest == 1792 &&
                this.responseSubrequest == 16) {
            parseWifiList(ret.optJSONArray("responseParams"));
        } else if ((this.responseRequest == 1793 &&
                this.responseSubrequest == 152) ||
                this.responseRequest == 1792 ||
                this.responseRequest == 2048) {
            // optString returns the responseParams value as text, whether it is an object, an
            // array or a scalar, and "" when absent.
            this.message = ret.optString("responseParams");
        }
    }

    private void parseMessage(JSONObject ret) {
        if (ret == null) {
            return;
        }

        // An empty or missing value leaves message unchanged. Otherwise the text is Base64-decoded
        // with NO_WRAP and read as UTF-8.
        String base64value = ret.optString("value");
        if (!TextUtils.isEmpty(base64value)) {
            try {
                this.message = new String(Base64.decode(base64value, Base64.NO_WRAP), "UTF-8");
            } catch (UnsupportedEncodingException e) {
                CLLog.info(logTag, e, "ResponseParams parseFromJsonn() error");
            }
        }
    }

    @Override
    public int getResponse() {
        return responseCode;
    }

    @Override
    public int getResponseRequest() {
        return responseRequest;
    }

    @Override
    public int getResponseSubrequest() {
        return responseSubrequest;
    }

    public String getMessage() {
        return message;
    }

    public List<CLXDeviceWifiInfo> getWifiList() {
        return wifiList;
    }

    @Override
    public String toString() {
        // Returns "" when the raw text is null or empty, so the result is never null.
        if (TextUtils.isEmpty(rawJson)) {
            return "";
        }
        return rawJson;
    }
}
