package com.bradevio.httpclient;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.bradevio.httpclient.http.CLRequest;
import com.bradevio.httpclient.http.CLResponse;
import com.bradevio.httpclient.http.DnsSelector;
import com.bradevio.httpclient.http.InnerCallback;
import com.bradevio.httpclient.http.RestfulType;
import com.bradevio.v4.httpclient.FullLinkInterceptor;
import com.bradevio.v4.httpclient.RefreshTokenCallback;
import com.bradevio.v4.httpclient.RefreshTokenInterceptor;
import com.v2.nhe.common.CLLog;
import com.v2.nhe.elk.ProtoLogManager;

import java.io.IOException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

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

/**
 * Wraps one OkHttpClient for the camera-cloud requests built as CLRequest. A request without a
 * restful type is a POST of its form: the "key=value" text in data when set (the encrypted
 * requests), otherwise its form data; a restful request sends its body data as JSON, or as the
 * query string for GET. Only status 200 gives sdkCode 0.
 */
public class CLHttpClient {

    private static final String TAG = "CLHttpClient";
    private static final int MAX_TIMEOUT = 20;
    private static final String REQ_ID_KEY = "msgTraceId";
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    private static final MediaType FORM = MediaType.parse("application/x-www-form-urlencoded; charset=utf-8");

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<CLOnFailureCallback> mOnFailureCallbacks = new CopyOnWriteArrayList<>();
    private OkHttpClient mOKHttpClient;

    public CLHttpClient(List<String> baseDomains, boolean bValidateAuthority, DnsSelector.Mode selector,
                        String httpProtocol, RefreshTokenCallback refreshTokenCallback) {
        CLLog.d(TAG, "create client with domain size:" + (baseDomains != null ? baseDomains.size() : -1));
        ConnectionSpec cs = new ConnectionSpec.Builder(ConnectionSpec.MODERN_TLS).tlsVersions(
                TlsVersion.TLS_1_2).build();
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .connectTimeout(MAX_TIMEOUT, TimeUnit.SECONDS)
                .readTimeout(MAX_TIMEOUT, TimeUnit.SECONDS)
                .writeTimeout(MAX_TIMEOUT, TimeUnit.SECONDS)
                .connectionPool(new ConnectionPool())
                .connectionSpecs(Collections.singletonList(cs))
                .dns(new DnsSelector(selector))
                .addInterceptor(new FullLinkInterceptor());
        if (bValidateAuthority) {
            builder.retryOnConnectionFailure(false)
                    .addInterceptor(new RefreshTokenInterceptor(refreshTokenCallback));
            if (!TextUtils.equals(Protocol.HTTP_2.name(), httpProtocol)) {
                builder.protocols(Collections.unmodifiableList(Arrays.asList(Protocol.HTTP_1_1)));
            }
        }
        mOKHttpClient = builder.build();
        mOKHttpClient.dispatcher().setMaxRequestsPerHost(10);
    }

    public void addOnFailureCallback(CLOnFailureCallback callback) {
        if (callback != null && !mOnFailureCallbacks.contains(callback)) {
            mOnFailureCallbacks.add(callback);
        }
    }

    public void removeOnFailureCallback(CLOnFailureCallback callback) {
        mOnFailureCallbacks.remove(callback);
    }

    public CLResponse perform(CLRequest request) {
        CLResponse response = new CLResponse();
        Request okRequest;
        try {
            okRequest = convertToRequest(request);
        } catch (RuntimeException e) {
            CLLog.e(TAG, "perform sync, convert to request error = " + e.getMessage() + ", request: " + request);
            response.setMessage(e.getMessage());
            return response;
        }
        try (Response okResponse = mOKHttpClient.newCall(okRequest).execute()) {
            processResponse(okResponse, response);
            CLLog.d(TAG, String.format("perform sync: request = %s\nresponse = %s", request, response));
        } catch (IOException e) {
            evictOnNetworkError(e);
            response.setMessage(e.getMessage());
            onFailure(CLResponse.ERROR_CODE_UNKNOWN, e.getMessage());
            CLLog.e(TAG, String.format("perform sync error: %s, request: %s", e.getMessage(), request));
        }
        return response;
    }

    public void performAsync(final CLRequest request, final InnerCallback callback) {
        final Request okRequest;
        try {
            okRequest = convertToRequest(request);
        } catch (RuntimeException e) {
            CLLog.e(TAG, "perform async, convert to request error = " + e.getMessage() + ", request: " + request);
            CLResponse response = new CLResponse();
            response.setMessage(e.getMessage());
            deliver(request, callback, response);
            return;
        }
        mOKHttpClient.newCall(okRequest).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                evictOnNetworkError(e);
                CLLog.w(TAG, String.format("perform async error: %s, request: %s", e, request));
                CLResponse response = new CLResponse();
                response.setMessage(e.getMessage());
                CLHttpClient.this.onFailure(CLResponse.ERROR_CODE_UNKNOWN, e.getMessage());
                deliver(request, callback, response);
            }

            @Override
            public void onResponse(Call call, Response okResponse) throws IOException {
                CLResponse response = new CLResponse();
                try {
                    processResponse(okResponse, response);
                } catch (IOException e) {
                    evictOnNetworkError(e);
                    CLLog.w(TAG, String.format("perform async error: %s, request: %s", e, request));
                    response = new CLResponse();
                    response.setMessage(e.getMessage());
                    CLHttpClient.this.onFailure(CLResponse.ERROR_CODE_UNKNOWN, e.getMessage());
                } finally {
                    okResponse.close();
                }
                CLLog.d(TAG, String.format("perform async: request = %s\nresponse = %s", request, response));
                deliver(request, callback, response);
            }
        });
    }

    private void deliver(CLRequest request, final InnerCallback callback, final CLResponse response) {
        if (callback == null) {
            return;
        }
        if (request.isMainThread()) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    callback.onResponse(response);
                }
            });
        } else {
            callback.onResponse(response);
        }
    }

    private void processResponse(Response okResponse, CLResponse response) throws IOException {
        int code = okResponse.code();
        response.setCode(code);
        if (code == 200) {
            response.setSdkCode(CLResponse.ERROR_CODE_SUCCESS);
            response.setMessage(okResponse.body() != null ? okResponse.body().string() : "");
        } else {
            response.setSdkCode(code);
            response.setMessage(okResponse.message());
            onFailure(code, okResponse.message());
        }
    }

    private void evictOnNetworkError(IOException e) {
        if (e instanceof SocketTimeoutException || e instanceof UnknownHostException) {
            mOKHttpClient.connectionPool().evictAll();
        }
    }

    private void onFailure(int code, String detailMessage) {
        for (CLOnFailureCallback cb : mOnFailureCallbacks) {
            cb.onFailure(code, detailMessage);
        }
    }

    private Request convertToRequest(CLRequest request) {
        Request.Builder builder = new Request.Builder();
        String url = request.getDomain() + (request.getPath() == null ? "" : request.getPath());
        RestfulType type = request.getType();
        String bodyData = request.getBodyData() == null ? "" : request.getBodyData();

        if (!TextUtils.isEmpty(request.getUserAgent())) {
            builder.addHeader("User-Agent", request.getUserAgent());
        }
        if (!TextUtils.isEmpty(request.getFlowInfo())) {
            builder.addHeader("FLOWINFO", request.getFlowInfo());
        }
        if (!TextUtils.isEmpty(request.getProductKey())) {
            builder.addHeader("Accept-AccessKey", request.getProductKey());
        }
        if (!TextUtils.isEmpty(request.getToken())) {
            builder.addHeader("userToken", request.getToken());
        }
        String reqId = request.getReqId();
        if (TextUtils.isEmpty(reqId)) {
            reqId = ProtoLogManager.generateRequestId();
            request.setReqId(reqId);
        }
        builder.addHeader(REQ_ID_KEY, reqId);
        request.setTimestamp(System.currentTimeMillis());

        if (type != null) {
            switch (type) {
                case GET:
                    builder.url(TextUtils.isEmpty(bodyData) ? url : url + "?" + bodyData).get();
                    break;
                case PUT:
                    builder.url(url).put(RequestBody.create(JSON, bodyData));
                    break;
                case DELETE:
                    builder.url(url).delete(RequestBody.create(JSON, bodyData));
                    break;
                default:
                    builder.url(url).post(RequestBody.create(JSON, bodyData));
                    break;
            }
            return builder.build();
        }

        builder.url(url);
        if (request.getUploadFile() != null && !TextUtils.isEmpty(request.getUploadFileKey())) {
            MultipartBody.Builder multipart = new MultipartBody.Builder().setType(MultipartBody.FORM);
            multipart.addFormDataPart(request.getUploadFileKey(), request.getUploadFile().getName(),
                    RequestBody.create(MediaType.parse("application/octet-stream"), request.getUploadFile()));
            if (request.getFormData() != null) {
                for (Map.Entry<String, String> entry : request.getFormData().entrySet()) {
                    multipart.addFormDataPart(entry.getKey(), entry.getValue() == null ? "" : entry.getValue());
                }
            }
            builder.post(multipart.build());
        } else if (!TextUtils.isEmpty(request.getData())) {
            builder.post(RequestBody.create(FORM, request.getData()));
        } else {
            FormBody.Builder form = new FormBody.Builder();
            if (request.getFormData() != null) {
                for (Map.Entry<String, String> entry : request.getFormData().entrySet()) {
                    form.add(entry.getKey(), entry.getValue() == null ? "" : entry.getValue());
                }
            }
            builder.post(form.build());
        }
        return builder.build();
    }
}
