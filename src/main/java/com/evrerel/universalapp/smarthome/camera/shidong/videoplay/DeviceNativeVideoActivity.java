/*
 * Plays back a list of locally stored media clips for the device named by the extra_device_id
 * extra. initData filters the intent's list and chooses a presenter by the bound device's type.
 * The presenter supplies the rendering view, drives playback and reports back through the
 * PlayerCallback methods setDuration, updateSeekBarProgress, resizeVideoView and stop. Orientation
 * changes go through onConfigurationChanged to reSetView, which switches between a portrait layout
 * with title bar and control panel and an immersive landscape layout, then resizes the video
 * container. The isStop flag is shared by the pause button, play, stop and a window-focus
 * listener, and decides whether playback restarts when the window regains focus.
 */
package com.evrerel.universalapp.smarthome.camera.shidong.videoplay;

import androidx.core.app.ActivityCompat;
import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.evrerel.universalapp.R;
import com.evrerel.universalapp.app.AppContextHolder;
import com.evrerel.universalapp.base.router.Router;
import com.evrerel.universalapp.base.view.CommonDialogs;
import com.evrerel.universalapp.base.view.ZBaseActivity;
import com.evrerel.universalapp.smarthome.base.device.SmartHomeDeviceManager;
import com.evrerel.universalapp.smarthome.camera.api.CameraCloudApi;
import com.evrerel.universalapp.smarthome.event.model.BooleanEvent;
import com.evrerel.universalapp.smarthome.devices.hemu.analytics.FloatPermissionUtil;
import com.evrerel.universalapp.smarthome.devices.hemu.engine.HemuEngine;
import com.evrerel.universalapp.smarthome.hjkh.data.BindedDeviceModel;
import com.evrerel.universalapp.smarthome.hjkh.data.Constant;
import com.evrerel.universalapp.smarthome.hjkh.data.MacType;
import com.evrerel.universalapp.smarthome.hjkh.data.MediaBean;
import com.evrerel.universalapp.smarthome.hjkh.data.UploadFileToOssResult;
import com.evrerel.universalapp.smarthome.camera.manager.ApiClient;
import com.evrerel.universalapp.smarthome.camera.manager.CateyeMediaManager;
import com.evrerel.universalapp.smarthome.camera.manager.DeviceManager;
import com.evrerel.universalapp.smarthome.camera.manager.SDIotManager;
import com.evrerel.universalapp.smarthome.base.NoNetworkException;
import com.evrerel.universalapp.smarthome.hjkh.view.PlaceholderSwitcher;
import com.evrerel.universalapp.smarthome.model.SmartHomeDevice;
import com.evrerel.universalapp.smarthome.util.FileHelper;
import com.evrerel.universalapp.smarthome.util.MediaGallery;
import com.evrerel.universalapp.smarthome.util.TimeFormatUtil;
import com.evrerel.universalapp.util.AppExecutors;
import com.evrerel.universalapp.util.DensityUtil;
import com.evrerel.universalapp.util.Logger2;
import com.evrerel.universalapp.util.NetworkUtil;
import com.evrerel.universalapp.util.PermissionUtils;
import com.v2.nhe.model.CameraInfo;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class DeviceNativeVideoActivity extends ZBaseActivity implements View.OnClickListener, PlayerCallback {

    /**
     * Content type given to both multipart parts, the video and its thumbnail, that uploadVideo
     * sends.
     */
    private static final MediaType MEDIA_TYPE_MARKDOWN
            = MediaType.parse("text/x-markdown; charset=utf-8");

    private RelativeLayout mRootLayout;
    private LinearLayout llHalfScreenTitle;
    private ImageView ivBack;
    private RelativeLayout rlVideoView;
    private ProgressBar loadingProgress;
    private RelativeLayout rlHalfScreenPanel;
    private ImageView ivFullscreenBack;
    private ImageView ivPause;
    private TextView tv_title;
    private ImageView ivPreview;
    private TextView tvPlayingTime;
    private TextView tvTotalTime;
    private SeekBar videoSeekBar;
    private ImageView ivSeekBarFullscreen;
    private FrameLayout playViewContainer;
    private ImageView iv_download, iv_delete, iv_share;
    private LinearLayout mDownloadLayout;
    private LinearLayout mSendVideoLayout;
    /**
     * Holds only the entries from the intent list whose type is not 2; every currentPosition
     * lookup indexes this filtered list.
     */
    private ArrayList<MediaBean> mediaBeanArrayList = new ArrayList<>();
    /**
     * Index of the shown clip, read from INTENT_VIDEO_POSITION with a default of 0; it must be
     * valid for the filtered list because initData and initView read that element without a bounds
     * check.
     */
    private int currentPosition = 0;
    /**
     * Flipped by reSetView on every configuration change rather than read from the orientation;
     * onBackPressed and resizeVideoView both depend on it.
     */
    private boolean isFullscreen = false;
    private int position = 0;
    private int totalTime = 0;
    /**
     * Created in initData before initView and initPlay run; initPlay, pause, play, stop and
     * onDestroy all call it without a null check.
     */
    private VideoPresenter mPresenter;

    private View mPlayView;
    private View vVideoContainer;
    /**
     * True only when the activity is opened through the overload without a position; the title
     * then shows the clip's modification date instead of a counter.
     */
    private boolean isVideoPreview = false;

    /**
     * Formats MediaBean.modifyDate for the preview title, with year, month and day markers written
     * as literal characters in the pattern.
     */
    private SimpleDateFormat mSdf = new SimpleDateFormat("yyyy年MM月dd日 HH:mm");
    /**
     * Tracks whether the title bar and bottom panel are shown; root-layout clicks toggle it, and
     * reSetView forces it to match the orientation.
     */
    private boolean mIsSideBarVisible = true;

    private SmartHomeDevice mSmartHomeDevice;
    private String macId;
    /** 是否为竖屏视频 */
    private boolean isPortraitRatio = false;
    /** 是否正在拖动进度条 */
    private boolean isSeekBarDragging = false;
    /**
     * Set when the user pauses with the button or when stop runs, and cleared by play; the focus
     * listener only restarts playback while it is false, so a deliberate pause survives the window
     * losing and regaining focus.
     */
    private boolean isStop = false;
    /**
     * Holds the upload subscription from uploadVideo so that onDestroy can dispose it if the
     * request is still running.
     */
    private CompositeDisposable mDisposable;
    /**
     * Receives the file identifier returned by a successful upload before handleShareUrl runs.
     */
    private String videoUrl;

    public static final String INTENT_VIDEO_LIST = "video_list";
    public static final String INTENT_VIDEO_POSITION = "video_position";
    public static final String INTENT_IS_VIDEO_PREVIEW = "intent_is_video_preview";

    private static Logger2 Logger = Logger2.getLogger(DeviceNativeVideoActivity.class.getSimpleName());
    /**
     * Opens the player at a given index of the list; the title then shows a counter such as "3/7".
     */
    public static void showActivity(Context context, ArrayList<MediaBean> mediaBeanArrayList, int position, String macId) {
        Intent intent=new Intent(context,DeviceNativeVideoActivity.class);
        intent.putParcelableArrayListExtra(INTENT_VIDEO_LIST,mediaBeanArrayList);
        intent.putExtra(INTENT_VIDEO_POSITION,position);
        // The extra key is a literal here and in initData, so the two must stay identical.
        intent.putExtra("extra_device_id", macId);
        context.startActivity(intent);
    }
    /**
     * Opens the player in preview mode; no position is passed, so the first entry of the filtered
     * list is played.
     */
    public static void showActivity(Context context, ArrayList<MediaBean> mediaBeanArrayList, String macId) {
        Intent intent=new Intent(context,DeviceNativeVideoActivity.class);
        intent.putParcelableArrayListExtra(INTENT_VIDEO_LIST,mediaBeanArrayList);
        intent.putExtra(INTENT_IS_VIDEO_PREVIEW,true);
        intent.putExtra("extra_device_id", macId);
        context.startActivity(intent);
    }

    @Override
    public boolean isApplyStatusBarTranslucency() {
        return false;
    }

    @Override
    public boolean isApplyKitKatTranslucency() {
        return false;
    }

    @Override
    public void getBundleExtras(Bundle extras) {

    }

    @Override
    public int getContentViewLayoutID() {
        return R.layout.hekanhu_activity_native_video_sd;
    }

    @Override
    public void initViewsAndEvents() {

    }


    @Override
    public View getLoadingTargetView() {
        return null;
    }

    /**
     * The order matters: initData fills the list, macId and mPresenter, which initView reads for
     * the title and total time; initPlay then needs the container and seek bar found by initView.
     * The first resizeVideoView call passes false, so the container starts at 16:9.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initData();
        initView();
        initPlay();
        resizeVideoView(isPortraitRatio);
    }

    private void initPlay() {
        PlaceholderSwitcher switcher = new PlaceholderSwitcher(this);
        // The presenter builds its own rendering view, which is put in place of playViewContainer
        // and centred; that centring casts its layout params to RelativeLayout params, so the
        // replacement must leave it inside a RelativeLayout.
        mPlayView = mPresenter.createView(this);
        switcher.replaceView(playViewContainer, mPlayView);
        ((RelativeLayout.LayoutParams)mPlayView.getLayoutParams()).addRule(RelativeLayout.CENTER_IN_PARENT);

        videoSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Progress is in milliseconds and the label in whole seconds: a progress of 65500
                // shows 65 seconds.
                tvPlayingTime.setText(TimeFormatUtil.formatHms(progress == 0 ? 0 : progress / 1000));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // While this is true, updateSeekBarProgress drops the presenter's ticks, so the
                // thumb stays where the finger is.
                isSeekBarDragging = true;
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (mPresenter != null) {
                    // Seeking happens only once, on release, with the millisecond value of the
                    // bar.
                    mPresenter.seekTo(seekBar.getProgress());
                }
                isSeekBarDragging = false;
            }
        });

        // Starts playback when the window first gains focus and again after each regain of focus,
        // for example when a dialog closes, unless the user paused on purpose.
        mPlayView.getViewTreeObserver().addOnWindowFocusChangeListener(new ViewTreeObserver.OnWindowFocusChangeListener() {
            @Override
            public void onWindowFocusChanged(boolean hasFocus) {
                if (hasFocus && !isStop) {
                    play();
                }
            }
        });
    }

    private void initView() {
        llHalfScreenTitle = findViewById(R.id.ll_half_screen_title);
        ivBack = findViewById(R.id.iv_back);
        rlHalfScreenPanel = findViewById(R.id.rl_half_screen_panel);
        ivFullscreenBack = findViewById(R.id.iv_fullscreen_back);
        ivPause = findViewById(R.id.iv_pause);
        tv_title = findViewById(R.id.tv_title);
        tvPlayingTime = findViewById(R.id.tv_playing_time);
        loadingProgress = findViewById(R.id.loading);
        tvTotalTime = findViewById(R.id.tv_total_time);
        videoSeekBar = findViewById(R.id.video_seek_bar);
        playViewContainer = findViewById(R.id.view_video_play);
        iv_download = findViewById(R.id.iv_download);
        iv_delete = findViewById(R.id.iv_delete);
        iv_share = findViewById(R.id.iv_share);
        vVideoContainer = findViewById(R.id.fl_video_container);
        mSendVideoLayout = findViewById(R.id.ll_send_video);
        mDownloadLayout = findViewById(R.id.ll_download);
        ivSeekBarFullscreen = findViewById(R.id.iv_seekbar_fullscreen);
        rlVideoView = findViewById(R.id.rl_video_view);
        ivPreview = findViewById(R.id.iv_preview);
        mRootLayout = findViewById(R.id.root_layout);

        // Shows zero elapsed time until the first progress update arrives.
        tvPlayingTime.setText(TimeFormatUtil.formatHms(0));
        ivPause.setOnClickListener(this);
        ivBack.setOnClickListener(this);
        ivFullscreenBack.setOnClickListener(this);
        ivSeekBarFullscreen.setOnClickListener(this);
        iv_share.setOnClickListener(this);
        iv_delete.setOnClickListener(this);
        iv_download.setOnClickListener(this);
        mRootLayout.setOnClickListener(this);
        mSendVideoLayout.setOnClickListener(this);

        updateTitle();
        // Shows the clip's stored duration as it is, until setDuration replaces it with the
        // presenter's value divided by 1000.
        tvTotalTime.setText(TimeFormatUtil.formatHms(mediaBeanArrayList.get(currentPosition).duration));

        // Hides the send entry and detaches its listener, undoing the registration made just
        // before, so ll_send_video clicks no longer reach onClick.
        mSendVideoLayout.setVisibility(View.GONE);
        mSendVideoLayout.setOnClickListener(null);

        if (SDIotManager.getInstance().getDevice(macId, true) != null) {
            mSendVideoLayout.setVisibility(View.GONE);
            mSendVideoLayout.setOnClickListener(null);
        }
    }

    /**
     * Reads the extras and picks the presenter; an empty filtered list, or a position past its
     * end, makes the get calls below throw.
     */
    private void initData() {
        mDisposable = new CompositeDisposable();
        macId = getIntent().getStringExtra("extra_device_id");
        mSmartHomeDevice = SmartHomeDeviceManager.getInstance().findDeviceByIdFuzzy(macId);
        ArrayList<MediaBean> imageInfoBeans = getIntent().getParcelableArrayListExtra(INTENT_VIDEO_LIST);
        currentPosition = getIntent().getIntExtra(INTENT_VIDEO_POSITION, 0);
        isVideoPreview = getIntent().getBooleanExtra(INTENT_IS_VIDEO_PREVIEW,false);
        if (imageInfoBeans != null) {
            for (MediaBean bean : imageInfoBeans) {
                // Entries of type 2 are left out, so the index and the "n/total" counter refer to
                // the remaining entries.
                if (bean.type != 2) {
                    mediaBeanArrayList.add(bean);
                }
            }
        }

        Logger2.getLogger("devuser").debug("getDuration " + mediaBeanArrayList.get(currentPosition).duration);

        BindedDeviceModel deviceModel = DeviceManager.getInstance().getDeviceById(macId);
        // A bound device of type DEVICE_ZDK gets ZyNativeVideoPresenter; every other case,
        // including no bound device at all, gets SdNativeVideoPresenter.
        if (deviceModel != null && deviceModel.getType() == BindedDeviceModel.DEVICE_ZDK) {
            mPresenter = new ZyNativeVideoPresenter(mediaBeanArrayList.get(currentPosition), this);
        } else {
            mPresenter = new SdNativeVideoPresenter(mediaBeanArrayList.get(currentPosition), this);
        }
    }

    /**
     * Applies the current orientation to the window and controls. Landscape hides system bars,
     * title and panel, shows the fullscreen back button and detaches the root click, so taps can't
     * bring the panel back. Portrait restores all of these.
     */
    private void reSetView() {
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            hideSystemUI();
            llHalfScreenTitle.setVisibility(View.GONE);
            rlHalfScreenPanel.setVisibility(View.GONE);
            ivFullscreenBack.setVisibility(View.VISIBLE);
            ivSeekBarFullscreen.setVisibility(View.INVISIBLE);
            WindowManager.LayoutParams attrs = getWindow().getAttributes();
            attrs.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
            getWindow().setAttributes(attrs);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
            mRootLayout.setOnClickListener(null);
            mIsSideBarVisible = false;
        } else {
            showSystemUI();
            llHalfScreenTitle.setVisibility(View.VISIBLE);
            rlHalfScreenPanel.setVisibility(View.VISIBLE);
            ivFullscreenBack.setVisibility(View.GONE);
            ivSeekBarFullscreen.setVisibility(View.VISIBLE);
            WindowManager.LayoutParams attrs = getWindow().getAttributes();
            // -1 ^ FLAG equals ~FLAG, so the AND clears only the fullscreen bit and keeps every
            // other window flag.
            attrs.flags &= (-1 ^ WindowManager.LayoutParams.FLAG_FULLSCREEN);
            getWindow().setAttributes(attrs);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
            mRootLayout.setOnClickListener(this);
            mIsSideBarVisible = true;
        }
        // Toggled instead of derived from the orientation, so it stays correct only while each
        // configuration change alternates between the two orientations.
        isFullscreen = !isFullscreen;
        // Runs after the toggle because resizeVideoView applies the tall sizing only outside
        // fullscreen.
        resizeVideoView(isPortraitRatio);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        reSetView();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pausing here leaves isStop false, so playback restarts when the window regains focus
        // after the activity resumes.
        pause();
    }

    /**
     * Does nothing if the presenter is not playing; otherwise it pauses and switches the button to
     * the play icon.
     */
    private void pause() {
        if (mPresenter.isPlaying()) {
            mPresenter.pause();
            setPauseVideoUI();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the presenter's player, then disposes any pending upload so its callbacks no
        // longer reach this activity.
        mPresenter.onDestroy();
        mDisposable.dispose();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Copies the clip to the gallery and opens the publishing screen with the copy's path. With
     * permission it does so at once; after an earlier refusal it shows the settings dialog;
     * otherwise it asks, and repeats the copy only if access is granted.
     */
    private void saveAndSendVideo(final MediaBean mediaBean) {
        if (PermissionUtils.hasPermissions(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            File desFile = MediaGallery.saveVideoToCamera(DeviceNativeVideoActivity.this, mediaBean.path, false);
            // A null result means the copy failed, so the user gets a toast and no navigation
            // takes place.
            if (desFile == null) {
                showToast(getString(R.string.hardware_sd_can_not_save_picture));
            } else {
                // Passes an empty picture path together with the saved video's absolute path to
                // the routed screen.
                Router.getInstance().builderForUri("cmcc://digitalhome/shortVideo_publish_middle?activityCode=homeSecurityAlbum")
                        .putString("picPath", "").putString("videoPath", desFile.getAbsolutePath()).navigate(DeviceNativeVideoActivity.this);
            }
        } else if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            // Request code 2324 is also used by the download path; onActivityResult only calls
            // super, so nothing here reacts to the return from settings.
            PermissionUtils.showSettingDialog(DeviceNativeVideoActivity.this, new ArrayList<String>(){{add(Manifest.permission.WRITE_EXTERNAL_STORAGE);}}, 2324);
        } else {
            PermissionUtils.requestPermissions(DeviceNativeVideoActivity.this, (permissions, granted) -> {
                if (granted) {
                    File desFile = MediaGallery.saveVideoToCamera(DeviceNativeVideoActivity.this, mediaBean.path, false);
                    if (desFile == null) {
                        showToast(getString(R.string.hardware_sd_can_not_save_picture));
                    } else {
                        Router.getInstance().builderForUri("cmcc://digitalhome/shortVideo_publish_middle?activityCode=homeSecurityAlbum")
                                .putString("picPath", "").putString("videoPath", desFile.getAbsolutePath()).navigate(DeviceNativeVideoActivity.this);
                    }
                } else {
                    showToast(getString(R.string.hardware_sd_no_storage_permission));
                }
            }, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
    }

    @Override
    public void onClick(View view) {
        // Deletion pauses first, then asks for confirmation in a bottom dialog; the work happens
        // only in the confirm callback.
        if (view.getId() == R.id.iv_delete) {
            pause();
            CommonDialogs.showBottomDialog(this, null, getString(R.string.cancel), getString(R.string.hekanhu_sure_delete_video), null, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The entry is removed from both media stores before the file itself is
                    // deleted.
                    MediaBean mediaBean = mediaBeanArrayList.get(currentPosition);
                    CateyeMediaManager.getInstance().removeMedia(DeviceNativeVideoActivity.this, mediaBean.path);
                    HemuEngine.getInstance().getPhotoStorage().deleteByFilePath(DeviceNativeVideoActivity.this, mediaBean.path);

                    File file = new File(mediaBean.path);
                    // If the file no longer exists, nothing further happens: no scan broadcast, no
                    // event, and the activity stays open.
                    if (file.exists()) {
                        file.delete();
                        // Asks the media scanner to rescan the path, then posts BooleanEvent(true)
                        // for subscribers before closing the screen.
                        sendNotification(file);
                        EventBus.getDefault().post(new BooleanEvent(true));
                        finish();
                    }
                }
            }, 1);
        } else if (view.getId() == R.id.iv_share) {
            // Sharing needs a network connection; it pauses playback before handing the current
            // clip to showShareDialog.
            if (NetworkUtil.isNetworkConnected(DeviceNativeVideoActivity.this)) {
                pause();
                showShareDialog(mediaBeanArrayList.get(currentPosition));
            } else {
                showToast(getString(R.string.hekanhu_setting_network_error));
            }
        } else if (view.getId() == R.id.iv_download) {
            final MediaBean mediaBean = mediaBeanArrayList.get(currentPosition);
            // Only entries of type 1 can be downloaded; a click on any other type does nothing.
            if (mediaBean.type == 1) {
                if (PermissionUtils.hasPermissions(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    // The result is ignored here, whereas the permission-callback path below shows
                    // a toast when the copy returns null.
                    MediaGallery.saveVideoToCamera(DeviceNativeVideoActivity.this, mediaBean.path, true);
                } else if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    PermissionUtils.showSettingDialog(DeviceNativeVideoActivity.this, new ArrayList<String>(){{add(Manifest.permission.WRITE_EXTERNAL_STORAGE);}}, 2324);
                } else {
                    PermissionUtils.requestPermissions(DeviceNativeVideoActivity.this, (permissions, granted) -> {
                        if (granted) {
                            File desFile = MediaGallery.saveVideoToCamera(DeviceNativeVideoActivity.this, mediaBean.path, false);
                            if (desFile == null) {
                                showToast(getString(R.string.hardware_sd_can_not_save_picture));
                            }
                        } else {
                            showToast(getString(R.string.hardware_sd_no_storage_permission));
                        }
                    }, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                }
            }
        } else if (view.getId() == R.id.iv_pause) {
            // Pausing through this button sets isStop, so regaining focus does not restart
            // playback; play clears it again.
            if (!mPresenter.isPlaying()) {
                play();
            } else {
                isStop = true;
                pause();
            }
        } else if (view.getId() == R.id.iv_back) {
            finish();
        } else if (view.getId() == R.id.iv_fullscreen_back) {
            // Only the requested orientation changes here; the layout switch is done by reSetView
            // once onConfigurationChanged reports the new orientation.
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else if (view.getId() == R.id.iv_seekbar_fullscreen) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else if (view.getId() == R.id.root_layout) {
            // Toggles the title bar and control panel together and keeps mIsSideBarVisible in step
            // with them.
            if (mIsSideBarVisible) {
                mIsSideBarVisible = false;
                llHalfScreenTitle.setVisibility(View.GONE);
                rlHalfScreenPanel.setVisibility(View.GONE);
            } else {
                mIsSideBarVisible = true;
                llHalfScreenTitle.setVisibility(View.VISIBLE);
                rlHalfScreenPanel.setVisibility(View.VISIBLE);
            }
        } else if (view.getId() == R.id.ll_send_video) {
            if (NetworkUtil.isNetworkConnected(DeviceNativeVideoActivity.this)) { // 判断网络是否连接
                Logger.debug("videoDuration = " + mPresenter.getCurrentTime2());
                // Current playback values under 15000 are rejected with a toast; anything else
                // goes on to saving and sending.
                if (mPresenter.getCurrentTime2() < 15000) {
                    showToast(getString(R.string.hekanhu_send_short_video_limit_10s));
                } else {
                    saveAndSendVideo(mediaBeanArrayList.get(currentPosition));
                }
            } else {
                showToast(getString(R.string.hekanhu_setting_network_error));
            }
        }
    }

    private void showShareDialog(final MediaBean mediaBean) {
    }

    /**
     * Broadcasts a media-scanner request for the file URI so the gallery picks up the change.
     */
    private void sendNotification(File file) {
        Uri localUri = Uri.fromFile(file);
        Intent localIntent = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", localUri);
        sendBroadcast(localIntent);
    }

    @Override
    public void onBackPressed() {
        // In fullscreen, back returns to portrait instead of closing; a second press then finishes
        // the activity.
        if (isFullscreen) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {
            finish();
        }
    }

    private void updateTitle() {
        if (!isVideoPreview) {
            // For example, currentPosition 0 in a list of 5 shows "1/5".
            tv_title.setText((currentPosition + 1) + "/" + mediaBeanArrayList.size());
        } else {
            // Any exception while formatting the date leaves the title empty instead of failing.
            try {
                tv_title.setText(mSdf.format(mediaBeanArrayList.get(currentPosition).modifyDate));
            } catch (Exception e) {
                tv_title.setText("");
            }
        }
    }

    /**
     * Keeps the layout flags so the content stays laid out as if the bars were hidden, while the
     * bars themselves become visible again.
     */
    private void showSystemUI() {
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
    }

    /**
     * Hides the status and navigation bars in immersive mode; the stable layout flags stop the
     * content from jumping when they reappear.
     */
    private void hideSystemUI() {
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION |
                View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_IMMERSIVE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
    }

    /**
     * The bar's maximum is in milliseconds and the label in seconds: a duration of 90000 shows 90
     * seconds.
     */
    @Override
    public void setDuration(int duration) {
        videoSeekBar.setMax(duration);
        Logger2.getLogger("devuser").debug("getDuration " + duration);
        tvTotalTime.setText(TimeFormatUtil.formatHms(duration / 1000));
    }

    /**
     * Updates are posted to the main thread so the presenter can report from any thread. They are
     * skipped while the user drags, and a zero progress moves the bar but leaves the time label
     * unchanged.
     */
    @Override
    public void updateSeekBarProgress(final int progress) {
        AppExecutors.runOnMain(new Runnable() {
            @Override
            public void run() {
                if (videoSeekBar != null && !isSeekBarDragging) {
                    videoSeekBar.setProgress(progress);
                    if (progress != 0) {
                        tvPlayingTime.setText(TimeFormatUtil.formatHms(progress / 1000));
                    }
                }
            }
        });
    }

    /**
     * Stores the ratio for later calls. A tall video outside fullscreen gets the full screen width
     * and the screen height minus 90dp; every other case falls back to the 16:9 fit.
     */
    @Override
    public void resizeVideoView(boolean isPortraitRatio) {
        this.isPortraitRatio = isPortraitRatio;
        if (isPortraitRatio && !isFullscreen) {
            // Posting defers the change until the container has been attached and laid out, on the
            // UI thread.
            vVideoContainer.post(new Runnable() {
                @Override
                public void run() {
                    DisplayMetrics dm = new DisplayMetrics();
                    getWindowManager().getDefaultDisplay().getMetrics(dm);
                    int mScreenHeight = dm.heightPixels;
                    int mScreenWidth = dm.widthPixels;
                    RelativeLayout.LayoutParams containerParams = (RelativeLayout.LayoutParams)vVideoContainer.getLayoutParams();
                    containerParams.height = mScreenHeight - DensityUtil.dp2px(DeviceNativeVideoActivity.this, 90.0f);
                    containerParams.width = mScreenWidth;
                    vVideoContainer.setLayoutParams(containerParams);
                }
            });
        } else {
            resizeVideoView();
        }
    }

    /**
     * Fits the largest 16:9 box into the screen metrics, limited either by height or by width.
     */
    private void resizeVideoView() {
        vVideoContainer.post(new Runnable() {
            @Override
            public void run() {
                DisplayMetrics dm = new DisplayMetrics();
                getWindowManager().getDefaultDisplay().getMetrics(dm);
                int mScreenHeight = dm.heightPixels;
                int mScreenWidth = dm.widthPixels;
                int calcHeight = 0;
                int calcWidth = 0;
                // Landscape 2400x1080: 21600 > 17280, so the height is 1080 and the width
                // 1080*16/9 = 1920. Portrait 1080x2340: 9720 < 37440, so the width is 1080 and the
                // height 1080*9/16 = 607 after integer division.
                if (mScreenWidth * 9 > mScreenHeight * 16) {
                    calcHeight = mScreenHeight;
                    calcWidth = calcHeight * 16 / 9;
                } else {
                    calcWidth = mScreenWidth;
                    calcHeight = calcWidth * 9 / 16;
                }
                RelativeLayout.LayoutParams containerParams = (RelativeLayout.LayoutParams)vVideoContainer.getLayoutParams();
                containerParams.height = calcHeight;
                containerParams.width = calcWidth;
                vVideoContainer.setLayoutParams(containerParams);
            }
        });
    }

    /**
     * When paused, the button shows the play icon; setPlayingVideoUI shows the pause icon.
     */
    private void setPauseVideoUI() {
        ivPause.setImageDrawable(getResources().getDrawable(R.drawable.hekanhu_alarm_video_play));
    }

    public void setPlayingVideoUI() {
        ivPause.setImageDrawable(getResources().getDrawable(R.drawable.hekanhu_alarm_video_pause));
    }

    /**
     * Clears isStop before starting, so later focus changes may restart playback again.
     */
    private void play() {
        isStop = false;
        setPlayingVideoUI();
        mPresenter.play();
    }

    /**
     * Resets the button, label and bar to the start and sets isStop, so a focus regain won't
     * restart playback, then tells the presenter to stop.
     */
    @Override
    public void stop() {
        isStop = true;
        setPauseVideoUI();
        tvPlayingTime.setText(TimeFormatUtil.formatHms(0));
        videoSeekBar.setProgress(0);
        mPresenter.stop();
    }

    /**
     * 获取视频的缩略图
     * @param videoPath 视频的完整路径
     * @return 缩略图
     * @throws IOException
     */
    public Bitmap getVideoThumbnail(String videoPath) throws IOException {
        // Returns a representative frame chosen by the retriever, or null if the source can't be
        // read or decoded; the retriever is released in every case.
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        Bitmap bitmap=null;
        try {
            retriever.setDataSource(videoPath);
            bitmap=retriever.getFrameAtTime();
        }
        catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
        catch (RuntimeException e) {
            e.printStackTrace();
        } finally {
            try {
                retriever.release();
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
        }
        return bitmap;
    }


    /**
     * Grabs the sync frame closest to the start of the video and writes it as thumb.jpg into a
     * temporary upload folder. It returns that path on success and an empty string on failure; the
     * fixed name means each call overwrites the previous thumbnail.
     */
    private String getVideoThumbnailPath(String videoPath){
        Bitmap videoThumbnail = null;
        MediaMetadataRetriever retr = new MediaMetadataRetriever();
        try {
            Uri uri = Uri.parse(videoPath);
            retr.setDataSource(AppContextHolder.getInstance().getAppContext(),uri);
            //time可选，可填 0然后 n秒*1000000
            videoThumbnail = retr.getFrameAtTime(1, MediaMetadataRetriever.OPTION_CLOSEST_SYNC);

        } catch (IllegalArgumentException ex) {
            ex.printStackTrace();
        } catch (RuntimeException ex) {
            ex.printStackTrace();
        } finally {
            try {
                retr.release();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

        if( videoThumbnail == null ){
            return "";
        }
        String shortVideoFileDir = FileHelper.getInstance().getHardwareDirPath(AppContextHolder.getInstance().getAppContext()) + "/video/upload/temp" + "/";
        String jpgName = "thumb" + ".jpg";
        String videoJpgPath = shortVideoFileDir + jpgName;
        boolean success = FloatPermissionUtil.saveBitmap(shortVideoFileDir, jpgName, videoThumbnail);
        if( success ) {
            return videoJpgPath;
        } else {
            return "";
        }

    }

    /**
     * 查找分享链接所对应的绑定设备
     */
    private void handleShareUrl(int flag) {
        BindedDeviceModel model = null;
        // A macId registered with SDIotManager is resolved through its camera's serial number; any
        // other macId is looked up directly by id.
        if (SDIotManager.getInstance().isSrcIdRegistered(macId)) {
            CameraInfo deviceInfo = SDIotManager.getInstance().getCameraInfo(macId);
            if (deviceInfo != null) {
                model = DeviceManager.getInstance().findDeviceByMacId(deviceInfo.getSerialNumber());
            }
        } else {
            model = DeviceManager.getInstance().getDeviceById(macId);
        }
        String shareUrl = Constant.SERVER_SHARE_ADDRESS;
        if (model != null) {
            MacType macType = model.getMacType();

            String deviceName = model.getDeviceName();
            String templateName = "";
            if (!TextUtils.isEmpty(model.getDeviceTemplate()) && "cameraTemplate" != model.getDeviceTemplate()) {
                templateName = model.getDeviceTemplate();
            } else {
                templateName = "";
            }

            if (macType.equals(MacType.SM_DOORBELL)
                    || macType.equals(MacType.LOCK) || macType.equals(MacType.SM_LOCK)) {

            } else {

            }
        }
    }

    private void handleShareVideo(MediaBean mediaBean, final int shareId) {
    }

    private void uploadVideo(final MediaBean mediaBean, final int shareId) {
        // Builds a multipart form with two parts, both named "files": the video and a thumbnail.
        // The thumbnail is the stored thumbPath if set, otherwise one taken from the video.
        showLoading("");
        File uploadFile = new File(mediaBean.path);
        // Both names come from separate currentTimeMillis calls, so they may differ by a
        // millisecond.
        final String videoName = System.currentTimeMillis() + ".mp4";
        final String thumbName = System.currentTimeMillis() + ".jpg";
        RequestBody videoBody = RequestBody.create(MEDIA_TYPE_MARKDOWN, uploadFile);
        File thumbFile = null;
        if (!TextUtils.isEmpty(mediaBean.thumbPath)) {
            thumbFile = new File(mediaBean.thumbPath);
        } else {
            String thumbPath = getVideoThumbnailPath(mediaBean.path);
            thumbFile = new File(thumbPath);
        }

        RequestBody thumbBody = RequestBody.create(MEDIA_TYPE_MARKDOWN, thumbFile);
        JSONObject params = new JSONObject();
        try {
            params.put("fileName", videoName);
            params.put("type", "other");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        MultipartBody.Builder builder = new MultipartBody.Builder();
        builder.addFormDataPart("files", videoName, videoBody);
        builder.addFormDataPart("files", thumbName, thumbBody);
        builder.setType(MultipartBody.FORM);
        // The request runs on the IO scheduler and reports on the main thread; adding it to
        // mDisposable lets onDestroy cancel it.
        mDisposable.add(ApiClient.create().createService(CameraCloudApi.class).uploadShareFiles(builder.build())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<UploadFileToOssResult>() {
                    @Override
                    public void onNext(UploadFileToOssResult uploadFileToOssResult) {
                        hideLoading();
                        // A code of 0 counts as success: the file id is kept and handleShareUrl
                        // runs with the share id. Any other code shows a failure toast.
                        if (uploadFileToOssResult.getCode() == 0) {
                            videoUrl = uploadFileToOssResult.getData().getFileId(); // 文件标识
                            handleShareUrl(shareId);
                        } else {
                            showToast("视频文件上传失败");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        hideLoading();
                        // Every error hides the loading view, but only a NoNetworkException shows
                        // a message.
                        if (e instanceof NoNetworkException) {
                            showToast(getString(R.string.hekanhu_network_error));
                        }
                    }

                    @Override
                    public void onComplete() {
                    }
                }));
    }

}
