/*
 * Uploads one local file to a URL with an HTTP PUT through OkHttp and reports the result to an
 * optional listener. Bad input is reported at once on the calling thread. Otherwise the request is
 * enqueued, and the listener hears back later from an OkHttp worker thread. Only status 200 counts
 * as success.
 */
package com.bradevio.cbc.util;

import android.text.TextUtils;

import com.v2.nhe.common.CLLog;

import java.io.File;
import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.logging.HttpLoggingInterceptor;
import okhttp3.Response;

public class UploadFileUtil {
    private static final String TAG = "UploadFileUtil";

    public interface OnCompleteListener {

        void onSuccess();

        /**
         * errorCode is -1 for the input checks and for transport errors, and otherwise the HTTP
         * status, for example 404 together with its reason phrase.
         */
        void onFailure(int errorCode, String errorMsg);
    }

    public static void upload(String url, String filePath, OnCompleteListener listener) {
        // A null or empty url or path fails with -1 before any file or network access.
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(filePath)) {
            if (listener != null) {
                listener.onFailure(-1, "url or file is null");
            }
            return;
        }
        final File file = new File(filePath);
        // A missing file fails with -1, and no request is sent.
        if (!file.exists()) {
            if (listener != null) {
                listener.onFailure(-1, "file not exist");
            }
            return;
        }
        MediaType MEDIA_TYPE_JPG = MediaType.parse("application/octet-stream");
        RequestBody requestBody = RequestBody.create(MEDIA_TYPE_JPG, file);
        Request request = new Request.Builder().url(url).put(requestBody).build();
        HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor(new HttpLoggingInterceptor.Logger() {
            @Override
            public void log(String message) {
                CLLog.d(TAG, TAG + ": " + message);
            }
        });
        interceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
        // A new client is built on every call, so uploads share no connection pool or settings.
        OkHttpClient mHttpClient = new OkHttpClient.Builder().addNetworkInterceptor(interceptor).build();
        // enqueue returns at once; the listener runs later on a background thread, not on the
        // caller's thread.
        mHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                CLLog.d(TAG, "upload file failure,file path:" + filePath + ",exception:" + e.getMessage());
                if (listener != null) {
                    listener.onFailure(-1, e.getMessage());
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    CLLog.d(TAG, "upload file finish,code=" + response.code() + ",message:" + response.message() + ",file path:" + filePath);
                    // Any other status, including other 2xx codes such as 204, goes to onFailure
                    // with that code.
                    if (response.code() == 200) {
                        if (listener != null) {
                            listener.onSuccess();
                        }
                    } else {
                        if (listener != null) {
                            listener.onFailure(response.code(), response.message());
                        }
                    }
                } finally {
                    // finally closes the response even if a listener throws, which releases the
                    // connection.
                    response.close();
                }
            }
        });
    }
}
