/*
 * Static helpers for the login screens' server calls. Each request method puts its arguments into
 * a fastjson body and hands a POST to HttpRequest.requestHandled along with the caller's
 * HttpCallback, so results arrive only through that callback. saveLoginInfo takes a login response
 * and copies its tokens into AuthInfo and its user id and shop style into mUserInfo.
 */
package cn.dorvonor.sme.assistant.page.login.net;

import cn.dorvonor.sme.assistant.constants.RequestMethod;
import cn.dorvonor.sme.assistant.data.AuthInfo;
import cn.dorvonor.sme.assistant.data.mUserInfo;
import cn.dorvonor.sme.assistant.net.HttpCallback;
import cn.dorvonor.sme.assistant.net.HttpRequest;
import cn.dorvonor.sme.assistant.net.retrofit.bean.RequestParams;

import com.alibaba.fastjson.JSONObject;

import java.util.Date;

public class NetRequest {

    public static void sendSmsCode(String phone, HttpCallback httpCallback) {
        JSONObject body = new JSONObject();
        body.put("mobile", phone);
        HttpRequest.requestHandled(new RequestParams("/api/User/userSendSms", body, RequestMethod.POST), httpCallback);
    }

    public static void getShopReseau(HttpCallback httpCallback) {
        JSONObject body = new JSONObject();
        body.put("data", "data");
        HttpRequest.requestHandled(new RequestParams("/api/Cmcc/getShopReseau", body, RequestMethod.POST), httpCallback);
    }

    /**
     * Same body as sendSmsCode but sent to a different endpoint path.
     */
    public static void resendSmsCode(String phone, HttpCallback httpCallback) {
        JSONObject body = new JSONObject();
        body.put("mobile", phone);
        HttpRequest.requestHandled(new RequestParams("/api/User/resetUserSendSms", body, RequestMethod.POST), httpCallback);
    }

    public static void resetPassword(String phone, String password, String verifyPassword, String verifyCode, HttpCallback httpCallback) {
        JSONObject body = new JSONObject();
        body.put("mobile", phone);
        body.put("verifyCode", verifyCode);
        body.put("password", password);
        body.put("verifyPassword", verifyPassword);
        body.put("type", "0");
        HttpRequest.requestHandled(new RequestParams("/api/Staff/resetUserPassword", body, RequestMethod.POST), httpCallback);
    }

    public static void saveLoginInfo(JSONObject loginInfo){
        AuthInfo.setAccessToken(loginInfo.getString("accessToken"));
        // Expiry values are read as strings here, while LoginRep declares the same keys as int.
        AuthInfo.setAccessTokenExpiresIn(loginInfo.getString("accessTokenExpiresIn"));
        AuthInfo.setRefreshToken(loginInfo.getString("refreshToken"));
        AuthInfo.setRefreshTokenExpiresIn(loginInfo.getString("refreshTokenExpiresIn"));
        // Records the current time in epoch milliseconds at the moment the tokens are saved.
        AuthInfo.setRefreshTime(new Date().getTime());

        // If userInfo is absent the cast yields null and getLong throws NullPointerException;
        // shopInfo below behaves the same way.
        JSONObject userInfo = (JSONObject) loginInfo.get("userInfo");
        mUserInfo.setUserId(userInfo.getLong("userId"));

        JSONObject shopInfo = (JSONObject) loginInfo.get("shopInfo");
        mUserInfo.setUserType(shopInfo.getInteger("shopStyle"));
    }
}
