/*
 * Drives two login paths and stores the outcome. login and loginQuick choose a path from
 * BaseConfig.shopUrl. The yaXin path asks SdkCallNativeInterface for a uid and then posts it
 * through checkUid2, while loginByPhone posts a signed body for a phone number. Both network calls
 * run on the io scheduler and report on the Android main thread. A reply with code 1000000 is
 * copied into the UserInfo2 and CommonResource singletons by saveUserInfo before
 * notifyLoginSuccess runs. When a callback is given, failures reach onFailed with a string code:
 * -5 no uid, -2 offline, -3 server or network error, -1 local exception, or the HTTP or server
 * code.
 */
package com.evrerel.universalapp.auth;

import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.cmhi.JNItool;
import com.evrerel.universalapp.app.AppContextHolder;
import com.evrerel.universalapp.base.BaseConfig;
import com.evrerel.universalapp.base.http.CommonHttpResult;
import com.evrerel.universalapp.base.http2.HttpConfig2;
import com.evrerel.universalapp.base.http2.UrlBuilder;
import com.evrerel.universalapp.common.CommonResource;
import com.evrerel.universalapp.login.model.UserInfo2;
import com.evrerel.universalapp.login.model.UserLevelInfo;
import com.evrerel.universalapp.network.RetryWithDelay;
import com.evrerel.universalapp.sdk.LoginCallback;
import com.evrerel.universalapp.sdk.SdkCallNativeInterface;
import com.evrerel.universalapp.util.Logger2;
import com.evrerel.universalapp.util.NetworkUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.UUID;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;

import retrofit2.Response;

public class LoginManager2 {

    public static final Logger2 logger = Logger2.getLogger(LoginManager2.class.getSimpleName());

    public static LoginManager2 instance;

    /**
     * 获取LoginManager实例
     *
     * @return LoginManager
     */
    public synchronized static LoginManager2 getInstance() {
        // The instance is created lazily under the class lock, so concurrent first calls share one
        // instance; the public field can still be assigned directly.
        if (instance == null) {
            instance = new LoginManager2();
        }
        return instance;
    }

    /**
     * 登录
     *
     */
    public void login(String id, String token, LoginCallback loginCallback) {
        // The token is stored in BaseConfig.secretKey first because loginByPhone reads it from
        // there when it builds and signs the body. The yaXin path is taken only when
        // BaseConfig.shopUrl equals LOGIN_TYPE_YA_XIN, and it passes isRegisterUser false, so
        // checkUid2 clears the saved user first.
        com.evrerel.universalapp.base.BaseConfig.secretKey = token;
        if ("LOGIN_TYPE_YA_XIN".equals(com.evrerel.universalapp.base.BaseConfig.shopUrl)) {
            yaXinLogin(false, loginCallback);
        } else {
            loginByPhone(id, loginCallback);
        }
    }

    /**
     * Makes the same choice as login but leaves BaseConfig.secretKey as it is, so the phone path
     * signs whatever token an earlier login stored. The yaXin path passes isRegisterUser true and
     * keeps the current user fields.
     */
    public void loginQuick(String id, LoginCallback loginCallback) {
        if ("LOGIN_TYPE_YA_XIN".equals(com.evrerel.universalapp.base.BaseConfig.shopUrl)) {
            yaXinLogin(true, loginCallback);
        } else {
            loginByPhone(id, loginCallback);
        }
    }

    /**
     * Resets the listed user fields to null or false and the CommonResource session id to the
     * empty string. Province, gender, coordinates and the other fields written by saveUserInfo but
     * not listed here keep their values.
     */
    public void clearLoginState(){
        UserInfo2.getInstance().setVipFlag(false);
        UserInfo2.getInstance().setPassId(null);
        UserInfo2.getInstance().setAvatarUrl(null);
        UserInfo2.getInstance().setAccount(null);
        UserInfo2.getInstance().setPhone(null);
        UserInfo2.getInstance().setNetType(null);
        UserInfo2.getInstance().setLoginName(null);
        UserInfo2.getInstance().setSessionId(null);
        UserInfo2.getInstance().setRealName(null);
        UserInfo2.getInstance().setCityCode((String) null);
        UserInfo2.getInstance().setDisplayName(null);
        UserInfo2.getInstance().setServerTag(null);
        UserInfo2.getInstance().setUserLevelInfo((UserLevelInfo)null);
        CommonResource.getInstance().setSessionId("");
    }

    /**
     * Posts the uid to the authenticate endpoint. With isRegisterUser false, the saved user is
     * cleared first, the body carries isRegisterUser=false, and reply code 5201009 counts as
     * success without saving any user data. An empty or null uid fails at once with -5 and sends
     * nothing.
     */
    public final void checkUid2(String uid, boolean isRegisterUser, LoginCallback loginCallback){
        if (!isRegisterUser) {
            clearLoginState();
        }

        if (TextUtils.isEmpty(uid)) {
            if (loginCallback != null) {
                loginCallback.onFailed("-5", "UID获取失败");
                logger.d("checkUid--->UID获取失败" + "-5");
            }
            return;
        }

        // The uid is kept in BaseConfig.mobileUrl before the request is made, so it stays set even
        // if the call fails.
        com.evrerel.universalapp.base.BaseConfig.mobileUrl = uid;
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("uid", uid);
            // The fixed channelId is added only when BaseConfig.isLogEnabled is true.
            // isRegisterUser is sent only when it is false, e.g. {"uid":"u1"} for a registered
            // user versus {"uid":"u1","isRegisterUser":false} otherwise.
            if (BaseConfig.isLogEnabled) {
                jsonObject.put("channelId", "00999715");
            }
            if (!isRegisterUser) {
                jsonObject.put("isRegisterUser", isRegisterUser);
            }
        } catch (com.alibaba.fastjson.JSONException e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json"),
                jsonObject.toString());

        logger.info("login auth/user/AsiaInfo/authentication" + jsonObject.toJSONString());
        // Errors pass through RetryWithDelay, which can resubscribe and so resend the request
        // before anything reaches onError. Results are delivered on the Android main thread.
        AuthApiHolder.getApi().authenticate(body).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).retryWhen(new RetryWithDelay(2, 600)).subscribe(new DisposableObserver<Response<CommonHttpResult<Object>>>() {
            @Override
            public void onNext(Response<CommonHttpResult<Object>> response) {
                try {
                    // A null response or null body fails with -3. A non-2xx status reports the
                    // HTTP code and message instead.
                    if (null == response || null == response.body() || !response.isSuccessful()) {
                        if (response != null && !response.isSuccessful()) {
                            if (loginCallback != null) {
                                loginCallback.onFailed(String.valueOf(response.code()), response.message());
                            }
                            getLogger().d("login_process  服务器异常 response isSuccessful:" + response.isSuccessful() + response.code());
                        } else {
                            if (loginCallback != null) {
                                loginCallback.onFailed("-3", "服务器开小差中，请稍后再试！");
                            }
                            getLogger().d("login_process" + "服务器开小差中，请稍后再试！");
                        }
                        return;
                    }

                    CommonHttpResult<Object> commonHttpResult = response.body();
                    String code = commonHttpResult.getCode();    //结果编码
                    String message = commonHttpResult.getMessage();   //结果信息
                    Object data = commonHttpResult.getData();  //结果数据

                    // This is checked before the 1000000 case. For an unregistered user, 5201009
                    // ends the flow with onSuccess, and neither saveUserInfo nor
                    // notifyLoginSuccess runs.
                    if (!isRegisterUser && "5201009".equals(code)) {
                        if (loginCallback != null) {
                            loginCallback.onSuccess();
                        }
                        return;
                    }

                    // Only 1000000 counts as success. Any other code, including 5201009 for a
                    // registered user, goes to onFailed with the server's code and message.
                    if ("1000000".equals(code)) {
                        //登录成功
                        getLogger().d("login_process login successfully!");

                        // data is converted to a fastjson JSONObject; if it is not a JSON object,
                        // the cast throws and the catch below reports -1.
                        JSONObject map = (JSONObject) JSON.toJSON(data);
                        // 1、准备数据源
                        saveUserInfo(map);
                        notifyLoginSuccess(loginCallback);
                    } else {
                        // 登录失败
                        if (loginCallback != null) {
                            loginCallback.onFailed(code, message);
                        }
                        getLogger().d("login failed  code: " + code + "   yaxinmsg:" + message);

                    }

                    getLogger().info("login_process end login");

                } catch (Exception e) {
                    // Any exception thrown while the reply is handled, including one from
                    // saveUserInfo or from the callback itself, ends as -1 with a null message.
                    getLogger().d(e.getMessage());
                    if (loginCallback != null) {
                        loginCallback.onFailed("-1", null);
                    }
                }
            }

            @Override
            public void onComplete() {
                // onComplete follows the single onNext, and disposing releases this observer.
                dispose();
            }

            @Override
            public void onError(Throwable e) {
                String errorMessage = e.getMessage();
                // 如果没有网络
                String respCode;
                Context context = CommonResource.getInstance().getContext();
                // -2 is chosen only when a context exists and reports no connection. With no
                // context, or with a connection, the code is -3 and the message is the
                // throwable's.
                if (context != null && !NetworkUtil.isNetworkConnected(context)) {
                    respCode = "-2";
                } else {
                    respCode = "-3";
                }

                logger.d("login failed  code: " + respCode + "   msg:" + errorMessage);
                if (loginCallback != null) {
                    loginCallback.onFailed(respCode, errorMessage);
                }
            }
        });
    }

    /**
     * Builds the request JSON for SdkCallNativeInterface.checkUid and waits for its callback; the
     * uid it returns is passed on to checkUid2. An exception while the request is built or handed
     * off fails with -1.
     */
    public final void yaXinLogin(boolean isRegisterUser, final LoginCallback loginCallback) {

        logger.info("asiaLogin start sdk login");
        try {

            // domain is the scheme, host and port from HttpConfig2, and url is the same text with
            // a trailing slash; the channel key is spelled chanelId as it stands.
            String domain = new UrlBuilder()
                    .setScheme(HttpConfig2.scheme)
                    .setHost(HttpConfig2.host)
                    .setPort(HttpConfig2.port)
                    .build();
            // 用 jsonobject 方式
            JSONObject requestJson = new JSONObject();

            requestJson.put("chanelId", com.evrerel.universalapp.base.BaseConfig.channelId);
            requestJson.put("domain", domain);
            requestJson.put("url", domain + "/");

            logger.info(requestJson.toJSONString());
            SdkCallNativeInterface.getInstance().checkUid(requestJson.toJSONString(),new SdkCallNativeInterface.CmccPublicSdkCallBack(){

                @Override
                public void responseCallBack(String response) {
                    String uid = null;
                    // A uid is taken only from a reply whose status is 1, read from its str field.
                    // An empty reply, any other status, a missing str or a parse error leaves uid
                    // null and fails with -5.
                    if (!TextUtils.isEmpty(response)) {
                        try {
                            JSONObject reply = JSON.parseObject(response);
                            if (reply != null) {
                                int status = reply.getIntValue("status");
                                if (status == 1) {
                                    uid = reply.getString("str");
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    if (!TextUtils.isEmpty(uid)) {
                        checkUid2(uid, isRegisterUser, loginCallback);
                    } else {
                        // 登录失败
                        if (loginCallback != null) {
                            logger.d("checkUid--->UID获取失败" + "-5");
                            loginCallback.onFailed("-5", "UID获取失败");
                        }
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();

            logger.d("yaXinLogin--->数据异常" + e.getMessage());
            if (loginCallback != null) {
                loginCallback.onFailed("-1", "数据异常");
            }
        }
    }

    /**
     * Signs and posts a login for a phone number. The headers carry the current time in
     * milliseconds, a 32-character hex nonce, and a sign computed over nonce + time + body, so the
     * body sent must be exactly the string that was signed.
     */
    public final void loginByPhone(String user, LoginCallback loginCallback) {
        logger.d("login phone"+user);
        // The number is kept in BaseConfig.hejiaqinUrl before anything is sent.
        com.evrerel.universalapp.base.BaseConfig.hejiaqinUrl = user;

        HashMap<String, Object> headerMap = new HashMap<>();
        long time = System.currentTimeMillis();
        String nonce = UUID.randomUUID().toString().replaceAll("-", "");
        logger.d("sign  timestamp=" + time + ";nonceStr=" + nonce);
        headerMap.put("Content-Type", "application/json;charset=UTF-8");
        headerMap.put("timestamp", time);
        headerMap.put("nonceStr", nonce);
        org.json.JSONObject jsonObject;
        String bodyJson = "";
        jsonObject = new org.json.JSONObject();
        try {
            // secretKey is the token that login keeps in BaseConfig.secretKey. On a JSONException
            // bodyJson stays empty, so an empty body is both sent and signed.
            jsonObject.accumulate("secretKey", com.evrerel.universalapp.base.BaseConfig.secretKey);
            jsonObject.accumulate("bundleId", AppContextHolder.getInstance().getContext().getApplicationInfo().packageName);
            jsonObject.accumulate("msisdn", user);
            jsonObject.accumulate("channelId", com.evrerel.universalapp.base.BaseConfig.channelId);
            bodyJson = jsonObject.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }

        RequestBody body = RequestBody.create(MediaType.parse("application/json"), bodyJson);
        // For example, nonce ab12…, time 1000 and body {} give the signed text ab12…1000{}; the
        // long time is appended in decimal.
        String strTemp = nonce + time + bodyJson;
        byte[] resCmhiEncode = null;
        try {
            // Any build type without release in its name, such as debug, passes true as the
            // encoder's second argument.
            boolean isDebug = !BaseConfig.buildType.contains("release");
            resCmhiEncode = JNItool.cmhiEncode(strTemp.getBytes(StandardCharsets.UTF_8), isDebug);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // the signed text carries the secret key, so it is not logged
        logger.d("before sign");
        if (resCmhiEncode == null) {
            // If the encoder threw or returned null, the login fails with -1 and nothing is sent.
            if (loginCallback != null) {
                loginCallback.onFailed("-1", "数据异常");
            }
            return;
        }
        // NO_WRAP keeps the header value on one line.
        strTemp = Base64.encodeToString(resCmhiEncode, Base64.NO_WRAP);
        logger.d("after sign=" + strTemp);
        // The Base64 text goes into the sign header beside timestamp, nonceStr and Content-Type,
        // all sent through @HeaderMap.
        headerMap.put("sign", strTemp);
        // Unlike checkUid2, this path has no retry, so one failed request goes straight to
        // onError. Replies arrive on the Android main thread.
        AuthApiHolder.getApi().sdkLogin(headerMap,body).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new DisposableObserver<Response<CommonHttpResult<Object>>>() {
            @Override
            public void onNext(Response<CommonHttpResult<Object>> response) {
                try {

                    if (null == response || null == response.body() || !response.isSuccessful()) {
                        if (response != null && !response.isSuccessful()) {
                            if (loginCallback != null) {
                                loginCallback.onFailed(String.valueOf(response.code()), response.message());
                            }
                            getLogger().d("login_process  服务器异常 response isSuccessful:" + response.isSuccessful() + response.code());
                        } else {
                            if (loginCallback != null) {
                                loginCallback.onFailed("-3", "服务器开小差中，请稍后再试！");
                            }
                            getLogger().d("login_process" + "服务器开小差中，请稍后再试！");
                        }
                        return;
                    }

                    CommonHttpResult<Object> commonHttpResult = response.body();
                    String code = commonHttpResult.getCode();    //结果编码
                    String message = commonHttpResult.getMessage();   //结果信息
                    Object data = commonHttpResult.getData();  //结果数据

                    // This path has no 5201009 case. Only 1000000 saves the user and notifies
                    // success; any other code goes to onFailed unchanged.
                    if ("1000000".equals(code)) {
                        //登录成功
                        getLogger().d("login_process login successfully!");

                        JSONObject map = (JSONObject) JSON.toJSON(data);
                        // 1、准备数据源
                        saveUserInfo(map);
                        notifyLoginSuccess(loginCallback);
                    } else {
                        // 登录失败
                        getLogger().d("login failed  code: " + code + "   msg:" + message);
                        if (loginCallback != null) {
                            loginCallback.onFailed(code, message);
                        }
                    }

                    getLogger().info("login_process end login");

                } catch (Exception e) {
                    getLogger().d("login_process-->" + e.getMessage());
                    if (loginCallback != null) {
                        loginCallback.onFailed("-1", null);
                    }
                }
            }

            @Override
            public void onComplete() {
                dispose();
            }

            @Override
            public void onError(Throwable e) {
                String errorMessage = e.getMessage();
                // 如果没有网络
                String respCode;
                Context context = CommonResource.getInstance().getContext();
                // The offline rule is the same as in checkUid2: -2 only when a context exists and
                // is offline, otherwise -3.
                if (context != null && !NetworkUtil.isNetworkConnected(context)) {
                    respCode = "-2";
                } else {
                    respCode = "-3";
                }

                getLogger().d("login failed  code: " + respCode + "   msg:" + errorMessage);

                if (loginCallback != null) {
                    loginCallback.onFailed(respCode, errorMessage);
                }

            }
        });
    }

    /**
     * Copies the login reply into the shared session and user state. The session id is set before
     * the try, so it stays even when a later field throws, and the VIP flag becomes true. Inside
     * the try, each key goes to the setter on its line. The first exception stops the rest, which
     * keep their old values while only the message is logged.
     */
    public final void saveUserInfo(JSONObject map) {
        CommonResource.getInstance().setSessionId(map.getString("sessionId"));
        UserInfo2 userInfo = UserInfo2.getInstance();
        userInfo.setVipFlag(true);
        try {
            userInfo.setPassId(map.getString("passId"));
            userInfo.setAccount(map.getString("mobileNumber"));
            userInfo.setPhone(map.getString("nickname"));
            userInfo.setProvince(map.getString("province"));
            userInfo.setOperator(map.getString("provCode"));
            userInfo.setNetType(map.getString("provCode"));
            userInfo.setAccessToken(map.getString("city"));
            userInfo.setSubscriberId(map.getString("cityCode"));
            userInfo.setRealName(map.getString("headImg"));
            userInfo.setGender(map.getString("sex"));
            userInfo.setCityCode(map.getString("bob"));
            userInfo.setDisplayName(map.getString("registerTime"));
            userInfo.setServerTag(map.getString("updateTime"));
            userInfo.setProvinceId(map.getString("fid"));
            // A missing firstloginflag counts as false, and a missing roleflag counts as 0.
            userInfo.setAutoLogin(map.getBoolean("firstloginflag") == null ? false : map.getBoolean("firstloginflag"));
            userInfo.setLoginType(map.getInteger("roleflag") != null ? map.getInteger("roleflag") : 0);
            // userLevelInfo is serialized back to text and parsed into UserLevelInfo; when it is
            // absent, the previous level info is kept.
            if (map.getJSONObject("userLevelInfo") != null) {
                userInfo.setUserLevelInfo(JSON.parseObject(map.getJSONObject("userLevelInfo").toJSONString(), UserLevelInfo.class));
            }
            // The coordinates and provinceCodeByLocation are set only when their keys are present,
            // so an absent key leaves the old value in place.
            if (map.containsKey("currentLatitude"))
                userInfo.setLatitude(map.getDouble("currentLatitude"));
            if (map.containsKey("currentLongitude"))
                userInfo.setLongitude(map.getDouble("currentLongitude"));
            if (map.containsKey("provinceCodeByLocation"))
                userInfo.setHeadline(map.getString("provinceCodeByLocation"));
        } catch (Exception e1) {
            if (e1.getMessage() != null) {
                logger.d(e1.getMessage());
            }
        }
    }

    /**
     * When AppContextHolder has an instance, it receives the callback; onSuccess is called
     * directly here only when there is no instance.
     */
    public final void notifyLoginSuccess(LoginCallback loginCallback) {
        if(AppContextHolder.getInstance() != null) {
            AppContextHolder.getInstance().onLoginSuccess(loginCallback);
        } else if(loginCallback != null){
            loginCallback.onSuccess();
        }
    }

    public static Logger2 getLogger() {
        return logger;
    }
}
