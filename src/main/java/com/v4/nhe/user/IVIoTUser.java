/*
 * Declares the user account operations: password, token and third-party login, email and phone
 * registration, verification codes, password change and reset, third-party binding, login history
 * queries and local session state. Each asynchronous operation reports through an OnResultListener
 * typed to its own result model. Only logout and isLoggedIn return directly without a listener.
 */
package com.v4.nhe.user;

import com.bradevio.clhttpclient.api.model.CloudLoginResult;
import com.bradevio.clhttpclient.api.model.CloudRegisterResult;
import com.bradevio.clhttpclient.api.model.CloudRequestResult;
import com.bradevio.clhttpclient.api.model.EsdRequestResult;
import com.bradevio.clhttpclient.api.model.ThirdPartLoginResult;
import com.bradevio.clhttpclient.api.model.UserLoginLogResult;
import com.bradevio.v4.http.api.model.NHEBaseModel;
import com.bradevio.v4.httpclient.OnResultListener;
import com.v4.nhe.user.cas.model.VIoTQueryThirdAccountResult;

import org.json.JSONObject;

public interface IVIoTUser {


    /**
     * Binds the identity given by idToken and iss to userName; in VIoTUserCasApiImpl every
     * argument is forwarded unchanged and a non-200 code is reported through onError.
     */
    void bindAccountByThird(String userName, String idToken, String iss, JSONObject json, int codeType, final OnResultListener<NHEBaseModel> listener);

    void checkCodeWithUserName(String account, String countryCode, int codeType, String code, String text, final OnResultListener<NHEBaseModel> listener);

    void forgotEmailPassword(String account, String password, final OnResultListener<EsdRequestResult> listener);

    void getValidateCode(String account, String countryCode, int codeType, String code, final OnResultListener<NHEBaseModel> listener);

    /**
     * In VIoTUserCasApiImpl a successful call stores the returned tokens as the current session,
     * while a failed result that still carries data is delivered through onResult rather than
     * onError.
     */
    void loginByThird(String idToken, String iss, JSONObject params, final OnResultListener<ThirdPartLoginResult> listener);

    void loginWithAccount(String username, String countryCode, String password, String code, final OnResultListener<CloudLoginResult> listener);

    /**
     * On success the token passed in, not one from the response, becomes the stored session token.
     */
    void loginWithToken(String token, final OnResultListener<CloudLoginResult> listener);

    /**
     * Clears the locally stored user info without any network call.
     */
    void logout();

    void modifyUserPassword(String account, String oldPassword, String newPassword, final OnResultListener<NHEBaseModel> listener);

    void queryLoginDetail(long startTime, long endTime, final OnResultListener<UserLoginLogResult> listener);

    void queryMobileLoginDetail(long startTime, long endTime, final OnResultListener<UserLoginLogResult> listener);

    void queryThirdAccountList(final OnResultListener<VIoTQueryThirdAccountResult> listener);

    void registerAccountWithEmail(String email, String password, int source, String userId, final OnResultListener<CloudRegisterResult> listener);

    void registerAccountWithPhone(String account, String password, String countryCode, int verificationType, String method, int source, final OnResultListener<CloudRegisterResult> listener);

    void resetPhonePassword(String account, String countryCode, String password, String code, final OnResultListener<NHEBaseModel> listener);

    void sendActiveAccountEmail(String username, String host, final OnResultListener<CloudRequestResult> listener);

    void unbindAccountByThird(String idToken, String iss, final OnResultListener<NHEBaseModel> listener);

    /**
     * Reads the shared session state that the login methods write and logout clears.
     */
    boolean isLoggedIn();
}
