package com.bradevio.clhttpclient.api.impl.account;

import androidx.annotation.NonNull;

import com.bradevio.clhttpclient.api.BaseRequestWrapper;
import com.bradevio.clhttpclient.api.interfaces.CLCallback;
import com.bradevio.clhttpclient.api.interfaces.IDns;
import com.bradevio.clhttpclient.api.model.CloudLoginResult;
import com.bradevio.clhttpclient.api.model.CloudRegisterResult;
import com.bradevio.clhttpclient.api.model.CloudRequestResult;
import com.bradevio.clhttpclient.api.model.EsdRequestResult;
import com.bradevio.clhttpclient.api.model.GetCaptchaResult;
import com.bradevio.clhttpclient.api.model.ThirdPartLoginResult;
import com.bradevio.clhttpclient.api.model.UserLoginLogResult;
import com.bradevio.clhttpclient.api.protocol.account.IAccount;
import com.v2.nhe.common.CLLog;
import com.v2.nhe.common.info.VIoTConfigCenter;
import com.v2.nhe.common.info.VIoTUserInfoCenter;
import com.v2.nhe.common.utils.MD5Utils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Account requests to the cloud server. Each one is a form of its fields with the product key
 * (client_id) and a signature (sig) over them; passwords go as their MD5.
 */
public class Account extends BaseRequestWrapper implements IAccount {

    private static final String TAG = "Account";

    private static final String URL_LOGIN = "/account/v1/login";
    private static final String URL_LOGIN_TOKEN = "/account/v1/login/token";
    private static final String URL_LOGIN_THIRD = "/account/v1/login/third";
    private static final String URL_REGISTER = "/account/v1/register";
    private static final String URL_ACTIVATE_EMAIL = "/account/v1/email/activate";
    private static final String URL_AUTH_CODE = "/account/v1/authcode/send";
    private static final String URL_VERIFY_AUTH_CODE = "/account/v1/authcode/verify";
    private static final String URL_RESET_PWD_MOBILE = "/account/v1/password/reset/mobile";
    private static final String URL_FORGOT_PWD = "/account/v1/password/forgot";
    private static final String URL_UPDATE_PWD = "/account/v1/password/update";
    private static final String URL_LOGIN_DETAILS = "/account/v1/login/details";
    private static final String URL_DEVICE_LOGIN_DETAILS = "/account/v1/login/device/details";

    private Account(IDns dns) {
        mDns = dns;
    }

    public static IAccount createRequest(@NonNull IDns dns) {
        return new Account(dns);
    }

    /** Adds client_id, signs the fields put so far as sig and sends the form. */
    private <T> void send(String path, JSONObject object, CLCallback<T> callback) {
        try {
            object.put("client_id", VIoTConfigCenter.getInstance().getProductKey());
            object.put("sig", signature(object.toString()));
        } catch (JSONException e) {
            CLLog.i(TAG, "sign error", e);
        }
        requestAsync(mDns.getCloudServer(), path, object.toString(), callback);
    }

    private static void putSite(JSONObject object, int siteId) throws JSONException {
        if (siteId >= 0) {
            object.put("site_id", siteId);
        }
    }

    @Override
    public void login(String account, String password, int siteId, int loginType, CLCallback<CloudLoginResult> callback) {
        JSONObject object = new JSONObject();
        try {
            object.put("account", account);
            object.put("password", MD5Utils.md5(password));
            putSite(object, siteId);
            if (loginType >= 0) {
                object.put("login_type", loginType);
            }
        } catch (JSONException e) {
            CLLog.i(TAG, "login error", e);
        }
        send(URL_LOGIN, object, callback);
    }

    @Override
    public void login(String token, String password, String siteId, CLCallback<CloudLoginResult> callback) {
        JSONObject object = new JSONObject();
        try {
            object.put("token", token);
            object.putOpt("site_id", siteId);
        } catch (JSONException e) {
            CLLog.i(TAG, "login by token error", e);
        }
        send(URL_LOGIN_TOKEN, object, callback);
    }

    @Override
    public void loginByThird(String openId, String uid, JSONObject extras, CLCallback<ThirdPartLoginResult> callback) {
        JSONObject object = new JSONObject();
        try {
            object.put("open_id", openId);
            object.put("uid", uid);
            if (extras != null) {
                object.put("extras", extras.toString());
            }
        } catch (JSONException e) {
            CLLog.i(TAG, "loginByThird error", e);
        }
        send(URL_LOGIN_THIRD, object, callback);
    }

    @Override
    public void register(String account, String password, String countryCode, int accountType, int language,
                         String signCode, CLCallback<CloudRegisterResult> callback) {
        JSONObject object = new JSONObject();
        try {
            object.put("account", account);
            object.put("password", MD5Utils.md5(password));
            object.putOpt("country_code", countryCode);
            object.put("account_type", accountType);
            object.put("language", language);
            object.putOpt("sign_code", signCode);
        } catch (JSONException e) {
            CLLog.i(TAG, "register error", e);
        }
        send(URL_REGISTER, object, callback);
    }

    @Override
    public void sendActivateEmail(String email, String language, CLCallback<CloudRequestResult> callback) {
        JSONObject object = new JSONObject();
        try {
            object.put("email", email);
            object.putOpt("language", language);
        } catch (JSONException e) {
            CLLog.i(TAG, "sendActivateEmail error", e);
        }
        send(URL_ACTIVATE_EMAIL, object, callback);
    }

    @Override
    public void getAuthCode(String account, int type, int siteId, String signCode, CLCallback<GetCaptchaResult> callback) {
        JSONObject object = new JSONObject();
        try {
            object.put("account", account);
            object.put("type", type);
            putSite(object, siteId);
            object.putOpt("sign_code", signCode);
        } catch (JSONException e) {
            CLLog.i(TAG, "getAuthCode error", e);
        }
        send(URL_AUTH_CODE, object, callback);
    }

    @Override
    public void verifyAuthCode(String account, String authCode, int type, int siteId, CLCallback<CloudRequestResult> callback) {
        JSONObject object = new JSONObject();
        try {
            object.put("account", account);
            object.put("auth_code", authCode);
            object.put("type", type);
            putSite(object, siteId);
        } catch (JSONException e) {
            CLLog.i(TAG, "verifyAuthCode error", e);
        }
        send(URL_VERIFY_AUTH_CODE, object, callback);
    }

    @Override
    public void resetPasswordByMobile(String mobile, String authCode, String password, int siteId,
                                      CLCallback<CloudRequestResult> callback) {
        JSONObject object = new JSONObject();
        try {
            object.put("mobile", mobile);
            object.put("auth_code", authCode);
            object.put("password", MD5Utils.md5(password));
            putSite(object, siteId);
        } catch (JSONException e) {
            CLLog.i(TAG, "resetPasswordByMobile error", e);
        }
        send(URL_RESET_PWD_MOBILE, object, callback);
    }

    @Override
    public void forgotPwd(String email, String password, CLCallback<EsdRequestResult> callback) {
        JSONObject object = new JSONObject();
        try {
            object.put("email", email);
            object.put("password", MD5Utils.md5(password));
        } catch (JSONException e) {
            CLLog.i(TAG, "forgotPwd error", e);
        }
        send(URL_FORGOT_PWD, object, callback);
    }

    @Override
    public void updatePwd(String account, String oldPassword, String newPassword, String authCode, int siteId,
                          CLCallback<EsdRequestResult> callback) {
        JSONObject object = new JSONObject();
        try {
            object.put("token", VIoTUserInfoCenter.getInstance().getToken());
            object.put("account", account);
            object.put("old_password", MD5Utils.md5(oldPassword));
            object.put("new_password", MD5Utils.md5(newPassword));
            object.putOpt("auth_code", authCode);
            putSite(object, siteId);
        } catch (JSONException e) {
            CLLog.i(TAG, "updatePwd error", e);
        }
        send(URL_UPDATE_PWD, object, callback);
    }

    @Override
    public void getLoginDetails(long startTime, long endTime, CLCallback<UserLoginLogResult> callback) {
        sendLoginDetails(URL_LOGIN_DETAILS, startTime, endTime, callback);
    }

    @Override
    public void getDeviceLoginDetails(long startTime, long endTime, CLCallback<UserLoginLogResult> callback) {
        sendLoginDetails(URL_DEVICE_LOGIN_DETAILS, startTime, endTime, callback);
    }

    private void sendLoginDetails(String path, long startTime, long endTime, CLCallback<UserLoginLogResult> callback) {
        JSONObject object = new JSONObject();
        try {
            object.put("token", VIoTUserInfoCenter.getInstance().getToken());
            object.put("start_time", startTime);
            object.put("end_time", endTime);
        } catch (JSONException e) {
            CLLog.i(TAG, "login details error", e);
        }
        send(path, object, callback);
    }
}
