/*
 * Signs each outgoing request and watches the reply for session problems. intercept reads the
 * request body as text, and buildSign turns the Header values plus that text into a sign. The same
 * Header instance feeds both the sign and the headers added to the request. Replies that succeed
 * or carry code 500 are parsed as ApiResult. Status -1 hands off to retryWithRefreshedToken, which
 * posts the stored refresh token, saves the new token pair and re-sends the signed request once;
 * the other listed statuses open TokenExpiredDialog.
 */
package cn.dorvonor.sme.assistant.net.retrofit.interceptor;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import cn.dorvonor.sme.assistant.bean.RefreshTokenBean;
import cn.dorvonor.sme.assistant.bean.param.RefreshTokenParam;
import cn.dorvonor.sme.assistant.config.Config;
import cn.dorvonor.sme.assistant.dialog.TokenExpiredDialog;
import cn.dorvonor.sme.assistant.net.retrofit.bean.ApiResult;
import cn.dorvonor.sme.assistant.net.retrofit.bean.EmptyBody;
import cn.dorvonor.sme.assistant.net.retrofit.bean.Header;
import cn.dorvonor.sme.assistant.utils.Utils;
import cn.dorvonor.sme.assistant.utils.WebUtil;
import cn.dorvonor.sme.assistant.utils.sp.SP;

import com.alibaba.fastjson.JSON;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.lang.reflect.Type;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import okhttp3.Headers;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.Buffer;
import okio.BufferedSource;

/**
 * 商户助手：
 * 需要添加header和sign，sign由请求头参数、body及密钥计算得出
 */
public class HeadInterceptor3 implements Interceptor {
    public static final String DEFAULT_CAMEL_VALUE = "1";
    public static final String CAMEL_HEADER_NAME = "isCamel";
    /**
     * The text to hash is WebUtil's rendering of the seven header parameters followed by
     * body=<text>&key=<key literal>, and Utils.encrypt hashes it. A request with no body signs
     * with an empty string, giving body=&key=...
     */
    public final String buildSign(Header header, String objectToJsonString) {
        Map<String, String> params = buildSignParams(header);
        String signSource = WebUtil.buildSignString(params);
        signSource += String.format("body=%s&key=%s", objectToJsonString, "YOUR_SIGN_KEY");

        return Utils.encrypt(signSource);
    }

    /**
     * The body is read through readResponseBody, which leaves the response readable. The TypeToken
     * only supplies the generic Type for fastjson. Malformed JSON or a missing body throws, and
     * intercept's catch absorbs it.
     */
    @NonNull
    public final ApiResult<JSON> parseApiResult(Response response) throws IOException {
        String jsonStr = readResponseBody(response);
        Type type = new TypeToken<ApiResult<JSON>>() {}.getType();
        return JSON.parseObject(jsonStr, type);
    }

    /**
     * The refresh call is built from the already signed request, so it keeps every header. It
     * swaps in a sign computed over the refresh JSON with the old access token and redirects a
     * POST to Config.refreshTokenUrl. Only a successful refresh whose status is 1 leads to a
     * retry; in every other case the original response is returned.
     */
    @NonNull
    public final Response retryWithRefreshedToken(
            @NonNull Chain chain,
            Header header,
            Request request,
            Response response,
            String objectToJsonString) throws IOException {
        RequestBody body;
        RefreshTokenParam refreshTokenParam = new RefreshTokenParam();
        refreshTokenParam.setRefreshToken(SP.getRefreshToken());
        String refreshJsonString = JSON.toJSONString(refreshTokenParam);

        String sign = buildSign(header, refreshJsonString);
        body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), refreshJsonString);

        Request refreshRequest = request.newBuilder()
                .removeHeader("sign").addHeader("sign", sign)
                .url(Config.refreshTokenUrl)
                .post(body)
                .build();

        // chain.proceed passes the refresh only to the interceptors after this one, so intercept
        // does not sign it again.
        Response refreshResponse = chain.proceed(refreshRequest);

        if (refreshResponse.isSuccessful()) {
            Type type = new TypeToken<ApiResult<RefreshTokenBean>>() {}.getType();
            String jsonStr = readResponseBody(refreshResponse);
            refreshResponse.close();
            ApiResult<RefreshTokenBean> result = JSON.parseObject(jsonStr, type);

            // The tokens are stored in SP first, so later calls to intercept read the new access
            // token. The Header is updated too because the new sign must cover the new
            // accessToken.
            if (result.getStatus() == 1) {
                RefreshTokenBean data = result.getData();
                SP.setAccessToken(data.getAccessToken());
                SP.setRefreshToken(data.getRefreshToken());
                header.setAccessToken(data.getAccessToken());
                // 重新签名
                sign = buildSign(header, objectToJsonString);
                // addHeader appends, so the accessToken and sign values inherited from the signed
                // request are removed first; otherwise the old values would remain beside the new
                // ones.
                Request retryRequest = request.newBuilder()
                        .removeHeader("accessToken").addHeader("accessToken", data.getAccessToken())
                        .removeHeader("sign").addHeader("sign", sign)
                        .build();
                response.close();
                response = chain.proceed(retryRequest);
            }
        } else {
            // When the refresh fails at the HTTP level, the user is asked to log in again and the
            // original -1 response is returned as it was.
            TokenExpiredDialog.show("登录过期，请重新登录");
        }
        ResponseBody body1 = response.body();
        return response.newBuilder().body(body1).build();
    }

    public final String readResponseBody(Response response) throws IOException {
        BufferedSource source = response.body().source();
        // Requesting Long.MAX_VALUE bytes makes okio read to the end of the stream, so the whole
        // body sits in the source's buffer. Reading from a clone leaves that buffer intact, so the
        // caller still receives a readable body. The text is always decoded as UTF-8.
        source.request(Long.MAX_VALUE); // Buffer the entire body.
        okio.Buffer buffer = source.getBuffer();
        return buffer.clone().readString(Charset.forName("UTF-8"));
    }

    public final Map<String, String> buildSignParams(Header header) {
        Map<String, String> params = new HashMap<>();
        params.put("appType", header.getAppType());
        params.put("appVersion", header.getAppVersion());
        params.put("lang", header.getLang());
        params.put("nonceStr", header.getNonceStr());
        params.put("requestTime", String.valueOf(header.getRequestTime()));
        params.put("uuid", header.getUuid());
        params.put("accessToken", header.getAccessToken());
        return params;
    }

    @Override
    @NonNull
    public Response intercept(@NonNull Interceptor.Chain chain) throws IOException {
        Header header = new Header();
        String accessToken = SP.getAccessToken();
        header.setAccessToken(accessToken);
        // 原始请求
        String objectToJsonString;
        Request request = chain.request();
        RequestBody body = request.body();
        if (null != body) {
            okio.Buffer buffer = new okio.Buffer();
            body.writeTo(buffer);
            Charset charset = StandardCharsets.UTF_8;
            MediaType contentType = body.contentType();
            if (contentType != null) {
                charset = contentType.charset(StandardCharsets.UTF_8);
            }
            objectToJsonString = buffer.readString(charset);
            // An empty body is replaced by the JSON of an EmptyBody object. That same text is both
            // signed and, for POST, sent, so the sign matches the payload.
            if (TextUtils.isEmpty(objectToJsonString)) {
                objectToJsonString = JSON.toJSONString(new EmptyBody());
                body = RequestBody.create(objectToJsonString,
                        contentType == null ? MediaType.parse("UTF-8") : contentType);
            }
        } else {
            objectToJsonString = "";
        }

        String sign = buildSign(header, objectToJsonString);
        Request.Builder builder = request.newBuilder()
                .addHeader("Content-Type", "application/json; charset=UTF-8")
                .addHeader("Connection", "keep-alive")
                .addHeader("Accept", "application/json")
                .addHeader("X-Requested-With", "X-Requested-With")
                .addHeader("appType", header.getAppType())
                .addHeader("appVersion", header.getAppVersion())
                .addHeader("lang", header.getLang())
                .addHeader("nonceStr", header.getNonceStr())
                .addHeader("requestTime", String.valueOf(header.getRequestTime()))
                .addHeader("uuid", header.getUuid())
                .addHeader("accessToken", header.getAccessToken())
                .addHeader("sign", sign);

        /*
         * 设置 isCamel 请求头默认是1
         * 如果有 isCamel 请求头 那么就重新设置它的值
         * 如果没有就添加默认值。
         */
        Headers origHeaders = request.headers();
        // The builder copies the original headers, so an existing isCamel is removed before its
        // original value, or 1, is added back; this avoids two values.
        if (origHeaders.names().contains(CAMEL_HEADER_NAME)) {
            builder.removeHeader(CAMEL_HEADER_NAME);
            String origCamelValue = origHeaders.get(CAMEL_HEADER_NAME);
            if (null == origCamelValue) {
                origCamelValue = DEFAULT_CAMEL_VALUE;
            }
            builder.addHeader(CAMEL_HEADER_NAME, origCamelValue);
        } else {
            builder.addHeader(CAMEL_HEADER_NAME, DEFAULT_CAMEL_VALUE);
        }
        String method = request.method();
        // Only POST requests get the body from above attached, so only they send the EmptyBody
        // replacement.
        if (method.toLowerCase(Locale.ROOT).contains("post")) {
            if (body != null) {
                builder.post(body);
            }
        }
        Request signedRequest = builder.build();
        Response response = chain.proceed(signedRequest);
        // Any other failing HTTP code is returned untouched. Code 500 is parsed like a success so
        // its status can still trigger the handling below.
        if (!(response.isSuccessful() || response.code() == 500)) {
            return response;
        }

        try {
            ApiResult<JSON> parseApiResult = parseApiResult(response);
            // Status -1 is the only case that re-sends the request. -8 shows the server's message,
            // while -3, -5 and -2 show fixed texts. Any other status, or a parse error caught
            // below, returns the response as received.
            if (parseApiResult.getStatus() == -1) {
                return retryWithRefreshedToken(chain, header, signedRequest, response, objectToJsonString);
            } else if (parseApiResult.getStatus() == -8) {
                TokenExpiredDialog.show(parseApiResult.getMessage());
            } else if (parseApiResult.getStatus() == -3) {
                TokenExpiredDialog.show("请登录");
            } else if (parseApiResult.getStatus() == -5 || parseApiResult.getStatus() == -2) {
                TokenExpiredDialog.show("检测到您的账号在其他设备登录，或已经很长时间没有登录了，请重新登录");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return response;
    }

    public final void logMessage(String message) {
    }


}
