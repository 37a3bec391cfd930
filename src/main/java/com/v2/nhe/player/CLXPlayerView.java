/*
 * Hosts the video render surface and acts as the data source for a CLXPlayerController, which it
 * creates once and hands itself to. init() must run before getPlayerController() and
 * startStream(), because it builds the device session and, for GB cameras, the GB proxy.
 * startStream() opens a stream session and picks a link config; closeStream() tears it down. Play
 * URLs and time windows come from the cloud region list of the camera. Touches are turned into
 * numbered fish-eye events for the controller, and the full relay callback supplies the P2P base
 * time, P2P type and play mode.
 */
package com.v2.nhe.player;

import android.content.Context;
import android.graphics.PointF;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.widget.FrameLayout;

import com.solmelor.videoview.nhe.CommonVideoView;
import com.bradevio.clhttpclient.CloudManager;
import com.bradevio.clhttpclient.api.model.RegionInfo;
import com.bradevio.clhttpclient.api.model.SettingAttributeModel;
import com.bradevio.clsdk.FullRelayProxy;
import com.bradevio.clsdk.protocol.CLStreamSession;
import com.ralrirel.MediaPlayer.CMMFMediaPlayer;
import com.v2.nhe.CLXDeviceSession;
import com.v2.nhe.common.CLLog;
import com.v2.nhe.common.utils.FlowUtils;
import com.v2.nhe.common.utils.NHEDirectoryUtils;
import com.v2.nhe.elk.ProtoLogManager;
import com.v2.nhe.model.CameraInfo;

import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements both the surface callback and the data source, and passes itself as both to the
 * controller in getPlayerController(), so the controller reads its settings and stream state back
 * through these methods.
 */
public class CLXPlayerView extends FrameLayout implements CLXPlayerControllerInterface.SurfaceViewInitCallback, CLXPlayerDataSource
{
    private static final String TAG = "CLXPlayerView";
    /**
     * Starts as true, is overwritten by init() and is flipped by switchHardwareMode().
     */
    private boolean isHardware = true;
    private SurfaceView mSurfaceView;
    private CLXDeviceSession mDeviceSession;
    private CLStreamSession mStreamSession;
    private boolean mIsFishEye;
    private boolean mIsMultiChannels;
    private int liveChannel;
    private String shareToken;
    private CameraInfo mCameraInfo;
    /**
     * Non-null only when init() got a camera whose isGBDevice() is true; startStream() and
     * closeStream() test it to force relay-only configs, force P2P-first and start or stop the GB
     * stream.
     */
    private GbProxy gbProxy;
    private boolean isTVCase = false;
    /**
     * Stays null until a header 25 relay message sets it from the "mode2" field.
     */
    private String playMode;

    /**
     * Stays -1 until a header 15 relay message sets it; getStreamChannel() maps 1 to "NewP2P" and
     * 2 to "NewReturn".
     */
    private int newP2PConnType = -1;
    private int mFishEyeMode = 1;

    /**
     * Base time from the "basetime" field of header 15 relay messages; getPlayerLiveTime() adds it
     * to the caller's offset for new-P2P sessions.
     */
    private long mVideoTimeForP2P;

    public void setVideoLogo(String logoPath, float[] logoPosition)
    {
        // Only CommonVideoView surfaces take a logo; any exception is printed and swallowed so a
        // bad logo never reaches the caller.
        if (mSurfaceView != null && mSurfaceView instanceof CommonVideoView)
        {
            try
            {
                ((CommonVideoView) mSurfaceView).setVideoLogo(logoPath, logoPosition);
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }
    }

    public void setTouchEnabled(boolean enabled)
    {
        // The flag is kept on this view even when the surface is not a CommonVideoView, because
        // onTouchEvent() checks it on its own.
        touchEnabled = enabled;
        if (mSurfaceView != null && mSurfaceView instanceof CommonVideoView)
        {
            ((CommonVideoView) mSurfaceView).setTouchEnabled(enabled);
        }
    }

    public boolean getTouchEnabled()
    {
        return touchEnabled;
    }

    @Override
    public void setFishEyeMode(int mode)
    {
        // The mode is stored even with no controller yet, so getFishEyeMode() reports it; the
        // controller is updated only if it already exists.
        mFishEyeMode = mode;

        CLLog.i(TAG, "setFishEyeMode:" + mode);

        if (mPlayerController != null)
        {
            mPlayerController.setFishEyeMode(mode);
        }
    }

    @Override
    public int getFishEyeMode()
    {
        return mFishEyeMode;
    }

    @Override
    public boolean isTVCase() {
        return isTVCase;
    }

    @Override
    public boolean isHardwareMode()
    {
        return isHardware;
    }

    @Override
    public void switchHardwareMode()
    {
        // Only flips the flag; the controller has to read isHardwareMode() again before the change
        // has any effect.
        isHardware = !isHardware;
    }

    /**
     * Callback for outer invoker.
     */
    private CLXPlayerViewCallback mCallback;

    /**
     * Callback for inner invoker.
     */
    private CLXPlayerViewInnerDataSource mDataSource;

    private CLXPlayerController mPlayerController;
    private Context mContext;

    /**
     * How long, in milliseconds, a finger-down is held back: a scroll, fling or second finger
     * within this window sends the held touch-down (action 1) first.
     */
    private static final long DELAY_MILLISECOND = 250L;

    public static String getPlayerVersion()
    {
        return CMMFMediaPlayer.getVersion();
    }

    /**
     * Must be called before getPlayerController() and startStream(), since both use the device
     * session and GB proxy made here.
     */
    public void init(boolean isFishEye, boolean isHardware, CameraInfo cameraInfo, boolean isMultiChn,
                     boolean isTVCase)
    {
        mIsFishEye = isFishEye;
        this.isHardware = isHardware;
        mIsMultiChannels = isMultiChn;
        this.isTVCase = isTVCase;

        mCameraInfo = cameraInfo;
        // Each call builds a new device session and drops the previous one.
        mDeviceSession = new CLXDeviceSession(mCameraInfo);

        // The GB proxy is created only for a non-null GB camera; for any other camera gbProxy
        // keeps its earlier value.
        if (null != cameraInfo && mCameraInfo.isGBDevice())
        {
            gbProxy = new GbProxy(mCameraInfo);
        }
    }

    public CLXPlayerView(Context context)
    {
        this(context, null);
    }

    public CLXPlayerView(Context context, AttributeSet attributeSet)
    {
        // Instance field initializers run after super() and before the rest of this body, so
        // mSimpleListener already exists when the detector is built.
        super(context, attributeSet);
        mContext = context;
        mGestureDetector = new GestureDetector(mContext, mSimpleListener);
    }

    /**
     * After a failed attempt the next one goes through the relay.
     */
    @Override
    public int retry()
    {
        // Asks the device session for the non-P2P channel and records it in liveChannel, which
        // startStream() also writes.
        liveChannel = getLiveChannel(false);
        return liveChannel;
    }

    @Override
    public int getLiveChannel(boolean useP2P)
    {
        // The multi-channel flag from init() is always passed along, so the device session can
        // pick a channel that fits it.
        return mDeviceSession.getLiveChannel(mIsMultiChannels, useP2P);
    }

    public String getShareToken()
    {
        return shareToken;
    }

    public void setShareToken(String sharetoken)
    {
        shareToken = sharetoken;
    }

    @Override
    public float getVolumeVal() {
        // A fixed full volume; no per-view volume is kept.
        return 1.0f;
    }

    @Override
    public String getPlayMode() {
        return playMode;
    }

    public SurfaceView getmSurfaceView()
    {
        return mSurfaceView;
    }

    public void setInnerDataSource(CLXPlayerViewInnerDataSource dataSource)
    {
        mDataSource = dataSource;
    }

    /**
     * @param listener The view event callback.
     */
    public void setPlayerViewCallback(CLXPlayerViewCallback listener)
    {
        mCallback = listener;
    }

    /**
     * This method must be invoked after init().
     *
     * @return The player controller
     */
    public CLXPlayerController getPlayerController()
    {
        // Double-checked creation, locked on the class object, so every CLXPlayerView instance
        // shares one lock. The controller is made once per view, then given this view as data
        // source, its render view and the GB proxy (null for non-GB cameras), so init() must come
        // first.
        if (null == mPlayerController)
        {
            synchronized (CLXPlayerView.class)
            {
                if (null == mPlayerController)
                {
                    mPlayerController = CLXPlayerProxyHandler.getController(mContext, this);
                    // Set player data source
                    mPlayerController.setPlayerDataSource(this);
                    // Initialize render view
                    mPlayerController.initRenderView(mContext);
                    // Set gb proxy to controller
                    mPlayerController.setGbProxy(gbProxy);
                }
            }
        }
        return mPlayerController;
    }

    public CLStreamSession getStreamSession()
    {
        return this.mStreamSession;
    }

    @Override
    public String getInitFilePath()
    {
        // The file name is appended with no separator in between, so the ini path lands inside the
        // directory only if getAppFilesDir() ends with one.
        StringBuilder initPathBuilder = new StringBuilder();
        initPathBuilder.append(NHEDirectoryUtils.getAppFilesDir());
        initPathBuilder.append("PlayerPlugin.ini");
        return initPathBuilder.toString();
    }

    @Override
    public boolean enableDataCollect()
    {
        return true;
    }

    @Override
    public boolean enableLoadingAnimation()
    {
        return true;
    }

    @Override
    public int getPlayerLogLevel()
    {
        return CLLog.getPlayerLogLevel();
    }

    @Override
    public boolean enableRetry()
    {
        // Retry is on only when an outer callback is set and it agrees.
        return mCallback != null && mCallback.enableRetry();
    }

    @Override
    public boolean isLimitedEvaluation()
    {
        return false;
    }

    @Override
    public boolean enableFishEyeBackgroundCloud()
    {
        return false;
    }

    @Override
    public boolean enableFishEyeBackgroundStar()
    {
        return false;
    }

    @Override
    public boolean disUseReturn()
    {
        return false;
    }

    @Override
    public boolean isFishEye()
    {
        return mIsFishEye;
    }

    @Override
    public boolean isCruiseMode()
    {
        return false;
    }

    @Override
    public float getCruiseVelocity()
    {
        return 1.0f;
    }

    /**
     * Get http headers
     *
     * @return http headers
     */
    @Override
    public Map<String, String> getHeaders()
    {
        return FlowUtils.getFlowInfoHeaders(mContext);
    }

    /**
     * Build the play url for the player controller.
     *
     * @param vrsServerList vrs server list
     * @param timeBefore    start play time
     * @return The play url
     */
    @Override
    public String getPlayUrl(String vrsServerList, long timeBefore, PLAYBACK_TYPE playbackType) {
        // A positive start time means playback: the relay source id is used when non-empty,
        // otherwise the source id, along with the share token, cloud device id, stream session and
        // given VRS list. Zero or less means live, which uses only the source id and stream
        // session.
        CLLog.d(TAG, "prepare, play url before startTime :" + timeBefore);
        String playUrl = "";
        if (timeBefore > 0) {
            //The Playback
            playUrl = PlayerUtils.formatPlaybackUrl(TextUtils.isEmpty(mCameraInfo.getRelaySrcId()) ? mCameraInfo.getSrcId() : mCameraInfo.getRelaySrcId(),
                    shareToken,
                    mCameraInfo.getCloudDid(), mStreamSession, vrsServerList, mCameraInfo.getChannelNo(), playbackType);
        } else {
            //The Live
            playUrl = PlayerUtils.formatPlayUrl(mCameraInfo.getSrcId(), mStreamSession);
        }

        return playUrl;
    }

    /**
     * Return the next play url, if start time is invalid or no region matches, return null.
     *
     * @param timeBefore The start time
     * @return The next play url
     */
    @Override
    public String getNextPlayUrl(long timeBefore) {
        // Only playback times are looked up; a time of zero or less returns null at once.
        if (timeBefore > 0) {
            //The Playback
            List<RegionInfo> regionList = CloudManager.getInstance().getRegionList(mCameraInfo.getSrcId());
            RegionInfo regionInfo = null;
            if (null != regionList && regionList.size() > 0) {
                // The first region with start <= t < end wins, and an end of 0 counts as
                // open-ended. For example, with regions [0,1000) and [1000,0), t = 1500 picks the
                // second one.
                for (RegionInfo info : regionList) {
                    if (timeBefore >= info.getStart_time() && (timeBefore < info.getEnd_time() || info.getEnd_time() == 0)) {
                        regionInfo = info;
                        break;
                    }
                }
            }
            if (null != regionInfo) {
                //The Vrs Server
               return PlayerUtils.formatPlaybackUrl(TextUtils.isEmpty(mCameraInfo.getRelaySrcId()) ? mCameraInfo.getSrcId() : mCameraInfo.getRelaySrcId(),
                        shareToken,
                        mCameraInfo.getCloudDid(), mStreamSession, regionInfo.getVrs_server(), mCameraInfo.getChannelNo(), getPlayerController().getPlaybackType());
            }
        }
        return null;
    }

    /**
     * Return the time list.
     * 1>: header value
     * 2>: the start time
     * 3>: the end time, extended to the end of the matching region
     *
     * @param params the time list
     * @return the new time list
     */
    @Override
    public long[] getTimeList(long[] params) {
        // Reading from the documented layout, params[1] is the start and params[2] the end. Only a
        // zero-length window with a non-zero start is rewritten; everything else is returned as it
        // was.
        long timeNow = params[1];
        if (timeNow == 0 || timeNow != params[2]) {
            return params;
        }
        List<RegionInfo> regionList = CloudManager.getInstance().getRegionList(mCameraInfo.getSrcId());
        if (regionList != null && regionList.size() != 0) {
            RegionInfo needRegionInfo = null;
            for (int i = 0; i < regionList.size(); i++) {
                RegionInfo regionInfo = regionList.get(i);
                // The region test is the same as in getNextPlayUrl(): start <= t < end, with an
                // end of 0 meaning open-ended.
                if (timeNow >= regionInfo.getStart_time() && (timeNow < regionInfo.getEnd_time() || regionInfo.getEnd_time() == 0)) {
                    needRegionInfo = regionInfo.clone();
                    break;
                }
            }
            long[] needArray = new long[3];
            needArray[0] = 1;
            needArray[1] = timeNow;
            // With region [4000,9000) and params {0,5000,5000}, the result is {1,5000,9000}. If
            // the region's end is 0, or no region matches, the end stays at 5000, but the header
            // is still set to 1.
            needArray[2] = needRegionInfo != null && needRegionInfo.getEnd_time() != 0 ? needRegionInfo.getEnd_time() : timeNow;
            if (needRegionInfo != null) {
                CLLog.e(TAG, String.format("setTimelineList region start = [%s], end = [%s], region = [%s]",
                        needRegionInfo.getStart_time(), needRegionInfo.getEnd_time(), needRegionInfo.getRegion()));
            }
            return needArray;
        }
        // Reached only when the region list is null or empty; the input comes back unchanged.
        return params;
    }

    /**
     * Calculate the time list of the region before the one being played.
     *
     * @return Next time list
     */
    @Override
    public long[] getNextTimeList() {
        // Reads mPlayerController directly, so the controller must already exist through
        // getPlayerController().
        long timeToPlay = mPlayerController.getCurrentTime();
        long[] target = {1, timeToPlay, timeToPlay};
        List<RegionInfo> regionList = CloudManager.getInstance().getRegionList(mCameraInfo.getSrcId());
        if (regionList != null && regionList.size() != 0) {
            RegionInfo needRegionInfo = null;
            int index = -1;
            for (int i = 0; i < regionList.size(); i++) {
                RegionInfo regionInfo = regionList.get(i);
                if (timeToPlay >= regionInfo.getStart_time() && (timeToPlay < regionInfo.getEnd_time() || regionInfo.getEnd_time() == 0)) {
                    index = i;
                    break;
                }
            }
            // Index 0 (the first region) and -1 (no match) both leave needRegionInfo null. With
            // regions A[0,100) and B[100,200) and a current time of 150, the match is B at index
            // 1, so A gives {1,0,100}.
            if (index >= 1) {
                needRegionInfo = regionList.get(index - 1).clone();
            }
            long[] needArray = new long[3];
            needArray[0] = 1;
            needArray[1] = needRegionInfo != null ? needRegionInfo.getStart_time() : timeToPlay;
            // If the previous region has an end of 0, its start is used as both start and end;
            // with no previous region both are the current time.
            needArray[2] = needRegionInfo != null && needRegionInfo.getEnd_time() != 0 ? needRegionInfo.getEnd_time() : needRegionInfo != null ? needRegionInfo.getStart_time() : timeToPlay;
            if (needRegionInfo != null) {
                CLLog.e(TAG, String.format("setTimelineList region start = [%s], end = [%s], region = [%s]",
                        needRegionInfo.getStart_time(), needRegionInfo.getEnd_time(), needRegionInfo.getRegion()));
            }
            return needArray;
        }
        // Unlike getTimeList(), an empty or null region list still gives a fresh {1,t,t} based on
        // the current time.
        return target;
    }

    /**
     * Invoke player proxy to close stream.
     */
    @Override
    public void closeStream()
    {
        // The GB stream is stopped first, then the live stream, then the relay callback that
        // startStream() registered is removed. Nulling the session afterwards makes streamConfig()
        // return -1 and getPlayerLiveTime() return 0.
        if (null != gbProxy)
        {
            gbProxy.gbStopStream();
        }
        if (null != mStreamSession)
        {
            mStreamSession.stopLiveStream();
        }

        if (null != mDeviceSession)
        {
            mDeviceSession.removeFullRelayCallback(fullRelayProxyCallback);
        }
        mStreamSession = null;
    }

    /**
     * Set player stream config.
     *
     * @param configId    The config id
     * @param configParam The config value
     * @return The result of the stream session, or -1 without a stream session
     */
    @Override
    public int streamConfig(int configId, String configParam)
    {
        if (null != mStreamSession)
        {
            return mStreamSession.setConfig(configId, configParam);
        }
        return -1;
    }

    @Override
    public void onSurfaceViewInit(SurfaceView sv)
    {
        // The old surface is removed before the new one is added, and mSurfaceView is updated only
        // afterwards, so the removal still refers to the previous surface; on the first call it is
        // null and skipped.
        removeRenderView(mSurfaceView);
        addRenderView(sv);
        mSurfaceView = sv;
    }

    @Override
    public void onSurfaceViewRemove(SurfaceView sv)
    {
        // Removes the view but leaves mSurfaceView pointing at it.
        removeRenderView(sv);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh)
    {
        super.onSizeChanged(w, h, oldw, oldh);
        CLLog.d(TAG, String.format("onSizeChanged,w:%s,h:%s,oldw:%s,oldH:%s,useCVV:%s,surface:%s", w, h, oldw, oldh,
                (mSurfaceView != null && mSurfaceView instanceof CommonVideoView), mSurfaceView));
        // The new frame size is passed to CommonVideoView surfaces so their display area follows
        // the layout.
        if (mSurfaceView != null && (mSurfaceView instanceof CommonVideoView))
        {
            ((CommonVideoView) mSurfaceView).setDisplay(w, h);
        }
    }

    @Override
    public long muxProxyHandler()
    {
        // Returns 0 when no outer callback has been set.
        return (null != mCallback) ? mCallback.getRecordingHandler() : 0;
    }

    //set surfaceView visibility
    @Override
    public void setVisibility(int visibility)
    {
        // The surface gets the visibility before the frame itself does, so the two stay the same.
        if (mSurfaceView != null) {
            mSurfaceView.setVisibility(visibility);
        }
        super.setVisibility(visibility);
    }

    @Override
    public long getPlayerLiveTime(long baseTime) {
        return getPlayerLiveTime(mStreamSession, baseTime);
    }

    /**
     * Synchronized on this view. For a new-P2P session the result is the relay base time plus the
     * given offset, e.g. basetime 1000 and offset 500 give 1500; any other session reports its own
     * camera time, and with no session the result is 0. The type value is used only in the log
     * line.
     */
    private synchronized long getPlayerLiveTime(CLStreamSession session, long baseTime) {
        long cameraTime = 0L;
        int type = 0;
        if (session != null) {
            if (session.isViaNewP2P()) {
                // New P2P: base time reported by the device plus the given offset
                type = 2;
                cameraTime = mVideoTimeForP2P + baseTime;
            } else {
                type = 3;
                cameraTime = session.getCameraTime();
            }
        }
        CLLog.d(TAG, "getPlayerLiveTime cameraTime :" + cameraTime + " type : " + type);
        return cameraTime;
    }

    @Override
    public PLAYER_TYPE getPlayerType(String playerTypeUrl, long startTime, int channelType) {
        // For playback, checks run in this order: a non-empty URL gives HTTP, a GB camera gives
        // AUTO, an NVR or SD-relay camera gives RELAY_BACK, and anything else gives P2P. For live,
        // channel type 2 gives AUTO, 1 gives P2P, and any other value, including -1, gives RELAY.
        PLAYER_TYPE playerType;
        //Playback
        if (startTime > 0) {
            if (!TextUtils.isEmpty(playerTypeUrl)) {
                //The Https
                playerType = PLAYER_TYPE.PLAYER_HTTP;
            } else if (mCameraInfo.isGBDevice()) {
                //The GB
                playerType = PLAYER_TYPE.PLAYER_AUTO;
            } else if (mCameraInfo.isNVRDevice() || mCameraInfo.isSdCardRelay()) {
                //The RelayBack
                playerType = PLAYER_TYPE.PLAYER_RELAY_BACK;
            } else {
                playerType = PLAYER_TYPE.PLAYER_P2P;
            }
        } else {
            //Live, chosen by the channel type
            if (channelType == 2) {
                playerType = PLAYER_TYPE.PLAYER_AUTO;
            } else if (channelType == 1) {
                playerType = PLAYER_TYPE.PLAYER_P2P;
            } else {
                playerType = PLAYER_TYPE.PLAYER_RELAY;
            }
        }
        CLLog.e(TAG, String.format("Player type is [%s], startTime is [%s], liveChannel is [%S]",
                playerType, startTime, channelType));
        return playerType;
    }

    @Override
    public String getReqId() {
        // The request id from the inner data source is used if present and non-empty; otherwise a
        // fresh one is generated.
        String reqId = "";
        if (mDataSource != null) {
            reqId = mDataSource.getReqId();
            CLLog.d(TAG, String.format("Use external request id, id = %s", reqId));
        }
        if (TextUtils.isEmpty(reqId)) {
            reqId = ProtoLogManager.generateRequestId();
            CLLog.d(TAG, String.format("Use inner request id, id = %s", reqId));
        }
        return reqId;
    }

    /**
     * Open the stream session for live or SD card playback, apply the link config
     * and start the stream.
     *
     * @return The channel type, or -1 on failure
     */
    @Override
    public int startStream(boolean p2pFirst, long beginTime, String taskId, CLXPlayerParam clxPlayerParam) {
        // Stays -1 and is returned unchanged if init() has not created a device session.
        int connectType = -1;
        if (null == mDeviceSession) {
            return connectType;
        }
        // GB cameras always try P2P first, whatever the caller asked for.
        p2pFirst = p2pFirst || null != gbProxy;
        mStreamSession = mDeviceSession.getStreamSession(mIsMultiChannels, beginTime > 0, p2pFirst);
        CLLog.d(TAG, "mStreamSession is null ? " + (mStreamSession == null) + " liveChannel is " + liveChannel
                + "gbProxy = " + gbProxy);
        if (null != mStreamSession) {
            // The relay callback is registered only once a session exists, and closeStream()
            // removes it again.
            mDeviceSession.addFullRelayCallback(fullRelayProxyCallback);
            if (beginTime <= 0) {
                String liveLinkConfig = "";
                String strategyFromServer
                        = mCameraInfo.getSettingExtends(SettingAttributeModel.AttributeId_LinkConfig.getId());
                CLLog.d(TAG, String.format("Live link config from server = %s", strategyFromServer));
                // Live link config priority: dir-flow or GB forces relay-only; otherwise the
                // server setting, then the caller's optimize string, and with neither no config is
                // set and the non-P2P channel is used. Config id 1 carries the live link choice.
                if (mDeviceSession.isEnableDirFlow() || null != gbProxy) {
                    liveLinkConfig = CLXPlayerParam.liveRelayOnly;
                    mStreamSession.setConfig(1, liveLinkConfig);
                    connectType = getLiveChannel(true);
                } else {
                    if (!TextUtils.isEmpty(strategyFromServer)) {
                        // Get result from server
                        liveLinkConfig = strategyFromServer;
                        mStreamSession.setConfig(1, liveLinkConfig);
                        connectType = getLiveChannel(true);
                    } else if (clxPlayerParam != null && !TextUtils.isEmpty(clxPlayerParam.getLiveOptimizeString())) {
                        // Get result from caller.
                        liveLinkConfig = clxPlayerParam.getLiveOptimizeString();
                        mStreamSession.setConfig(1, liveLinkConfig);
                        connectType = getLiveChannel(true);
                    } else {
                        // No link config
                        connectType = getLiveChannel(false);
                    }
                }
                CLLog.d(TAG, String.format("Live link config, target link is %s", liveLinkConfig));
            } else {
                String sdLinkConfig;
                String strategyFromServer = mCameraInfo.getSettingExtends(SettingAttributeModel.AttributeId_SDBackStrategy.getId());
                CLLog.d(TAG, String.format("sd play back link config from server = %s", strategyFromServer));
                // For SD playback, local playback mode 1 (P2P only) wins even over dir-flow or GB
                // relay-only. In the auto case the server strategy is used when non-empty,
                // otherwise the default optimize string; config id 3 carries this choice.
                if (mCameraInfo.getLocalPlaybackMode() == 1) {
                    //SD P2P Only
                    sdLinkConfig = CLXPlayerParam.sdBackP2POnly;
                } else if (mDeviceSession.isEnableDirFlow() || null != gbProxy) {
                    //Relay Only
                    sdLinkConfig = CLXPlayerParam.sdBackRelayOnly;
                } else {
                    //Auto
                    if (!TextUtils.isEmpty(strategyFromServer)) {
                        sdLinkConfig = strategyFromServer;
                    } else {
                        sdLinkConfig = CLXPlayerParam.sdBackOptimizeString;
                    }
                }

                mStreamSession.setConfig(3, sdLinkConfig);
                connectType = getLiveChannel(true);
                CLLog.d(TAG, String.format("sd card play back, target link is %s", sdLinkConfig));
            }
            // Records the chosen connect type so the channel choice and retry() share it.
            liveChannel = connectType;
            // The P2P-first flag passed down is true only for NVR or SD-relay cameras when P2P is
            // tried first.
            int channel = mDeviceSession.getP2PChannel(beginTime > 0,
                    p2pFirst && (mCameraInfo.isNVRDevice() || mCameraInfo.isSdCardRelay()),
                    mIsMultiChannels, connectType);
            if (null != gbProxy) {
                // A GB stream always starts at time 0; playback is then driven by the proxy from
                // beginTime up to the current wall-clock millis. The request id comes straight
                // from the data source and is null without one, rather than falling back to a
                // generated id as getReqId() does.
                mStreamSession.startLiveStream(channel, 0, null != mDataSource ? mDataSource.getReqId() : null, taskId);
                if (beginTime > 0) {
                    gbProxy.gbStartPlayback(beginTime, System.currentTimeMillis(), false);
                } else {
                    gbProxy.gbStartLive();
                }
            } else {
                mStreamSession.startLiveStream(channel, beginTime, null != mDataSource ? mDataSource.getReqId() : null,
                        taskId);
            }
            CLLog.e(TAG, "mStreamSession is null ? " + (mStreamSession == null));
            return connectType;
        }
        // Reached when the device session returned no stream session.
        return -1;
    }

    public String getStreamChannel() {
        String streamChannel = "Unknown";
        if (mDeviceSession == null) {
            return streamChannel;
        }
        // Uses mPlayerController without creating it, so the controller must already exist.
        PLAYER_TYPE playerType = mPlayerController.getPlayerType();
        // A P2P player is labeled only when the session is new P2P and the relay reported type 1
        // or 2; otherwise the label stays "Unknown".
        if (playerType == PLAYER_TYPE.PLAYER_P2P) {
            boolean isNewP2P = mStreamSession != null
                    && mStreamSession.isViaNewP2P();
            if (isNewP2P) {
                if (newP2PConnType == 2) {
                    streamChannel = "NewReturn";
                } else if (newP2PConnType == 1) {
                    streamChannel = "NewP2P";
                }
            }
        } else if (playerType == PLAYER_TYPE.PLAYER_RELAY || playerType == PLAYER_TYPE.PLAYER_RELAY_BACK) {
            streamChannel = "Relay";
        } else if (playerType == PLAYER_TYPE.PLAYER_AUTO) {
            streamChannel = "Auto";
        } else {
            streamChannel = "Https";
        }
        return streamChannel;
    }

    // ================================ Touch method start ===========================

    private GestureDetector mGestureDetector;
    /**
     * A copy of the last finger-down, kept so it can be sent later if a scroll, fling or second
     * finger arrives.
     */
    private MotionEvent lastDownEvent;
    /**
     * Message 0 carries no work and only marks that a down is still held back; if nothing flushes
     * it within 250 ms it expires and no action 1 event is sent for that down.
     */
    private Handler mHandler = new Handler();

    private void processTouchDownEvent(MotionEvent motionEvent) {
        onMotionEvent(1, motionEvent.getX(), motionEvent.getY());
    }

    public boolean touchEnabled = true;

    /**
     * Last single-pointer position; onScroll uses it as the start point of action 2 events.
     */
    public float mPreX = 0;
    public float mPreY = 0;

    /**
     * Starts at 1 so a ratio taken before any pointer-down divides by a non-zero value.
     */
    private float mOldDistance = 1;

    /**
     * Euclidean distance between pointers 0 and 1; callers must make sure there are at least two
     * pointers.
     */
    private float spacing(MotionEvent event) {
        float x = event.getX(0) - event.getX(1);
        float y = event.getY(0) - event.getY(1);
        return (float) Math.sqrt(x * x + y * y);
    }

    private GestureDetector.OnGestureListener mSimpleListener = new GestureDetector.SimpleOnGestureListener() {
        @Override
        public boolean onDoubleTap(MotionEvent e) {
            // Action 3 means double tap, at the tap position.
            onMotionEvent(3, e.getX(), e.getY());
            return super.onDoubleTap(e);
        }

        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            return super.onSingleTapConfirmed(e);
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            // The held touch-down is sent before the move, so the controller sees action 1 ahead
            // of action 2.
            if (mHandler.hasMessages(0) && lastDownEvent != null) {
                mHandler.removeMessages(0);
                processTouchDownEvent(lastDownEvent);
            }
            // The detector runs before onTouchEvent() updates mPreX and mPreY, so the start point
            // is the previous down or move position and the end point is the current one, e.g.
            // from (10,10) to (14,12).
            onMotionEvent(2, mPreX, mPreY, e2.getX(), e2.getY());
            return super.onScroll(e1, e2, distanceX, distanceY);
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            if (mHandler.hasMessages(0) && lastDownEvent != null) {
                mHandler.removeMessages(0);
                processTouchDownEvent(lastDownEvent);
            }
            if (null != mPlayerController) {
                // Fling velocities go to the controller for the fish-eye move.
                mPlayerController.updateFETouchMoveVelocity(velocityX, velocityY);
            }
            return super.onFling(e1, e2, velocityX, velocityY);
        }
    };

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // With touch turned off, plain FrameLayout handling applies and no fish-eye events are
        // sent.
        if (!touchEnabled) {
            return super.onTouchEvent(event);
        }
        int action = event.getActionMasked();
        int count = event.getPointerCount();

        // Only one-finger and two-finger events are handled; three or more fall through but are
        // still consumed.
        switch (count) {
            case 1:
                mGestureDetector.onTouchEvent(event);
                switch (event.getActionMasked()) {
                    case MotionEvent.ACTION_DOWN:
                        // The held-back marker is posted and the down is copied; ACTION_UP later
                        // sends action 0.
                        mHandler.sendEmptyMessageDelayed(0, DELAY_MILLISECOND);
                        lastDownEvent = MotionEvent.obtain(event);
                        mPreX = event.getX();
                        mPreY = event.getY();
                        break;
                    case MotionEvent.ACTION_MOVE:
                        mPreX = event.getX();
                        mPreY = event.getY();
                        break;
                    case MotionEvent.ACTION_UP:
                        onMotionEvent(0, event.getX(), event.getY());
                        break;
                }
                break;
            case 2:
                // A second finger ends the hold-back window by sending the held touch-down at
                // once.
                if (mHandler.hasMessages(0) && lastDownEvent != null) {
                    mHandler.removeMessages(0);
                    processTouchDownEvent(lastDownEvent);
                }
                switch (action) {
                    case MotionEvent.ACTION_POINTER_DOWN:
                        // The baseline distance for pinch ratios is set when the second finger
                        // lands.
                        mOldDistance = spacing(event);
                        break;
                    case MotionEvent.ACTION_MOVE:
                        float scaleFactor;
                        float x = (event.getX(0) + event.getX(1)) / 2;
                        float y = (event.getY(0) + event.getY(1)) / 2;

                        float newDistance = spacing(event);
                        scaleFactor = newDistance / mOldDistance;

                        // With a baseline of 100 and a new distance of 110, the ratio 1.1 is sent
                        // and 110 becomes the new baseline. A move to 100.5 (ratio 1.005) is not
                        // sent and the baseline stays 100, so small steps add up until they pass
                        // 1%.
                        if (null != mPlayerController && Math.abs(scaleFactor - 1.0f) > 0.01) {
                            CLLog.d(TAG, "ACTION_MOVE:" + scaleFactor);
                            mPlayerController.updateFETouchPinch(scaleFactor, new PointF(x, y));
                            mOldDistance = newDistance;
                        }
                        break;
                    case MotionEvent.ACTION_POINTER_UP:
                        // The other pointer is the one that stays, so its position becomes the
                        // start of the next one-finger scroll.
                        int index = event.getActionIndex() == 0 ? 1 : 0;
                        mPreX = event.getX(index);
                        mPreY = event.getY(index);
                        break;
                }
                break;
            default:
                break;
        }
        // Every event is consumed while touch is enabled.
        return true;
    }

    // ================================ Touch method end ===========================

    private void addRenderView(SurfaceView sv)
    {
        CLLog.i(TAG, String.format("addRenderView %s to %s", sv, this));
        // Index 0 places the surface below any other child; it fills this view and is centered.
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER);
        addView(sv, 0, params);
    }

    private void removeRenderView(SurfaceView sv)
    {
        if (null != sv)
        {
            removeView(sv);
        }
    }

    private void onMotionEvent(int action, float currentX, float currentY) {
        if (mPlayerController != null)
        {
            // A single-point event passes the same position as both start and end point.
            mPlayerController.updateFETouchEvent(action, new PointF(currentX, currentY), new PointF(currentX, currentY));
        }
    }

    private void onMotionEvent(int action, float startX, float startY, float lastX, float lastY) {
        if (mPlayerController != null)
        {
            mPlayerController.updateFETouchEvent(action, new PointF(startX, startY), new PointF(lastX, lastY));
        }
    }


    /**
     * Registered with the device session in startStream() and removed in closeStream().
     */
    public FullRelayProxy.FullRelayProxyCallback fullRelayProxyCallback = new FullRelayProxy.FullRelayProxyCallback() {
        @Override
        public void onMessage(int headerId, int errorNo, String desc, byte[] data) {
            CLLog.d(TAG, String.format("type = [%s], value = [%s], data = [%s]", headerId, errorNo, desc));
            // Header 15 carries JSON: a missing "basetime" gives 0 and a missing "p2ptype" gives
            // -1, and both replace the stored values.
            if (headerId == 15 && !TextUtils.isEmpty(desc)) {
                try {
                    JSONObject jsonObject = new JSONObject(desc);
                    long baseTime = jsonObject.optLong("basetime");
                    mVideoTimeForP2P = baseTime;
                    newP2PConnType = jsonObject.optInt("p2ptype", -1);
                    CLLog.d(TAG, String.format("newP2PConnType = [%s]", newP2PConnType));
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else if (headerId == 25) {
                try {
                    JSONObject json = new JSONObject(desc);
                    playMode = json.optString("mode2");
                    CLLog.d(TAG, String.format("channel switch  = [%s]", playMode));
                } catch (JSONException ex) {
                    ex.printStackTrace();
                }
            }
        }

        @Override
        public void onAudioTalkStatusChanged(String uuid, int status) {
            // Talk status changes are only logged.
            CLLog.d(TAG, String.format("onAudioTalkStatusChanged， status = [%s]", status));
        }

        @Override
        public void onCommon(String message) {
            CLLog.d(TAG, String.format("onCommon， data = [%s]", message));
        }
    };
}
