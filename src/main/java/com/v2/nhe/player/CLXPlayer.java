/*
 * Wraps the native camera media player in a playback state machine: one int field holds the
 * current state, and a CLXPlayerDelegate is told of each state change and player message. The
 * constructor marks the player as preparing and runs the subclass's setUp. It then calls init,
 * which configures the engine from the data source and optional parameters, attaches the URL or
 * content descriptor and the surface, and ends with prepareAsync. Engine callbacks enter through
 * onPlayerMessage, which dispatches on message type to handlers that update the state and notify
 * the delegate. Many controls and queries act only once the state reaches STATE_PREPARED and
 * otherwise return zero, false or null.
 */
package com.v2.nhe.player;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.SurfaceTexture;
import android.media.AudioManager;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.text.TextUtils;
import android.view.Surface;
import android.view.SurfaceView;

import com.solmelor.videoview.nhe.CommonVideoView;
import com.google.gson.JsonObject;
import com.ralrirel.MediaPlayer.CMMFCameraPlayer;
import com.ralrirel.MediaPlayer.CMMFMediaPlayer;
import com.v2.nhe.common.CLLog;
import com.v2.nhe.common.utils.CLXSoLoader;
import com.v2.nhe.common.utils.GsonUtils;
import com.v2.nhe.elk.ProtoLogManager;
import com.v2.nhe.elk.VIoTGPManager;
import com.v2.nhe.model.VIoTPlayerMsg;

import java.nio.ByteBuffer;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * CLXPlayerAuto、CLXPlayerPath 继承该类
 */
public abstract class CLXPlayer extends CMMFCameraPlayer implements CMMFMediaPlayer.OnPlayerMessageListener, CLXPlayerInterface {

    public static final String TAG = "CLXPlayer";

    /**
     * State codes are compared by size as well as equality: isPrepared treats every value from
     * STATE_PREPARED (5) upward as prepared, and stop acts on any value above STATE_STOPPING (1),
     * so the numeric order of these constants matters.
     */
    public static final int STATE_STOPPED = 0;

    public static final int STATE_STOPPING = 1;

    public static final int STATE_ERROR = 2;

    public static final int STATE_PREPARING = 3;

    public static final int STATE_PREPARING_TO_START = 4;

    public static final int STATE_PREPARED = 5;

    public static final int STATE_PREPARED_TO_START = 6;

    /**
     * 缓冲开始
     */
    public static final int STATE_BUFFERING_START = 7;

    /**
     * 缓冲结束
     */
    public static final int STATE_BUFFERING_END = 8;

    public static final int STATE_PLAYING = 9;

    public static final int STATE_PAUSED = 10;

    public static final int STATE_COMPLETED = 11;


    /**
     * Message codes passed to the delegate's onPlayMessage, as chosen by onMessage from the
     * engine's status and parameter values.
     */
    public static final int MESSAGE_VCODEC_UNSUPPORTED = 0x0E;

    public static final int MESSAGE_TIMELINE_NEAR_END = 0x0C;

    //decoder status message
    public static final int MESSAGE_AUTOCRUISE_STATE = 0x0D;

    //收到到底回看数据
    public static final int MESSAGE_REACHED_EDGE = 0x0F;

    /**
     * Error codes this class reports through onError when an engine call throws
     * IllegalStateException, so the delegate sees them as STATE_ERROR with this code.
     */
    public static final int MEDIA_ERROR_START_EXCEPTION = 300001;
    public static final int MEDIA_ERROR_STOP_EXCEPTION = 300002;
    public static final int MEDIA_ERROR_PAUSE_EXCEPTION = 300003;
    public static final int MEDIA_ERROR_SEEK_EXCEPTION = 300004;
    private static final int MEDIA_ERROR_SECTION_LACK = 400;
    // 2 细节信息
    private static final int BENCHMARK_DETAIL = 2;
    /**
     * Receives every state change, message, video size and data-collection report; each call site
     * checks it for null, so it may be absent or replaced later through setPlayerDelegate.
     */
    public CLXPlayerDelegate mPlayerDelegate;
    /**
     * Written only by this class; buffering notifications are passed to the delegate without
     * changing this field.
     */
    private int mCurrentPlayerState = STATE_STOPPED;
    private int mPlayerId = -1;
    private int mBufferingPercentage = 0;
    private float mVolume = 1f;
    public CLXPlayerDataSource mPlayerDataSource;
    public SurfaceView mSurfaceView;
    /**
     * Selects the rendering path: true renders into the CommonVideoView's SurfaceTexture and uses
     * the view for scale, snapshot and background; false lets the engine draw through setDisplay
     * and handles scale and zoom with engine config keys.
     */
    private boolean useCommonVideoView = true;
    private SurfaceTexture.OnFrameAvailableListener frameAvailableListener;
    /**
     * Last rate accepted by setPlaybackSpeed while prepared; seekTo sets it back to 1.0.
     */
    private double currentRate = 1.0f;
    /**
     * Request id taken from the data source, or generated in init when empty; it is passed to the
     * engine and tags every reported event.
     */
    private String reqId;
    //byte buff
    private ByteBuffer byteBuffer;
    private int bufLen;

    static {
        // Loads the native libraries in the listed order when the class is first initialised,
        // before any instance can call into the engine.
        CLXSoLoader.loadLibrary("mv5_platform");
        CLXSoLoader.loadLibrary("mv5_common");
        CLXSoLoader.loadLibrary("c++_shared");
        CLXSoLoader.loadLibrary("nheprotobuf");
        CLXSoLoader.loadLibrary("audrecbuffer");
        CLXSoLoader.loadLibrary("streambuffer");
        CLXSoLoader.loadLibrary("mv5_sourceparser");
        CLXSoLoader.loadLibrary("mv5_playerbase");
        CLXSoLoader.loadLibrary("mv5_mpplat");
        CLXSoLoader.loadLibrary("mv5_rtplayer");
        CLXSoLoader.loadLibrary("mv5_playerutils");
        CLXSoLoader.loadLibrary("mv5_OKHttpNative");
        CLXSoLoader.loadLibrary("mv5_jni_4.0");
        CLXSoLoader.loadLibrary("mv5_nkrmuxer");
    }

    public static String getSDKVersion() {
        return CMMFMediaPlayer.getVersion();
    }

    public static void setDnsSelector(int mode) {
        // Always passes 0 to the engine.
        CMMFMediaPlayer.setHttpDnsMode(0);
    }

    public abstract void setUp();

    /**
     * Sets STATE_PREPARING and notifies the delegate before setUp and init run, so the delegate
     * sees preparing first. Any exception from init is caught here, which sets STATE_ERROR and
     * notifies again; the object is still constructed.
     */
    public CLXPlayer(Context context, SurfaceView mSurfaceView, boolean useCommonVideoView, SurfaceTexture.OnFrameAvailableListener frameAvailableListener, CLXPlayerDataSource mPlayerDataSource, CLXPlayerDelegate mPlayerDelegate, String url, long[] timelineList, ByteBuffer byteBuffer, int bufLen, CLXPlayerParam param) {
        mCurrentPlayerState = STATE_PREPARING;
        this.mSurfaceView = mSurfaceView;
        this.mPlayerDelegate = mPlayerDelegate;
        onPlayStateChanged(STATE_PREPARING);
        this.mPlayerDataSource = mPlayerDataSource;
        this.frameAvailableListener = frameAvailableListener;
        this.useCommonVideoView = useCommonVideoView;
        this.byteBuffer = byteBuffer;
        this.bufLen = bufLen;
        setUp();
        try {
            init(context, mPlayerDataSource, timelineList, url, param);
        } catch (Exception e) {
            e.printStackTrace();
            mCurrentPlayerState = STATE_ERROR;
            onPlayStateChanged(mCurrentPlayerState);
        }
    }

    @Override
    public void onPlayerMessage(CMMFMediaPlayer listener, int msgType, int param1, int param2) {
        // Dispatches on the engine's message type. Types 100 (error) and 1000 (message) are also
        // reported as events through uploadPlayerListener before being handled; unknown types are
        // ignored.
        switch (msgType) {
            case 100: // 错误
                uploadPlayerListener("playererror", param1, param2);
                onError(listener, param1, param2);
                break;
            case 200: // 信息
                onInfo(listener, param1, param2);
                break;
            case 5: // 视频尺寸
                onVideoSizeChanged(listener, param1, param2);
                break;
            case 3: // 缓冲进度
                onBufferingUpdate(listener, param1);
                break;
            case 2: // 播放完成
                onCompletion(listener);
                break;
            case 1: // 准备完成
                onPrepared(listener);
                break;
            case 8: // 已停止
                onStopped(listener);
                break;
            case 1000: // 播放消息
                uploadPlayerListener("playermessage", param1, param2);
                onMessage(listener, param1, param2);
                break;
            default:
                break;
        }
    }

    private void onInfo(CMMFMediaPlayer listener, int statusCode, int param) {
        CLLog.e(TAG, String.format("onInfo, info=[%s], player=[%s]", statusCode, this));
        // Status 701 and 702 only notify the delegate of buffering start and end, and the stored
        // state is left as it was. Only 900, first render, moves the stored state to
        // STATE_PLAYING.
        if (701 == statusCode) {
            //正在缓冲
            onPlayStateChanged(STATE_BUFFERING_START);
        } else if (702 == statusCode) {
            // 缓存结束
            onPlayStateChanged(STATE_BUFFERING_END);
        } else if (900 == statusCode) {
            // 渲染开始，更新状态
            mCurrentPlayerState = STATE_PLAYING;
            onPlayStateChanged(STATE_PLAYING);
        } else {
            CLLog.e(TAG, String.format("onInfo, info is undefined=[%s], player=[%s]", statusCode, this));
        }
    }

    /**
     * 播放信息回调
     *
     * @param listener  播放器句柄
     * @param statusCode 播放错误码
     * @param param     附加参数
     */
    private void onMessage(CMMFMediaPlayer listener, int statusCode, int param) {
        CLLog.e(TAG, String.format("onMessage, messageInfo=[%s], extra=[%s], player=[%s]", statusCode, param, this));
        // The first matching branch wins, and the status-code checks come before the checks on
        // param. For example, status 32780 with param 83886189 is reported as buffering start, not
        // as an auto-cruise state. The listed error statuses, including MEDIA_ERROR_SECTION_LACK
        // (400), move the player to STATE_ERROR and pass the status as the code.
        if (statusCode == 12897
                || statusCode == 12898
                || statusCode == -29
                || statusCode == MEDIA_ERROR_SECTION_LACK) {
            mCurrentPlayerState = STATE_ERROR;
            onPlayStateChanged(STATE_ERROR, statusCode);
        } else if (statusCode == 32780) {
            onPlayStateChanged(STATE_BUFFERING_START);
        } else if (statusCode == 32781) {
            onPlayStateChanged(STATE_BUFFERING_END);
        } else if (statusCode == 32793) {
            onPlayMessage(CLXPlayer.MESSAGE_TIMELINE_NEAR_END, -1);
        } else if (param == 83886189) {
            onPlayMessage(CLXPlayer.MESSAGE_AUTOCRUISE_STATE, statusCode);
        } else if (param == 259
                && (statusCode == 32794
                || statusCode == 32771
                || statusCode == 20491)) {
            onPlayMessage(CLXPlayer.MESSAGE_VCODEC_UNSUPPORTED, -1);
        } else if (param == 83886190) {
            onPlayMessage(MESSAGE_REACHED_EDGE, statusCode);
        }
    }

    private void onPlayMessage(int code, int status) {
        CLLog.e(TAG, String.format("onPlayMessage, code=[%s], extra=[%s], player=[%s]", code, status, this));
        if (mPlayerDelegate != null) {
            mPlayerDelegate.onPlayMessage(code, status);
        }
    }

    private void onPlayStateChanged(int state) {
        // Uses -1 as the code when a state change carries no error code.
        onPlayStateChanged(state, -1);
    }

    private void onPlayStateChanged(int state, int code) {
        CLLog.e(TAG, String.format("onPlayStateChanged, state=[%s], code=[%s], player=[%s]", state, code, this));
        if (mPlayerDelegate != null) {
            mPlayerDelegate.onPlayStateChanged(state, code);
        }
    }

    private void onPrepared(CMMFMediaPlayer listener) {
        CLLog.e(TAG, String.format("onPrepared, player=[%s]", this));
        // A start() call made while still preparing is honoured here. start sets
        // STATE_PREPARING_TO_START, this method turns it into STATE_PREPARED_TO_START, and the
        // start() call below then reaches the engine's start. STATE_PLAYING follows only when info
        // 900 arrives.
        if (mCurrentPlayerState == STATE_PREPARING_TO_START) {
            mCurrentPlayerState = STATE_PREPARED_TO_START;
        } else {
            mCurrentPlayerState = STATE_PREPARED;
        }
        onPlayStateChanged(mCurrentPlayerState);
        // Only the software path attaches the display here, and only when the surface is valid;
        // the hardware path already received its surface in init before prepareAsync.
        if (mSurfaceView != null && mSurfaceView.getHolder().getSurface().isValid()) {
            if (!useCommonVideoView) { //软解
                CLLog.i(TAG, String.format("use software setSurface %s, when prepared", mSurfaceView.getHolder()));
                setDisplay(mSurfaceView.getHolder());
            }
        }
        if (mCurrentPlayerState == STATE_PREPARED_TO_START) {
            start();
        }

    }

    private void onVideoSizeChanged(CMMFMediaPlayer listener, int width, int height) {
        CLLog.e(TAG, String.format("onVideoSizeChanged, width=[%s], height=[%s], player=[%s]", width, height, this));
        // A zero width or height skips the view update, but the delegate is still notified with
        // the raw values.
        if (width != 0 && height != 0) {
            if (useCommonVideoView && mSurfaceView != null) {
                ((CommonVideoView) mSurfaceView).setVideoWidthHeight(width, height);
            }
        }
        if (mPlayerDelegate != null) {
            mPlayerDelegate.onPlayerVideoSize(this, width, height);
        } else {
            CLLog.e(TAG, "onVideoSizeChanged, but mPlayerController is null");
        }
    }

    private void onBufferingUpdate(CMMFMediaPlayer listener, int percent) {
        // Kept only so getBufferPercentage can return it; no state change or delegate call
        // follows.
        mBufferingPercentage = percent;
        CLLog.e(TAG, String.format("onBufferingUpdate, percent=[%s], player=[%s]", percent, this));
    }

    private void onCompletion(CMMFMediaPlayer listener) {
        CLLog.e(TAG, String.format("onCompletion, player=[%s]", this));
        mCurrentPlayerState = STATE_COMPLETED;
        onPlayStateChanged(mCurrentPlayerState);
    }

    private void onStopped(CMMFMediaPlayer player) {
        CLLog.e(TAG, String.format("onStopped, player=[%s]", this));
        mCurrentPlayerState = STATE_STOPPED;
        onPlayStateChanged(mCurrentPlayerState);
        // Releases the engine handle passed in once the stop is reported, so the stopped instance
        // cannot be prepared again through this object.
        if (player != null) {
            player.release();
        }
    }

    private void onError(CMMFMediaPlayer listener, int error_code, int param) {
        CLLog.e(TAG, String.format("onError, error code=[%s], player=[%s]", error_code, this));
        mCurrentPlayerState = STATE_ERROR;
        onPlayStateChanged(mCurrentPlayerState, error_code);
    }

    @Override
    public void seekTo(int msec) {
        // Resets the recorded rate to 1.0 before seeking, so getCurrentRate returns 1.0 after any
        // seek even if a different speed was set before it.
        if (isPrepared()) {
            currentRate = 1.0f;
            try {
                super.seekTo(msec);
            } catch (IllegalStateException e) {
                onError(this, MEDIA_ERROR_SEEK_EXCEPTION, 0);
                CLLog.e(TAG, String.format("seekTo player exception e = %s", e.getMessage()));
            }
        } else {
            CLLog.e(TAG, String.format("Player seekTo failed, current state=[%s], player=[%s]", mCurrentPlayerState, this));
        }
    }

    @Override
    public boolean setPlaybackSpeed(double rate) {
        CLLog.d(TAG, String.format("setPlayBackSpeed, rate=[%s], player=[%s]", rate, this));
        if (isPrepared()) {
            // Records the rate before the engine call and whatever its result, so getCurrentRate
            // reflects the request even when the engine returns false.
            currentRate = rate;
            return super.setPlaybackSpeed(rate);
        } else {
            CLLog.e(TAG, String.format("setPlayBackSpeed failed, player is not prepared, current state=[%s], player=[%s]", mCurrentPlayerState, this));
        }
        return false;
    }

    public double getCurrentRate() {
        return currentRate;
    }

    @Override
    public int getCurrentPosition() {
        if (isPrepared()) {
            return super.getCurrentPosition();
        }
        return 0;
    }

    @Override
    public int getPlayFPS() {
        if (isPrepared()) {
            // The engine returns values through a one-element out array; the value read from this
            // key is returned as the frame rate.
            int[] fpArray = new int[1];
            super.getConfig(-2147483627, fpArray);
            return fpArray[0];
        } else {
            CLLog.e(TAG, String.format("getPlayFPS failed, player is not prepared, state=[%s], player=[%s]", mCurrentPlayerState, this));
            return 0;
        }
    }

    @Override
    public int getDownloadBitrate() {
        if (isPrepared()) {
            int[] bitrate = new int[1];
            super.getConfig(-2147483628, bitrate);
            return bitrate[0];
        } else {
            CLLog.e(TAG, String.format("getDownloadBitrate failed, player is not prepared, state=[%s], player=[%s]", mCurrentPlayerState, this));
            return 0;
        }
    }

    public int getCLXPlayerStatus() {
        return mCurrentPlayerState;
    }

    @Override
    public void enableStatisticInfo(boolean enable) {
        // Maps the flag to 1 or 0 for the engine; init always calls this with true.
        super.setConfig(83886326, enable ? 1 : 0);
    }


    /**
     * 开始录制
     *
     * @param path        录制的文件路径
     * @param enableAudio 是否录制音频
     */
    @Override
    public boolean startRecord(String path, boolean enableAudio) {
        return startRecord(path, enableAudio, false);
    }

    @Override
    public boolean setMaxScale(float maxScale) {
        if (isPrepared()) {
            if (!useCommonVideoView) {
                // The engine takes the scale in hundredths, so a maxScale of 2.5 is sent as 250.
                // On the view path with no view, the method falls through and returns false.
                return setConfig(150995020, (int) (100 * maxScale));
            } else {
                if (mSurfaceView != null) {
                    return ((CommonVideoView) mSurfaceView).SetMaxScale(maxScale);
                }
            }

        } else {
            CLLog.e(TAG, String.format("setMaxScale failed, player is not prepared, state = [%s]", mCurrentPlayerState));
        }
        return false;
    }

    @Override
    public void setScaleRation(float scaleRation) {
        if (isPrepared()) {
            if (useCommonVideoView) {
                if (mSurfaceView != null) {
                    ((CommonVideoView) mSurfaceView).SetScaleRatio(scaleRation);
                }
            } else {
                // Same key that getDisplayZoom reads back on the software path, again in
                // hundredths: 1.5 is stored as 150.
                setConfig(150995017, (int) (100 * scaleRation));
            }
        } else {
            CLLog.e(TAG, String.format("setScaleRation failed, player is not prepared, state = [%s]", mCurrentPlayerState));
        }
    }

    @Override
    public boolean isPlaying() {
        // Reflects the stored state only. A paused player resumed through start() becomes
        // STATE_PLAYING without a delegate notification.
        return mCurrentPlayerState == STATE_PLAYING;
    }

    public boolean isPaused() {
        return mCurrentPlayerState == STATE_PAUSED;
    }

    @Override
    public void stop() {
        CLLog.d(TAG, String.format("stop, currentState=[%s], player=[%s]", mCurrentPlayerState, this));
        // Any state from STATE_ERROR upward can be stopped, and a second call is ignored because
        // the state is already STATE_STOPPING. The display is detached before the engine stop, and
        // STATE_STOPPED is set only later, by the engine's stopped callback.
        if (mCurrentPlayerState > STATE_STOPPING) {
            mCurrentPlayerState = STATE_STOPPING;
            setDisplay(null);
            try {
                super.stop();

            } catch (IllegalStateException e) {
                onError(this, MEDIA_ERROR_STOP_EXCEPTION, 0);
                CLLog.e(TAG, String.format("stop player exception e = %s", e.getMessage()));
            }
        }
    }

    @Override
    public void start() {
        CLLog.d(TAG, String.format("start player, current state=[%s], player=[%s]", mCurrentPlayerState, this));
        // There are three cases. Resuming from pause sets STATE_PLAYING at once. A call while
        // preparing only marks the start as pending for onPrepared. Any other state calls the
        // engine directly and waits for info 900 to become playing.
        if (isPaused()) {
            try {
                super.start();
                mCurrentPlayerState = STATE_PLAYING;
            } catch (IllegalStateException e) {
                onError(this, MEDIA_ERROR_START_EXCEPTION, 0);
                CLLog.e(TAG, String.format("start player exception e = %s", e.getMessage()));
            }
        } else if (mCurrentPlayerState == STATE_PREPARING) {
            mCurrentPlayerState = STATE_PREPARING_TO_START;
        } else {
            try {
                super.start();
            } catch (IllegalStateException e) {
                onError(this, MEDIA_ERROR_START_EXCEPTION, 0);
                CLLog.e(TAG, String.format("start player exception e = %s", e.getMessage()));
            }
        }
    }

    @Override
    public void pause() {
        CLLog.d(TAG, String.format("Pause player=[%s]", this));
        // Only a playing player can pause; on success the state becomes STATE_PAUSED and the
        // delegate is notified, while a failure is reported as MEDIA_ERROR_PAUSE_EXCEPTION.
        if (isPlaying()) {
            try {
                super.pause();
                mCurrentPlayerState = STATE_PAUSED;
                onPlayStateChanged(STATE_PAUSED);
            } catch (IllegalStateException e) {
                onError(this, MEDIA_ERROR_PAUSE_EXCEPTION, 0);
                CLLog.e(TAG, String.format("pause player exception e = %s", e.getMessage()));
            }
        } else {
            CLLog.e(TAG, String.format("Pause Player failed, current state=[%s], player=[%s]", mCurrentPlayerState, this));
        }
    }

    @Override
    public boolean isPrepared() {
        // True for STATE_PREPARED and every higher state, including prepared-to-start, buffering,
        // playing, paused and completed.
        return mCurrentPlayerState >= STATE_PREPARED;
    }

    public abstract void seek(int mediaSeekTime);

    @Override
    public long getAudioOutputPointer() {
        if (isPrepared()) {
            try {
                long[] pointer = new long[1];
                // Returns 0 both when the player is not prepared and when reading this config key
                // throws, so callers cannot tell the two apart.
                super.getConfigLong(8388624, pointer);
                return pointer[0];
            } catch (Exception e) {
                return 0;
            }
        } else {
            CLLog.e(TAG, String.format("getAudioOutputPointer failed, player is not prepared, state=[%s], player=[%s]", mCurrentPlayerState, this));
            return 0;
        }
    }

    @Override
    public void updateTimelineURL(String timeline_URL) {
        CLLog.e(TAG, String.format("Update timeline url=[%s],current state=[%s], player=[%s]", timeline_URL, mCurrentPlayerState, this));
        if (isPrepared()) {
            super.updateTimelineURL(timeline_URL);
        }
    }

    @Override
    public Bitmap captureFrame(boolean syn) {
        if (isPrepared()) {
            try {
                // On the view path with a view, the snapshot comes from the CommonVideoView.
                // Otherwise it comes from the engine's captureFrame with true as its first
                // argument. Any exception is logged and yields null.
                if (useCommonVideoView) {
                    if (mSurfaceView != null) {
                        return ((CommonVideoView) mSurfaceView).snap();
                    }
                }
                return super.captureFrame(true, syn);
            } catch (Exception e) {
                CLLog.e(TAG, String.format("capture frame exception e = %s", e.getMessage()));
            }
        } else {
            CLLog.e(TAG, String.format("captureFrame failed, player is not prepared, state=[%s], player=[%s]", mCurrentPlayerState, this));
        }
        return null;
    }

    @Override
    public int getBufferPercentage() {
        return this.mBufferingPercentage;
    }

    @Override
    public int getDuration() {
        if (isPrepared()) {
            return super.getDuration();
        }
        return 0;
    }

    @Override
    public int getVideoWidth() {
        if (isPrepared()) {
            return super.getVideoWidth();
        }
        return 0;
    }

    @Override
    public int getVideoHeight() {
        if (isPrepared()) {
            return super.getVideoHeight();
        }
        return 0;
    }

    @Override
    public void setVolume(float volume) {
        // Applies the same level to both channels and keeps it so getVolume can return it without
        // asking the engine.
        super.setVolume(volume, volume);
        mVolume = volume;
    }

    @Override
    public float getVolume() {
        return this.mVolume;
    }

    @Override
    public void setFishEyeMode(int mode) {
        setFEMode(mode);
    }

    @Override
    public void setFishEyeCruiseStatus(boolean status, float speed) {
        setFECuriseModeVelocity(status, speed);
    }

    @Override
    public int getDisplayZoom() {
        if (isPrepared()) {
            // On the view path the view's ratio is scaled to hundredths, so 1.5 becomes 150, and
            // with no view it reports 100. On the software path it reads the engine key written by
            // setScaleRation. A player that is not prepared reports 0.
            if (useCommonVideoView) {
                if (mSurfaceView != null) {
                    return (int) (((CommonVideoView) mSurfaceView).GetScaleRatio() * 100);
                }
                return 100;
            } else {
                int[] res = new int[1];
                getConfig(150995017, res);
                return res[0];
            }
        } else {
            CLLog.e(TAG, String.format("getDisplayZoom failed, player is not prepared, state = [%s]", mCurrentPlayerState));
        }
        return 0;
    }

    @Override
    public void getAspectRatio(int[] width_height) {
        // The array must have at least two slots. It is prefilled with 16:9, which the switch
        // overwrites: engine value 1 gives 4:3, value 3 gives 100:221, and any other value keeps
        // 16:9.
        width_height[0] = 16;
        width_height[1] = 9;
        switch (super.getAspectRatio()) {
            case 1:
                width_height[0] = 4;
                width_height[1] = 3;
                break;
            case 2:
                width_height[0] = 16;
                width_height[1] = 9;
                break;
            case 3:
                width_height[0] = 100;
                width_height[1] = 221;
                break;
            default:
                width_height[0] = 16;
                width_height[1] = 9;
                break;
        }
    }

    @Override
    public void setMP4MuxHandle(long handle) {
        if (isPrepared()) {
            super.setMP4MuxHandle(handle);
        }
    }

    @Override
    public boolean setExternalData(byte[] buffer, int size) {
        if (isPrepared()) {
            return super.setExternalData(buffer, size);
        } else {
            return false;
        }
    }

    @Override
    public void setOnPlayerMessageListener(CMMFMediaPlayer.OnPlayerMessageListener l) {
        super.setOnPlayerMessageListener(l);
    }

    public void setPlayerDelegate(CLXPlayerDelegate mPlayerDelegate) {
        this.mPlayerDelegate = mPlayerDelegate;
    }
    private void setSurfaceView(String step) {
        // Assumes mSurfaceView is a CommonVideoView; init calls this only on the view path with a
        // non-null view. The frame listener is attached to the texture before the new Surface is
        // passed to the engine.
        SurfaceTexture surfacetexture = ((CommonVideoView) mSurfaceView).getSurfaceTexture();
        surfacetexture.setOnFrameAvailableListener(frameAvailableListener);
        Surface surface = new Surface(surfacetexture);
        CLLog.d(TAG, String.format("setCommonVideoView on:%s,surface:%s", step, surface));
        setSurface(surface);
    }

    public void init(Context context, CLXPlayerDataSource mPlayerDataSource, long[] timelineList, String url, CLXPlayerParam clxPlayerParam) {
        // Registers this object first, so engine callbacks reach onPlayerMessage from the start.
        // Logging, config file and benchmark level are applied before reset(), and all setConfig
        // calls follow it.
        this.setOnPlayerMessageListener(this);
        setLogLevel(mPlayerDataSource.getPlayerLogLevel());
        setConfigFile(context, mPlayerDataSource.getInitFilePath());
        setBenchmark(BENCHMARK_DETAIL);
        reset();
        // The YUV buffer is passed to the engine only when both a buffer and a non-zero length are
        // given.
        if (byteBuffer != null && bufLen!=0){
            setFEYUVBuffer(byteBuffer, bufLen, 0);
        }
        // 开启I帧优化功能
        setConfig(16777246, 15);
        if (mPlayerDataSource.disUseReturn()) {
                // 禁用回看
                setConfig(83886327, 1);
        }
        // 启动TV模式
        if (mPlayerDataSource.isTVCase()){
            setConfig(83886251,1);
        }

        if (clxPlayerParam != null) {
            // 光心ID
            if (clxPlayerParam.getFaceOption() != 0)
                setConfig(150995027, clxPlayerParam.getFaceOption());

            // 是否启用网络缓冲
            if (clxPlayerParam.isNeedBuffer()) {
                setConfig(83886240, 1);
            }

            if (clxPlayerParam.isDwLiveDynamic()) {
                setConfig(83886243, 1);
            }

            // A length of zero or less leaves the engine default in place.
            if (clxPlayerParam.getDwLiveDynamicLen() > 0) {
                setConfig(83886244, clxPlayerParam.getDwLiveDynamicLen());
            }

            // 1 关闭、 2 强制启用
            if (clxPlayerParam.getPlayBackCache() == 2) {
                setConfig(83886249, 1);
            } else if (clxPlayerParam.getPlayBackCache() == 1) {
                setConfig(83886248, 1);
            }

            // 设置缓存目录
            if (!TextUtils.isEmpty(clxPlayerParam.getVideoCachePath())) {
                setCacheParam(clxPlayerParam.getVideoCachePath(), clxPlayerParam.getVideoCacheSize());
            }
        }

        // The fish-eye mode, cruise speed and the three visual options are applied only for
        // fish-eye sources.
        if (this.mPlayerDataSource.isFishEye()) {
            setFEMode(this.mPlayerDataSource.getFishEyeMode());
            setFECuriseModeVelocity(this.mPlayerDataSource.isCruiseMode(), this.mPlayerDataSource.getCruiseVelocity());
            //加载动画
            setConfig(150995005, this.mPlayerDataSource.enableLoadingAnimation() ? 1 : 0);
            //开启/关闭球形背景祥云
            setConfig(150995007, this.mPlayerDataSource.enableFishEyeBackgroundCloud() ? 1 : 0);
            //启用/禁用鱼眼背景星空
            setConfig(150995006, this.mPlayerDataSource.enableFishEyeBackgroundStar() ? 1 : 0);
        }

        //设置启用或禁止限制
        setConfig(150995018, this.mPlayerDataSource.isLimitedEvaluation() ? 1 : 0);
        // Data-collection reports are enabled only when the source asks for them; they arrive at
        // mDataCollectionListener.
        if (mPlayerDataSource.enableDataCollect()) {
            setConfig(69, 1);
            setOnDataCollectionListener(mDataCollectionListener);
        }
        //当前timeline
        setTimelineList(timelineList);
        // Reads the first three entries, so timelineList must have at least three; otherwise the
        // exception reaches the constructor, which sets STATE_ERROR.
        CLLog.d(TAG, "CLXPlayer setTimelineList timelineArr is " + timelineList[0] + ", " + timelineList[1] + ", " + timelineList[2]);


        // Builds the final URL from options. For example, "u" with mux handle 5 on a CLXPlayerAuto
        // becomes "u;muxhandle=5;auto". A handle of 0 adds no mux part, and auto players still get
        // ";auto".
        if (mPlayerDataSource.muxProxyHandler() != 0) {
            if (this instanceof CLXPlayerAuto) {
                url = url + ";muxhandle=" + mPlayerDataSource.muxProxyHandler() + ";auto";
            } else {
                url = url + ";muxhandle=" + mPlayerDataSource.muxProxyHandler();
            }
        } else if (this instanceof CLXPlayerAuto) {
            url = url + ";auto";
        }
        enableStatisticInfo(true);

        // Only CLXPlayerPath instances with a content URL open a read-only file descriptor through
        // the ContentResolver; all others pass the URL with the source's headers. Exceptions in
        // the content branch are only printed, and init continues to prepareAsync.
        if (this instanceof CLXPlayerPath && url.startsWith("content")) {
            try {
                Uri uri = Uri.parse(url);
                //开启播放器
                ParcelFileDescriptor pfd = context.getContentResolver().openFileDescriptor(uri, "r");
                try {
                    setDataSource(pfd);
                } finally {
                    // 自己管理FD的时候，一定要记得关掉，否则fd描述符会泄漏
                    pfd.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            setDataSource(url, mPlayerDataSource.getHeaders());
        }


        setAudioStreamType(AudioManager.STREAM_MUSIC);// 若想设置音频模式
        setVolume(mPlayerDataSource.getVolumeVal());

        //硬解
        setHardwareMode(this.mPlayerDataSource.isTVCase() ? this.mPlayerDataSource.isHardwareMode() : useCommonVideoView);
        if (useCommonVideoView) {
            setConfig(150994978, 0); //硬件解码到纹理
        } else {
            setConfig(150994978, 1);//软解到内存
        }

        setASMEOptions(0, 0, 1000, 30);

        reqId = this.mPlayerDataSource.getReqId();
        // A request id given by the data source is kept; an empty one is replaced by a generated
        // id.
        if (TextUtils.isEmpty(reqId)) {
            reqId = ProtoLogManager.generateRequestId();
        }
        CLLog.e(TAG, String.format("getReqId, request id = %s", this.reqId));
        setRequestId(this.reqId);


        if (mSurfaceView != null) {
            if (useCommonVideoView) { //硬件
                CLLog.i(TAG, String.format("use hardware setSurface %s, before prepare async", mSurfaceView.getHolder()));
                setSurfaceView("beforePrepared");
            }
        }

        //设置播放器画面背景颜色
        if (clxPlayerParam != null && clxPlayerParam.getVideoBgColor() != -1) {
            // The background colour goes to the view only on the view path with a view present;
            // otherwise it is set through the engine key. A value of -1 means no colour is set.
            if (useCommonVideoView) {
                if (mSurfaceView != null) {
                    ((CommonVideoView) mSurfaceView).setVideoBackgroundColor(clxPlayerParam.getVideoBgColor());
                } else {
                    setConfig(150995028, clxPlayerParam.getVideoBgColor());
                }
            } else {
                setConfig(150995028, clxPlayerParam.getVideoBgColor());
            }
        }
        // The engine logo is applied only when the engine does the drawing, that is on the
        // software path or when there is no view.
        if (null != clxPlayerParam && !TextUtils.isEmpty(clxPlayerParam.getLogoPath()) && (!useCommonVideoView || mSurfaceView == null)) {
            setVideoLogo(clxPlayerParam.getLogoPath(), clxPlayerParam.getCoords());
        }
        // 全局设置字库
        if (clxPlayerParam != null && !TextUtils.isEmpty(clxPlayerParam.getFontStylePath())) {
            setFontPath(clxPlayerParam.getFontStylePath());
        }
        // Must stay last, after every config, data source and surface call, because preparation
        // uses them; its result arrives later as message type 1 in onPrepared.
        prepareAsync();
    }

    /**
     * Wraps the action, code and extra in a JSON object, converts it to a Gson JsonObject, and
     * sends it as a player event tagged with the current request id.
     */
    private void uploadPlayerListener(String action, int code, int extra) {
        // 添加埋点
        JSONObject rptMsg = new JSONObject();
        try {
            rptMsg.put("action", action);
            rptMsg.put("code", code);
            rptMsg.put("extra", extra);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        VIoTPlayerMsg msgData = (VIoTPlayerMsg) VIoTGPManager.getInstance().newEventMsg(VIoTGPManager.ACTIONTYPE.APP_PLAYER);
        msgData.setMsg(GsonUtils.fromJson(rptMsg.toString(), JsonObject.class));
        VIoTGPManager.getInstance().onEvent(VIoTGPManager.ACTIONTYPE.APP_PLAYER, msgData, reqId);
    }

    /**
     * Assigned as a field initializer, so it already exists when the constructor calls init and
     * registers it. Each report is rewritten and uploaded, then forwarded to the delegate with the
     * request id.
     */
    private CMMFMediaPlayer.OnPlayerDataCollectionListener mDataCollectionListener = new CMMFMediaPlayer.OnPlayerDataCollectionListener() {
        @Override
        public void onPlayerDataCollection(CMMFMediaPlayer listener, String strJson, String extra) {
            String stream = mPlayerDataSource.getPlayMode();
            uploadPlayerLog(stream, extra);
            if (mPlayerDelegate != null) {
                mPlayerDelegate.onPlayerDataCollection(listener, reqId, extra);
            }
        }
    };

    private void uploadPlayerLog(String stream, String extra) {
        CLLog.d(TAG, String.format("uploadPlayerLog, reqId = %s, data = %s,", reqId, extra));
        if (!TextUtils.isEmpty(stream)) {
            // The play mode is matched without regard to case, and only the text "iotyp":0 is
            // replaced. For example, mode "P2P" turns "iotyp":0 into "iotyp":2, while an unknown
            // or empty mode leaves the text unchanged.
            if ("relay".equals(stream.toLowerCase())){
                extra = extra.replaceAll("\"iotyp\":0", "\"iotyp\":1");
            }else if ("p2p".equals(stream.toLowerCase())){
                extra = extra.replaceAll("\"iotyp\":0", "\"iotyp\":2");
            }else if ("return".equals(stream.toLowerCase())){
                extra = extra.replaceAll("\"iotyp\":0", "\"iotyp\":3");
            }else if ("http".equals(stream.toLowerCase())){
                extra = extra.replaceAll("\"iotyp\":0", "\"iotyp\":4");
            }
        }
        VIoTPlayerMsg msgData = (VIoTPlayerMsg) VIoTGPManager.getInstance().newEventMsg(VIoTGPManager.ACTIONTYPE.APP_PLAYER);
        // The possibly rewritten text is parsed as JSON and sent as a player event under the
        // current request id.
        msgData.setMsg(GsonUtils.fromJson(extra, JsonObject.class));
        VIoTGPManager.getInstance().onEvent(VIoTGPManager.ACTIONTYPE.APP_PLAYER, msgData, reqId);
    }
}
