/*
 * Wraps the native media library behind one process-wide object. Each public method builds a
 * request string with MediaXml, passes it to a MediaNative call (usually tagged with the stream
 * request type) and returns the native result code. Requests carry one of two identities, chosen
 * per call: defaultUserId for the RTMP and SRT side, and ieme for the P2P side. Player commands
 * are queued on one single-thread executor per player id, and their futures are kept with a type
 * tag so that stop and destroy can cancel commands that have not started yet. P2P device links
 * live in a static map keyed by device id; the link calls fill it and the event callback
 * registered by initP2P updates it.
 */
package com.galsania.avlib.basemedia;

import android.content.Context;
import android.text.TextUtils;
import android.view.Surface;

import androidx.annotation.NonNull;
import androidx.core.util.Pair;

import com.galsania.avlib.bean.EventMessage;
import com.galsania.avlib.bean.LinkInfo;
import com.galsania.avlib.bean.TFRemoteFileCtrl;
import com.galsania.avlib.bean.TFSearchPrm;
import com.galsania.avlib.event.eventcallback.BaseEventCallback;
import com.galsania.avlib.event.eventcallback.EventCallBack;
import com.galsania.avlib.listener.OperateListener;
import com.galsania.avlib.listener.ValueCallBack;
import com.galsania.avlib.utils.LogUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

/**
 * Receives P2P events through onEventMessage once initP2P has registered this instance with
 * EventCallBack; unInitP2P unregisters it by setting the listener to null.
 */
public class MediaControl implements BaseEventCallback.OnEventListener {

    private static final String TAG = "MediaControl";
    /**
     * 正式服务器参数
     */
    private static final String SERVER = "pp.mediacloud.example";
    /**
     * Both Server constants use this signalling port; they differ only in host names.
     */
    private static final int DEFAULT_SERVER_PORT = 4755;
    private static final String TURN_SERVER = "turn.mediacloud.example";
    private static final int DEFAULT_TURN_SERVER_PORT = 3478;

    /**
     * 测试服务器参数
     */
    private static final String SERVER_DEBUG = "pp-t.mediacloud.example";
    private static final String TURN_SERVER_DEBUG = "turn-t.mediacloud.example";

    /**
     * 设备默认密码
     */
    public static final String DEFAULT_DEVICE_PWD = "123456";
    /**
     * Used by initP2P() and by the initialize overloads that take no Server. Each initialize
     * overload replaces it before the native call, even when that call then fails. Because enum
     * constants are shared, changeServer on the held constant also changes what this field
     * describes.
     */
    private Server server = Server.DEFAULT;

    /**
     * Tags stored beside each queued player task in mFutureMap. Only F_TYPE_STOP and
     * F_TYPE_DESTROY_PLAYER change behaviour, in playVideoStop and destroyPlayer; the remaining
     * tags only appear in their log lines.
     */
    private static final int F_TYPE_CREATE_PLAYER = 1;
    private static final int F_TYPE_DESTROY_PLAYER = 2;
    private static final int F_TYPE_STOP = 3;
    private static final int F_TYPE_PLAY = 4;
    private static final int F_TYPE_SPEED = 5;
    private static final int F_TYPE_RECORD = 6;
    private static final int F_TYPE_SEED = 7;
    private static final int F_TYPE_PLAY_DELAY = 8;
    private static final int F_TYPE_SHOT = 9;
    private static final int F_TYPE_PAUSE = 10;
    private static final int F_TYPE_CONTINUE = 11;
    private static final int F_TYPE_MUTE = 12;

    /**
     * Created eagerly when the class loads; getInstance hands out this single object, so all state
     * below is shared by every caller.
     */
    private static MediaControl mediaControl = new MediaControl();

    /**
     * Identity sent with the RTMP and SRT requests. It starts as "0" and changes only through
     * changeUserId or initHeart.
     */
    private String defaultUserId = "0";
    /**
     * Static, so link state outlives any single caller; each entry goes from a LinkInfo with
     * handle 0, to one holding the native handle, to removal on unlink or failure. Each single
     * get, put or remove on it is atomic, but a sequence of them in one method is not one atomic
     * step.
     */
    private static Map<String, LinkInfo> map = new ConcurrentHashMap<>();
    /**
     * P2P client id sent with the jclink requests and the other P2P-side calls. Only initP2POnly
     * assigns it, so it is null until that runs.
     */
    private String ieme;
    /**
     * Set from the native init result in initP2P and by the reconnect events; unInitialize reads
     * it to decide whether P2P teardown is needed.
     */
    private boolean isInitP2PSuccess = false;
    /**
     * Stored by initialize; notified of the initialize result and of later P2P reconnect success
     * or failure events.
     */
    private OperateListener[] operateListeners;

    /**
     * Saved by initHeart so changeUserId can repeat the heartbeat setup with a new user id. Until
     * initHeart runs, the IP is empty and the port and timeout are 0, so changeUserId skips that
     * step.
     */
    private String heartIP = "";
    private int heartPort;
    private long timeOut;

    /**
     * Equals RequestType.XML_STREAM's flag; the calls that pass RequestType.XML_STREAM.getType()
     * directly send the same value.
     */
    private static final int XML_TYPE = RequestType.XML_STREAM.getType();

    /**
     * One single-thread executor per player id, so commands for one player run strictly in
     * submission order while different players run in parallel. getThreadPool replaces an entry
     * once it has been shut down.
     */
    private Map<Integer, ExecutorService> mThreadPoolMap = new ConcurrentHashMap<>();
    /**
     * For each player id, a list of (tag, future) pairs in submission order. Lists only grow; the
     * entry is dropped by the destroyPlayer task.
     */
    private final Map<Integer, List<Pair<Integer, Future<?>>>> mFutureMap = new ConcurrentHashMap<>();

    /**
     * Synchronized on this, the same lock getThreadPool and the destroyPlayer cleanup use, so
     * creating a list and removing the entry cannot interleave. The inner lock on the list matches
     * the one held while playVideoStop and destroyPlayer iterate it, so an add never lands in the
     * middle of an iteration.
     */
    private synchronized void addInFutureMap(int playerId, int fType, Future<?> future) {
        List<Pair<Integer, Future<?>>> mFutureList = this.mFutureMap.get(playerId);
        if (mFutureList == null) {
            mFutureList = new ArrayList<>();
            this.mFutureMap.put(playerId, mFutureList);
        }
        synchronized (mFutureList) {
            mFutureList.add(new Pair<Integer, Future<?>>(fType, future));
        }
    }

    public static MediaControl getInstance() {
        return mediaControl;
    }

    /**
     * The flag becomes the second argument of most native calls and tells the native side how to
     * read the request; XML_STREAM is the one used throughout this class.
     */
    public enum RequestType {
        /**
         * flag = 0
         */
        STRUCT(0),
        /**
         * flag = 1
         */
        XML_FILE(1),
        /**
         * flag = 2
         */
        XML_STREAM(2),
        /**
         * flag = 255
         */
        NULL(0xff);

        private int type;

        RequestType(int type) {
            this.type = type;
        }

        public int getType() {
            return this.type;
        }
    }

    /**
     * The protocol number goes into the requests. P2P also makes pushAudioData, setSurface,
     * setSurfaceInThreadPool and setMuteCtrl send ieme instead of defaultUserId.
     */
    public enum AgreementType {
        /**
         * protocol = 4
         */
        P2P(4),
        /**
         * protocol = 2
         */
        RTMP(2);

        /**
         * 协议类型
         */
        private int type;

        AgreementType(int type) {
            this.type = type;
        }

        public int getType() {
            return this.type;
        }
    }

    /**
     * Each constant bundles a signalling host and port, a TURN host and port, and an auth server
     * URL. initialize reads the URL and whether the constant is DEBUG; initP2P reads the other
     * four values.
     */
    public enum Server {
        /**
         * 正式服务器参数
         */
        DEFAULT(SERVER, DEFAULT_SERVER_PORT, TURN_SERVER, DEFAULT_TURN_SERVER_PORT, ""),
        /**
         * 测试服务器参数
         */
        DEBUG(SERVER_DEBUG, DEFAULT_SERVER_PORT, TURN_SERVER_DEBUG, DEFAULT_TURN_SERVER_PORT, "");

        /**
         * 服务器地址
         */
        private String server;
        /**
         * 服务器端口
         */
        private int serverPort;
        /**
         * turn服务器地址
         */
        private String turnServer;
        /**
         * turn服务器端口
         */
        private int turnServerPort;
        /**
         * 鉴权服务器地址，默认为""即可
         */
        private String autServerUrl;

        /**
         * @param server         服务器地址
         * @param serverPort     服务器端口
         * @param turnServer     turn服务器地址
         * @param turnServerPort turn服务器端口
         * @param autServerUrl   鉴权服务器地址
         */
        Server(String server, int serverPort, String turnServer, int turnServerPort, String autServerUrl) {
            // The fields are not final, so the values of a constant can be changed later through
            // changeServer.
            this.server = server;
            this.serverPort = serverPort;
            this.turnServer = turnServer;
            this.turnServerPort = turnServerPort;
            this.autServerUrl = autServerUrl;
        }

        /**
         * Mutates this shared constant in place and returns it, so the result can be passed
         * straight to initialize or initP2P. Null strings become empty strings and ports are taken
         * as given. For example, Server.DEFAULT.changeServer(null, 1234, t, 5678, null) makes
         * every later use of DEFAULT, including initP2P(), send an empty host with port 1234. A
         * changed DEBUG still sends debug flag 1, because initialize compares by identity.
         */
        public Server changeServer(String server, int serverPort, String turnServer, int turnServerPort, String autServerUrl) {
            this.server = server == null ? "" : server;
            this.serverPort = serverPort;
            this.turnServer = turnServer == null ? "" : turnServer;
            this.turnServerPort = turnServerPort;
            this.autServerUrl = autServerUrl == null ? "" : autServerUrl;
            return this;
        }
    }

    /**
     * The number from getType goes into the play and stop requests; NONE carries -1.
     */
    public enum PlayType {
        /**
         * 默认
         */
        NONE(-1),
        /**
         * p2p直播
         */
        P2P_LIVE_TYPE(5),
        /**
         * p2p回放
         */
        P2P_REPLAY_TYPE(4),
        /**
         * SRT 对讲
         */
        SRT_TALK_BACK(3),
        /**
         * SRT 回放
         */
        SRT_REPLAY_TYPE(2),
        /**
         * RTMP 直播
         */
        RTMP_LIVE_TYPE(1),
        /**
         * RTMP 回放
         */
        RTMP_REPLAY_TYPE(0);
        /**
         * 播放类型
         */
        private final int type;

        PlayType(int type) {
            this.type = type;
        }

        public int getType() {
            return this.type;
        }
    }

    /**
     * Returns the version string reported by the native library.
     */
    public String getLibInfo() {
        return MediaNative.GetVersion();
    }

    /**
     * @param live_delay 0第一帧；1最后一帧(延迟清零，跟随最新帧)
     * @param playerId   播放器id
     */
    public void changePlayDelay(final int live_delay, final int playerId) {
        // Runs on the player's queue behind earlier commands. defaultUserId is read when the task
        // runs, not when it is queued, so a changeUserId in between changes the id sent; this
        // holds for every queued task below.
        ExecutorService threadPool = getThreadPool(playerId);
        Future<?> submit = threadPool.submit(new Runnable() {
            @Override
            public void run() {
                LogUtils.info(TAG + " changePlayDelay:" + playerId);
                MediaNative.PlayControl(MediaXml.changePlayDelay(defaultUserId, live_delay, playerId), XML_TYPE);
            }
        });
        // Recorded so that a later playVideoStop or destroyPlayer can cancel it while it is still
        // waiting.
        addInFutureMap(playerId, F_TYPE_PLAY_DELAY, submit);
    }

    /**
     * Returns the live executor for the id, or makes a new single-thread one when none exists or
     * the old one was shut down by destroyPlayer or createPlayer. This means a command issued
     * after a destroy still has a queue to run on.
     */
    private synchronized ExecutorService getThreadPool(int playerID) {
        ExecutorService threadPool = this.mThreadPoolMap.get(playerID);
        if (threadPool == null || threadPool.isShutdown()) {
            threadPool = Executors.newSingleThreadExecutor();
            this.mThreadPoolMap.put(playerID, threadPool);
        }
        return threadPool;
    }

    /**
     * @param position 播放控制进度
     * @param playerID 播放器id
     */
    public void changePlayPosition(final int position, final int playerID) {
        ExecutorService threadPool = getThreadPool(playerID);
        Future<?> submit = threadPool.submit(new Runnable() {
            @Override
            public void run() {
                LogUtils.info(TAG + " changePlayPosition:" + playerID + ":" + position);
                MediaNative.PlayControl(MediaXml.changePlayPosition(defaultUserId, position, playerID), XML_TYPE);
            }
        });
        // Shares the F_TYPE_SEED tag with the SRT seek, so both are treated alike by stop and
        // destroy.
        addInFutureMap(playerID, F_TYPE_SEED, submit);
    }

    /**
     * SRT进度控制
     *
     * @param absoluteTimestamp 绝对时间戳
     * @param playerID          播放器id
     */
    public void changeSRTPlayPosition(final long absoluteTimestamp, final int playerID) {
        ExecutorService threadPool = getThreadPool(playerID);
        Future<?> submit = threadPool.submit(new Runnable() {
            @Override
            public void run() {
                LogUtils.info(TAG + " changeSRTPlayPosition:" + playerID + ":" + absoluteTimestamp);
                // Unlike changePlayPosition, this sends a long absolute timestamp rather than an
                // int position.
                MediaNative.PlayControl(MediaXml.changeSRTPlayPosition(defaultUserId, absoluteTimestamp, playerID), XML_TYPE);
            }
        });
        addInFutureMap(playerID, F_TYPE_SEED, submit);
    }

    /**
     * A null or empty id leaves defaultUserId unchanged. The heartbeat is still set up again with
     * the current id whenever initHeart has stored usable settings.
     */
    public void changeUserId(String userId) {
        if (!TextUtils.isEmpty(userId)) {
            this.defaultUserId = userId;
        }
        // All three saved values must be set: non-empty IP, positive port and positive timeout.
        // Otherwise the heartbeat call is skipped.
        if (!TextUtils.isEmpty(heartIP) && heartPort > 0 && timeOut > 0) {
            initHeart(defaultUserId, heartIP, heartPort, timeOut);
        }
    }

    /**
     * @param playerID 回放播放器id
     */
    public void createPlayer(final int playerID) {
        // Shuts down any earlier executor for this id and drops it from the map, so the create
        // runs on a fresh queue. shutdown lets already queued tasks finish on the old thread,
        // independently of the new one. The future list for the id is kept, and its finished
        // entries are skipped later.
        ExecutorService threadPool = this.mThreadPoolMap.get(playerID);
        if (threadPool != null) {
            threadPool.shutdown();
            this.mThreadPoolMap.remove(playerID);
        }
        Future<?> submit = getThreadPool(playerID).submit(new Runnable() {
            @Override
            public void run() {
                LogUtils.info(TAG + " createPlayer" + playerID);
                MediaNative.CreatePlayer(playerID);
            }
        });
        addInFutureMap(playerID, F_TYPE_CREATE_PLAYER, submit);
    }

    /**
     * Unlinks natively only when the entry holds a non-zero handle; the entry is removed either
     * way. An id that is not in the map changes nothing.
     */
    public void destroyLink(final String deviceId) {
        LogUtils.info(TAG + " destroyLink:" + deviceId);
        if (map != null && !map.isEmpty()) {
            if (map.containsKey(deviceId)) {
                if (map.get(deviceId) != null && map.get(deviceId).getLinkHandler() != 0) {
                    p2pUnLinkDevice(map.get(deviceId).getLinkHandler());
                }
                map.remove(deviceId);
            }
        }
    }

    @Override
    public void onEventMessage(EventMessage eventMessage) {
        // Each case only touches entries already in the map under a non-empty device id; events
        // for unknown ids are ignored.
        switch (eventMessage.getMessageCode()) {
            // link established
            case 8195: {
                String deviceId = eventMessage.getDeviceId();
                if (map != null && !map.isEmpty() && !TextUtils.isEmpty(deviceId)) {
                    LinkInfo linkInfo = map.get(deviceId);
                    if (linkInfo != null) {
                        // Marks the link usable, so later getLinkHandler calls without isNew
                        // return this entry at once. The listener learns of success only after the
                        // state has changed.
                        linkInfo.setLinkType(LinkInfo.LinkType.SUCCESS);
                        map.put(deviceId, linkInfo);
                        if (linkInfo.getListener() != null) {
                            linkInfo.getListener().success(linkInfo);
                        }
                    }
                }
            }
            break;
            // link failures
            case 8194:
            case 8196:
            case 8200:
            case 12297:
            case 12304:
            case 12307:
                LogUtils.debug("LinkFail The error code is " + eventMessage.getMessageCode());
                String deviceId = eventMessage.getDeviceId();
                if (map != null && !map.isEmpty() && !TextUtils.isEmpty(deviceId)) {
                    LinkInfo linkInfo = map.get(deviceId);
                    if (linkInfo != null) {
                        this.destroyLink(deviceId);
                        if (linkInfo.getListener() != null) {
                            linkInfo.getListener().fail(eventMessage.getMessageCode(), deviceId);
                        }
                    }
                }
                break;
            // connection mode reported, 4 means not direct
            case 8193:
                // This deviceId is the variable declared in the failure case above; switch cases
                // share one scope, so it is assigned here rather than declared.
                deviceId = eventMessage.getDeviceId();
                if (map != null && !map.isEmpty() && !TextUtils.isEmpty(deviceId)) {
                    LinkInfo linkInfo = map.get(deviceId);
                    if (linkInfo != null) {
                        // The event object must be an Integer, or this cast throws. A value of 4
                        // marks the link as not direct; any other value marks it direct.
                        int i = (int) eventMessage.getObject();
                        linkInfo.setDirect(i != 4);
                        map.put(deviceId, linkInfo);
                    }
                }
                break;
            case 12295: {
                LogUtils.info("P2P-ReconnectSuccess");
                isInitP2PSuccess = true;
                // The array is copied to a local first, so a concurrent initialize that replaces
                // operateListeners cannot swap it out mid-loop.
                OperateListener[] listeners = operateListeners;
                if (listeners != null) {
                    for (OperateListener operateListener : listeners) {
                        operateListener.success();
                    }
                }
            }
            break;
            case 12296: {
                LogUtils.info("P2P-ReconnectFail");
                // Clearing the flag makes unInitialize skip unInitP2P. Listeners receive the event
                // code itself as the failure code.
                isInitP2PSuccess = false;
                OperateListener[] listeners = operateListeners;
                if (listeners != null) {
                    for (OperateListener operateListener : listeners) {
                        operateListener.fail(12296L);
                    }
                }
            }
            break;
            default:
                break;
        }
    }

    /**
     * Cloud-account overload: cloudUserId fills the second slot and no admin credentials are sent.
     * streamOpeCode is forwarded as the link timeout, and isDirect is always true.
     */
    public void getLinkHandler(final String deviceId, String cloudUserId, String deviceUserPwd, boolean isNew, long streamOpeCode, ValueCallBack<LinkInfo> listener) {
        LogUtils.info(TAG + " getLinkHandler:" + deviceId);
        this.getLinkHandler(deviceId, cloudUserId, null, null, deviceUserPwd, isNew, true, streamOpeCode, listener);
    }

    public long setSrtSurface(int playerID, Surface mSurface) {
        LogUtils.info(TAG + " setSrtSurface" + playerID);
        // Runs on the caller's thread, not the player queue, always with the RTMP protocol number,
        // and returns the native code directly.
        return MediaNative.SetSRTSurface(MediaXml.setSurface(defaultUserId, playerID, AgreementType.RTMP.getType()), XML_TYPE, mSurface);
    }

    /**
     * @param defaultUserId 用户id
     * @param heartIP       心跳服务器地址
     * @param heartPort     心跳服务器端口
     * @param timeOut       超时时间
     */
    public long initHeart(String defaultUserId, String heartIP, int heartPort, long timeOut) {
        // Stores all four values, overwriting defaultUserId even with an empty string, so
        // changeUserId can replay the setup later. For example, after initHeart(...) succeeds,
        // changeUserId("42") calls initHeart again with "42" and the saved IP, port and timeout.
        LogUtils.info(TAG + " initHeart:" + heartIP + ":" + heartPort);
        this.defaultUserId = defaultUserId;
        this.heartIP = heartIP;
        this.heartPort = heartPort;
        this.timeOut = timeOut;
        return MediaNative.InitPAASProtocol(MediaXml.PAASInit(defaultUserId, timeOut, heartIP, heartPort), XML_TYPE);
    }

    public void initP2P() {
        // Uses whichever Server the last initialize selected; before any initialize that is
        // Server.DEFAULT.
        initP2P(server);
    }

    /**
     * 初始化过度
     */
    public void initP2POnly() {
        // Must run before initP2P() if P2P requests are to carry a client id, because this is
        // where ieme is built.
        LogUtils.info(TAG + " initP2POnly");
        Random random = new Random();
        // nextInt(9000) yields 0..8999 and the +1000 is integer addition before the string
        // concatenation, giving 1000..9999. For example, a draw of 523 gives "1523", and a clock
        // of 123456789 ms then gives ieme "1234567891523".
        ieme = random.nextInt(9000) + 1000 + "";
        ieme = System.currentTimeMillis() + ieme;
        // The TF card and download progress callbacks are registered before the P2P init.
        MediaNative.SetTFCardInfoCallback("TFCardInfoCallback", 0, 0);
        MediaNative.SetP2PDownloadProgressCallback("P2PDownloadProgressCallback", 0, 0);
        initP2P(server);
        // On failure the whole library is torn down. Because the flag is false, unInitialize skips
        // unInitP2P and only MediaNative.Uninitialize runs.
        if (!isInitP2PSuccess) {
            unInitialize();
        }
    }

    public long initSrtTalkback(String url) {
        LogUtils.info(TAG + " initSrtTalkback");
        // Runs on the caller's thread; the url goes into the request built for defaultUserId.
        return MediaNative.SRTInit(MediaXml.initSrcTalkback(defaultUserId, url), RequestType.XML_STREAM.getType());
    }

    /**
     * None of the initialize overloads starts P2P; they initialise the native library and register
     * callbacks, and P2P is started separately through initP2P or initP2POnly.
     */
    public void initialize(Context context, OperateListener... listener) {
        initialize(context, true, server, listener);
    }

    public void initializeWithoutP2P(Context context, OperateListener... listener) {
        initialize(context, false, server, listener);
    }

    public void initializeWithoutP2P(Context context, Server serverType, OperateListener... listener) {
        initialize(context, false, serverType, listener);
    }

    /**
     * Stores serverType as the Server later used by initP2P().
     */
    public void initialize(Context context, Server serverType, OperateListener... listener) {
        initialize(context, false, serverType, listener);
    }

    private void initialize(Context context, boolean isCurrent, Server serverType, OperateListener... listener) {
        // Listeners and server are stored before the native call, so they stay in effect even when
        // initialisation fails.
        operateListeners = listener;
        server = serverType;
        // Debug flag 1 is sent only for the DEBUG constant itself; every other Server sends 0.
        long init = MediaNative.Initialize(MediaXml.initialize(serverType.autServerUrl, serverType == Server.DEBUG ? 1 : 0), RequestType.XML_STREAM.getType());
        // A non-zero code goes to each listener's fail, and the native callbacks are not
        // registered. With no listeners passed, the varargs array is empty and nobody is told.
        if (init != 0) {
            if (operateListeners != null) {
                for (OperateListener operateListener : operateListeners) {
                    operateListener.fail(init);
                }
            }
            return;
        }
        LogUtils.info(TAG + " #initialize#");

        // Native callbacks are registered by name only after a successful init; the last argument
        // pair differs only for the play callback.
        MediaNative.SetEventCallback("EventCallBack", 0, 0);
        MediaNative.SetPlayCallback("PlayCallback", 1, 0);
        MediaNative.SetVideoDownloadDecryptCallback("DownloadDecryptCallback", 0, 0);
        MediaNative.SetBitRateAndFpsCallback("BitRateAndFpsCallback", 0, 0);
        MediaNative.SetVideoDownloadCallback("VideoDownloadCallback", 0, 0);
        MediaNative.SetVideoResolutionCallback("VideoResolutionCallback");
        MediaNative.SetPlayerLogCallback("PlayLogCallback", 0, 0);
        if (operateListeners != null) {
            for (OperateListener operateListener : operateListeners) {
                operateListener.success();
            }
        }

    }

    /**
     * Admin-credential overload: the second slot is null, so all three credential strings must be
     * non-empty or the link is refused with code 2. isDirect is always true.
     */
    public void getLinkHandler(String deviceId, String deviceAdmin, String deviceAdminPwd, String deviceUserPwd, boolean isNew, long timeOut, ValueCallBack<LinkInfo> listener) {
        LogUtils.info(TAG + " getLinkHandler:" + deviceId);
        this.getLinkHandler(deviceId, null, deviceAdmin, deviceAdminPwd, deviceUserPwd, isNew, true, timeOut, listener);
    }

    /**
     * 初始化服务器
     */
    public void initP2P(Server serverType) {
        LogUtils.info(TAG + " initP2P");
        // Registers this object for events before the native init, so link and reconnect events
        // reach onEventMessage.
        EventCallBack.getInstance().setEventListener(this);
        // Sends ieme as the client id, which is still null unless initP2POnly has run.
        long stateCode = MediaNative.jclink_mobile_Init(MediaXml.jclink_Init(ieme, serverType.server, serverType.serverPort, serverType.turnServer, serverType.turnServerPort), XML_TYPE);
        // Only a native result of 0 counts as success.
        isInitP2PSuccess = stateCode == 0;
    }

    @Deprecated
    public void initP2P(boolean isCurrent) {
        // true maps to DEFAULT and false to DEBUG.
        initP2P(isCurrent ? Server.DEFAULT : Server.DEBUG);
    }

    /**
     * 推送截图
     *
     * @param path           图片路径
     * @param garbage_jpeg   未知
     * @param garbage_length 未知
     * @return
     */
    public long pushScreenshot(String path, byte[] garbage_jpeg, int garbage_length) {
        LogUtils.info(TAG + " pushScreenshot");
        // The jpeg buffer and its length go to the native call beside the request built from
        // defaultUserId and the path.
        return MediaNative.Snapshot(MediaXml.pushCaptureJpeg(defaultUserId, path), RequestType.XML_STREAM.getType(), garbage_jpeg, garbage_length);
    }

    /**
     * 推送视频数据
     *
     * @param video
     * @param length
     * @param height
     * @param idrOrKey 帧类型
     * @return
     */
    public long pushVideoData(byte[] video, int length, int height, int idrOrKey) {
        LogUtils.info(TAG + " pushVideoData");
        // The buffer and length go to the native call, while height and idrOrKey go into the
        // request.
        return MediaNative.InputVideoData(MediaXml.videoData(defaultUserId, height, idrOrKey), RequestType.XML_STREAM.getType(), video, length);
    }

    /**
     * 推送音频数据
     *
     * @param audio    音频数据
     * @param length   数据长度
     * @param dataType 数据类型
     * @return
     */
    public long pushAudioData(byte[] audio, int length, int dataType, AgreementType agreementType) {
        LogUtils.info(TAG + " pushAudioData");
        // P2P audio is sent under ieme; any other protocol is sent under defaultUserId.
        String id = agreementType == AgreementType.P2P ? ieme : defaultUserId;
        return MediaNative.InputAudioData(MediaXml.audioData(id, dataType, agreementType.getType()), RequestType.XML_STREAM.getType(), audio, length);
    }


    /**
     * 取消P2P实时与回放监听
     */
    public void unInitP2P() {
        LogUtils.info(TAG + " unInitP2P");
        // The event listener is detached first, so no link event touches the map while it is being
        // emptied.
        EventCallBack.getInstance().setEventListener(null);
        for (Map.Entry<String, LinkInfo> entry : map.entrySet()) {
            LinkInfo linkInfo = entry.getValue();
            // Each entry holding a non-zero handle is unlinked natively before the map is cleared.
            if (linkInfo != null && linkInfo.getLinkHandler() != 0) {
                this.p2pUnLinkDevice(linkInfo.getLinkHandler());
            }
        }
        map.clear();
        long uninitialize = MediaNative.jclink_mobile_UnInit(MediaXml.jclink_UnInit(ieme), RequestType.XML_STREAM.getType());
        isInitP2PSuccess = uninitialize != 0;
    }

    /**
     * uninitialize
     *
     * @return
     */
    public long unInitialize() {
        // P2P teardown runs only while the P2P flag is set; the native library is uninitialised in
        // every case and its code returned.
        LogUtils.info(TAG + " unInitialize");
        if (isInitP2PSuccess) {
            unInitP2P();
        }
        return MediaNative.Uninitialize();
    }

    /**
     * srt蓝牙对讲与本地对讲
     *
     * @param userId 用户id
     * @param isOn   是否开启
     */
    public long setIntercom(String userId, boolean isOn) {
        LogUtils.info(TAG + " setIntercom:" + userId + ":" + isOn);
        // Sent under defaultUserId with the RTMP protocol number; the userId argument is a
        // separate field inside the request.
        return MediaNative.IntercomEnable(MediaXml.intercomOnOff(defaultUserId, isOn, userId, AgreementType.RTMP.getType()), XML_TYPE);
    }

    /**
     * 直播停止播放
     *
     * @param streamCode 流句柄
     */
    public long p2pCloseDeviceStream(long streamCode) {
        LogUtils.info(TAG + " p2pCloseDeviceStream");
        // Runs on the caller's thread with ieme; the stream code goes into the request.
        return MediaNative.jclink_mobile_del_stream(MediaXml.jclink_mobile_del_stream(ieme, streamCode), XML_TYPE);
    }

    /**
     * sdk断开设备连接
     *
     * @param linkHandle 句柄
     * @return
     */
    public long p2pUnLinkDevice(long linkHandle) {
        LogUtils.info(TAG + " p2pUnLinkDevice");
        // Any handle value, including 0, goes straight to the native unlink.
        return MediaNative.jclink_mobile_Unlink(MediaXml.jclink_mobile_Unlink(ieme, linkHandle), XML_TYPE);
    }

    public long rskInit(String appKey, String appSecret, String accessToken, String refreshToken) {
        LogUtils.info(TAG + " rskInit");
        // Only the method name is logged; the key, secret and tokens go into the request alone.
        return MediaNative.RskInit(MediaXml.rskInit(defaultUserId, appKey, appSecret, accessToken, refreshToken), XML_TYPE);
    }

    /**
     * 录像开关
     *
     * @param isNeedRecord 是否需要录像
     * @param saveDir      录像存储路径
     */
    public long recordVideoOnOff(boolean isNeedRecord, String saveDir) {
        LogUtils.info(TAG + " recordVideoOnOff:" + isNeedRecord);
        // Video and audio recording share one request builder: video fills the directory slot with
        // 0 as the fourth argument, while audio fills the file path slot with 1.
        return MediaNative.PublishControl(MediaXml.recordOnOff(defaultUserId, isNeedRecord, saveDir, 0, ""), RequestType.XML_STREAM.getType());
    }

    /**
     * 录音开关
     *
     * @param isNeedRecord 是否需要录音
     * @param saveFilePath 录音存储路径
     */
    public long recordAudioOnOff(boolean isNeedRecord, String saveFilePath) {
        LogUtils.info(TAG + " recordAudioOnOff:" + isNeedRecord);
        return MediaNative.PublishControl(MediaXml.recordOnOff(defaultUserId, isNeedRecord, "", 1, saveFilePath), RequestType.XML_STREAM.getType());
    }

    /**
     * 开始/停止推流功能
     *
     * @param isEnable T: start, F: stop;
     * @param url      推流地址
     */
    public long setPushOnOff(boolean isEnable, String url) {
        LogUtils.info(TAG + " setPushOnOff:" + isEnable + ":" + url);
        // The same PublishControl entry point serves recording, pushing and pausing; only the
        // request content differs.
        return MediaNative.PublishControl(MediaXml.pushOnOff(defaultUserId, isEnable, url), RequestType.XML_STREAM.getType());
    }

    /**
     * 录像 暂停与继续
     *
     * @param pause T: pause; F: continue;
     */
    public long recordPause(boolean pause) {
        LogUtils.info(TAG + " recordPause:" + pause);
        return MediaNative.PublishControl(MediaXml.recordPause(defaultUserId, pause), RequestType.XML_STREAM.getType());
    }

    public long srtStartRecord(String filePath) {
        LogUtils.info(TAG + " srtStartRecord");
        // The three SRT record and screenshot calls run on the caller's thread through SRTControl
        // and return its code.
        return MediaNative.SRTControl(MediaXml.srtStartRecord(defaultUserId, filePath), XML_TYPE);
    }

    public long srtStopRecord(String filePath) {
        LogUtils.info(TAG + " srtStopRecord");
        return MediaNative.SRTControl(MediaXml.srtStopRecord(defaultUserId, filePath), XML_TYPE);
    }

    public long srtScreenShot(String filePath) {
        LogUtils.info(TAG + " srtScreenShot");
        return MediaNative.SRTControl(MediaXml.srtScreenShot(defaultUserId, filePath), XML_TYPE);
    }

    public long stopSrtTalkback(int channel) {
        LogUtils.info(TAG + " stopSrtTalkback" + channel);
        // Runs on the caller's thread; the channel goes into the request.
        return MediaNative.SRTUninit(MediaXml.stopSrtTalkback(defaultUserId, channel), XML_TYPE);
    }

    public boolean isInitP2PSuccess() {
        return isInitP2PSuccess;
    }


    /**
     * 本地推SRT音频
     *
     * @param audio      音频数据
     * @param audioLen   数据长度
     * @param samplerate 采样率
     */
    public long pushSrtAudioData(byte[] audio, int audioLen, int samplerate) {
        LogUtils.info(TAG + " pushSrtAudioData");
        return MediaNative.PushSrtAudio(MediaXml.audioData(defaultUserId, samplerate, AgreementType.RTMP.getType()), RequestType.XML_STREAM.getType(), audio, audioLen);
    }

    /**
     * 实时录像 开启与关闭
     *
     * @param playerID          播放器id
     * @param isOverwriteRecord 存在 是否覆盖
     * @param recordTSFilePath  录像路径
     * @param recordType        录像类型
     */
    public long p2pLiveRecordCtr(int playerID, String recordTSFilePath, int recordType, boolean isOverwriteRecord) {
        LogUtils.info(TAG + " p2pLiveRecordCtr:" + playerID);
        // The request builder takes recordType before playerID, the reverse of this method's
        // parameter order.
        return MediaNative.P2PLiveRecordCtr(MediaXml.liveRecordCtr(ieme, recordType, playerID, isOverwriteRecord, recordTSFilePath), XML_TYPE);
    }

    /**
     * 回放暂停
     *
     * @return Nothing.
     */
    public long playVideoPause(final int playerID) {
        // Queued on the player's executor. The method returns 0 at once, and the native result is
        // discarded inside the task.
        Future<?> submit = getThreadPool(playerID).submit(new Runnable() {
            @Override
            public void run() {
                LogUtils.info(TAG + " playVideoPause:" + playerID);
                MediaNative.PlayControl(MediaXml.playPause(defaultUserId, playerID), XML_TYPE);
            }
        });
        addInFutureMap(playerID, F_TYPE_PAUSE, submit);
        return 0;
    }

    /**
     * 回放继续
     *
     * @return Nothing.
     */
    public long playVideoContinue(final int playerID) {
        // Same pattern as pause: the task is queued, 0 is returned at once, and the native result
        // is discarded.
        Future<?> submit = getThreadPool(playerID).submit(new Runnable() {
            @Override
            public void run() {
                LogUtils.info(TAG + " playVideoContinue:" + playerID);
                MediaNative.PlayControl(MediaXml.continuePlay(defaultUserId, playerID), XML_TYPE);
            }
        });
        addInFutureMap(playerID, F_TYPE_CONTINUE, submit);
        return 0;
    }

    /**
     * 回放录像开关，最多等待2秒
     *
     * @param playerId     播放器id
     * @param recordSwitch 录像开关
     * @param fileNamePath 录像文件路径
     * @return 结果码，超时或失败为-1
     */
    public long playRecordVideoOnOff(final int playerId, final int recordSwitch, final String fileNamePath) {
        // Blocks the caller for up to two seconds. The wait includes any commands queued earlier
        // for this player.
        ExecutorService threadPool = getThreadPool(playerId);
        Future<Long> submit = threadPool.submit(new Callable<Long>() {
            @Override
            public Long call() throws Exception {
                LogUtils.info(TAG + " playRecordVideoOnOff:" + playerId);
                return MediaNative.PlayControl(MediaXml.playRecordOnOff(defaultUserId, playerId, recordSwitch, fileNamePath), XML_TYPE);
            }
        });
        try {
            // A timeout, interruption or task exception all end in -1. On timeout the task stays
            // queued and still runs later; it is never added to mFutureMap, so stop and destroy
            // cannot cancel it.
            return submit.get(2, TimeUnit.SECONDS);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return -1L;
    }

    /**
     * 回放截图
     *
     * @param fileName 截图名称
     * @param playerId 生成句柄
     */
    public void playScreenshot(final String fileName, final int playerId) {
        ExecutorService threadPool = getThreadPool(playerId);
        Future<?> submit = threadPool.submit(new Runnable() {
            @Override
            public void run() {
                LogUtils.info(TAG + " changePlayDelay:" + playerId + ":" + fileName);
                LogUtils.info("截图：" + fileName);
                // The request carries only the file name and player id, not defaultUserId.
                MediaNative.PlayControl(MediaXml.playVideoCapture(fileName, playerId), XML_TYPE);
            }
        });
        addInFutureMap(playerId, F_TYPE_SHOT, submit);
    }

    /**
     * p2p登录服务器
     *
     * @param userName 用户名
     * @return
     */
    public long loginToMediaServer(String userName) {
        LogUtils.info(TAG + " loginToMediaServer");
        // Runs on the caller's thread under defaultUserId.
        return MediaNative.Login(MediaXml.login(defaultUserId, userName), XML_TYPE);
    }

    /**
     * p2p登出媒体服务器
     *
     * @return
     */
    public long loginOutMediaServer() {
        LogUtils.info(TAG + " loginOutMediaServer");
        // Runs on the caller's thread under defaultUserId and returns the native code.
        return MediaNative.Logout(MediaXml.logout(defaultUserId), XML_TYPE);
    }


    /**
     * 回放播放
     *
     * @param url         播放地址
     * @param playerId    播放器id
     * @param videoId     视频id
     * @param playType    播放类型
     * @param token       加密信息  无为""
     * @param timestamp   请求开始时间
     * @param startTimeMs 请求开始的毫秒值
     */
    public void playVideo(final String url, final int playerId, final int videoId, final PlayType playType, final String screenshotPath, final String phoneNum, final String deviceID, final String deviceUId, final String token, final long timestamp, final long startTimeMs) {
        ExecutorService threadPool = getThreadPool(playerId);
        Future<?> submit = threadPool.submit(new Runnable() {
            @Override
            public void run() {
                LogUtils.info(TAG + " playVideo:" + playerId + ":" + playType);
                // Sends speed 0 with the given timestamp; multiPlayVideo sends the reverse, its
                // speed with timestamp 0.
                MediaNative.Play(MediaXml.play(defaultUserId, url, playerId, playType.getType(), videoId,
                        screenshotPath, phoneNum, deviceID,
                        deviceUId, token, 0, timestamp, startTimeMs), XML_TYPE);
            }
        });
        addInFutureMap(playerId, F_TYPE_PLAY, submit);
    }

    /**
     * 带播放速度的播放
     *
     * @param speed         播放速度
     * @param startTimeByMs 请求开始的毫秒值
     */
    public void multiPlayVideo(final String url, final int playerId, final int videoId, final PlayType playType, final String screenshotPath, final String phoneNum, final String deviceID, final String deviceUId, final String token, final int speed, final long startTimeByMs) {
        ExecutorService threadPool = getThreadPool(playerId);
        Future<?> submit = threadPool.submit(new Runnable() {
            @Override
            public void run() {
                LogUtils.info(TAG + " multiPlayVideo:" + playerId + ":" + playType);
                // Speed is set and the timestamp is fixed at 0L; otherwise the request matches
                // playVideo.
                MediaNative.Play(MediaXml.play(defaultUserId, url, playerId, playType.getType(), videoId,
                        screenshotPath, phoneNum, deviceID,
                        deviceUId, token, speed, 0L, startTimeByMs), XML_TYPE);
            }
        });
        addInFutureMap(playerId, F_TYPE_PLAY, submit);
    }

    public void playSpeedChange(final int speedRate, final int playerId) {
        ExecutorService threadPool = getThreadPool(playerId);
        Future<?> submit = threadPool.submit(new Runnable() {
            @Override
            public void run() {
                LogUtils.info(TAG + " playSpeedChange:" + playerId);
                // Queued behind earlier commands, so a speed change issued right after a play
                // takes effect after it.
                MediaNative.PlayControl(MediaXml.playSpeedChange(defaultUserId, playerId, speedRate), XML_TYPE);
            }
        });
        addInFutureMap(playerId, F_TYPE_SPEED, submit);
    }

    public void playVideoStop(final int playerID, final int videoId, final PlayType playType) {
        // The list lock is held while iterating, matching addInFutureMap, so a submission from
        // another thread waits until the scan ends.
        List<Pair<Integer, Future<?>>> mFutureList = this.mFutureMap.get(playerID);
        if (mFutureList != null) {
            synchronized (mFutureList) {
                for (Pair<Integer, Future<?>> p : mFutureList) {
                    // Only futures that have neither finished nor been cancelled are considered.
                    if (p != null && p.second != null && p.first != null && !p.second.isCancelled() && !p.second.isDone()) {
                        // p.first is an Integer compared with an int constant, so it is unboxed
                        // and compared by value. A pending destroy is left in place, so it still
                        // runs before this stop.
                        if (p.first != F_TYPE_DESTROY_PLAYER) {
                            LogUtils.info(TAG + " playVideoStop:" + playerID + ":" + p.first);
                            // cancel(false) never interrupts a task that is already running; it
                            // only keeps queued ones from starting.
                            p.second.cancel(false);
                        } else {
                            LogUtils.error(TAG + " playVideoStop: cannot cancel destory" + playerID);
                        }
                    }
                }
            }
        }
        // If a destroy is still queued, this stop goes behind it on the same executor; shutdown
        // still lets queued tasks run, so the stop executes after the destroy.
        Future<?> submit = getThreadPool(playerID).submit(new Runnable() {
            @Override
            public void run() {
                LogUtils.info(TAG + " playVideoStop:" + playerID);
                MediaNative.PlayControl(MediaXml.playStop(defaultUserId, playerID, playType.getType(), videoId), XML_TYPE);
            }
        });
        addInFutureMap(playerID, F_TYPE_STOP, submit);
    }

    public void destroyPlayer(final int playerID) {
        // Held under the list lock, as in playVideoStop.
        List<Pair<Integer, Future<?>>> mFutureList = this.mFutureMap.get(playerID);
        if (mFutureList != null) {
            synchronized (mFutureList) {
                int counter = 0;
                for (Pair<Integer, Future<?>> p : mFutureList) {
                    if (p != null && p.second != null && p.first != null && !p.second.isCancelled() && !p.second.isDone()) {
                        // Every pending command except a stop is cancelled, including any earlier
                        // queued destroy.
                        if (p.first != F_TYPE_STOP) {
                            LogUtils.info(TAG + "destroyPlayer cancel:" + playerID + ":" + p.first);
                            p.second.cancel(false);
                        } else {
                            // The first two pending stops are kept, and later ones are cancelled.
                            // For example, with three pending stops the counter reads 0 and 1 for
                            // the first two, which run, and 2 for the third, which is cancelled.
                            if (counter > 1) {
                                LogUtils.info(TAG + "destroyPlayer cancel:" + playerID + ":" + p.first);
                                p.second.cancel(false);
                            }
                            ++counter;
                        }
                    }
                }
            }
        }
        // Kept in a final local so the task can check that the map still points at this executor
        // before cleaning up.
        final ExecutorService threadPool = getThreadPool(playerID);
        Future<?> submit = threadPool.submit(new Runnable() {
            @Override
            public void run() {
                LogUtils.info(TAG + " destroyPlayer:" + playerID);
                MediaNative.DestroyPlayer(playerID);
                // 清除线程数据
                // The entries are removed only while this pool is still the one mapped to the id,
                // and the pool is shut down from its own worker thread. The next getThreadPool for
                // this id then builds a fresh executor instead of reusing this one.
                synchronized (MediaControl.this) {
                    if (MediaControl.this.mThreadPoolMap.get(playerID) == threadPool) {
                        MediaControl.this.mFutureMap.remove(playerID);
                        MediaControl.this.mThreadPoolMap.remove(playerID);
                    }
                }
                threadPool.shutdown();
            }
        });
        // If the destroy task has already run and removed the entry, this call makes a new list
        // holding only this finished future.
        addInFutureMap(playerID, F_TYPE_DESTROY_PLAYER, submit);
    }

    /**
     * SRT静音操作
     *
     * @param isMute 是否静音
     */
    public long srtMuteCtr(boolean isMute) {
        LogUtils.info(TAG + " srtMuteCtr" + isMute);
        // Runs on the caller's thread under defaultUserId; setMuteCtrl routes SRT talkback here.
        return MediaNative.SRTControl(MediaXml.srtMuteCtr(defaultUserId, isMute), RequestType.XML_STREAM.getType());
    }

    public long p2pRequestDeviceStream(String deviceId, String devicePsw, long deviceCode, long deviceChannel, int isSubStream, int streamType, String deviceName, String deviceUserCode, String deviceUserPwd) {

        LogUtils.info(TAG + " p2pRequestDeviceStream:" + deviceId);
        // Runs on the caller's thread; only the device id is logged, while the passwords go into
        // the request alone.
        return MediaNative.jclink_mobile_add_stream(MediaXml.jclink_mobile_add_stream(ieme, deviceId, devicePsw, deviceCode, deviceChannel, isSubStream, streamType, deviceName,
                deviceUserCode, deviceUserPwd), XML_TYPE);
    }

    /**
     * 切换码率
     *
     * @param deviceId   设备id
     * @param resolution 分辨率
     */
    public long p2pChangeBitRate(String deviceId, int resolution) {
        LogUtils.info(TAG + " p2pChangeBitRate:" + deviceId);
        // Runs on the caller's thread with ieme and returns the native code.
        return MediaNative.jclink_mobile_changeResolution(MediaXml.jclink_mobile_changeResolution(ieme, deviceId, resolution), XML_TYPE);
    }

    /**
     * 获取TF卡录像列表（孤网）
     *
     * @param prm 搜索参数
     */
    public long p2pGetTFRemoteFile(TFSearchPrm prm) {
        LogUtils.info(TAG + " p2pGetTFRemoteFile");
        // Passes the parameter object's time spans and paging values as given.
        return MediaNative.jclink_mobile_searchRemoteFile_I(MediaXml.jclink_mobile_searchRemoteFile(ieme,
                prm.getDeviceId(), prm.getCameraPwd(), prm.getFileType(), prm.getStartTimeSpan(), prm.getEndTimeSpan(),
                prm.getPage(), prm.getPageNum()), XML_TYPE);
    }

    /**
     * 获取TF卡录像列表（孤网）
     *
     * @param tfSearchPrm 搜索参数，按年月日时分秒拆分开始与结束时间
     * @return
     */
    @Deprecated
    public long p2pSearchTFRemoteFile(TFSearchPrm tfSearchPrm) {
        LogUtils.info(TAG + " p2pSearchTFRemoteFile");
        // Calendar.MONTH counts from 0, so 1 is added for both dates; for example January is read
        // as 0 and sent as 1. All other fields are sent unchanged.
        return MediaNative.jclink_mobile_searchRemoteFile(MediaXml.jclink_mobile_searchRemoteFile(ieme,
                tfSearchPrm.getDeviceId(), tfSearchPrm.getCameraPwd(), tfSearchPrm.getFileType(),
                tfSearchPrm.getStartTime(Calendar.YEAR), tfSearchPrm.getStartTime(Calendar.MONTH) + 1, tfSearchPrm.getStartTime(Calendar.DAY_OF_MONTH),
                tfSearchPrm.getStartTime(Calendar.HOUR_OF_DAY), tfSearchPrm.getStartTime(Calendar.MINUTE), tfSearchPrm.getStartTime(Calendar.SECOND),
                tfSearchPrm.getEndTime(Calendar.YEAR), tfSearchPrm.getEndTime(Calendar.MONTH) + 1, tfSearchPrm.getEndTime(Calendar.DAY_OF_MONTH),
                tfSearchPrm.getEndTime(Calendar.HOUR_OF_DAY), tfSearchPrm.getEndTime(Calendar.MINUTE), tfSearchPrm.getEndTime(Calendar.SECOND)), XML_TYPE);
    }

    /**
     * @param deviceId 设备id
     */
    public long p2pToDevieCloseVoice(String deviceId, int channelnumber) {
        LogUtils.info(TAG + " p2pToDevieCloseVoice:" + deviceId);
        // The channel number goes into the request beside ieme and the device id.
        return MediaNative.jclink_mobile_close_voice(MediaXml.jclink_mobile_close_voice(ieme, deviceId, channelnumber), XML_TYPE);
    }

    /**
     * tf卡回放选择文件
     *
     * @param deviceId     设备id
     * @param fileAbsPathS
     */
    public long p2pChooseTFRemoteFile(String deviceId, String fileAbsPathS) {
        LogUtils.info(TAG + " p2pChooseTFRemoteFile:" + deviceId);
        // The three trailing request fields are always 0, 0 and an empty string here.
        return MediaNative.jclink_mobile_remoteFileRequest(MediaXml.jclink_mobile_remoteFileRequest(ieme, deviceId, fileAbsPathS, 0, 0, ""), XML_TYPE);
    }

    /**
     * 获取TF卡录像列表（内网）
     *
     * @param deviceId      设备id
     * @param devicedUserId 用户id
     */
    public long p2pGetHaveFileList(String deviceId, int channel, int fileType, int date, String devicedUserId) {
        LogUtils.info(TAG + " p2pGetHaveFileList:" + deviceId);
        // The date is an int passed as given; the request carries ieme and the device user id.
        return MediaNative.jclink_mobile_getTFFileTimeListRequest(MediaXml.jclink_mobile_getTFFileTimeListRequest(ieme, deviceId, channel, fileType, date, devicedUserId), XML_TYPE);
    }

    /**
     * TF卡录像控制
     */
    public long p2pCtrlTFRemoteFile(String deviceId, int cmd, TFRemoteFileCtrl fileCtrl) {
        LogUtils.info(TAG + " p2pCtrlTFRemoteFile:" + deviceId);
        // cmd goes last in the request, after the control command, its value and the time range
        // read from fileCtrl.
        return MediaNative.jclink_mobile_remoteFileCtrlRequest(MediaXml.jclink_mobile_remoteFileCtrlRequest(ieme, deviceId, fileCtrl.getPlayCtrlCmd(), fileCtrl.getPlayCtrlCmdValue(),
                fileCtrl.getReqStarTime(), fileCtrl.getReqEndTime(), cmd), XML_TYPE);
    }

    /**
     * 获取TF卡信息（内网）
     *
     * @param deviceId
     * @param devicedUserId
     */
    public long p2pGetTFInfo(String deviceId, String devicedUserId) {
        LogUtils.info(TAG + " p2pGetTFInfo:" + deviceId);
        // Runs on the caller's thread with ieme.
        return MediaNative.jclink_mobile_get_tfcard_info(MediaXml.jclink_mobile_getTFInfo(ieme, deviceId, devicedUserId), XML_TYPE);
    }

    /**
     * 直播对讲
     *
     * @param deviceId 设备id
     * @param isOn     是否开启
     * @return
     */
    public long p2pSetIntercom(String deviceId, boolean isOn) {
        LogUtils.info(TAG + " p2pSetIntercom:" + deviceId);
        // The P2P counterpart of setIntercom: it is sent under ieme with the P2P protocol number.
        return MediaNative.IntercomEnable(MediaXml.intercomOnOff(ieme, isOn, deviceId, AgreementType.P2P.getType()), XML_TYPE);
    }

    /**
     * 直播静音
     *
     * @param isMute        是否开启静音
     * @param agreementType P2P,RTMP
     * @param playType      播放类型
     * @param playerId      当前播放器ID
     */
    public void setMuteCtrl(final boolean isMute, final AgreementType agreementType, final PlayType playType, final int playerId) {
        // A null protocol returns without doing anything.
        if (agreementType == null) {
            return;
        }
        // SRT talkback is checked before the protocol, so it goes to srtMuteCtr on the caller's
        // thread whatever agreementType is.
        if (playType == PlayType.SRT_TALK_BACK) {
            LogUtils.info(TAG + " setMuteCtrl:" + playerId);
            srtMuteCtr(isMute);
            return;
        }
        // P2P mute runs at once on the caller's thread under ieme, outside the player queue.
        if (agreementType == AgreementType.P2P) {
            LogUtils.info(TAG + " setMuteCtrl:" + playerId);
            MediaNative.MuteCtr(MediaXml.muteCtr(ieme, isMute, agreementType.getType(), playerId), RequestType.XML_STREAM.getType());
            return;
        }
        // Every other case is queued under defaultUserId and tagged, so stop and destroy can
        // cancel it while it waits.
        Future<?> submit = getThreadPool(playerId).submit(new Runnable() {
            @Override
            public void run() {
                LogUtils.info(TAG + " setMuteCtrl:" + playerId);
                MediaNative.MuteCtr(MediaXml.muteCtr(defaultUserId, isMute, agreementType.getType(), playerId), RequestType.XML_STREAM.getType());
            }
        });
        addInFutureMap(playerId, F_TYPE_MUTE, submit);
    }

    /**
     * 字节获取接口
     */
    public long p2pPlayCapture(int playerID, String deviceId) {
        LogUtils.info(TAG + " p2pPlayCapture:" + playerID);
        // Runs on the caller's thread with ieme, the player id and the device id.
        return MediaNative.jclink_mobile_playCapture(MediaXml.jclink_mobile_PlayCapture(ieme, playerID, deviceId), XML_TYPE);
    }

    public long videoDownloadCtrlStop() {
        LogUtils.info(TAG + " videoDownloadCtrlStop");
        // The download and decrypt control calls differ in the second argument and in which
        // strings they fill; every request goes under ieme.
        return MediaNative.VideoDownloadCtrl(MediaXml.video_download(ieme, 1, "", "", "", "", "", "", ""), XML_TYPE);
    }

    public long videoDownloadStart(String devUserId, String devUserPasswrod) {
        LogUtils.info(TAG + " videoDownloadStart");
        return MediaNative.VideoDownloadCtrl(MediaXml.video_download(ieme, 0, devUserId, devUserPasswrod, "", "", "", "", ""), XML_TYPE);
    }

    public long videoDownloadDecryptStart(String fileName, String startTime, String stopTime, String saveFilePath, String id, String devUserId, String devUserPasswrod) {
        LogUtils.info(TAG + " videoDownloadDecryptStart:" + stopTime);
        return MediaNative.VideoDownloadDecryptCtrl(MediaXml.video_download(ieme, 0,
                fileName, startTime, stopTime, saveFilePath, id, devUserId, devUserPasswrod), XML_TYPE);
    }

    public long videoDownloadDecryptStop() {
        LogUtils.info(TAG + " videoDownloadDecryptStop");
        return MediaNative.VideoDownloadDecryptCtrl(MediaXml.video_download(ieme, 1, "", "", "", "", "", "", ""), XML_TYPE);
    }

    /**
     * 视频加密解码
     */
    public long startVideoClipWithDownloadId(String filePath, String compressVideoId, String saveFileName, String startTime, String endTime, String forPlayer, @NonNull String downloadId) {
        // The @NonNull annotations document the expectation; this code performs no null check
        // itself.
        LogUtils.info(TAG + " startVideoClipWithDownloadId:" + saveFileName);
        return MediaNative.VideoDownloadDecryptCtrl(MediaXml.video_download(ieme, 4,
                filePath, compressVideoId, saveFileName, startTime, endTime, forPlayer, downloadId), XML_TYPE);
    }

    /**
     * 暂停视频加密解码
     *
     * @param savePath 文件存储路径
     */
    public long pauseVideoClipWithDownloadId(@NonNull String savePath) {
        LogUtils.info(TAG + " pauseVideoClipWithDownloadId:" + savePath);
        // savePath is only logged; the request itself carries no path.
        return MediaNative.VideoDownloadDecryptCtrl(MediaXml.video_download(ieme, 5, "", "",
                "", "", "", "", ""), XML_TYPE);
    }

    /**
     * 继续视频加密解码
     *
     * @param savePath 文件存储路径
     */
    public long resumeVideoClipWithDownloadId(@NonNull String savePath) {
        LogUtils.info(TAG + " resumeVideoClipWithDownloadId:" + savePath);
        return MediaNative.VideoDownloadDecryptCtrl(MediaXml.video_download(ieme, 6, "", "",
                "", "", "", "", ""), XML_TYPE);
    }

    /**
     * 停止视频加密解码
     *
     * @param savePath 文件存储路径
     */
    public long stopVideoClipWithDownloadId(@NonNull String savePath) {
        LogUtils.info(TAG + " stopVideoClipWithDownloadId:" + savePath);
        return MediaNative.VideoDownloadDecryptCtrl(MediaXml.video_download(ieme, 7, "", "",
                "", "", "", "", ""), XML_TYPE);
    }


    /**
     * A null or empty device id returns without any callback.
     */
    private void getLinkHandler(String ownUserId, String tempCloudUserId, final String deviceAdmin, final String deviceAdminPwd, final String deviceUserPwd, final boolean isNew, final boolean isDirect, final long timeOut, final ValueCallBack<LinkInfo> listener) {
        if (TextUtils.isEmpty(ownUserId))
            return;
        LogUtils.info(TAG + " getLinkHandler:" + ownUserId);
        if (map.containsKey(ownUserId)) {
            // An entry whose type is neither SUCCESS nor LINKING gets no action and no callback.
            LinkInfo.LinkType linkType = map.get(ownUserId).getLinkType();
            if (linkType == LinkInfo.LinkType.SUCCESS) {
                // isNew drops the working link and starts a fresh one; otherwise the existing
                // entry is handed straight back.
                if (isNew) {
                    p2pUnLinkDevice(map.get(ownUserId).getLinkHandler());
                    p2pLinkDevice(ownUserId, tempCloudUserId, deviceAdmin, deviceAdminPwd, deviceUserPwd, isDirect, timeOut, listener);
                } else {
                    if (listener != null) {
                        listener.success(map.get(ownUserId));
                    }
                }
            } else if (linkType == LinkInfo.LinkType.LINKING) {
                // A LINKING entry whose handle is still 0 gets a fresh link attempt, which
                // replaces the entry.
                if (map.get(ownUserId).getLinkHandler() == 0) {
                    p2pLinkDevice(ownUserId, tempCloudUserId, deviceAdmin, deviceAdminPwd, deviceUserPwd, isDirect, timeOut, listener);
                } else {
                    if (isNew) {
                        p2pUnLinkDevice(map.get(ownUserId).getLinkHandler());
                        p2pLinkDevice(ownUserId, tempCloudUserId, deviceAdmin, deviceAdminPwd, deviceUserPwd, isDirect, timeOut, listener);
                    } else {
                        LinkInfo linkInfo = map.get(ownUserId);
                        // With a handle already issued and no isNew, only the listener is
                        // replaced, so the pending link event reaches the newest caller and the
                        // previous listener is not called.
                        if (listener != null && !listener.equals(linkInfo.getListener())) {
                            linkInfo.setListener(listener);
                            map.put(ownUserId, linkInfo);
                        }
                    }
                }
            }
        } else {
            p2pLinkDevice(ownUserId, tempCloudUserId, deviceAdmin, deviceAdminPwd, deviceUserPwd, isDirect, timeOut, listener);
        }
    }

    /**
     * Public overloads skip the reuse checks of getLinkHandler and always start a new link with
     * isDirect set to true.
     */
    public long p2pLinkDevice(String deviceId, String cloudUserId, String deviceUserPwd, long timeOut, ValueCallBack<LinkInfo> listener) {
        LogUtils.info(TAG + " p2pLinkDevice:" + deviceId);
        return p2pLinkDevice(deviceId, cloudUserId, null, null, deviceUserPwd, true, timeOut, listener);
    }

    public long p2pLinkDevice(String deviceId, String deviceAdmin, String deviceAdminPwd, String deviceUserPwd, long timeOut, ValueCallBack<LinkInfo> listener) {
        LogUtils.info(TAG + " p2pLinkDevice:" + deviceId);
        return p2pLinkDevice(deviceId, null, deviceAdmin, deviceAdminPwd, deviceUserPwd, true, timeOut, listener);
    }

    private long p2pLinkDevice(final String deviceId, final String deviceUserName, final String deviceUserPwd, String deviceAdmin, final String deviceAdminPwd, final boolean isDirect, final long timeOut, final ValueCallBack<LinkInfo> listener) {

        // The arguments are used by position. The cloud overloads put cloudUserId in the second
        // slot, so only the password must be non-empty. The admin overloads put null there, so all
        // three credential strings must be non-empty. A rejected call returns 2 without touching
        // the map or the listener.
        if (TextUtils.isEmpty(deviceId) || TextUtils.isEmpty(deviceAdminPwd) || (TextUtils.isEmpty(deviceUserName) && (TextUtils.isEmpty(deviceUserPwd) || TextUtils.isEmpty(deviceAdmin)))) {
            return 2;
        }
        LogUtils.info(TAG + " p2pLinkDevice:" + deviceId);
        // The entry is stored with handle 0 before the native link, so a link event for this id
        // finds an entry and a listener.
        map.put(deviceId, new LinkInfo(deviceId, 0, listener));
        long nLinkHandler = MediaNative.jclink_mobile_link(MediaXml.jclink_mobile_link(ieme, TextUtils.isEmpty(deviceUserName) ? "" : deviceUserName,
                TextUtils.isEmpty(deviceUserPwd) ? "" : deviceUserPwd, TextUtils.isEmpty(deviceAdmin) ? "" : deviceAdmin,
                deviceAdminPwd, deviceId, isDirect ? 1 : 0, timeOut), XML_TYPE);
        // A zero handle removes the entry and reports failure with code 8194, the first code in
        // the link-failure group of onEventMessage; the method then returns 0.
        if (nLinkHandler == 0) {
            map.remove(deviceId);
            if (listener != null) {
                listener.fail(8194L, deviceId);
            }
            p2pUnLinkDevice(0);
            return 0;
        } else {
            // The entry is read again because an event may have removed or replaced it meanwhile.
            // When it is gone, the handle is only returned, not stored.
            LinkInfo linkInfo = map.get(deviceId);
            if (linkInfo != null) {
                linkInfo.setLinkHandler(nLinkHandler);
                map.put(deviceId, linkInfo);
            }
        }
        return nLinkHandler;
    }

    public void setIsShowLog(boolean isLogShow) {
        // Forwards the flag to LogUtils, which every method here logs through.
        LogUtils.setIsShowLog(isLogShow);
    }

    public String getVersionName() {
        // A fixed string from the Java code, separate from the native version that getLibInfo
        // reports.
        return "1.14.5.0";
    }

    /**
     * 设备内网和前端画面切换
     *
     * @param playerID   播放器id
     * @param isPlayType P2P,RTMP
     * @param surface    传入surface
     */
    public void setSurfaceInThreadPool(int playerID, AgreementType isPlayType, Surface surface) {
        // Queued in order with the player's other commands but not recorded in mFutureMap, so stop
        // and destroy cannot cancel it. isPlayType must be non-null, or getType throws on the
        // worker thread.
        getThreadPool(playerID).submit(new Runnable() {
            @Override
            public void run() {
                MediaNative.SetSurface(MediaXml.setSurface(isPlayType == AgreementType.P2P ? ieme : defaultUserId, playerID, isPlayType.getType()), RequestType.XML_STREAM.getType(), surface);
            }
        });
    }

    /**
     * 设备内网和前端画面切换
     *
     * @param playerID   播放器id
     * @param isPlayType P2P,RTMP
     * @param surface    传入surface
     */
    public void setSurface(int playerID, AgreementType isPlayType, Surface surface) {
        LogUtils.info(TAG + " setSurface:" + playerID + ":" + isPlayType);
        // The immediate form of setSurfaceInThreadPool: it runs on the caller's thread and picks
        // ieme for P2P and defaultUserId otherwise.
        MediaNative.SetSurface(MediaXml.setSurface(isPlayType == AgreementType.P2P ? ieme : defaultUserId, playerID, isPlayType.getType()), RequestType.XML_STREAM.getType(), surface);
    }

    public void setVideoRecordCallback() {
        LogUtils.info(TAG + " setVideoRecordCallback");
        // Registered on demand; initialize does not set this callback.
        MediaNative.SetVideoRecordCallback("VideoRecordCallback", 0, 0);
    }
}
