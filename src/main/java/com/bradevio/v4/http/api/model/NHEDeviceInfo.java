/*
 * Holds the result of the device online-status lookup: a code and a message, plus a data block.
 * The data block has an overall online status, a list of relay entries and a free-form extra
 * message. Each relay entry carries IPv4 and IPv6 addresses, a download port and a channel name.
 * The public fields have plain getters and setters, and toString nests the data block and each
 * list entry for logging.
 */
package com.bradevio.v4.http.api.model;

import com.google.gson.JsonElement;

import java.util.List;

public class NHEDeviceInfo  {

    public int code;

    public String msg;

    public BeanData data;

    public int getCode() {
        return code;
    }

    public void setCode(int mCode) {
        this.code = mCode;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String mMsg) {
        this.msg = mMsg;
    }

    public BeanData getData() {
        return data;
    }

    public void setData(BeanData data) {
        this.data = data;
    }

    public static class BeanData {
        public int onlineStatus;
        public List<OnlineList> onlineList;
        /**
         * Kept as a Gson JsonElement, so any JSON value shape is accepted and left to the caller
         * to interpret.
         */
        public JsonElement extraMsg;

        public int getOnlineStatus() {
            return onlineStatus;
        }

        public void setOnlineStatus(int onlineStatus) {
            this.onlineStatus = onlineStatus;
        }

        public List<OnlineList> getOnlineList() {
            return onlineList;
        }

        public void setOnlineList(List<OnlineList> onlineList) {
            this.onlineList = onlineList;
        }

        public JsonElement getExtraMsg() {
            return extraMsg;
        }

        public void setExtraMsg(JsonElement extraMsg) {
            this.extraMsg = extraMsg;
        }

        @Override
        public String toString() {
            // Prints the list through List.toString, which calls OnlineList.toString for each
            // entry, e.g. BeanData{onlineStatus=1, onlineList=[OnlineList{...}], extraMsg=null}.
            return "BeanData{" +
                    "onlineStatus=" + onlineStatus +
                    ", onlineList=" + onlineList +
                    ", extraMsg=" + extraMsg +
                    '}';
        }
    }

    public static class OnlineList {

        public String relayIp;

        public String relayIpv6;

        /**
         * Held as an int, so an instance whose port is never set reads 0, Java's default for int
         * fields.
         */
        public int downloadPort;

        public String channelName;

        public String getRelayIp() {
            return relayIp;
        }

        public void setRelayIp(String relayIp) {
            this.relayIp = relayIp;
        }

        public String getRelayIpv6() {
            return relayIpv6;
        }

        public void setRelayIpv6(String relayIpv6) {
            this.relayIpv6 = relayIpv6;
        }

        public int getDownloadPort() {
            return downloadPort;
        }

        public void setDownloadPort(int downloadPort) {
            this.downloadPort = downloadPort;
        }

        public String getChannelName() {
            return channelName;
        }

        public void setChannelName(String channelName) {
            this.channelName = channelName;
        }

        @Override
        public String toString() {
            // String fields are wrapped in single quotes, so a null relayIpv6 prints as
            // relayIpv6='null'.
            return "OnlineList{" +
                    "relayIp='" + relayIp + '\'' +
                    ", relayIpv6='" + relayIpv6 + '\'' +
                    ", downloadPort=" + downloadPort +
                    ", channelName='" + channelName + '\'' +
                    '}';
        }
    }

    @Override
    public String toString() {
        // data prints through BeanData.toString, or as null when unset.
        return "NHEDeviceInfo{" +
                "code=" + code +
                ", msg='" + msg + '\'' +
                ", data=" + data +
                '}';
    }
}
