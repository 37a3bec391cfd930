// Stand-in for the Huawei account kit's sign-in parameters (HMS Account Kit, not served): what a sign-in asks the account for.
package com.huawei.hms.support.account.request;

public class AccountAuthParams {
    /** The account's id and profile only. */
    public static final AccountAuthParams DEFAULT_AUTH_REQUEST_PARAM = new AccountAuthParams(false, false);

    final boolean authorizationCode;
    final boolean accessToken;

    AccountAuthParams(boolean authorizationCode, boolean accessToken) {
        this.authorizationCode = authorizationCode;
        this.accessToken = accessToken;
    }

    public boolean wantsAuthorizationCode() {
        return authorizationCode;
    }

    public boolean wantsAccessToken() {
        return accessToken;
    }
}
