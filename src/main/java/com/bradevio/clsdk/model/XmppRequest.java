/*
 * Base for outbound messages. The constructor fixes a random non-negative session, sequence 0,
 * category "camera", channel type 2, timeout 0 and a creation timestamp. toJsonObject turns these
 * into the envelope that subclasses extend with a msgContent object. Subclasses override
 * getRequest and getSubrequest, and needResponse reads those overridden values, so the base class
 * alone never asks for a reply.
 */
package com.bradevio.clsdk.model;

import com.bradevio.clsdk.protocol.IXmppRequest;
import com.v2.nhe.common.CLLog;

import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

public class XmppRequest implements IXmppRequest {

    private static final String logTag = "XmppRequest";

    private int timeout;
    private int session;
    private int sequence;
    private int channelType;
    private long timeStamp;
    private String category;

    public XmppRequest() {

        timeout = 0;
        channelType = 2;
        // Taken once at construction, so it records when the object was built, not when it was
        // sent.
        timeStamp = System.currentTimeMillis();
        Random rnd = new Random();
        // nextInt(Integer.MAX_VALUE) yields 0 to MAX_VALUE-1, so the session is never negative. A
        // new Random is created for each instance.
        this.session = rnd.nextInt(Integer.MAX_VALUE);
        sequence = 0;
        category = "camera";
    }

    @Override
    public int getRequest() {
        // -1 means unset. With both ids at -1, needResponse returns false, because -1 matches no
        // listed value.
        return -1;
    }

    @Override
    public int getSubrequest() {
        return -1;
    }

    @Override
    public String getReqId() {
        return null;
    }

    @Override
    public int getSession() {
        return session;
    }

    @Override
    public long getTimeout() {
        return timeout;
    }

    @Override
    public int getChannelType() {
        return channelType;
    }

    @Override
    public void setChannelType(int channelType) {
        this.channelType = channelType;
    }

    @Override
    public boolean needResponse() {
        // Calls the overridable getters, so the result depends on the subclass. For example, a
        // settings request with subrequest 81 passes through isPtzRequest and returns true, and an
        // update request returning 4097 from getRequest returns true.
        return (getSubrequest() == 16)
                || (getRequest() == 4097)
                || (getSubrequest() == 106)
                || (getSubrequest() == 109)
                || (getSubrequest() == 152)
                || (getSubrequest() == 128)
                || (getSubrequest() == 161)
                || (getSubrequest() == 163)
                || (getSubrequest() == 23)
                || (getSubrequest() == 85)
                || (getSubrequest() == 87)
                || (getSubrequest() == 23)
                || (getSubrequest() == 165)
                || isPtzRequest(getSubrequest())
                || (getSubrequest() == 71)
                || (getSubrequest() == 167)
                || (getSubrequest() == 91)
                || (getSubrequest() == 102)
                || (getSubrequest() == 15)
                || (getSubrequest() == 36)
                || (getSubrequest() == 19)
                || (getSubrequest() == 223)
                || (getSubrequest() == 224)
                || (getSubrequest() == 515)
                || (getSubrequest() == 513)
                || (getSubrequest() == 514)
                || (getSubrequest() == 228)
                || (getSubrequest() == 231)
                || (getSubrequest() == 232)
                || (getSubrequest() == 229)
                || (getSubrequest() == 230)
                || (getSubrequest() == 233)
                || (getSubrequest() == 100)
                || (getSubrequest() == 539);
    }

    @Override
    public void setTimeout(int timeout) {
        this.timeout = timeout;
    }

    /**
     * Static, so it can be used without a request instance. It matches exactly seven subrequest
     * values.
     */
    public static boolean isPtzRequest(int requestSubType) {
        return requestSubType == 5
                || requestSubType == 24
                || requestSubType == 7
                || requestSubType == 11
                || requestSubType == 12
                || requestSubType == 82
                || requestSubType == 81;
    }

    public JSONObject toJsonObject() {
        JSONObject bodyJsonObject = new JSONObject();
        try {
            // Nothing in this class changes sequence, so it goes out as 0 unless a subclass
            // changes it.
            bodyJsonObject.put("msgSession", session);
            bodyJsonObject.put("msgSequence", sequence);
            bodyJsonObject.put("msgCategory", category);
            bodyJsonObject.put("msgTimeStamp", timeStamp);
        } catch (JSONException e) {
            // On failure, the fields put so far are kept and the partial object is still returned.
            CLLog.info(logTag, e, "XmppRequest toJsonObject error");
        }

        return bodyJsonObject;
    }

    @Override
    public String toJsonString() {
        return XmppMessageManager.formatObjectToJson(this);
    }
}
