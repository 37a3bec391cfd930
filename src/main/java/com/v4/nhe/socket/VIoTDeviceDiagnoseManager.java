/*
 * Runs a device diagnosis as a chain of stages on a private HandlerThread: search for the device,
 * read the log file description, read the registration status, then fetch the file data. Each
 * stage goes through an IDeviceDiagnose built in start(). A stage queues the next one on the same
 * handler only when its result is usable, and it reports progress or an error code to the listener
 * on the main thread. stop() clears pending stages and drops the manager; destroy() also ends the
 * thread, after which start() does nothing.
 */
package com.v4.nhe.socket;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.v2.nhe.common.CLLog;
import com.v4.nhe.socket.impl.DeviceDiagnoseImpl;
import com.v4.nhe.socket.impl.TcpSenderImpl;
import com.v4.nhe.socket.impl.UdpSenderImpl;
import com.v4.nhe.socket.protocol.IDeviceDiagnose;
import com.v4.nhe.socket.protocol.IVIoTDeviceDiagnoseManager;
import com.v4.nhe.socket.protocol.VIoTDeviceDiagnoseListener;
import com.v4.nhe.socket.utils.DiagnoseUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class VIoTDeviceDiagnoseManager implements IVIoTDeviceDiagnoseManager {

    private static final String TAG = "VIoTDeviceDiagnoseManager";
    // 诊断状态
    private static final int DIAGNOSE_STATE_IDLE = 0;
    /**
     * These values double as Message.what codes, so start() can post mCurDiagnosisState directly
     * as the stage to run.
     */
    private static final int DIAGNOSE_STATE_SEARCH = 1;
    private static final int DIAGNOSE_STATE_FILEINFO = 2;
    private static final int DIAGNOSE_STATE_REGISTERINFO = 3;
    private static final int DIAGNOSE_STATE_FILEDATA = 4;

    // udp监听端口
    public static final int PORT_UDP = 20189;
    // tcp服务端端口
    public static final int PORT_TCP = 20190;

    /**
     * After a full run this returns to IDLE, while after a failure it stays where it was last set,
     * so the next start() retries from there. REGISTERINFO and FILEDATA never set it, so a failure
     * in either of them leaves it at FILEINFO.
     */
    private int mCurDiagnosisState = DIAGNOSE_STATE_IDLE;

    private IDeviceDiagnose mManager;
    private VIoTDeviceDiagnoseListener mListener;

    /**
     * Listener callbacks are posted through this handler so that they run on the main thread.
     */
    private Handler mMainHandler = new Handler(Looper.getMainLooper());

    private HandlerThread mHandlerThread;
    private Handler mHandler;

    public VIoTDeviceDiagnoseManager() {
        init();
    }

    private void init() {
        mHandlerThread = new HandlerThread(TAG);
        mHandlerThread.start();
        mHandler = new Handler(mHandlerThread.getLooper()) {

            @Override
            public void handleMessage(@NonNull Message msg) {
                // The manager is read once into a local, so a concurrent stop() that clears
                // mManager cannot swap it out in the middle of a stage. A message handled after
                // stop() is dropped.
                IDeviceDiagnose manager = mManager;
                if (null == manager) {
                    CLLog.d(TAG, "handleMessage return, manager is null");
                    return;
                }

                CLLog.d(TAG, String.format("handleMessage, state = %s", msg.what));

                switch (msg.what) {
                    // IDLE falls through into SEARCH, so a fresh run begins with a device search.
                    case DIAGNOSE_STATE_IDLE:
                        // 待机状态，开始搜索设备
                    case DIAGNOSE_STATE_SEARCH:
                        // 搜索设备
                        mCurDiagnosisState = DIAGNOSE_STATE_SEARCH;
                        String deviceInfo = manager.searchDevice();
                        CLLog.d(TAG, String.format("searchDevice, deviceInfo = %s", deviceInfo));

                        // An empty reply ends the chain with 50001. On success, sendEmptyMessage
                        // queues FILEINFO on this same handler.
                        if (!TextUtils.isEmpty(deviceInfo)) {
                            onMessage(DIAGNOSE_STATE_SEARCH, deviceInfo, null);

                            // 搜到设备信息，开始获取日志文件信息
                            sendEmptyMessage(DIAGNOSE_STATE_FILEINFO);
                        } else {
                            // 未搜索到设备
                            onFailed(50001, "device not find");
                        }
                        break;
                    case DIAGNOSE_STATE_FILEINFO:

                        mCurDiagnosisState = DIAGNOSE_STATE_FILEINFO;

                        // 获取日志文件信息
                        String fileInfo = manager.getFileDesc();
                        CLLog.d(TAG, String.format("getFileDesc, fileInfo = %s", fileInfo));

                        if (!TextUtils.isEmpty(fileInfo)) {
                            try {
                                JSONObject json = new JSONObject(fileInfo);
                                onMessage(DIAGNOSE_STATE_FILEINFO, fileInfo, null);

                                // The description is reported before its length is checked. Only a
                                // positive filelength moves on. A missing or zero value ends the
                                // chain with no failure callback, while empty or unparsable JSON
                                // reports 50002.
                                int fileLength = json.optInt("filelength", 0);
                                if (fileLength > 0) {
                                    // 获取到文件信息后，获取注册信息
                                    sendEmptyMessage(DIAGNOSE_STATE_REGISTERINFO);
                                }

                            } catch (JSONException e) {
                                e.printStackTrace();
                                onFailed(50002, "");
                            }
                        } else {
                            onFailed(50002, "");
                        }
                        break;
                    case DIAGNOSE_STATE_REGISTERINFO:
                        // A non-empty status is reported and queues FILEDATA; an empty one fails
                        // with 50003.
                        String registerStatus = manager.getRegisterStatus();
                        CLLog.d(TAG, String.format("getRegisterStatus, status = %s", registerStatus));

                        if (!TextUtils.isEmpty(registerStatus)) {
                            onMessage(DIAGNOSE_STATE_REGISTERINFO, registerStatus, null);
                            // 获取到注册信息后，获取文件数据
                            sendEmptyMessage(DIAGNOSE_STATE_FILEDATA);
                        } else {
                            onFailed(50003, "");
                        }
                        break;
                    case DIAGNOSE_STATE_FILEDATA:
                        byte[] file = manager.getFileData();
                        CLLog.d(TAG, String.format("getFileData, file length = %s", file == null ? 0 : file.length));

                        // The raw bytes go to the listener as userData, with empty content.
                        if (file != null) {
                            onMessage(DIAGNOSE_STATE_FILEDATA, "", file);
                            mCurDiagnosisState = DIAGNOSE_STATE_IDLE;
                        } else {
                            onFailed(50004, "");
                        }
                        break;
                    default:
                        break;
                }
            }
        };
    }

    /**
     * 无法进行诊断
     *
     * @param errorCode 错误码
     * @param errorInfo 错误
     */
    private void onFailed(int errorCode, String errorInfo) {
        // mListener is checked here and read again when the posted runnable runs on the main
        // thread.
        if (mListener != null) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mListener.onFailed(errorCode, errorInfo);
                }
            });
        }
    }

    /**
     * 诊断消息
     *
     * @param state    诊断阶段
     * @param content  诊断数据
     * @param userData 扩展数据
     */
    private void onMessage(int state, String content, Object userData) {
        if (mListener != null) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mListener.onMessage(state, content, userData);
                }
            });
        }
    }

    @Override
    public void destroy() {
        CLLog.d(TAG, "destroy");
        // stop() runs first, which closes the sockets and resets the state before the handler and
        // thread are released. Because mHandler is null afterwards, start() posts nothing.
        stop();
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }
        if (mHandlerThread != null) {
            mHandlerThread.quit();
            mHandlerThread = null;
        }
    }

    @Override
    public void disConnectCamera() {
        CLLog.d(TAG, "disConnect camera");
        final IDeviceDiagnose manager = mManager;
        if (null != manager) {
            // quitDiagnose makes a blocking TCP exchange, so it is queued on the worker thread
            // behind any pending stage.
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    manager.quitDiagnose();
                }
            });
        }
    }

    @Override
    public void start() {
        CLLog.d(TAG, "start");
        // A manager is built only when none exists, for example after stop(). The UDP side targets
        // the current broadcast address. The TCP side starts with an empty IP until searchDevice
        // replaces it with the address of the device that replied.
        if (mManager == null) {
                String ip = DiagnoseUtils.getBroadcastIp();
                mManager = new DeviceDiagnoseImpl(
                        new UdpSenderImpl(ip, PORT_UDP),
                        new TcpSenderImpl("", PORT_TCP));
        }
        if (mHandler != null) {
            // The recorded stage is posted, so a start() after a failure resumes at that stage
            // rather than at the search.
            mHandler.sendEmptyMessage(mCurDiagnosisState);
        }
    }

    @Override
    public void stop() {
        CLLog.d(TAG, "stop");
        if (mHandler != null) {
            // Pending stages are removed so none of them runs against the manager being stopped.
            mHandler.removeCallbacksAndMessages(null);
        }
        if (mManager != null) {
            mManager.stop();
            mManager = null;
        }
        mCurDiagnosisState = DIAGNOSE_STATE_IDLE;
    }

    private void runOnUiThread(Runnable runnable) {
        mMainHandler.post(runnable);
    }

    public void setDeviceDiagnoseListener(VIoTDeviceDiagnoseListener listener) {
        mListener = listener;
    }

}
