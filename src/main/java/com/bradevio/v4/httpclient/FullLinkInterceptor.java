/*
 * OkHttp interceptor that records each HTTP exchange in a VIoTAPIReqMsg event for VIoTGPManager.
 * Before sending, it stores the URL and, except for purchase-server calls, the request body as
 * JSON, falling back to form-style key=value parsing. After the response, it peeks at most 512 KiB
 * of the body and shrinks known list responses to item counts. At log level 3 or above it reports
 * every event; otherwise it reports only when failflag or code marks a failure. Exceptions while
 * handling the response are logged and dropped, and the chain's response is returned unchanged.
 */
package com.bradevio.v4.httpclient;

import androidx.annotation.NonNull;

import com.google.gson.JsonObject;
import com.v2.nhe.common.CLLog;
import com.v2.nhe.common.info.VIoTUserInfoCenter;
import com.v2.nhe.common.utils.GsonUtils;
import com.v2.nhe.dns.CLDNS;
import com.v2.nhe.elk.VIoTGPManager;
import com.v2.nhe.model.VIoTAPIReqMsg;

import java.io.IOException;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.Buffer;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 全链路调试拦截器.
 * 过滤器，用于对所有请求体进行观察
 */
public class FullLinkInterceptor implements Interceptor {
    private static final String TAG = "FullLinkInterceptor";

    @NonNull
    private String requestBodyToString(RequestBody request) throws IOException {
        if (request != null) {
            Buffer buffer = new Buffer();
            request.writeTo(buffer);
            return buffer.readUtf8();
        } else {
            return "";
        }
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        // The cast assumes newEventMsg returns a VIoTAPIReqMsg for APP_HTTP. This one message
        // collects request data here and response data below.
        VIoTAPIReqMsg reqMsg = (VIoTAPIReqMsg) VIoTGPManager.getInstance().newEventMsg(VIoTGPManager.ACTIONTYPE.APP_HTTP);

        Request request = chain.request();
        HttpUrl url = request.url();
        if (url != null) {
            reqMsg.setUrl(url.toString());
            // For purchase-server URLs, only the URL is stored and the body is never read.
            if (!url.toString().contains(CLDNS.getLecamPurchaseServer())) {
                String requestBody = requestBodyToString(request.body());
                JsonObject bodyObject = GsonUtils.fromJson(requestBody, JsonObject.class);
                // A null parse result means the body was not a JSON object. For example, "a=1&b=2"
                // becomes {"a":"1","b":"2"}.
                if (bodyObject == null) {
                    bodyObject = new JsonObject();
                    String[] bodyKeyValue = requestBody.split("&");
                    if (bodyKeyValue != null) {
                        for (String keyValue : bodyKeyValue) {
                            String[] split = keyValue.split("=");
                            // Pieces with no '=' or with more than one (such as "t=a=b") are
                            // dropped. Values are kept as sent, without URL decoding.
                            if (split != null && split.length == 2) {
                                bodyObject.addProperty(split[0], split[1]);
                            }
                        }
                        reqMsg.setBody(bodyObject);
                    }
                } else {
                    reqMsg.setBody(bodyObject);
                }
            } else {
                CLLog.d(TAG, String.format("ignore esd input url = %s", url));
            }
        }

        Response response = chain.proceed(request);
        try {
            // peekBody copies up to 524288 bytes (512 KiB) without consuming the real body, so the
            // caller can still read it. A longer body is cut short, which usually makes the JSON
            // parse below fail.
            ResponseBody peekBody = response.peekBody(524288L);
            if (peekBody != null) {
                String url1 = url.toString();
                String content = peekBody.string();
                JsonObject resObject = new JsonObject();
                // This throws for bodies that are not a JSON object, such as arrays, plain text or
                // truncated JSON. Control then jumps to the catch, and no event is sent.
                JSONObject j = new JSONObject(content);

                // For device-list responses, only failflag, failmsg and the device count are
                // recorded, so the full list is never stored in the event.
                if (url1.contains("lecam/service/device/deviceListApp")) {
                    resObject.addProperty("failflag", j.optString("failflag"));
                    resObject.addProperty("failmsg", j.optString("failmsg"));
                    JSONArray devicelist = j.optJSONArray("devicelist");
                    resObject.addProperty("deviceNum", devicelist == null ? 0 : devicelist.length());
                } else if (url1.contains("/timeline/section/list")) {
                    resObject.addProperty("code", j.optString("code"));
                    resObject.addProperty("msg", j.optString("msg"));
                    JSONObject data = j.optJSONObject("data");
                    if (data != null) {
                        resObject.addProperty("region", data.optString("region"));

                        JSONArray sections = data.optJSONArray("sections");
                        if (sections == null) {
                            resObject.addProperty("sectionNum", 0);
                        } else {
                            resObject.addProperty("sectionNum", data.optJSONArray("sections").length());
                        }
                    }
                } else if (url1.contains("/timeline/event/list")) {
                    resObject.addProperty("code", j.optString("code"));
                    resObject.addProperty("msg", j.optString("msg"));
                    JSONObject data = j.optJSONObject("data");
                    if (data != null) {
                        resObject.addProperty("region", data.optString("region"));

                        JSONArray eventList = data.optJSONArray("eventList");
                        if (eventList == null) {
                            resObject.addProperty("eventNum", 0);
                        } else {
                            resObject.addProperty("eventNum", data.optJSONArray("eventList").length());
                        }
                    }
                } else {
                    // Any other URL stores the whole body parsed by Gson.
                    JsonObject json = GsonUtils.fromJson(content, JsonObject.class);
                    resObject = json;
                }

                // Missing fields default to 0, which counts as success in the check below.
                int failflag = j.optInt("failflag", 0);
                int code = j.optInt("code", 0);

                reqMsg.setRes(resObject);
                // This is the HTTP status. It is stored separately and plays no part in the
                // failure check.
                reqMsg.setCode(response.code());
                reqMsg.setEndTm(System.currentTimeMillis());

                //根据日志级别进行判断是否上报监控平台
                if (VIoTUserInfoCenter.getInstance().getLogLevel() >= 3) {
                    VIoTGPManager.getInstance().onEvent(VIoTGPManager.ACTIONTYPE.APP_HTTP, reqMsg, "");
                } else {
                    //失败响应才上报
                    if (failflag != 0 && failflag != 200 || code != 0 && code != 200) {
                        VIoTGPManager.getInstance().onEvent(VIoTGPManager.ACTIONTYPE.APP_HTTP, reqMsg, "");
                    }
                }

            }
        } catch (Exception e) {
            // Any failure while inspecting the response only logs and skips reporting; the
            // response is still returned.
            CLLog.d(TAG, String.format("exception error = %s", e.getMessage()));
        }
        return response;
    }
}
