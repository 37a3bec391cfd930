/*
 * Wraps a QUIC IM client behind one eagerly created instance. init must run first: it stores the
 * connector-info callback and user id, and creates the listener list, the reconnect HandlerThread
 * and the pulse manager. A reconnect message fetches fresh connector info, builds a new IMClient
 * through createSession, then connects. A status code of 0 marks the wrapper connected, triggers
 * the pulse and tells listeners. Incoming messages and send results reach listeners through
 * snapshots of the list, except heartbeat results, which feed the pulse manager. release undoes
 * init and disconnects.
 */
package com.v4.nhe.message.quic;

import android.os.Handler;
import android.os.HandlerThread;
import android.util.Log;

import androidx.annotation.NonNull;

import bribedor.im.sdk.ConnectionCallback;
import bribedor.im.sdk.IMClient;
import bribedor.im.sdk.LogCallback;
import bribedor.im.sdk.Message;
import bribedor.im.sdk.MessageCallback;
import bribedor.im.sdk.SendCallback;

import com.bradevio.v4.http.api.model.NHEGetImConnectorResult;
import com.v2.nhe.common.CLLog;
import com.v4.nhe.message.NHEConnectionListener;

import java.util.ArrayList;
import java.util.List;

public class NHEQuicWrapper implements ISessionQuic {

    // 日志tag
    private static final String TAG = "NHEQuicWrapper";

    private static final int MSG_RECONNECT_WHAT = 0;
    /**
     * A delay in milliseconds, as used by Handler.sendEmptyMessageDelayed in reConnect().
     */
    private static final int RECONNECT_FREQUENCY_MS = 10000;

    private IMClient mIMClient;
    private HandlerThread mHandlerThread;
    private Handler mHandler;
    private IImConnectorCallback mCallback;
    private List<NHEConnectionListener> mListeners;
    /**
     * Set true only when the connection status code is 0, and false on any other code or on
     * disconnect(). Together with mIMClient it decides isValid().
     */
    private boolean bConnected = false;
    private PulseManager mPulseManager;
    private String mUserId;

    public static NHEQuicWrapper getInstance() {
        return NHEQuicWrapperFac.getInstance9();
    }

    public static class NHEQuicWrapperFac {
        /**
         * Created when the holder class loads, so getInstance() needs no locking. The instance
         * still has no listeners or handler until init() runs.
         */
        public static volatile NHEQuicWrapper instance = new NHEQuicWrapper();
        public static NHEQuicWrapper getInstance9() {return instance;}
    }

    private NHEQuicWrapper(){}

    @Override
    public void addConnectionMessageListener(NHEConnectionListener listener) {
        // Add and remove lock the class object, not the instance monitor used by the synchronized
        // methods, so they never wait on the instance monitor held by connect() or release().
        synchronized (NHEQuicWrapper.class) {
            if (mListeners != null) {
                mListeners.add(listener);
            }
        }
    }

    /**
     * The copy is taken under the class lock, and listeners are then called outside it. So an add
     * or remove during a callback cannot disturb the iteration, and no lock is held while listener
     * code runs. After release() this returns an empty list.
     */
    private List<NHEConnectionListener> listenersSnapshot() {
        synchronized (NHEQuicWrapper.class) {
            return mListeners != null ? new ArrayList<>(mListeners) : new ArrayList<>();
        }
    }

    @Override
    public synchronized void connect() {
        CLLog.d(TAG, "connect start");
        if (mIMClient == null) {
            CLLog.d(TAG, "connect error, mIMClient is null");
            // With no client, a reconnect is posted with no delay rather than after
            // RECONNECT_FREQUENCY_MS. This requires init() to have run, since mHandler is only set
            // there.
            mHandler.sendEmptyMessage(MSG_RECONNECT_WHAT);
            return;
        }
        // The status arrives later on the callback, so "connect end" is logged before the outcome
        // is known.
        mIMClient.connectWithCallback("", new ConnectionCallback() {
            @Override
            public void onConnectionStatus(IMClient im, int code, String msg) {
                CLLog.d(TAG, String.format("On connection, code = %s, msg = %s", code, msg));
                if (code == 0) {
                    bConnected = true;
                    if (mPulseManager != null) {
                        mPulseManager.trigger();
                    }
                    for (NHEConnectionListener listener : listenersSnapshot()) {
                        listener.onOpen(code, msg);
                    }
                } else {
                    // A non-zero code only clears bConnected: no listener is called and no
                    // reconnect is posted here.
                    bConnected = false;
                }
            }
        });
        CLLog.d(TAG, "connect end");
    }

    /**
     * Returns false and schedules a delayed reconnect when info is null. Otherwise it replaces
     * mIMClient with a new client for the given endpoint, installs the message, send and log
     * callbacks, and returns true. Connecting is left to the caller.
     */
    public boolean createSession(NHEGetImConnectorResult.IMConnectorInfo info, String userId) {
        if (info == null) {
            CLLog.d(TAG, "create session failed because connector info is null");
            reConnect();
            return false;
        }
        CLLog.d(TAG, String.format("create session im connector protocol = %s, ip = %s, port = %s",
                info.getProto(), info.getIp(), info.getPort()));
        mIMClient = IMClient.create(info.getIp(), info.getPort(), info.getProto(), userId);
        mIMClient.setMessageCallback(new MessageCallback() {
            @Override
            public void onMessage(IMClient client, Message message) {
                if (message != null) {
                    CLLog.d(TAG, String.format("On message, convType = %s, contentType = %s",
                            message.getContentType(), message.getConversationType()));
                    for (NHEConnectionListener listener : listenersSnapshot()) {
                        listener.onMessage(message);
                    }
                } else {
                    CLLog.d(TAG, "Receive message, but message info is null");
                }
            }
        });
        mIMClient.setSendCallback(new SendCallback() {
            @Override
            public void onSendResult(IMClient client, int errCode, String msg, Message message) {
                CLLog.d(TAG, String.format("On send message result, errCode = %s, msg = %s, convType = " +
                        "%s, contentType = %s", errCode, msg, message.getContentType(),
                        message.getConversationType()));
                // 此处为心跳消息的发送结果
                if (message.getConversationType() == 3) {
                    // The pulse manager is fed whatever errCode the heartbeat send reports.
                    if (mPulseManager != null) {
                        mPulseManager.feed();
                    }
                } else {
                    for (NHEConnectionListener listener : listenersSnapshot()) {
                        listener.onSendResult(errCode, msg, message);
                    }
                }
            }
        });
        // The log callback is set statically on IMClient at VERBOSE level and forwards every SDK
        // log line to CLLog. It is set again on each createSession.
        IMClient.setLogCallback(Log.VERBOSE, new LogCallback() {
            @Override
            public void onLog(int level, String info) {
                CLLog.d(TAG, String.format("On log : level = %s, info = %s", level, info));
            }
        });
        return true;
    }

    @Override
    public synchronized void disconnect() {
        CLLog.d(TAG, "disconnect start");
        // The pulse stops first. Once mIMClient is null, isValid() is false, so any later
        // heartbeat or message is dropped in sendMessage.
        if (mPulseManager != null) {
            mPulseManager.stop();
        }
        if (mIMClient != null) {
            mIMClient.signOut();
            mIMClient = null;
        }
        bConnected = false;
        CLLog.d(TAG, "disconnect end");
    }


    /**
     * Must run before connect() or reConnect() can do anything. Calling it again replaces the
     * listener list, which drops listeners registered earlier.
     */
    public synchronized void init(IImConnectorCallback callback, String userId) {
        CLLog.d(TAG, String.format("init params, userId = %s, quic sdk version = %s", userId,
                IMClient.getVersion()));
        mCallback = callback;
        mUserId = userId;
        mListeners = new ArrayList<>();
        mHandlerThread = new HandlerThread("NHEQuicWrapperHandlerThread");
        mHandlerThread.start();
        mHandler = new Handler(mHandlerThread.getLooper()) {
            @Override
            public void handleMessage(@NonNull android.os.Message msg) {
                // 重连消息处理
                if (msg.what == MSG_RECONNECT_WHAT) {
                    // 重新获取最新的连接参数
                    boolean bCreate = createSession(mCallback.getIMConnectorInfo(), mUserId);
                    // 连接消息通道
                    if (bCreate) {
                        connect();
                    }
                }
            }
        };
        PulseOptions options = new PulseOptions();
        // PulseManager is given this wrapper. Its heartbeats go through pulse(), and their send
        // results come back to it via feed().
        mPulseManager = new PulseManager(this, options);
    }

    @Override
    public synchronized void reConnect() {
        CLLog.d(TAG, "reconnect");
        // Before init() or after release() the handler is null, and the request is ignored.
        if (mHandler != null) {
            // 重连，延迟执行
            if (mHandler.hasMessages(MSG_RECONNECT_WHAT)) {
                mHandler.removeMessages(MSG_RECONNECT_WHAT);
            }
            // Each call pushes the single pending reconnect back to 10 seconds after the latest
            // call. For example, calls at 0 s and 4 s lead to one attempt at 14 s.
            mHandler.sendEmptyMessageDelayed(MSG_RECONNECT_WHAT, RECONNECT_FREQUENCY_MS);
        }
    }

    @Override
    public synchronized void release() {
        CLLog.d(TAG, "release start");
        disconnect();

        if (mPulseManager != null) {
            mPulseManager.dead();
            mPulseManager = null;
        }

        if (mHandler != null) {
            // Dropping the queued reconnect stops a pending createSession from building a new
            // client after release.
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }
        if (mHandlerThread != null) {
            mHandlerThread.quit();
            mHandlerThread = null;
        }

        // Nulling the list under the class lock means later adds and removes are ignored and
        // snapshots come back empty until init() runs again.
        synchronized (NHEQuicWrapper.class) {
            if (mListeners != null) {
                mListeners.clear();
                mListeners = null;
            }
        }
        CLLog.d(TAG, "release end");
    }

    @Override
    public void removeConnectionMessageListener(NHEConnectionListener listener) {
        synchronized (NHEQuicWrapper.class) {
            if (mListeners != null) {
                mListeners.remove(listener);
            }
        }
    }

    @Override
    public void sendMessage(int conversationType, int contentType, String targetId, byte[] content,
                            String extra) {
        CLLog.d(TAG, String.format("Send message，convType = %s, contentType = %s, targetId = %s, " +
                "content size = %s", conversationType, contentType, targetId, content == null ? -1 :
                content.length));
        // A message sent while not connected is dropped with only a log line, and no send-result
        // callback follows.
        if (!isValid()) {
            CLLog.d(TAG, "Send message error, is not connected");
            return;
        }
        // The third argument is null and the last is 30000. Results arrive through the
        // SendCallback set in createSession.
        mIMClient.send(conversationType, contentType, null, targetId, content,
                extra, 30000);
    }

    /**
     * 发心跳包
     */
    private void sendMsgHeartbeat() {
        // Heartbeats use conversation type 3 and content type 0 with no target, content or extra.
        // That type is how the send callback routes them to the pulse manager.
        sendMessage(3, 0, null, null, null);
    }

    /**
     * 消息通道是否可用
     * @return true为有效连接
     */
    public boolean isValid() {
        return mIMClient != null && bConnected;
    }

    @Override
    public void pulse() {
        sendMsgHeartbeat();
    }

    /**
     * Consulted on every reconnect. If it returns null, createSession schedules another attempt,
     * so the wrapper retries every 10 seconds until it gets info.
     */
    public interface IImConnectorCallback {
        NHEGetImConnectorResult.IMConnectorInfo getIMConnectorInfo();
    }
}
