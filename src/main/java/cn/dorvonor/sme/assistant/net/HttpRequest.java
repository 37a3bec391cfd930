/*
 * Builds signed requests to the configured API base URL with OkHttp and routes replies by their
 * numeric "status" field. sendRequest copies every non-null Header field into the request headers,
 * adds a sign that makeSign computes over those fields plus the body, and enqueues the call.
 * requestHandled parses the reply, moves to the bottom activity's UI thread and maps each status
 * to success, failure, a dialog or a token refresh. The refresh path posts the stored refresh
 * token, saves the returned tokens through AuthInfo, then re-sends the original request once.
 */
package cn.dorvonor.sme.assistant.net;

import androidx.annotation.NonNull;

import cn.dorvonor.sme.assistant.base.BaseApplication;
import cn.dorvonor.sme.assistant.config.Config;
import cn.dorvonor.sme.assistant.constants.RequestMethod;
import cn.dorvonor.sme.assistant.data.AuthInfo;
import cn.dorvonor.sme.assistant.dialog.TokenExpiredDialog;
import cn.dorvonor.sme.assistant.net.retrofit.HttpManager;
import cn.dorvonor.sme.assistant.net.retrofit.bean.Header;
import cn.dorvonor.sme.assistant.net.retrofit.bean.RequestParams;
import cn.dorvonor.sme.assistant.page.login.LoginActivity;
import cn.dorvonor.sme.assistant.utils.Utils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.jetbrains.annotations.NotNull;

public class HttpRequest {

    public static String logTag = "Request";

    /**
     * Collects "name=value" pairs for each declared Header field whose JSON value is non-null,
     * skipping isCamel, then a body entry, then the fixed key entry, joins them with "&" and
     * passes the text to Utils.sign. For a header whose only non-null field is a=1 and a
     * JSONObject body {"x":2}, the text before signing is a=1&body={"x":2}&key=… with the fixed
     * key. Pair order follows getDeclaredFields.
     */
    public static String makeSign(Header header, Object body) {
        List<String> list = new ArrayList<>();
        // Values are looked up in the bean's JSON form by the field's declared name, so a field
        // whose JSON key differs from its name reads as null and is left out.
        JSONObject kv = (JSONObject) JSON.toJSON(header);
        Field[] declaredFields = header.getClass().getDeclaredFields();

        for (Field field : declaredFields) {
            String key = field.getName();
            // isCamel is left out of the signed text, although sendRequest still sends it as a
            // header when it is non-null.
            if (key.equals("isCamel")) {
                continue;
            }
            Object value = kv.get(key);
            if (value != null) {
                list.add(key + "=" + value.toString());
            }
        }
        // A null body adds no body entry at all; a body that is neither JSONObject nor String adds
        // an empty "body=" entry, so its contents do not enter the signed text.
        if (body != null) {
            if (body instanceof JSONObject) {
                list.add("body=" + body.toString());
            } else if (body instanceof String){
                list.add("body=" + body);
            } else {
                list.add("body=");
            }
        }
        list.add("key=SIGN_KEY_PLACEHOLDER");
        String text = String.join("&", list);

        return Utils.sign(text);
    }

    /**
     * Exchanges the stored refresh token for new tokens, then re-sends params once and reports the
     * outcome through callback. If the URL, the request data or the refresh token is empty, it
     * logs out with the fixed message and reports failed(null) at once.
     */
    public static void refreshAndRetry(RequestParams params, HttpCallback callback) {
        String refreshToken = AuthInfo.getRefreshToken();
        if (Utils.isEmpty(params.getUrl()) || Utils.isEmpty(params.getData()) || Utils.isEmpty(refreshToken)) {
            AuthInfo.logout("\u60a8\u5df2\u7ecf\u5f88\u957f\u65f6\u95f4\u6ca1\u6709\u767b\u5f55\u4e86\uff0c\u8bf7\u91cd\u65b0\u767b\u5f55");
            callback.failed(null);
            return;
        }

        JSONObject refreshParam = new JSONObject();
        refreshParam.put("refreshToken", refreshToken);

        RequestParams refreshParams = new RequestParams("api/User/refreshToken", refreshParam, RequestMethod.POST);
        // A transport failure, a status other than 1 or any exception while reading the refresh
        // reply only logs out; callback is not called on those paths.
        sendRequest(refreshParams, new Callback() {
            @Override
            public void onFailure(@NotNull Call call, @NotNull IOException e) {
                AuthInfo.logout("\u60a8\u5df2\u7ecf\u5f88\u957f\u65f6\u95f4\u6ca1\u6709\u767b\u5f55\u4e86\uff0c\u8bf7\u91cd\u65b0\u767b\u5f55");
            }

            @Override
            public void onResponse(@NotNull Call call, @NotNull Response response) throws IOException {
                try {
                    JSONObject refreshResult = JSON.parseObject(response.body().string());
                    if (refreshResult.getIntValue("status") != 1) {
                        AuthInfo.logout("\u60a8\u5df2\u7ecf\u5f88\u957f\u65f6\u95f4\u6ca1\u6709\u767b\u5f55\u4e86\uff0c\u8bf7\u91cd\u65b0\u767b\u5f55");
                        return;
                    }
                    // A missing data object makes the getString calls below throw, which lands in
                    // the catch and logs out.
                    JSONObject data = refreshResult.getJSONObject("data");
                    AuthInfo.setAccessToken(data.getString("accessToken"));
                    AuthInfo.setAccessTokenExpiresIn(data.getString("accessTokenExpiresIn"));
                    AuthInfo.setRefreshToken(data.getString("refreshToken"));
                    AuthInfo.setRefreshTokenExpiresIn(data.getString("refreshTokenExpiresIn"));
                    // The refresh time is stored as epoch milliseconds.
                    AuthInfo.setRefreshTime((new Date()).getTime());
                    // The retry goes through request, not requestHandled, so the status handling
                    // below runs on OkHttp's callback thread and a -1 reply does not start another
                    // refresh.
                    request(params, new Callback() {
                        @Override
                        public void onResponse(@NotNull Call call, @NotNull Response response) throws IOException {
                            JSONObject result = JSON.parseObject(response.body().string());
                            int status = result.getIntValue("status");
                            // Only 1 counts as success here; -2 and -5 log out, and every other
                            // status shows the server message, when there is one, before
                            // failed(result).
                            switch (status) {
                                case 1:
                                    callback.success(result);
                                    break;
                                case -2:
                                case -5:
                                    AuthInfo.logout("\u60a8\u5df2\u7ecf\u5f88\u957f\u65f6\u95f4\u6ca1\u6709\u767b\u5f55\u4e86\uff0c\u8bf7\u91cd\u65b0\u767b\u5f55");
                                    callback.failed(result);
                                    break;
                                default:
                                    if (Utils.isNotEmpty(result.getString("message"))) {
                                        Utils.showDialog("\u6e29\u99a8\u63d0\u793a", result.getString("message"), "\u6211\u77e5\u9053\u4e86", false);
                                    }
                                    callback.failed(result);
                                    break;
                            }
                        }

                        @Override
                        public void onFailure(@NotNull Call call, @NotNull IOException e) {
                            // A transport failure on the retry reports failed(null) without
                            // logging out.
                            callback.failed(null);
                        }
                    });
                } catch (Exception e) {
                    AuthInfo.logout("\u60a8\u5df2\u7ecf\u5f88\u957f\u65f6\u95f4\u6ca1\u6709\u767b\u5f55\u4e86\uff0c\u8bf7\u91cd\u65b0\u767b\u5f55");
                }
            }
        });
    }

    /**
     * Signs with a fresh Header, sends every non-null Header field plus "sign" as headers, builds
     * the URL from Config.apiBaseUrl and the params' URL, and enqueues the call, so callback runs
     * on an OkHttp dispatcher thread.
     */
    public static void sendRequest(RequestParams params, @NonNull Callback callback) {
        Header header = new Header();
        // The sign and the headers below come from the same Header instance, so the sent values
        // are the ones that were signed, apart from isCamel.
        String sign = makeSign(header, params.getData());

        OkHttpClient client = HttpManager.getInstance().getClient();

        Request.Builder requestBuilder = new Request.Builder();

        JSONObject kv = (JSONObject) JSON.toJSON(header);
        Field[] declaredFields = Header.class.getDeclaredFields();
        for (Field field : declaredFields) {
            String key = field.getName();
            Object value = kv.get(key);
            if (value != null) {
                requestBuilder.addHeader(key, value.toString());
            }
        }
        requestBuilder.addHeader("sign", sign);

        String apiBaseUrl = Config.apiBaseUrl;
        requestBuilder.url(apiBaseUrl + "/" + params.getUrl());

        // For GET the data must be a JSONObject, or the cast throws; each entry becomes key=value
        // in the query string, e.g. {"page":1} on "api/x" gives base/api/x?page=1. Null data keeps
        // the plain URL.
        if (RequestMethod.GET.equals(params.getMethod())) {
            JSONObject data = (JSONObject) params.getData();
            if (data != null) {
                List<String> list = new ArrayList<>();
                data.forEach((k, v) -> addQueryParam(list, k, v));
                requestBuilder.url(apiBaseUrl + "/" + params.getUrl() + "?" + String.join("&", list));
            }
            requestBuilder.get();
        }

        // POST sends the data as a JSON body. With null data no body is attached, and the builder
        // keeps OkHttp's default GET; any other method also goes out as GET.
        if (RequestMethod.POST.equals(params.getMethod()) && params.getData() != null) {
            requestBuilder.post(RequestBody.create(MediaType.parse("application/json"), JSON.toJSONString(params.getData())));
        }

        Call call = client.newCall(requestBuilder.build());
        call.enqueue(callback);
    }

    /**
     * Sends params unchanged to a raw OkHttp callback, with no status handling and no thread
     * switch.
     */
    public static void request(RequestParams params, Callback callback) {
        sendRequest(params, callback);
    }

    /**
     * Goes straight to the refresh flow, so a token refresh always comes before params are
     * re-sent.
     */
    public static void requestWithRefresh(RequestParams params, HttpCallback callback) {
        refreshAndRetry(params, callback);
    }

    /**
     * Appends the value's toString text as is; a null value throws NullPointerException.
     */
    public static void addQueryParam(List<String> list, String key, Object value) {
        list.add(key + "=" + value.toString());
    }

    /**
     * Sends params and reports the outcome on the bottom activity's UI thread, choosing the
     * callback method from the reply's status; a transport failure reports failed(null).
     */
    public static void requestHandled(RequestParams params, @NonNull HttpCallback callback) {
        sendRequest(params, new Callback() {
            @Override
            public void onFailure(@NotNull Call call, @NotNull IOException e) {
                BaseApplication.getInstance().getBottomActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        callback.failed(null);
                    }
                });
            }

            @Override
            public void onResponse(@NotNull Call call, @NotNull Response response) throws IOException {
                // Read on OkHttp's worker thread; only the handling below runs on the UI thread.
                String body = response.body().string();
                BaseApplication.getInstance().getBottomActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // Parse errors are only printed, so callback then receives neither
                            // success nor failed.
                            JSONObject result = JSON.parseObject(body);
                            // Statuses 1, -4, -6 and -7 all reach success, so a caller that must
                            // tell them apart has to read status itself.
                            switch (result.getIntValue("status")) {
                                case 1:
                                case -4:
                                case -6:
                                case -7:
                                    callback.success(result);
                                    break;
                                // For -2 and -5 the caller gets failed before the token dialog
                                // appears; for -3 the dialog is shown first.
                                case -2:
                                case -5:
                                    callback.failed(result);
                                    TokenExpiredDialog.show("\u68c0\u6d4b\u5230\u60a8\u7684\u8d26\u53f7\u5728\u5176\u4ed6\u8bbe\u5907\u767b\u5f55\uff0c\u6216\u5df2\u7ecf\u5f88\u957f\u65f6\u95f4\u6ca1\u6709\u767b\u5f55\u4e86\uff0c\u8bf7\u91cd\u65b0\u767b\u5f55");
                                    break;
                                case -3:
                                    TokenExpiredDialog.show("\u8bf7\u767b\u5f55");
                                    callback.failed(result);
                                    break;
                                // -8 only shows the server message, when there is one, and calls
                                // neither success nor failed.
                                case -8:
                                    if (Utils.isNotEmpty(result.getString("message"))) {
                                        TokenExpiredDialog.show(result.getString("message"));
                                    }
                                    break;
                                // -1 starts a token refresh and a single retry, whose result
                                // reaches this same callback off the UI thread.
                                case -1:
                                    requestWithRefresh(params, callback);
                                    break;
                                // Status 0 reports failed(result) without a dialog, whether or not
                                // the login screen is on top.
                                case 0:
                                    if (BaseApplication.getInstance().getBottomActivity() instanceof LoginActivity) {
                                        callback.failed(result);
                                        break;
                                    }
                                    callback.failed(result);
                                    break;
                                // Any other status shows the server message, or a fixed fallback
                                // when the message is empty, then reports failed(result).
                                default:
                                    String message = "\u670d\u52a1\u5668\u51fa\u9519\uff0c\u8bf7\u7a0d\u540e\u518d\u8bd5~";
                                    if (Utils.isNotEmpty(result.getString("message"))) {
                                        message = result.getString("message");
                                    }
                                    Utils.showDialog("\u6e29\u99a8\u63d0\u793a", message, "\u6211\u77e5\u9053\u4e86", false);
                                    callback.failed(result);
                                    break;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });

            }
        });
    }
}
