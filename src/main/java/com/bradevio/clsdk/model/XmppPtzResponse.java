/*
 * Wraps a camera's PTZ reply. The constructor always creates the content holder before parsing, so
 * the getters never hit a null holder, even when parsing fails. The response code, request id and
 * subrequest id are read from the parsed msgContent object. A pan/tilt position is read only when
 * the reply's request is 1792 or its subrequest is 81. Parse failures are printed as stack traces
 * and leave the defaults in place.
 */
package com.bradevio.clsdk.model;

import com.v2.nhe.common.CLLog;

import org.json.JSONObject;

/**
 * PTZ reply. The constructor parses the msgContent object from the raw JSON text passed as from;
 * text that is not JSON leaves the defaults of an absent msgContent.
 */
public class XmppPtzResponse extends XmppResponse {
    /**
     * Never null after construction, because it is assigned before the parse is tried. Every
     * getter below delegates to it.
     */
    private PtzMessageContent messageContent;

    public XmppPtzResponse(String category, String from) {
        super(category, from);
        messageContent = new PtzMessageContent();
        try {
            JSONObject obj = new JSONObject(from);
            // optJSONObject returns null when msgContent is absent or is not an object. parseJson
            // then keeps its defaults but still logs them.
            messageContent.parseJson(obj.optJSONObject("msgContent"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns null unless a responseParams object was parsed for a matching request or subrequest.
     */
    public PtzPositionInfo getPtzInfo() {
        return messageContent.getPtzPosition();
    }

    @Override
    public int getResponse() {
        return messageContent.getResponseCode();
    }

    @Override
    public int getResponseRequest() {
        return messageContent.getResponseRequest2();
    }

    @Override
    public int getResponseSubrequest() {
        return messageContent.getResponseSubrequest2();
    }

    public class PtzMessageContent {

        private final String tag = "MessageContent";

        /**
         * The same value is the optInt fallback in parseJson, so a missing "response" key and a
         * missing msgContent give the same code.
         */
        private int responseCode = -1879048193;
        private int responseRequest = -1;
        private int responseSubRequest = -1;
        private PtzPositionHolder params;

        public PtzMessageContent() {
            params = new PtzPositionHolder();
        }

        public int getResponseCode() {
            return responseCode;
        }

        public void parseJson(JSONObject ret) {
            if (ret != null) {
                this.responseCode = ret.optInt("response", -1879048193);
                this.responseRequest = ret.optInt("responseRequest", -1);
                this.responseSubRequest = ret.optInt("responseSubRequest", -1);

                // Either condition is enough. For example, request 1792 with subrequest 5 still
                // reads responseParams.
                if (responseRequest == 1792 || responseSubRequest == 81) {
                    params.parseJson(ret.optJSONObject("responseParams"));
                }
            }

            CLLog.d(tag, String.format("%s, %s", responseCode, responseRequest));
        }

        public int getResponseRequest2() {
            return responseRequest;
        }

        public int getResponseSubrequest2() {
            return responseSubRequest;
        }

        public PtzPositionInfo getPtzPosition() {
            return params.getPosition();
        }
    }

    public class PtzPositionHolder {

        private PtzPositionInfo position;

        private PtzPositionHolder() {
        }

        public PtzPositionInfo getPosition() {
            return position;
        }

        /**
         * optInt gives 0 for a missing pan or tilt key. A null object leaves any earlier position
         * unchanged.
         */
        public void parseJson(JSONObject object) {
            if (object != null) {
                position = new PtzPositionInfo();
                position.setPan(object.optInt("pan"));
                position.setTilt(object.optInt("tilt"));
            }
        }
    }
}
