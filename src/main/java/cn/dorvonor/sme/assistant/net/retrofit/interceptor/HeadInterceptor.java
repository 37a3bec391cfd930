/*
 * An OkHttp interceptor that stamps each outgoing request with app headers and a signature, then
 * checks the business status in the answer. intercept reads the request body, swaps an empty one
 * for EmptyBody JSON, signs the Header fields plus that body, adds the headers and an isCamel
 * value, and proceeds. On a 2xx or 500 answer it parses the body as an ApiResult and, by status,
 * shows a login dialog or calls retryWithRefreshedToken. That method fetches new tokens through
 * the same chain, stores them in SP, re-signs and resends. readResponseBody copies buffered text,
 * so callers can still read the body.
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

import okio.Buffer;
import okio.BufferedSource;

public class HeadInterceptor implements Interceptor {

    /**
     * The isCamel value sent when the caller's request sets none.
     */
    public static final String DEFAULT_CAMEL_VALUE = "1";
    public static final String CAMEL_HEADER_NAME = "isCamel";


    /**
     * The signature input is WebUtil.buildSignString over buildHeaderMap, followed by
     * body=<body>&key=<sign key>, and the result goes through Utils.encrypt. For body {"a":1} the
     * suffix starts body={"a":1}&key=. Any change to the body or to a signed header needs a new
     * signature, which is why the retry path signs again.
     */
    public final String signWithBody(Header header, String body) {
        Map<String, String> headerMap = buildHeaderMap(header);
        String signStr = WebUtil.buildSignString(headerMap)
                + String.format("body=%s&key=%s", body, "YOUR_SIGN_KEY");
        signStr = Utils.encrypt(signStr);
        return signStr;
    }

    /**
     * Like signWithBody but without the body suffix, so only the header fields are signed.
     */
    public final String signHeaders(Header header, String body) {
        String signStr = WebUtil.buildSignString(buildHeaderMap(header));
        signStr = Utils.encrypt(signStr);
        return signStr;
    }

    /**
     * fastjson parses the copied text into an ApiResult whose data stays generic JSON; the
     * response body stays readable afterward.
     */
    @NonNull
    public final ApiResult<JSON> parseApiResult(Response response) throws IOException {
        return JSON.parseObject(readResponseBody(response), new TypeToken<ApiResult<JSON>>() {
        }.getType());
    }

    /**
     * The refresh call is built from the failed request, so it keeps that request's nonce,
     * timestamp, uuid and old token headers; only sign, URL and body change. The result is either
     * the retried response or the original one.
     */
    @NonNull
    public final Response retryWithRefreshedToken(@NonNull Chain chain, Header header, Request request, Response response, String body) throws IOException {
        // token已经过期了，刷新token
        RefreshTokenParam refreshTokenParam = new RefreshTokenParam();
        refreshTokenParam.setRefreshToken(SP.getRefreshToken());
        String json = JSON.toJSONString(refreshTokenParam);

        // Signed with the same Header, which still holds the expired token.
        String newSign = signWithBody(header, json);
        MediaType JSON_UTF_8 = MediaType.parse("application/json; charset=utf-8");
        RequestBody requestBody = RequestBody.create(JSON_UTF_8, json);

        Request refreshTokenRequest = request.newBuilder()
                // 压入最新的sign
                .removeHeader("sign").addHeader("sign", newSign)
                .url(Config.refreshTokenUrl).post(requestBody).build();


        // 使用同步请求，同步等待结果
        Response refreshResponse = chain.proceed(refreshTokenRequest);
        // A non-2xx refresh is closed and the user is asked to log in again. A 2xx answer with a
        // status other than 1 falls through, and the original response is returned.
        if (refreshResponse.isSuccessful()) {
            Type type = new TypeToken<ApiResult<RefreshTokenBean>>() {
            }.getType();
            ApiResult<RefreshTokenBean> apiResult = JSON.parseObject(readResponseBody(refreshResponse), type);
            // Closed once its text is copied, since the parsed ApiResult no longer needs the
            // stream.
            refreshResponse.close();
            if (apiResult.getStatus() == 1) {
                RefreshTokenBean result = apiResult.getData();
                SP.setAccessToken(result.getAccessToken());
                SP.setRefreshToken(result.getRefreshToken());

                // 获取最新的token时，重新获取一遍sign
                header.setAccessToken(result.getAccessToken());
                // The original body is signed again because accessToken is part of the signed map.
                String lastSign = signWithBody(header, body);

                // 使用新的token重新请求
                Request laterRequest = request.newBuilder()
                        // 压入最新的token
                        .removeHeader("accessToken")
                        .addHeader("accessToken", result.getAccessToken())
                        // 压入最新的sign
                        .removeHeader("sign")
                        .addHeader("sign", lastSign)
                        .build();
                // The first response is closed before the second proceed so its connection is
                // released.
                response.close();
                response = chain.proceed(laterRequest);
            }
        } else {
            refreshResponse.close();
            // 重新登录
            TokenExpiredDialog.show("登录过期，请重新登录");
        }
        // Rebuilds the response around the same body object.
        response = response.newBuilder()
                .body(response.body())
                .build();
        return response;
    }

    /**
     * 读取响应体内容，不消耗原响应流
     */
    public final String readResponseBody(Response response) throws IOException {
        // request(Long.MAX_VALUE) loads the whole body into the source's buffer. Reading a clone
        // leaves that buffer full, so later readers still get every byte. The text is always
        // decoded as UTF-8, whatever the response declares.
        BufferedSource source = response.body().source();
        source.request(Long.MAX_VALUE);
        Buffer buffer = source.getBuffer();
        return buffer.clone().readString(StandardCharsets.UTF_8);
    }

    /**
     * isCamel is left out of this map, so it never enters the signature.
     */
    public final Map<String, String> buildHeaderMap(Header header) {
        Map<String, String> map = new HashMap<>();
        map.put("appType", header.getAppType());
        map.put("appVersion", header.getAppVersion());
        map.put("lang", header.getLang());
        map.put("nonceStr", header.getNonceStr());
        map.put("requestTime", String.valueOf(header.getRequestTime()));
        map.put("uuid", header.getUuid());
        map.put("accessToken", header.getAccessToken() );
        return map;
    }

    @NonNull
    @Override
    public Response intercept(@NonNull Chain chain) throws IOException {
        // Stays "" for requests without a body, so they are signed with an empty body suffix.
        String body = "";
        Request request = chain.request();
        Header header = new Header();
        // The token from SP replaces the AuthInfo value the Header constructor read.
        header.setAccessToken(SP.getAccessToken());

        // 获取json体
        RequestBody oldRB = request.body();
        // The body is written into a buffer to get its text, decoded with the content type's
        // charset or UTF-8 when there is none.
        if (oldRB != null) {
            Buffer oldBuf = new Buffer();
            oldRB.writeTo(oldBuf);
            Charset charset = StandardCharsets.UTF_8;
            MediaType contentType = oldRB.contentType();
            if (contentType != null) {
                charset = contentType.charset(StandardCharsets.UTF_8);
            }

            body = oldBuf.readString(charset);
            // An empty body is replaced by the EmptyBody JSON, and that same text is both signed
            // and sent.
            if (TextUtils.isEmpty(body)) {
                body = JSON.toJSONString(new EmptyBody());
                oldRB = RequestBody.create(body, contentType == null ? MediaType.parse("UTF-8") : contentType);
            }
        }

        // Signed over the final body text and the same Header whose fields are added as headers
        // next, so the sign matches what goes out.
        String sign = signWithBody(header, body);
        // addHeader appends, so same-named headers already on the request stay alongside these.
        Request.Builder newReqBuilder = request.newBuilder()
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

        // If the caller set isCamel, its values collapse into one, the last value headers.get
        // returns; otherwise "1" is sent.
        Headers headers = request.headers();
        if (headers.names().contains(CAMEL_HEADER_NAME)) {
            newReqBuilder.removeHeader(CAMEL_HEADER_NAME);
            String v = headers.get(CAMEL_HEADER_NAME);
            newReqBuilder.addHeader(CAMEL_HEADER_NAME, (v != null ? v : DEFAULT_CAMEL_VALUE));
        } else {
            newReqBuilder.addHeader(CAMEL_HEADER_NAME, DEFAULT_CAMEL_VALUE);
        }

        // The body is attached again with the original method. Requests without a body keep none.
        if (oldRB != null) {
            newReqBuilder.method(request.method(), oldRB);
        }
        Request newRequest = newReqBuilder.build();
        Response originResponse = chain.proceed(newRequest);
        Response response = originResponse;
        // 服务器业务处理异常/token失效
        if (originResponse.isSuccessful() || originResponse.code() == 500) {
            try {
                ApiResult<JSON> apiResult = parseApiResult(originResponse);
                // -5 and -2 show a re-login dialog, -1 refreshes the token and retries, -3 asks
                // for login, -8 shows the server's message; any other status returns the response
                // as is.
                switch (apiResult.getStatus()) {
                    case -5:
                    case -2:
                        TokenExpiredDialog.show("检测到您的账号在其他设备登录，或已经很长时间没有登录了，请重新登录");
                        break;
                    case -1: {
                        response = retryWithRefreshedToken(chain, header, newRequest, originResponse, body);
                        break;
                    }
                    case -3: {
                        TokenExpiredDialog.show("请登录");
                        break;
                    }
                    case -8:
                        // 显示服务端返回的信息
                        TokenExpiredDialog.show(apiResult.getMessage());
                        break;
                }
            } catch (Exception e) {
                // A parse or refresh failure is only printed, and whichever response is held at
                // that point is returned.
                e.printStackTrace();
            }
        }
        return response;
    }
}
