/*
 * Builds outgoing settings requests and parses incoming ones. Outbound constructors fill a
 * RequestHeader and its RequestParams2, and toJsonString nests request, subRequest, channel, bid
 * and parameters under msgContent in the base envelope. The (from, body) constructor instead
 * parses an incoming msgContent into the same objects, which the getters then read. Both inner
 * classes are non-static: the parameters read the header's request and subRequest to choose their
 * JSON shape, so the header ids must be set before parameters are stored or serialized.
 */
package com.bradevio.clsdk.model;

import android.text.TextUtils;

import com.v2.nhe.common.CLLog;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class XmppSettingsRequest extends XmppRequest {
    private static final String logTag2 = "XmppSettingsRequest";
    private static final int defaultTimeout = 60000;
    /**
     * 请求的原始设备id
     */
    private String srcId;

    /**
     * Field initializers run before each constructor body, so every constructor can use the header
     * at once.
     */
    private RequestHeader header = new RequestHeader();

    /**
     * The only outbound constructor that does not chain to (request, subRequest). It leaves
     * subRequest at -1 and channelNo at -1.
     */
    public XmppSettingsRequest(int request) {
        super.setTimeout(defaultTimeout);
        RequestHeader.setRequest(header, request);
    }

    /**
     * Setting pan and tilt makes toJsonParams emit a pan/tilt object, unless wifi info or request
     * 1825 takes priority.
     */
    public XmppSettingsRequest(int request, int subRequest, int pan, int tilt, int channelNumber) {
        this(request, subRequest);
        RequestHeader.setChannelNo(header, channelNumber);
        RequestParams2.setPan(RequestHeader.getParams(header), pan);
        RequestParams2.setTilt(RequestHeader.getParams(header), tilt);
    }

    /**
     * angle and stand are serialized only when subRequest is 153, as value, stand and angle. Other
     * subrequests ignore them.
     */
    public XmppSettingsRequest(int request, int subRequest, int value, int angle, int stand, int channelNumber) {
        this(request, subRequest);
        RequestParams2.setParamValue(RequestHeader.getParams(header), value);
        RequestParams2.setAngle(RequestHeader.getParams(header), angle);
        RequestParams2.setStand(RequestHeader.getParams(header), stand);
        RequestHeader.setChannelNo(header, channelNumber);
    }

    /**
     * When needPanTilt is false, pan and tilt stay at Integer.MIN_VALUE, so the pan/tilt branch of
     * toJsonParams is skipped.
     */
    public XmppSettingsRequest(int request, int subRequest, int pan, int tilt, String bid, boolean needPanTilt, int channelNumber) {
        this(request, subRequest);
        RequestHeader.setChannelNo(header, channelNumber);
        RequestHeader.setBid(header, bid);
        if (needPanTilt) {
            RequestParams2.setPan(RequestHeader.getParams(header), pan);
            RequestParams2.setTilt(RequestHeader.getParams(header), tilt);
        }
    }

    public XmppSettingsRequest(int request, int subRequest, Object paramValue, int channelNumber) {
        this(request, subRequest);
        RequestHeader.setChannelNo(header, channelNumber);
        // Uses the instance setter, which can redirect the value into timeZone. This works only
        // because this(...) has already set the request and subRequest it checks.
        RequestHeader.getParams(header).setParamValue(paramValue);
    }

    public XmppSettingsRequest(int request, int subRequest, XmppSettingsModel param, int channelNumber) {
        this(request, subRequest);
        RequestHeader.setChannelNo(header, channelNumber);
        // The static setter bypasses the timezone redirect. The action is serialized only for
        // subrequests 229 to 232.
        RequestParams2.setParamValue(RequestHeader.getParams(header), param.getValue());
        RequestParams2.setAction(RequestHeader.getParams(header), param.getAction());
    }

    public XmppSettingsRequest(int request, int subRequest, CLXDeviceWifiInfo wifiInfo, int channelNumber) {
        this(request, subRequest);
        RequestHeader.setChannelNo(header, channelNumber);
        // Wifi info is checked first in toJsonParams, so it overrides every other parameter shape.
        // The password goes out under "key".
        RequestParams2.setWifiInfo(RequestHeader.getParams(header), wifiInfo);
    }

    public XmppSettingsRequest(int request, int subRequest, int channelNumber) {
        this(request, subRequest);
        RequestHeader.setChannelNo(header, channelNumber);
    }

    public XmppSettingsRequest(int request, int subRequest, List<BeanAct> acts, int channelNumber) {
        this(request, subRequest);
        RequestHeader.setChannelNo(header, channelNumber);
        // The acts list is serialized only when subRequest is 223.
        RequestParams2.setActs(RequestHeader.getParams(header), acts);
    }

    public XmppSettingsRequest(List<PtzPositionInfo> positions, int ChannelNumber) {
        // Fixed request 1793 and subrequest 163. Subrequest 163 is what makes toJsonParams write
        // the positions as a "pos" array.
        this(1793, 163);
        RequestHeader.setChannelNo(header, ChannelNumber);
        RequestParams2.setPositions(RequestHeader.getParams(header), positions);
    }

    public XmppSettingsRequest(int request, int subRequest) {
        super.setTimeout(defaultTimeout);
        // Subrequest 87 gets three times the default timeout, 180000 ms. All others get 60000 ms.
        if (subRequest == 87) {
            super.setTimeout(defaultTimeout * 3);
        }
        RequestHeader.setRequest(header, request);
        RequestHeader.setSubRequest(header, subRequest);
    }

    public XmppSettingsRequest(int request, Object param, String oriId) {
        // subRequest is -1 here, so setParamValue never redirects into timeZone and the value
        // always lands in paramValue.
        this(request, -1);
        srcId = oriId;
        RequestHeader.getParams(header).setParamValue(param);
    }

    /**
     * Used for incoming requests. setTimeout is not called, so the base timeout of 0 stays.
     */
    public XmppSettingsRequest(String from, String requestBodyStr) {
        super();
        srcId = from;
        try {
            JSONObject sectionJson = new JSONObject(requestBodyStr);
            // parseJson assigns request and subRequest before parsing the parameters, because
            // parseParams branches on them.
            header.parseJson(sectionJson.optJSONObject("msgContent"));
        } catch (Exception e) {
            CLLog.info(logTag2, e, "XmppSettingsRequest");
        }
    }

    @Override
    public int getSubrequest() {
        return header.getSubRequest();
    }

    @Override
    public int getRequest() {
        return header.getRequest3();
    }

    /**
     * Static access to the header, also used by RequestParams2.setParamValue through the outer
     * instance.
     */
    public static RequestHeader getHeader(XmppSettingsRequest msg) {
        return msg.header;
    }

    @Override
    public String toJsonString() {
        JSONObject bodyJsonObject = super.toJsonObject();
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("request", RequestHeader.getRequest2(header));
            jsonObject.put("subRequest", RequestHeader.getSubRequest(header));
            // Only -2 suppresses the channel. The default -1 is still sent; for example, the
            // (request) constructor emits "msgChannelNo":-1.
            if (RequestHeader.getChannelNo(header) != -2) {
                jsonObject.put("msgChannelNo", RequestHeader.getChannelNo(header));
            }
            // org.json removes a key put with a null value, so bid is omitted unless set. A parsed
            // request carries "" and emits it.
            jsonObject.put("bid", RequestHeader.getBid(header));
            // toJsonParams may return null, either after an exception or for subrequest 98 with no
            // value, and then requestParams is left out.
            jsonObject.put("requestParams", RequestHeader.getParams(header).toJsonParams());


            bodyJsonObject.put("msgContent", jsonObject);
        } catch (Exception e) {
            CLLog.info(logTag2, e, "toJsonString");
        }
        // If an exception occurs before msgContent is added, the envelope is still returned
        // without it.
        return bodyJsonObject.toString();
    }

    public String getSrcId() {
        return srcId;
    }

    public Object getParamValue() {
        // For parsed requests the type depends on the branch in parseParams: a String[] for
        // request -268435455, JSON text for most 4099 subrequests, or the raw "value" otherwise.
        return RequestParams2.getParamValue2(RequestHeader.getParams(header));
    }

    public String getPersonId() {
        // Filled only when an incoming request 1827 is parsed. Otherwise null.
        return RequestParams2.getPersonId2(RequestHeader.getParams(header));
    }

    /**
     * Request ids and channel default to -1, meaning unset. The static setters take the header
     * explicitly and return the value they assign.
     */
    public class RequestHeader {
        private int request = -1; // 请求大类型
        private int subRequest = -1; // 请求子类型
        private int channelNo = -1; // 通道号
        private String bid;
        private RequestParams2 params = new RequestParams2(); // 请求参数

        private RequestHeader() {
        }

        public static int setRequest(RequestHeader header, int request1) {
            header.request = request1;
            return request1;
        }

        public static int setSubRequest(RequestHeader header, int subRequest1) {
            header.subRequest = subRequest1;
            return subRequest1;
        }

        public static int getSubRequest(RequestHeader header) {
            return header.subRequest;
        }

        public static RequestParams2 getParams(RequestHeader header) {
            return header.params;
        }

        public int getRequest3() {
            return request;
        }

        public static int getRequest2(RequestHeader header) {
            return header.request;
        }

        public static String setBid(RequestHeader header, String bid1) {
            header.bid = bid1;
            return bid1;
        }

        public static String getBid(RequestHeader header) {
            return header.bid;
        }

        public static int setChannelNo(RequestHeader header, int channelNo1) {
            header.channelNo = channelNo1;
            return channelNo1;
        }

        public static int getChannelNo(RequestHeader header) {
            return header.channelNo;
        }

        public int getSubRequest() {
            return subRequest;
        }


        public void parseJson(JSONObject object) {
            if (object != null) {
                request = object.optInt("request", -1);
                subRequest = object.optInt("subRequest", -1);
                channelNo = object.optInt("msgChannelNo", -1);
                // optString gives "" rather than null for a missing bid.
                bid = object.optString("bid");
                params.parseParams(object.optJSONObject("requestParams"));
            }
        }

    }

    /**
     * Holds every kind of parameter any request may carry. The header's request and subRequest
     * decide which fields are read and which are written out.
     */
    public class RequestParams2 {
        private String path;
        private String name;
        private Object paramValue;
        private int action;
        private int reason;
        private String timeZone;
        private CLXDeviceWifiInfo wifiInfo = null;
        private String personId;
        private int angle;
        private int stand;
        /**
         * Integer.MIN_VALUE marks "not set". Any real value, including negative ones, is greater
         * than it and selects the pan/tilt output.
         */
        private int pan = Integer.MIN_VALUE;
        private int tilt = Integer.MIN_VALUE;

        private List<PtzPositionInfo> positions = null;

        private List<BeanAct> acts = null;

        public static int setPan(RequestParams2 params, int pan1) {
            params.pan = pan1;
            return pan1;
        }

        public static int setTilt(RequestParams2 params, int tilt1) {
            params.tilt = tilt1;
            return tilt1;
        }

        public static CLXDeviceWifiInfo setWifiInfo(RequestParams2 params, CLXDeviceWifiInfo wifiInfo1) {
            params.wifiInfo = wifiInfo1;
            return wifiInfo1;
        }

        public static Object getParamValue2(RequestParams2 params) {
            return params.paramValue;
        }

        public static Object setParamValue(RequestParams2 params, Object paramValue1) {
            params.paramValue = paramValue1;
            return paramValue1;
        }

        public static String getPersonId2(RequestParams2 params) {
            return params.personId;
        }

        public static int setAngle(RequestParams2 params, int angle) {
            params.angle = angle;
            return angle;
        }

        public static int setStand(RequestParams2 params, int stand1) {
            params.stand = stand1;
            return stand1;
        }

        public static List setPositions(RequestParams2 params, List positions) {
            params.positions = positions;
            return positions;
        }

        public static int setAction(RequestParams2 params, int action) {
            params.action = action;
            return action;
        }

        public static List setActs(RequestParams2 params, List acts) {
            params.acts = acts;
            return acts;
        }

        private RequestParams2() {
        }

        /**
         * Branches are tried in order and the first match wins. For example, a request with wifi
         * info and subrequest 163 emits only the wifi object. Returns null if building the JSON
         * throws.
         */
        public Object toJsonParams() {
            try {
                if (wifiInfo != null) {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.putOpt("bssid", wifiInfo.getBssid());
                    jsonObject.putOpt("ssid", wifiInfo.getSsid());
                    jsonObject.putOpt("encryption", wifiInfo.getEncryption());
                    jsonObject.putOpt("key", wifiInfo.getPassword());
                    return jsonObject;
                } else if (RequestHeader.getRequest2(header) == 1825) {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("path", this.path);
                    jsonObject.put("name", this.name);
                    return jsonObject;
                } else if (this.pan > Integer.MIN_VALUE || this.tilt > Integer.MIN_VALUE) {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("pan", pan);
                    jsonObject.put("tilt", tilt);
                    return jsonObject;
                } else if (!TextUtils.isEmpty(personId)) {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("personID", personId);
                    return jsonObject;
                } else if (paramValue != null && paramValue instanceof org.json.JSONObject && ((JSONObject) paramValue).optInt("step") != 0) {
                    CLLog.i("SLIDEPTZ", "the request toJsonString, step = " + Integer.toString(((JSONObject) paramValue).optInt("step")));
                    return paramValue;
                } else if (header.getSubRequest() == 98) {
                    // Passed through as is, whatever its type, including null.
                    return paramValue;
                } else if (RequestHeader.getSubRequest(header) == 128) {
                    JSONObject jsonObject = new JSONObject();
                    // The parameter value is sent as "appid", next to any timezone stored by
                    // setParamValue.
                    jsonObject.putOpt("appid", paramValue);
                    jsonObject.putOpt("timezone", timeZone);
                    return jsonObject;
                } else if (RequestHeader.getSubRequest(header) == 163) {
                    JSONArray posArray = new JSONArray();
                    // A null list still yields an empty "pos" array. putOpt skips null ids.
                    if (positions != null) {
                        for (PtzPositionInfo p : positions) {
                            JSONObject jsonObject = new JSONObject();
                            jsonObject.putOpt("id", p.getId());
                            jsonObject.putOpt("pan", p.getPan());
                            jsonObject.putOpt("tilt", p.getTilt());
                            posArray.put(jsonObject);
                        }
                    }
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.putOpt("pos", posArray);
                    return jsonObject;
                } else if (RequestHeader.getSubRequest(header) == 223) {
                    JSONArray actArray = new JSONArray();
                    if (acts != null) {
                        for (BeanAct act : acts) {
                            JSONObject jsonObject = new JSONObject();
                            // "md" is written only for tp 2. tm and tp are written for every act.
                            if (act.getTp() == 2) {
                                jsonObject.putOpt("md", act.getMd());
                            }
                            jsonObject.putOpt("tm", act.getTm());
                            jsonObject.putOpt("tp", act.getTp());
                            actArray.put(jsonObject);
                        }
                    }
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.putOpt("act", actArray);
                    return jsonObject;
                } else if (RequestHeader.getSubRequest(header) == 153) {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.putOpt("value", paramValue);
                    jsonObject.putOpt("stand", stand);
                    jsonObject.putOpt("angle", angle);
                    return jsonObject;
                } else if (RequestHeader.getSubRequest(header) == 71) {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.putOpt("value", paramValue);
                    if (paramValue != null) {
                        // len is the character count of the value's string form. For example,
                        // "abc" gives 3.
                        jsonObject.putOpt("len", paramValue.toString().length());
                    }
                    return jsonObject;
                } else if (RequestHeader.getSubRequest(header) == 513) {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.putOpt("key", paramValue);
                    return jsonObject;
                } else if (RequestHeader.getSubRequest(header) == 231 ||
                        RequestHeader.getSubRequest(header) == 229) {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.putOpt("action", action);
                    jsonObject.putOpt("value", paramValue);
                    return jsonObject;
                } else if (RequestHeader.getSubRequest(header) == 232 ||
                        RequestHeader.getSubRequest(header) == 230) {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.putOpt("action", action);
                    return jsonObject;
                } else if (RequestHeader.getSubRequest(header) == 234) {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.putOpt("reason", reason);
                    return jsonObject;
                } else {
                    // Fallback shape. putOpt skips nulls, so this is an empty object when neither
                    // value nor timezone is set.
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.putOpt("value", paramValue);
                    jsonObject.putOpt("timezone", timeZone);
                    return jsonObject;
                }

            } catch (Exception e) {
                CLLog.info(logTag2, e, "parseParams");
            }
            return null;
        }

        public void parseParams(JSONObject jsonObject) {
            // A null params object leaves every field at its default.
            if (jsonObject == null) {
                return;
            }
            if (RequestHeader.getRequest2(header) == 1827) {
                personId = jsonObject.optString("personID");
            } else if (RequestHeader.getRequest2(header) == 1825) {
                path = jsonObject.optString("path");
                name = jsonObject.optString("name");
            } else if (RequestHeader.getRequest2(header) == -268435455) {
                // The account and password are stored together as a two-element String[] in
                // paramValue.
                paramValue = new String[]{jsonObject.optString("account"),
                        jsonObject.optString("password")};
            } else if (RequestHeader.getRequest2(header) == 4099) {
                if (RequestHeader.getSubRequest(header) == 231 ||
                        RequestHeader.getSubRequest(header) == 232 ||
                        RequestHeader.getSubRequest(header) == 229 ||
                        RequestHeader.getSubRequest(header) == 230) {
                    paramValue = jsonObject.opt("value");
                    action = jsonObject.optInt("action");
                } else if (RequestHeader.getSubRequest(header) == 234) {
                    reason = jsonObject.optInt("reason");
                } else {
                    // For other 4099 subrequests, the whole params object is kept as its JSON
                    // text.
                    paramValue = jsonObject.toString();
                    CLLog.d(logTag2, "Request_BatteryStatus value is " + paramValue);
                }
            } else {
                // optInt gives 0 for a missing pan or tilt, which replaces the MIN_VALUE sentinel,
                // so a parsed request later serializes as pan/tilt.
                paramValue = jsonObject.opt("value");
                action = jsonObject.optInt("action");
                pan = jsonObject.optInt("pan");
                tilt = jsonObject.optInt("tilt");
            }
        }

        public void setParamValue(Object value) {
            // Subrequest 18, or request 1824 with subrequest 1, stores String.valueOf(value) as
            // timeZone instead; a null value becomes "null". paramValue is left untouched in that
            // case.
            if (getHeader(XmppSettingsRequest.this).getSubRequest() == 18
                    || (getHeader(XmppSettingsRequest.this).getRequest3() == 1824
                            && getHeader(XmppSettingsRequest.this).getSubRequest() == 1)) {
                this.timeZone = String.valueOf(value);
            } else {
                paramValue = value;
            }
        }

    }
}
