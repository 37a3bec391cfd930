/*
 * Sends NHERequest objects over OkHttp, either blocking the caller or queued on OkHttp's
 * dispatcher, and returns the outcome as an NHEResponse or through listener callbacks. Every call
 * first passes through convertToRequest, which builds a signed POST that carries a trace id.
 * perform then fills the response through processResponse, while performAsync hands the body
 * string or an SDKError to the listener, posting it through mainHandler when the request asks for
 * the main thread. Conversion failures, IO failures and HTTP codes of 401 and above are reported
 * as APP_HTTP events by uploadHttpLog. All calls share the one OkHttpClient built in the
 * constructor, and a timeout or unknown host evicts its pooled connections.
 */
package com.bradevio.v4.httpclient;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.google.gson.JsonObject;
import com.bradevio.httpclient.CLOnFailureCallback;
import com.bradevio.httpclient.http.DnsSelector;
import com.v2.nhe.common.CLLog;
import com.v2.nhe.common.utils.GsonUtils;
import com.v2.nhe.common.utils.SHAUtils;
import com.v2.nhe.elk.ProtoLogManager;
import com.v2.nhe.elk.VIoTGPManager;
import com.v2.nhe.model.VIoTAPIReqMsg;

import java.io.File;
import java.io.IOException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.ConnectionPool;
import okhttp3.ConnectionSpec;
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.TlsVersion;

import org.json.JSONException;
import org.json.JSONObject;

public class NHEHttpClient implements IBaseHttpClient {

    private static final String TAG = "NHEHttpClient";

    private OkHttpClient mOKHttpClient;
    /**
     * Seconds used for the connect, read and write timeouts in both client builders.
     */
    private static final int MAX_TIMEOUT = 20;
    /**
     * Bound to the main looper, so runnables posted here run on the UI thread whenever a request
     * asks for main-thread delivery.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Callbacks that onFailure notifies in list order with a code and a detail message.
     */
    private List<CLOnFailureCallback> mOnFailureCallbacks = new ArrayList<CLOnFailureCallback>();
    /**
     * Header name that carries the trace id set in convertToRequest.
     */
    private static String REQ_ID_KEY ="msgTraceId";

    /**
     * bValidateAuthority picks the builder: the secure one adds RefreshTokenInterceptor, turns off
     * retry on connection failure and may pin HTTP/1.1. Any exception during the build is only
     * logged, and mOKHttpClient stays null.
     */
    public NHEHttpClient(List<String> bashDomain,
                         boolean bValidateAuthority, DnsSelector.Mode selector,
                         String httpProtocol,
                         RefreshTokenCallback refreshTokenCallback) {
        try {
            if (bValidateAuthority) {
                mOKHttpClient = getSecureClient(bashDomain, selector, httpProtocol, refreshTokenCallback);
            } else {
                mOKHttpClient = getInsecureClient(selector);
            }
            // Caps concurrent enqueued calls at 10 per host; further async calls to that host wait
            // in the dispatcher queue.
            mOKHttpClient.dispatcher().setMaxRequestsPerHost(10);
        } catch (Exception e) {
            CLLog.e(TAG, "create HttpClient error "+e.getMessage());
        }
    }

    /**
     * Never returns null; sdkCode and code are set only once an HTTP response arrives, so a
     * response left at its defaults means no exchange took place.
     */
    @Override
    public NHEResponse perform(NHERequest request) {
        NHEResponse response = new NHEResponse();
        Request okRequest = null;

        Response okResponse = null;
        try {
            // Request.Builder.url throws IllegalArgumentException for a malformed URL; catching it
            // here leaves okRequest null so the branch below handles it.
            okRequest = convertToRequest(request);
        } catch (RuntimeException e) {
            CLLog.e(TAG, String.format("perform sync, convert to request error = %s, request path = %s"
                    , e.getMessage(), request.path));
        }

        // With no request to send, a synthetic failure JSON is logged with code -3 and the
        // untouched response is returned without any network call.
        if (okRequest == null) {
            CLLog.e(TAG, "perform sync, okRequest is null");
            CLLog.e(TAG, "perform, okRequest is null");
            JSONObject failure = new JSONObject();
            try {
                failure.put("msg", "request is null");
                failure.put("failmsg", "request is null");
                failure.put("failflag", -1);
                failure.put("code", -1);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            uploadHttpLog(request.getDomain() + request.getPath(), request.getLogData(), failure.toString(), -3);
            return response;
        }
        try {
            // Blocks the calling thread for up to the configured timeouts.
            okResponse = mOKHttpClient.newCall(okRequest).execute();
            processResponse(request, okResponse, response);
            if (okResponse != null) {
                CLLog.d(TAG,
                        String.format(
                                "perform sync: \nheader = [%s] request params = [%s]\nresponse = %s\nbody = %s",
                                okRequest.headers().newBuilder().removeAll("userToken").build(), request.toString(), okResponse.toString(),
                                response.getMessage()));
            } else {
                CLLog.d(TAG, String.format("perform sync， response is null， request：%s", request.toString()));
            }
            return response;
        } catch (Exception e) {
            // Evicting every pooled connection after a timeout or DNS failure makes the next call
            // open a new connection and lookup instead of reusing a pooled one.
            if (e instanceof SocketTimeoutException) {
                mOKHttpClient.connectionPool().evictAll();
            }
            if (e instanceof UnknownHostException) {
                mOKHttpClient.connectionPool().evictAll();
            }
            CLLog.e(TAG, String.format("perform sync error， exception: %s， request：%s", e.getMessage(), request.toString()));
            return response;
        } finally {
            // Closing returns the connection to the pool; for codes below 401 processResponse has
            // already read the body into the message.
            if (okResponse != null) {
                try {
                    okResponse.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Only HTTP 200 counts as success; any other code reaches onError with that code and the
     * reason phrase. Callbacks run on OkHttp's worker thread unless request.isMainThread() is
     * true.
     */
    @Override
    public void performAsync(final NHERequest request, final SDKOnResultListener listener) {
        Request okRequest = null;
        try {
            okRequest = convertToRequest(request);
        } catch (RuntimeException e) {
            CLLog.e(TAG, String.format("perform async, convert to request error = %s, request path = %s"
                    , e.getMessage(), request.path));
        }

        // Logs the same -3 failure record as the synchronous path, after reporting error code -1
        // to the listener.
        if (okRequest == null || listener == null) {
            throwSDKError(request.isMainThread(), listener,
                    -1, "Params error", null);
            CLLog.e(TAG, "perform, okRequest is null");
            JSONObject failure = new JSONObject();
            try {
                failure.put("msg", "request is null");
                failure.put("failmsg", "request is null");
                failure.put("failflag", -1);
                failure.put("code", -1);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            uploadHttpLog(request.getDomain() + request.getPath(), request.getLogData(), failure.toString(), -3);
            return;
        }

        Call call = mOKHttpClient.newCall(okRequest);

        // The call runs on the dispatcher, subject to the 10-per-host limit set in the
        // constructor.
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                CLLog.w(TAG, String.format("perform async error: %s, request: %s", e.toString(), request.toString()));

                if (e instanceof SocketTimeoutException) {
                    mOKHttpClient.connectionPool().evictAll();
                }
                if (e instanceof UnknownHostException) {
                    mOKHttpClient.connectionPool().evictAll();
                }
                JSONObject failure = new JSONObject();
                try {
                    failure.put("msg", e.getMessage());
                    failure.put("failmsg", e.getMessage());
                    failure.put("failflag", -1);
                    failure.put("code", -1);
                } catch (JSONException e2) {
                    e2.printStackTrace();
                }
                // IO failures are logged with code -1 and reach the listener as error 283504, with
                // the failure JSON as its message.
                uploadHttpLog(request.getDomain() + request.getPath(), request.getLogData(), failure.toString(), -1);
                throwSDKError(request.isMainThread(), listener,
                        283504, failure.toString(), e);

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {

                int code = response.code();

                if (code == 200) {
                    // string() reads the whole body and closes it, so this branch needs no
                    // explicit close.
                    final String result = response.body().string();
                    CLLog.d(TAG, String
                            .format("perform async, header = %s, request params = %s\nresponse = %s ",
                                    call.request().headers().newBuilder().removeAll("userToken").build(), request.toString(), result));
                    if (request.isMainThread()) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                listener.onResult(result);
                            }
                        });
                    } else {
                        listener.onResult(result);
                    }
                } else {

                    // Only codes of 401 and above are logged, using the HTTP code itself as the
                    // log code: a 404 is logged as 404, while a 302 or 400 goes straight to
                    // onError without a log.
                    if (code >= 401) {

                        JSONObject failure = new JSONObject();
                        try {
                            failure.put("failflag", code);
                            failure.put("code", code);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        uploadHttpLog(request.getDomain() + request.getPath(), request.getLogData(), failure.toString(), code);

                    }

                    CLLog.w(TAG, String.format("perform async failure, code : %s, request: %s", code, request.toString()));
                    throwSDKError(request.isMainThread(), listener,
                            code, response.message(), null);
                    // The body was not read on this path, so closing here releases the connection.
                    response.close();

                }
            }
        });
    }

    /**
     * Uses the same timeouts, TLS 1.2 spec, DnsSelector and FullLinkInterceptor as the secure
     * client, but has no RefreshTokenInterceptor and keeps OkHttp's default retry and protocol
     * settings.
     */
    private OkHttpClient getInsecureClient(DnsSelector.Mode selector) {
        ConnectionSpec cs = new ConnectionSpec.Builder(ConnectionSpec.MODERN_TLS).tlsVersions(
                TlsVersion.TLS_1_2).build();
        // Each client owns its pool, so evictAll in perform and performAsync affects only this
        // client's connections.
        ConnectionPool pool = new ConnectionPool();
        pool.evictAll();
        OkHttpClient.Builder builder = tryToEnableTls12OnPreLollipop(new OkHttpClient.Builder()
                .connectTimeout(MAX_TIMEOUT, TimeUnit.SECONDS)
                .readTimeout(MAX_TIMEOUT, TimeUnit.SECONDS)
                .writeTimeout(MAX_TIMEOUT, TimeUnit.SECONDS)
                .connectionPool(pool)
                .connectionSpecs(Collections.singletonList(cs))
                .dns(new DnsSelector(selector))
                .addInterceptor(new FullLinkInterceptor()));
        return builder.build();
    }

    /**
     * With retryOnConnectionFailure(false), a failed connection surfaces as an error instead of
     * being retried silently. Interceptors run in the order they are added: FullLinkInterceptor
     * first, then RefreshTokenInterceptor.
     */
    private OkHttpClient getSecureClient(List<String> bashDomain, DnsSelector.Mode selector, String httpProtocol, RefreshTokenCallback refreshTokenCallback) {

        CLLog.d(TAG, "create secure client with domain size:" + (bashDomain != null ? bashDomain.size() : -1));

        ConnectionSpec cs = new ConnectionSpec.Builder(ConnectionSpec.MODERN_TLS).tlsVersions(
                TlsVersion.TLS_1_2).build();
        ConnectionPool pool = new ConnectionPool();
        pool.evictAll();

        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .retryOnConnectionFailure(false)
                .connectTimeout(MAX_TIMEOUT, TimeUnit.SECONDS)
                .readTimeout(MAX_TIMEOUT, TimeUnit.SECONDS)
                .writeTimeout(MAX_TIMEOUT, TimeUnit.SECONDS)
                .connectionPool(pool)
                .connectionSpecs(Collections.singletonList(cs))
                .dns(new DnsSelector(selector))
                .addInterceptor(new FullLinkInterceptor())
                .addInterceptor(new RefreshTokenInterceptor(refreshTokenCallback));

        // Any value other than "HTTP_2", null included, limits the client to HTTP/1.1; "HTTP_2"
        // keeps OkHttp's default protocol list.
        if (!TextUtils.equals(Protocol.HTTP_2.name(), httpProtocol)) {
            List<Protocol> protocolList = Collections.unmodifiableList(Arrays.asList(Protocol.HTTP_1_1));
            builder.protocols(protocolList);
        }


        builder = tryToEnableTls12OnPreLollipop(builder);
        return builder.build();
    }

    /**
     * Builds the platform default X509 trust manager from the system keystore (init with a null
     * KeyStore) and throws IllegalStateException if the first manager is not X509.
     */
    private static X509TrustManager defaultTrustManager() throws KeyStoreException, NoSuchAlgorithmException {
        TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(
                TrustManagerFactory.getDefaultAlgorithm());
        trustManagerFactory.init((KeyStore) null);
        TrustManager[] trustManagers = trustManagerFactory.getTrustManagers();
        if (trustManagers == null || trustManagers.length < 1 || !(trustManagers[0] instanceof
                X509TrustManager)) {
            throw new IllegalStateException("Unexpected default trust managers:"
                    + Arrays.toString(trustManagers));
        }
        return (X509TrustManager) trustManagers[0];
    }

    private OkHttpClient.Builder tryToEnableTls12OnPreLollipop(OkHttpClient.Builder client) {
        return client;
    }

    /**
     * Always produces a POST. The body is multipart when a file and key are set, form-encoded when
     * getData is empty and form data exists, and JSON from getBodyData otherwise; the signature
     * always covers getBodyData.
     */
    private Request convertToRequest(NHERequest request) {

        Request.Builder okRequestBuilder = new Request.Builder();
        MultipartBody.Builder multipartBuilder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        FormBody.Builder formBuilder = new FormBody.Builder();

        okRequestBuilder.url(request.getDomain() + request.getPath());
        // Default JSON body; the two branches below replace it, because a later post() call
        // overrides the earlier one.
        okRequestBuilder.post(
                RequestBody.create(MediaType.parse("application/json; charset=utf-8"), request.getBodyData()));

        if (!TextUtils.isEmpty(request.getUserAgent())) {
            okRequestBuilder.addHeader("User-Agent", request.getUserAgent());
        }

        if (!TextUtils.isEmpty(request.getFlowInfo())) {
            okRequestBuilder.addHeader("FLOWINFO", request.getFlowInfo());
        }

        okRequestBuilder.addHeader("Request-Version", String.valueOf(request.getRequestVersion()));

        // One clock reading feeds both the Accept-Time header and the signature, so the two values
        // always match.
        long acceptTime = System.currentTimeMillis();
        okRequestBuilder.addHeader("Accept-Time", String.valueOf(acceptTime));
        if (!TextUtils.isEmpty(request.getProductKey())) {
            okRequestBuilder.addHeader("Accept-AccessKey", request.getProductKey());
        }
        if (!TextUtils.isEmpty(request.getShareId())) {
            okRequestBuilder.addHeader("shareId", request.getShareId());
        }
        if (!TextUtils.isEmpty(request.getToken())) {
            okRequestBuilder.addHeader("userToken", request.getToken());
        }
        String sign = SHAUtils.generateSign(request.getProductKey(), String.valueOf(acceptTime), request.getPath(), request.getSecret(), request.getBodyData());
        okRequestBuilder.addHeader("Accept-Sign", sign);

        String msgTraceId = request.getReqId();

        // The generated id is written back into the request, so resending the same NHERequest
        // reuses the id and its log entries line up.
        if (TextUtils.isEmpty(msgTraceId)) {
            msgTraceId = ProtoLogManager.generateRequestId();
            request.setReqId(msgTraceId);
        }

        okRequestBuilder.addHeader(REQ_ID_KEY, msgTraceId);

        // The file part is always typed text/plain whatever its content, and any form fields
        // follow it as extra parts.
        if (request.getUploadFile() != null && !TextUtils.isEmpty(request.getUploadFileKey())) {
            File upload = request.getUploadFile();
            multipartBuilder.addFormDataPart(request.getUploadFileKey(), upload.getName(), RequestBody.create(
                    MediaType.parse("text/plain"), upload));
            if (request.getFormData() != null) {
                for (Map.Entry<String, String> entry : request.getFormData().entrySet()) {
                    multipartBuilder.addFormDataPart(entry.getKey(), entry.getValue());
                }
            }
            RequestBody body = multipartBuilder.build();
            okRequestBuilder.post(body);
        } else if (TextUtils.isEmpty(request.getData()) && request.getFormData() != null) {
            for (Map.Entry<String, String> entry : request.getFormData().entrySet()) {
                formBuilder.add(entry.getKey(), entry.getValue());
            }

            RequestBody formBody = formBuilder.build();
            okRequestBuilder.post(formBody);
        }
        return okRequestBuilder.build();
    }

    /**
     * Sets sdkCode 0 and the HTTP code. For codes of 401 and above, the message becomes
     * {"failflag":code,"code":code}, the body is left unread and the failure is logged with -2.
     * Below 401, for example 200 or 302, the body text becomes the message.
     */
    private void processResponse(NHERequest request, Response okResponse,
                                 NHEResponse response) throws IOException {
        if (okResponse != null) {
            response.setSdkCode(0);
            int code = okResponse.code();
            response.setCode(code);
            if (code >= 401) {

                JSONObject failure = new JSONObject();
                try {
                    failure.put("failflag", code);
                    failure.put("code", code);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                String testResponse = failure.toString();
                response.setMessage(testResponse);

                uploadHttpLog(request.getDomain() + request.getPath(), request.getLogData(), failure.toString(), -2);

                CLLog.w(TAG, String.format("perform async failure, code : %s, request: %s", code, request.toString()));
            } else {
                if (okResponse.body() != null) {
                    response.setMessage(okResponse.body().string());
                }
            }
        }
    }

    /**
     * When bMainThread is true, the SDKError is created and delivered inside the posted runnable,
     * so the listener sees it on the UI thread; otherwise it is delivered on the current thread.
     */
    private void throwSDKError(boolean bMainThread, final OnResultListener listener,
                               final int errorCode, final String msg, final Throwable throwable) {
        if (bMainThread) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    SDKError sdkError = new SDKError(errorCode, msg, throwable);
                    listener.onError(sdkError);
                }
            });
        } else {
            SDKError sdkError = new SDKError(errorCode, msg, throwable);
            listener.onError(sdkError);
        }
    }

    private void runOnUiThread(Runnable runnable) {
        // post queues the runnable behind pending main-thread work even when already on the main
        // thread, so delivery is never immediate.
        mainHandler.post(runnable);
    }

    private void onFailure(int code, String detailMessage) {
        if (mOnFailureCallbacks.size() > 0) {
            for (CLOnFailureCallback cb : mOnFailureCallbacks) {
                cb.onFailure(code, detailMessage);
            }
        }
    }

    /**
     * Log codes passed in here: -3 for a failed conversion, -2 for a synchronous HTTP 401 or
     * above, -1 for an async IO failure, and the HTTP code itself for an async 401 or above. Both
     * strings are parsed into JsonObject by GsonUtils, and the end time is stamped at upload.
     */
    private void uploadHttpLog(String apiName, String requestData, final String respData, int code) {

        VIoTAPIReqMsg msg = (VIoTAPIReqMsg) VIoTGPManager.getInstance().newEventMsg(VIoTGPManager.ACTIONTYPE.APP_HTTP);

        msg.setUrl(apiName);
        msg.setBody(GsonUtils.fromJson(requestData, JsonObject.class));

        msg.setRes(GsonUtils.fromJson(respData, JsonObject.class));
        msg.setCode(code);
        msg.setEndTm(System.currentTimeMillis());
        VIoTGPManager.getInstance().onEvent(VIoTGPManager.ACTIONTYPE.APP_HTTP, msg, "");
    }

}
