/*
 * Manages one camera tile: it inflates the player layout, drives a CLXPlayerController, and shows
 * a thumbnail, a loading bar and status messages. updateStatus makes the main decision: it shows a
 * message for upgrading, restricted, sleeping or offline cameras, or starts playback when the
 * camera is online and the passed flag is true. pageShown gates playback: showPage sets it and
 * runs updateStatus, while hidePage and hidePageOnly clear it and stop the player. Player
 * callbacks change rendering and use a Handler for a deferred stop and a 5-second retry, and a
 * codec message switches the decoder and restarts. The root view can be dropped by hidePage(true)
 * and is inflated again on demand.
 */
package com.evrerel.universalapp.smarthome.multiplayer.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.evrerel.universalapp.R;
import com.evrerel.universalapp.smarthome.base.device.SmartHomeDeviceManager;
import com.evrerel.universalapp.smarthome.camera.manager.SDIotManager;
import com.evrerel.universalapp.smarthome.model.SmartHomeDevice;
import com.evrerel.universalapp.smarthome.multiplayer.control.CodecUtils;
import com.evrerel.universalapp.smarthome.multiplayer.control.PlayModeUtils;
import com.evrerel.universalapp.smarthome.multiplayer.control.ThumbnailManager;
import com.evrerel.universalapp.util.Logger2;
import com.ralrirel.MediaPlayer.CMMFMediaPlayer;
import com.v2.nhe.CLXDeviceSession;
import com.v2.nhe.model.CameraInfo;
import com.v2.nhe.player.CLXPlayerController;
import com.v2.nhe.player.CLXPlayerDelegate;
import com.v2.nhe.player.CLXPlayerInterface;
import com.v2.nhe.player.CLXPlayerView;

public class CameraSubView {

    /**
     * MSG_TIMEOUT_RETRY fires TIME_TIMEOUT_RETRY ms (5 s) after it is posted and runs updateStatus
     * again if the page is still shown.
     */
    private static final int MSG_TIMEOUT_RETRY = 1;
    private static final int MSG_STOP_REQUESTED = 2;

    private static final int TIME_TIMEOUT_RETRY = 5000;

    public int[] sizeBuffer = new int[2];

    public final String timeFormat = "HH:mm:ss";

    /**
     * Set true by player states 8 and 9 and false by stopPlayback; onReceiveOnline skips any new
     * status check while it is true.
     */
    public boolean rendering = false;

    /**
     * 在播放live视频时，尝试切换播放硬解
     */
    public boolean bTrySwitchCodec = false;

    public CLXDeviceSession deviceSession;

    public CameraInfo cameraInfo;
    public SmartHomeDevice device;

    public View rootView;

    public CLXPlayerView playerView;
    public CLXPlayerController playerController;

    public ImageView thumbnailView;
    public TextView nameText;

    public LinearLayout statusBarContainer;

    public TextView messageText;
    public TextView tipsText;
    public ProgressBar loadingBar;

    public Bitmap offlineBitmap;

    public Context context;

    public TextView timeText;
    public View divider;

    public ImageView maskView;

    public int videoWidth;

    public int videoHeight;

    public boolean pageShown = false;

    /**
     * Wanted mute state; startPreview always sets volume 0, so player state 9 applies this value
     * again.
     */
    public boolean volumeMuted = true;

    @SuppressLint("HandlerLeak")
    public Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_STOP_REQUESTED:
                    stopPlayback();
                    break;
                case MSG_TIMEOUT_RETRY:
                    // The retry calls updateStatus only while the page is shown, which may start
                    // playback again.
                    hideLoading();
                    if (pageShown) {
                        updateStatus(pageShown);
                    } else {
                        Logger2.getLogger("MultiPlaySubView").info("skip start live preview, page is not shown.");
                    }
            }
        }
    };

    public CameraSubView(Context context, CameraInfo cameraInfo) {
        this.context = context;
        this.cameraInfo = cameraInfo;
        this.deviceSession = new CLXDeviceSession(cameraInfo);
    }

    public void bind() {
        // An existing root view is kept, so bind after hidePage(false) reuses the same player.
        if(rootView==null){
            inflateView();
        }
        updateStatus(pageShown);
    }

    public final void inflateView() {
        rootView = LayoutInflater.from(context).inflate(R.layout.hardware_fragment_multi_player, null, false);

        playerView = (CLXPlayerView) findViewById(R.id.player_clvp_video);
        // The lookup may return null; the room label code below checks for that.
        device = SmartHomeDeviceManager.getInstance().findDeviceByIdFuzzy(cameraInfo.getSerialNumber());

        playerView.init(cameraInfo.isFishEyeCamera(), CodecUtils.isHwAvcDecodeSupported(), cameraInfo, true, false);
        playerController = playerView.getPlayerController();
        playerView.setTouchEnabled(false);


        playerController.setPlayerStateDelegate(new CLXPlayerDelegate() {
            @Override
            public void onPlayerVideoSize(CLXPlayerInterface clxPlayerInterface, int videoWidth, int videoHeight) {
                CameraSubView.this.videoWidth = videoWidth;
                CameraSubView.this.videoHeight = videoHeight;
            }

            @Override
            public void onPlayerDataCollection(CMMFMediaPlayer cmmfMediaPlayer, String s, String s1) {

            }

            @Override
            public void onPlayStateChanged(int playState, final int code) {
                Logger2
                        .getLogger("MultiPlayerSubView")
                        .debug(String.format("onPlayStateChanged, playState=[%s], code=[%s]",
                                playState, code));

                // Only states 0, 2, 7, 8 and 9 are handled; any other state is just logged.
                switch (playState) {
                    case 0:
                        Logger2.getLogger("MultiPlayerSubView").debug("onPlayStopped, bSwitch:" + bTrySwitchCodec);
                        break;
                    case 7:
                        showLoading();
                        break;
                    case 2:
                        // Example: state 2 at t = 0 posts a stop and a retry for t = 5 s; a second
                        // state 2 before then adds another stop but no second retry, because
                        // hasMessages finds the pending one.
                        handler.sendEmptyMessage(MSG_STOP_REQUESTED);
                        if (!handler.hasMessages(MSG_TIMEOUT_RETRY)) {
                            handler.sendEmptyMessageDelayed(MSG_TIMEOUT_RETRY, TIME_TIMEOUT_RETRY);
                        }
                        break;
                    case 8:
                        // Cancels any pending retry and hides the loading bar, but leaves the
                        // thumbnail in place.
                        rendering = true;
                        handler.removeMessages(MSG_TIMEOUT_RETRY);
                        hideLoading();
                        break;

                    case 9:
                        rendering = true;
                        // Applies the wanted mute state again, since startPreview set the volume
                        // to 0.
                        setMuted(volumeMuted);
                        if (cameraInfo.isFishEyeCamera()) {
                            playerController.setFishEyeMode(PlayModeUtils.getPlayMode(cameraInfo.getImageType(),
                                    cameraInfo.getFisheyeInstallPos()));
                        }
                        handler.removeMessages(MSG_TIMEOUT_RETRY);
                        // When the page is hidden it returns before hideLoading, so both the
                        // thumbnail and the loading bar stay as they are.
                        if (pageShown) {
                            thumbnailView.setVisibility(View.GONE);
                        } else {
                            return;
                        }
                        hideLoading();
                        break;
                }
            }

            @Override
            public void onPlayMessage(int msgId, int arg1) {
                switch (msgId) {
                    // Message 14 sets the flag and stops the player; the check below then switches
                    // the codec and starts again within the same call.
                    case 14:
                        Logger2.getLogger("MultiPlayerSubView").debug("onPlayVCodec");
                        bTrySwitchCodec = true;
                        stopPlayback();
                        break;
                }
                if (bTrySwitchCodec) {
                    bTrySwitchCodec = false;
                    switchCodec();
                    startPlayback();
                }
            }
        });

        statusBarContainer = (LinearLayout) findViewById(R.id.player_status_bar_container);
        nameText = (TextView) findViewById(R.id.player_tv_name);
        nameText.setVisibility(View.VISIBLE);
        nameText.setText(cameraInfo.getName());
        thumbnailView = (ImageView) findViewById(R.id.player_tv_thumbnail);
        maskView = (ImageView) findViewById(R.id.player_iv_mask);
        timeText = (TextView) findViewById(R.id.player_tv_time);
        divider = findViewById(R.id.view);

        // The room name goes in timeText, and only when the device was found and its room is
        // neither empty nor equal to the hardware_room_not_set string.
        if (device != null && !TextUtils.isEmpty(device.getRoomName())
                && !context.getResources().getString(R.string.hardware_room_not_set).equals(device.getRoomName())) {
            timeText.setVisibility(View.VISIBLE);
            divider.setVisibility(View.VISIBLE);
            timeText.setText(device.getRoomName());
        } else {
            timeText.setVisibility(View.GONE);
            divider.setVisibility(View.GONE);
        }

        messageText = (TextView) findViewById(R.id.player_tv_message);
        tipsText = (TextView) findViewById(R.id.tv_tips_sub);
        loadingBar = (ProgressBar) findViewById(R.id.player_pb_loading);

        BitmapFactory.Options options = new BitmapFactory.Options();
        // Decodes at a quarter of each side in RGB_565, 2 bytes per pixel, e.g. a 1600×1200 image
        // becomes 400×300.
        options.inSampleSize = 4;
        options.inPreferredConfig = Bitmap.Config.RGB_565;
        offlineBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.hardware_camera_offline_bg,
                options);
    }

    public void resetPlayback() {
        // Same steps as onDeviceReset: cancel the retry, stop, and check the status again.
        handler.removeMessages(MSG_TIMEOUT_RETRY);
        stopPlayback();
        updateStatus(pageShown);
    }

    /**
     * 状态变更的时候设置当前的状态及显示界面
     */
    public void onReceiveOnline() {
        Logger2.getLogger("MultiPlayerSubView").debug("receiveOnLine isRendering:" + rendering);
        // 直播中跳过推送自动重连
        if (!rendering) {
            // Re-checks status, and may start playback, only when no video is rendering.
            updateStatus(pageShown);
        }
    }

    public void onDeviceReset() {
        handler.removeMessages(MSG_TIMEOUT_RETRY);
        stopPlayback();
        updateStatus(pageShown);
    }

    public void refresh(){
        updateStatus(pageShown);
    }

    /**
     * show page and start to play
     */
    public void showPage() {
        // Repeated calls are no-ops, so getView may call this on every bind without restarting
        // playback.
        if (pageShown) {
            Logger2.getLogger("MultiPlayerSubView").info("page already shown.");
            return;
        }
        Logger2.getLogger("MultiPlayerSubView").info("show page.");
        pageShown = true;
        if(rootView==null){
            inflateView();
        }
        updateStatus(pageShown);
    }

    /**
     * show loading
     */
    public final void showLoading() {
        loadingBar.setVisibility(View.VISIBLE);
    }

    /**
     * start playback
     */
    public final void startPlayback() {
        // Stopping first releases any earlier player so two starts never overlap; the thumbnail
        // stays as a placeholder until player state 9 hides it.
        stopPlayback();
        showOfflineThumbnail(cameraInfo.getSrcId());

        hideStatus();
        showLoading();
        startPreview();
    }


    public final void stopPlayback() {
            // Requires inflateView to have run, since playerController is set only there; after
            // hidePage(true) the old controller is still held and can be released.
            rendering = false;
            hideLoading();
            playerController.releasePlayer();
    }

    public final void switchCodec() {
        if (playerView != null) {
            playerController.switchVCODEC();
        }
    }

    public final View findViewById(int id) {
        // Valid only after rootView has been inflated.
        return rootView.findViewById(id);
    }

    public final void startPreview() {
        playerController.preparePlayer();
        playerController.start();
        // Every preview starts at volume 0; the wanted mute state is applied later in player state
        // 9.
        playerController.setVolume(0);
    }

    public final void showThumbnail(String identifier) {
        // Uses the cached thumbnail for this id, or the offline background if there is none;
        // fisheye cameras never show a thumbnail.
        Bitmap bitmap = ThumbnailManager.getInstance().getThumbnail(identifier);
        if (bitmap == null) {
            bitmap = offlineBitmap;
        }
        if(!cameraInfo.isFishEyeCamera()) {
            thumbnailView.setVisibility(View.VISIBLE);
            thumbnailView.setImageBitmap(bitmap);
        }
    }

    public void hidePage(boolean removeView) {
        handler.removeMessages(MSG_TIMEOUT_RETRY);
        stopPlayback();
        if (removeView){
            // The next getRootView, showPage or bind inflates a new layout and a new player
            // controller.
            rootView = null;
        }
        pageShown = false;
    }

    public View getRootView() {
        if (rootView == null) {
            inflateView();
        }
        return rootView;
    }

    public final void showMessage(int messageRes) {
        messageText.setText(messageRes);
        messageText.setVisibility(View.VISIBLE);
        maskView.setVisibility(View.VISIBLE);
        tipsText.setVisibility(View.GONE);
    }

    public final void showOfflineThumbnail(String identifier) {
        Bitmap bitmap = ThumbnailManager.getInstance().getThumbnail(identifier);
        if (bitmap == null) {
            bitmap = offlineBitmap;
        }
        if(!cameraInfo.isFishEyeCamera()) {
            // Unlike showThumbnail, a null bitmap leaves the thumbnail view unchanged.
            if (bitmap != null) {
                thumbnailView.setVisibility(View.VISIBLE);
                thumbnailView.setImageBitmap(bitmap);
            }
        }
    }

    public void setMuted(boolean isMuted) {
        volumeMuted = isMuted;
        if (playerView != null) {
            // Volume is 0 when muted and 1 otherwise.
            playerController.setVolume(isMuted ? 0 : 1);
        }
    }

    public CameraInfo getCameraInfo() {
        return cameraInfo;
    }

    public final void showTips(int tipsId) {
        tipsText.setVisibility(View.VISIBLE);
        tipsText.setText(tipsId);
    }

    public final void showMessageText(String message) {
        messageText.setText(message);
        messageText.setVisibility(View.VISIBLE);
        maskView.setVisibility(View.VISIBLE);
        tipsText.setVisibility(View.GONE);
    }

    public void setPlayerHidden(boolean hidden){
        if (playerView!=null){
            // INVISIBLE keeps the player's space in the layout, so the grid does not shift while
            // another tile is full screen.
            playerView.setVisibility(hidden?View.INVISIBLE:View.VISIBLE);
        }
    }

    public void hidePageOnly() {
        // Playback is stopped even when the page is already hidden; only the flag change and log
        // depend on pageShown.
        handler.removeMessages(MSG_TIMEOUT_RETRY);
        stopPlayback();
        if (!pageShown) {
            Logger2.getLogger("MultiPlayerSubView").info("page is already hidden.");
            return;
        }
        Logger2.getLogger("MultiPlayerSubView").info(String.format("hide page,stop camera=[%s]", cameraInfo.getName()));
        pageShown = false;
    }



    public final void updateStatus(boolean online) {
        // The thumbnail is shown first so it forms the background behind any message set below.
        showThumbnail(cameraInfo.getSrcId());
        if (cameraInfo == null) {
            thumbnailView.setImageResource(R.drawable.hardware_camera_offline_bg);
        } else if (cameraInfo.getDeviceStatus() == 5) {
            showMessage(R.string.hekanhu_device_status_upgrading);
        }  else {
            // Any of these four flags blocks playback. Later showMessage calls replace earlier
            // text, e.g. with both the hexiaoqu cloud and cmei flags set, the lock message is what
            // stays.
            if(SDIotManager.getInstance().isCloudLiveNeeded(cameraInfo.getSerialNumber())||SDIotManager.getInstance().isCmeiStateOn(cameraInfo.getSerialNumber())||SDIotManager.getInstance().isHexiaoquCloud(cameraInfo.getSerialNumber())||SDIotManager.getInstance().isXueliangPackageNotShared(cameraInfo.getSerialNumber())){
                if (SDIotManager.getInstance().isHexiaoquCloud(cameraInfo.getSerialNumber())){
                    showMessage(R.string.hardware_hexiaoqu_no_use);
                } else if (SDIotManager.getInstance().isCloudLiveNeeded(cameraInfo.getSerialNumber())){
                    showMessage(R.string.hardware_hemu_share_user_tip_2);
                }

                // showMessage hides the tips, so showTips is called after it for the tips line to
                // appear.
                if (!SDIotManager.getInstance().isCloudLiveNeeded(cameraInfo.getSerialNumber())&&SDIotManager.getInstance().isXueliangPackageNotShared(cameraInfo.getSerialNumber())){
                    showMessage(R.string.hardware_xueliang_no_orgnization);
                    showTips(R.string.hardware_detail_to_service_hall);
                }

                if (SDIotManager.getInstance().isCmeiStateOn(cameraInfo.getSerialNumber())){
                    String msg = SDIotManager.getInstance().getLockMsgBySerial(cameraInfo.getSerialNumber());
                    showMessageText(msg);
                }
            }else if (cameraInfo.isOnline()) {
                // Device statuses 3 and 4 show the sleep message and tips instead of playing.
                if (cameraInfo.getDeviceStatus() == 3 || cameraInfo.getDeviceStatus() == 4) {
                    showMessage(R.string.hekanhu_camera_is_sleep);
                    showTips(R.string.hardware_sd_sleep_dialog_tip);
                } else {
                    // Callers pass pageShown here, so playback starts only for a shown page; bind
                    // before showPage passes false.
                    if (online) {
                        startPlayback();
                    }
                }
            } else {
                showMessage(R.string.hardware_hemu_camera_home_offline);
            }
        }
    }

    public final void hideLoading() {
        loadingBar.setVisibility(View.GONE);
    }

    public final void hideStatus() {
        // Clears the message, tips and mask so the tile shows video or the loading bar during a
        // new start.
        messageText.setVisibility(View.GONE);
        tipsText.setVisibility(View.GONE);
        maskView.setVisibility(View.GONE);
    }
}
