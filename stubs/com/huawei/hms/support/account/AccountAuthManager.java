// Stand-in for the Huawei account sign-in service (HMS Account Kit, a sign-in service, not served): hands an account only when a test's own call offered one.
package com.huawei.hms.support.account;

import android.app.Activity;

import com.huawei.hmf.tasks.Task;
import com.huawei.hmf.tasks.Tasks;
import com.huawei.hms.support.account.request.AccountAuthParams;
import com.huawei.hms.support.account.result.AuthAccount;
import com.huawei.hms.support.account.service.AccountAuthService;

import java.util.ArrayDeque;
import java.util.Deque;
import java.util.HashMap;
import java.util.Map;

/**
 * The account service: a sign-in hands the account that the phone's user signed in with, with the parts the
 * parameters ask for; with none, it fails as the kit does when the user must sign in first (2002).
 */
public final class AccountAuthManager {
    /** The kit's status code of a sign-in that needs the user to sign in first. */
    public static final int SIGN_IN_REQUIRED = 2002;

    /** Accounts that a test's own call offered, handed out one per sign-in. */
    private static final Deque<AuthAccount> offered = new ArrayDeque<>();

    /** The authorization codes that sign-ins handed out and the account service has not yet traded, by code. */
    private static final Map<String, AuthAccount> issuedCodes = new HashMap<>();

    private AccountAuthManager() {
    }

    /** The phone user's part, which a test plays: the next sign-in hands this account. */
    public static synchronized void offerAccount(String openId, String displayName, String authorizationCode, String accessToken) {
        offered.add(new AuthAccount(openId, displayName, authorizationCode, accessToken));
    }

    /**
     * The account service's side of a code exchange: the account that a sign-in handed this authorization code
     * for, once; null for a code no sign-in handed out or one already traded.
     */
    public static synchronized AuthAccount redeemCode(String authorizationCode) {
        return authorizationCode == null ? null : issuedCodes.remove(authorizationCode);
    }

    public static AccountAuthService getService(Activity activity, final AccountAuthParams params) {
        return new AccountAuthService() {
            @Override
            public Task<AuthAccount> silentSignIn() {
                AuthAccount account;
                synchronized (AccountAuthManager.class) {
                    account = offered.poll();
                    if (account != null && params.wantsAuthorizationCode() && account.getAuthorizationCode() != null) {
                        issuedCodes.put(account.getAuthorizationCode(), account);
                    }
                }
                if (account == null) {
                    return Tasks.fromException(new Exception(SIGN_IN_REQUIRED + ": sign in required"));
                }
                return Tasks.fromResult(new AuthAccount(account.getOpenId(), account.getDisplayName(),
                        params.wantsAuthorizationCode() ? account.getAuthorizationCode() : null,
                        params.wantsAccessToken() ? account.getAccessToken() : null));
            }
        };
    }
}
