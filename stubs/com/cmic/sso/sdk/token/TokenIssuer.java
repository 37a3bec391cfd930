// Stand-in for the carrier one-tap sign-in SDK (com.cmic.sso.sdk, vendor SDK, not served): what its session manager offers.
package com.cmic.sso.sdk.token;

public interface TokenIssuer {
    String issueToken(String phoneNumber);

    interface AuthCallback {
        void onResult(boolean success);
    }
}
