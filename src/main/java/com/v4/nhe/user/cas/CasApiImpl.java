/*
 * Builds JSON request bodies for the account and authentication endpoints and sends each one
 * asynchronously through the inherited requestAsync, always to the host returned by
 * mDns.getSoulServer(). Apart from the two empty-body calls, every method nests its fields in a
 * "data" object inside an outer object. Optional strings are left out when null or empty, and
 * codeType is left out when not positive. A JSONException is only printed, so requestAsync is
 * still called with whatever body was built so far. The result, or failure, reaches the caller
 * only through the given listener.
 */
package com.v4.nhe.user.cas;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.bradevio.clhttpclient.api.interfaces.IDns;
import com.bradevio.clhttpclient.api.model.ThirdPartLoginResult;
import com.bradevio.clhttpclient.api.model.UserLoginLogResult;
import com.bradevio.v4.http.api.NHERequestWrapper;
import com.bradevio.v4.http.api.model.NHEBaseModel;
import com.bradevio.v4.httpclient.OnResultListener;
import com.v4.nhe.user.cas.model.VIoTLoginResult;
import com.v4.nhe.user.cas.model.VIoTQueryThirdAccountResult;
import com.v4.nhe.user.cas.model.VIoTRegisterResult;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds no state of its own beyond the inherited mDns, so one instance can serve any number of
 * calls, and each call builds its own body from scratch.
 */
public class CasApiImpl extends NHERequestWrapper implements ICasApi {


    //正式HTTPClient接口
    private static final String URL_CHANGE_PWD = "/oauth/change/pwd";
    /**
     * Paths are relative: each is passed alongside mDns.getSoulServer() rather than joined to it
     * here, so changing the host never needs a change to these constants.
     */
    private static final String URL_GET_LOGIN_DETAIL = "/security/getLoginDetails";
    private static final String URL_GET_DEVICE_LOGIN_DETAIL = "/security/getDeviceLoginDetails";
    private static final String URL_SEND_CODE = "/oauth/send/code";
    private static final String URL_USER_LOGIN = "/oauth/user/login";
    private static final String URL_TOKEN_LOGIN = "/oauth/token/login";
    private static final String URL_THIRD_LOGIN = "/oauth/third/login";
    private static final String URL_USER_REGISTER = "/oauth/user/register";
    private static final String URL_CHECK_CODE = "/oauth/check/code";
    private static final String URL_RESET_PWD = "/oauth/reset/pwd";
    private static final String URL_THIRD_ACCOUNT_UNBIND = "/oauth/third/account/unbind";
    private static final String URL_THIRD_ACCOUNT_BIND = "/oauth/third/account/bind";
    private static final String URL_THIRD_ACCOUNT_LIST = "/oauth/third/account/list";

    /**
     * mDns is not declared in this class, so it is an inherited field; every request method
     * dereferences it, so it must be non-null even though only the annotation says so.
     */
    public CasApiImpl(@NonNull IDns dns) {
        mDns = dns;
    }

    @Override
    public void queryThirdAccountList(final OnResultListener<VIoTQueryThirdAccountResult> listener){
        // This request sends the bare "{}" with no "data" wrapper, unlike the calls that carry
        // parameters.
        JSONObject jsonObject = new JSONObject();
        String postBody = jsonObject.toString();
        requestAsync(mDns.getSoulServer(),URL_THIRD_ACCOUNT_LIST,postBody,1,listener);
    }

    /**
     * 第三方账号解绑
     *
     * @param loginType         第三方登录类型  weixin,  //微信  QQ,  //腾讯QQ  sina_weibo,  //新浪微博  apple  //苹果
     * @param thirdUniqueKey    第三方唯一键
     * @param listener          回调结果
     */
    @Override
    public void unbindAccountByThird(String loginType,String thirdUniqueKey,final OnResultListener<NHEBaseModel> listener) {
        JSONObject jsonObject = new JSONObject();
        JSONObject data = new JSONObject();
        try {
            // Both values are put unconditionally; org.json's put removes the key when the value
            // is null, so a null argument is silently left out rather than sent as JSON null.
            data.put("loginType",loginType);
            data.put("thirdUniqueKey",thirdUniqueKey);
            jsonObject.put("data",data);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String postBody = jsonObject.toString();
        requestAsync(mDns.getSoulServer(),URL_THIRD_ACCOUNT_UNBIND,postBody,1,listener);
    }

    /**
     * 重置密码
     *
     * @param account       账号名称
     * @param accountType   账号类型 email =邮箱, mobile =手机
     * @param accountExtra  账号后缀，国家代码等，完整的手机号为手机还拼接它的国际电话区号，例如，+86
     * @param password      新的密码
     * @param checkCode     六位验证码
     * @param listener      回调结果
     */
    @Override
    public void resetPhonePassword(String account, String accountType, String accountExtra, String password, String checkCode,final OnResultListener<NHEBaseModel> listener) {
        JSONObject jsonObject = new JSONObject();
        JSONObject data = new JSONObject();
        try {
            data.put("account",account);
            if (!TextUtils.isEmpty(accountType)) {
                data.put("accountType",accountType);
            }
            if (!TextUtils.isEmpty(accountExtra)) {
                data.put("accountExtra",accountExtra);
            }
            if (!TextUtils.isEmpty(password)) {
                data.put("password",password);
            }
            if (!TextUtils.isEmpty(checkCode)) {
                data.put("checkCode", checkCode);
            }
            jsonObject.put("data",data);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String postBody = jsonObject.toString();
        requestAsync(mDns.getSoulServer(),URL_RESET_PWD,postBody,1,listener);
    }

    /**
     * 绑定第三方账号
     *
     * @param loginType          第三方登陆类型 weixin,  //微信  QQ,  //腾讯QQ  sina_weibo,  //新浪微博  //apple  //苹果
     * @param thirdUniqueKey     第三方Id
     * @param thirdAccess_token  第三方验证凭证 微信为 js_code
     * @param checkData          绑定的账号密码
     * @param needGetInfo        是否获取第三方用户数据，需要=1, 不需要=0
     * @param listener           回调结果
     */
    @Override
    public void bindAccountByThird(String loginType, String thirdUniqueKey, String thirdAccess_token, JSONObject checkData , int needGetInfo,final OnResultListener<NHEBaseModel> listener) {
        JSONObject jsonObject = new JSONObject();
        JSONObject data = new JSONObject();
        try {
            data.put("loginType",loginType);
            data.put("thirdUniqueKey",thirdUniqueKey);
            // checkData is nested as a JSON object, not a string, so its fields reach the server
            // as structured values; null leaves the key out.
            if (checkData != null) {
                data.put("checkData",checkData);
            }
            // The credential goes out under the key "extra", not under the parameter's own name,
            // so a server-side rename must be matched here.
            if (!TextUtils.isEmpty(thirdAccess_token)) {
                data.put("extra",thirdAccess_token);
            }
            // needGetInfo is always included, so 0 is sent explicitly rather than omitted.
            data.put("needGetInfo",needGetInfo);
            jsonObject.put("data",data);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String postBody = jsonObject.toString();
        requestAsync(mDns.getSoulServer(), URL_THIRD_ACCOUNT_BIND,postBody,1,listener);
    }

    /**
     * 校验验证码
     *
     * @param account      账号名称
     * @param accountType  账号类型
     * @param accountExtra 账号后缀，国家代码等，完整的手机号为手机还拼接它的国际电话区号，例如，+86
     * @param codeType     验证码类型 1, //注册 2, //重置密码 3, //重置Email
     * @param checkCode    6位数验证码
     * @param listener     回调结果
     */
    @Override
    public void checkCodeWithUserName(String account, String accountType, String accountExtra, int codeType, String checkCode,final OnResultListener<NHEBaseModel> listener) {
        JSONObject jsonObject = new JSONObject();
        JSONObject data = new JSONObject();
        try {
            data.put("account",account);
            if (!TextUtils.isEmpty(accountType)) {
                data.put("accountType",accountType);
            }
            if (!TextUtils.isEmpty(accountExtra)) {
                data.put("accountExtra",accountExtra);
            }
            // A codeType of 0 or below leaves the key out of the body entirely instead of sending
            // the number.
            if (codeType > 0) {
                data.put("codeType",codeType);
            }
            if (!TextUtils.isEmpty(checkCode)) {
                data.put("checkCode",checkCode);
            }
            jsonObject.put("data",data);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String postBody = jsonObject.toString();
        requestAsync(mDns.getSoulServer(), URL_CHECK_CODE,postBody,1,listener);
    }

    /**
     * Both paging values are sent exactly as given, with no range check; this body is identical to
     * getLoginDetails and only the endpoint differs.
     */
    @Override
    public void getDeviceLoginDetails(long pageSize, long pageNum, final OnResultListener<UserLoginLogResult> listener) {
        JSONObject jsonObject = new JSONObject();
        JSONObject data = new JSONObject();
        try {
            data.put("pageSize",pageSize);
            data.put("pageNum",pageNum);
            jsonObject.put("data",data);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String postBody = jsonObject.toString();
        requestAsync(mDns.getSoulServer(),URL_GET_DEVICE_LOGIN_DETAIL,postBody,1,listener);
    }

    /**
     * Same body shape as getDeviceLoginDetails, for example pageSize 20 and pageNum 1 give
     * {"data":{"pageSize":20,"pageNum":1}}, sent to the login-details path instead.
     */
    @Override
    public void getLoginDetails(long pageSize, long pageNum, final OnResultListener<UserLoginLogResult> listener) {
        JSONObject jsonObject = new JSONObject();
        JSONObject data = new JSONObject();
        try {
            data.put("pageSize",pageSize);
            data.put("pageNum",pageNum);
            jsonObject.put("data",data);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String postBody = jsonObject.toString();
        requestAsync(mDns.getSoulServer(),URL_GET_LOGIN_DETAIL,postBody,1,listener);
    }


    /**
     * The inner object has its own "data" key for the credential string, so the body nests as
     * {"data":{"loginType":...,"data":...}}; userDevice is added only when non-empty.
     */
    @Override
    public void loginByThird(String loginType, String data, String userDevice, final OnResultListener<ThirdPartLoginResult> listener) {
        JSONObject jsonObject = new JSONObject();
        JSONObject postJsonData = new JSONObject();
        try {
            postJsonData.put("loginType",loginType);
            postJsonData.put("data",data);
            if (!TextUtils.isEmpty(userDevice)) {
                postJsonData.put("userDevice",userDevice);
            }
            jsonObject.put("data",postJsonData);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String postBody = jsonObject.toString();
        requestAsync(mDns.getSoulServer(),URL_THIRD_LOGIN,postBody,1,listener);
    }

    /**
     * The token is not placed in the body; it goes to a longer requestAsync overload together with
     * the extra true flag, and the body stays "{}".
     */
    @Override
    public void loginWithToken(String token, final OnResultListener<VIoTLoginResult> listener) {
        JSONObject jsonObject = new JSONObject();
        String postBody = jsonObject.toString();
        // This is the only call in the class that uses the overload with a token argument.
        requestAsync(mDns.getSoulServer(),URL_TOKEN_LOGIN,postBody,token,1,true,listener);
    }

    /**
     * deviceId and password are put unconditionally, so a null value drops the key, while the
     * other strings are checked for emptiness first.
     */
    @Override
    public void userRegister(String account, String accountType,
                             String accountExtra, String deviceId,
                             String password, int codeType,
                             String checkCode, String flowInfo,
                             String loc, final OnResultListener<VIoTRegisterResult> listener) {
        JSONObject jsonObject = new JSONObject();
        JSONObject data = new JSONObject();
        try {
            data.put("account", account);
            if (!TextUtils.isEmpty(accountType)) {
                data.put("accountType", accountType);
            }
            if (!TextUtils.isEmpty(accountExtra)) {
                data.put("accountExtra", accountExtra);
            }
            data.put("deviceId", deviceId);
            data.put("password", password);
            if (codeType > 0) {
                data.put("codeType", codeType);
            }
            if (!TextUtils.isEmpty(checkCode)) {
                data.put("checkCode", checkCode);
            }
            if (!TextUtils.isEmpty(flowInfo)) {
                data.put("flowInfo", flowInfo);
            }
            if (!TextUtils.isEmpty(loc)) {
                data.put("loc",loc);
            }
            //按账号类型区分注册参数
            if ("email".equalsIgnoreCase(accountType)) {
                data.put("directActivate",false);
                data.put("sendEmail",true);
                data.put("subscribe",0);
            } else if ("mobile".equalsIgnoreCase(accountType)) {
                data.put("directActivate",false);
                data.put("sendEmail",false);
                data.put("subscribe",0);
            }
            jsonObject.put("data", data);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String postBody = jsonObject.toString();
        requestAsync(mDns.getSoulServer(), URL_USER_REGISTER, postBody, 1, listener);
    }

    @Override
    public void getValidateCode(String account, String accountType,
                                String accountExtra, int codeType,
                                String loc, final OnResultListener<NHEBaseModel> listener) {
        // Same optional-field rules as checkCodeWithUserName, plus loc, which is sent only when
        // non-empty here even though the interface says registration needs it.
        JSONObject jsonObject = new JSONObject();
        JSONObject data = new JSONObject();
        try {
            data.put("account", account);
            if (!TextUtils.isEmpty(accountType)) {
                data.put("accountType", accountType);
            }
            if (!TextUtils.isEmpty(accountExtra)) {
                data.put("accountExtra", accountExtra);
            }
            if (codeType > 0) {
                data.put("codeType", codeType);
            }
            if (!TextUtils.isEmpty(loc)) {
                data.put("loc",loc);
            }
            jsonObject.put("data", data);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String postBody = jsonObject.toString();
        requestAsync(mDns.getSoulServer(), URL_SEND_CODE, postBody, 1, listener);
    }


    @Override
    public void login(String account, String accountType, String accountExtra, String deviceId, String password, String flowInfo, String loc,final OnResultListener<VIoTLoginResult> listener) {

        // Builds the same account fields as userRegister without codeType, checkCode or the
        // per-type registration flags.
        JSONObject jsonObject = new JSONObject();
        JSONObject data = new JSONObject();
        try {
            data.put("account", account);
            if (!TextUtils.isEmpty(accountType)) {
                data.put("accountType", accountType);
            }
            if (!TextUtils.isEmpty(accountExtra)) {
                data.put("accountExtra", accountExtra);
            }
            data.put("deviceId", deviceId);
            data.put("password", password);
            if (!TextUtils.isEmpty(flowInfo)) {
                data.put("flowInfo", flowInfo);
            }
            if (!TextUtils.isEmpty(loc)) {
                data.put("loc",loc);
            }
            jsonObject.put("data", data);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String postBody = jsonObject.toString();
        requestAsync(mDns.getSoulServer(), URL_USER_LOGIN, postBody, 1, listener);
    }

    @Override
    public void modifyUserPassword(String newPassword, String oldPassword,
                                   OnResultListener<NHEBaseModel> listener) {
        // Both passwords are sent as given, without an emptiness check; a null one drops its key,
        // as org.json's put does for null values.
        JSONObject jsonObject = new JSONObject();
        JSONObject data = new JSONObject();
        try {
            data.put("newPassword", newPassword);
            data.put("oldPassword", oldPassword);
            jsonObject.put("data", data);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String postBody = jsonObject.toString();
        requestAsync(mDns.getSoulServer(), URL_CHANGE_PWD, postBody, 1, listener);
    }

}
