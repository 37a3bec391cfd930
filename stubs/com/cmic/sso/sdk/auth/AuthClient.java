// Stand-in for the carrier one-tap sign-in SDK (com.cmic.sso.sdk, vendor SDK, not served): session checks with the carrier, which is not reachable here.
package com.cmic.sso.sdk.auth;

import android.content.Context;

import com.cmic.sso.sdk.RequestParams2;
import com.cmic.sso.sdk.token.TokenIssuer;

public class AuthClient {
    private static AuthClient instance;

    private AuthClient() {
    }

    public static synchronized AuthClient getInstance(Context context) {
        if (instance == null) {
            instance = new AuthClient();
        }
        return instance;
    }

    /** No carrier server answers here: the session is never confirmed. */
    public void validate(RequestParams2 params, TokenIssuer.AuthCallback callback) {
        callback.onResult(false);
    }
}
