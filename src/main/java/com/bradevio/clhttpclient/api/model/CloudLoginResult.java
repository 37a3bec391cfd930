/*
 * Login response model that extends CloudRequestResult, from which it takes the code, description
 * and error fields. Most values are public fields read by Gson under their own names, and the
 * accessors read or write them directly. tokenExpDate accepts either of two JSON keys. The
 * overrides of the inherited accessors only pass through to those inherited fields.
 */
package com.bradevio.clhttpclient.api.model;

import com.google.gson.annotations.SerializedName;

public class CloudLoginResult extends CloudRequestResult {
    /**
     * The numeric fields are primitives, so a key missing from the response leaves 0 rather than
     * null.
     */
    public long uid;
    public String token;
    public String email;
    public String mobile;
    public String username;
    public int status;
    public String unifiedId;
    public long did;
    public int productId;
    public String region;
    public String personTag;
    public long passId;
    public String shortToken;
    public String newBind;
    // 兼容 tokenExpireTime 和 tokenExpDate 两种字段名
    @SerializedName(value = "tokenExpDate", alternate = {"tokenExpireTime"})
    public long tokenExpDate;
    public String thirdCheck;
    public String thirdToken;
    public String thirdPlatformType;
    public String thirdUniqueKey;
    public int uidVersion;
    public String productKey;
    public String refreshToken;
    public String clientId;
    /**
     * Separate from tokenExpDate, and filled from its own key expireDate.
     */
    public long expireDate;
    public String extra;
    public String subscribeCode;
    public String vipNum;
    public int subscribe;
    public long space;


    public String getClientId() {
        return clientId;
    }

    /**
     * Returns the inherited field, so reading through this class or through CloudRequestResult
     * gives the same value.
     */
    @Override
    public int getCode() {
        return code;
    }

    @Override
    public String getDescription() {
        return description;
    }

    public long getDid() {
        return did;
    }

    public String getEmail() {
        return email;
    }

    @Override
    public String getError() {
        return error;
    }

    public long getExpireDate() {
        return expireDate;
    }

    public String getExtra() {
        return extra;
    }

    public String getMobile() {
        return mobile;
    }

    public String getNewBind() {
        return newBind;
    }

    public long getPassId() {
        return passId;
    }

    public String getPersonTag() {
        return personTag;
    }

    public int getProductId() {
        return productId;
    }

    public String getProductKey() {
        return productKey;
    }

    public String getRefreshToken() {
        return refreshToken;
    }

    public String getRegion() {
        return region;
    }

    public String getShortToken() {
        return shortToken;
    }

    public long getSpace() {
        return space;
    }

    public int getStatus() {
        return status;
    }

    public int getSubscribe() {
        return subscribe;
    }

    public String getSubscribeCode() {
        return subscribeCode;
    }

    public String getThirdCheck() {
        return thirdCheck;
    }

    public String getThirdPlatformType() {
        return thirdPlatformType;
    }

    public String getThirdToken() {
        return thirdToken;
    }

    public String getThirdUniqueKey() {
        return thirdUniqueKey;
    }

    public String getToken() {
        return token;
    }

    public long getTokenExpDate() {
        return tokenExpDate;
    }

    public long getUid() {
        return uid;
    }

    public int getUidVersion() {
        return uidVersion;
    }

    public String getUnifiedId() {
        return unifiedId;
    }

    public String getUsername() {
        return username;
    }

    public String getVipNum() {
        return vipNum;
    }

    public CloudLoginResult parse(CloudLoginResult result) {
        if (result != null) {
            CloudLoginResult ibcSDKResponseResult = new CloudLoginResult();
            ibcSDKResponseResult.setCode(code);
            ibcSDKResponseResult.setEmail(email);
            ibcSDKResponseResult.setMobile(mobile);
            ibcSDKResponseResult.setUnifiedId(unifiedId);
            ibcSDKResponseResult.setToken(token);
            ibcSDKResponseResult.setShortToken(shortToken);
            ibcSDKResponseResult.setUsername(username);
            ibcSDKResponseResult.setClientId(clientId);
            return ibcSDKResponseResult;
        }
        return null;
    }

    public void setClientId(String clientId) {
        this.clientId = clientId;
    }

    /**
     * Writes the inherited field, which the inherited getters also read.
     */
    @Override
    public void setCode(int code) {
        this.code = code;
    }

    @Override
    public void setDescription(String description) {
        this.description = description;
    }

    public void setDid(long did) {
        this.did = did;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    @Override
    public void setError(String error) {
        this.error = error;
    }

    public void setExpireDate(long expireDate) {
        this.expireDate = expireDate;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setNewBind(String newBind) {
        this.newBind = newBind;
    }

    public void setPassId(long passId) {
        this.passId = passId;
    }

    public void setPersonTag(String personTag) {
        this.personTag = personTag;
    }

    public void setProductId(int productId) {
        this.productId = productId;
    }

    public void setProductKey(String productKey) {
        this.productKey = productKey;
    }

    public void setRefreshToken(String refreshToken) {
        this.refreshToken = refreshToken;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public void setShortToken(String shortToken) {
        this.shortToken = shortToken;
    }

    public void setSpace(long space) {
        this.space = space;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setSubscribe(int subscribe) {
        this.subscribe = subscribe;
    }

    public void setSubscribeCode(String subscribeCode) {
        this.subscribeCode = subscribeCode;
    }

    public void setThirdCheck(String thirdCheck) {
        this.thirdCheck = thirdCheck;
    }

    public void setThirdPlatformType(String thirdPlatformType) {
        this.thirdPlatformType = thirdPlatformType;
    }

    public void setThirdToken(String thirdToken) {
        this.thirdToken = thirdToken;
    }

    public void setThirdUniqueKey(String thirdUniqueKey) {
        this.thirdUniqueKey = thirdUniqueKey;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setTokenExpDate(long tokenExpDate) {
        this.tokenExpDate = tokenExpDate;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public void setUidVersion(int uidVersion) {
        this.uidVersion = uidVersion;
    }

    public void setUnifiedId(String unifiedId) {
        this.unifiedId = unifiedId;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public void setVipNum(String vipNum) {
        this.vipNum = vipNum;
    }

    /**
     * Prints only a subset of the fields. refreshToken, clientId, productKey, extra, expireDate,
     * newBind, thirdCheck, thirdUniqueKey and uidVersion are left out, so log lines built from it
     * won't show them.
     */
    @Override
    public String toString() {
        return "CloudLoginResult{" +
                "code=" + code +
                ", uid=" + uid +
                ", error='" + error + '\'' +
                ", token='" + token + '\'' +
                ", description='" + description + '\'' +
                ", email='" + email + '\'' +
                ", mobile='" + mobile + '\'' +
                ", username='" + username + '\'' +
                ", status=" + status +
                ", unifiedId='" + unifiedId + '\'' +
                ", subscribe=" + subscribe +
                ", vipNum='" + vipNum + '\'' +
                ", shortToken='" + shortToken + '\'' +
                ", did=" + did +
                ", productId=" + productId +
                ", space=" + space +
                ", subscribeCode='" + subscribeCode + '\'' +
                ", region='" + region + '\'' +
                ", personTag='" + personTag + '\'' +
                ", passId=" + passId +
                ", tokenExpDate=" + tokenExpDate +
                ", thirdToken='" + thirdToken + '\'' +
                ", thirdPlatformType='" + thirdPlatformType + '\'' +
                '}';
    }
}
