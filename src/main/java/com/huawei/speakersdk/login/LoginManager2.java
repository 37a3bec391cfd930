package com.huawei.speakersdk.login;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.huawei.hmf.tasks.OnFailureListener;
import com.huawei.hmf.tasks.OnSuccessListener;
import com.huawei.hms.support.account.AccountAuthManager;
import com.huawei.hms.support.account.request.AccountAuthParams;
import com.huawei.hms.support.account.request.AccountAuthParamsHelper;
import com.huawei.hms.support.account.result.AuthAccount;
import com.huawei.speakersdk.SdkLogger;
import com.huawei.speakersdk.netconfig.util.security.SecureStorage;

/**
 * 登录信息: the login parameters startLogin hands in, the agreement switches, the tokens that the
 * Huawei account login gave, and the callbacks waiting for them.
 */
public class LoginManager2 {
    private static final String TAG = "LoginManager2";

    private static LoginManager2 instance;

    private String sessionId;
    private boolean connected;
    private boolean tokenValid;
    private boolean loggedIn;
    private boolean enabled;
    private boolean dataReady;
    private String userId;
    private byte[] sessionBytes;
    private String scope;
    private String refreshToken;
    private String idToken;
    private BooleanCallback finishCallback;
    private LoginDataCallback dataCallback;
    private AgreementCallback agreementCallback;
    private String accessToken;

    public static synchronized LoginManager2 getInstance() {
        if (instance == null) {
            instance = new LoginManager2();
        }
        return instance;
    }

    /** Forgets the login of the last startLogin, so a new one can start. */
    public void clearLoginData() {
        sessionId = null;
        userId = null;
        sessionBytes = null;
        scope = null;
        refreshToken = null;
        idToken = null;
        accessToken = null;
        loggedIn = false;
        tokenValid = false;
        dataCallback = null;
        finishCallback = null;
        agreementCallback = null;
        dataReady = false;
    }

    /**
     * Huawei account sign-in, started when the user agrees on the login guide: the account service signs in
     * with the account the phone holds and hands its authorization code and access token; the code is then
     * traded for the speaker login's tokens and the account's uid, which go to the speaker as its login data
     * (LoginDataPresenter), and the login data callback hears how it went, on the main thread. Without an
     * account the callback is told the sign-in failed.
     */
    public void signIn(final LoginActivity activity, final LoginDataCallback callback, BooleanCallback finish) {
        SdkLogger.debug(TAG, "signIn");
        dataReady = false;
        AccountAuthParams params = new AccountAuthParamsHelper(AccountAuthParams.DEFAULT_AUTH_REQUEST_PARAM)
                .setAuthorizationCode().setAccessToken().createParams();
        AccountAuthManager.getService(activity, params).silentSignIn()
                .addOnSuccessListener(new OnSuccessListener<AuthAccount>() {
                    @Override
                    public void onSuccess(AuthAccount account) {
                        accessToken = account.getAccessToken();
                        loggedIn = true;
                        tokenValid = true;
                        final Handler main = new Handler(Looper.getMainLooper());
                        new LoginDataPresenter().startGetData(activity, true, account.getAuthorizationCode(), new AuthCallback() {
                            @Override
                            public void onAuthFailure(final String error) {
                                if (callback != null) {
                                    main.post(() -> callback.onFailure(error));
                                }
                            }

                            @Override
                            public void onAuthSuccess(final boolean success) {
                                dataReady = success;
                                if (callback == null) {
                                    return;
                                }
                                final String data = userId;
                                main.post(() -> {
                                    if (success) {
                                        callback.onSuccess(data);
                                    } else {
                                        callback.onFailure("login data not sent");
                                    }
                                });
                            }
                        });
                    }
                })
                .addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(Exception e) {
                        SdkLogger.debug(TAG, "signIn failed: " + e.getMessage());
                        if (callback != null) {
                            callback.onFailure(e.getMessage());
                        }
                    }
                });
        if (finish != null) {
            finish.onSwitchChanged(true);
        }
    }

    /**
     * Gets a new access token with the stored refresh token; the result is 0 on success, 1 on
     * failure or when no refresh token is stored.
     */
    public void refreshAccessToken(final Activity activity, final LoginResultCallback callback) {
        String stored = SharedPreferencesUtil.getPreference(activity, "refresh_token", "");
        String token = SecureStorage.decryptValue("refresh_token", stored, activity);
        if (TextUtils.isEmpty(token)) {
            SdkLogger.debug(TAG, "no refresh token");
            if (callback != null) {
                callback.onLoginResult(activity, 1);
            }
            return;
        }
        new LoginDataPresenter().startGetData(activity, false, token, new AuthCallback() {
            @Override
            public void onAuthFailure(String error) {
                if (callback != null) {
                    callback.onLoginResult(activity, 1);
                }
            }

            @Override
            public void onAuthSuccess(boolean success) {
                if (callback != null) {
                    callback.onLoginResult(activity, success ? 0 : 1);
                }
            }
        });
    }

    public String getAccessToken() { return accessToken; }
    public AgreementCallback getAgreementCallback() { return agreementCallback; }
    public void setAgreementCallback(AgreementCallback agreementCallback) { this.agreementCallback = agreementCallback; }
    public LoginDataCallback getDataCallback() { return dataCallback; }
    public void setDataCallback(LoginDataCallback dataCallback) { this.dataCallback = dataCallback; }
    public BooleanCallback getFinishCallback() { return finishCallback; }
    public String getIdToken() { return idToken; }
    public void setIdToken(String idToken) { this.idToken = idToken; }
    public String getRefreshToken() { return refreshToken; }
    public void setRefreshToken(String refreshToken) { this.refreshToken = refreshToken; }
    public String getScope() { return scope; }
    public void setScope(String scope) { this.scope = scope; }
    public byte[] getSessionBytes() { return sessionBytes; }
    public void setSessionBytes(byte[] sessionBytes) { this.sessionBytes = sessionBytes; }
    public String getUserId() { return userId; }
    public void setUserId(String userId) { this.userId = userId; }
    public void setSessionId(String sessionId) { this.sessionId = sessionId; }
    public boolean isDataReady() { return dataReady; }
    public boolean isEnabled() { return enabled; }
    public void setEnabled(boolean enabled) { this.enabled = enabled; }
    public boolean isLoggedIn() { return loggedIn; }
    public void setLoggedIn(boolean loggedIn) { this.loggedIn = loggedIn; }
    public boolean isTokenValid() { return tokenValid; }
    public void setTokenValid(boolean tokenValid) { this.tokenValid = tokenValid; }
    public void setConnected(boolean connected) { this.connected = connected; }
}
