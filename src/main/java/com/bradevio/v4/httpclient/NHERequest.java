/*
 * Carries everything needed to send one network request: target domain and path, encrypted and
 * plain parameters, a raw body or form fields, an optional file to upload, and identity values
 * such as token, secret and product key. The constructors overlap, and most of them replace a null
 * path, userAgent or flowInfo with an empty string, while every setter stores exactly what it is
 * given. All fields are public as well as having getters, so callers can skip the accessors.
 * getLogData and toString turn the held values into text for logging.
 */
package com.bradevio.v4.httpclient;

import android.text.TextUtils;

import java.io.File;
import java.util.HashMap;

import org.json.JSONObject;

/**
 * <br/>网络请求相关信息的封装对象
 */
public class NHERequest {

    public String domain;
    public String path;
    /**
     * Parameters as they are sent; the plain copy lives in unencryptData, and toString prints that
     * copy under the "data" label, not this field.
     */
    public String data;
    /**
     * Starts as an empty string, so an object made with the no-arg constructor has no null user
     * agent unless a setter passes null.
     */
    public String userAgent = "";
    public String flowInfo = "";
    /**
     * Raw request body; getLogData prefers it over formData whenever it is non-empty.
     */
    public String bodyData;

    /**
     * 表单数据
     */
    public HashMap<String, String> formData;
    /**
     * Used together with uploadFile; no constructor checks that the two are set or left null
     * together.
     */
    public String uploadFileKey;
    public File uploadFile;

    public String unencryptData;

    public String reqId;

    /**
     * Defaults to true; no constructor changes it, only setMainThread does.
     */
    public boolean isMainThread = true;

    /**
     * Defaults to 1, which the constructors that take no version parameter keep.
     */
    public int requestVersion = 1;

    /**
     * 加密秘钥
     */
    public String secret;

    public String token;
    /**
     * Set only by the fourteen-argument constructor and setShareId; the thirteen-argument
     * string-body constructor passes an empty string, and the form-data constructors leave it
     * null.
     */
    public String shareId;

    public String productKey;

    public NHERequest() {
    }

    public NHERequest(String domain,
                      String path,
                      String data,
                      String userAgent,
                      String flowInfo,
                      String bodyData,
                      String uploadFileKey,
                      File uploadFile,
                      String reqId,
                      int requestVersion,
                      String productKey,
                      String secret,
                      String token) {
        // Delegates with an empty shareId, so requests built this way have "" rather than null
        // there.
        this(domain, path, data, userAgent, flowInfo, bodyData, uploadFileKey, uploadFile, reqId, requestVersion, productKey, secret, token, "");
    }

    public NHERequest(String domain,
                      String path,
                      String data,
                      String userAgent,
                      String flowInfo,
                      String bodyData,
                      String uploadFileKey,
                      File uploadFile,
                      String reqId,
                      int requestVersion,
                      String productKey,
                      String secret,
                      String token,
                      String shareId) {
        this.domain = domain;
        // Null becomes "", so later string joins such as the url in toString never see null from
        // this constructor.
        this.path = (path == null ? "" : path);
        this.data = data;
        this.userAgent = (userAgent == null ? "" : userAgent);
        this.flowInfo = (flowInfo == null ? "" : flowInfo);
        this.bodyData = bodyData;
        this.uploadFileKey = uploadFileKey;
        this.uploadFile = uploadFile;
        this.reqId = reqId;
        this.requestVersion = requestVersion;
        this.productKey = productKey;
        this.secret = secret;
        this.token = token;
        this.shareId = shareId;
    }

    /**
     * Form-data variant: bodyData, reqId, productKey, secret, token and shareId stay null, and
     * requestVersion keeps its default of 1.
     */
    @SuppressWarnings("all")
    public NHERequest(String domain,
               String path,
               String data,
               String userAgent,
               String flowInfo,
               HashMap<String, String> formData,
               String uploadFileKey,
               File uploadFile) {
        this.domain = domain;
        this.path = (path == null ? "" : path);
        this.data = data;
        this.userAgent = (userAgent == null ? "" : userAgent);
        this.flowInfo = (flowInfo == null ? "" : flowInfo);

        this.formData = formData;
        this.uploadFileKey = uploadFileKey;
        this.uploadFile = uploadFile;
    }

    @SuppressWarnings("all")
    public NHERequest(String domain,
               String path,
               String data,
               String userAgent,
               String flowInfo,
               HashMap<String, String> formData,
               String uploadFileKey,
               File uploadFile,
               String reqId,
               int requestVersion,
               String productKey,
               String secret,
               String token) {
        this.domain = domain;
        this.path = (path == null ? "" : path);
        this.data = data;
        this.userAgent = (userAgent == null ? "" : userAgent);
        this.flowInfo = (flowInfo == null ? "" : flowInfo);
        // Same as the eight-argument form constructor plus identity fields; bodyData and shareId
        // are still left null here.
        this.formData = formData;
        this.uploadFileKey = uploadFileKey;
        this.uploadFile = uploadFile;
        this.reqId = reqId;
        this.requestVersion = requestVersion;
        this.productKey = productKey;
        this.secret = secret;
        this.token = token;
    }

    public NHERequest(String domain, String path, String data) {
        this.domain = domain;
        // Unlike the longer constructors, path is stored as given and may stay null, while
        // userAgent and flowInfo are forced to "".
        this.path = path;
        this.data = data;
        this.userAgent = "";
        this.flowInfo = "";
    }

    /**
     * @param domain 网络请求地址域名
     * @param path 网络请求路径
     * @param data 网络请求参数
     * @param userAgent 网络请求需要携带的UA
     * @param flowInfo 流控信息
     */
    public NHERequest(
            String domain,
            String path,
            String data,
            String userAgent,
            String flowInfo,
            String unencryptData) {
        this.domain = domain;
        // Path is again not null-checked here; this constructor and setUnencryptData are the only
        // places that fill unencryptData, and the form and upload fields are cleared explicitly.
        this.path = path;
        this.data = data;
        this.userAgent = (userAgent == null ? "" : userAgent);
        this.flowInfo = (flowInfo == null ? "" : flowInfo);
        this.formData = null;
        this.uploadFileKey = null;
        this.uploadFile = null;
        this.unencryptData = unencryptData;
    }

    public String getDomain() {
        return domain;
    }

    public void setDomain(String domain) {
        this.domain = domain;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public String getUserAgent() {
        return userAgent;
    }

    public void setUserAgent(String userAgent) {
        // No null-to-empty conversion here, unlike the constructors.
        this.userAgent = userAgent;
    }

    public String getFlowInfo() {
        return flowInfo;
    }

    public void setFlowInfo(String flowInfo) {
        this.flowInfo = flowInfo;
    }

    public String getUnencryptData() {
        return unencryptData;
    }

    public void setUnencryptData(String unencryptData) {
        this.unencryptData = unencryptData;
    }

    public boolean isMainThread() {
        return isMainThread;
    }

    public void setMainThread(boolean mainThread) {
        isMainThread = mainThread;
    }

    public HashMap<String, String> getFormData() {
        return formData;
    }

    @SuppressWarnings("all")
    public void setFormData(HashMap<String, String> formData) {
        this.formData = formData;
    }

    public String getUploadFileKey() {
        return uploadFileKey;
    }

    public void setUploadFileKey(String uploadFileKey) {
        this.uploadFileKey = uploadFileKey;
    }

    public File getUploadFile() {
        return uploadFile;
    }

    public void setUploadFile(File uploadFile) {
        this.uploadFile = uploadFile;
    }

    public String getReqId() {
        return reqId;
    }

    public void setReqId(String reqId) {
        this.reqId = reqId;
    }

    public String getBodyData() {
        return bodyData;
    }

    public void setBodyData(String bodyData) {
        this.bodyData = bodyData;
    }

    public String getLogData() {
        // Picks one source for the log text: non-empty bodyData first, else formData as JSON, else
        // an empty string. For example, bodyData "" with formData {a=1} gives {"a":"1"}.
        String logData = "";
        if (!TextUtils.isEmpty(getBodyData())) {
            logData = getBodyData();
        } else if (getFormData() != null) {
            // JSONObject(Map) turns each entry into a key with its string value; the map itself is
            // not changed.
            logData = new JSONObject(getFormData()).toString();
        }
        return logData;
    }

    public int getRequestVersion() {
        return requestVersion;
    }

    @SuppressWarnings("all")
    public void setRequestVersion(int requestVersion) {
        this.requestVersion = requestVersion;
    }

    public String getSecret() {
        return secret;
    }

    @SuppressWarnings("all")
    public void setSecret(String secret) {
        this.secret = secret;
    }

    public String getToken() {
        return token;
    }

    @SuppressWarnings("all")
    public void setToken(String token) {
        this.token = token;
    }

    public String getShareId() {
        return shareId;
    }

    public void setShareId(String shareId) {
        this.shareId = shareId;
    }

    public String getProductKey() {
        return productKey;
    }

    @SuppressWarnings("all")
    public void setProductKey(String productKey) {
        this.productKey = productKey;
    }

    @SuppressWarnings("all")
    @Override
    public String toString() {
        return String.format("\nurl=%s%s \ndata=%s \nuserAgent=%s \nflowInfo=%s \nformData=%s \nreqId=%s \nbodyData=%s",
                getDomain(), getPath(), getUnencryptData(), getUserAgent(), getFlowInfo(), formData == null ? null : formData.toString(), getReqId(), getBodyData());
    }
}
