package com.bradevio.clsdk.model;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A camera's progress report on a firmware update: the device (msgSrcId) and its result code
 * (msgContent.response).
 */
public class XmppUpdateResponse extends XmppResponse {

    private String srcId;
    private int response = -1;

    public XmppUpdateResponse(String category, String from) {
        super(category, from);
        try {
            JSONObject json = new JSONObject(from);
            srcId = json.optString("msgSrcId");
            JSONObject content = json.optJSONObject("msgContent");
            if (content != null) {
                response = content.optInt("response", -1);
            }
        } catch (JSONException | NullPointerException e) {
            srcId = null;
        }
    }

    @Override
    public int getResponse() {
        return response;
    }

    public String getSrcId() {
        return srcId;
    }
}
