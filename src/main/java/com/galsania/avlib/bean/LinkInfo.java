/*
 * Tracks the state of one link to a device: a numeric handle, a callback parameterised on
 * LinkInfo, two flags and an error code. A new instance starts in LinkType.LINKING with isNotify
 * and isDirect false and errorCode zero. The state only changes through setLinkType and the other
 * setters, none of which check values or order.
 */
package com.galsania.avlib.bean;

import com.galsania.avlib.listener.ValueCallBack;

/****
 * Link information
 *
 */
public class LinkInfo {
    private long linkHandler;
    private ValueCallBack<LinkInfo> listener;
    private boolean isNotify;
    private boolean isDirect;
    private long errorCode;
    private String deviceId;
    private LinkType linkType;

    public LinkInfo(String deviceId, long linkHandler, ValueCallBack<LinkInfo> listener) {
        this.deviceId = deviceId;
        this.linkHandler = linkHandler;
        this.linkType = LinkType.LINKING;
        this.listener = listener;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public long getErrorCode() {
        return errorCode;
    }

    public long getLinkHandler() {
        return linkHandler;
    }

    public LinkType getLinkType() {
        return linkType;
    }

    public ValueCallBack<LinkInfo> getListener() {
        return listener;
    }

    public boolean isDirect() {
        return isDirect;
    }

    public boolean isNotify() {
        return isNotify;
    }

    public void setDirect(boolean direct) {
        this.isDirect = direct;
    }

    public void setErrorCode(long errorCode) {
        this.errorCode = errorCode;
    }

    public void setLinkHandler(long linkHandler) {
        this.linkHandler = linkHandler;
    }

    public void setLinkType(LinkType linkType) {
        this.linkType = linkType;
    }

    public void setListener(ValueCallBack<LinkInfo> listener) {
        this.listener = listener;
    }

    public void setNotify(boolean notify) {
        this.isNotify = notify;
    }

    /*******************************************
     *
     *      Link state
     */
    public enum LinkType {

        SUCCESS("Success"),
        LINKING("Connecting");
        private String msg;

        LinkType(String msg) {
            this.msg = msg;
        }

        public String getMsg() {
            return msg;
        }

        /**
         * setMsg changes the text on the shared enum constant, so every reference to that constant
         * sees the new message afterwards. It returns the same constant, which allows a chained
         * call such as LinkType.SUCCESS.setMsg(text).
         */
        public LinkType setMsg(String msg) {
            this.msg = msg;
            return this;
        }
    }
}
