/*
 * Displays decoded video on a TextureView and drives playback through the MediaControl singleton.
 * It supports RTMP-type sessions (including SRT replay), P2P device streams (live and TF-card
 * replay) and SRT talkback. RTMP sessions need a player object: createRTMPPlayer must run before
 * any RTMP, multi or SRT play call, and destroyRTMPPlayer must run before playVideoByP2P or
 * startSrtTalkback is accepted. Shared flags (isCallPlay, isPlaying, isPause, videoType,
 * agreementType, isCreatedPlayer) gate most commands, and the random playerId ties MediaControl
 * calls, Surface binding and incoming events together. Events arrive through EventCallBack, are
 * filtered by playerId and passed to OnVideoViewListener; the Surface is rebuilt from texture
 * callbacks, and touch gestures pan and zoom the picture through a Matrix.
 */
package com.galsania.avlib.widget;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.SurfaceTexture;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.TextureView;

import com.galsania.avlib.basemedia.MediaControl;
import com.galsania.avlib.bean.EventMessage;
import com.galsania.avlib.bean.PlaybackProgress;
import com.galsania.avlib.bean.StreamType;
import com.galsania.avlib.bean.TFRemoteFileCtrl;
import com.galsania.avlib.event.eventcallback.BaseEventCallback;
import com.galsania.avlib.event.eventcallback.EventCallBack;
import com.galsania.avlib.listener.OnVideoViewListener;
import com.galsania.avlib.utils.LogUtils;

import java.util.Random;

public class VideoPlayView extends AutoFitTextureView implements TextureView.SurfaceTextureListener, BaseEventCallback.OnEventListener {
    /**
     * Id shared with MediaControl for this view's session; changePlayerId replaces it with a
     * random value in 0..65534 each time a player, P2P stream or talkback session starts, and
     * incoming events are matched against it.
     */
    private int playerId = 0;
    private int videoId = 0;
    private String deviceId = "";
    private Surface surface = null;
    /**
     * True from an accepted play request until the matching stop; it gates event handling,
     * gestures, seeking and Surface rebinding, and unlike isPlaying it does not wait for the
     * stream to deliver.
     */
    private boolean isCallPlay = false;
    /**
     * Set by stream events and cleared by setLoading, the stop calls and completion events;
     * recording and pausing require it.
     */
    private boolean isPlaying = false;
    /**
     * One-shot switch read by onSurfaceTextureSizeChanged: when false, the next large size change
     * only sets it back to true and keeps the current Surface.
     */
    private boolean isSetSurface = true;
    /**
     * Tracks a successful pause; every RTMP play start clears it, so playVideoContinue does
     * nothing until the next pause.
     */
    private boolean isPause = false;
    private MediaControl.PlayType videoType = MediaControl.PlayType.NONE;//播放类型
    private MediaControl.AgreementType agreementType;//协议类型

    /**
     * Saved by playVideoByP2P so setIsOpenAudio can later request audio on the same link.
     */
    private long linkHandler = 0;//连接句柄
    /**
     * Handles returned by p2pRequestDeviceStream; stopVideoByP2P closes both and zeroes them, and
     * setIsOpenAudio treats audioHandler == 0 as no audio stream open.
     */
    private long audioHandler = 0;//声音播放句柄
    private long videoHandler = 0;//视频播放句柄

    /**
     * Texture size the current Surface was built for, used as the baseline for the 50-pixel change
     * test in onSurfaceTextureSizeChanged.
     */
    private int defaultWidth = 0;
    private int defaultHeight = 0;
    private OnVideoViewListener listener;

    /**
     * matrix is the live transform applied with setTransform; savedMatrix snapshots it at each
     * pointer-down so every move event rebuilds the transform from that snapshot instead of
     * compounding deltas.
     */
    private Matrix matrix = new Matrix();
    private Matrix savedMatrix = new Matrix();

    /**
     * Pointer spacing at the start of a pinch; each move divides the new spacing by it to get the
     * pinch factor.
     */
    private float oldDist;
    /**
     * start is the first finger's position at ACTION_DOWN, used for drag offsets; mid is the
     * two-finger midpoint used as the zoom pivot.
     */
    private PointF start = new PointF();
    private PointF mid = new PointF();
    /**
     * Video size from setVideoSize; zero in either value means unknown, and onMeasure then falls
     * back to the measure spec sizes.
     */
    private int currentVideoWidth = 0;
    private int currentVideoHeight = 0;
    /**
     * DRAG after one finger goes down, ZOOM after a second one, NONE after any pointer lifts.
     */
    private modeType mode = modeType.NONE;
    /**
     * Scratch rectangle mapped through matrix to find where the view's bounds land after zooming.
     */
    private RectF rectF = new RectF();
    /**
     * Stream type and channel saved by playVideoByP2P so setIsOpenAudio can request the matching
     * audio stream.
     */
    private StreamType streamType;
    private int channel;

    public enum modeType {
        NONE, DRAG, ZOOM
    }

    /**
     * When false, onTouchEvent skips all zoom handling.
     */
    private boolean isZoom = true;
    /**
     * zoomState reports whether the image is zoomed; isMove enables dragging and makes a double
     * tap zoom out; zoomScale is the scale committed at ACTION_UP, while tempScale holds the scale
     * reached by the current pinch.
     */
    private boolean zoomState;
    private boolean isMove;
    private OnZoomChangeListener onZoomChangeListener; //缩放状态改变回调
    private float zoomScale = 1;//缩放比例
    private float tempScale = 1;

    public void setZoom(boolean zoom) {
        isZoom = zoom;
    }

    /**
     * Created in init, so it is bound to the Looper of the thread that builds the view; the
     * delayed single-tap task runs there.
     */
    private Handler handler;


    private OnVideoPlayViewClick onVideoPlayViewClick;


    public void setOnVideoPlayViewClick(OnVideoPlayViewClick onVideoPlayViewClick) {
        this.onVideoPlayViewClick = onVideoPlayViewClick;
    }


    public VideoPlayView(Context context) {
        super(context);
        init();
    }

    public VideoPlayView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public VideoPlayView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Registering as the SurfaceTextureListener lets the view build and rebind its Surface as the
     * texture appears, resizes or goes away.
     */
    private void init() {
        setSurfaceTextureListener(this);
        handler = new Handler();
    }

    /**
     * Draws 0..65534 from a new Random on each call. The id changes only here, so each session
     * start gets a fresh id, and events tagged with the old id fail the filter in onEventMessage
     * unless the draw repeats.
     */
    private void changePlayerId() {
        Random r = new Random();
        this.playerId = r.nextInt(65535);
    }

    /**
     * 跳转播放位置
     *
     * @param dragPosition 播放位置
     */
    public boolean changePlayPosition(int dragPosition) {
        // The RTMP path seeks only for RTMP replay sessions, while any active P2P session,
        // whatever its videoType, gets a TF remote-file progress command. Returns false when
        // neither applies, for example an RTMP live stream or no active play.
        LogUtils.debug("=====VIDEO VERSION %s changePlayPosition=======,position:%d", "1.14.5.0", dragPosition);
        if (agreementType == MediaControl.AgreementType.RTMP && isCallPlay && videoType == MediaControl.PlayType.RTMP_REPLAY_TYPE) {
            MediaControl.getInstance().changePlayPosition(dragPosition, playerId);
            return true;
        } else if (agreementType == MediaControl.AgreementType.P2P && isCallPlay) {
            MediaControl.getInstance().p2pCtrlTFRemoteFile(deviceId, playerId, TFRemoteFileCtrl.changeProgress(dragPosition));
            return true;
        }
        LogUtils.error("changePlayPosition check error, return false");
        return false;
    }


    /**
     * 跳转SRT回放位置
     *
     * @param timestamp 播放时间戳
     */
    public boolean changeSRTPlayPosition(long timestamp) {
        // Stores the jump time and target so onEventMessage can drop stale progress events for
        // 1500 ms. The target keeps the caller's units, while the seek call gets it multiplied by
        // 1000. playVideoContinue afterwards resumes only if playback was paused.
        LogUtils.debug("=====VIDEO VERSION %s changeSRTPlayPosition=======,position:%d", "1.14.5.0", timestamp);
        if (agreementType == MediaControl.AgreementType.RTMP && isCallPlay && videoType == MediaControl.PlayType.SRT_REPLAY_TYPE) {
            mSrtPlaybackActionTimestamp = System.currentTimeMillis();
            mSrtPlaybackTargetTimstamp = timestamp;
            MediaControl.getInstance().changeSRTPlayPosition(timestamp * 1000, playerId);
            playVideoContinue();
            return true;
        }
        LogUtils.error("changeSRTPlayPosition check error, return false");
        return false;
    }

    /**
     * 改变播放延迟
     *
     * @param delay 延时毫秒数
     */
    public void changePlayDelay(int delay) {
        // Sent without checking player or session state, using whatever playerId is current.
        MediaControl.getInstance().changePlayDelay(delay, playerId);
    }

    /**
     * 改变播放速度
     *
     * @param value 播放速度
     */
    public void changePlaySpeed(int value) {
        // Like changePlayDelay, forwarded unconditionally to the current playerId.
        MediaControl.getInstance().playSpeedChange(value, playerId);
    }

    /**
     * Refuses while a P2P play is active. Otherwise it stops any RTMP play, destroys an existing
     * player and creates a new one under a fresh playerId, resetting videoType to NONE so the next
     * play call does not recreate it again. Clearing isCallPlay before destroyRTMPPlayer keeps
     * that call from stopping the stream a second time.
     */
    public boolean createRTMPPlayer() {
        if (isCallPlay) {
            if (agreementType == MediaControl.AgreementType.P2P) {
                LogUtils.error("请先停止P2P播放");
                return false;
            }
            MediaControl.getInstance().playVideoStop(playerId, videoId, videoType);
            isCallPlay = false;
        }
        if (isCreatedPlayer) {
            destroyRTMPPlayer();
        }
        changePlayerId();
        LogUtils.debug("=====VIDEO VERSION %s createRTMPPlayer playerId:%d", "1.14.5.0", playerId);
        MediaControl.getInstance().createPlayer(playerId);
        isCreatedPlayer = true;
        videoType = MediaControl.PlayType.NONE;
        return true;
    }

    /**
     * Ignores everything while no play call is active, and drops messages whose id parses to a
     * different playerId. An id that does not parse is logged and still handled; getStringToInt
     * then returns -1, so the id-checked cases below do nothing for it.
     */
    @Override
    public void onEventMessage(final EventMessage msg) {
        if (!isCallPlay) {
            return;
        }

        try {
            if (Integer.parseInt(msg.getPlayId()) != playerId) {
                return;
            }
        } catch (NumberFormatException e) {
            LogUtils.error("NumberFormatException:%s", e.getMessage());
        }

        int messageCode = msg.getMessageCode();
        // Each code either updates loading or playing state or reports completion; apart from code
        // 330, every message then reaches listener.onVideoMessage once after the switch.
        switch (messageCode) {
            // These codes re-enter loading; the repeated id check only matters when the parse
            // above failed, and then it fails too.
            case 12310:
            case 4101:
                if (getStringToInt(msg.getPlayId()) == playerId) {
                    setLoading();
                }
                break;

            case 4102:
                if (getStringToInt(msg.getPlayId()) == playerId) {
                    isPlaying = true;
                    if (null != listener) {
                        listener.onHideLoading();
                    }
                }
                break;

            // Unlike code 4102, this case sets isPlaying without re-checking the id.
            case 12294:
                isPlaying = true;
                if (null != listener) {
                    listener.onHideLoading();
                }
                break;

            // Codes 13 and 12293 both end playback for the listener: isPlaying is cleared and
            // onPlayComplete fires before the general onVideoMessage.
            case 13:
                isPlaying = false;
                if (null != listener) {
                    listener.onPlayComplete();
                }
                break;

            case 330://回放进度
                // For SRT replay within 1500 ms after a jump, progress passes only when its
                // absolute timestamp is at the target or less than 2000 past it. Example: with
                // target 100000, event 101500 passes, while 99000 and 103000 are dropped. Outside
                // that window, and for other types, every progress message passes.
                if (videoType == MediaControl.PlayType.SRT_REPLAY_TYPE) {
                    if (System.currentTimeMillis() - mSrtPlaybackActionTimestamp > 1500) {
                        //跳转操作超过1.5秒,直接发送给上层应用,否则要判定是否已到达目标时间
                        if (null != listener) {
                            listener.onVideoMessage(msg);
                        }
                    } else {
                        // A null progress object inside the window is dropped without any
                        // callback.
                        PlaybackProgress progress = (PlaybackProgress) msg.getObject();
                        if (null != progress) {
                            long timstamp = progress.getAbsolutePlayTimestamp();
                            if (timstamp >= mSrtPlaybackTargetTimstamp
                                    && timstamp - mSrtPlaybackTargetTimstamp < 2000) {//大于目标时间戳,要小于2秒的误差
                                //判定没有问题，直接回调给上层
                                if (null != listener) {
                                    listener.onVideoMessage(msg);
                                }
                            } else {
                                //忽略过滤这条数据
                                LogUtils.info("忽略SRT卡回放进度:" + playerId + ":" + timstamp + ":" + mSrtPlaybackActionTimestamp);
                            }
                        }
                    }


                } else {
                    if (null != listener) {
                        listener.onVideoMessage(msg);
                    }
                }
                // Returns instead of breaking so the shared onVideoMessage call at the end does
                // not deliver the progress message twice.
                return;
            case 12293:
                isPlaying = false;
                if (null != listener) {
                    listener.onPlayComplete();
                }
                break;

            default:
                break;
        }
        if (null != listener) {
            listener.onVideoMessage(msg);
        }
    }

    /**
     * 销毁播放器,如果还在播放则先停止播放
     */
    public boolean destroyRTMPPlayer() {
        // Fails when no player exists or while a non-RTMP play is active. An active RTMP play is
        // stopped first, which removes the event listener, before the player is destroyed.
        // playerId is kept until the next create call replaces it.
        if (!isCreatedPlayer) {
            LogUtils.error("没有创建player");
            return false;
        }
        if (isCallPlay) {
            if (agreementType != MediaControl.AgreementType.RTMP) {
                LogUtils.error("请先停止P2P播放");
                return false;
            }
            stopVideoByRTMPPlayer();
        }
        LogUtils.debug("=====VIDEO VERSION %s destroyRTMPPlayer======= playerId:%d", "1.14.5.0", playerId);
        MediaControl.getInstance().destroyPlayer(playerId);
        isCreatedPlayer = false;
        return true;
    }

    /**
     * Rotation by 90 or 270 swaps the width and height specs so the size is computed in the
     * unrotated frame. The measured size comes from the video size when known, not from the specs.
     * With an aspect ratio set in the parent class, the side that is too long is shrunk with
     * integer math. Example: video 1080x1920 with ratio 16:9 gives 1080 < 1920*16/9 = 3413, so the
     * result is 1080x607.
     */
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int rotation = (int) getRotation();
        int videoWidth = currentVideoWidth;
        int videoHeight = currentVideoHeight;
        int widthSize;
        int heightSize;

        if (rotation == 90 || rotation == 270) {
            int tempMeasureSpec = widthMeasureSpec;
            widthMeasureSpec = heightMeasureSpec;
            heightMeasureSpec = tempMeasureSpec;
        }

        widthSize = MeasureSpec.getSize(widthMeasureSpec);
        heightSize = MeasureSpec.getSize(heightMeasureSpec);
        // Example: a 0x0 video size with a 1080x1920 spec measures as 1080x1920 before the ratio
        // step.
        if (videoWidth == 0 || videoHeight == 0) {
            videoWidth = widthSize;
            videoHeight = heightSize;
        }
        if (0 == mRatioWidth || 0 == mRatioHeight) {
            setMeasuredDimension(videoWidth, videoHeight);
        } else {
            if (videoWidth < videoHeight * mRatioWidth / mRatioHeight) {
                setMeasuredDimension(videoWidth, videoWidth * mRatioHeight / mRatioWidth);
            } else {
                setMeasuredDimension(videoHeight * mRatioWidth / mRatioHeight, videoHeight);
            }
        }
    }

    /**
     * Releases any earlier Surface before wrapping the new texture, and rebinds it directly rather
     * than on the thread pool when a play call is active; otherwise the next play call binds it
     * through setSurface.
     */
    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        this.defaultWidth = width;
        this.defaultHeight = height;
        if (this.surface != null) {
            this.surface.release();
        }
        this.surface = new Surface(surface);
        if (isCallPlay) {
            setSurface(false);
        }
    }

    /**
     * Returning true lets TextureView release the SurfaceTexture itself; the Surface is nulled so
     * setSurface builds a new one from the next texture.
     */
    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        if (this.surface != null) {
            this.surface.release();
            this.surface = null;
        }
        return true;
    }

    /**
     * Rebuilds the Surface only when both width and height differ from the baseline by more than
     * 50 pixels. Example: 1080x607 to 1920x1080 rebuilds, but 1080x607 to 1080x1920 does not
     * because the width is unchanged. When isSetSurface is false, one qualifying change is skipped
     * without moving the baseline, so the next change is still compared against the old size.
     */
    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
        if (Math.abs(defaultWidth - width) > 50 && Math.abs(defaultHeight - height) > 50) {
            if (isSetSurface != true) {
                isSetSurface = true;
                return;
            }
            if (this.surface != null) {
                this.surface.release();
            }
            this.surface = new Surface(surface);
            if (isCallPlay) {
                setSurface(false);
            }
            defaultWidth = width;
            defaultHeight = height;

        }
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {
    }

    /**
     * Clears isPlaying and tells the listener to show loading; every play start and the loading
     * event codes pass through here.
     */
    private void setLoading() {
        isPlaying = false;
        if (null != listener) {
            listener.onLoading();
        }
    }

    /**
     * 播放SRT回放
     *
     * @param uri            播放地址
     * @param url_id         视频路数(0~)
     * @param username       用户名
     * @param serviceAddress 服务器地址
     * @param password       密码
     * @param token          token
     * @param accountId      账号id
     * @param timestamp      播放时间戳
     * @return 是否开始播放
     */
    public boolean playSRTVideoByRTMPPlayer(String uri, int url_id, String username, String serviceAddress, String password, String token, String accountId, long timestamp) {
        LogUtils.debug("=====VIDEO VERSION %s playSRTVideoByRTMPPlayer playerId:%d", "1.14.5.0", playerId);
        // Requires a created player. An active RTMP play is stopped in place, and if the previous
        // type was anything other than NONE or SRT replay, the player is destroyed and recreated,
        // which changes playerId before the Surface is bound and playback requested. The timestamp
        // is multiplied by 1000 and passed in the argument slot that playVideoByRTMPPlayer leaves
        // at 0.
        if (!isCreatedPlayer) {
            LogUtils.error("请先创建player");
            return false;
        }
        if (isCallPlay) {
            if (agreementType != MediaControl.AgreementType.RTMP) {
                LogUtils.error("playSRTVideoByRTMPPlayer 请先停止P2P播放");
                return false;
            }
            MediaControl.getInstance().playVideoStop(playerId, videoId, videoType);
        }
        if (videoType != MediaControl.PlayType.NONE && videoType != MediaControl.PlayType.SRT_REPLAY_TYPE) {
            //切换了播放类型，要重新创建RTMP播放器
            destroyRTMPPlayer();
            createRTMPPlayer();
            LogUtils.debug("====playSRTVideoByRTMPPlayer auto recreate player:%d", playerId);
        }
        agreementType = MediaControl.AgreementType.RTMP;
        videoType = MediaControl.PlayType.SRT_REPLAY_TYPE;
        videoId = url_id;
        isCallPlay = true;
        isPause = false;
        setLoading();
        // true selects the thread-pool variant in setSurface; the event listener is registered
        // only after the play call.
        setSurface(true);
        MediaControl.getInstance().playVideo(uri, playerId, videoId, videoType, username, accountId, serviceAddress, password, token, timestamp * 1000, 0);
        EventCallBack.getInstance().addCallbackListener(this);
        setKeepScreenOn(true);
        return true;
    }


    /**
     * 录像,开始或者停止
     *
     * @param onOff 开或者关
     * @param path  录像文件路径
     */
    public void playRecordVideoOnOff(boolean onOff, String path) {
        // Recording needs an active call and a stream that has reported playing. SRT talkback
        // records through its own calls; RTMP passes 1 or 0, and P2P passes 1 to start and 3 to
        // stop.
        if (isCallPlay && isPlaying) {
            if (videoType == MediaControl.PlayType.SRT_TALK_BACK) {
                //SRT对讲
                if (onOff) {
                    MediaControl.getInstance().srtStartRecord(path);
                } else {
                    MediaControl.getInstance().srtStopRecord(path);
                }
            } else {
                if (agreementType == MediaControl.AgreementType.RTMP) {
                    MediaControl.getInstance().playRecordVideoOnOff(playerId, onOff ? 1 : 0, path);
                } else {
                    MediaControl.getInstance().p2pLiveRecordCtr(onOff ? 1 : 3, path, playerId, true);
                }
            }

        }
    }

    /**
     * 改变TF卡文件的播放状态
     *
     * @param deviceId         设备ID
     * @param tfRemoteFileCtrl 控制命令
     * @return 操作结果
     */
    public long playTFVideoCtr(String deviceId, TFRemoteFileCtrl tfRemoteFileCtrl) {
        // Sends the control with the current playerId and no state checks; the result is logged
        // and returned, and pause and resume treat 0 as success.
        long ret = MediaControl.getInstance().p2pCtrlTFRemoteFile(deviceId, playerId, tfRemoteFileCtrl);
        LogUtils.debug("操作结果" + ret);
        return ret;
    }

    /**
     * 播放P2P实时视频
     *
     * @param device       设备ID
     * @param username     用户名
     * @param linkHandler  链接句柄
     * @param channelIndex 通道
     * @param oStreamType  码流类型
     * @param password     密码
     * @param extra        额外参数
     * @param accountId    账号id
     */
    public boolean playVideoByP2P(String device, String username, long linkHandler, final int channelIndex, final StreamType oStreamType, final String password, String extra, String accountId) {
        LogUtils.debug("=====VIDEO VERSION %s playVideoByP2P=======", "1.14.5.0");
        // Refuses while an RTMP player exists. A running P2P play is stopped first, and the call
        // fails if videoType is still not NONE afterwards, for example during SRT talkback or
        // after a rejected stop. On success a new playerId is drawn and the video stream is
        // requested, with the audio stream added only when isOpenAudio() returns false, the same
        // convention setIsOpenAudio uses.
        if (isCreatedPlayer) {
            LogUtils.error("playVideoByP2P 请先销毁RTMP播放器");
            return false;
        }
        if (isCallPlay) {
            stopVideoByP2P();
        }
        if (videoType != MediaControl.PlayType.NONE) {
            LogUtils.error("playVideoByP2P 请先停止播放" + videoType);
            return false;
        }
        changePlayerId();
        agreementType = MediaControl.AgreementType.P2P;
        videoType = MediaControl.PlayType.P2P_LIVE_TYPE;
        this.deviceId = device;
        setLoading();
        isCallPlay = true;
        EventCallBack.getInstance().addCallbackListener(this);
        this.linkHandler = linkHandler;
        this.channel = channelIndex;
        this.streamType = oStreamType;
        videoHandler = MediaControl.getInstance().p2pRequestDeviceStream(device, username, playerId, linkHandler, channelIndex, oStreamType.getVideoStream(), password, extra, accountId);
        if (!oStreamType.isOpenAudio()) {
            audioHandler = MediaControl.getInstance().p2pRequestDeviceStream(device, username, playerId, linkHandler, channelIndex, oStreamType.getAudioStream(), password, extra, accountId);
        }

        // The Surface is bound directly, after the streams are requested, under the new playerId.
        setSurface(false);
        setKeepScreenOn(true);
        return true;
    }

    /**
     * 播放P2P实时视频
     *
     * @param device      设备ID
     * @param username    用户名
     * @param linkHandler 链接句柄
     * @param password    密码
     * @param extra       额外参数
     * @param accountId   账号id
     */
    public boolean playVideoByP2P(String device, String username, long linkHandler, String password, String extra, String accountId) {
        // Defaults to channel 0 and StreamType.getLiveStream(false).
        return playVideoByP2P(device, username, linkHandler, 0, StreamType.getLiveStream(false), password, extra, accountId);
    }


    /**
     * 播放TF卡录像
     *
     * @param deviceId    设备ID
     * @param username    用户名
     * @param linkHandler 链接句柄
     * @param fileName    录像名称
     * @param password    密码
     * @param extra       额外参数
     * @param accountId   账号id
     */
    public void playTFVideoByP2P(String deviceId, String username, long linkHandler, String fileName, String password, String extra, String accountId) {
        // Uses channel 0 and isSlowState false.
        if (videoType != MediaControl.PlayType.NONE) {
            LogUtils.error("playTFVideoByP2P 请先销毁:" + videoType);
            return;
        }
        playTFVideoByP2P(deviceId, username, linkHandler, 0, fileName, false, password, extra, accountId);
    }

    /**
     * 播放TF卡录像
     *
     * @param device      设备ID
     * @param username    用户名
     * @param linkHandler 链接句柄
     * @param channel     通道
     * @param fileName    录像名称
     * @param isSlowState 回放码流参数
     * @param password    密码
     * @param extra       额外参数
     * @param accountId   账号id
     */
    public void playTFVideoByP2P(String device, String username, long linkHandler, final int channel, final String fileName, boolean isSlowState, final String password, String extra, String accountId) {
        // Only starts from an idle view; videoType is switched to P2P_REPLAY_TYPE only if the
        // stream request succeeds, and otherwise stays as playVideoByP2P left it.
        if (videoType != MediaControl.PlayType.NONE) {
            LogUtils.error("playTFVideoByP2P 请先销毁:" + videoType);
            return;
        }
        //1、选择远程文件
        MediaControl.getInstance().p2pChooseTFRemoteFile(device, fileName);
        //2、开始播放
        playTFVideoCtr(device, TFRemoteFileCtrl.play());
        //3、申请码流
        if (playVideoByP2P(device, username, linkHandler, channel, StreamType.getReplayStream(isSlowState), password, extra, accountId)) {
            //4、标记类型
            videoType = MediaControl.PlayType.P2P_REPLAY_TYPE;
        }
    }

    @Deprecated
    public void p2pSetMute(boolean onOff, String username, String password, String accountId, String serviceAddress) {
        // onOff is passed on as setIsOpenAudio's isOpen.
        setIsOpenAudio(onOff, username, password, accountId, serviceAddress);
    }

    /**
     * 播放RTMP视频
     *
     * @param uri            播放地址
     * @param url_id         视频路数(0~)
     * @param videoType      视频流类型
     * @param username       用户名
     * @param serviceAddress 服务器地址
     * @param password       密码
     * @param token          token
     * @param accountId      账号id
     * @return 是否开始播放
     */
    public boolean playVideoByRTMPPlayer(String uri, int url_id, MediaControl.PlayType videoType, String username, String serviceAddress, String password, String token, String accountId) {
        // Delegates with timestamp 0 and mute off.
        return playVideoByRTMPPlayer(uri, url_id, videoType, username, serviceAddress, password, token, accountId, 0);
    }

    /**
     * 播放RTMP视频
     *
     * @param uri            播放地址
     * @param url_id         视频路数(0~)
     * @param videoType      视频流类型
     * @param username       用户名
     * @param serviceAddress 服务器地址
     * @param password       密码
     * @param token          token
     * @param accountId      账号id
     * @param timestamp      播放时间戳
     * @return 是否开始播放
     */
    public boolean playVideoByRTMPPlayer(String uri, int url_id, MediaControl.PlayType videoType, String username, String serviceAddress, String password, String token, String accountId, long timestamp) {
        // Delegates with mute off.
        return playVideoByRTMPPlayer(uri, url_id, videoType, username, serviceAddress, password, token, accountId, timestamp, false);
    }


    /**
     * 播放RTMP视频
     *
     * @param uri            播放地址
     * @param url_id         视频路数(0~)
     * @param videoType      视频流类型
     * @param username       用户名
     * @param serviceAddress 服务器地址
     * @param password       密码
     * @param token          token
     * @param accountId      账号id
     * @param isMute         是否静音
     * @return 是否开始播放
     */
    public boolean playVideoByRTMPPlayer(String uri, int url_id, MediaControl.PlayType videoType, String username, String serviceAddress, String password, String token, String accountId, boolean isMute) {
        // Delegates with timestamp 0.
        return playVideoByRTMPPlayer(uri, url_id, videoType, username, serviceAddress, password, token, accountId, 0, isMute);
    }


    public boolean multiPlayVideoByRTMPPlayer(String uri, int url_id, MediaControl.PlayType videoType, String username, String serviceAddress, String password, String token, int multiPlayId, String accountId) {
        // Delegates with timestamp 0.
        return multiPlayVideoByRTMPPlayer(uri, url_id, videoType, username, serviceAddress, password, token, multiPlayId, accountId, 0);
    }

    /**
     * 多选播放,复用同一播放源
     *
     * @param uri            播放地址
     * @param url_id         视频路数(0~)
     * @param videoType      视频流类型
     * @param username       用户名
     * @param serviceAddress 服务器地址
     * @param password       密码
     * @param token          token
     * @param multiPlayId    多选播放的序号
     * @param accountId      账号id
     * @param timestamp      播放时间戳
     * @return 是否开始播放
     */
    public boolean multiPlayVideoByRTMPPlayer(String uri, int url_id, MediaControl.PlayType videoType, String username, String serviceAddress, String password, String token, int multiPlayId, String accountId, long timestamp) {
        LogUtils.debug("=====VIDEO VERSION %s multiPlayVideoByRTMPPlayer playerId:%d", "1.14.5.0", playerId);
        // Follows the same lifecycle as playVideoByRTMPPlayer: a created player is required, an
        // active RTMP play is stopped, the player is recreated when the requested type differs
        // from the stored one, then state is set and the Surface bound. Unlike the single-play
        // path, it never sets mute, skips the record callback and passes timestamp unscaled in the
        // last slot.
        if (!isCreatedPlayer) {
            LogUtils.error("请先创建player");
            return false;
        }
        if (isCallPlay) {
            if (agreementType != MediaControl.AgreementType.RTMP) {
                LogUtils.error("multiPlayVideoByRTMPPlayer 请先停止P2P播放");
                return false;
            }
            MediaControl.getInstance().playVideoStop(playerId, videoId, this.videoType);
        }
        // this.videoType is the stored session type, and the bare videoType is the requested one;
        // a stored NONE, as on a fresh player, never forces recreation.
        if (this.videoType != MediaControl.PlayType.NONE && this.videoType != videoType) {
            //切换了播放类型，要重新创建RTMP播放器
            destroyRTMPPlayer();
            createRTMPPlayer();
            LogUtils.debug("===== multiPlayVideoByRTMPPlayer auto recreate playerId:%d", playerId);
        }
        agreementType = MediaControl.AgreementType.RTMP;
        this.videoType = videoType;
        videoId = url_id;
        isCallPlay = true;
        isPause = false;
        setLoading();
        setSurface(true);
        MediaControl.getInstance().multiPlayVideo(uri, playerId, videoId, videoType, username, accountId, serviceAddress, password, token, multiPlayId, timestamp);
        EventCallBack.getInstance().addCallbackListener(this);
        setKeepScreenOn(true);
        return true;
    }

    /**
     * 播放RTMP视频
     *
     * @param uri            播放地址
     * @param url_id         视频路数(0~)
     * @param videoType      视频流类型
     * @param username       用户名
     * @param serviceAddress 服务器地址
     * @param password       密码
     * @param token          token
     * @param accountId      账号id
     * @param timestamp      播放时间戳
     * @param isMute         是否静音
     * @return 是否开始播放
     */
    public boolean playVideoByRTMPPlayer(String uri, int url_id, MediaControl.PlayType videoType, String username, String serviceAddress, String password, String token, String accountId, long timestamp, boolean isMute) {
        LogUtils.debug("=====VIDEO VERSION %s playVideoByRTMPPlayer playerId:%d", "1.14.5.0", playerId);
        // The checks mirror the other RTMP entry points. Recreation on a type change yields a new
        // playerId before the mute call, so mute and play go out under the same id.
        if (!isCreatedPlayer) {
            LogUtils.error("请先创建player");
            return false;
        }
        if (isCallPlay) {
            if (agreementType != MediaControl.AgreementType.RTMP) {
                LogUtils.error("playVideoByRTMPPlayer 请先停止P2P播放");
                return false;
            }
            MediaControl.getInstance().playVideoStop(playerId, videoId, this.videoType);
        }
        if (this.videoType != MediaControl.PlayType.NONE && this.videoType != videoType) {
            //切换了播放类型，要重新创建RTMP播放器
            destroyRTMPPlayer();
            createRTMPPlayer();
            LogUtils.debug("===== playVideoByRTMPPlayer auto recreate playerId:%d", playerId);
        }
        agreementType = MediaControl.AgreementType.RTMP;
        this.videoType = videoType;
        videoId = url_id;
        isCallPlay = true;
        isPause = false;
        setLoading();
        setSurface(true);
        if (isMute) {
            MediaControl.getInstance().setMuteCtrl(true, agreementType, this.videoType, playerId);
        }
        MediaControl.getInstance().playVideo(uri, playerId, videoId, videoType, username, accountId, serviceAddress, password, token, 0, timestamp);
        EventCallBack.getInstance().addCallbackListener(this);
        setKeepScreenOn(true);
        // Set after every single-play start; the multi and SRT play paths do not call it.
        MediaControl.getInstance().setVideoRecordCallback();
        return true;
    }

    public boolean playVideoContinue() {
        LogUtils.debug("=====VIDEO VERSION %s playVideoContinue=======", "1.14.5.0");
        // Resumes only after a successful pause. isPause stays true when the RTMP continue or TF
        // resume returns nonzero, so the method returns true only for a 0 result; P2P resumes
        // through the TF-file control.
        if (isCallPlay && isPause) {
            isPause = agreementType == MediaControl.AgreementType.RTMP ? MediaControl.getInstance().playVideoContinue(playerId) != 0 : playTFVideoCtr(deviceId, TFRemoteFileCtrl.resume()) != 0;
            return !isPause;
        }
        return false;
    }

    /**
     * 暂停视频
     */
    public boolean playVideoPause() {
        LogUtils.debug("=====VIDEO VERSION %s playVideoPause=======", "1.14.5.0");
        // Needs a stream that has reported playing and no pause in effect; isPause becomes true
        // only when the control returns 0, and that is also the return value.
        if (isCallPlay && isPlaying && !isPause) {
            isPause = agreementType == MediaControl.AgreementType.RTMP ? MediaControl.getInstance().playVideoPause(playerId) == 0 : playTFVideoCtr(deviceId, TFRemoteFileCtrl.pause()) == 0;
            return isPause;
        }
        return false;
    }

    /**
     * 截屏
     *
     * @param path 截屏文件路径
     */
    public void playVideoScreenshot(String path) {
        // Talkback is checked first and works without isCallPlay, which talkback never sets.
        // Otherwise the capture call follows the active protocol, and nothing happens when idle.
        if (videoType == MediaControl.PlayType.SRT_TALK_BACK) {
            //SRT截屏
            MediaControl.getInstance().srtScreenShot(path);
        } else if (agreementType == MediaControl.AgreementType.RTMP && isCallPlay) {
            MediaControl.getInstance().playScreenshot(path, playerId);
        } else if (agreementType == MediaControl.AgreementType.P2P && isCallPlay) {
            MediaControl.getInstance().p2pPlayCapture(playerId, path);
        }
    }

    /**
     * 恢复图像缩放
     */
    public void resetZoomState() {
        // Resets matrix to identity and fires onZoomChange(1) even when the view was not zoomed;
        // mapping rectF through the reset matrix leaves it at the view bounds.
        rectF.set(0, 0, getWidth(), getHeight());
        matrix.reset();
        matrix.mapRect(rectF);
        setTransform(matrix);
        postInvalidate();
        zoomState = false;
        zoomScale = 1;
        isMove = false;
        if (null != onZoomChangeListener) {
            onZoomChangeListener.onZoomChange(1f);
        }
    }

    /**
     * 设置静音
     *
     * @param mute 是否静音
     */
    public void setMute(boolean mute) {
        // Uses the current protocol and type without state checks; before the first play,
        // agreementType is still null.
        MediaControl.getInstance().setMuteCtrl(mute, agreementType, videoType, playerId);
    }


    /**
     * 设置p2p播放的声音流
     *
     * @param isOpen    为true时关闭声音流，为false时申请声音流
     * @param username  用户名
     * @param password  密码
     * @param extra     额外参数
     * @param accountId 账号id
     */
    public void setIsOpenAudio(boolean isOpen, String username, String password, String extra, String accountId) {
        // Each branch acts only when it changes state. Closing needs a nonzero audioHandler;
        // requesting needs it at zero and a streamType saved by playVideoByP2P, so repeated calls
        // do nothing.
        if (isOpen && audioHandler != 0) {
            MediaControl.getInstance().p2pCloseDeviceStream(audioHandler);
            audioHandler = 0;
        } else if (!isOpen && audioHandler == 0) {
            if (streamType != null) {
                audioHandler = MediaControl.getInstance().p2pRequestDeviceStream(deviceId, username, playerId, linkHandler, channel, streamType.getAudioStream(), password, extra, accountId);
            }
        }
    }

    public void setOnVideoPlayViewListener(OnVideoViewListener listener) {
        this.listener = listener;
    }

    @Override
    public void setRotation(float rotation) {
        // Only a real change triggers a relayout, which onMeasure needs because it swaps the width
        // and height specs at 90 and 270 degrees.
        if (rotation != getRotation()) {
            // Requires layout if the rotation changed
            super.setRotation(rotation);
            requestLayout();
        }
    }

    /**
     * 设置缩放比例变化回调
     *
     * @param changeListener 监听者
     */
    public void setOnZoomChangeListener(OnZoomChangeListener changeListener) {
        this.onZoomChangeListener = changeListener;
    }

    /**
     * false makes onSurfaceTextureSizeChanged skip the next qualifying resize once, after which
     * the flag resets to true.
     */
    public void setSetSurface(boolean isSetSurface) {
        this.isSetSurface = isSetSurface;
    }

    /**
     * 设置视频尺寸
     *
     * @param videoWidth  视频宽度
     * @param videoHeight 视频高度
     */
    public void setVideoSize(int videoWidth, int videoHeight) {
        // Relayout happens only on an actual change; onMeasure sizes the view from these values.
        if (currentVideoWidth != videoWidth || currentVideoHeight != videoHeight) {
            currentVideoWidth = videoWidth;
            currentVideoHeight = videoHeight;
            requestLayout();
        }
    }

    /**
     * 设置surface
     *
     * @param blocked 为true时在线程池中设置surface
     */
    private void setSurface(boolean blocked) {
        // Uses the existing Surface, or wraps the current SurfaceTexture if the old one was
        // released. Talkback binds through setSrtSurface; other sessions bind under playerId and
        // agreementType, either on MediaControl's thread pool (blocked true, used by the RTMP play
        // paths) or directly. With no texture yet nothing is bound, and onSurfaceTextureAvailable
        // binds later if a play call is active.
        if (surface != null) {
            if (videoType == MediaControl.PlayType.SRT_TALK_BACK) {
                MediaControl.getInstance().setSrtSurface(playerId, surface);
            } else {
                if (blocked) {
                    MediaControl.getInstance().setSurfaceInThreadPool(playerId, agreementType, surface);
                } else {
                    MediaControl.getInstance().setSurface(playerId, agreementType, surface);
                }
            }
        } else {
            SurfaceTexture texture = getSurfaceTexture();
            if (texture != null) {
                surface = new Surface(texture);
                if (videoType == MediaControl.PlayType.SRT_TALK_BACK) {
                    MediaControl.getInstance().setSrtSurface(playerId, surface);
                } else {
                    if (blocked) {
                        MediaControl.getInstance().setSurfaceInThreadPool(playerId, agreementType, surface);
                    } else {
                        MediaControl.getInstance().setSurface(playerId, agreementType, surface);
                    }
                }
            } else {
                LogUtils.error("error surface and texture is null, current visibility:%d:", getVisibility());
            }
        }
    }

    /**
     * 缩放事件
     *
     * @param event 触屏事件
     * @return 是否处理了事件
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The raw event goes to the click listener first, whatever the zoom state.
        if (null != onVideoPlayViewClick) {
            onVideoPlayViewClick.onCustomTouchEvent(event);
        }
        if (isZoom && isCallPlay) {
            // Gestures run only while zoom is enabled and a play call is active; the transform is
            // applied after every handled event, and the event is consumed.
            switch (event.getAction() & MotionEvent.ACTION_MASK) {
                case MotionEvent.ACTION_DOWN:
                    DownX = event.getX();
                    DownY = event.getY();
                    moveX = 0f;
                    moveY = 0f;
                    currentMS = System.currentTimeMillis();
                    // A DOWN within 200 ms of the last recorded DOWN is a double tap. It cancels
                    // the pending single-tap task and toggles between 2x around the tap point and
                    // identity. Returning false for this DOWN makes Android stop sending the rest
                    // of the gesture here, and firClick is not updated, so a third quick tap is
                    // still measured from the first.
                    if (System.currentTimeMillis() - firClick < 200) {
                        //双击取消之前的视图点击事件
                        handler.removeCallbacks(handleClickTask);
                        if (isMove) {
                            matrix.reset();
                            matrix.mapRect(rectF);
                            zoomScale = 1;
                            if (null != onZoomChangeListener) {
                                onZoomChangeListener.onZoomChange(1f);
                            }
                            isMove = false;
                            zoomState = false;
                        } else {
                            matrix.postScale(2, 2, event.getX(), event.getY());
                            isMove = true;
                            zoomState = true;
                            zoomScale = 2;
                            tempScale = 2;
                            if (null != onZoomChangeListener) {
                                onZoomChangeListener.onZoomChange(2f);
                            }
                        }
                        setTransform(matrix);
                        postInvalidate();

                        return false;
                    }
                    // A normal DOWN records the tap time and snapshots the matrix and touch point
                    // as the base for dragging.
                    firClick = System.currentTimeMillis();
                    savedMatrix.set(matrix);
                    start.set(event.getX(), event.getY());
                    mode = modeType.DRAG;
                    break;
                case MotionEvent.ACTION_POINTER_DOWN:
                    // A second finger switches to pinch mode, using the current spacing and
                    // midpoint as the reference; ACTION_POINTER_UP then ends the pinch or drag
                    // until the next DOWN.
                    oldDist = spacing(event);
                    savedMatrix.set(matrix);
                    midPoint(mid, event);
                    mode = modeType.ZOOM;
                    break;
                case MotionEvent.ACTION_POINTER_UP:
                    mode = modeType.NONE;
                    break;
                case MotionEvent.ACTION_UP:
                    //获取缩放后的尺寸
                    rectF.set(0, 0, getWidth(), getHeight());
                    matrix.mapRect(rectF);
                    // If the zoomed image fails to cover the view in either dimension, the zoom is
                    // dropped; otherwise any gap at an edge is closed by shifting the image back.
                    // Example: a 1000x600 view at 2x maps to 2000x1200, and if it was dragged so
                    // left is 100, it moves 100 px left. The scale reached by the pinch is
                    // committed to zoomScale here.
                    if (!(rectF.width() > getWidth()) || !(rectF.height() > getHeight())) {
                        matrix.reset();
                        matrix.mapRect(rectF);
                        isMove = false;
                        zoomState = false;
                        zoomScale = 1;
                        if (null != onZoomChangeListener) {
                            onZoomChangeListener.onZoomChange(1f);
                        }
                    } else {
                        if (rectF.left > 0) {
                            matrix.postTranslate(-rectF.left, 0);
                        }
                        if (rectF.top > 0) {
                            matrix.postTranslate(0, -rectF.top);
                        }
                        if (rectF.right < getWidth()) {
                            matrix.postTranslate(getWidth() - rectF.right, 0);
                        }
                        if (rectF.bottom < getHeight()) {
                            matrix.postTranslate(0, getHeight() - rectF.bottom);
                        }
                        zoomState = true;
                        zoomScale = tempScale;
                    }
                    mode = modeType.NONE;

                    // A tap is an UP within 200 ms of DOWN with less than 20 px of total travel on
                    // each axis; its click fires after 300 ms, so a following DOWN inside the
                    // double-tap window can cancel it.
                    if (System.currentTimeMillis() - currentMS < 200) {
                        if (moveX < 20 && moveY < 20) {
                            handler.postDelayed(handleClickTask, 300);
                        }
                    }
                    break;
                case MotionEvent.ACTION_MOVE:
                    // Travel adds the absolute step between successive events, so back-and-forth
                    // motion still counts toward the 20 px tap limit.
                    moveX += Math.abs(event.getX() - DownX);
                    moveY += Math.abs(event.getY() - DownY);
                    DownX = event.getX();
                    DownY = event.getY();
                    if (mode == modeType.DRAG) {
                        // Dragging only pans a zoomed image, offsetting the DOWN-time matrix by
                        // the total finger movement.
                        if (isMove) {
                            matrix.set(savedMatrix);
                            matrix.postTranslate(event.getX() - start.x, event.getY() - start.y);
                        }
                    } else if (mode == modeType.ZOOM) { // 缩放
                        zoomState = true;
                        float newDist = spacing(event);
                        // Moves with the fingers 10 px apart or closer change nothing.
                        if (newDist > 10f) {
                            matrix.set(savedMatrix);
                            float scale = newDist / oldDist;
                            isMove = true;
                            //缩放比例限制在 1 到 4 之间
                            float tepScale = zoomScale * scale;
                            // The pinch factor is relative to the pointer-down snapshot, so the
                            // total is zoomScale times it, and when that leaves 1..4 the factor is
                            // cut to land exactly on the bound. Example: zoomScale 2 and a 3x
                            // pinch give 6, so the factor becomes 4 / 2 = 2 and tempScale becomes
                            // 4.
                            if (tepScale < 1) {
                                scale = 1 / zoomScale;
                                matrix.postScale(scale, scale, mid.x, mid.y);
                                tepScale = 1;
                            } else if (tepScale > 4) {
                                scale = 4 / zoomScale;
                                matrix.postScale(scale, scale, mid.x, mid.y);
                                tepScale = 4;
                            } else {
                                matrix.postScale(scale, scale, mid.x, mid.y);
                            }
                            tempScale = tepScale;
                            if (null != onZoomChangeListener) {
                                onZoomChangeListener.onZoomChange(tempScale);
                            }
                        }
                    }
                    break;
            }
            setTransform(matrix);
            postInvalidate();
            return true;
        } else if (isZoom) {
            // With zoom enabled but no active play, every touch resets the transform to identity
            // and is not consumed; zoomState is left as it was.
            matrix.reset();
            matrix.mapRect(rectF);
            zoomScale = 1;
            isMove = false;
            setTransform(matrix);
            postInvalidate();
        }
        return false;
    }

    /**
     * 获取视频缩放的中点
     *
     * @param point 中点
     * @param event MotionEvent
     */
    private void midPoint(PointF point, MotionEvent event) {
        // Reads pointers 0 and 1, which exist for the two-finger events that call it.
        float x = event.getX(0) + event.getX(1);
        float y = event.getY(0) + event.getY(1);
        point.set(x / 2, y / 2);
    }

    /**
     * 获取视频缩放的两点之间的距离
     *
     * @param event MotionEvent
     * @return 缩放的距离
     */
    private float spacing(MotionEvent event) {
        // Euclidean distance between pointers 0 and 1, in view pixels.
        float x = event.getX(0) - event.getX(1);
        float y = event.getY(0) - event.getY(1);
        return (float) Math.sqrt(x * x + y * y);
    }

    /**
     * Returns -1 for null or non-numeric input, a value changePlayerId never produces, so a failed
     * parse never matches playerId.
     */
    public int getStringToInt(String string) {
        int i = -1;
        try {
            i = Integer.parseInt(string);
        } catch (Exception e) {
            // 解析失败时返回 -1
        }
        return i;
    }

    public int getPlayerId() {
        return playerId;
    }

    public void stopAndDestroyAllPlay() {
        // Tears down in a fixed order. An RTMP player is stopped and destroyed first, which
        // stopVideoByP2P requires, then any P2P session, then talkback. Each step checks its own
        // state, so on an idle view nothing happens beyond the log line.
        LogUtils.debug("=====VIDEO VERSION %s clear playerId:%d", "1.14.5.0", playerId);
        if (isCreatedRTMPPlayer()) {
            if (isCallPlay) {
                stopVideoByRTMPPlayer();
            }
            destroyRTMPPlayer();
        }
        if (isCallPlay) {
            if (agreementType == MediaControl.AgreementType.P2P) {
                stopVideoByP2P();
            }
        }
        if (videoType == MediaControl.PlayType.SRT_TALK_BACK) {
            //停止SRT对讲
            stopSrtTalkback();
        }
    }

    public boolean isPause() {
        return isPause;
    }

    public boolean isPlaying() {
        return isPlaying;
    }

    /**
     * 关闭P2P播放
     *
     * @return 是否关闭成功
     */
    public boolean stopVideoByP2P() {
        LogUtils.debug("=====VIDEO VERSION %s stopVideoByP2P=======", "1.14.5.0");
        // Screen-on and isPlaying are cleared before any check, so even a rejected call changes
        // them. The call fails for a non-P2P protocol, a non-P2P type or an existing RTMP player,
        // and returns true early when isCallPlay is already false. Otherwise it closes both stream
        // handles, removes the event listener and resets videoType to NONE.
        setKeepScreenOn(false);
        isPlaying = false;
        if (agreementType != MediaControl.AgreementType.P2P) {
            LogUtils.error("stopVideoByP2P 协议类型错误");
            return false;
        }
        if (videoType != MediaControl.PlayType.P2P_LIVE_TYPE && videoType != MediaControl.PlayType.P2P_REPLAY_TYPE) {
            LogUtils.error("stopVideoByP2P videoType错误");
            return false;
        }
        if (isCreatedPlayer) {
            LogUtils.debug("stopVideoByP2P 请先销毁RTMP播放器");
            return false;
        }
        if (!isCallPlay) {
            return true;
        }
        isCallPlay = false;
        MediaControl.getInstance().p2pCloseDeviceStream(audioHandler);
        MediaControl.getInstance().p2pCloseDeviceStream(videoHandler);
        audioHandler = 0;
        videoHandler = 0;
        EventCallBack.getInstance().removeListener(this);
        videoType = MediaControl.PlayType.NONE;
        return true;
    }

    /**
     * 停止RTMP播放
     *
     * @return 是否停止成功
     */
    public boolean stopVideoByRTMPPlayer() {
        LogUtils.debug("=====VIDEO VERSION %s stopVideoByRTMPPlayer======= playerId:%d", "1.14.5.0", playerId);
        // Like the P2P stop, it clears screen-on and isPlaying first. It only stops the stream:
        // the player object survives for the next play call, and destroyRTMPPlayer is still needed
        // before P2P or talkback.
        setKeepScreenOn(false);
        isPlaying = false;
        if (!isCallPlay) {
            return false;
        }
        if (agreementType != MediaControl.AgreementType.RTMP) {
            LogUtils.error("stopVideoByRTMPPlayer 协议类型错误");
            return false;
        }
        isCallPlay = false;
        MediaControl.getInstance().playVideoStop(playerId, videoId, this.videoType);
        EventCallBack.getInstance().removeListener(this);
        videoType = MediaControl.PlayType.NONE;
        return true;
    }


    /**
     * 开始SRT对讲
     *
     * @param uri 对讲地址
     * @return 是否开启对讲成功
     */
    public boolean startSrtTalkback(String uri) {
        // Needs an idle view with no RTMP player. It draws a new playerId, initialises talkback
        // with the uri and binds the Surface through setSrtSurface; isCallPlay stays false, so
        // touch gestures stay inactive.
        if (videoType != MediaControl.PlayType.NONE) {
            LogUtils.error("startSrtTalkback videoType error:" + videoType);
            return false;
        }
        if (isCallPlay || isCreatedPlayer) {
            LogUtils.error("startSrtTalkback status error:" + isCallPlay + ":" + isCreatedPlayer);
            return false;
        }

        changePlayerId();
        LogUtils.debug("=====VIDEO VERSION %s startSrtTalkback playerId:%d", "1.14.5.0", playerId);
        MediaControl.getInstance().initSrtTalkback(uri);
        videoType = MediaControl.PlayType.SRT_TALK_BACK;
        setSurface(false);
        return true;
    }

    /**
     * 停止SRT对讲
     *
     * @return 是否停止成功
     */
    public boolean stopSrtTalkback() {
        // Only acts during talkback and frees videoType so other sessions can start; playerId is
        // left unchanged.
        if (videoType != MediaControl.PlayType.SRT_TALK_BACK) {
            LogUtils.error("stopSrtTalkback error:" + videoType);
            return false;
        }

        LogUtils.debug("=====VIDEO VERSION %s stopSrtTalkback playerId:%d", "1.14.5.0", playerId);
        MediaControl.getInstance().stopSrtTalkback(playerId);
        videoType = MediaControl.PlayType.NONE;
        return true;

    }

    /**
     * Returns the live matrix object itself, so changes made by the caller alter the next
     * setTransform.
     */
    public Matrix getCurrentMatrix() {
        return matrix;
    }

    /**
     * 是否缩放了图像
     *
     * @return 是否缩放
     */
    public boolean getZoomState() {
        return zoomState;
    }

    public MediaControl.PlayType getVideoType() {
        return videoType;
    }

    public MediaControl.AgreementType getAgreementType() {
        return agreementType;
    }

    public boolean isCallPlay() {
        return isCallPlay;
    }

    public boolean isCreatedRTMPPlayer() {
        return isCreatedPlayer;
    }

    public void p2pChangeBitRate(int bitRate) {
        // Values outside 0..2 are ignored; the request is addressed by deviceId, not playerId.
        if (bitRate >= 0 && bitRate <= 2)
            MediaControl.getInstance().p2pChangeBitRate(deviceId, bitRate);
    }

    /**
     * Posted by onTouchEvent 300 ms after a tap and removed when a second tap arrives in time, so
     * onViewClick fires only for single taps.
     */
    private Runnable handleClickTask = new Runnable() {
        @Override
        public void run() {
            if (onVideoPlayViewClick != null) {
                onVideoPlayViewClick.onViewClick();
            }
        }
    };

    /**
     * Receives 1 after any reset, 2 on a double-tap zoom, and the clamped live scale during
     * pinches.
     */
    public interface OnZoomChangeListener {
        //缩放回调
        void onZoomChange(float zoomScale);
    }


    /**
     * onCustomTouchEvent sees every touch before zoom handling; onViewClick comes from
     * handleClickTask.
     */
    public interface OnVideoPlayViewClick {
        void onViewClick();

        void onCustomTouchEvent(MotionEvent event);
    }

    /**
     * DownX and DownY hold the last pointer position for travel sums, moveX and moveY the
     * accumulated travel, currentMS the time of the current DOWN, and firClick the time of the
     * last DOWN that was not a double tap.
     */
    private float DownX;
    private float DownY;
    private float moveX;
    private float moveY;
    private long currentMS;
    private long firClick;
    /**
     * Both start at 0, so progress events before any jump fall outside the 1500 ms window and pass
     * straight through.
     */
    private long mSrtPlaybackActionTimestamp = 0;//SRT回放跳转操作的时间
    private long mSrtPlaybackTargetTimstamp = 0;//保存播放的目标时间戳

    /**
     * Set by createRTMPPlayer and cleared by destroyRTMPPlayer; while true, P2P play and talkback
     * are refused.
     */
    private boolean isCreatedPlayer = false;
}
