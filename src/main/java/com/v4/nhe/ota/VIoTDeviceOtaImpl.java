/*
 * Runs device updates and reports their state to registered delegates. startDeviceOta stores the
 * timeout, seeds progress at 0 and sends the update command on a worker thread. After that,
 * messages delivered to onCameraMessage drive the state: progress messages rearm a per-device
 * timer on a private HandlerThread, completion messages lead to a server re-check, and command
 * answers map known codes to failures. When a timer fires, the device is marked in
 * mOtaDeviceTimeout and delegates get onOtaTimeout; most later result paths check that mark and
 * stay silent. getDeviceOtaInfo is a separate query that adapts the server result to the listener.
 */
package com.v4.nhe.ota;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.bradevio.clhttpclient.api.impl.device.Update;
import com.bradevio.clhttpclient.api.interfaces.CLCallback;
import com.bradevio.clhttpclient.api.interfaces.IDns;
import com.bradevio.clhttpclient.api.model.CheckDeviceUpdateResult;
import com.bradevio.clhttpclient.api.model.DeviceUpdateInfo;
import com.bradevio.clhttpclient.api.protocol.device.IUpdate;
import com.bradevio.clsdk.VIoTRegisterCameraMessageListenerImpl;
import com.bradevio.clsdk.console.CLXSessionConsole;
import com.bradevio.clsdk.model.DownloadProgressInfo;
import com.bradevio.clsdk.model.XmppSettingsRequest;
import com.bradevio.clsdk.model.XmppUpdateResponse;
import com.bradevio.clsdk.protocol.OnCameraMessageListener;
import com.bradevio.v4.httpclient.NHEError;
import com.bradevio.v4.httpclient.OnResultListener;
import com.v2.nhe.Dns;
import com.v2.nhe.common.CLLog;
import com.v2.nhe.common.utils.ThreadManager;
import com.v2.nhe.model.CameraInfo;

import java.security.InvalidParameterException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class VIoTDeviceOtaImpl implements IVIoTDeviceOta, OnCameraMessageListener {
    private static final String LOG_TAG = "VIoTDeviceOtaImpl";
    /**
     * The only message type mHandler acts on; each such message carries a device id as obj.
     */
    private static final int MSG_TIMEOUT_WHAT = 0;

    private IUpdate mUpdate;
    /**
     * Copy-on-write, so callbacks can iterate while delegates are added or removed; iteration sees
     * a snapshot and takes no lock.
     */
    private List<IVIoTDeviceOTADelegate> mDelegate;
    /**
     * Set to true once a device's timer has fired, and false while a timer runs or after
     * clearTiming. Results for a device mapped to true are dropped by most handlers.
     */
    private Map<String, Boolean> mOtaDeviceTimeout;
    /**
     * Last downloaded size seen per device; the timer is rearmed only when this value changes.
     */
    private Map<String, Long> mOtaDeviceProgress;
    private Handler mHandler;
    private HandlerThread mHandlerThread;
    /**
     * Delay in milliseconds used for every device's timer, overwritten by each startDeviceOta
     * call; zero or less disables timing.
     */
    private int timeout;
    /**
     * Per device, the exact object placed in the timeout message. Handler matches this token by
     * reference, so an equal but different string would not cancel the message.
     */
    private Map<String, Object> mObjectMap;
    private VIoTRegisterCameraMessageListenerImpl mCamMsgListener;

    public VIoTDeviceOtaImpl() {
        IDns dns = Dns.createInstance();
        mUpdate = new Update(dns);
        mDelegate = new CopyOnWriteArrayList<>();
        mOtaDeviceTimeout = Collections.synchronizedMap(new HashMap<String, Boolean>());
        mOtaDeviceProgress = new HashMap<>();
        mObjectMap = new HashMap<>();
        mHandlerThread = new HandlerThread(LOG_TAG);
        mHandlerThread.start();
        // Runs on the dedicated HandlerThread started above, so timeout handling happens apart
        // from the callers' threads.
        mHandler = new Handler(mHandlerThread.getLooper()) {
            @Override
            public void handleMessage(@NonNull Message msg) {
                if (msg.what == MSG_TIMEOUT_WHAT) {
                    String deviceId = (String) msg.obj;
                    // The entry is removed here and then set to true below, so after this runs the
                    // device maps to true and later completion or command results for it are
                    // ignored.
                    removeDevice(deviceId);
                    mOtaDeviceProgress.remove(deviceId);
                    for (IVIoTDeviceOTADelegate delegate : mDelegate) {
                        delegate.onOtaTimeout(deviceId);
                    }
                    CLLog.d(LOG_TAG, "deviceId:" + deviceId + ",ota update timeout");
                    mOtaDeviceTimeout.put(deviceId, true);
                }
            }
        };
        // Registers this object for camera messages; onCameraMessage is the entry point for
        // progress and completion events.
        mCamMsgListener = new VIoTRegisterCameraMessageListenerImpl();
        mCamMsgListener.registerCameraMessageListener(this);
    }

    /**
     * Cancels the pending timer for a device through its stored token. With no stored token it
     * returns before touching the flag. Otherwise an existing flag is set to false, including one
     * already true after a timeout, which lets later results for that device reach delegates
     * again.
     */
    private void clearTiming(String key) {
        if (mHandler == null) {
            return;
        }
        Object object = mObjectMap.get(key);
        if (object == null) {
            return;
        }
        if (mHandler.hasMessages(MSG_TIMEOUT_WHAT, object)) {
            mHandler.removeMessages(MSG_TIMEOUT_WHAT, object);
        }
        if (mOtaDeviceTimeout.containsKey(key)) {
            mOtaDeviceTimeout.put(key, false);
        }
    }

    private void removeDevice(String key) {
        if (mOtaDeviceTimeout != null) {
            mOtaDeviceTimeout.remove(key);
        }
    }

    /**
     * Arms a one-shot timer that fires after timeout milliseconds unless cancelled. Empty ids and
     * non-positive timeouts are ignored, so a startDeviceOta with timeout 0 never times out.
     */
    private void startTiming(String key, int timeout) {
        if (mHandler == null) {
            return;
        }
        if (TextUtils.isEmpty(key)) {
            return;
        }
        if (timeout <= 0) {
            return;
        }
        CLLog.d(LOG_TAG, String.format("start timing, device id = %s, timeout = %s", key, timeout));
        // Cancelling first keeps at most one pending timer per device, so each call restarts the
        // countdown instead of adding a second one.
        clearTiming(key);
        if (mOtaDeviceTimeout != null) {
            mOtaDeviceTimeout.put(key, false);
            CLLog.d(LOG_TAG, String.format("ota device size = %s", mOtaDeviceTimeout.size()));
        }

        Message message = new Message();
        message.what = MSG_TIMEOUT_WHAT;
        message.obj = key;
        // the same object is the token used to remove the pending message later
        mObjectMap.put(key, message.obj);
        mHandler.sendMessageDelayed(message, timeout);
    }

    @Override
    public void addDelegate(IVIoTDeviceOTADelegate delegate) {
        CLLog.d(LOG_TAG, "add delegate");
        // Add and remove share the class-wide lock. The list allows duplicates, so a delegate
        // added twice receives every callback twice.
        synchronized (VIoTDeviceOtaImpl.class) {
            if (mDelegate != null) {
                mDelegate.add(delegate);
            }
        }
    }

    /**
     * A failflag of 0 is success; otherwise failflag and failmsg become the error, and a null
     * result gives code 100002. deviceIds and type are passed on unchecked.
     */
    @Override
    public void getDeviceOtaInfo(List<String> deviceIds, List<Integer> type,
                                 final OnResultListener<CheckDeviceUpdateResult> listener) {
        if (listener == null) {
            throw new InvalidParameterException("listener can not be null");
        }
        mUpdate.getDevicesUpdateInfo(deviceIds, type,
                new CLCallback<CheckDeviceUpdateResult>() {

                    @Override
                    public void onResponse(CheckDeviceUpdateResult result) {
                        if (result != null) {
                            if (result.getFailflag() == 0) {
                                listener.onResult(result);
                            } else {
                                NHEError error = new NHEError(result.getFailflag(), result.getFailmsg());
                                listener.onError(error);
                            }

                        } else {
                            NHEError error = new NHEError(100002,
                                    "result is null");
                            listener.onError(error);
                        }
                    }
                });
    }

    @Override
    public void onCameraOffline(String srcId, String sessionId, Object data) {

    }

    @Override
    public void onCameraOnline(String srcId, String sessionId, Object data) {

    }

    /**
     * Dispatches three message kinds: download progress, update completion, and the device's
     * answer to the update command. Any other type is only logged.
     */
    @Override
    public void onCameraMessage(MessageType type, Object result, Map<String, String> data) {
        CLLog.d(LOG_TAG, String.format("onCameraMessage, msg type = %s, data = %s", type, result));
        if (mDelegate == null) {
            return;
        }

        if (MessageType.DownloadProgress == type) {
            if (DownloadProgressInfo.class.isInstance(result)) {
                DownloadProgressInfo info = (DownloadProgressInfo) result;
                CLLog.d(LOG_TAG, String.format("progress download size = %s, total size = %s",
                        info.getDownloadedSize(), info.getTotalSize()));
                // Timer handling runs only when the size differs from the last one stored. After
                // startDeviceOta stores 0, a message of 1024 of 4096 arms the timer and stores
                // 1024, a repeat of 1024 leaves the timer counting, and 4096 of 4096 cancels it. A
                // first message of 0 arms nothing, so no timer runs until a nonzero size arrives.
                Long progress = mOtaDeviceProgress.get((info.getSrcId()));
                if (progress == null || progress != info.getDownloadedSize()) {
                    if (info.getDownloadedSize() != info.getTotalSize()) {
                        startTiming(info.getSrcId(), timeout);
                    } else {
                        clearTiming(info.getSrcId());
                    }
                    mOtaDeviceProgress.put(info.getSrcId(), info.getDownloadedSize());
                }
                // Delegates get every progress message, repeats included, and the timeout flag is
                // not checked here.
                for (IVIoTDeviceOTADelegate delegate : mDelegate) {
                    delegate.onOtaProgress(info.getSrcId(), info.getDownloadedSize(), info.getTotalSize());
                }
            }
        } else if (MessageType.UpdatingComplete == type) {
            if (result instanceof XmppSettingsRequest) {
                XmppSettingsRequest info = (XmppSettingsRequest) result;
                // Zero leads to a re-check with the server; any other value is reported as a
                // failure with code -1 unless the device has timed out.
                int success = (int) info.getParamValue();
                final String deviceId = info.getSrcId();
                CLLog.d(LOG_TAG, String.format("updating complete, device id = %s, response = %s", deviceId, success));
                if (success == 0) {
                    List<String> deviceIds = new ArrayList<>();
                    deviceIds.add(deviceId);
                    List<Integer> types = new ArrayList<>();
                    // Both types 1 and 2 are queried for this single device.
                    types.add(1);
                    types.add(2);
                    mUpdate.getDevicesUpdateInfo(deviceIds, types, new CLCallback<CheckDeviceUpdateResult>() {
                        @Override
                        public void onResponse(CheckDeviceUpdateResult deviceUpdateResult) {
                            // The timeout flag is read when the server answers, not when the
                            // message arrived, so a timer that fires during the query suppresses
                            // the result.
                            if (Boolean.TRUE.equals(mOtaDeviceTimeout.get(deviceId))) {
                                return;
                            }
                            if (deviceUpdateResult != null && deviceUpdateResult.getFailflag() == 0
                                    && deviceUpdateResult.getDeviceUpdateInfos() != null
                                    && deviceUpdateResult.getDeviceUpdateInfos().size() > 0) {
                                // Only the first returned entry is checked: an empty new service
                                // version is reported as success, and anything else as a failure
                                // with code -1.
                                if (TextUtils.isEmpty(deviceUpdateResult.getDeviceUpdateInfos().get(0).getNewServiceVersion())) {
                                    for (IVIoTDeviceOTADelegate delegate : mDelegate) {
                                        delegate.onOtaSuccess(deviceId);
                                    }
                                } else {
                                    for (IVIoTDeviceOTADelegate delegate : mDelegate) {
                                        delegate.onOtaFailed(deviceId, -1, "unknown");
                                    }
                                }
                            } else {
                                for (IVIoTDeviceOTADelegate delegate : mDelegate) {
                                    delegate.onOtaFailed(deviceId, -1, "unknown");
                                }
                            }
                            // Runs on every path past the early return, cancelling the timer
                            // whether the outcome was success or failure.
                            clearTiming(deviceId);
                        }
                    });
                } else {
                    if (Boolean.TRUE.equals(mOtaDeviceTimeout.get(deviceId))) {
                        return;
                    }
                    for (IVIoTDeviceOTADelegate delegate : mDelegate) {
                        delegate.onOtaFailed(deviceId, -1, "unknown");
                    }
                    clearTiming(deviceId);
                }
            }
        } else if (MessageType.UpdatingCamera == type) {
            if (XmppUpdateResponse.class.isInstance(result)) {
                XmppUpdateResponse info = (XmppUpdateResponse) result;
                String deviceId = info.getSrcId();
                CLLog.d(LOG_TAG, String.format("updating camera, device id = %s, response = %s",
                        deviceId, info.getResponse()));
                if (Boolean.TRUE.equals(mOtaDeviceTimeout.get(deviceId))) {
                    return;
                }
                // Three response codes map to failures with the messages given here. Any other
                // response reports nothing, yet still cancels the timer below.
                if (info.getResponse() == -1073741566) {
                    for (IVIoTDeviceOTADelegate delegate : mDelegate) {
                        delegate.onOtaFailed(deviceId, info.getResponse(), "Already Upgrading");
                    }
                } else if (info.getResponse() == -1073741564) {
                    for (IVIoTDeviceOTADelegate delegate : mDelegate) {
                        delegate.onOtaFailed(deviceId, info.getResponse(), "Already Up To Date");
                    }
                } else if (info.getResponse() == -1) {
                    for (IVIoTDeviceOTADelegate delegate : mDelegate) {
                        delegate.onOtaFailed(deviceId, info.getResponse(), "failed");
                    }
                }
                clearTiming(deviceId);
            }
        }
    }

    @Override
    public void removeDelegate(IVIoTDeviceOTADelegate delegate) {
        CLLog.d(LOG_TAG, "remove delegate");
        synchronized (VIoTDeviceOtaImpl.class) {
            if (mDelegate != null) {
                mDelegate.remove(delegate);
            }
        }
    }

    @Override
    public void startDeviceOta(@NonNull CameraInfo deviceInfo, @NonNull final DeviceUpdateInfo updateInfo, int timeout) {
        // @NonNull is not enforced at runtime, hence the explicit check.
        if (deviceInfo == null
                || updateInfo == null) {
            throw new InvalidParameterException("start device OTA failed, params is error");
        }
        // Stored for all devices. The timer itself starts on the first changed, nonzero progress
        // message, not here.
        this.timeout = timeout;
        // Seeding 0 means a first progress message reporting 0 bytes is not a change and arms no
        // timer.
        mOtaDeviceProgress.put(deviceInfo.getSrcId(), 0L);
        sendOtaCmd(deviceInfo, updateInfo);
    }

    /**
     * Sends the update command on a ThreadManager worker through a new VIoTDeviceSession. A
     * response of 0 reports nothing here and leaves the outcome to camera messages. Any other
     * response is a failure carrying that code, unless the device has already timed out, and the
     * timer is cancelled.
     */
    private void sendOtaCmd(final CameraInfo cameraInfo, final DeviceUpdateInfo updateInfo) {
        ThreadManager.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                CLXSessionConsole session = new VIoTDeviceSession(cameraInfo);
                CLLog.d(LOG_TAG, String.format("send OTA cmd start"));
                int response = session.getCmdSession().startCameraUpdate(updateInfo.getSrcId(),
                        updateInfo.getUpdateUrl(), updateInfo.getServiceType(),
                        updateInfo.getNewServiceVersion(), updateInfo.getChecksum(),
                        60000);
                if (response != 0) {
                    if (!Boolean.TRUE.equals(mOtaDeviceTimeout.get(cameraInfo.getSrcId()))) {
                        for (IVIoTDeviceOTADelegate delegate : mDelegate) {
                            delegate.onOtaFailed(cameraInfo.getSrcId(), response, "send ota cmd failed");
                        }
                    }
                    clearTiming(cameraInfo.getSrcId());
                }
                CLLog.d(LOG_TAG, String.format("send OTA cmd end, result = %s", response));
            }
        });
    }
}
