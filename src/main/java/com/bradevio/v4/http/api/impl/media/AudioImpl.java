/*
 * Manages cloud speaker audio clips. Upload, list and delete post JSON bodies nested under "data"
 * to the server returned by `mDns.getSoulServer()` via the inherited `requestAsync`. Download
 * bypasses that wrapper: it fetches the clip with its own OkHttp client and writes it to a local
 * file. That call authorises itself by appending the user token from `VIoTUserInfoCenter` to the
 * URL.
 */
package com.bradevio.v4.http.api.impl.media;

import androidx.annotation.NonNull;

import com.bradevio.clhttpclient.api.interfaces.IDns;
import com.bradevio.v4.http.api.NHERequestWrapper;
import com.bradevio.v4.http.api.model.NHEAudioListResult;
import com.bradevio.v4.http.api.model.NHEAudioUploadResult;
import com.bradevio.v4.http.api.model.NHEBaseModel;
import com.bradevio.v4.http.api.protocol.media.IAudio;
import com.bradevio.v4.httpclient.NHEError;
import com.bradevio.v4.httpclient.OnResultListener;
import com.v2.nhe.common.info.VIoTUserInfoCenter;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONObject;

/**
 * 云喇叭类
 */
public class AudioImpl extends NHERequestWrapper implements IAudio {
    //UPLOAD OPERATION
    private static final String URL_AUDIO_UPLOAD = "/audio/upload";
    //LIST OPERATION
    private static final String URL_AUDIO_LIST = "/audio/list";
    //DELETE OPERATION
    private static final String URL_AUDIO_DELETE = "/audio/delete";

    /**
     * Keeps the DNS source in the inherited `mDns` field, which the upload, list and delete calls
     * read for their host.
     */
    public AudioImpl(@NonNull final IDns dns) {
        mDns = dns;
    }

    /**
     * Deletes one clip by its numeric id. The result is reported as a plain `NHEBaseModel`.
     */
    @Override
    public void deleteAudioFile(int audioId, OnResultListener<NHEBaseModel> onResultListener) {
        JSONObject dataObject = new JSONObject();
        JSONObject jsonObject = new JSONObject();
        try {
            dataObject.put("audioId", audioId);
            jsonObject.put("data", dataObject);
        } catch (Exception e) {
            e.printStackTrace();
        }
        requestAsync(mDns.getSoulServer(),URL_AUDIO_DELETE , jsonObject.toString(),1, onResultListener);
    }

    @Override
    public void downloadAudioFile(String audioUrl, File saveDir, String saveFileName, final OnResultListener<NHEBaseModel> onResultListener) {
        // The token is appended with "&", so `audioUrl` is expected to already contain a query
        // string.
        audioUrl += "&token=" + VIoTUserInfoCenter.getInstance().getToken();

        // A new `OkHttpClient` is built on every download, so no connection pool or settings are
        // shared with other requests.
        final OkHttpClient okHttpClient = new OkHttpClient();
        final Request request = new Request.Builder().url(audioUrl).build();

        final Call call = okHttpClient.newCall(request);
        // `enqueue` returns at once, and OkHttp runs both callbacks on its own background thread,
        // not the caller's.
        call.enqueue(new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                if (onResultListener != null) {
                    e.printStackTrace();
                    // A transport failure is the only path that calls `onError`, with code 100002.
                    // Every outcome that reaches `onResponse` is reported through `onResult`
                    // instead.
                    onResultListener.onError(new NHEError(100002, "download failure"));
                }
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
                InputStream inputStream = null;
                byte[] buf = new byte[2048];
                int len = 0;
                FileOutputStream fileOutputStream = null;
                // an exception while downloading reports code -1, otherwise code 0
                boolean failed = false;
                try {
                    // The body stream is taken before the status check, so the `finally` block
                    // closes it even when a non-success status throws.
                    inputStream = response.body().byteStream();
                    if (!response.isSuccessful()) {
                        throw new IOException("unexpected code " + response.code());
                    }
                    response.body().contentLength();
                    // `FileOutputStream` creates the file or truncates an existing one with the
                    // same name in `saveDir`.
                    File saveFile = new File(saveDir, saveFileName);
                    fileOutputStream = new FileOutputStream(saveFile);
                    // Copies in 2048-byte chunks until `read` returns -1 at end of stream.
                    while ((len = inputStream.read(buf)) != -1) {
                        fileOutputStream.write(buf, 0, len);
                    }
                    fileOutputStream.flush();
                } catch (Exception e) {
                    // Any exception, including the non-success status thrown above, only marks the
                    // download failed; the listener then receives code -1.
                    failed = true;
                } finally {
                    if (inputStream != null) {
                        inputStream.close();
                    }
                    if (fileOutputStream != null) {
                        fileOutputStream.close();
                    }

                    // The result is reported after both streams are closed. A partial file is left
                    // in place when `failed` is set.
                    if (onResultListener != null) {
                        NHEBaseModel baseModel = new NHEBaseModel();
                        baseModel.setCode(failed ? -1 : 0);
                        onResultListener.onResult(baseModel);
                    }
                }
            }
        });
    }

    /**
     * Lists clips of the given numeric type, with results arriving as an `NHEAudioListResult`.
     */
    @Override
    public void getAudioList(int type, OnResultListener<NHEAudioListResult> onResultListener) {
        JSONObject dataObject = new JSONObject();
        JSONObject jsonObject = new JSONObject();
        try {
            dataObject.put("type", type);
            jsonObject.put("data", dataObject);
        } catch (Exception e) {
            e.printStackTrace();
        }
        requestAsync(mDns.getSoulServer(),URL_AUDIO_LIST , jsonObject.toString(),1, onResultListener);
    }


    /**
     * Uploads a clip whose content travels as the `fileData` string inside the JSON body. The
     * logged-in account is added as "username", and the result arrives as an
     * `NHEAudioUploadResult`.
     */
    @Override
    public void uploadAudioFile(String deviceId, String fileData, String fileDuration, String audioName, int type, OnResultListener<NHEAudioUploadResult> onResultListener) {
        JSONObject dataObject = new JSONObject();
        JSONObject jsonObject = new JSONObject();
        try {
            dataObject.put("deviceId", deviceId);
            dataObject.put("fileData", fileData);
            dataObject.put("fileDuration", fileDuration);
            dataObject.put("audioName", audioName);
            dataObject.put("username", VIoTUserInfoCenter.getInstance().getAccount());
            dataObject.put("type", type);
            jsonObject.put("data", dataObject);
        } catch (Exception e) {
            e.printStackTrace();
        }
        requestAsync(mDns.getSoulServer(),URL_AUDIO_UPLOAD , jsonObject.toString(),1, onResultListener);
    }
}
