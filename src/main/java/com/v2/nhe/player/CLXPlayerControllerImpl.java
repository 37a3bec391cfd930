/*
 * Controls a single video player over its data source: it builds a render view (a CommonVideoView
 * for hardware rendering, else a plain SurfaceView), opens the stream, creates the player subclass
 * for the chosen type and binds it to the surface as surface callbacks arrive. setPlayerDataSource
 * and initRenderView must run before any preparePlayer overload, which otherwise throws. seek
 * moves a playing player of the same type in place, or else stops it and builds a new one. For
 * live relay or P2P players a delayed handler message releases, retries and prepares again unless
 * the playing state arrives first.
 */
package com.v2.nhe.player;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.solmelor.videoview.nhe.CommonVideoView;
import com.google.gson.JsonObject;
import com.ralrirel.MediaPlayer.CMMFMediaPlayer;
import com.v2.nhe.common.CLLog;
import com.v2.nhe.common.info.VIoTUserInfoCenter;
import com.v2.nhe.common.utils.GsonUtils;
import com.v2.nhe.common.utils.NHEDirectoryUtils;
import com.v2.nhe.elk.VIoTGPManager;
import com.v2.nhe.model.VIoTPlayerMsg;

import java.io.File;
import java.nio.ByteBuffer;

import org.json.JSONException;
import org.json.JSONObject;

public class CLXPlayerControllerImpl implements SurfaceTexture.OnFrameAvailableListener,
        SurfaceHolder.Callback, CommonVideoView.IEdgeReachedCallBack,
        CLXPlayerControllerInterface {

    private static final String TAG = "CLXPlayerControllerImpl";
    /**
     * createPlayer sends this delayed; it is removed on the playing state, in releasePlayer and on
     * a rebuilding seek, so only a player that fails to reach playing within the wait triggers a
     * retry.
     */
    private static final int MSG_RETRY_PLAY = 1; // 重试下一个通道
    //重试前等待的时间
    private int TIME_MS_WAIT_RETRY = 10000; //10S
    private Context mContext;
    private SurfaceView mSurfaceView = null;
    private CLXPlayerDelegate playerStateCallback;
    /**
     * Copied from the data source in setPlayerDataSource and flipped by switchVCODEC; it is one of
     * the three conditions checked in useCommonVideoView.
     */
    private boolean isHardwareMode = true;
    /**
     * Set by setCloudParam and cleared by releasePlayer; it reaches a player through setCloudParam
     * on that player.
     */
    private String sectionId;
    private CLXPlayer mMediaPlayer;
    /**
     * Shared player parameters. setCacheParam and setCloudParam create it lazily so they can run
     * before a prepare; preparePlayer() keeps an existing one, the other prepare overloads replace
     * it, and releasePlayer sets it to null.
     */
    private CLXPlayerParam param;
    private PLAYBACK_TYPE currentHttpType = PLAYBACK_TYPE.TYPE_NORMAL;
    private CLXPlayerDataSource mPlayerDataSource;
    private int liveChannel;//当前播放的通道
    /**
     * preparePlayer(String) sets -1, which getCurrentTime treats as a plain position with no
     * offset.
     */
    private long mStartTime;//播放的开始时间；0-实时；>0-回放
    private SurfaceViewInitCallback mSurfaceInitCallback;
    private long[] currentArr;
    private String currentRegion;
    private PLAYER_TYPE mCurrentType;
    /**
     * The YUV buffer and its length from setYUVBuffer are passed to each player that createPlayer
     * builds afterwards.
     */
    private ByteBuffer byteBuffer;
    private int buffLen;

    /**
     * Optional proxy that pause, resume, setPlaybackSpeed and the in-place seek notify alongside
     * the local player.
     */
    private CLXGbPlayerController gbController;
    /**
     * True when the region is empty and the start time is positive; recomputed by each seek and by
     * the timeline prepare.
     */
    private boolean isSdCard;
    /**
     * Applied once when the player reports the playing state, then reset to 0.
     */
    private double targetRate;

    /**
     * The no-argument Handler uses the looper of the thread that builds the controller. On the
     * retry message it releases the current player, asks the data source for another channel,
     * prepares a live player and starts it.
     */
    private Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            if(msg.what == MSG_RETRY_PLAY){
                //retry play
                releasePlayer();
                if(mPlayerDataSource != null){
                    int channelType = mPlayerDataSource.retry();
                    CLLog.d(TAG, String.format("RETRY, start retry play，channelType = [%s]", channelType));
                }
                // preparePlayer() reopens the live stream and, through createPlayer, may arm the
                // next retry, so retries repeat every wait period until the playing state arrives.
                preparePlayer();
                if(mMediaPlayer != null){
                    mMediaPlayer.start();
                }
            }
        }
    };

    public CLXPlayerControllerImpl(Context context, SurfaceViewInitCallback listener) {
        mContext = context;
        mSurfaceInitCallback = listener;
    }

    /**
     * Needs mSurfaceView to be a CommonVideoView and mMediaPlayer to exist. It registers this
     * class as the frame listener, so each new frame reaches onFrameAvailable and requests a
     * render, then wraps the texture in a new Surface for the player; where is only logged.
     */
    private void setSurfaceView(String where){
        CommonVideoView videoView = ((CommonVideoView) mSurfaceView);
        SurfaceTexture surfaceTexture = videoView.getSurfaceTexture();
        surfaceTexture.setOnFrameAvailableListener(this);
        Surface surface = new Surface(surfaceTexture);
        CLLog.d(TAG, String.format("setCommonVideoView on:%s,surface:%s", where, surface));
        mMediaPlayer.setSurface(surface);
    }

    @Override
    public void onFrameAvailable(SurfaceTexture surfaceTexture) {
        // The check skips frames that arrive after the view was replaced by a plain SurfaceView or
        // cleared.
        if (useCommonVideoView() && mSurfaceView != null) {
            ((CommonVideoView) mSurfaceView).requestRender();
        }
    }

    /**
     * Lets the controller see player events first; each callback forwards unchanged to the
     * caller's delegate when one is set and is dropped otherwise.
     */
    private CLXPlayerDelegate playerStateInnerCallback = new CLXPlayerDelegate() {
        @Override
        public void onPlayMessage(int msg, int status) {
            if(playerStateCallback != null){
                playerStateCallback.onPlayMessage(msg, status);
            }
        }

        @Override
        public void onPlayStateChanged(int state, int errorCode) {
            // 9: playing
            if(state == 9){
                //成功播放后，清楚未处理的重试消息，恢复到可重试状态
                if(mHandler != null && mHandler.hasMessages(MSG_RETRY_PLAY)){
                    CLLog.d(TAG, "RETRY, remove msg: MSG_RETRY_PLAY");
                    mHandler.removeMessages(MSG_RETRY_PLAY);
                }
                // A pending speed is applied only after playback begins, then cleared so a later
                // playing state does not apply it again.
                if(targetRate > 0 && mMediaPlayer != null){
                    mMediaPlayer.setPlaybackSpeed(targetRate);
                    targetRate = 0;
                }
            }
            // Forwarded after the retry handling, so the caller hears about the state after any
            // pending retry is dropped.
            if(playerStateCallback != null){
                playerStateCallback.onPlayStateChanged(state, errorCode);
            }
        }

        @Override
        public void onPlayerDataCollection(CMMFMediaPlayer player, String connectResult, String logMessage) {
            if(playerStateCallback != null){
                playerStateCallback.onPlayerDataCollection(player, connectResult, logMessage);
            }
        }

        @Override
        public void onPlayerVideoSize(CLXPlayerInterface player, int width, int height) {
            if(playerStateCallback != null){
                playerStateCallback.onPlayerVideoSize(player, width, height);
            }
        }
    };

    @Override
    public void setPlayerDataSource(CLXPlayerDataSource dataSource) {
        // Must precede initRenderView and any prepare, since useCommonVideoView reads the data
        // source without a null check.
        mPlayerDataSource = dataSource;
        isHardwareMode = mPlayerDataSource.isHardwareMode();
    }

    private boolean useCommonVideoView() {
        // CommonVideoView rendering needs all three: not fisheye, hardware mode, and not the TV
        // case; any other mix falls back to a plain SurfaceView driven through setDisplay.
        return !mPlayerDataSource.isFishEye() && isHardwareMode && !mPlayerDataSource.isTVCase();
    }

    @Override
    public void initRenderView(Context context) {
        boolean useCommonVideoView = useCommonVideoView();
        CLLog.d(TAG, String.format("Init render view, surfaceView=[%s]," +
                        "useVideoView=[%s],is fisheye=[%s]",
                mSurfaceView, useCommonVideoView, mPlayerDataSource.isFishEye()));
        // An existing view is reused; switchVCODEC and resetSurfaceView clear it first to force a
        // view of the current kind.
        if (null == mSurfaceView) {
            if (useCommonVideoView) {
                mSurfaceView = new CommonVideoView(mContext);
                ((CommonVideoView) mSurfaceView).SetEdgeReachedCallBack(this);
            } else {
                mSurfaceView = new SurfaceView(mContext);
            }
        }
        SurfaceHolder surfaceHolder = mSurfaceView.getHolder();
        surfaceHolder.addCallback(this);
        surfaceHolder.setSizeFromLayout();
        surfaceHolder.setFormat(17);
        surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        // The holder is configured before the view is handed to the init callback.
        if(mSurfaceInitCallback != null){
            mSurfaceInitCallback.onSurfaceViewInit(mSurfaceView);
        }
    }

    @Override
    public boolean isHardWareMode() {
        // Reports the effective rendering path rather than the raw flag, so a fisheye or TV source
        // reads false even in hardware mode.
        return useCommonVideoView();
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        CLLog.d(TAG, String.format("surfaceCreated, player=[%s],surface isValid=[%s],isPrepared=[%s]",
                mMediaPlayer, mSurfaceView != null && mSurfaceView.getHolder().getSurface().isValid(),
                mMediaPlayer != null && mMediaPlayer.isPrepared()));
        // The surface is bound here only when the player is already prepared; a player created
        // later receives mSurfaceView through its constructor in createPlayer.
        if (null != mMediaPlayer && mMediaPlayer.isPrepared()) {
            if (null != mSurfaceView && mSurfaceView.getHolder().getSurface().isValid()) {
                CLLog.i(TAG, String.format("setSurface %s, when surfaceCreated", holder));
                if (useCommonVideoView()) {
                    setSurfaceView("surfaceCreated");
                } else {
                    mMediaPlayer.setDisplay(holder);
                }
                // After the surface comes back, a player in status 6 is started again; any other
                // status is left as it is.
                int clpstatus = mMediaPlayer.getCLXPlayerStatus();
                CLLog.d(TAG, String.format("surfaceCreated, player status = [%s]", clpstatus));
                if(clpstatus == 6){
                    mMediaPlayer.start();
                }
            }
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format,
            int width, int height) {
        CLLog.d(TAG, String.format("surfaceChanged, width = [%s], height = [%s]," +
                        " holder=[%s], isPrepared=[%s]",
                width, height, holder, mMediaPlayer != null && mMediaPlayer.isPrepared()));
        if (null != mMediaPlayer) {
            // A holder other than the view's own is bound as a new surface, as in surfaceCreated;
            // for the view's own holder only the display rect is resized, e.g. width 1080 and
            // height 608 give a rect from (0,0) to (1080,608).
            if (holder != mSurfaceView.getHolder()) {
                CLLog.i(TAG, String.format("setSurface %s, when surfaceChanged", holder));
                if (useCommonVideoView()) {
                    setSurfaceView("surfaceChanged");
                } else {
                    mMediaPlayer.setDisplay(holder);
                }
            } else {
                if (useCommonVideoView()) {
                    ((CommonVideoView) mSurfaceView).setDisplay(width, height);
                }
                mMediaPlayer.setDisplayRect(0, 0, width, height);
            }
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        CLLog.d(TAG, String.format("surfaceDestroyed, holder=[%s]", holder));
        //Surface销毁时只把当前显示的surface解绑
        if (null != mMediaPlayer) {
            // The player, stream and retry timer are kept, so a later surfaceCreated can bind the
            // new surface.
            mMediaPlayer.setDisplay(null);
        }
    }

    /**
     * Factory for the player subclass: RELAY and RELAY_BACK both build CLXPlayerRelay, and an
     * unlisted type falls back to a relay player recorded as PLAYER_RELAY. Every player gets the
     * same view, rendering mode, data source, inner delegate and YUV buffer. The retry timer is
     * armed, replacing any pending one, only when the source enables retry, the requested type is
     * RELAY or P2P and mStartTime is 0 or less; a P2P live prepare arms it, while RELAY_BACK or a
     * playback start with a positive time does not.
     */
    public CLXPlayer createPlayer(PLAYER_TYPE type, String url, long[] timelineArr, CLXPlayerParam param) {

        CLXPlayer mediaPlayer = null;
        PLAYER_TYPE playerType = null;
        switch (type) {
        case PLAYER_RELAY:
            mediaPlayer = new CLXPlayerRelay(mContext, mSurfaceView, useCommonVideoView(), this,
                    mPlayerDataSource, playerStateInnerCallback,url, timelineArr,byteBuffer,buffLen, param);
            playerType = PLAYER_TYPE.PLAYER_RELAY;
            break;
        case PLAYER_HTTP:
            mediaPlayer = new CLXPlayerHttp(mContext, mSurfaceView, useCommonVideoView(), this,
                    mPlayerDataSource, playerStateInnerCallback,url, timelineArr,byteBuffer,buffLen, param);
            playerType = PLAYER_TYPE.PLAYER_HTTP;
            break;
        case PLAYER_PATH:
            mediaPlayer = new CLXPlayerPath(mContext, mSurfaceView, useCommonVideoView(), this,
                    mPlayerDataSource, playerStateInnerCallback,url, timelineArr,byteBuffer,buffLen, param);
            playerType = PLAYER_TYPE.PLAYER_PATH;
            break;
        case PLAYER_P2P:
            mediaPlayer = new CLXPlayerP2P(mContext, mSurfaceView, useCommonVideoView(), this,
                    mPlayerDataSource, playerStateInnerCallback,url, timelineArr,byteBuffer,buffLen, param);
            playerType = PLAYER_TYPE.PLAYER_P2P;
            break;
        case PLAYER_RELAY_BACK:
            mediaPlayer = new CLXPlayerRelay(mContext, mSurfaceView, useCommonVideoView(), this,
                    mPlayerDataSource, playerStateInnerCallback,url, timelineArr,byteBuffer,buffLen, param);
            playerType = PLAYER_TYPE.PLAYER_RELAY_BACK;
            break;
        case PLAYER_AUTO:
            mediaPlayer = new CLXPlayerAuto(mContext, mSurfaceView, useCommonVideoView(), this,
                    mPlayerDataSource, playerStateInnerCallback,url, timelineArr,byteBuffer,buffLen, param);
            playerType = PLAYER_TYPE.PLAYER_AUTO;
            break;
        default:
            mediaPlayer = new CLXPlayerRelay(mContext, mSurfaceView, useCommonVideoView(), this,
                    mPlayerDataSource, playerStateInnerCallback,url, timelineArr,byteBuffer,buffLen, param);
            playerType = PLAYER_TYPE.PLAYER_RELAY;
            break;
        }
        // seek compares against this value to choose between an in-place seek and a rebuild.
        mCurrentType = playerType;
        CLLog.d(TAG, "createPlayer player type is " + mediaPlayer.getClass().getSimpleName() + " currentType is " + mCurrentType);
        if(mPlayerDataSource != null && mPlayerDataSource.enableRetry()){
            //直播下，只有RELAY和P2P打开重试机制
            if((type == PLAYER_TYPE.PLAYER_RELAY || type == PLAYER_TYPE.PLAYER_P2P) && mStartTime <= 0){
                //创建成功后要打开重试
                mHandler.removeMessages(MSG_RETRY_PLAY);
                CLLog.d(TAG, String.format("RETRY, add msg：MSG_RETRY_PLAY, player type = %s", type));
                mHandler.sendEmptyMessageDelayed(MSG_RETRY_PLAY, TIME_MS_WAIT_RETRY);
            }
        }
        return mediaPlayer;
    }

    @Override
    public void releasePlayer() {
        CLLog.d(TAG, "releasePlayer start");
        if(mHandler != null && mHandler.hasMessages(MSG_RETRY_PLAY)){
            mHandler.removeMessages(MSG_RETRY_PLAY);
            CLLog.d(TAG, "RETRY, release player, remove msg：MSG_RETRY_PLAY");
        }
        param = null;
        sectionId = null;
        if(mMediaPlayer != null){
            mMediaPlayer.stop();
        }
        if(mMediaPlayer != null) {
            mMediaPlayer.setPlayerDelegate(null);
        }
        mMediaPlayer = null;
        mStartTime = 0;
        if(mPlayerDataSource != null){
            mPlayerDataSource.closeStream();
        }
        CLLog.d(TAG, "releasePlayer end");
        uploadPlayerListener("releasePlayer", "");
    }

    @Override
    public void onNotify(int status) {
        if(playerStateCallback != null){
            playerStateCallback.onPlayMessage(15, status);
        }
    }

    @Override
    public void seek(int time) {
        if (mMediaPlayer != null) {
            mMediaPlayer.seek(time);
        }
    }

    @Override
    public void seek(int flags, long[] timelineArr, String region){
        if (timelineArr == null || timelineArr.length < 3) {
            throw new IllegalArgumentException(String.format("timelineArr len is %s", timelineArr != null ? timelineArr.length : -1));
        }
        long startTime = timelineArr[1];
        isSdCard = TextUtils.isEmpty(region) && startTime > 0;
        PLAYER_TYPE type = mPlayerDataSource.getPlayerType(region, startTime, liveChannel);
        String gbPaybackParam = null;
        if(isSdCard && type == PLAYER_TYPE.PLAYER_RELAY_BACK){
            gbPaybackParam = getGBPBParam(timelineArr[1], timelineArr[2]);
        }
        seek(0, timelineArr, region, null, gbPaybackParam);
    }

    @Override
    public void seek(int flags, long[] timelineArr, String region,
        PLAYBACK_TYPE type, String gbPBParam) {
        if (timelineArr == null || timelineArr.length < 3) {
            throw new IllegalArgumentException(String.format("timelineArr len is %s", timelineArr != null ? timelineArr.length : -1));
        }
        long startTime = timelineArr[1];
        currentHttpType = type;
        PLAYER_TYPE playerType = mPlayerDataSource.getPlayerType(region, startTime, liveChannel);
        mStartTime = startTime;
        currentRegion = region;
        currentArr = timelineArr;
        isSdCard = TextUtils.isEmpty(region) && startTime > 0;
        if(mCurrentType == playerType && mMediaPlayer != null && mMediaPlayer.isPlaying()){
            CLLog.d(TAG, String.format("seek region: %s, timelineArr:{%s, %s, %s}",
                    region, timelineArr[0], timelineArr[1], timelineArr[2]));
            if(region != null){
                mMediaPlayer.updateTimelineURL(mPlayerDataSource.getPlayUrl(region, startTime, type));
            }
            if(!TextUtils.isEmpty(sectionId)){
                mMediaPlayer.setCloudParam(83886247, sectionId);
            }
            mMediaPlayer.setTimelineList(timelineArr);
            mPlayerDataSource.startStream(isSdCard, startTime, gbPBParam, param);
            mMediaPlayer.seek(flags);
            if(gbController != null){
                gbController.gbPlaybackSeek(String.valueOf(timelineArr[1]/1000));
            }
        }else{
            CLLog.d(TAG, String.format("seek, stop and restart region: %s, timelineArr:{%s, %s, %s}",
                    region, timelineArr[0], timelineArr[1], timelineArr[2]));
            if(mHandler != null && mHandler.hasMessages(MSG_RETRY_PLAY)){
                mHandler.removeMessages(MSG_RETRY_PLAY);
                CLLog.d(TAG, "RETRY, seek, remove msg：MSG_RETRY_PLAY");
            }
            if(mMediaPlayer != null) {
                mMediaPlayer.stop();
            }
            if(mMediaPlayer != null){
                mMediaPlayer.setPlayerDelegate(null);
            }
            mMediaPlayer = null;
            mPlayerDataSource.closeStream();
            // Unlike the prepare overloads, the channel returned by startStream is not stored
            // here, so liveChannel keeps its previous value.
            mPlayerDataSource.startStream(isSdCard, startTime, gbPBParam, param);
            String playUrl = mPlayerDataSource.getPlayUrl(region, startTime, type);
            if(mMediaPlayer != null){
                CLLog.e(TAG, "seek(int, long[], String, PLAYBACK_TYPE, String), play url : " + playUrl + "player is not null");
            }
            mMediaPlayer = createPlayer(playerType, playUrl, timelineArr, param);
            // A rebuilt player gets the section id only for a non-empty region, while the in-place
            // path sends it whenever it is set.
            if(!TextUtils.isEmpty(region) && !TextUtils.isEmpty(sectionId)){
                mMediaPlayer.setCloudParam(83886247, sectionId);
            }
            if(mMediaPlayer != null){
                mMediaPlayer.start();
            }
        }
        // mStartTime here already holds the start time from this call.
        JSONObject json = new JSONObject();
        try {
            json.put("startTime", mStartTime);
            json.put("region", region);
            json.put("endTime", timelineArr[2]);
            uploadPlayerListener("seek", json.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void switchVCODEC() {
        isHardwareMode = !isHardwareMode;
        mPlayerDataSource.switchHardwareMode();
        CLLog.d(TAG, "switch to Hardware " + isHardwareMode);
        if (null != mSurfaceView) {
            if (mSurfaceView instanceof CommonVideoView) {
                ((CommonVideoView) mSurfaceView).stopRendering();
            }
            if (null != mSurfaceInitCallback) {
                mSurfaceInitCallback.onSurfaceViewRemove(mSurfaceView);
            }
            mSurfaceView = null;
        }
        initRenderView(mContext);
        JSONObject json = new JSONObject();
        try {
            json.put("isHardwareMode", isHardwareMode);
            uploadPlayerListener("switch_codec", json.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void start() {
        if(mMediaPlayer != null){
            mMediaPlayer.start();
        }
    }

    @Override
    public void pause() {
        // The GB proxy is told before the local player; resume follows the same order and restarts
        // with start().
        if(gbController != null){
            gbController.gbPlaybackPause();
        }
        if(mMediaPlayer != null){
            mMediaPlayer.pause();
        }
    }

    @Override
    public void resume() {
        if(gbController != null){
            gbController.gbPlaybackResume();
        }
        if(mMediaPlayer != null){
            mMediaPlayer.start();
        }
    }

    @Override
    public void preparePlayer() {
        if(param == null){
            param = new CLXPlayerParam();
        }
        preparePlayer(param);
    }

    @Override
    public void preparePlayer(CLXPlayerParam playerParam) {
        if(mPlayerDataSource == null || mSurfaceView == null){
            throw new IllegalStateException(String.format("Player dataSource is %s, surfaceView is %s", mPlayerDataSource, mSurfaceView));
        }
        mStartTime = 0;
        CLXPlayerParam param = playerParam == null ? new CLXPlayerParam() : playerParam;
        this.param = param;
        liveChannel = mPlayerDataSource.startStream(false, 0, null, param);
        String playUrl = mPlayerDataSource.getPlayUrl(null, 0, null);
        CLLog.d(TAG, String.format("prepare, play url : %s",
                playUrl));
        if(mMediaPlayer != null){
            CLLog.e(TAG, "preparePlayer(CLXPlayerParam), play url : " + playUrl + "player is not null");
        }
        mMediaPlayer = createPlayer(mPlayerDataSource.getPlayerType(null, 0, liveChannel), playUrl,
                new long[]{1,0,0}, param);
        uploadPlayerListener("prepare_player1", playUrl);
    }

    @Override
    public void preparePlayer(String region, long[] timelineArr,
        PLAYBACK_TYPE type, String gbPlayBackParam) {
        preparePlayer(region, timelineArr, type, gbPlayBackParam, null);
    }

    @Override
    public void preparePlayer(String region,
        long[] timelineArr, PLAYBACK_TYPE type,
        String gbPlayBackParam, CLXPlayerParam playerParam) {
        if(mPlayerDataSource == null || mSurfaceView == null || timelineArr == null || timelineArr.length < 3){
            throw new IllegalArgumentException(String.format("Player dataSource is %s, surfaceView is %s, timelineArr len is %s"
                    , mPlayerDataSource, mSurfaceView, timelineArr != null ? timelineArr.length : -1));
        }
        CLXPlayerParam param = playerParam == null ? new CLXPlayerParam() : playerParam;
        this.param = param;
        mStartTime = timelineArr[1];
        isSdCard = TextUtils.isEmpty(region) && mStartTime > 0;
        PLAYER_TYPE playerType = mPlayerDataSource.getPlayerType(region, mStartTime, liveChannel);
        String gbPaybackParam = null;
        if(isSdCard && playerType == PLAYER_TYPE.PLAYER_RELAY_BACK){
            gbPaybackParam = getGBPBParam(timelineArr[1], timelineArr[2]);
        }
        liveChannel = mPlayerDataSource.startStream(TextUtils.isEmpty(region) && mStartTime > 0
                    , timelineArr[1], gbPaybackParam, param);
        currentHttpType = type;
        currentArr = timelineArr;
        currentRegion = region;
        String playUrl = mPlayerDataSource.getPlayUrl(region, mStartTime, type);
        CLLog.d(TAG, String.format("prepare, play url : %s, timelineArr start time : %s, end time : %s, extra params : %s",
                playUrl, timelineArr[1], timelineArr[2], param));
        if(mMediaPlayer != null){
            CLLog.e(TAG, "preparePlayer(String, long[], PLAYBACK_TYPE, String), play url : " + playUrl + "player is not null");
        }
        mMediaPlayer = createPlayer(playerType, playUrl, timelineArr, param);
        // The section id goes to the player only for cloud requests with a non-empty region.
        if(!TextUtils.isEmpty(region) && !TextUtils.isEmpty(sectionId)){
            mMediaPlayer.setCloudParam(83886247, sectionId);
        }
        JSONObject json = new JSONObject();
        try {
            json.put("startTime", mStartTime);
            json.put("region", region);
            json.put("endTime", timelineArr[2]);
            json.put("url", playUrl);
            uploadPlayerListener("prepare_player2", json.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void preparePlayer(String url) {
        if(mPlayerDataSource == null || mSurfaceView == null){
            throw new IllegalStateException(String.format("Player dataSource is %s, surfaceView is %s",
                    mPlayerDataSource, mSurfaceView));
        }
        mStartTime = -1;
        mMediaPlayer = createPlayer(PLAYER_TYPE.PLAYER_PATH, url, new long[]{1,0,0}, null);
    }

    @Override
    public void setGbProxy(CLXGbPlayerController gbPlayerController) {
        this.gbController = gbPlayerController;
    }

    @Override
    public boolean setPlaybackSpeed(double rate) {
        if(gbController != null){
            gbController.gbPlaybackSpeed(String.valueOf(rate));
        }
        if(mMediaPlayer != null){
            return mMediaPlayer.setPlaybackSpeed(rate);
        }
        return false;
    }

    @Override
    public void setCacheParam(int cacheSize) {
        File file = new File(NHEDirectoryUtils.getPlaybackDir());
        boolean success = file.mkdirs();
        String absolutePath = file.getAbsolutePath();
        CLLog.d(TAG, "setCacheParam cachePath : " + absolutePath + " success : " + success + " maxSize : " + cacheSize + " , player is null : " + (mMediaPlayer == null));
        CLXPlayerParam param = this.param != null ? this.param : new CLXPlayerParam();
        this.param = param;
        param.setVideoCachePath(absolutePath);
        param.setVideoCacheSize(cacheSize);
    }

    @Override
    public void setCloudParam(int type, String extraData) {
        sectionId = extraData;
        CLXPlayerParam param = this.param != null ? this.param : new CLXPlayerParam();
        this.param = param;
        param.setPlayBackCache(type);
    }

    @Override
    public void setPlayerStateDelegate(CLXPlayerDelegate playerStateCallback) {
        this.playerStateCallback = playerStateCallback;
    }

    @Override
    public PLAYER_TYPE getPlayerType() {
        return mCurrentType;
    }

    @Override
    public PLAYBACK_TYPE getPlaybackType() {
        return currentHttpType;
    }

    @Override
    public CLXPlayer getMediaPlayer() {
        return mMediaPlayer;
    }

    @Override
    public CLXPlayerParam getPlayerParam() {
        return param;
    }

    @Override
    public void resetSurfaceView() {
        CLLog.d(TAG, "resetView for reuse, isHardwareMode:" + isHardwareMode);
        if (null != mSurfaceView) {
            if (mSurfaceView instanceof CommonVideoView) {
                ((CommonVideoView) mSurfaceView).stopRendering();
            }
            if(null != mSurfaceInitCallback) {
                mSurfaceInitCallback.onSurfaceViewRemove(mSurfaceView);
            }
            mSurfaceView = null;
        }
        initRenderView(mContext);
    }

    @Override
    public boolean setPlayRetryTime(int time) {
        CLLog.d(TAG, "set Play Retry Time, time: %s" + time);
        TIME_MS_WAIT_RETRY = time;
        return true;
    }

    @Override
    public void setYUVBuffer(ByteBuffer byteBuffer, int buffLen) {
        this.byteBuffer = byteBuffer;
        this.buffLen = buffLen;
    }

    /**
     * 设置视频旋转角度
     */
    @Override
    public boolean setVideoRotation(int degree) {

        CLLog.d(TAG, String.format("set video degree, degree is %s", degree));
        // Negative degrees return false; any non-negative value passes through, so 450 is not
        // reduced to 90 here.
        if(degree < 0){
            CLLog.d(TAG, "degree cannot be less than 0");
            return false;
        }
        // A CommonVideoView rotates the picture itself; otherwise the degree goes to the player as
        // a config value.
        if(mSurfaceView != null && mSurfaceView instanceof CommonVideoView){
            ((CommonVideoView) mSurfaceView).setVideoDegree(degree);
        }else{
            mMediaPlayer.setConfig(150995010, degree);
        }
        return true;
    }

    @Override
    public void setDistortionParam(String param){
        if(TextUtils.isEmpty(param)){
            if(mSurfaceView != null){
                if(mSurfaceView instanceof CommonVideoView){
                    ((CommonVideoView) mSurfaceView).setDistortionParam(null);
                }
            }else if(mMediaPlayer != null){
                mMediaPlayer.setDistortionParam(null);
            }
            return;
        }
        String[] floats = param.split(",");
        // A string of only commas, such as ",,", splits to an empty array because trailing empty
        // entries are dropped, and is ignored.
        if(floats.length == 0){
            return;
        }
        double[] p = new double[floats.length];
        // If any entry fails to parse, the call returns without applying any of the values.
        try{
            for (int i = 0; i < floats.length; i++) {
                p[i] = Double.valueOf(floats[i]);
            }
        }catch (Exception e){
            return;
        }
        if(mSurfaceView != null){
            if(mSurfaceView instanceof CommonVideoView){
                ((CommonVideoView) mSurfaceView).setDistortionParam(p);
            }
        }else if(mMediaPlayer != null){
            mMediaPlayer.setDistortionParam(p);
        }

    }

    /**
     * Sends an action name and extra text as an APP_PLAYER event only when the user log level is 1
     * or higher; the JSON is converted to a Gson JsonObject for the message.
     */
    private void uploadPlayerListener(String listener, String content){
        if(VIoTUserInfoCenter.getInstance().getLogLevel() >= 1){
            JSONObject json = new JSONObject();
            try {
                json.put("action", listener);
                json.put("extra", content);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            VIoTPlayerMsg playerMsg = (VIoTPlayerMsg) VIoTGPManager.getInstance()
                    .newEventMsg(VIoTGPManager.ACTIONTYPE.APP_PLAYER);
            playerMsg.setMsg(GsonUtils.fromJson(json.toString(), JsonObject.class));
            VIoTGPManager.getInstance().onEvent(VIoTGPManager.ACTIONTYPE.APP_PLAYER, playerMsg, "");
        }
    }

    /**
     * Builds the GB playback request with hd_sd fixed at 1 and the given start and end; returns an
     * empty string if building the JSON fails.
     */
    public String getGBPBParam(long startTime, long endTime){
        JSONObject json = new JSONObject();
        String retString = "";
        try {
            json.put("hd_sd", 1);
            json.put("start_time", startTime);
            json.put("end_time", endTime);
            retString = json.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return retString;
    }

    @Override
    public long getCurrentTime() {
        if(mMediaPlayer == null){
            return 0;
        }
        int position = mMediaPlayer.getCurrentPosition();//相对毫秒值
        if(mStartTime > 0){//回放
            return mStartTime + position;
        }else if(mStartTime == 0){//直播
            return mPlayerDataSource.getPlayerLiveTime(position);
        }else{
            return position;
        }
    }
}
