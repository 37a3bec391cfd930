/*
 * Holds the identity values and counter that a token is signed with, as one mutable snapshot per
 * session. MiddleWareManager.setKsInfo builds it from server data. TokenUtils.buildToken reads its
 * btid, sqn, sourceId, authType, operatorType, appId and passId, and issueToken raises sqn after
 * each token. toJson and TokenUtils.parseGenTokenCacheInfo use the same eleven keys, so a snapshot
 * written to the store can be rebuilt when a session is restored.
 */
package com.cmic.sso.sdk.token;

import org.json.JSONObject;

/**
 * token签发身份快照
 */
class GenTokenCacheInfo {

    public String appId;
    public String userName;
    public String passId;
    public String securityPhone;
    public String openId;
    public String authType;
    /**
     * Used whole as token field 02; computeLocalToken keeps only the part before the first "@" for
     * key derivation.
     */
    public String btid;
    /**
     * Placed in token field 03 and sent as "sqn" in remote verification; setSqn is its only
     * setter.
     */
    public int sqn;
    public String sourceId;
    public String createType;
    public String operatorType;

    public GenTokenCacheInfo(String appId, String userName, String passId, String securityPhone,
                             String openId, String authType, String bTid, int sqn, String sourceId,
                             String createType, String operatorType) {
        this.appId = appId;
        this.userName = userName;
        this.passId = passId;
        this.securityPhone = securityPhone;
        this.openId = openId;
        this.authType = authType;
        this.btid = bTid;
        this.sqn = sqn;
        this.sourceId = sourceId;
        this.createType = createType;
        this.operatorType = operatorType;
    }

    /**
     * Returns null if building fails. Any key renamed here must also be renamed in
     * parseGenTokenCacheInfo, whose getString and getInt calls fail on a missing key and make a
     * restored snapshot null.
     */
    public JSONObject toJson() {
        try {
            JSONObject jsonObject = new JSONObject();

            jsonObject.put("appid", appId);
            jsonObject.put("ks_userName", userName);
            jsonObject.put("passid", passId);
            jsonObject.put("securityphone", securityPhone);
            jsonObject.put("openId", openId);
            jsonObject.put("authType", authType);
            jsonObject.put("btid", btid);
            jsonObject.put("sqn", sqn);
            jsonObject.put("source_id", sourceId);
            jsonObject.put("create_type", createType);
            jsonObject.put("operatortype", operatorType);

            return jsonObject;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public String getSecurityPhone() {
        return securityPhone;
    }

    public void setSqn(int sqn) {
        this.sqn = sqn;
    }

    public String getPassId() {
        return passId;
    }

    public String getAuthType() {
        return authType;
    }

    public String getBtid() {
        return btid;
    }

    public int getSqn() {
        return sqn;
    }

    public String getSourceId() {
        return sourceId;
    }

    public String getOperatorType() {
        return operatorType;
    }

    public String getAppId() {
        return appId;
    }

    @Override
    public String toString() {
        return "{" +
                "mAppId='" + appId + '\'' +
                ", mUserName='" + userName + '\'' +
                ", mPassId='" + passId + '\'' +
                ", mSecurityPhone='" + securityPhone + '\'' +
                ", mOpenId='" + openId + '\'' +
                ", mAuthType='" + authType + '\'' +
                ", mBTid='" + btid + '\'' +
                ", mSqn=" + sqn +
                ", mSourceId='" + sourceId + '\'' +
                ", mCreateType='" + createType + '\'' +
                ", mOperatorType='" + operatorType + '\'' +
                '}';
    }
}
