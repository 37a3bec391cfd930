/*
 * Builds the outbound request with request id 4097, carrying a service type, new version, URL and
 * checksum. The constructor sets the timeout to 0 and stores these in an UpdateHeader and its
 * UpdateParams. Because getRequest returns 4097, the base needResponse reports that a reply is
 * expected. getSubrequest is not overridden, so it stays at the base -1. toJsonString nests the
 * parameters under msgContent in the base envelope.
 */
package com.bradevio.clsdk.model;

import com.v2.nhe.common.CLLog;

import org.json.JSONObject;

public class XmppUpdateRequest extends XmppRequest {
    private static final String logTag3 = "XmppUpdateRequest";
    /**
     * Zero, the same value the base constructor already sets.
     */
    private static final int timeout2 = 0;

    private UpdateHeader header = new UpdateHeader();

    public XmppUpdateRequest(String url, int serviceType, String newVersion, String checkSum, int ChannelNumber) {
        super();
        super.setTimeout(timeout2);
        UpdateHeader.setRequest(header, 4097);
        UpdateParams.setUrl(UpdateHeader.getParams(header), url);
        UpdateParams.setServiceType(UpdateHeader.getParams(header), serviceType);
        UpdateParams.setNewServiceVersion(UpdateHeader.getParams(header), newVersion);
        UpdateParams.setChecksum(UpdateHeader.getParams(header), checkSum);
        UpdateHeader.setChannelNo(header, ChannelNumber);
    }

    @Override
    public int getRequest() {
        // Always 4097 after construction, since only the constructor sets it.
        return UpdateHeader.getRequest4(header);
    }

    @Override
    public String toJsonString() {
        JSONObject bodyJsonObject = super.toJsonObject();
        try {
            JSONObject jsonObject = new JSONObject();
            // org.json drops keys put with null values, so a null version, URL or checksum is left
            // out of requestParams.
            jsonObject.put("serviceType", UpdateParams.getServiceType(UpdateHeader.getParams(header)));
            jsonObject.put("newServiceVersion", UpdateParams.getNewServiceVersion(UpdateHeader.getParams(header)));
            jsonObject.put("url", UpdateParams.getUrl(UpdateHeader.getParams(header)));
            jsonObject.put("checkSum", UpdateParams.getChecksum(UpdateHeader.getParams(header)));
            // The checksum is written under both spellings with the same value.
            jsonObject.put("checksum", UpdateParams.getChecksum(UpdateHeader.getParams(header)));

            JSONObject object = new JSONObject();
            object.put("request", UpdateHeader.getRequest4(header));
            object.put("requestParams", jsonObject);
            // The default -2, or anything below -1, omits the channel. For example, -1 and 0 are
            // both sent.
            if (UpdateHeader.getChannelNo(header) >= -1) {
                object.put("msgChannelNo", UpdateHeader.getChannelNo(header));
            }

            bodyJsonObject.put("msgContent", object);
        } catch (Exception e) {
            // On failure the envelope is still returned, possibly without msgContent.
            CLLog.info(logTag3, e, "toJsonString error");
        }

        return bodyJsonObject.toString();
    }

    /**
     * A static nested class, unlike the header of the settings request. Its channel defaults to
     * -2, so it is omitted unless set.
     */
    public static class UpdateHeader {
        private int request = -1; // 请求大类型
        private int channelNo = -2; // 通道号
        private UpdateParams params = new UpdateParams(); // 请求参数

        private UpdateHeader() {
        }

        public static int setRequest(UpdateHeader header, int request1) {
            header.request = request1;
            return request1;
        }

        public static UpdateParams getParams(UpdateHeader header) {
            return header.params;
        }

        public static int getRequest4(UpdateHeader header) {
            return header.request;
        }

        public static int setChannelNo(UpdateHeader header, int channelNo1) {
            header.channelNo = channelNo1;
            return channelNo1;
        }

        public static int getChannelNo(UpdateHeader header) {
            return header.channelNo;
        }
    }

    /**
     * Plain storage for the four update fields, read and written only through the static
     * accessors.
     */
    public static class UpdateParams {
        private int serviceType;
        private String newServiceVersion;
        private String url;
        private String checksum;

        private UpdateParams() {
        }

        public static int getServiceType(UpdateParams params) {
            return params.serviceType;
        }

        public static int setServiceType(UpdateParams params, int serviceType) {
            params.serviceType = serviceType;
            return serviceType;
        }

        public static String setNewServiceVersion(UpdateParams params, String newServiceVersion) {
            params.newServiceVersion = newServiceVersion;
            return newServiceVersion;
        }

        public static String setUrl(UpdateParams params, String url) {
            params.url = url;
            return url;
        }

        public static String getNewServiceVersion(UpdateParams params) {
            return params.newServiceVersion;
        }

        public static String getUrl(UpdateParams params) {
            return params.url;
        }

        public static String setChecksum(UpdateParams params, String checksum) {
            params.checksum = checksum;
            return checksum;
        }

        public static String getChecksum(UpdateParams params) {
            return params.checksum;
        }
    }
}
