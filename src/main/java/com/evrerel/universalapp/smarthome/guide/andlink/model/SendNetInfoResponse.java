package com.evrerel.universalapp.smarthome.guide.andlink.model;

/**
 * Reply to sending the network details: resultCode "0" when they were taken; h5_url, when given,
 * is a page where the user finishes the binding.
 */
public class SendNetInfoResponse {
    private String resultCode;
    private String errorInfo;
    private String h5_url;

    public String getResultCode() {
        return resultCode;
    }

    public void setResultCode(String resultCode) {
        this.resultCode = resultCode;
    }

    public String getErrorInfo() {
        return errorInfo;
    }

    public void setErrorInfo(String errorInfo) {
        this.errorInfo = errorInfo;
    }

    public String getH5_url() {
        return h5_url;
    }

    public void setH5_url(String h5_url) {
        this.h5_url = h5_url;
    }
}
