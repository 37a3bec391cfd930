/*
 * Keeps one process-wide WebSocket client to the IM server and passes its open, message, error and
 * close events to every registered listener. The address is built once, at construction, from the
 * DNS-resolved host, the org token and the product key. The library's own lost-connection check is
 * turned off. Instead, a HandlerThread sends a ping every 5 seconds while the socket is open.
 * connect and reConnect restart that ping loop, disconnect stops it, and release tears the whole
 * object down.
 */
package com.v4.nhe.message;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import com.bradevio.clhttpclient.CloudManager;
import com.v2.nhe.common.CLLog;
import com.v2.nhe.common.info.VIoTConfigCenter;
import com.v2.nhe.dns.CLDNS;

import java.net.URI;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.java_websocket.client.WebSocketClient;
import org.java_websocket.handshake.ServerHandshake;

public class NHEWebSocketWrapper implements NHESessionWebSocket {

    // 日志tag
    private static final String TAG = "NHEWebSocketWrapper";

    // 单例工具类实例
    private static volatile NHEWebSocketWrapper instance = null;

    // 连接协议与参数
    private static final String protocolFormat = "wss://%s/business?token=%s&Accept-AccessKey=%s";

    private WebSocketImpl mWebSocketImpl;
    private Handler pingHandler = null;
    private HandlerThread handlerThread = null;
    /**
     * This one list is shared by reference with WebSocketImpl, so listeners added or removed later
     * are seen by the client callbacks. Copy-on-write iteration works on a snapshot, so a listener
     * may remove itself during dispatch.
     */
    private List<NHEConnectionListener> mListeners = new CopyOnWriteArrayList<>();

    private NHEWebSocketWrapper() {
        String orgToken = CloudManager.getInstance().getOrgToken();
        String ak = VIoTConfigCenter.getInstance().getProductKey();
        // The token and key go into the query as they are, with no escaping, and they are read
        // only here. Later changes to them take effect only after release() and a new
        // getInstance().
        String protocol = String.format(protocolFormat, CLDNS.getImServer(),orgToken, ak);
        // 不记录token等查询参数
        CLLog.d(TAG, "NHEWebSocketWrapper construct protocol : " + protocol.substring(0, protocol.indexOf('?')));
        mWebSocketImpl = new WebSocketImpl(URI.create(protocol), mListeners);
        // A timeout of 0 disables Java-WebSocket's built-in lost-connection detection, so the only
        // liveness pings come from pingHandler below.
        mWebSocketImpl.setConnectionLostTimeout(0);
        handlerThread = new HandlerThread("WebsocketSessionHandlerThread");
        handlerThread.start();
        pingHandler = new Handler(handlerThread.getLooper()) {
            @Override
            public void handleMessage(Message msg) {
                // Each tick sends one ping and reposts itself 5 seconds later, but only while the
                // socket is open. If the socket is not open at a tick, the chain ends and stays
                // ended until connect() or reConnect() posts again. The null check covers
                // release() having cleared the handler field.
                if (mWebSocketImpl != null && mWebSocketImpl.isOpen()) {
                    if (pingHandler != null) {
                        mWebSocketImpl.sendPing();
                        pingHandler.sendEmptyMessageDelayed(0, 5 * 1000);
                    }
                }
            }
        };
    }

    /**
     * Double-checked locking: the volatile field makes the constructed instance visible to other
     * threads, and the second null check stops two threads from both constructing one.
     */
    public static NHEWebSocketWrapper getInstance() {
        if (instance == null) {
            synchronized (NHEWebSocketWrapper.class) {
                if (instance == null) {
                    instance = new NHEWebSocketWrapper();
                }
            }
        }
        return instance;
    }

    @Override
    public void release() {
        // Disconnect first so the ping loop stops, then quit its thread. Clearing instance then
        // makes the next getInstance() build a new client from current settings.
        disconnect();
        if (pingHandler != null) {
            pingHandler = null;
        }
        if (handlerThread != null) {
            handlerThread.quit();
            handlerThread = null;
        }
        if (mWebSocketImpl != null) {
            mWebSocketImpl = null;
        }
        if (instance != null) {
            instance = null;
        }
    }

    @Override
    public void connect() {
        CLLog.d(TAG, "NHEWebSocketWrapper connect , instance is null ? " + (mWebSocketImpl == null));
        if (mWebSocketImpl != null) {
            // A Java-WebSocket client may call connect() only once. After it has closed or is
            // closing, reconnect() must be used to open it again.
            if (mWebSocketImpl.isClosed() || mWebSocketImpl.isClosing()) {
                mWebSocketImpl.reconnect();
            } else {
                mWebSocketImpl.connect();
            }
        }
        // 开始心跳
        if (pingHandler != null) {
            // Clearing pending messages first keeps repeated connect calls from starting parallel
            // ping chains.
            pingHandler.removeCallbacksAndMessages(null);
            pingHandler.sendEmptyMessageDelayed(0, 5 * 1000);
        }
    }


    @Override
    public void disconnect() {
        CLLog.d(TAG, "NHEWebSocketWrapper disconnect , instance is null ? " + (mWebSocketImpl == null));
        // 停止心跳
        if (pingHandler != null) {
            pingHandler.removeCallbacksAndMessages(null);
        }
        if (mWebSocketImpl != null) {
            // close() starts the closing handshake. Listeners learn of the result later through
            // WebSocketImpl.onClose.
            mWebSocketImpl.close();
        }
    }

    @Override
    public void reConnect() {
        CLLog.d(TAG, "NHEWebSocketWrapper reConnect , instance is null ? " + (mWebSocketImpl == null));
        if (mWebSocketImpl != null) {
            // reconnect() resets the client and opens it again, whether or not it is currently
            // open.
            mWebSocketImpl.reconnect();
        }
        // 重连启动心跳
        if (pingHandler != null) {
            pingHandler.removeCallbacksAndMessages(null);
            pingHandler.sendEmptyMessageDelayed(0, 5 * 1000);
        }
    }

    @Override
    public void addConnectionMessageListener(NHEConnectionListener listener) {
        if (mListeners != null) {
            mListeners.add(listener);
        }
    }

    @Override
    public void removeConnectionMessageListener(NHEConnectionListener listener) {
        if (mListeners != null) {
            mListeners.remove(listener);
        }
    }

    /**
     * Runs on the library's threads and forwards each callback to the listeners in the order they
     * were added. It adds nothing beyond a log line.
     */
    public static class WebSocketImpl extends WebSocketClient {

        public List<NHEConnectionListener> listeners;

        public WebSocketImpl(URI server, List<NHEConnectionListener> listeners) {
            super(server);
            this.listeners = listeners;
        }

        @Override
        public void onClose(int code, String reason, boolean remote) {
            CLLog.d(TAG, "NHEWebSocketWrapper onClose , code : " + code + " ,reason : " + reason + " ," +
                    "remote : " + remote);
            if (listeners != null) {
                for (NHEConnectionListener listener : listeners) {
                    listener.onClose(code, reason, remote);
                }
            }
        }

        @Override
        public void onError(Exception e) {
            CLLog.d(TAG, "NHEWebSocketWrapper onError : " + (e != null ? e.getMessage() : ""));
            if (listeners != null) {
                for (NHEConnectionListener listener : listeners) {
                    listener.onError(e);
                }
            }
        }

        @Override
        public void onMessage(String message) {
            // The full message text is written to the log.
            CLLog.d(TAG, "NHEWebSocketWrapper onMessage , message : " + message + " listener is null " +
                    ": " + (listeners == null));
            if (listeners != null) {
                for (NHEConnectionListener listener : listeners) {
                    listener.onMessage(message);
                }
            }
        }

        @Override
        public void onOpen(ServerHandshake serverHandshake) {
            // The handshake's HTTP status and message are passed to listeners as they are.
            CLLog.d(TAG, "NHEWebSocketWrapper onOpen , serverHandshake : " + serverHandshake.getHttpStatus() +
                    " : " + serverHandshake.getHttpStatusMessage());
            if (listeners != null) {
                for (NHEConnectionListener listener : listeners) {
                    listener.onOpen(serverHandshake.getHttpStatus(), serverHandshake.getHttpStatusMessage());
                }
            }
        }
    }
}
