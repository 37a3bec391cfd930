/*
 * Plays one alarm notice video full screen, with controls for play and pause, seeking, playback
 * speed, mute, screenshots, downloading and sharing. The launching intent carries the device and
 * the notice. initData reads them and builds one of two presenters chosen by the notice type. From
 * then on, the presenter calls back through the view interface (onPlay, onLoading, onError,
 * onStopNoticePlay and others), and those callbacks update the play icon, the loading overlay, the
 * seek bar and the control list. A Handler message reposts itself every second to copy the
 * presenter's timestamp into the seek bar while playing. EventBus registration in
 * initViewsAndEvents is matched by unregistration in onDestroy.
 */
package com.evrerel.universalapp.smarthome.control.camera.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.signature.ObjectKey;
import com.evrerel.universalapp.R;
import com.evrerel.universalapp.base.view.CommonDialogs;
import com.evrerel.universalapp.base.view.ZBaseActivity;
import com.evrerel.universalapp.network.NetWorkChangeEvent;
import com.evrerel.universalapp.smarthome.control.camera.adapter.CameraNoticePlayControlAdapter;
import com.evrerel.universalapp.smarthome.control.camera.event.DownloadStateEvent;
import com.evrerel.universalapp.smarthome.control.camera.event.TaskStateEvent;
import com.evrerel.universalapp.smarthome.control.camera.manager.CameraNoticeDownloadManager;
import com.evrerel.universalapp.smarthome.control.camera.service.CameraDownloadFloatingService;
import com.evrerel.universalapp.smarthome.control.camera.presenter.CameraPlayPresenter;
import com.evrerel.universalapp.smarthome.control.camera.presenter.NoticePlayerView;
import com.evrerel.universalapp.smarthome.control.alarmnotice.NoticePlayPresenter;
import com.evrerel.universalapp.smarthome.control.camera.util.NoticeTypeUtil;
import com.evrerel.universalapp.smarthome.devices.hemu.HeMuConstant;
import com.evrerel.universalapp.smarthome.devices.hemu.analytics.FloatPermissionUtil;
import com.evrerel.universalapp.smarthome.devices.hemu.analytics.MeizuPermissionUtil;
import com.evrerel.universalapp.smarthome.devices.hemu.analytics.XiaomiPermissionUtil;
import com.evrerel.universalapp.smarthome.devices.hemu.camera.model.NoticeInfo;
import com.evrerel.universalapp.smarthome.devices.hemu.camera.model.SpeedModel;
import com.evrerel.universalapp.smarthome.devices.hemu.fisheye.data.models.NoticeInfoWrapper;
import com.evrerel.universalapp.smarthome.hjkh.data.BindedDeviceModel;
import com.evrerel.universalapp.smarthome.hjkh.data.CameraNoticeDownloadModel;
import com.evrerel.universalapp.smarthome.hjkh.data.CommonNoticeModel;
import com.evrerel.universalapp.smarthome.hjkh.data.DeviceInfoWrapper;
import com.evrerel.universalapp.smarthome.hjkh.data.ShareChannel;
import com.evrerel.universalapp.smarthome.hjkh.view.CameraAlbumActivity;
import com.evrerel.universalapp.smarthome.hjkh.view.adapter.HeMuSpeedAdapter;
import com.evrerel.universalapp.smarthome.util.ResourceUtil;
import com.evrerel.universalapp.smarthome.util.TimeFormatter;
import com.evrerel.universalapp.smarthome.util.ViewUtils;
import com.evrerel.universalapp.smarthome.view.SmarthomeDialogs;
import com.evrerel.universalapp.smarthome.devices.hemu.widgets.CornersTransform;
import com.evrerel.universalapp.smarthome.widget.DividerItemDecoration;
import com.evrerel.universalapp.util.AppExecutors;
import com.evrerel.universalapp.util.DensityUtil;
import com.evrerel.universalapp.util.Logger2;
import com.evrerel.universalapp.util.ToastUtil2;
import com.evrerel.universalapp.util.WindowHelper;
import com.trello.rxlifecycle3.LifecycleTransformer;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.io.File;
import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as the presenter's view, as the click listener for every bound control, and as the listener
 * for the bottom control list, so all user input and playback state changes end up in methods of
 * this one class.
 */
public class CameraNoticePlayLandScreenActivity extends ZBaseActivity implements CameraPlaybackView, View.OnClickListener, CameraNoticePlayControlAdapter.ControlItemListener {

    /**
     * Intent extra key for the NoticeInfoWrapper; launch writes it and initData reads it back,
     * finishing the screen when it is absent.
     */
    public static final String NOTICE_INFO = "NoticeInfo";
    /**
     * Result code that OnShareNotice compares against; only an exact match shows the success
     * dialog, any other value shows a failure toast.
     */
    public static final String SUCCESS = "0";
    /**
     * Set by onPlay and cleared by onStopNoticePlay and onDestroy; it gates the progress loop, the
     * resume and pause handling, and the volume update after a speed change.
     */
    public boolean isplay = false;

    private WindowHelper windowHelper;

    private RelativeLayout rlPlayContainer;
    private FrameLayout playbackContainer;
    private ImageView defaultIv;
    private RelativeLayout rlLoading;

    /**
     * The only notice this screen plays; setData wraps it in a one-element list for the presenter.
     */
    private NoticeInfoWrapper noticeInfo;

    //top
    private RelativeLayout rlTitle;
    private ImageView backIv;
    private ImageView ivShareToOthers;
    private TextView tvNoticeType;
    private TextView tvTitleStartTime;
    private TextView tvTotalTime;

    //bottom
    private RelativeLayout rlBottomControlContainer;
    private ImageView volumeIv;
    private ImageView imPlay;
    private SeekBar seekBar;
    private RecyclerView controlRv;
    /**
     * Formats the notice start time for the title, for example 13:05:09, in the device's default
     * locale.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("HH:mm:ss", Locale.getDefault());

    private CameraNoticePlayControlAdapter controlAdapter;
    private ImageView ivOtherDownLoad;
    private ImageView ivOtherScreenshot;
    private LinearLayout ivShotVideo;

    /**
     * Set from the notice in initSeekBarTime, together with endTime, which holds the duration
     * rather than an end timestamp.
     */
    private long startTime;
    private long endTime;
    /**
     * True while a speed other than the normal-times entry is selected; the volume button then
     * only shows a toast and leaves the mute state unchanged.
     */
    private boolean isOtherSpeedMode = false;
    /**
     * Remembers that the user muted by hand, so switching back to normal speed does not turn the
     * sound on again.
     */
    private boolean isManualSetVoiceOff = false;
    private String iotId;
    /**
     * Set when the floating download service is started and cleared by TaskStateEvent value 3;
     * downloadVideo uses it to choose between the permission check and posting a
     * DownloadStateEvent.
     */
    private boolean isHasService = false;
    private ProgressBar downloadvideoPb;
    private Dialog downloadVideoDialog;
    /**
     * Last download percentage reported by the presenter; it is reset to 0 when share is clicked
     * and read on the main thread by the dialog update.
     */
    private int currentProgress;
    private TextView tvStartTime;
    private TextView tvEndTime;
    private int deviceTypeId;
    /**
     * Last value passed to showBufferingView; setCutScreenAndSeekBar uses it to enable or disable
     * the screenshot button and the seek bar.
     */
    private boolean isControlable = false;
    private boolean isActivityVisible = true;//当前activity是否可见
    private PopupWindow screenShotPopWin;
    /**
     * Tracks whether the screenshot preview is on screen, so dismissScreenShotPopWin does nothing
     * when no preview is showing.
     */
    private boolean screenShotPopShown = false;
    /**
     * Five-second auto-dismiss timer for the screenshot preview; it is disposed before a new
     * preview starts its own timer.
     */
    private Disposable screenShotTimer;
    private Dialog shareConfirmDialog;
    private int type = 0;
    /**
     * Set when pausePlay paused a running video during onPause, so resume only restarts playback
     * that this screen paused itself.
     */
    private boolean isOnPauseStop = false;
    private DeviceInfoWrapper deviceInfoWrapper;
    /**
     * Built in initData only for the SD and ZDK notice types; findPlaybackView returns null while
     * it is unset.
     */
    private NoticePlayerView playPresenter;
    private int playerViewHeight = 0;
    private View playView;

    /**
     * Message code for the one-second progress loop; handleMessage reacts to no other code.
     */
    private int UPDATE_PROGRESS = 1;
    /**
     * True while the user drags the seek bar; updateCurrentProgress then returns without
     * reposting, so the loop does not move the thumb under the finger.
     */
    private boolean seekBarScrolling;
    /**
     * Created when the activity object is constructed and bound to that thread's looper; onDestroy
     * clears the reference, which stops the loop from reposting.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Each UPDATE_PROGRESS message runs one update, and updateCurrentProgress queues the
            // next message itself, which keeps the loop going.
            if (msg.what == UPDATE_PROGRESS) {
                updateCurrentProgress();
            }
        }
    };


    /**
     * Lets the presenter bind its streams to this activity's lifecycle, so their subscriptions end
     * when the activity does.
     */
    public <T> LifecycleTransformer<T> lifecycleTransformer() {
        return this.<T>bindToLifecycle();
    }

    @Override
    public View getLoadingTargetView() {
        return null;
    }

    public Activity getContextHost() {
        return null;
    }

    @Override
    public boolean isApplyStatusBarTranslucency() {
        return false;
    }

    @Override
    public boolean isApplyKitKatTranslucency() {
        return false;
    }

    private Logger2 myLogger = Logger2.getLogger(CameraNoticePlayLandScreenActivity.class.getSimpleName());

    @Override
    public int getContentViewLayoutID() {
        return R.layout.hardware_activity_sd_notice_land_screen_play;
    }

    /**
     * Registers for events before any setup, then finds the views before initData, because the
     * initData chain binds the player view, fills the title and builds the control list using
     * those views.
     */
    @Override
    public void initViewsAndEvents() {
        EventBus.getDefault().register(this);
        windowHelper = new WindowHelper(this);
        findView();
        initData();
    }

    @Override
    public void getBundleExtras(Bundle extras) {

    }

    /**
     * Packs everything initData reads into the intent and starts the screen; a null context is
     * ignored and nothing is started.
     */
    public static void launch(Context context, int deviceTypeId, String deviceId, int type,
            DeviceInfoWrapper deviceInfoWrapper, NoticeInfoWrapper noticeInfo) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, CameraNoticePlayLandScreenActivity.class);
        intent.putExtra("intent_key_device_type_id", deviceTypeId);
        intent.putExtra("intent_key_device_id", deviceId);
        intent.putExtra("intent_key_device_type", type);
        intent.putExtra(NOTICE_INFO, noticeInfo);
        // A BindedDeviceModel payload is put under its own key, "intent_key_device_detail_bean".
        // Every other wrapper goes under "intent_key_device_bean". initData reads both keys.
        // deviceInfoWrapper must not be null here.
        if (deviceInfoWrapper.getData() instanceof BindedDeviceModel) {
            intent.putExtra("intent_key_device_detail_bean", (BindedDeviceModel) deviceInfoWrapper.getData());
        } else {
            intent.putExtra("intent_key_device_bean", deviceInfoWrapper);
        }
        // FLAG_ACTIVITY_NEW_TASK is required by Android when startActivity is called from a
        // context that is not an Activity, such as a service or the application context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Restores the launch arguments, rebuilds the device wrapper when needed, picks the presenter
     * by notice type and then hands off to initCreateDate.
     */
    private void initData() {
        deviceTypeId = getIntent().getIntExtra("intent_key_device_type_id", 0);
        iotId = getIntent().getStringExtra("intent_key_device_id");
        deviceInfoWrapper = (DeviceInfoWrapper) getIntent().getSerializableExtra("intent_key_device_bean");
        // When the serializable wrapper is missing, the device arrived as a parcelable
        // BindedDeviceModel and is wrapped again here. If both extras are absent,
        // deviceInfoWrapper stays null and is passed to the presenter as null.
        if (deviceInfoWrapper == null) {
            BindedDeviceModel detailModel = (BindedDeviceModel) getIntent().getParcelableExtra("intent_key_device_detail_bean");
            if (detailModel != null) {
                deviceInfoWrapper = new DeviceInfoWrapper<>();
                deviceInfoWrapper.setData(detailModel);
            }
        }
        noticeInfo = (NoticeInfoWrapper) getIntent().getSerializableExtra(NOTICE_INFO);
        type = getIntent().getIntExtra("intent_key_device_type", 0);
        // Without a notice there is nothing to play, so the screen closes before any presenter or
        // view binding happens.
        if (noticeInfo == null) {
            finish();
            return;
        }
        // The type read from the intent chooses the presenter: TYPE_SD uses CameraPlayPresenter
        // and TYPE_ZDK uses NoticePlayPresenter. Both receive the same arguments.
        if (type == CommonNoticeModel.TYPE_SD) {
            playPresenter = new CameraPlayPresenter(this, this, iotId, deviceInfoWrapper, deviceTypeId, true, false, false);
        } else if (type == CommonNoticeModel.TYPE_ZDK) {
            playPresenter = new NoticePlayPresenter(this, this, iotId, deviceInfoWrapper, deviceTypeId, true, false, false);
        }
        // Runs only after the presenter exists, because every step of initCreateDate calls into
        // it.
        initCreateDate();
    }

    /**
     * 设置播放界面高度
     *
     * @param videoWidth
     * @param videoHeight
     */
    private void changePlayerContainerHeight(int videoWidth, int videoHeight) {

        if (isFinishing()) {
            return;
        }

        // Scales the container to the video's aspect ratio at the full screen width. For example,
        // a 1080 px wide screen and a 1920x1080 video give 1080*1080/1920 = 607 px. Multiplying
        // before dividing keeps integer truncation to a single step.
        playerViewHeight = DensityUtil.getScreenWidth(this) * videoHeight / videoWidth;

        ViewGroup.LayoutParams layoutParams = rlPlayContainer.getLayoutParams();
        layoutParams.height = playerViewHeight;
        rlPlayContainer.setLayoutParams(layoutParams);

        myLogger.debug("reSizePlayerViewplayerViewHeight=" + playerViewHeight);
    }

    /**
     * 检测浮窗权限
     */
    private void checkFloatingPermission() {
        // Starts the floating download service once the overlay permission is confirmed. The
        // branch is chosen by a lower-cased manufacturer string, so the match ignores case.
        try {
            // Xiaomi devices always go through their own check whatever this result is. The Meizu
            // path is taken only when the permission is not granted, and all other devices use the
            // generic check. Any exception is printed and no service is started.
            boolean result = getPackageManager().checkPermission("android.permission.SYSTEM_ALERT_WINDOW",
                    getPackageName()) == PackageManager.PERMISSION_GRANTED;
            String manuFact = android.os.Build.MANUFACTURER.toLowerCase();
            myLogger.info("manuFact is <" + manuFact + ">");
            if (manuFact.contains("xiaomi")) {
                requestXiaoMiPermission();
            } else if (manuFact.contains("meizu") && result == false) {
                requestMeizuPermission();
            } else {
                // On the generic path a missing permission starts nothing and shows no prompt, so
                // the download click has no visible effect.
                if (FloatPermissionUtil.checkPermission(this))
                    startFloatService();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Starts the service when the manufacturer-specific check passes; otherwise shows a toast and
     * calls applyPermission. This method does not start the service after that call.
     */
    public void requestXiaoMiPermission() {
        if (XiaomiPermissionUtil.checkPermission(this)) {
            startFloatService();
        } else {
            ToastUtil2.showById(this, R.string.hardware_hemu_float_permission, 0);
            XiaomiPermissionUtil.applyPermission(this);
        }
    }

    /**
     * Same flow as requestXiaoMiPermission, using the other manufacturer helper.
     */
    public void requestMeizuPermission() {
        if (MeizuPermissionUtil.checkPermission(this)) {
            startFloatService();
        } else {
            ToastUtil2.showById(this, R.string.hardware_hemu_float_permission, 0);
            MeizuPermissionUtil.applyPermission(this);
        }
    }

    /**
     * Marks the service as running before starting it, so the next download click posts a
     * DownloadStateEvent instead of checking permissions again. Android 8.0 and later require
     * startForegroundService for this kind of start. The presenter's stopRecording runs
     * afterwards.
     */
    private void startFloatService() {
        isHasService = true;
        myLogger.info("startFloatService");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            startForegroundService(new Intent(this, CameraDownloadFloatingService.class));
        } else {
            startService(new Intent(this, CameraDownloadFloatingService.class));
        }

        playPresenter.stopRecording();
    }

    /**
     * 处理底部控制view的点击事件，目前是速率调整
     *
     * @param pos
     */
    @Override
    public void onControlItemClick(int pos, String flag) {
        // The control list reports a flag string for each item; only "speed" is handled, by
        // opening the speed picker, and any other flag is ignored.
        if ("speed".equals(flag)) {
            showSpeedPopWin();
        }
    }

    /**
     * 显示速率调整弹出框
     */
    private void showSpeedPopWin() {
        // Overrides show so that, in landscape, the dialog window starts out not focusable while
        // the system bars are hidden, and only then becomes focusable. This keeps the immersive
        // full-screen mode when the dialog appears.
        final Dialog dialog = new Dialog(this, R.style.shareDialogTheme) {
            @Override
            public void show() {
                int ori = getContext().getResources().getConfiguration().orientation;
                if (ori == Configuration.ORIENTATION_LANDSCAPE) {//横屏时先以不可获取焦点的方式显示
                    getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
                    super.show();
                    windowHelper.hideSystemUi(getWindow().getDecorView());
                    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
                } else {
                    super.show();
                    windowHelper.hideSystemUi(getWindow().getDecorView());
                }
            }
        };
        LayoutInflater inflater = LayoutInflater.from(this);
        View contentView = inflater.inflate(R.layout.hardware_hemu_realplay_speed_pop_dlg, null);

        contentView.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        RecyclerView recyclerView = (RecyclerView) contentView.findViewById(R.id.recycler_view);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new DividerItemDecoration(this, 1,
                DensityUtil.dip2px(this, 0.5f), R.color.hardware_lincor2, 1));
        // Choosing a speed applies it to the presenter and, only while a video is playing, changes
        // the mute state to match. The control list is then marked as changed and redrawn, and the
        // dialog closes.
        HeMuSpeedAdapter adapter = new HeMuSpeedAdapter(this, new HeMuSpeedAdapter.SpeedClickListener() {
            @Override
            public void onSpeedClick(SpeedModel selectSpeedModel) {
                playPresenter.applySpeed(selectSpeedModel);
                if (isplay) {
                    setVolumeStateBySpeedModel(selectSpeedModel);
                }
                controlAdapter.setChangeSpeed(true);
                controlAdapter.notifyDataSetChanged();
                dialog.dismiss();
            }
        }, playPresenter.isSoundOn());

        // The picker lists the default speeds and highlights the presenter's current speed.
        adapter.setDataItems(SpeedModel.getDefaultSpeedList());
        adapter.setSelectedPos(playPresenter.getSpeed());
        recyclerView.setAdapter(adapter);

        Window window = dialog.getWindow();
        // The presenter's isSoundOn flag also selects the dialog layout. When true, the dialog
        // sits at the bottom right at full height with the landscape animation; when false, it is
        // a full-width sheet at the bottom with the portrait animation.
        window.setGravity(playPresenter.isSoundOn() ? Gravity.BOTTOM | Gravity.RIGHT : Gravity.BOTTOM);
        View decorView = window.getDecorView();
        decorView.setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        if (!playPresenter.isSoundOn()) {
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        } else {
            lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        }
        window.setAttributes(lp);
        window.setContentView(contentView);
        window.setWindowAnimations(playPresenter.isSoundOn() ? R.style.Hardware_HeMu_Pop_Land : R.style.Hardware_HeMu_Pop_Port);
        dialog.show();
    }

    /**
     * 设置顶部的title内容
     */
    private void setData() {
        // Gives the presenter a one-item list starting at index 0 and fills the title. The total
        // time is end minus start, for example 95000 - 5000 = 90000, which is then passed to
        // formatMinutesSeconds.
        List<NoticeInfoWrapper> labelNoticeInfos = new ArrayList<>();
        labelNoticeInfos.add(noticeInfo);
        playPresenter.setNoticeList(labelNoticeInfos, 0);
        tvNoticeType.setText(NoticeTypeUtil.getNoticeTypeName(noticeInfo.getEventType()));
        tvTitleStartTime.setText(dateFormat.format(noticeInfo.getStartTime()) + " | ");
        long totalTime = noticeInfo.getEndTime() - noticeInfo.getStartTime();
        tvTotalTime.setText(TimeFormatter.formatMinutesSeconds(totalTime));
    }

    /**
     * 初始化底部控制列表
     */
    private void initPlayControlRecycleview() {
        // The control items are the names returned by the presenter; the adapter reports clicks
        // back through onControlItemClick.
        List<String> controlFlagList = playPresenter.getNoticeFileNames();

        final LinearLayoutManager controlManager = new LinearLayoutManager(this);
        controlManager.setOrientation(LinearLayoutManager.HORIZONTAL);

        controlRv.setLayoutManager(controlManager);
        int rvItemSpace = DensityUtil.dip2px(this, 18);
        // Puts an 18 dp gap after every control item except the last one.
        controlRv.addItemDecoration(new SpaceItemDecoration2(rvItemSpace));
        // Created here before any presenter callback arrives, because onInitSuccess, onInitFailed
        // and showBufferingView use controlAdapter without a null check.
        controlAdapter = new CameraNoticePlayControlAdapter(this, this, playPresenter);
        controlAdapter.setDataItems(controlFlagList);
        controlRv.setAdapter(controlAdapter);
    }

    /**
     * 播放器实际的view渲染
     */
    private void initCreateDate() {
        // The playback view is bound into the container only once, even if this method runs again.
        if (playView == null) {
            playView = findPlaybackView();
        }
        initPlayControlRecycleview();
        playPresenter.setViewVisible(playView);
        bindUserOperateEvents();
        setData();
        // showLoading is called last, once the views, listeners and title are in place, because it
        // is the step that starts playback.
        playPresenter.showLoading();
    }

    /**
     * 绑定点击事件
     */
    private void bindUserOperateEvents() {
        // Each listener is attached only when the layout actually contains that view.
        if (null != backIv) {
            backIv.setOnClickListener(this);
        }

        if (null != volumeIv) {
            volumeIv.setOnClickListener(this);
        }

        if (null != imPlay) {
            imPlay.setOnClickListener(this);
        }
        if (null != ivOtherDownLoad) {
            ivOtherDownLoad.setOnClickListener(this);
        }
        if (null != ivShareToOthers) {
            ivShareToOthers.setOnClickListener(this);
        }
        if (null != ivOtherScreenshot) {
            ivOtherScreenshot.setOnClickListener(this);
        }
        if (null != ivShotVideo) {
            ivShotVideo.setOnClickListener(this);
        }
    }

    private void findView() {
        //top rl
        rlPlayContainer = (RelativeLayout) this.findViewById(R.id.rl_play);
        playbackContainer = (FrameLayout) this.findViewById(R.id.container_playback);
        defaultIv = (ImageView) this.findViewById(R.id.iv_default);
        rlLoading = (RelativeLayout) this.findViewById(R.id.rl_loading);
        rlTitle = (RelativeLayout) this.findViewById(R.id.rl_title);
        tvNoticeType = (TextView) this.findViewById(R.id.tv_notice_type);
        tvTitleStartTime = (TextView) this.findViewById(R.id.tv_start_time);
        tvTotalTime = (TextView) this.findViewById(R.id.tv_total_time);
        backIv = (ImageView) this.findViewById(R.id.iv_back);

        //bottom rl
        rlBottomControlContainer = (RelativeLayout) this.findViewById(R.id.rl_bottom_control_container);
        imPlay = (ImageView) this.findViewById(R.id.iv_play);
        volumeIv = (ImageView) this.findViewById(R.id.iv_volume);
        tvStartTime = (TextView) this.findViewById(R.id.start_time);
        tvEndTime = (TextView) this.findViewById(R.id.end_time);
        seekBar = (SeekBar) this.findViewById(R.id.seek_bar);
        controlRv = (RecyclerView) this.findViewById(R.id.rv_control);
        ivShareToOthers = this.findViewById(R.id.iv_share_video);
        ivOtherDownLoad = this.findViewById(R.id.iv_other_download);
        ivOtherScreenshot = this.findViewById(R.id.iv_other_screenshot);
        ivShotVideo = this.findViewById(R.id.iv_shot_video);

        // While the user drags, every change seeks with false. On release, the seek repeats with
        // true, the dragging flag is cleared and the progress loop is started again, since
        // updateCurrentProgress stopped reposting during the drag.
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser) {
                    playPresenter.setItemSelected(progress, false);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                seekBarScrolling = true;
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                int progress = seekBar.getProgress();
                playPresenter.setItemSelected(progress, true);
                seekBarScrolling = false;
                updateCurrentProgress();
            }
        });
    }

    /**
     * 显示截屏之后的预览弹框 5s后自动消失
     *
     * @param imageUrl 截屏下来的url 地址
     */
    private void showScreenShotPopWin(String imageUrl, View anchorView) {
        // Cancels any earlier five-second timer before checking the arguments, so an older timer
        // cannot close this preview. A null anchor or an empty path returns without showing
        // anything.
        myLogger.info("showScreenShotPopWin & imageUrl <" + imageUrl + ">");
        if (null != screenShotTimer && !screenShotTimer.isDisposed()) {
            myLogger.info("dispose timer!");
            screenShotTimer.dispose();
        }

        if (null == anchorView)
            return;

        if (TextUtils.isEmpty(imageUrl)) {
            myLogger.error("imageUrl is empty!!");
            return;
        }

        // The popup is created lazily, and dismissScreenShotPopWin sets it back to null, so a new
        // popup is built after every dismissal.
        if (screenShotPopWin == null) {
            screenShotPopWin = new PopupWindow(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            View contentView = LayoutInflater.from(this).inflate(R.layout.hardware_hemu_realplay_screenshot_pop_win, null);
            screenShotPopWin.setContentView(contentView);
        }
        View contentView = screenShotPopWin.getContentView();
        CornersTransform corner = new CornersTransform(this,
                DensityUtil.dip2px(this, 2),
                DensityUtil.dip2px(this, 2),
                getResources().getColor(R.color.hardware_cor6));
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        ImageView previewIv = (ImageView) contentView.findViewById(R.id.iv_screenshot_preview);
        // The cache signature is the current time to the second, so Glide does not reuse an older
        // image saved under the same path. The image is center-cropped and then given the 2 dp
        // corner transform.
        BaseRequestOptions<RequestOptions> requestOptions = new RequestOptions()
                .centerCrop()
                .signature(new ObjectKey(simpleDateFormat.format(new Date(System.currentTimeMillis()))))
                .transform(new CenterCrop(), corner);
        Glide.with(this).load(imageUrl).transition(DrawableTransitionOptions.withCrossFade(500)).apply(requestOptions).into(previewIv);
        previewIv.setOnClickListener(this);
        screenShotPopWin.setBackgroundDrawable(new ColorDrawable());
        screenShotPopWin.setAnimationStyle(R.style.Hardware_HeMu_ScreenshotPopAnim);
        int[] location = new int[2];
        anchorView.getLocationOnScreen(location);
        screenShotPopWin.setFocusable(false);
        screenShotPopWin.setTouchable(true);
        screenShotPopWin.setOutsideTouchable(false);
        // Turns off touch-modal behaviour, so touches outside the preview still reach the
        // activity.
        setPopupWindowTouchModal(screenShotPopWin, false);
        screenShotPopWin.update();

        // Placed at the left edge, 142 dp above the anchor's top. For example, an anchor top of
        // 900 px at density 3 gives 900 - 426 = 474 px.
        screenShotPopWin.showAtLocation(anchorView, Gravity.NO_GRAVITY, 0, location[1] - DensityUtil.dip2px(this, 142f));
        screenShotPopShown = true;
        windowHelper.hideSystemUi(screenShotPopWin.getContentView());
        // Like the speed dialog, the popup is shown while not focusable, the system bars are
        // hidden, and only then is it made focusable.
        screenShotPopWin.setFocusable(true);
        screenShotPopWin.update();
        screenShotPopWin.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
            }
        });
        // Closes the preview after five seconds on the main thread. The timer is bound to the
        // lifecycle, so it does not fire after the activity is gone.
        screenShotTimer = Observable.timer(5000, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindToLifecycle())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        dismissScreenShotPopWin();
                    }
                });
    }

    /**
     * 如果出现了截屏预览框的话需要dismiss
     */
    private void dismissScreenShotPopWin() {
        // Does nothing unless a preview was shown; afterwards it drops the popup so the next
        // screenshot builds a new one.
        if (!screenShotPopShown)
            return;
        if (null != screenShotPopWin) {
            screenShotPopWin.dismiss();
            screenShotPopWin = null;
            screenShotPopShown = false;
        }
    }

    /**
     * Calls PopupWindow's hidden setTouchModal method through reflection. A null popup is ignored,
     * and any reflection failure is printed and otherwise ignored.
     */
    public static void setPopupWindowTouchModal(PopupWindow popupWindow, boolean touchModal) {
        if (null == popupWindow) {
            return;
        }

        try {
            Method method = PopupWindow.class.getDeclaredMethod("setTouchModal",
                    boolean.class);
            method.setAccessible(true);
            method.invoke(popupWindow, touchModal);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        // Dispatches on the clicked view's id; clicking the screenshot preview opens the album for
        // this device.
        int id = v.getId();
        if (id == R.id.iv_back) {
            finish();
        } else if (id == R.id.iv_screenshot_preview) {
            CameraAlbumActivity.launch(this, playPresenter.getDeviceInfo(), 0, deviceTypeId);
        } else if (id == R.id.iv_volume) {
            // At a non-normal speed the mute state is fixed by setVolumeStateBySpeedModel, so a
            // manual toggle is refused.
            if (isOtherSpeedMode) {
                ToastUtil2.show(getResources().getString(R.string.hardware_hemu_other_speed_can_not_change_voice));
                return;
            }
            // Inverts the current state: a silent player gets setPlayerSound(false), which unmutes
            // it. Muting by hand sets isManualSetVoiceOff, and unmuting by hand clears it.
            boolean isMute = playPresenter.isSilent();
            setPlayerSound(!isMute, true, true);
            if (isMute == false) {
                isManualSetVoiceOff = true;
            } else {
                isManualSetVoiceOff = false;
            }
            setVolume();
        } else if (id == R.id.iv_play) {
            setNoticePlay(true);
        } else if (id == R.id.iv_other_screenshot) {
            playPresenter.captureScreenshot();
        } else if (id == R.id.iv_other_download) {
            downloadVideo();
        } else if (id == R.id.iv_share_video) {
            // Resets the progress before the dialog opens, so it starts at 0; the dialog only
            // opens when the presenter allows replay.
            currentProgress = 0;
            if (playPresenter.isReplayEnabled()) {
                showDownloadVDialog();
            }
        } else if (id == R.id.iv_shot_video || id == R.id.rl_shot_video || id == R.id.rl_shot_video_button) {
            playPresenter.stopPlayback();
        }
    }

    private void downloadVideo() {
        // The first click goes through the permission check. Once the service is running, later
        // clicks post DownloadStateEvent(2) and ask the presenter to stop recording.
        if (!isHasService) {
            checkFloatingPermission();
        } else {
            EventBus.getDefault().post(new DownloadStateEvent(2));
            playPresenter.stopRecording();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Setting the flag back to true lets the progress loop update the seek bar again.
        isActivityVisible = true;
        resume();
    }

    /**
     * Always asks the presenter to start loading. It resumes a paused video only when pausePlay
     * paused it during onPause, and then shows the stop icon and clears the marker.
     */
    private void resume() {
        playPresenter.startLoading();
        if (isplay) {
            HeMuConstant.PlayStatus playStatus = playPresenter.getPlayStatus();
            switch (playStatus) {
                case PAUSE:
                    if (isOnPauseStop) {
                        playPresenter.refreshView();
                        imPlay.setImageResource(R.drawable.hardware_icon_stop_white);
                        isOnPauseStop = false;
                    }
                    break;
                default:
                    break;
            }
        }
    }

    private View findPlaybackView() {
        if (playPresenter != null) {
            // The presenter creates the playback view inside the given container and returns it.
            return playPresenter.bindView(playbackContainer);
        } else {
            return null;
        }
    }

    @Override
    public void onInitSuccess() {
        myLogger.info("onInitSuccess");
        // The control list is redrawn after initialisation finishes, whatever the outcome.
        controlAdapter.notifyDataSetChanged();
    }

    @Override
    public void onInitFailed() {
        myLogger.info("onInitFailed");
        controlAdapter.notifyDataSetChanged();
        // After a failed initialisation the controls are put into their unavailable state.
        showBufferingView(false);
    }

    /**
     * Playback started: hides the loading overlay, makes the controls usable, shows the stop icon
     * and the video, and enables the seek bar if the presenter is paused. It then starts the
     * one-second progress loop and applies the speed's sound rule.
     */
    @Override
    public void onPlay() {
        rlLoading.setVisibility(View.GONE);
        if (controlAdapter != null) {
            controlAdapter.setControlable(true);
            controlAdapter.notifyDataSetChanged();
        }
        if (imPlay != null) {
            imPlay.setImageResource(R.drawable.hardware_icon_stop_white);
        }
        myLogger.info("<onPlay>");
        showBufferingView(true);
        // Applies the presenter's current mute state to the player again, with no toast and
        // without calling setSpeedEnabled.
        setPlayerSound(playPresenter.isSilent(), false, false);
        if (null != playView) {
            playView.setVisibility(View.VISIBLE);
        }
        if (null != seekBar && playPresenter.isPaused()) {
            ViewUtils.setViewEnabledWithAlpha(seekBar, true);
        }
        defaultIv.setVisibility(View.GONE);

        if (handler != null) {
            handler.sendEmptyMessage(UPDATE_PROGRESS);
        }

        setVolumeStateBySpeedModel(playPresenter.getSpeed());
        isplay = true;
        // While the presenter is downloading, the same toggle as the play button runs, acting on
        // whatever play status the presenter reports at that moment.
        if (playPresenter.isDownloading()) {
            setNoticePlay(true);
        }
    }

    @Override
    public void OnDeleteNotice(String msg) {
    }

    /**
     * Shows the loading overlay and the placeholder image, disables screenshots and shows the play
     * icon until onPlay arrives.
     */
    @Override
    public void onLoading() {
        myLogger.info("<onLoading>");
        rlLoading.setVisibility(View.VISIBLE);
        defaultIv.setVisibility(View.VISIBLE);
        if (null != ivOtherScreenshot) {
            ViewUtils.setViewEnabledWithAlpha(ivOtherScreenshot, false);
        }
        if (imPlay != null) {
            imPlay.setImageResource(R.drawable.hardware_icon_play_white);
        }
    }

    @Override
    public void onError() {
        ToastUtil2.show(getResources().getString(R.string.hardware_sd_notice_play_failed));
        myLogger.info("<onError>");
        rlLoading.setVisibility(View.GONE);
        // After an error the controls are put into their unavailable state.
        showBufferingView(false);
    }

    @Override
    public void onComplete() {

    }

    /**
     * 刷新缓冲状态下各控件的可用状态
     *
     * @param isControlable
     */
    private void showBufferingView(boolean isControlable) {
        myLogger.debug("bBuffering:" + isControlable);
        this.isControlable = isControlable;
        setVolume();
        setNoticePlay(false);
        setCutScreenAndSeekBar();
        controlAdapter.setControlable(this.isControlable);
        controlAdapter.setBuffering(true);
        controlAdapter.notifyDataSetChanged();
    }

    @Override
    public void showNocloudVideoPre(int cloudVideoCount, boolean isCloudExpire) {
    }

    @Override
    public void updateDownloaProgress(final int progress, final boolean isFinish, final boolean isFailed, String failedMsg) {
        // The progress is stored even when no dialog is showing, so the latest value is kept. The
        // view updates are posted to the main thread because this callback may arrive on another
        // thread.
        currentProgress = progress;
        if (downloadVideoDialog == null || !downloadVideoDialog.isShowing()) {
            return;
        }
        AppExecutors.runOnMain(new Runnable() {
            @Override
            public void run() {
                // Values above 100 are not written while the download is running. When the
                // download finishes, the stored value is written, and the dialog closes 200 ms
                // later if it is still showing and the activity is not finishing. Closing it
                // triggers the resumeDownload listener.
                if (downloadvideoPb != null && currentProgress <= 100) {
                    downloadvideoPb.setProgress(currentProgress);
                }
                if (isFinish) {
                    downloadvideoPb.setProgress(currentProgress);
                    if (isFailed) {
                        ToastUtil2.show("加载失败");
                    }
                    AppExecutors.postMainDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (downloadVideoDialog != null && downloadVideoDialog.isShowing() && !isFinishing()) {
                                downloadVideoDialog.dismiss();
                            }
                        }
                    }, 200);
                }
            }
        });

    }

    public void onDownloadPrepared() {
        // do nothing
    }

    public void onDownloadProgress(int progress) {
        // do nothing
    }

    public void onDownloadSuccess(File file) {
        // do nothing
    }

    @Override
    public void onDownloadFailed() {
        // 预览下载失败
        myLogger.info("downLoadFile failed!");
        ToastUtil2.show(getResources().getString(R.string.hardware_hemu_realplay_download_again_failed));
    }

    public void showWithFailIcon(String msg, int duration) {
        ToastUtil2.showWithFailIcon(this, msg, duration);
    }

    @Override
    public void pausePlay() {
        // Pauses only a video that is actually playing and records that fact in isOnPauseStop, so
        // resume restarts only what was paused here.
        if (isplay) {
            HeMuConstant.PlayStatus playStatus = playPresenter.getPlayStatus();
            switch (playStatus) {
                case PLAY:
                    playPresenter.pausePlayback();
                    imPlay.setImageResource(R.drawable.hardware_icon_play_white);
                    isOnPauseStop = true;
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void updateSeekBarTime(long currentTime, int progress, long totalTime) {
        // Updates only the two time labels, and only when both labels exist.
        if (null != tvStartTime && null != tvEndTime) {
            tvStartTime.setText(TimeFormatter.formatMinutesSeconds(currentTime));
            tvEndTime.setText(TimeFormatter.formatMinutesSeconds(totalTime));
        }
    }

    @Override
    public void showCloudToUse(boolean isShow, String msg) {
    }

    @Override
    public void reSizePlayerView(int videoWidth, int videoHeight) {
        // The container is resized only for positive dimensions, which also avoids dividing by
        // zero, and only when the presenter's isSoundOn flag is false.
        if (videoWidth > 0 && videoHeight > 0 && !playPresenter.isSoundOn()) {
            changePlayerContainerHeight(videoWidth, videoHeight);
        }
    }

    public void OnShareNotice(String s) {
        // 分享
        if (SUCCESS.equals(s)) {
            // A matching code opens a single-button dialog that can be cancelled with back but not
            // by touching outside it.
            shareConfirmDialog = SmarthomeDialogs.showSingleButtonDialog(mContext, getString(R.string.hardware_hemu_save_to_cloud_title), getString(R.string.hardware_hemu_save_to_cloud_success), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    shareConfirmDialog.dismiss();
                }
            });
            shareConfirmDialog.setCancelable(true);
            shareConfirmDialog.setCanceledOnTouchOutside(false);
            shareConfirmDialog.show();
        } else {
            ToastUtil2.show("分享失败");
        }
    }

    @Override
    public void initSeekBarTime(NoticeInfo noticeInfo, long duration) {
        // The seek bar maximum is the duration cast to int; updateCurrentProgress later sets
        // progress from the presenter's timestamp in the same units. For example, a duration of
        // 45000 gives a maximum of 45000. The difference computed here is only logged.
        startTime = noticeInfo.getStartTime();
        endTime = duration;

        TimeFormatter.formatMinutesSeconds(startTime);
        String endTimeStr = TimeFormatter.formatMinutesSeconds(endTime);
        String seekBarMax = "" + (endTime - startTime);
        myLogger.debug("initSeekBarTime   -startTime =" + startTime + "-endTime=" + endTime + "-seekBarMax=" + seekBarMax + ";noticeTime=" + duration);
        tvEndTime.setText(endTimeStr);
        seekBar.setMax((int) duration);
    }

    /**
     * One tick of the progress loop. When the presenter reports isSupported, the method returns
     * without reposting, and while the user drags it also stops reposting. It copies the timestamp
     * into the bar and label only while the screen is visible, but keeps posting every 1000 ms as
     * long as a video is playing.
     */
    private void updateCurrentProgress() {
        if (playPresenter != null && playPresenter.isSupported()) {
            return;
        }
        if (seekBarScrolling) {
            return;
        }
        if (handler != null && isplay && isActivityVisible) {
            long currentTime = playPresenter.getTimestamp();
            // For example, a timestamp of 65000 moves the thumb to 65000 out of the maximum set in
            // initSeekBarTime.
            seekBar.setProgress((int) currentTime);
            tvStartTime.setText(TimeFormatter.formatMinutesSeconds(currentTime));
        }

        if (handler != null && isplay) {
            handler.sendEmptyMessageDelayed(UPDATE_PROGRESS, 1000);
        }
    }

    @Override
    public void showFlowTips(boolean isShow) {

    }

    @Override
    public void setPlayTimerView(long currentTime) {

    }

    @Override
    public void onScreenShot(String savePath) {
        // The preview is anchored to the control list or to the bottom bar, depending on the
        // presenter's isSoundOn flag, which matches the layout choice used elsewhere.
        showScreenShotPopWin(savePath, playPresenter.isSoundOn() ? controlRv : rlBottomControlContainer);
    }

    @Override
    public void onStopNoticePlay() {
        if (null != imPlay) {
            imPlay.setImageResource(R.drawable.hardware_icon_play_white);
        }
        // Clearing isplay stops the progress loop on its next tick and makes pausePlay and resume
        // skip their status checks.
        isplay = false;
        showBufferingView(false);
    }

    @Override
    public void onNoticeLoad(List<NoticeInfoWrapper> list, boolean isFirstLoad, boolean isLoadSuccess) {

    }

    @Override
    public void onNoticetypeListLoad(HashMap<String, List<Integer>> map) {

    }

    /**
     * Marks the screen hidden first so the progress loop stops touching the views, pauses
     * playback, lets the presenter pause, then closes any screenshot preview.
     */
    @Override
    public void onPause() {
        super.onPause();
        isActivityVisible = false;
        pausePlay();
        if (null != playPresenter) {
            playPresenter.onPause();
        }
        dismissScreenShotPopWin();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(NetWorkChangeEvent event) {
        // When the network is lost while the share dialog is open, the share download is cancelled
        // with true; the cancel button uses false.
        if (event.getState() == NetWorkChangeEvent.NETWORK_NO) {
            if (downloadVideoDialog != null && downloadVideoDialog.isShowing()) {
                playPresenter.cancelShareDownload(true);
            }
            myLogger.debug("NetWorkChangeEvent :  NETWORK_NO");
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(TaskStateEvent event) {
        // Value 3 clears isHasService, so the next download click checks permissions and starts
        // the service again.
        if (event.getValue() == 3) {
            isHasService = false;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the presenter and resets its progress and speed setting before destroying it.
        // Clearing handler stops the loop: a message already queued still runs once, but it finds
        // handler null and isplay false, so nothing is queued again.
        EventBus.getDefault().unregister(this);
        if (playPresenter != null) {
            playPresenter.onStop();
            playPresenter.setPlayProgress(1);
            playPresenter.setSpeedEnabled(false);
            playPresenter.onDestroy();
        }
        if (handler != null) {
            handler = null;
        }
        isplay = false;
    }

    public void updateFlagEnableMap(HashMap<String, Boolean> flagMap) {

    }

    @Override
    public void onFlagUpdate(String flag, HashMap<String, Boolean> hashMap) {

    }

    public void showCollectSnackBar() {

    }

    public void onCollectedSuccess() {

    }

    public void onDateLoadingFinished() {

    }

    public void onShareSuccess(String tips, ShareChannel channel) {

    }

    public void onShareFailed() {

    }

    public void onCancelCollectFailed() {

    }

    @Override
    public void updateNoticeAdapter() {

    }

    @Override
    public void onChangeShotVideoIconUi(boolean isEnable) {
        if (ivShotVideo != null) {
            ivShotVideo.setAlpha(isEnable ? 1.0f : 0.2f);
        }
    }

    public void updateShortVideoState(boolean isShow) {
        if (ivShotVideo != null) {
            ViewUtils.setViewEnabledWithAlpha(ivShotVideo, isShow);
        }
    }

    /**
     * 刷新音量按钮的状态
     */
    private void setVolume() {
        boolean isMute = playPresenter.isSilent();
        myLogger.info("mute? " + isMute);
        int resId = isMute ? R.drawable.hardware_icon_volumeoff_normal : R.drawable.hardware_icon_volume_on_normal;
        ViewUtils.setViewEnabledWithAlpha(volumeIv, true);
        volumeIv.setImageResource(resId);
        volumeIv.setVisibility(playPresenter.isFullScreen() ? View.VISIBLE : View.GONE);
    }

    /**
     * 设置播放和暂停按钮的状态
     *
     * @param isClick
     */
    private void setNoticePlay(boolean isClick) {
        if (null != imPlay) {
            if (isClick) {
                HeMuConstant.PlayStatus playStatus = playPresenter.getPlayStatus();
                switch (playStatus) {
                    case NONE:
                        imPlay.setImageResource(R.drawable.hardware_icon_stop_white);
                        playPresenter.showLoading();
                        break;
                    case PLAY:
                        imPlay.setImageResource(R.drawable.hardware_icon_play_white);
                        playPresenter.pausePlayback();
                        break;
                    case PAUSE:
                        imPlay.setImageResource(R.drawable.hardware_icon_stop_white);
                        playPresenter.refreshView();
                        break;
                    default:
                        break;
                }
            }
            imPlay.setVisibility(View.VISIBLE);
            ViewUtils.setViewEnabledWithAlpha(imPlay, true);
        }
    }

    /**
     * 设置录截屏的显示或隐藏
     * 设置seekbar的显示或隐藏
     */
    private void setCutScreenAndSeekBar() {
        // 设置截屏是否可以点击
        if (ivOtherScreenshot != null) {
            ViewUtils.setViewEnabledWithAlpha(ivOtherScreenshot, isControlable);
        }

        // The seek bar's enabled state changes only while the presenter is paused; otherwise it is
        // left as it is.
        if (null != seekBar && playPresenter.isPaused()) {
            ViewUtils.setViewEnabledWithAlpha(seekBar, isControlable);
        }
    }

    /**
     * 设置播放器音量
     *
     * @param isShowTips
     */
    private void setPlayerSound(boolean isMute, boolean isShowTips, boolean isSyncSdkConfig) {
        playPresenter.setMute(isMute);
        if (isShowTips) {
            ToastUtil2.showShort(this, getResources().getString(isMute ? R.string.hardware_hemu_realplay_volume_off : R.string.hardware_hemu_realplay_volume_on));
        }
        if (isSyncSdkConfig) {
            /* 同步静音设置 */
            playPresenter.setSpeedEnabled(isMute);
        }
    }

    /**
     * Matches the sound to the speed by comparing the item's text with the localized normal-speed
     * label. At normal speed, a muted player is unmuted unless the user muted it by hand. At any
     * other speed, an unmuted player is muted. For example, at a non-normal speed with the sound
     * on, isMute is false, so setPlayerSound(true) mutes it. A null model changes nothing.
     */
    private void setVolumeStateBySpeedModel(SpeedModel model) {
        if (model != null) {
            boolean isMute;
            if (ResourceUtil.getString(R.string.hardware_hemu_speed_model_normal_times).equals(model.getContent())) {
                isOtherSpeedMode = false;
                if (isManualSetVoiceOff) {
                    return;
                }
                isMute = playPresenter.isSilent();
                if (!isMute) {
                    return;
                }
            } else {
                isOtherSpeedMode = true;
                isMute = playPresenter.isSilent();
                if (isMute) {
                    return;
                }
            }
            setPlayerSound(!isMute, false, true);
            setVolume();
        }
    }

    /**
     * Horizontal spacing for the control list: each item gets the given gap on its right except
     * the last. For example, with four items, gaps follow items 0, 1 and 2.
     */
    public class SpaceItemDecoration2 extends RecyclerView.ItemDecoration {
        public int space;

        public SpaceItemDecoration2(int space) {
            this.space = space;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            int adapterCount = parent.getAdapter().getItemCount();
            if (parent.getChildAdapterPosition(view) == adapterCount - 1) {
                outRect.set(0, 0, 0, 0);
            } else {
                outRect.set(0, 0, space, 0);
            }
        }
    }

    /**
     * 显示下载视频弹框
     */
    public void showDownloadVDialog() {
        if (isFinishing()) {
            return;
        }
        downloadVideoDialog = new Dialog(mContext, R.style.noBackgroundTheme);
        View root = LayoutInflater.from(mContext).inflate(R.layout.hardware_notice_video_download_dlg, null);
        downloadvideoPb = (ProgressBar) root.findViewById(R.id.pb_cutVideo_download_loading);
        downloadvideoPb.setProgress(0);
        root.findViewById(R.id.tv_download_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                downloadVideoDialog.dismiss();
                playPresenter.cancelShareDownload(false);
            }
        });
        Window window = downloadVideoDialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            View decorView = window.getDecorView();
            decorView.setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.MATCH_PARENT;
            window.setAttributes(lp);
            window.setContentView(root);
            window.setWindowAnimations(R.style.Hardware_HeMu_Pop_Port);
            downloadVideoDialog.setCanceledOnTouchOutside(false);
            downloadVideoDialog.setCancelable(false);
            downloadVideoDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialogInterface) {
                    // Every dismissal hands the queue back to the download manager (status 2)
                    // for this download's info type. Without a download model there is nothing
                    // to resume.
                    CameraNoticeDownloadModel model = playPresenter.getCurrentNotice();
                    //清除
                    if (null != model) {
                        CameraNoticeDownloadManager.getInstance().resumeDownload(2, model.getmInfoType());
                    }
                }
            });
        }
        if (!downloadVideoDialog.isShowing()) {
            downloadVideoDialog.show();
        }
    }
}
