package com.bradevio.clsdk.model;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A reply to a command message. Built either from the camera's JSON (its msgSession names the
 * request's session; subclasses read the msgContent), or from a result code and a text for replies
 * the SDK makes up itself (sent, timed out, failed).
 */
public class XmppResponse implements IXmppResponse {

    private int response = -1;
    private int session = -1;
    private String category;
    private String text;

    public XmppResponse(int response, String text) {
        this.response = response;
        this.text = text;
    }

    public XmppResponse(String category, String from) {
        this.category = category;
        this.text = from;
        if (!TextUtils.isEmpty(from)) {
            try {
                session = new JSONObject(from).optInt("msgSession", -1);
            } catch (JSONException e) {
                session = -1;
            }
        }
    }

    public String getCategory() {
        return category;
    }

    @Override
    public int getResponse() {
        return response;
    }

    @Override
    public int getResponseRequest() {
        return -1;
    }

    @Override
    public int getResponseSubrequest() {
        return -1;
    }

    @Override
    public int getSession() {
        return session;
    }

    @Override
    public String toString() {
        return text == null ? "" : text;
    }
}
