// Stand-in for the Huawei account kit's signed-in account (HMS Account Kit, not served).
package com.huawei.hms.support.account.result;

/** The account a sign-in handed: its id and name, and the authorization code and access token asked for. */
public class AuthAccount {
    private final String openId;
    private final String displayName;
    private final String authorizationCode;
    private final String accessToken;

    public AuthAccount(String openId, String displayName, String authorizationCode, String accessToken) {
        this.openId = openId;
        this.displayName = displayName;
        this.authorizationCode = authorizationCode;
        this.accessToken = accessToken;
    }

    public String getOpenId() {
        return openId;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getAuthorizationCode() {
        return authorizationCode;
    }

    public String getAccessToken() {
        return accessToken;
    }
}
