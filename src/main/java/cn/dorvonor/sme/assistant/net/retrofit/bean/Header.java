/*
 * Holds the values the interceptors sign and send with a request: app type, version, language, a
 * random nonce, a seconds timestamp, a uuid and an access token. The field initializers run for
 * each new instance, so every Header gets its own nonce, timestamp and uuid. The interceptors
 * build one Header per request, overwrite its token from SP, copy the fields into request headers
 * and feed them to the signature.
 */
package cn.dorvonor.sme.assistant.net.retrofit.bean;

import cn.dorvonor.sme.assistant.config.Config;
import cn.dorvonor.sme.assistant.data.AuthInfo;
import cn.dorvonor.sme.assistant.utils.StringUtils;

import java.util.Date;

public class Header {

    // 驼峰标记，默认1
    private int isCamel = 1;

    private String appType = "android";

    private String appVersion = Config.getAppVersion();

    private String lang = "zh-cn";

    /**
     * Sixteen random alphanumerics, new for each instance; since the nonce is in the signed map,
     * two requests built from different Headers get different signatures.
     */
    private String nonceStr = StringUtils.randomAlphanumeric(16);

    // 秒级时间戳
    private long requestTime = new Date().getTime() / 1000;

    private String uuid = StringUtils.generateUuid();

    /**
     * Falls back to "" when AuthInfo has no token, so the initial value is never null.
     */
    private String accessToken = AuthInfo.getAccessToken() != null ? AuthInfo.getAccessToken() : "";

    public String getAccessToken() {
        return accessToken;
    }

    public String getAppType() {
        return appType;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public int getIsCamel() {
        return isCamel;
    }

    public String getLang() {
        return lang;
    }

    public String getNonceStr() {
        return nonceStr;
    }

    public long getRequestTime() {
        return requestTime;
    }

    public String getUuid() {
        return uuid;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public void setAppType(String appType) {
        this.appType = appType;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public void setIsCamel(int isCamel) {
        this.isCamel = isCamel;
    }

    public void setLang(String lang) {
        this.lang = lang;
    }

    public void setNonceStr(String nonceStr) {
        this.nonceStr = nonceStr;
    }

    public void setRequestTime(long requestTime) {
        this.requestTime = requestTime;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }
}
