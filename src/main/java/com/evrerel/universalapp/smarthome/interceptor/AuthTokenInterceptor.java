/*
 * Signs each outgoing request, adds the user token header, then reads the JSON response code to
 * recover from expired credentials. buildAuthRequest and buildJwtRequest rebuild the request from
 * the chain. They put the user token from the "sp_name_app" preferences in AuthorizationToken and
 * have RequestUtils sign the parameters in a way chosen by method and body type. A response code
 * for an expired user token (1009, 1014, 1011) or an expired device jwtoken (5200003, 5200004)
 * makes intercept refresh under refreshLock. One thread refreshes while the others wait on the
 * lock and then retry. Refreshed jwtokens are kept per macId so those waiting threads can reuse
 * them.
 */
package com.evrerel.universalapp.smarthome.interceptor;

import android.content.Context;

import com.evrerel.universalapp.base.BaseConfig;
import com.evrerel.universalapp.common.CommonResource;
import com.evrerel.universalapp.login.model.UserInfo2;
import com.evrerel.universalapp.smarthome.hjkh.data.BindedDeviceModel;
import com.evrerel.universalapp.smarthome.hjkh.data.Constant;
import com.evrerel.universalapp.smarthome.hjkh.data.DcsTokenResult;
import com.evrerel.universalapp.smarthome.hjkh.data.HjqLoginThirdResult;
import com.evrerel.universalapp.smarthome.camera.manager.ApiClient;
import com.evrerel.universalapp.smarthome.camera.manager.DeviceManager;
import com.evrerel.universalapp.smarthome.camera.manager.SDIotManager;
import com.evrerel.universalapp.smarthome.http.api.ThirdPartyLoginApi;
import com.evrerel.universalapp.smarthome.camera.api.DeviceApi;
import com.evrerel.universalapp.smarthome.token.TokenManager;
import com.evrerel.universalapp.smarthome.util.PreferenceStore;
import com.evrerel.universalapp.smarthome.util.RequestUtils;
import com.evrerel.universalapp.util.AccountInfo2;
import com.evrerel.universalapp.util.Logger2;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import okio.Buffer;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;

public class AuthTokenInterceptor implements Interceptor {

    /**
     * Shared by both refresh paths. The thread whose tryLock succeeds does the refresh and retries
     * while still holding it. Other threads block in lock() until it is released and then retry
     * with whatever was stored.
     */
    public Lock refreshLock = new ReentrantLock();
    /** Latest refreshed device jwtoken per macId; read and written only while holding refreshLock. */
    private final Map<String, String> refreshedJwtokens = new HashMap<>();
    public static Logger2 logger = Logger2.getLogger("com.evrerel.universalapp.smarthome.hjkh");
    public Context context;


    public AuthTokenInterceptor(Context context) {
        this.context = context;
    }

    /**
     * Blocks on a device API call that asks for a fresh jwtoken for macId. Returns null on an I/O
     * failure, otherwise the response body, which intercept checks for null and for code "0"
     * before using it.
     */
    public final DcsTokenResult requestDcsToken(
            String account, String macId) {
        try {
            return ApiClient.create().createService(DeviceApi.class).refreshJwtoken(
                    macId).execute().body();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Blocks on a third-party login against Constant.SERVER_ADDRESS with the current account and
     * BaseConfig.secretKey. Returns null on an I/O failure, otherwise the response body.
     */
    public final HjqLoginThirdResult requestLoginToken() {
        try {
            ThirdPartyLoginApi thirdPartyLoginApi =
                    ApiClient.createForServer(Constant.SERVER_ADDRESS)
                            .createService(ThirdPartyLoginApi.class);
            Call<HjqLoginThirdResult> loginEntityCall =
                    thirdPartyLoginApi.loginByThirdCall(UserInfo2.getInstance().getAccount(),
                            BaseConfig.secretKey);
            return loginEntityCall.execute().body();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Writes the body into an okio Buffer and decodes it as UTF-8 so it can be signed as text. A
     * null body gives "". A write failure gives the literal "did not work", which the callers then
     * sign as though it were the body.
     */
    public String readBody(RequestBody body) {
        String readBody = "";
        try {
            final Buffer buffer = new Buffer();
            if (body != null) {
                body.writeTo(buffer);
            } else {
                return "";
            }
            readBody = buffer.readUtf8();
        } catch (final IOException e) {
            return "did not work";
        }
        return readBody;
    }


    public final Map signParams(TreeMap<String, String> param, String url) {
        return RequestUtils.buildSignedParams(param, url);
    }

    /**
     * Moves every query parameter from the URL into a sorted map and removes it from
     * httpUrlBuilder, so the caller can add back the signed set without duplicates. For a repeated
     * name only the first value is kept, because queryParameter returns the first. The signature
     * is computed over the original URL string, query included.
     */
    public final Map signQueryParams(HttpUrl httpUrl, HttpUrl.Builder httpUrlBuilder) {
        TreeMap<String, String> requestParams = new TreeMap<>();
        Set<String> queryParameterNames = httpUrl.queryParameterNames();
        for (String queryParameterName : queryParameterNames) {
            httpUrlBuilder.removeAllQueryParameters(queryParameterName);
            requestParams.put(queryParameterName, httpUrl.queryParameter(queryParameterName));
        }
        return RequestUtils.buildSignedParams(requestParams, httpUrl.toString());
    }

    /**
     * Builds from chain.request() on each call, so a retry after a refresh picks up the token
     * saved to preferences in the meantime. The method is synchronized on this interceptor, the
     * same monitor as buildJwtRequest, so request building is serialized across threads.
     */
    public final synchronized Request buildAuthRequest(Chain chain) {
        Request request = chain.request();
        Request.Builder builder = request.newBuilder();
        PreferenceStore preferencesUtil = new PreferenceStore(CommonResource.getInstance().getAppContext(), "sp_name_app");
        String userToken = (String) preferencesUtil.get("key_user_token", "");
        builder.addHeader("AuthorizationToken", userToken == null ? "" : userToken);

        // GET and DELETE carry their parameters in the query, so the query is stripped and
        // replaced by the signed parameter set.
        if ("GET".equals(request.method()) || "DELETE".equals(request.method())) {
            HttpUrl.Builder httpUrlBuilder = request.url().newBuilder();
            Map params = signQueryParams(request.url(), httpUrlBuilder);
            Set<Map.Entry<String, String>> entrys = params.entrySet();
            for (Map.Entry<String, String> entry : entrys) {
                httpUrlBuilder.addQueryParameter(entry.getKey(), entry.getValue());
                logger.info("key : " + entry.getKey());
            }
            builder.url(httpUrlBuilder.build());
        } else if (request.body() instanceof FormBody) {
            FormBody formBody = (FormBody) request.body();
            // A TreeMap hands the fields to the signer sorted by name, and a repeated field name
            // keeps only its last value. The original body is then replaced by a new form holding
            // the signed fields.
            TreeMap<String, String> map = new TreeMap<>();
            for (int i = 0; i < formBody.size(); i++) {
                map.put(formBody.name(i), formBody.value(i));
            }
            FormBody.Builder formBuilder = new FormBody.Builder();
            addSignedFormFields(map, formBuilder, request.url().toString());

            builder.method(request.method(), formBuilder.build());
        } else if (request.body() instanceof MultipartBody) {
            MultipartBody multipartBody = (MultipartBody) request.body();
            try {
                // Only the first part is read and signed, under the name "param". The parts are
                // sent unchanged, and only the extra signature entries go on the query string. An
                // empty multipart body throws here and lands in the catch below.
                MultipartBody.Part part = multipartBody.parts().get(0);
                RequestBody requestBody = part.body();
                TreeMap<String, String> param = new TreeMap<>();
                String partText = readBody(requestBody);
                param.put("param", partText);
                Map params = signParams(param, request.url().toString());
                HttpUrl.Builder httpUrlBuilder = request.url().newBuilder();

                Set<Map.Entry<String, String>> entrys = params.entrySet();
                for (Map.Entry<String, String> entry : entrys) {
                    // The part's text is left out so it is not copied into the URL.
                    if (!entry.getKey().equals("param")) {
                        httpUrlBuilder.addQueryParameter(entry.getKey(), entry.getValue());
                    }
                    logger.info("key : " + entry.getKey());
                }
                builder.url(httpUrlBuilder.build());
            } catch (Exception e) {
                // signing failed: send the request with only the token header
            }
        } else {
            try {
                // Any other body, such as JSON, or no body at all, is signed as one "content"
                // entry holding its UTF-8 text (or "" when absent), and the body is sent
                // unchanged.
                RequestBody requestBody = request.body();
                TreeMap<String, String> param = new TreeMap<>();
                param.put("content", readBody(requestBody));

                Map params = signParams(param, request.url().toString());
                HttpUrl.Builder httpUrlBuilder = request.url().newBuilder();

                Set<Map.Entry<String, String>> entrys = params.entrySet();
                for (Map.Entry<String, String> entry : entrys) {
                    if (!entry.getKey().equals("content")) {
                        httpUrlBuilder.addQueryParameter(entry.getKey(), entry.getValue());
                    }
                    logger.info("key : " + entry.getKey());
                }
                builder.url(httpUrlBuilder.build());
            } catch (Exception e) {
                // signing failed: send the request with only the token header
            }
        }
        return builder.build();
    }

    /**
     * Same signing as buildAuthRequest, plus an AuthorizationJwtoken header. header() replaces any
     * jwtoken the original request carried, so the retry sends only the new one.
     */
    public final synchronized Request buildJwtRequest(Chain chain, String jwtoken) {
        Request request = chain.request();
        Request.Builder builder = request.newBuilder();
        String userToken = (String) new PreferenceStore(CommonResource.getInstance().getAppContext(), "sp_name_app")
                .get("key_user_token", "");
        builder.addHeader("AuthorizationToken", userToken == null ? "" : userToken);
        builder.header("AuthorizationJwtoken", jwtoken);

        if ("GET".equals(request.method()) || "DELETE".equals(request.method())) {
            HttpUrl.Builder httpUrlBuilder = request.url().newBuilder();
            Map params = signQueryParams(request.url(), httpUrlBuilder);
            Set<Map.Entry<String, String>> entrys = params.entrySet();
            for (Map.Entry<String, String> entry : entrys) {
                httpUrlBuilder.addQueryParameter(entry.getKey(), entry.getValue());
            }
            builder.url(httpUrlBuilder.build());
        } else if (request.body() instanceof FormBody) {
            FormBody formBody = (FormBody) request.body();
            TreeMap<String, String> map = new TreeMap<>();
            for (int i = 0; i < formBody.size(); i++) {
                map.put(formBody.name(i), formBody.value(i));
            }
            FormBody.Builder formBuilder = new FormBody.Builder();
            addSignedFormFields(map, formBuilder, request.url().toString());

            builder.method(request.method(), formBuilder.build());
        } else if (request.body() instanceof MultipartBody) {
            MultipartBody multipartBody = (MultipartBody) request.body();
            try {
                MultipartBody.Part part = multipartBody.parts().get(0);
                RequestBody requestBody = part.body();
                TreeMap<String, String> param = new TreeMap<>();
                String partText = readBody(requestBody);
                param.put("param", partText);
                Map params = signParams(param, request.url().toString());
                HttpUrl.Builder httpUrlBuilder = request.url().newBuilder();

                Set<Map.Entry<String, String>> entrys = params.entrySet();
                for (Map.Entry<String, String> entry : entrys) {
                    if (!entry.getKey().equals("param")) {
                        httpUrlBuilder.addQueryParameter(entry.getKey(), entry.getValue());
                    }
                }
                builder.url(httpUrlBuilder.build());
            } catch (Exception e) {
                // signing failed: send the request with only the token headers
            }
        } else {
            try {
                RequestBody requestBody = request.body();
                TreeMap<String, String> param = new TreeMap<>();
                param.put("content", readBody(requestBody));

                Map params = signParams(param, request.url().toString());
                HttpUrl.Builder httpUrlBuilder = request.url().newBuilder();

                Set<Map.Entry<String, String>> entrys = params.entrySet();
                for (Map.Entry<String, String> entry : entrys) {
                    if (!entry.getKey().equals("content")) {
                        httpUrlBuilder.addQueryParameter(entry.getKey(), entry.getValue());
                    }
                }
                builder.url(httpUrlBuilder.build());
            } catch (Exception e) {
                // signing failed: send the request with only the token headers
            }
        }

        return builder.build();
    }

    /**
     * intercept passes the freshly saved user token here. The SDK login runs only when
     * SDIotManager reports it is not logged in.
     */
    public final void updateDeviceJwtoken(final String account) {
        if (!SDIotManager.getInstance().isSdkLoggedIn()) {
            SDIotManager.getInstance().loginWithTokenAndLoad(account);
        }
    }

    /**
     * Writes every entry RequestUtils returns into the empty form builder, so the outgoing form
     * holds exactly the signed set.
     */
    public final void addSignedFormFields(TreeMap<String, String> fields, FormBody.Builder builder,
                                          String urlStr) {

        TreeMap<String, String> requestParams = fields;
        Map signedFields = RequestUtils.buildSignedParams(requestParams, urlStr);

        Set<Map.Entry<String, String>> entrys = signedFields.entrySet();
        for (Map.Entry<String, String> entry : entrys) {
            builder.add(entry.getKey(), entry.getValue());
        }
    }

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        // The first attempt carries the user token plus whatever headers the caller set, including
        // the macId and AuthorizationJwtoken read in the device-token branch.
        Request authReq = buildAuthRequest(chain);
        Response response = chain.proceed(authReq);
        String responseStr = RequestUtils.readResponseText(response);
        try {
            // A body that is not JSON makes this constructor throw, and the first response is
            // returned unchanged.
            JSONObject jsonObject = new JSONObject(responseStr);
            // optInt yields 0 when code is absent or not numeric, which matches none of the
            // refresh codes.
            int resultCode = jsonObject.optInt("code");
            if (resultCode == 1009 ||
                    resultCode == 1014 ||
                    resultCode == 1011) {
                //重新尝试登录
                logger.info("token error. refreshToken USER_TOKEN_OUTOFDATE");
                // tryLock does not wait. Only the thread that acquires the lock refreshes, and any
                // thread that finds it held takes the else branch.
                if (refreshLock.tryLock()) {
                    try {
                    // blockingFirst blocks until TokenManager emits its first value, or returns
                    // BaseConfig.secretKey if it completes empty. The value is not used, so this
                    // only makes that fetch finish before the login call.
                    TokenManager.getInstance().fetchLatestThirdToken().blockingFirst(BaseConfig.secretKey);
                    HjqLoginThirdResult loginResult = requestLoginToken();
                    if (loginResult != null && loginResult.getCode() == 0 && loginResult.getData() != null) {
                        String token = loginResult.getData().getToken();
                        // The token is written to preferences before buildAuthRequest runs,
                        // because that method reads the token from preferences, not from this
                        // variable.
                        AccountInfo2.getInstance().setUserId(token);
                        // 保存token
                        PreferenceStore p = new PreferenceStore(CommonResource.getInstance().getAppContext(), "sp_name_app");
                        p.put("key_user_token", token);
                        updateDeviceJwtoken(token);
                        //修改token
                        authReq = buildAuthRequest(chain);
                        // The lock stays held during this retry and is released in finally, so
                        // waiting threads resume only after it returns.
                        response = chain.proceed(authReq);
                        logger.info("after refresh token finished. release lock");
                        return response;
                    } else {
                        logger.error("refresh token error. release lock");
                        // When login fails or returns no data, the original expired-token response
                        // goes back to the caller with its error code.
                        return response;
                    }
                    } finally {
                        refreshLock.unlock();
                    }
                } else {
                    logger.info("wait for token to be refreshed");
                    // lock() followed by unlock() only waits for the refreshing thread to finish.
                    // The retry reads whatever token that thread saved and is sent even if its
                    // refresh failed.
                    refreshLock.lock();
                    refreshLock.unlock();
                    logger.info("token refreshed. retry request");
                    //修改token
                    authReq = buildAuthRequest(chain);
                    response = chain.proceed(authReq);
                    return response;
                }
            }

            if (resultCode == 5200003 ||
                    resultCode == 5200004) {
                logger.info("dcs token error. refreshToken USER_TOKEN_OUTOFDATE");
                if (refreshLock.tryLock()) {
                    try {
                    logger.debug("lock is lock begin refresh dcs token");
                    // macId comes from the request's own headers. A request without a macId header
                    // passes null to requestDcsToken and to the device lookup.
                    String macId = authReq.header("macId");
                    String jwtoken = authReq.header("AuthorizationJwtoken");

                    DcsTokenResult dcsTokenResult = requestDcsToken(UserInfo2.getInstance().getAccount(), macId);
                    if (dcsTokenResult != null && dcsTokenResult.getCode().equals("0")) {
                        String newJwtoken = dcsTokenResult.getJwtoken();

                        BindedDeviceModel deviceModel =
                                DeviceManager.getInstance().findDeviceByMacId(macId);
                        // The cached device gets the new jwtoken only if it is known. The retry
                        // uses newJwtoken directly either way.
                        if (deviceModel != null) {
                            deviceModel.setJwtoken(newJwtoken);
                        }
                        // Stored before the retry and while the lock is held, so threads waiting
                        // on the lock find it once the lock is released.
                        refreshedJwtokens.put(macId, newJwtoken);
                        authReq = buildJwtRequest(chain, newJwtoken);

                        response = chain.proceed(authReq);
                        logger.info("after refresh dcs token finished. release lock");
                        return response;
                    } else {
                        logger.error("refresh dcs token error. release lock:" + dcsTokenResult);
                        return response;
                    }
                    } finally {
                        refreshLock.unlock();
                    }
                } else {
                    logger.info("wait for token to be refreshed");
                    refreshLock.lock();
                    // Read while holding the lock so it sees the refreshing thread's write. An
                    // entry left by an earlier refresh for the same macId is also used. With no
                    // entry at all, for example after a failed refresh or a user-token refresh,
                    // the retry falls back to buildAuthRequest and keeps the request's original
                    // jwtoken header.
                    String refreshedJwtoken = refreshedJwtokens.get(authReq.header("macId"));
                    logger.info("token lock is lock");
                    refreshLock.unlock();
                    logger.info("token lock is unlock");
                    //修改token
                    authReq = refreshedJwtoken != null
                            ? buildJwtRequest(chain, refreshedJwtoken) : buildAuthRequest(chain);
                    response = chain.proceed(authReq);
                    return response;
                }

            }
        } catch (JSONException e) {
            e.printStackTrace();

        }
        // Reached for any code outside the two refresh sets and for bodies that are not JSON.
        return response;
    }

}
