/*
 * Lets a web page ask the app to make an HTTP request through the "sendHttp" bridge call, and
 * returns the outcome to the page's callback as JSON. handleSendHttp parses the arguments and
 * checks that the calling page's host is on the WebViewManager token-domain whitelist. It then
 * turns the header and body into string maps, picks a Retrofit call with createObservable, and
 * runs that call on an IO thread. Every reply, success or failure, is shaped by buildResponseJson
 * into errcode, errmsg and optional data, and is delivered on the main thread. The Retrofit
 * service is created once and held in a static field shared by all instances.
 */
package com.evrerel.universalapp.smarthome.bridge;

import android.net.Uri;
import android.text.TextUtils;
import android.webkit.WebView;

import com.evrerel.universalapp.base.http.retrofit.RetrofitClient;
import com.evrerel.universalapp.jsmodule.JsCallHandler;
import com.evrerel.universalapp.index.webview2.WebViewManager;
import com.evrerel.universalapp.index.webview.callnative.CallNativeHandler;
import com.github.lzyzsd.js.BridgeHandler;
import com.github.lzyzsd.js.CallBackFunction;
import com.github.lzyzsd.js.CustomWebView;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.HttpException;

/**
 * http请求jsbridge
 */
public class HttpRequestHandler implements JsCallHandler {

    /**
     * Shared by all instances; volatile, so the double-checked creation in getApiService publishes
     * a fully built proxy to other threads.
     */
    public volatile static HttpApi apiService;

    /**
     * Creates the service lazily on first use. The second null check inside the lock stops two
     * threads that both saw null from creating the service twice.
     */
    public static HttpApi getApiService() {
        if (apiService == null) {
            synchronized (HttpRequestHandler.class) {
                if (apiService == null) {
                    apiService = RetrofitClient.getRetrofit().create(HttpApi.class);
                }
            }
        }
        return apiService;
    }

    /**
     * These static helpers forward to the matching instance method on the given handler; the Rx
     * callbacks below call them with HttpRequestHandler.this.
     */
    public static String buildErrorJson(HttpRequestHandler handler, int errorCode, String errorMsg, String data) {
        return handler.buildResponseJson(errorCode, errorMsg, data);
    }

    public static void callbackDefaultError(HttpRequestHandler handler, CallBackFunction callback) {
        handler.callbackError(callback);
    }

    public static void callbackErrorWithCode(HttpRequestHandler handler, CallBackFunction callback, int errorCode, String errorMsg) {
        handler.callbackErrorMessage(callback, errorCode, errorMsg);
    }

    public static void callbackResult(HttpRequestHandler handler, CallBackFunction callback, String json) {
        handler.invokeCallback(callback, json);
    }

    /**
     * No synchronous result is offered; pages get their answer only through handle's callback.
     */
    @Override
    public String getResult(String jsMethod, String jsonParam, WebView webView) {
        return null;
    }

    /**
     * Only "sendHttp" is served. An empty or any other method name returns without calling the
     * callback, so the page gets no reply.
     */
    @Override
    public void handle(String jsMethod, final String jsonParam, final CallBackFunction callBack, final WebView webView) {
        if (TextUtils.isEmpty(jsMethod)) {
            return;
        }
        switch (jsMethod) {
            case "sendHttp":
                handleSendHttp(jsonParam, callBack, webView);
                break;
        }
    }

    /**
     * Expects arg to be a JSON array whose first element is an object with url, method and
     * optional header and body, e.g. [{"url":u,"method":"POST","body":{"id":"7"}}]. The header and
     * body may be nested objects or JSON strings, because optString hands their text to Gson
     * either way.
     */
    public final void handleSendHttp(String arg, final CallBackFunction callback, WebView webView) {
        if (TextUtils.isEmpty(arg)) {
            callbackErrorMessage(callback, 1, "args is empty");
            return;
        }
        String url = "";
        String method = "";
        JSONObject json = null;
        // A parse failure is only logged; json stays null, and the check below answers with
        // errcode 1.
        try {
            JSONArray array = new JSONArray(arg);
            if (array.length() <= 0) {
                callbackErrorMessage(callback, 1, "request url or method is null");
                return;
            }
            json = array.getJSONObject(0);
            url = json.optString("url", "");
            method = json.optString("method", "");
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Array elements past the first are ignored; a missing url or method fails here.
        if (json == null || TextUtils.isEmpty(url) || TextUtils.isEmpty(method)) {
            callbackErrorMessage(callback, 1, "request url or method is null");
            return;
        }
        // The page URL comes from the bridge's cached value (see getCurrentPageUrl), not from the
        // arguments, and an empty one stops the request.
        String pageUrl = getCurrentPageUrl(webView);
        if (TextUtils.isEmpty(pageUrl)) {
            callbackErrorMessage(callback, 1, "current page url is empty");
            return;
        }
        // The request goes ahead only when the page host is an exact member of the whitelist set.
        // A parse failure, an empty host, a missing manager or a null set all leave whiteDomain
        // false and end in an error reply.
        boolean whiteDomain = false;
        try {
            Uri currentUrl = Uri.parse(pageUrl);
            String host = currentUrl.getHost();
            if (!TextUtils.isEmpty(host) && WebViewManager.getInstance() != null) {
                Set<String> list = WebViewManager.getInstance().getTokenDomainWhiteList();
                if (list != null && list.contains(host)) {
                    whiteDomain = true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (!whiteDomain) {
            callbackErrorMessage(callback, 1, "current page url's host is not in whitelist");
            return;
        }
        Map<String, String> headerMap = null;
        try {
            // Unlike the body, a header that Gson cannot parse is only logged and replaced by an
            // empty map, so the request still goes out without custom headers.
            String header = json.optString("header", "{}");
            Gson gson = new Gson();
            headerMap = gson.fromJson(header, new TypeToken<Map<String, String>>() {
            }.getType());
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (headerMap == null) {
            headerMap = new HashMap<>();
        }
        Map<String, String> paramMap = null;
        try {
            // The body becomes the query map for GET and DELETE and the request body for PUT and
            // POST. Text that Gson cannot read as a string map stops the call with "request body
            // is invalid".
            String body = json.optString("body", "{}");
            Gson gson = new Gson();
            paramMap = gson.fromJson(body, new TypeToken<Map<String, String>>() {
            }.getType());
        } catch (Exception e) {
            e.printStackTrace();
            callbackErrorMessage(callback, 1, "request body is invalid");
            return;
        }
        if (paramMap == null) {
            paramMap = new HashMap<>();
        }
        // Method matching is case-sensitive, so "get" yields null here and the page is told that
        // the method is unsupported.
        Observable<ResponseBody> observable = createObservable(method, url, headerMap, paramMap);
        if (observable == null) {
            callbackErrorMessage(callback, 1, "only support GET/POST/DELETE/PUT; can not support method: " + method);
            return;
        }
        // The network call and response.string() run on an IO thread; the result is switched to
        // the main thread before the callback runs.
        observable.subscribeOn(Schedulers.io())
                .map(new Function<ResponseBody, String>() {
                    @Override
                    public String apply(ResponseBody response) throws Exception {
                        // A body of {"a":1} is wrapped as
                        // {"errcode":0,"errmsg":"success","data":"{\"a\":1}"}, so data reaches the
                        // page as a JSON string that it must parse again.
                        if (response != null) {
                            String json = response.string();
                            if (json != null) {
                                return buildErrorJson(HttpRequestHandler.this, 0, "success", json.trim());
                            } else {
                                return buildErrorJson(HttpRequestHandler.this, 0, "success", "");
                            }
                        } else {
                            // An empty string stands for a missing body because Rx map may not
                            // emit null; the subscriber turns it into the default error.
                            return "";
                        }
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String result) throws Exception {
                        if (!TextUtils.isEmpty(result)) {
                            callbackResult(HttpRequestHandler.this, callback, result);
                        } else {
                            callbackDefaultError(HttpRequestHandler.this, callback);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) throws Exception {
                        String errorMsg = "请求失败";
                        if (e != null && !TextUtils.isEmpty(e.getMessage())) {
                            errorMsg = e.getMessage();
                        }

                        // An HTTP error status such as 404 replaces the default errcode 1, and
                        // errmsg comes from the exception message. Failures that are not
                        // HttpException keep errcode 1.
                        int errorCode = 1;
                        if (e instanceof HttpException) {
                            HttpException error = (HttpException) e;
                            if (error.code() != 0) {
                                errorCode = error.code();
                            }
                        }
                        callbackErrorWithCode(HttpRequestHandler.this, callback, errorCode, errorMsg);
                    }
                });

    }

    /**
     * Returns a cold Observable, so nothing is sent until handleSendHttp subscribes. Any method
     * other than the four upper-case names returns null.
     */
    public final Observable<ResponseBody> createObservable(String method, String url, Map<String, String> headerMap, Map<String, String> paramMap) {
        switch (method) {
            case "GET":
                return getApiService().getRequest(url, headerMap, paramMap);
            case "DELETE":
                return getApiService().deleteRequest(url, headerMap, paramMap);
            case "PUT":
                return getApiService().putRequest(url, headerMap, paramMap);
            case "POST":
                return getApiService().postRequest(url, headerMap, paramMap);
        }
        return null;
    }

    /**
     * Gson's JsonObject escapes errmsg and data. With null data the key is left out, so (1, "args
     * is empty", null) gives {"errcode":1,"errmsg":"args is empty"}.
     */
    public final String buildResponseJson(int errorCode, String errorMsg, String data) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("errcode", errorCode);
        jsonObject.addProperty("errmsg", errorMsg);
        if (data != null) {
            jsonObject.addProperty("data", data);
        }
        return jsonObject.toString();
    }

    /**
     * Looks up the "callNative" handler registered on a CustomWebView and returns the value it has
     * cached. Any other WebView or handler type yields "", which handleSendHttp treats as a
     * refusal.
     */
    public final String getCurrentPageUrl(WebView webView) {
        if (webView instanceof CustomWebView) {
            BridgeHandler bridgeHandler = ((CustomWebView) webView).findHandler("callNative");
            if (bridgeHandler instanceof CallNativeHandler) {
                return ((CallNativeHandler) bridgeHandler).getCachedValue();
            }
        }
        return "";
    }

    public final void callbackError(CallBackFunction callback) {
        callbackErrorMessage(callback, 1, "请求失败");
    }

    /**
     * A null message falls back to the default failure text, so errmsg is present in every error
     * reply.
     */
    public final void callbackErrorMessage(CallBackFunction callback, int errorCode, String errorMsg) {
        String errorStr = errorMsg;
        if (errorStr == null) {
            errorStr = "请求失败";
        }
        String json = buildResponseJson(errorCode, errorStr, null);
        invokeCallback(callback, json);
    }

    /**
     * A null callback makes a reply a no-op rather than an exception.
     */
    public final void invokeCallback(CallBackFunction callback, String json) {
        if (callback != null) {
            callback.onCallBack(json);

        }
    }
}
