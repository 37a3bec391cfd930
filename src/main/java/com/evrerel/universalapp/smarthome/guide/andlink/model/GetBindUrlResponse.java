package com.evrerel.universalapp.smarthome.guide.andlink.model;

/**
 * Reply to the bind-url request of a cloud-guided device: resultCode "0" with a url to send the
 * network details to; loginUrl, when given, is a page where the user signs in first.
 */
public class GetBindUrlResponse {
    private String resultCode;
    private String errorInfo;
    private String url;
    private String loginUrl;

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

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getLoginUrl() {
        return loginUrl;
    }

    public void setLoginUrl(String loginUrl) {
        this.loginUrl = loginUrl;
    }
}
