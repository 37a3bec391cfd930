/*
 * Routes connection and media-session requests for the SDK through one shared router object.
 * `init` stores the login, server and callback settings in `routerParam` and posts a server-IP
 * resolution job to a private handler thread. That job re-resolves the STUN and relay hosts and
 * then sets up the native TCP buffer and the websocket session once. Login events from
 * `VIoTDispatcher` start or stop the websocket, hole-punch and QUIC connections. Stream sessions
 * are cached in `sessionBuffer` under string keys built from device id, stream channel, channel
 * number and an optional suffix, and the update methods rebuild those keys to push relay, token or
 * AP-mode data into the live sessions.
 */
package com.bradevio.clsdk.session;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.text.TextUtils;

import com.bradevio.clhttpclient.api.interfaces.CLCallback;
import com.bradevio.clsdk.GetRelayIpPortManager;
import com.bradevio.clsdk.StreamSessionBuffer;
import com.bradevio.clsdk.console.CLXSessionConsoleDataSource;
import com.bradevio.clsdk.console.CLXSessionConsoleDataSourceGb;
import com.bradevio.clsdk.constants.SessionDef;
import com.bradevio.clsdk.model.RouterParam;
import com.bradevio.clsdk.model.SessionParam;
import com.bradevio.clsdk.model.StreamResultInfo;
import com.bradevio.clsdk.model.TcpBufferParam;
import com.bradevio.clsdk.model.WebsocketParam;
import com.bradevio.clsdk.protocol.CLCmdSession;
import com.bradevio.clsdk.protocol.CLStreamSession;
import com.bradevio.v4.http.api.model.NHEGetImConnectorResult;
import com.bradevio.v4.http.api.protocol.imapi.IImApi;
import com.ts.fullrelayjni.TCPBufferCallback;
import com.v2.nhe.common.CLLog;
import com.v2.nhe.common.dispatch.IVIoTUserLoginListener;
import com.v2.nhe.common.dispatch.VIoTDispatcher;
import com.v2.nhe.common.info.VIoTUserInfoCenter;
import com.v2.nhe.common.utils.FlowUtils;
import com.v2.nhe.common.utils.ThreadManager;
import com.v2.nhe.dns.CLDNS;
import com.v2.nhe.model.StreamStrategy;
import com.v2.proxy.nhe.CLInvocationHandler;
import com.v4.nhe.message.quic.NHEQuicWrapper;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.concurrent.Callable;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

import nog.stream.StreamInfo;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Process-wide singleton: `getInstance` creates it lazily, and `uninit` drops the reference so the
 * next `getInstance` builds a fresh router with a new handler thread.
 */
public class CLSessionRouter {

    public static final int CHANNEL_RELAY = 0;
    public static final int CHANNEL_P2P = 1;
    public static final int CHANNEL_AUTO = 2;
    private static final String TAG = "CLSessionRouter";
    private static final int MSG_RESOLVE_SERVER_IP = 1;

    /**
     * Cache of open stream sessions keyed by stream flag. Every lookup, insert and close in this
     * class happens inside `synchronized (sessionBuffer)`, so key building and reuse decisions are
     * atomic with respect to each other.
     */
    private StreamSessionBuffer<CLStreamSession> sessionBuffer = new StreamSessionBuffer<>();
    /**
     * Shared connection settings. `init` fills the server and product fields, the connect path
     * fills the credentials, and every new session copies values out of it at creation time.
     */
    private RouterParam routerParam = new RouterParam();
    private TCPBufferCallback websocketCallback;
    private TCPBufferCallback tcpBufferCallback;

    private GetRelayIpPortManager relayIpPortManager;

    /**
     * Dedicated looper thread, started in the constructor, so the blocking DNS work in
     * `resolveServerIp` never runs on the caller's thread.
     */
    private HandlerThread handlerThread = null;
    private Handler handler = null;

    /**
     * Volatile so the unlocked first check in `initTcpBuffer` sees a `true` written by another
     * thread. It is reset under the class lock in `uninit`.
     */
    private volatile boolean tcpBufferInitialized = false;

    /**
     * When set by `init`, `getTCPSession` blanks the relay host, IPv6 host and relay port of every
     * new TCP buffer session it creates.
     */
    private boolean dirFlowEnabled = false;

    /**
     * Volatile for the double-checked locking in `getInstance`, so a thread never sees a
     * half-built router.
     */
    private static volatile CLSessionRouter instance = null;

    public int p2pChannel;

    /**
     * Private so instances come only from `getInstance`. The handler thread must be started before
     * `getLooper()` is called, otherwise the looper would not exist yet.
     */
    private CLSessionRouter() {
        handlerThread = new HandlerThread("CLSessionRouterThread");
        handlerThread.start();
        // Only `MSG_RESOLVE_SERVER_IP` is handled; any other `what` value is dropped silently.
        handler = new Handler(handlerThread.getLooper()) {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case MSG_RESOLVE_SERVER_IP:
                        handleResolveServerIpMessage();
                        break;
                }
            }
        };
    }

    /**
     * Registered in `init` and removed in `uninit`. Login success and login error both reconnect
     * using the credentials held by `VIoTUserInfoCenter`, differing only in whether heartbeats are
     * requested.
     */
    public IVIoTUserLoginListener userLoginListener = new IVIoTUserLoginListener() {
        @Override
        public void onLoginSuccess() {
            // A null data source makes `connectViaRouter` read account, password, unified id and
            // token from `VIoTUserInfoCenter`.
            connectViaRouter(null, true);
        }

        @Override
        public void onLoginError() {
            // Still connects after a login error, but with heartbeats off.
            connectViaRouter(null, false);
        }

        @Override
        public void onLogoutSuccess() {
            // Logout closes the connections and empties the session cache, but leaves the TCP
            // buffer and the handler thread in place for the next login.
            disconnect();
        }
    };

    private void registerUserLoginListener() {
        VIoTDispatcher.getInstance().addUserLoginListener(userLoginListener);
    }

    private void handleResolveServerIpMessage() {
        resolveServerIp();
    }

    /**
     * One-time setup of the native TCP buffer and the websocket session. It is reached from both
     * the resolve job and the connect path, so the double-checked flag ensures whichever runs
     * first does the work. The `from` argument only labels the log lines.
     */
    private void initTcpBuffer(String from) {
        // Unlocked fast path: once initialized, later calls skip the class lock entirely.
        if (!tcpBufferInitialized) {
            synchronized (CLSessionRouter.class) {
                // Rechecked under the lock because two threads can both pass the first check; the
                // loser logs "skip 2" instead of initializing twice.
                if (!tcpBufferInitialized) {
                    CLLog.d(TAG, String.format("initTcpBuffer start from %s", from));
                    // Reads the `SessionParam` server fields at this moment. If the connect path
                    // gets here before `resolveServerIp` has updated them, the earlier values are
                    // the ones used.
                    TcpBufferSession.initTcpbuffer(
                            SessionParam.stunServer, SessionParam.stunServerPort,
                            SessionParam.turnServer, SessionParam.turnServerPort,
                            tcpBufferCallback);
                    WebsocketParam websocketParam = new WebsocketParam(routerParam, routerParam.lookupServer, routerParam.lookupServerPort);
                    WebsocketSession.getInstance().init(websocketParam, websocketCallback);
                    // Set only after both inits return, so if either throws, the flag stays false
                    // and a later call tries again.
                    tcpBufferInitialized = true;
                    CLLog.d(TAG, String.format("initTcpBuffer end from %s", from));
                } else {
                    CLLog.d(TAG, String.format("skip initTcpBuffer 2 from %s", from));
                }
            }
        } else {
            CLLog.d(TAG, String.format("skip initTcpBuffer 1 from %s", from));
        }
    }

    /**
     * Runs on the handler thread. It resolves the new STUN and relay host names on the
     * `ThreadManager` pool, waits up to five seconds, replaces the `SessionParam` addresses when a
     * usable new one arrives, then calls `initTcpBuffer`.
     */
    private void resolveServerIp() {

        final String newStunServerToResolve = CLDNS.getNewStunServer();
        final String newReTurnServerToResolve = CLDNS.getNewReTurnServer();

        // Each lookup has its own try block, so a failure for one host leaves only its slot null
        // and the other can still be used.
        Future<?> future = ThreadManager.getInstance().execute(new Callable<String[]>() {
            @Override
            public String[] call() {
                String[] ip = new String[2];
                try {
                    ip[0] = InetAddress.getByName(newStunServerToResolve).getHostAddress();
                } catch (UnknownHostException e) {
                    e.printStackTrace();
                }
                try {
                    ip[1] = InetAddress.getByName(newReTurnServerToResolve).getHostAddress();
                } catch (UnknownHostException e) {
                    e.printStackTrace();
                }
                return ip;
            }
        });

        // Defaults stay empty when the future times out, fails or is interrupted; the empty checks
        // below then keep the current servers.
        String newStunServer = "";
        String newReTurnServer = "";
        try {
            // Blocks the handler thread for at most five seconds. A lookup still running after
            // that is not waited on further.
            String[] ips = (String[]) future.get(5, TimeUnit.SECONDS);
            newStunServer = ips[0];
            newReTurnServer = ips[1];
        } catch (Exception e) {
            e.printStackTrace();
        }

        boolean needUpdate = false;

        if (!TextUtils.isEmpty(newStunServer)
                && !"0.0.0.0".equals(newStunServer) && !SessionParam.stunServer.equals(newStunServer)) {
            SessionParam.stunServer = newStunServer;

            needUpdate = true;
        }

        if (!TextUtils.isEmpty(newReTurnServer)
                && !"0.0.0.0".equals(newReTurnServer) && !SessionParam.turnServer.equals(newReTurnServer)) {
            SessionParam.turnServer = newReTurnServer;

            needUpdate = true;
        }

        // `needUpdate` only feeds this log line. `initTcpBuffer` below does not use it, and does
        // nothing once initialization has already happened.
        CLLog.d(TAG, String.format("parse Stun:%s:%s, ReTurn:%s:%s, needUpdate:%s"
                , newStunServerToResolve
                , newStunServer, newReTurnServerToResolve, newReTurnServer, needUpdate));

        // Called whether or not resolution succeeded, so the TCP buffer is always set up, falling
        // back to the existing addresses.
        initTcpBuffer("parseServerIP");
    }

    /**
     * Hands `NHEQuicWrapper` a callback that it can call to fetch IM connector details for this
     * device's own source id.
     */
    private void initImConnector() {

        NHEQuicWrapper.getInstance().init(new NHEQuicWrapper.IImConnectorCallback() {
            @Override
            public NHEGetImConnectorResult.IMConnectorInfo getIMConnectorInfo() {
                IImApi imApi = CLInvocationHandler.getImApi();
                NHEGetImConnectorResult imConnectorResult = null;
                if (imApi != null) {
                    imConnectorResult = imApi.getImConnectorResult(routerParam.androidSrcId,
                            "log-collect");
                    if (imConnectorResult != null && imConnectorResult.getData() != null && imConnectorResult.getData().size() > 0) {
                        return imConnectorResult.getData().get(0);
                    } else {
                        return null;
                    }
                } else {
                    return null;
                }
            }
        }, routerParam.androidSrcId);

    }

    /**
     * Double-checked lazy creation. The class lock is the same one `initTcpBuffer` and `uninit`
     * use.
     */
    public static CLSessionRouter getInstance() {
        if (instance == null) {
            synchronized (CLSessionRouter.class) {
                if (instance == null) {
                    instance = new CLSessionRouter();
                }
            }
        }

        return instance;
    }

    /**
     * Chooses where the credentials come from. A data source supplies its own values; otherwise
     * they come from `VIoTUserInfoCenter`.
     */
    private boolean connectViaRouter(CLXSessionConsoleDataSourceGb dataSource, boolean isNeedHeartBeat) {
        CLLog.d(TAG, String.format("connect, data source = %s", dataSource));
        if (dataSource != null) {
            if (!TextUtils.isEmpty(dataSource.getProductKey())) {
                connectViaRouter(dataSource.getAccount(), dataSource.getPassword(),
                        dataSource.getUnifiledId(), dataSource.getToken(),
                        dataSource.getProductKey(), isNeedHeartBeat);
            } else {
                connectViaRouter(dataSource.getAccount(), dataSource.getPassword(),
                        dataSource.getUnifiledId(), dataSource.getToken(), "", isNeedHeartBeat);
            }
        } else {
            // Without a data source the product key is always "", so the one already stored in
            // `routerParam` is kept.
            connectViaRouter(VIoTUserInfoCenter.getInstance().getAccount(), VIoTUserInfoCenter.getInstance().getPassword(),
                    VIoTUserInfoCenter.getInstance().getUnifiedId(), VIoTUserInfoCenter.getInstance().getToken(),
                    "", isNeedHeartBeat);
        }
        // Returns true on every path; the result does not report whether connecting worked.
        return true;
    }

    /**
     * Stores the credentials in `routerParam` first, because sessions created later copy them from
     * there. It then ensures the TCP buffer exists before starting the websocket and QUIC
     * connections.
     */
    private void connectViaRouter(String account, String password, String unifiedId, String token, String productKey, boolean isNeedHeartBeat) {
        routerParam.account = account;
        routerParam.password = password;
        routerParam.unifiedId = unifiedId;
        routerParam.token = token;

        // An empty product key leaves the value set by `init` unchanged instead of clearing it.
        if (!TextUtils.isEmpty(productKey)) {
            routerParam.productKey = productKey;
        }

        // Needed because a login can arrive before the resolve job has run. Whichever call comes
        // first performs the one-time setup.
        initTcpBuffer("connect");

        // 启动打洞管理模块
        HolePunchManager.getInstance().init();

        // Uses the values just stored in `routerParam`, so the websocket and later TCP sessions
        // share the same credentials.
        WebsocketSession.getInstance().connect(
                routerParam.account, routerParam.password,
                routerParam.unifiedId, routerParam.token,
                routerParam.productKey, isNeedHeartBeat);
        NHEQuicWrapper.getInstance().connect();
    }

    /**
     * Stops the hole-punch, websocket and QUIC connections, then drops every cached stream
     * session. The singleton stays usable for another connect.
     */
    public void disconnect() {
        HolePunchManager.getInstance().uninit();
        WebsocketSession.getInstance().disconnect();
        NHEQuicWrapper.getInstance().disconnect();
        // Clearing the cache means the next get call for any stream key creates a new session.
        if (sessionBuffer != null) {
            sessionBuffer.clear();
        }
    }

    /**
     * Always returns the websocket session singleton, whatever the flag.
     */
    public CLCmdSession getCommandSession(boolean bUseWebRelay) {
        return getWebsocketSession();
    }

    /**
     * Returns the cached download session for this stream, or creates a `TcpBufferSession` for it.
     * Unlike the live-stream getters, a cached entry is reused without any feature or handle
     * check.
     */
    public CLStreamSession getDownloadSession(Context context, String szSrcId, int streamType, String deviceThumbPrint, String szArgs, int mediaType, String spushguid, boolean directConnect, String paramA, boolean bPlayBack, String iv2, String paramC, String paramD, CLXSessionConsoleDataSource binder, String paramE, int channelNo) {
        TcpBufferParam tcpBufferParam = new TcpBufferParam(routerParam, routerParam.account, routerParam.password, routerParam.unifiedId, routerParam.token, routerParam.arcConfigFilePath, szSrcId, streamType, deviceThumbPrint, szArgs, mediaType, spushguid, directConnect, paramA, FlowUtils.getFlowInfoDownload(context), bPlayBack, iv2, paramC, paramD, paramE, channelNo);
        String streamFlag;
        // Key layout is srcId_channel[_channelNo]_download[_paramA]. For example, device "dev1", a
        // stream channel C, channelNo 1 and paramA "p" give "dev1_C_1_download_p"; a negative
        // channelNo leaves out the channel part.
        if (channelNo >= 0) {
            streamFlag = szSrcId + "_" + TcpBufferParam.getStreamChannel(bPlayBack, streamType) + "_" + channelNo + "_" + "download";
        } else {
            streamFlag = szSrcId + "_" + TcpBufferParam.getStreamChannel(bPlayBack, streamType) + "_" + "download";
        }
        if (!TextUtils.isEmpty(paramA)) {
            streamFlag += "_" + paramA;
        }
        // Lookup and insert happen under one lock, so two callers asking for the same key get the
        // same session.
        synchronized (sessionBuffer) {
            CLStreamSession streamSession = sessionBuffer.getExist(streamFlag);
            if (streamSession != null) {
                return streamSession;
            } else {
                streamSession = new TcpBufferSession(tcpBufferParam);
                sessionBuffer.addWhenNew(streamFlag, streamSession);
                return streamSession;
            }
        }
    }

    public int getP2PChannel() {
        return p2pChannel;
    }

    /**
     * Chooses whether a stream session may be created. A live stream always goes to
     * `getTCPSession`. A playback stream needs SD-card support plus either `bFlag` or new-P2P
     * support, and otherwise gets null.
     */
    public CLStreamSession getRealStreamSession(boolean isP2P, boolean bServerRecord, boolean isSrcsvrSupportSdcardP2p, boolean mIsSupportNewP2P, String szSrcId, int subStreamNo, String deviceUuid, String szArgs, int streamType, String shareId, boolean fromWeb, String paramA, String paramB, int subNetType, boolean bFlag, String iv2String, String paramC, String channelNo, CLXSessionConsoleDataSource binder, String date, String endTime) {
        CLLog.e(TAG, "getStreamSession bPlayback : " + bServerRecord + " ,isPlaySDCard : " + isSrcsvrSupportSdcardP2p + " ,sdCardRelay : " + bFlag + " ,isSupportNewP2P : " + mIsSupportNewP2P + " ,deviceId : " + szSrcId);
        // For example, `bServerRecord` true with `isSrcsvrSupportSdcardP2p` false returns null,
        // without touching the cache.
        if (bServerRecord) {
            if (isSrcsvrSupportSdcardP2p) {
                CLLog.d(TAG, String.format("getStreamSession playSDCard, deviceId=[%s], supportNewP2P=[%s]", szSrcId, mIsSupportNewP2P));
                if (bFlag || mIsSupportNewP2P) {
                    return getTCPSession(szSrcId, subStreamNo, deviceUuid, szArgs, streamType, shareId, fromWeb, paramA, isP2P, iv2String, paramC, channelNo, binder, paramB, subNetType);
                } else {
                    return null;
                }
            } else {
                return null;
            }
        } else {
            // Arguments are forwarded by position to `getTCPSession`'s parameters, so their
            // meaning there follows that method's parameter order.
            return getTCPSession(szSrcId, subStreamNo, deviceUuid, szArgs, streamType, shareId, fromWeb, paramA, isP2P, iv2String, paramC, channelNo, binder, paramB, subNetType);
        }
    }

    /**
     * Returns a cached `VIoTStreamSession`-type entry for this stream, or builds a new
     * `VIoTStreamSession` from a `StreamInfo`. The relay source id, when present, replaces the
     * device id at the start of the key.
     */
    public CLStreamSession getStreamSession(String szSrcId, int quality, String localip, int nStreamPort, String deviceThumbprint, String szArgs, boolean isPlayBack, String privateUrl, String groupArgs, String iv2, CLXSessionConsoleDataSource binder, String relaySrcId, int channelNo, String overSeaSsl, String videoVlanName) {
        CLLog.d(TAG, String.format("getStreamSession relaySrcId=[%s],srcId=[%s],channelNo=[%s]", relaySrcId, szSrcId, channelNo));
        // `sessionBuffer` is assigned at construction and never reassigned in the methods of this
        // class, so this guard only matters if that ever changes.
        if (sessionBuffer == null) {
            return null;
        }
        synchronized (sessionBuffer) {
            CLStreamSession streamSession;
            String streamFlag;
            // Key layout is id_channel[_channelNo][_szArgs], where id is `relaySrcId` when it is
            // non-empty and `szSrcId` otherwise.
            if (!TextUtils.isEmpty(relaySrcId)) {
                if (channelNo >= 0) {
                    streamFlag = relaySrcId + "_" + TcpBufferParam.getStreamChannel(isPlayBack, quality) + "_" + channelNo;
                } else {
                    streamFlag = relaySrcId + "_" + TcpBufferParam.getStreamChannel(isPlayBack, quality);
                }
            } else {
                if (channelNo >= 0) {
                    streamFlag = szSrcId + "_" + TcpBufferParam.getStreamChannel(isPlayBack, quality) + "_" + channelNo;
                } else {
                    streamFlag = szSrcId + "_" + TcpBufferParam.getStreamChannel(isPlayBack, quality);
                }
            }

            // `szArgs` becomes part of the key, so two requests that differ only in `szArgs` get
            // separate sessions.
            if (!TextUtils.isEmpty(szArgs)) {
                streamFlag = streamFlag + "_" + szArgs;
            }
            CLLog.e(TAG, "getTcpSession streamFlag is " + streamFlag);
            streamSession = sessionBuffer.getExist(streamFlag);
            if (streamSession != null) {
                // A cached session is kept only when feature bit 8 matches the request: set when
                // `privateUrl` is non-empty, clear when it is empty. For example, a cached session
                // with feature 8 and an empty `privateUrl` fails this check.
                boolean isSessionOk = (!TextUtils.isEmpty(privateUrl) && ((streamSession.getSessionFeature() & 8) == 8)) ||
                        (TextUtils.isEmpty(privateUrl) && ((streamSession.getSessionFeature() & 8) == 0));
                CLLog.d(TAG, String.format("get tcpbuffer from streamBuffer=[%s],checked=[%s],feature=[%s],iv2=[%s]",
                        streamFlag, isSessionOk, streamSession.getSessionFeature(), !TextUtils.isEmpty(privateUrl)));
                if (isSessionOk) {
                    return streamSession;
                } else {
                    // A mismatched session is closed and removed so that a new one can be stored
                    // under the same key.
                    boolean result = sessionBuffer.closeItem(streamFlag);
                    CLLog.d(TAG, String.format("closeStream tcpbuffer from streamBuffer=[%s],suc=[%s]", streamFlag, result));
                }
            }


            CLLog.d(TAG, "get tcpbuffer from new " + streamFlag);

            // Copies this device's id, the request's address, port and TLS/VLAN values, and the
            // router's product key and token into the new stream info.
            StreamInfo streamInfo = new StreamInfo();
            streamInfo.a = routerParam.androidSrcId;
            streamInfo.b = szSrcId;
            streamInfo.h = localip;
            streamInfo.i = nStreamPort;
            streamInfo.e = routerParam.productKey;
            streamInfo.d = routerParam.token;
            streamInfo.f = overSeaSsl;
            streamInfo.g = videoVlanName;
            streamInfo.j = 2;
            // Quality 3, 4 or 5 sets `k` to 8 and logs it as a relay pre-connect; every other
            // quality sets 2.
            if (3 == quality || 4 == quality || 5 == quality) {
                streamInfo.k = 8;
                CLLog.d(CLSessionRouter.TAG, String.format("Device adds PRE_CONNECT for relay, device id = %s, channelno = %s", szSrcId, channelNo));
            } else {
                streamInfo.k = 2;
            }
            streamSession = new VIoTStreamSession(streamInfo);
            CLLog.d(TAG, "addWhenNew streamFlag is " + streamFlag);
            sessionBuffer.addWhenNew(streamFlag, streamSession);
            return streamSession;
        }
    }

    /**
     * Returns a cached TCP buffer session for this stream, or creates a new `TcpBufferSession`. It
     * is the entry point used by `getRealStreamSession`. Here the stream channel is derived from
     * `groupArgs` and the key suffix comes from `privateUrl`.
     */
    public CLStreamSession getTCPSession(String szSrcId, int quality, String localip, String nStreamPort, int deviceThumbprint, String szArgs, boolean isPlayBack, String privateUrl, boolean groupArgs, String iv2, String localPlaySsl, String relayPlaySsl, CLXSessionConsoleDataSource binder, String relaySrcId, int channelNo) {
        TcpBufferParam tcpBufferParam = null;
        CLLog.d(TAG, String.format("getTCPSession relaySrcId=[%s],srcId=[%s],channelNo=[%s]", relaySrcId, szSrcId, channelNo));
        if (sessionBuffer == null) {
            return null;
        }
        synchronized (sessionBuffer) {
            CLStreamSession streamSession;
            String streamFlag;
            if (!TextUtils.isEmpty(relaySrcId)) {
                if (channelNo >= 0) {
                    streamFlag = relaySrcId + "_" + TcpBufferParam.getStreamChannel(groupArgs, quality) + "_" + channelNo;
                } else {
                    streamFlag = relaySrcId + "_" + TcpBufferParam.getStreamChannel(groupArgs, quality);
                }
            } else {
                if (channelNo >= 0) {
                    streamFlag = szSrcId + "_" + TcpBufferParam.getStreamChannel(groupArgs, quality) + "_" + channelNo;
                } else {
                    streamFlag = szSrcId + "_" + TcpBufferParam.getStreamChannel(groupArgs, quality);
                }
            }

            // `privateUrl` is the optional last key segment here, where `getStreamSession` uses
            // `szArgs` instead.
            if (!TextUtils.isEmpty(privateUrl)) {
                streamFlag = streamFlag + "_" + privateUrl;
            }
            CLLog.e(TAG, "getTcpSession streamFlag is " + streamFlag);
            streamSession = sessionBuffer.getExist(streamFlag);
            if (streamSession != null) {
                // Same feature-bit-8 match as in `getStreamSession`, but keyed on whether `iv2` is
                // set.
                boolean isSessionOk = (!TextUtils.isEmpty(iv2) && ((streamSession.getSessionFeature() & 8) == 8)) ||
                        (TextUtils.isEmpty(iv2) && ((streamSession.getSessionFeature() & 8) == 0));
                CLLog.d(TAG, String.format("get tcpbuffer from streamBuffer=[%s],checked=[%s],feature=[%s],iv2=[%s]",
                        streamFlag, isSessionOk, streamSession.getSessionFeature(), !TextUtils.isEmpty(iv2)));
                // A cached session is also discarded when its handle is 0, so a matching but
                // handle-less session is replaced rather than returned.
                if (isSessionOk && streamSession.getHandle() != 0) {
                    return streamSession;
                } else {
                    boolean result = sessionBuffer.closeItem(streamFlag);
                    CLLog.d(TAG, String.format("closeStream tcpbuffer from streamBuffer=[%s],suc=[%s]", streamFlag, result));
                }
            }


            CLLog.d(TAG, "get tcpbuffer from new " + streamFlag);

            // A console data source, when given, supplies its own credentials. Otherwise the
            // router's current account, password, unified id and token are used.
            if (binder != null) {
                tcpBufferParam = new TcpBufferParam(routerParam, binder.getAccount(), binder.getPassword(), binder.getUnifiledId(),
                        binder.getToken(), routerParam.arcConfigFilePath, szSrcId, quality,
                        localip, nStreamPort, deviceThumbprint, szArgs, isPlayBack,
                        privateUrl, routerParam.flowInfo, groupArgs, iv2, localPlaySsl, relayPlaySsl, relaySrcId, channelNo);
            } else {
                tcpBufferParam = new TcpBufferParam(routerParam, routerParam.account, routerParam.password, routerParam.unifiedId,
                        routerParam.token, routerParam.arcConfigFilePath, szSrcId, quality,
                        localip, nStreamPort, deviceThumbprint, szArgs, isPlayBack,
                        privateUrl, routerParam.flowInfo, groupArgs, iv2, localPlaySsl, relayPlaySsl, relaySrcId, channelNo);
            }

            // Direct flow mode: clear the relay addresses
            if (dirFlowEnabled) {
                // Clears the relay endpoint only on this new session's parameters; cached sessions
                // and `routerParam` are not changed.
                tcpBufferParam.relayHost = "";
                tcpBufferParam.ipv6Host = "";
                tcpBufferParam.relayPort = 0;
            }
            streamSession = new TcpBufferSession(tcpBufferParam);
            CLLog.d(TAG, "addWhenNew streamFlag is " + streamFlag);
            sessionBuffer.addWhenNew(streamFlag, streamSession);
            return streamSession;
        }
    }

    /**
     * The websocket session is a singleton, so every caller shares one command channel.
     */
    public CLCmdSession getWebsocketSession() {
        return WebsocketSession.getInstance();
    }

    /**
     * Must run before connecting. The order matters: `routerParam` and both callbacks are filled
     * before the resolve message is posted, because the handler thread's `initTcpBuffer` reads
     * them.
     */
    public void init(Context context, String productKey, String iniFilePath, String arcConfigFilePath, String szLookupSvrHost, boolean dirFlowEnabled, SessionDef.IGetLogonServerInfo logonServerInfo, TCPBufferCallback websocketCallback, TCPBufferCallback tcpbufferCallback) {
        CLLog.d(TAG, "CLSessionRouter init method enter");
        routerParam.androidSrcId = SessionDef.getSelfSrcId(context);
        routerParam.productKey = productKey;
        routerParam.iniFilePath = iniFilePath;
        routerParam.arcConfigFilePath = arcConfigFilePath;
        routerParam.lookupServer = szLookupSvrHost;
        // The lookup server port is fixed at 443, whatever host is passed in.
        routerParam.lookupServerPort = 443;
        routerParam.flowInfo = FlowUtils.getFlowInfo(context);

        // Stored before the resolve message below, since `initTcpBuffer` passes these callbacks to
        // the native layer.
        this.websocketCallback = websocketCallback;
        this.tcpBufferCallback = tcpbufferCallback;
        this.dirFlowEnabled = dirFlowEnabled;

        // Resolution runs asynchronously on the handler thread, so `init` returns without waiting
        // for DNS.
        handler.sendEmptyMessage(MSG_RESOLVE_SERVER_IP);

        // Built here so that `startUpdateRelayIpPort` does nothing until `init` has run.
        relayIpPortManager = new GetRelayIpPortManager(logonServerInfo);

        // Registering after setup means a login event fires `connectViaRouter` only once
        // `routerParam` already holds the server settings.
        registerUserLoginListener();
        initImConnector();
        CLLog.d(TAG, "CLSessionRouter init method exit");
    }

    public boolean isEnableDirFlow() {
        return dirFlowEnabled;
    }

    /**
     * Closes the cached live session under srcId_720p[_channelNo][_shareId]. Only entries whose
     * key uses the literal "720p" segment can match.
     */
    public void removeCacheSession(String szSrcId, String shareId, String channelNo) {
        if (sessionBuffer == null) {
            return;
        }
        synchronized (sessionBuffer) {
            CLStreamSession streamSession;
            // Builds the key the same way as `updateRelayToken`. For example, "dev1", channelNo
            // "3" and shareId "s1" give "dev1_720p_3_s1".
            String streamFlag = szSrcId + "_" + "720p";
            // A channelNo that is not an integer throws inside `Integer.valueOf`; the empty catch
            // then leaves the channel out of the key. For example, "x" gives "dev1_720p".
            try {
                if (!TextUtils.isEmpty(channelNo)) {
                    if (Integer.valueOf(channelNo) >= 0) {
                        streamFlag = streamFlag + "_" + channelNo;
                    }
                }
            } catch (Exception e) {
            }
            if (!TextUtils.isEmpty(shareId)) {
                streamFlag = streamFlag + "_" + shareId;
            }
            CLLog.d(TAG, "removeCacheSession streamFlag is " + streamFlag);
            CLLog.d(TAG, "removeCacheSession streamBuffer is " + sessionBuffer.toString());
            streamSession = sessionBuffer.getExist(streamFlag);
            boolean result = false;
            // `result` is set to true whenever an entry was found, whatever `closeItem` returned,
            // so the skip message appears only when there was nothing to close.
            if (streamSession != null) {
                result = sessionBuffer.closeItem(streamFlag);
                CLLog.d(TAG, String.format("removeCacheSession closeStream tcpbuffer from streamBuffer=[%s],suc=[%s]", streamFlag, result));
                result = true;
            }
            if (!result) {
                CLLog.d(TAG, "removeCacheSession skips because tcpbuffer does not exist yet:" + szSrcId);
            }
        }
    }

    /**
     * Forwards network availability only to the shared websocket session; cached stream sessions
     * are not told.
     */
    public void setNetworkStatus(boolean isAvailable) {
        getWebsocketSession().setNetworkStatus(isAvailable);
    }

    /**
     * Plain setter on the public field, with no validation and no effect on sessions that already
     * exist.
     */
    public void setP2PChannel(int channel) {
        p2pChannel = channel;
    }

    /**
     * Updates only the stored token. Sessions created after this call copy the new value, while
     * existing sessions are not changed here.
     */
    public boolean setToken(String token) {
        if (routerParam != null) {
            routerParam.token = token;
        } else {
            CLLog.e(TAG, "set token failed because it was not initialized.");
            return false;
        }
        return true;
    }

    /**
     * Parses a relay-update message and, when the token matches, asks `relayIpPortManager` for a
     * fresh relay address that is then pushed into the cached sessions. Does nothing before `init`
     * or for an empty message; JSON errors are printed and swallowed.
     */
    public void startUpdateRelayIpPort(String content, CLCallback<StreamResultInfo> clCallback) {
        if (relayIpPortManager != null && !TextUtils.isEmpty(content)) {
            try {
                JSONObject jsonObject = new JSONObject(content);
                String szSrcId = jsonObject.optString("deviceid");
                String szArgs = jsonObject.optString("streamname");
                String szArgs1 = jsonObject.optString("channelname");
                // `optInt` returns 0 when "channelno" is missing, so such a message targets
                // channel 0 rather than no channel.
                int channelNo = jsonObject.optInt("channelno");
                String szSrcId1 = jsonObject.optString("shareid");
                String token = jsonObject.optString("token");
                CLLog.d(TAG, "deviceId : " + szSrcId +
                        ", streamname : " + szArgs +
                        " , channelname : " + szArgs1 +
                        " , channelno : " + channelNo +
                        " , shareid : " + szSrcId1);

                // A fetch is started only when the locally stored token is empty or equals the
                // message token. Otherwise the sessions receive the current token through
                // `updateRelayToken`.
                if (TextUtils.isEmpty(VIoTUserInfoCenter.getInstance().getToken()) || VIoTUserInfoCenter.getInstance().getToken().equals(token)) {
                    relayIpPortManager.start(szSrcId, szArgs, szArgs1, channelNo, szSrcId1, token, new CLCallback<StreamResultInfo>() {
                        @Override
                        public void onResponse(StreamResultInfo streamResultInfo) {
                            CLLog.d(TAG, String.format("get relay ip and port result: %s", streamResultInfo));
                            try {
                                JSONObject ret = new JSONObject();
                                // Runs when the manager responds. The raw result must be JSON, or
                                // parsing fails and the update is skipped, with the exception
                                // printed.
                                String sdkData = streamResultInfo.getResult();
                                JSONObject sdkDataJson = new JSONObject(sdkData);
                                int code = sdkDataJson.optInt("code", 0);
                                int failflag = sdkDataJson.optInt("failflag", 0);
                                // Marks the result as busy when either "code" or "failflag" equals
                                // `StreamStrategy.BUSY_CODE`; a missing field counts as 0.
                                if (code == StreamStrategy.BUSY_CODE || failflag == StreamStrategy.BUSY_CODE) {
                                    ret.put("sdkcode", StreamStrategy.GET_RELAY_IP_BUSY);
                                } else {
                                    ret.put("sdkCode", 0);
                                }
                                ret.put("sdkData", streamResultInfo.getResult());
                                // Passes -1 as the port argument, while the channel number from
                                // the message selects the cache keys.
                                updateRelayIPAndPort(streamResultInfo.getDeviceId(), streamResultInfo.getShareId(), ret.toString(), -1, String.valueOf(channelNo));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
                } else {
                    // Token mismatch path: no relay lookup is made; only the token config is
                    // refreshed on the matching sessions.
                    updateRelayToken(szSrcId, szSrcId1, String.valueOf(channelNo));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Updates up to three entries: srcId_720p[_ch][_share], srcId_720p[_ch]_download[_share], and
     * srcId_qvga[_ch][_share]. The payload is {"cloudtoken": current token, "dstdeviceid": srcId}.
     */
    private void updateRelayToken(String szSrcId, String shareId, String channelNo) {
        // Logs and returns without doing anything if there is no cache.
        if (sessionBuffer == null) {
            CLLog.d(TAG, "updateRelayToken streamBuffer is null");
            return;
        }
        synchronized (sessionBuffer) {
            CLStreamSession streamSession;
            // The live key follows the same channel and share rules as `removeCacheSession`,
            // including dropping a non-numeric channelNo.
            String streamFlag = szSrcId + "_" + "720p";
            try {
                if (!TextUtils.isEmpty(channelNo)) {
                    if (Integer.valueOf(channelNo) >= 0) {
                        streamFlag = streamFlag + "_" + channelNo;
                    }
                }
            } catch (Exception e) {
            }
            if (!TextUtils.isEmpty(shareId)) {
                streamFlag = streamFlag + "_" + shareId;
            }
            CLLog.d(TAG, "updateRelayToken streamFlag is " + streamFlag);
            CLLog.d(TAG, "updateRelayToken streamBuffer is " + sessionBuffer.toString());
            streamSession = sessionBuffer.getExist(streamFlag);
            boolean result = false;
            // If the token lookup or a `put` throws, the payload stays partly filled or empty, but
            // it is still sent to whichever sessions exist.
            JSONObject relayTokenJson = new JSONObject();

            try {
                relayTokenJson.put("cloudtoken", VIoTUserInfoCenter.getInstance().getToken());
                relayTokenJson.put("dstdeviceid", szSrcId);
            } catch (Exception e) {

            }

            if (streamSession != null) {
                result = true;
                CLLog.d(TAG, "updateRelayToken tcpbuffer from streamBuffer " + streamFlag);
                streamSession.setConfig(4, relayTokenJson.toString());
            }
            // For a shared stream the share suffix is cut off the live key and re-added after
            // "_download". This assumes the live key ends with "_" plus `shareId`, which the code
            // just above guarantees.
            String downloadStreamKey = TextUtils.isEmpty(shareId) ? streamFlag + "_" + "download"
                    : streamFlag.substring(0, streamFlag.length() - shareId.length() - 1) + "_" + "download" + "_" + shareId;
            CLStreamSession downloadStreamSession = sessionBuffer.getExist(downloadStreamKey);
            if (downloadStreamSession != null) {
                CLLog.d(TAG, "downloadStream exist");
                downloadStreamSession.setConfig(4, relayTokenJson.toString());
            }
            // The qvga key appends any non-empty channelNo without the integer check. For example,
            // "-1" gives "dev1_qvga_-1", while the 720p key leaves it out.
            String qvgaKey = szSrcId + "_" + "qvga";
            if (!TextUtils.isEmpty(channelNo)) {
                qvgaKey = qvgaKey + "_" + channelNo;
            }
            if (!TextUtils.isEmpty(shareId)) {
                qvgaKey = qvgaKey + "_" + shareId;
            }

            streamSession = sessionBuffer.getExist(qvgaKey);
            if (streamSession != null) {
                result = true;
                CLLog.d(TAG, "updateRelayToken tcpbuffer from streamBuffer " + qvgaKey);
                streamSession.setConfig(4, relayTokenJson.toString());
            }

            // `result` tracks only the 720p and qvga entries, so a download session on its own
            // still produces the skip log.
            if (!result) {
                CLLog.d(TAG, "updateRelayToken skips because tcpbuffer does not exist yet:" + szSrcId);
            }
        }
    }

    /**
     * Full teardown in this order: connections and the login listener first, then cached sessions,
     * then the handler thread, then the native TCP buffer, and finally the singleton reference.
     */
    public void uninit() {
        HolePunchManager.getInstance().uninit();
        WebsocketSession.getInstance().uninit();
        VIoTDispatcher.getInstance().removeUserLoginListener(userLoginListener);
        if (null != sessionBuffer) {
            sessionBuffer.uninit();
        }
        if (handler != null) {
            // Pending resolve messages are removed before the thread quits, so no resolve job can
            // start on a router that is being torn down.
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        if (handlerThread != null) {
            handlerThread.quit();
            handlerThread = null;
        }
        // Taken under the same class lock as `initTcpBuffer`, so teardown and initialization of
        // the native buffer cannot interleave.
        synchronized (CLSessionRouter.class) {
            TcpBufferSession.uninitTcpbuffer();
            tcpBufferInitialized = false;
        }
        // Later `getInstance` calls build a new router, which needs `init` again. Callers that
        // kept the old reference still hold a torn-down object.
        instance = null;
    }

    /**
     * Pushes AP-mode address, port and Wi-Fi credentials into the plain 720p and qvga sessions of
     * one device.
     */
    public void updateApModeParam(String szSrcId, String apmodeip, int port, String ssid, String pwd) {
        if (sessionBuffer == null) {
            CLLog.d(TAG, "updateApModeParam streamBuffer is null");
            return;
        }
        synchronized (sessionBuffer) {
            CLStreamSession streamSession;
            // Keys here carry no channel or share suffix, so only "srcId_720p" and "srcId_qvga"
            // can match. Channel and shared streams are not updated.
            String streamFlag = szSrcId + "_" + "720p";
            streamSession = sessionBuffer.getExist(streamFlag);
            boolean result = false;
            if (streamSession != null) {
                result = true;
                CLLog.d(TAG, "updateApModeParam tcpbuffer from streamBuffer " + streamFlag);
                streamSession.updateApModeParam(apmodeip, port, ssid, pwd);
            }
            // The qvga entry is checked independently, so both sessions can receive the same
            // update.
            String qvgaKey = szSrcId + "_" + "qvga";
            streamSession = sessionBuffer.getExist(qvgaKey);
            if (streamSession != null) {
                result = true;
                CLLog.d(TAG, "updateApModeParam tcpbuffer from streamBuffer " + qvgaKey);
                streamSession.updateApModeParam(apmodeip, port, ssid, pwd);
            }

            if (!result) {
                CLLog.d(TAG, "updateApModeParam skips because tcpbuffer does not exist yet:" + szSrcId);
            }
        }
    }

    /**
     * Sends `headv1` as config 4 to either the live 720p session or the 720p download session of a
     * device, depending on `isDownload`.
     */
    public void updateGbRelayData(String szSrcId, String shareId, String headv1, boolean isDownload) {
        if (sessionBuffer == null) {
            CLLog.d(TAG, "updateGbRelayData streamBuffer is null");
            return;
        }
        synchronized (sessionBuffer) {
            CLStreamSession streamSession;
            // No channel number is used, so this reaches only keys of the form
            // srcId_720p[_shareId].
            String streamFlag = szSrcId + "_" + "720p";
            if (!TextUtils.isEmpty(shareId)) {
                streamFlag = streamFlag + "_" + shareId;
            }
            CLLog.d(TAG, "updateGbRelayData streamFlag is " + streamFlag);
            CLLog.d(TAG, "updateGbRelayData streamBuffer is " + sessionBuffer.toString());
            streamSession = sessionBuffer.getExist(streamFlag);
            boolean result = false;
            // A live update never touches the download session, and a download update skips this
            // block.
            if (!isDownload) {
                if (streamSession != null) {
                    result = true;
                    CLLog.d(TAG, "updateGbRelayData tcpbuffer from streamBuffer " + streamFlag);
                    CLLog.d(TAG, "updateGbRelayData tcpbuffer data : " + headv1);
                    streamSession.setConfig(4, headv1);
                }
            }
            // Built with the literal "720p", so it matches a download key only when the stream
            // channel in that key is "720p" and no channel number was included.
            String dataKey = szSrcId + "_" + "720p" + "_" + "download";

            if (!TextUtils.isEmpty(shareId)) {
                dataKey = dataKey + "_" + shareId;
            }

            streamSession = sessionBuffer.getExist(dataKey);
            // `result` is not set on this path, so a successful download update still logs the
            // skip line.
            if (isDownload && streamSession != null) {
                CLLog.d(TAG, "downloadStream exist");
                streamSession.setConfig(4, headv1);
            }
            if (!result) {
                CLLog.d(TAG, "updateGbRelayData skips because tcpbuffer does not exist yet:" + szSrcId);
            }
        }
    }

    /**
     * Same three keys as updateRelayToken. Example: srcId "dev1", shareId "s9" and channelNo "2"
     * give "dev1_720p_2_s9", "dev1_720p_2_download_s9" and "dev1_qvga_2_s9". channel is passed to
     * the sessions as the port.
     */
    public void updateRelayIPAndPort(String szSrcId, String shareId, String headv1, int channel, String channelNo) {
        // Returns quietly, with only a log line, when there is no cache.
        if (sessionBuffer == null) {
            CLLog.d(TAG, "updateRelayIPAndPort streamBuffer is null");
            return;
        }
        synchronized (sessionBuffer) {
            CLStreamSession streamSession;
            // A negative or non-numeric channelNo is left out of the live key. For example,
            // channelNo "-1" gives "dev1_720p".
            String streamFlag = szSrcId + "_" + "720p";
            try {
                if (!TextUtils.isEmpty(channelNo)) {
                    if (Integer.valueOf(channelNo) >= 0) {
                        streamFlag = streamFlag + "_" + channelNo;
                    }
                }
            } catch (Exception e) {
            }
            if (!TextUtils.isEmpty(shareId)) {
                streamFlag = streamFlag + "_" + shareId;
            }
            CLLog.d(TAG, "updateRelayIPAndPort streamFlag is " + streamFlag);
            CLLog.d(TAG, "updateRelayIPAndPort streamBuffer is " + sessionBuffer.toString());
            streamSession = sessionBuffer.getExist(streamFlag);
            boolean result = false;
            // Each of the three sessions gets the same `headv1` and port. The download session
            // does not affect `result`, matching `updateRelayToken`.
            if (streamSession != null) {
                result = true;
                CLLog.d(TAG, "updateRelayIPAndPort tcpbuffer from streamBuffer " + streamFlag);
                CLLog.d(TAG, "updateRelayIPAndPort tcpbuffer ip : " + headv1 + " port" + channel);
                streamSession.updateRelayIPAndPort(headv1, channel);
            }
            String downloadStreamKey = TextUtils.isEmpty(shareId) ? streamFlag + "_" + "download"
                    : streamFlag.substring(0, streamFlag.length() - shareId.length() - 1) + "_" + "download" + "_" + shareId;
            CLStreamSession downloadStreamSession = sessionBuffer.getExist(downloadStreamKey);
            if (downloadStreamSession != null) {
                CLLog.d(TAG, "downloadStream exist");
                downloadStreamSession.updateRelayIPAndPort(headv1, channel);
            }
            // Any non-empty channelNo is appended here, even a negative one, so "-1" looks up
            // "dev1_qvga_-1".
            String qvgaKey = szSrcId + "_" + "qvga";
            if (!TextUtils.isEmpty(channelNo)) {
                qvgaKey = qvgaKey + "_" + channelNo;
            }
            if (!TextUtils.isEmpty(shareId)) {
                qvgaKey = qvgaKey + "_" + shareId;
            }
            streamSession = sessionBuffer.getExist(qvgaKey);
            if (streamSession != null) {
                result = true;
                CLLog.d(TAG, "updateRelayIPAndPort tcpbuffer from streamBuffer " + qvgaKey);
                CLLog.d(TAG, "updateRelayIPAndPort tcpbuffer ip : " + headv1 + " port" + channel);
                streamSession.updateRelayIPAndPort(headv1, channel);
            }
            // Logged only when neither the 720p nor the qvga session exists, whether or not the
            // download session was updated.
            if (!result) {
                CLLog.d(TAG, "updateRelayIPAndPort skips because tcpbuffer does not exist yet:" + szSrcId);
            }
        }
    }

    /**
     * Returns the router's live parameter object rather than a copy, so changes made by the caller
     * show up in sessions created later.
     */
    public static RouterParam getRouterParam(CLSessionRouter clSessionRouter) {
        return clSessionRouter.routerParam;
    }
}
