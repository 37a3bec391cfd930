/*
 * Records audio for the page in two steps chosen by the operation field: 1 starts a recording, 2
 * stops it and returns the result. A start is answered with errcode 0 or 1 through
 * notifyRecordResult. If the microphone or the storage permission is missing, the callback id
 * waits in callbackId while the fragment asks for permissions; startRecording later either starts
 * with that id or cancels it. A stop encodes the file to base64 in the background and answers
 * errcode 4 or 3, keeping the audio in audioBase64. The recording flag lets checkPendingTimeout
 * report a recording that is still running.
 */
package com.evrerel.universalapp.index.webview.bridge;

import android.Manifest;
import android.content.Context;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import androidx.fragment.app.Fragment;

import com.evrerel.universalapp.R;
import com.evrerel.universalapp.base.record.AudioRecorder;
import com.evrerel.universalapp.location.GpsParser;
import com.evrerel.universalapp.index.BaseWebViewFragment;
import com.evrerel.universalapp.index.jsbridge.core.JsHostContext;
import com.evrerel.universalapp.util.DirectoryUtil;
import com.evrerel.universalapp.util.Logger2;
import com.evrerel.universalapp.util.PermissionUtils;
import com.evrerel.universalapp.util.ToastUtil2;
import com.github.lzyzsd.js.BridgeWebView;
import com.github.lzyzsd.js.CallBackFunction;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 录制：注册接口
 * 录制语音 ： 语音录制
 *
 */
public class RecordAudioHandler extends CallbackBridgeHandler {

    private static final Logger2 LOG = Logger2.getLogger(RecordAudioHandler.class.getSimpleName());

    /**
     * Set by a start result and cleared when a stop result or timeout is sent. checkPendingTimeout
     * acts only while it is true.
     */
    private boolean recording = false;

    /**
     * Callback waiting on the permission prompt. beginRecording(null) and cancelPendingRecording
     * consume and clear it.
     */
    private String callbackId;

    /**
     * Created on the first start and reused afterwards. It is reset after each answered stop and
     * on release.
     */
    private AudioRecorder recorder;

    /**
     * The last encoded recording, handed out once to page script.
     */
    private String audioBase64;

    public RecordAudioHandler(JsHostContext host) {
        super(host);
    }

    @Override
    public String getApiName() {
        return "recordAudio";
    }

    @Override
    public void release() {
        if (recorder != null)
            recorder.reset();
    }

    @JavascriptInterface
    public String getAudioFileBase64String() {
        // The first read after a recording returns its data; later reads return "" until a new
        // recording finishes.
        String result = audioBase64;
        // 发送后,清除该base64编码语音数据
        audioBase64 = "";

        return result;
    }

    @Override
    public void handler(String data, CallBackFunction function) {
        HashMap<String, String> params = new HashMap<>();
        params.put("apiName", "recordAudio");

        // Requests without a callback or without data are dropped.
        if (function == null || TextUtils.isEmpty(data))
            return;

        // The signature check applies only when the host's fragment is a BaseWebViewFragment;
        // otherwise it is skipped.
        if (host != null && host.getFragment() instanceof BaseWebViewFragment && !((BaseWebViewFragment) host.getFragment()).isCheckSignatureSuccess()) {
            LOG.d("recordAudio : checkSignatureSuccess failed.");
            function.onCallBack("authority fail");
            return;
        }

        // Stays 0 if the JSON is bad or has no operation. Since 0 matches neither branch, such
        // requests get no answer.
        int operation = 0;
        try {
            JSONObject jObject = new JSONObject(data);
            operation = jObject.getInt("operation");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        if (operation == 1) {
            // 录制收集
            boolean hasMic = GpsParser.isMicrophoneAvailable();
            boolean hasPermission = PermissionUtils.isPermissionGranted(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            // With both available, the callback is registered and answered right away.
            if (hasMic && hasPermission) {
                beginRecording(function);
                return;
            }

            // Stored so that startRecording or cancelPendingRecording can answer it after the
            // permission prompt.
            callbackId = registerCallback(function);
            Fragment fragment = host == null ? null : host.getFragment();

            // Without a fragment no prompt is shown, and the stored id waits until one of those
            // methods runs.
            if (fragment == null)
                return;

            // Asks only for what is missing. All three requests use one code.
            if (hasMic) {
                fragment.requestPermissions(BaseWebViewFragment.PERMISSIONS_WRITE_EXTERNAL_STORAGE, BaseWebViewFragment.PERMISSIONS_REQUEST_CODE_RECORD_AUDIO);
            } else if (hasPermission) {
                fragment.requestPermissions(BaseWebViewFragment.PERMISSIONS_RECORD_AUDIO, BaseWebViewFragment.PERMISSIONS_REQUEST_CODE_RECORD_AUDIO);
            } else {
                fragment.requestPermissions(BaseWebViewFragment.PERMISSIONS_RECORD_AUDIO_AND_WRITE_STORAGE, BaseWebViewFragment.PERMISSIONS_REQUEST_CODE_RECORD_AUDIO);
            }
        } else if (operation == 2) {
            // 录制结束
            if (recorder == null)
                return;

            // Stopping runs on a new thread. The callback is registered again here because
            // notifyRecordResult already removed the one from the start. If stopRecording throws,
            // the error consumer answers JS with errcode 3 on the main thread.
            recorder.cancelTimer();
            Observable.just("")
                    .map(new Function<String, String>() {
                        @Override
                        public String apply(String s) throws Exception {
                            recorder.stopRecording();
                            String callbackId = RecordAudioHandler.this.registerCallback(function);
                            sendAudioResult(callbackId);
                            return "";
                        }
                    })
                    .subscribeOn(Schedulers.newThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<String>() {
                        @Override
                        public void accept(String s) throws Exception {

                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            finishRecording(null, RecordAudioHandler.this.registerCallback(function));
                        }
                    });
        }
    }

    /**
     * 开始录制
     */
    public void startRecording(Context context) {
        // Checks again after the prompt. The toast message depends on what is still missing: the
        // storage permission only, the microphone only, or both.
        boolean hasMic = GpsParser.isMicrophoneAvailable();
        boolean hasPermission = PermissionUtils.isPermissionGranted(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (hasMic && hasPermission) {
            startRecordingDirect();
            return;
        }

        // The waiting callback is answered with errcode 1 before the toast is shown.
        cancelPendingRecording();

        ToastUtil2.showToastResAt(context, hasMic ? R.string.common_record_audio_fail2 : hasPermission ? R.string.common_record_audio_fail
                : R.string.common_record_audio_fail3);
    }

    /**
     * Answers errcode 4 and stores data in audioBase64 when data is non-empty, and errcode 3
     * otherwise. recording is cleared even when no callback is found.
     */
    private void finishRecording(String data, String callbackId) {
        recording = false;
        if (TextUtils.isEmpty(callbackId))
            return;

        CallBackFunction function = getCallback(callbackId);
        if (function == null)
            return;

        try {
            JSONObject jObject = new JSONObject();

            if (!TextUtils.isEmpty(data)) {
                jObject.put("errcode", 4);
                audioBase64 = data;
            } else {
                jObject.put("errcode", 3); // fail
            }

            function.onCallBack(jObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
            function.onCallBack(null);
        }

        unregisterCallback(callbackId);

        // The reset happens only after a callback was found and answered.
        if (recorder != null)
            recorder.reset();
    }

    private void notifyRecordResult(boolean isSuccess, String callbackId) {
        // recording mirrors the start outcome and is set before the callback checks, so it holds
        // even when no one is answered.
        recording = isSuccess;
        if (TextUtils.isEmpty(callbackId))
            return;

        CallBackFunction function = getCallback(callbackId);
        if (function == null)
            return;

        try {
            JSONObject jObject = new JSONObject();

            if (!isSuccess) {
                jObject.put("errcode", 1); // not available
            } else {
                jObject.put("errcode", 0); // success
            }

            function.onCallBack(jObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
            function.onCallBack(null);
        }

        unregisterCallback(callbackId);
    }

    private void beginRecording(CallBackFunction delayFunction) {
        // With no new callback, this consumes the stored callbackId. With neither, there is
        // nothing to answer and nothing is started.
        if (delayFunction == null && TextUtils.isEmpty(callbackId))
            return;

        String currentCallbackId;
        if (delayFunction == null) {
            currentCallbackId = callbackId;
            callbackId = null;
        } else {
            currentCallbackId = registerCallback(delayFunction);
        }

        if (recorder == null)
            recorder = new AudioRecorder();

        boolean success = recorder.startRecording();
        // The automatic stop is armed only when recording actually began.
        if (success)
            recorder.stopAfterDelay(60);

        notifyRecordResult(success, currentCallbackId);
    }

    /**
     * Encoding runs on an IO thread. finishRecording then runs on the main thread with the data,
     * or with null on error.
     */
    private void sendAudioResult(final String callbackId) {
        Observable.just("")
                .map(new Function<String, String>() {
                    @Override
                    public String apply(String s) throws Exception {
                        return encodeRecordedAudio();
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String data) throws Exception {
                        finishRecording(data, callbackId);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        finishRecording(null, callbackId);
                    }
                });
    }

    /**
     * Returns "" when there is no recorder, path or file. finishRecording and sendTimeoutEvent
     * treat "" as failure.
     */
    private String encodeRecordedAudio() {
        if (recorder == null)
            return "";

        String filePath = recorder.getFilePath();
        if (TextUtils.isEmpty(filePath))
            return "";

        File file = new File(filePath);
        if (!file.exists())
            return "";

        return DirectoryUtil.encodeFileToBase64(file);
    }

    /**
     * Uses the same errcode rules as finishRecording but sends the result as a call to the page's
     * recordAudioTimeOut handler, whose reply is ignored. The recorded file is deleted afterwards.
     */
    private void sendTimeoutEvent(String data) {
        recording = false;
        try {
            JSONObject jObject = new JSONObject();

            if (!TextUtils.isEmpty(data)) {
                jObject.put("errcode", 4);
                audioBase64 = data;
            } else {
                jObject.put("errcode", 3); // fail
            }

            BridgeWebView webView = host == null ? null : host.getWebView();
            if (webView != null) {
                webView.callHandler("recordAudioTimeOut", jObject.toString(), new CallBackFunction() {
                    @Override
                    public void onCallBack(String data) {
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (recorder != null)
            recorder.deleteFile();
    }

    /**
     * 检查是否需要超时
     */
    public void checkPendingTimeout() {
        // Does nothing unless a started recording has not yet been answered by a stop or an
        // earlier timeout.
        if (!recording)
            return;

        Observable.just("")
                .map(new Function<String, String>() {
                    @Override
                    public String apply(String s) throws Exception {
                        return encodeRecordedAudio();
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String data) throws Exception {
                        sendTimeoutEvent(data);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        sendTimeoutEvent(null);
                    }
                });
    }

    /**
     * 取消待处理的录制
     */
    public void cancelPendingRecording() {
        // Answers only when a callback is waiting. Clearing the id afterwards keeps a later
        // startRecordingDirect from starting a recording for a callback that was already answered.
        if (TextUtils.isEmpty(callbackId))
            return;

        notifyRecordResult(false, callbackId);
        callbackId = null;
    }

    /**
     * Relies on the callback id stored by handler; without one it starts nothing.
     */
    public void startRecordingDirect() {
        beginRecording(null);
    }
}
