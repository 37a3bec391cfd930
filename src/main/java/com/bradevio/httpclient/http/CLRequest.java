/*
 * Holds every parameter of one HTTP request for the client: target domain and path, payload
 * variants, user agent, flow info, optional form fields and an upload file, plus request id,
 * credentials and a RestfulType. Three constructors fill different subsets, from a plain payload
 * request through a form or file upload to a fully authenticated call. Anything a constructor
 * skips stays null, zero or, for mainThread, true until its setter is called. getLogData and
 * toString give printable views of the payload. The object is mutable and has no synchronization,
 * so it is meant to be fully set up before another thread reads it.
 */
package com.bradevio.httpclient.http;

import android.text.TextUtils;

import java.io.File;
import java.util.HashMap;

import org.json.JSONObject;

public class CLRequest {

    private String domain;
    private String path;
    private String data;
    private String userAgent;
    private HashMap<String, String> formData;
    /**
     * Defaults to true; no constructor changes it, only setMainThread does.
     */
    private boolean mainThread = true;
    private File uploadFile;
    private String uploadFileKey;
    private String reqId;
    private String flowInfo;
    /**
     * Stays 0 unless setTimestamp is called, because no constructor sets it.
     */
    private long timestamp;
    private RestfulType type;
    private String secret;
    private String token;
    private String productKey;
    private String bodyData;
    private String unencryptData;

    /**
     * Payload-only form: path is stored as given, so a null path stays null here, unlike in the
     * other two constructors. reqId, bodyData, type and the credentials stay null.
     */
    public CLRequest(String domain, String path, String data, String userAgent, String flowInfo, String unencryptData) {

        this.domain = domain;
        this.path = path;
        this.data = data;
        // A null user agent or flow info becomes an empty string so callers can use them without
        // null checks; the setters do not do this.
        this.userAgent = userAgent == null ? "" : userAgent;
        this.flowInfo = flowInfo == null ? "" : flowInfo;
        this.formData = null;
        this.uploadFileKey = null;
        this.uploadFile = null;
        this.unencryptData = unencryptData;
    }

    /**
     * Form or file-upload form: unencryptData, bodyData, type and the credentials stay null.
     */
    public CLRequest(String domain, String path, String data, String userAgent, String flowInfo,
                     HashMap<String, String> formData,
                     String uploadFileKey,
                     File uploadFile,
                     String reqId) {

        this.domain = domain;

        this.path = path == null ? "" : path;
        this.data = data;
        this.userAgent = userAgent == null ? "" : userAgent;
        this.flowInfo = flowInfo == null ? "" : flowInfo;
        this.formData = formData;
        this.uploadFileKey = uploadFileKey;
        this.uploadFile = uploadFile;
        this.reqId = reqId;
    }

    /**
     * Full form that adds bodyData, product key, secret, token and RestfulType; unencryptData
     * stays null.
     */
    public CLRequest(String domain, String path, String data, String userAgent, String flowInfo,
                     String bodyData,
                     HashMap<String, String> formData,
                     String uploadFileKey,
                     File uploadFile,
                     String reqId,
                     String productKey, String secret, String token, RestfulType type) {

        this.domain = domain;
        this.path = path == null ? "" : path;
        this.data = data;
        this.userAgent = userAgent == null ? "" : userAgent;
        this.flowInfo = flowInfo == null ? "" : flowInfo;
        this.bodyData = bodyData;
        this.formData = formData;
        this.uploadFileKey = uploadFileKey;
        this.uploadFile = uploadFile;
        this.reqId = reqId;
        this.productKey = productKey;
        this.secret = secret;
        this.token = token;
        this.type = type;
    }

    public String getBodyData() {
        return bodyData;
    }

    public String getData() {
        return data;
    }

    public String getDomain() {
        return domain;
    }

    public String getFlowInfo() {
        return flowInfo;
    }

    public HashMap<String, String> getFormData() {
        return formData;
    }

    /**
     * Picks a printable payload: a non-empty bodyData wins, else the form fields as a JSON object,
     * else an empty string. For example, with bodyData "" and formData {a=1} the result is
     * {"a":"1"}.
     */
    public String getLogData() {
        if (!TextUtils.isEmpty(bodyData)) {
            return bodyData;
        }

        if (formData != null) {
            return new JSONObject(formData).toString();
        }

        return "";
    }

    public String getPath() {
        return path;
    }

    public String getProductKey() {
        return productKey;
    }

    public String getReqId() {
        return reqId;
    }

    public String getSecret() {
        return secret;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public String getToken() {
        return token;
    }

    public RestfulType getType() {
        return type;
    }

    public String getUnencryptData() {
        return unencryptData;
    }

    public File getUploadFile() {
        return uploadFile;
    }

    public String getUploadFileKey() {
        return uploadFileKey;
    }

    public String getUserAgent() {
        return userAgent;
    }

    public boolean isMainThread() {
        return mainThread;
    }

    public void setBodyData(String bodyData) {
        this.bodyData = bodyData;
    }

    public void setData(String data) {
        this.data = data;
    }

    public void setDomain(String domain) {
        this.domain = domain;
    }

    public void setFlowInfo(String flowInfo) {
        this.flowInfo = flowInfo;
    }

    public void setFormData(HashMap<String, String> formData) {
        this.formData = formData;
    }

    public void setMainThread(boolean mainThread) {
        this.mainThread = mainThread;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setProductKey(String productKey) {
        this.productKey = productKey;
    }

    public void setReqId(String reqId) {
        this.reqId = reqId;
    }

    public void setSecret(String secret) {
        this.secret = secret;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setType(RestfulType type) {
        this.type = type;
    }

    public void setUnencryptData(String unencryptData) {
        this.unencryptData = unencryptData;
    }

    public void setUploadFile(File uploadFile) {
        this.uploadFile = uploadFile;
    }

    public void setUploadFileKey(String uploadFileKey) {
        this.uploadFileKey = uploadFileKey;
    }

    public void setUserAgent(String userAgent) {
        this.userAgent = userAgent;
    }

    @Override
    public String toString() {

        // The data entry shows unencryptData, not the data field, and secret, token, productKey
        // and bodyData are left out. A null form map prints as null, and domain and path are
        // joined with no separator.
        return String.format(
                "\nurl=%s%s " +
                        "\ndata=%s " +
                        "\nuserAgent=%s " +
                        "\nflowInfo=%s " +
                        "\nformData=%s " +
                        "\nreqId=%s " +
                        "\ntimestamp=%s",
                domain,
                path,
                unencryptData,
                userAgent,
                flowInfo,
                formData != null ? formData.toString() : null,
                reqId,
                timestamp
        );
    }
}
