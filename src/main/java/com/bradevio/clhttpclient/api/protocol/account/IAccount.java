package com.bradevio.clhttpclient.api.protocol.account;

import com.bradevio.clhttpclient.api.interfaces.CLCallback;
import com.bradevio.clhttpclient.api.model.CloudLoginResult;
import com.bradevio.clhttpclient.api.model.CloudRegisterResult;
import com.bradevio.clhttpclient.api.model.CloudRequestResult;
import com.bradevio.clhttpclient.api.model.EsdRequestResult;
import com.bradevio.clhttpclient.api.model.GetCaptchaResult;
import com.bradevio.clhttpclient.api.model.ThirdPartLoginResult;
import com.bradevio.clhttpclient.api.model.UserLoginLogResult;

import org.json.JSONObject;

/**
 * The camera cloud's user accounts: login (password, token, third party), registration,
 * verification codes, passwords and login history. A siteId below 0 means the default site.
 */
public interface IAccount {

    /**
     * @param loginType how the account name is to be read (phone, email, ...); below 0 the cloud
     *                  decides
     */
    void login(String account, String password, int siteId, int loginType, CLCallback<CloudLoginResult> callback);

    /** Logs in again with a token the cloud issued before. */
    void login(String token, String password, String siteId, CLCallback<CloudLoginResult> callback);

    void loginByThird(String openId, String uid, JSONObject extras, CLCallback<ThirdPartLoginResult> callback);

    void register(String account, String password, String countryCode, int accountType, int language, String signCode,
                  CLCallback<CloudRegisterResult> callback);

    void sendActivateEmail(String email, String language, CLCallback<CloudRequestResult> callback);

    void getAuthCode(String account, int type, int siteId, String signCode, CLCallback<GetCaptchaResult> callback);

    void verifyAuthCode(String account, String authCode, int type, int siteId, CLCallback<CloudRequestResult> callback);

    void resetPasswordByMobile(String mobile, String authCode, String password, int siteId,
                               CLCallback<CloudRequestResult> callback);

    void forgotPwd(String email, String password, CLCallback<EsdRequestResult> callback);

    void updatePwd(String account, String oldPassword, String newPassword, String authCode, int siteId,
                   CLCallback<EsdRequestResult> callback);

    void getLoginDetails(long startTime, long endTime, CLCallback<UserLoginLogResult> callback);

    void getDeviceLoginDetails(long startTime, long endTime, CLCallback<UserLoginLogResult> callback);
}
