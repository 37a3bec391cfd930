/*
 * Plays camera video in one of two modes, fixed when the screen opens: live streaming of a typed
 * device id through AllPlayer, or playback of the recording held in BelviLorApiConfig.recordList
 * through AllRecordPlayer. initView finds the views and wires listeners. initData then reads the
 * intent flags, shows only the controls for the chosen mode, creates exactly one player and builds
 * the snapshot popup. Every button goes through the single onClick switch, which drives play and
 * stop, stream switching, speed, recording, snapshots and voice talk; recording and snapshots
 * first pass a storage permission check. Touches on the optional PTZ panel reach PTZControl only
 * while something is playing, and onDestroy stops and releases everything and clears recordList.
 */
package cn.dorvonor.sme.assistant.belvilor;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Chronometer;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.dorvonor.sme.assistant.R;
import cn.dorvonor.sme.assistant.belvilor.utils.DisplayUtil;
import cn.dorvonor.sme.assistant.belvilor.utils.Utils;
import cn.dorvonor.sme.assistant.videocloud.view.BaseScaleBar;
import cn.dorvonor.sme.assistant.videocloud.view.TimeRulerBar;

import com.belvilor.allplayer.view.AllPlayer;
import com.belvilor.allplayer.view.AllRecordPlayer;
import com.belvilor.basemodule.base.BaseActivity;
import com.belvilor.basemodule.base.BasePopupWindow;
import com.belvilor.basemodule.base.action.ToastAction;
import com.belvilor.basemodule.base.mvp.presenter.BasePresenter;
import com.belvilor.basemodule.dialog.MessageDialog;
import com.belvilor.basemodule.permission.XXPermissions;
import com.belvilor.basemodule.titlebar.OnTitleBarListener;
import com.belvilor.basemodule.titlebar.TitleBar;
import com.belvilor.basemodule.widget.ClearEditText;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * The activity is its own click and touch listener, so one onClick switch handles every button and
 * one onTouch gates the PTZ panel.
 */
public class LiveActivity extends BaseActivity implements ToastAction, View.OnTouchListener, View.OnClickListener {

    /**
     * Speed labels from R.array.player_speed. Each one is turned into a speed by removing "X" and
     * parsing a double, so every entry must be a number with an optional X.
     */
    private String player_value[];

    /**
     * Used by requestPermission. onGranted runs only when every requested permission was granted;
     * otherwise onDenied runs.
     */
    public interface OnPermissionsCallBack {
        void onGranted();

        void onDenied();
    }

    private String TAG = LiveActivity.class.getSimpleName();
    private Context context = this;
    /**
     * Read once in initData. It decides which player exists and which controls are visible, and no
     * shown code changes it afterwards.
     */
    private boolean isFromRecord; // 是否从录像查询页面过来
    /**
     * True from a successful startRecord until stopRecord or stop(). While it is set, snapshots
     * and PTZ touches are refused, and stop() ends the recording before it stops the player.
     */
    private boolean isRecord = false; // 判断是否录像

    /**
     * Set by the two tabs in the snapshot popup and used for their highlight colours; the sure
     * button calls checkPermission(true) whatever its value.
     */
    private boolean isSelectPlatform = false; // 弹出框，是平台还是本地抓拍

    public static final String IS_FROM_RECODE = "is_from_record";
    public static final String IS_FORM_PTZ = "is_from_ptz";
    /**
     * Captured on entering full screen and put back on leaving it. change() restores it only after
     * an earlier call has saved it.
     */
    public RelativeLayout.LayoutParams saveLayout; // 保存当前的布局属性
    private boolean isFullScreen; // 判断是否全屏
    /**
     * Either 1 or 2; it flips only when the switch-stream dialog is confirmed.
     */
    private Integer stream=1; // 码流
    private int full_screen_width; // 要填充播放器 显示的 屏幕宽度
    private int full_screen_height; // 要填充播放器 显示的 屏幕高度

    private TitleBar toplayout;
    private ClearEditText deviceIdInput;
    private PTZControl ptzControl; // 云台控制类
    private RelativeLayout rlPTZLayout;
    private ImageView full_screen; // 全屏
    private FrameLayout frame_layout; // 放置 AllPlayer组件
    private TextView tvConfirm; // 确认
    private TextView tvSnap; // 抓拍
    private TextView tvRecord; // 录像
    private TextView tvStopOrStart; // 开始或者停止
    private Chronometer chronometer; // 录像计时

    private TextView tvSwitchStream; // 切换码流
    private ImageView leftSpeed;
    private ImageView rightSpeed;
    private LinearLayout llSpeedControl;
    private TextView tvSpeedValue;
    private TextView tvVoiceIntercom; //语音对讲
    private TextView tvResetPTZ; // 云台复位
    private BasePopupWindow basePopupWindow;

    private TimeRulerBar timeRulerBar;
    private long startTime;
    private long endTime;

    /**
     * Talk state codes. startTalkState reacts only to START_AUDIO_SUCCESS, and any other code
     * leaves istalk unchanged.
     */
    public static final int START_AUDIO_FAILE_HTTP = 30001;// 访问http音频流地址失败
    public static final int START_AUDIO_FAILE_RECORD = 30002;// 添加音频线程失败
    public static final int START_AUDIO_SUCCESS = 30003;// 开启音频成功
    public static final int START_AUDIO_FAILE = 30004;// 开启音频失败
    public static final int STOP_AUDIO = 30005;// 关闭音频

    private AllPlayer playerView;
    private AllRecordPlayer allRecordPlayer; // 录像播放
    /**
     * Set true only by the START_AUDIO_SUCCESS callback and cleared when the intercom button stops
     * talk.
     */
    private boolean istalk;

    /**
     * Index into player_value. The speed buttons keep it between 0 and length - 1.
     */
    private int valueIndex; // 标识当前播放 倍数的位置变量

    @Override
    public int getLayoutId() {
        return R.layout.activity_live;
    }

    /**
     * Besides looking up views it caches the screen size and wires all listeners, and initData
     * relies on these fields being set.
     */
    @Override
    public void initView() {
        toplayout = findViewById(R.id.title_bar);
        deviceIdInput = findViewById(R.id.tv_input_device);
        rlPTZLayout = findViewById(R.id.rl_ptz_control);
        frame_layout = findViewById(R.id.frame_layout);
        tvConfirm = findViewById(R.id.tv_confirm);
        full_screen_width = DisplayUtil.getScreenWidth();
        full_screen_height = DisplayUtil.getScreenHeight();
        full_screen = findViewById(R.id.full_screen);
        tvSnap = findViewById(R.id.tv_snap);
        tvRecord = findViewById(R.id.tv_video);
        tvStopOrStart = findViewById(R.id.tv_stop_or_start);
        chronometer = findViewById(R.id.chronometer);
        tvSwitchStream = findViewById(R.id.tv_switch_stream);
        llSpeedControl = findViewById(R.id.ll_speed_control);
        leftSpeed = findViewById(R.id.btn_player_backward);
        rightSpeed = findViewById(R.id.btn_player_speed);
        tvSpeedValue = findViewById(R.id.tv_speed);
        timeRulerBar = findViewById(R.id.time_bar);
        tvResetPTZ = findViewById(R.id.tv_reset_camera_location);
        tvVoiceIntercom = findViewById(R.id.tv_voice_intercom);
        initListener();
    }

    /**
     * Missing extras leave both flags false, which selects live mode without PTZ.
     */
    @Override
    public void initData() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            isFromRecord = bundle.getBoolean(IS_FROM_RECODE, false);
            isFromPTZ = bundle.getBoolean(IS_FORM_PTZ, false);
        }
        // PTZControl is built only in PTZ mode, so ptzControl stays null otherwise and every use
        // of it checks for null.
        if (isFromPTZ) {
            initPtz();
        }
        deviceIdInput.setVisibility(isFromRecord ? View.GONE : View.VISIBLE);
        rlPTZLayout.setVisibility(isFromPTZ ? View.VISIBLE : View.GONE);
        tvSwitchStream.setVisibility(isFromRecord ? View.GONE : View.VISIBLE);
        llSpeedControl.setVisibility(isFromRecord ? View.VISIBLE : View.GONE);
        timeRulerBar.setVisibility(isFromRecord ? View.VISIBLE : View.GONE);
        tvResetPTZ.setVisibility(isFromPTZ ? View.VISIBLE : View.GONE);
        // The cursor listener is set in live mode as well, but each of its callbacks checks
        // allRecordPlayer first, so it does nothing there.
        timeRulerBar.setOnCursorListener(new TimeCursorBarListener());
        initSpeedValue();
        // initSpeedValue runs before the player is created, and the popup is built here so that
        // showPopWindow normally only has to show it.
        initVideoView();
        initPopWindow();
    }

    /**
     * Starts in the upper half of the labels: with 7 entries, valueIndex = 7 / 2 + 1 = 4, the
     * fifth label. With a single entry valueIndex keeps its current value. Only the label is
     * updated here; the player's speed is not set.
     */
    private void initSpeedValue() {
        player_value = getResources().getStringArray(R.array.player_speed);
        if (player_value.length > 1) {
            valueIndex = (player_value.length / 2) + 1;
        }
        setSpeedValue(player_value[valueIndex]);
    }

    /**
     * Callbacks for live playback. A non-empty stream url means playback is starting, so the
     * toggle button switches to its stop text.
     */
    private AllPlayer.AllPlayerListener onPlayerListener = new AllPlayer.AllPlayerListener() {

        //开启http流地址回调，为播放做准备
        @Override
        public void cameraHttpListener(String streamName, String url, int displayIndex) {
            if(!TextUtils.isEmpty(url)){
                tvStopOrStart.setText(getString(R.string.common_stop));
            }
        }

        //播放状态回调
        @Override
        public void onStateChanged(int errorCode, String errorInfo, int displayIndex) {
        }

        // Called when a recording ends, and reports the path where the file was saved.
        @Override
        public void recordPath(String recordPath, int displayIndex) {
            String result = getString(R.string.video_end) + "," + getString(R.string.please_watch_by_file, recordPath);
            toast(result);
        }


        @Override
        public void platformSnap(boolean isSuccess, int displayIndex) {
            // The snapshot popup is closed whether the platform snapshot succeeded or failed.
            toast(isSuccess ? R.string.platform_snap_success : R.string.platform_snap_failed);
            if(basePopupWindow != null && basePopupWindow.isShowing()){
                basePopupWindow.dismiss();
            }
        }

        @Override
        public void startTalkState(int state) {
            if(state == START_AUDIO_SUCCESS){
                istalk=true;
            }
        }
    };

    /**
     * Exactly one of the two players is created, and it is added at index 0 of frame_layout so it
     * is drawn beneath the layout's other children.
     */
    private void initVideoView() {
        if (isFromRecord) {
            allRecordPlayer = new AllRecordPlayer(this);
            allRecordPlayer.setAllPlayerListener(new AllRecordPlayer.AllRecoreListener() {


                    //开启http流地址回调，为播放做准备
                    @Override
                    public void cameraHttpListener(String streamName, String url) {
                        //表示http地址获取成功，界面修改为停止播放
                        if(!TextUtils.isEmpty(url)){
                            tvStopOrStart.setText(R.string.common_stop);
                        }
                    }

                    //播放状态回调
                    @Override
                    public void onStateChanged(int errorCode, String errorInfo) {
                    }

                    // dataTime is taken as seconds into the recording and turned into milliseconds
                    // on the ruler: startTime 1,000,000 and dataTime 90 put the cursor at
                    // 1,090,000.
                    @Override
                    public void onDataCall(int dataTime) {
                        if (timeRulerBar != null) {
                            timeRulerBar.setCursorValue(startTime + dataTime * 1000L);
                        }
                    }

                    @Override
                    public void recordPath(String recordPath) {
                        String result = getString(R.string.video_end) + "," + getString(R.string.please_watch_by_file, recordPath);
                        toast(result);
                    }


                    @Override
                    public void platformSnap(boolean isSuccess) {
                        toast(isSuccess ? R.string.platform_snap_success : R.string.platform_snap_failed);
                        if(basePopupWindow != null && basePopupWindow.isShowing()){
                            basePopupWindow.dismiss();
                        }
                    }

            });


            frame_layout.addView(allRecordPlayer, 0);
        } else {
            playerView = new AllPlayer(this);
            playerView.setAllPlayerListener(onPlayerListener);
            frame_layout.addView(playerView, 0);
        }
    }

    /**
     * The title bar's back action finishes the activity, and every button shares this activity's
     * onClick.
     */
    private void initListener() {
        toplayout.setOnTitleBarListener(new OnTitleBarListener() {
            @Override
            public void onTitleClick(View view) {
            }

            @Override
            public void onRightClick(View view) {
            }

            @Override
            public void onLeftClick(View view) {
                finish();
            }
        });

        full_screen.setOnClickListener(this);
        tvConfirm.setOnClickListener(this);
        tvStopOrStart.setOnClickListener(this);
        tvSnap.setOnClickListener(this);
        tvRecord.setOnClickListener(this);
        tvSwitchStream.setOnClickListener(this);
        leftSpeed.setOnClickListener(this);
        rightSpeed.setOnClickListener(this);
        tvResetPTZ.setOnClickListener(this);
        tvVoiceIntercom.setOnClickListener(this);
    }

    @Override
    public boolean isStatusBarEnabled() {
        return true;
    }

    @Override
    public boolean needEventsBus() {
        return false;
    }

    /**
     * Toggles between the portrait layout and landscape full screen. Entering full screen saves
     * frame_layout's params before replacing them with MATCH_PARENT; saving after the replacement
     * would store the full-screen params and leaving could never restore the layout.
     */
    private void change() {
        if (isFullScreen) {
            isFullScreen = false;
            // FLAG_FULLSCREEN and FLAG_FORCE_NOT_FULLSCREEN are swapped in both branches so the
            // two flags are never set together.
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);//显示
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);//竖屏
            toplayout.setVisibility(View.VISIBLE);
            full_screen.setImageResource(R.drawable.full_screen);
            frame_layout.setLayoutParams(saveLayout);
        } else {
            isFullScreen = true;
            // The keyboard opened by the device id field is hidden before the view turns
            // landscape.
            Utils.hideKeyboard(this);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);//横屏
            full_screen.setImageResource(R.drawable.full_screen2);
            // 保存原有布局
            saveLayout = (RelativeLayout.LayoutParams) frame_layout.getLayoutParams();
            // 设置全屏布局
            frame_layout.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        }
    }

    /**
     * The constructor is private, so the only instance is the one initData attaches to
     * timeRulerBar.
     */
    public class TimeCursorBarListener implements BaseScaleBar.OnCursorListener {

        private TimeCursorBarListener() {
        }

        @Override
        public void onCursorChanged(long value) {
            // Seeks only while a recording is playing and the cursor lies inside the ruler range.
            // The offset is in whole seconds: a cursor at startTime + 90,500 ms gives 90.
            if (null != allRecordPlayer && allRecordPlayer.isPalying() && value >= startTime && value <= endTime) {
                long dragIntervalTime = (value - startTime) / 1000;
                // An offset of 0, which means a cursor within the first second of the range, is
                // skipped, so no seek is sent.
                if (dragIntervalTime > 0) {
                    allRecordPlayer.dragInterval(dragIntervalTime);
                }
            }
        }

        @Override
        public void onCursorMoving(long value, boolean isTouchUp) {
        // 滑动的时候，仅滑动，不回调
        }

        /**
         * When a drag ends during playback, any recording in progress is ended.
         */
        @Override
        public void onCursorStopped(long value) {
            // 停止滑动时回调，结束正在进行的录像
            if (null != allRecordPlayer && allRecordPlayer.isPalying()) {
                if (isRecord) {
                    isRecord = false;
                    stopRecord();
                }
            }

        }
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.full_screen:
                change();
                break;

            case R.id.tv_confirm:
                play();
                break;
            case R.id.tv_stop_or_start:
                checkStatus();
                break;

            case R.id.tv_snap:
                showPopWindow();
                break;
            case R.id.tv_reset_camera_location:
                if (ptzControl != null) {
                    ptzControl.startPtz();
                }
                break;
            case R.id.tv_video:
                // Recording goes through the storage permission check with isSnap false, which
                // ends in recodeVideo toggling the recording on or off.
                checkPermission(false);
                break;
            // Moves one step down the label list and stops at index 0. The label text also sets
            // the player speed, so a label such as "2X" becomes 2.0.
            case R.id.btn_player_backward: // 向后倒退
                if (valueIndex > 0) {
                    valueIndex--;
                    setSpeedValue(player_value[valueIndex]);
                    if (null != allRecordPlayer) {
                        allRecordPlayer.setSpeed(Double.valueOf(player_value[valueIndex].replace("X", "")));
                    }
                }

                break;
            case R.id.btn_player_speed: // 向前
                // Same as backward but upward, and it stops at the last index.
                if (valueIndex < player_value.length - 1) {
                    valueIndex++;
                    setSpeedValue(player_value[valueIndex]);
                    if (null != allRecordPlayer) {
                        allRecordPlayer.setSpeed(Double.valueOf(player_value[valueIndex].replace("X", "")));
                    }
                }
                break;
            case R.id.tv_switch_stream:
                showDialog();
                break;
            // Works only while the live player is playing. istalk turns true only through the
            // START_AUDIO_SUCCESS callback, so until that arrives another press calls startTalk
            // again.
            case R.id.tv_voice_intercom: //语音对讲

                if(null != playerView && playerView.isPalying()){
                    if(istalk){
                        istalk=false;
                        playerView.stopTalk();
                    }else{
                        playerView.startTalk(getInputDeviceId());
                    }
                }

                break;
        }

    }


    /**
     * Empty labels are ignored, so the previous speed text stays on screen.
     */
    private void setSpeedValue(String value) {
        if (!TextUtils.isEmpty(value)) {
            tvSpeedValue.setText(value);
        }
    }

    private void showDialog() {
        String tip = "";

        // stream flips only when the dialog is confirmed. Value 1 goes with
        // the main-to-child tip and 2 with the child-to-main tip.
        final int newStream;
        if(stream==1){
            newStream=2;
            tip = getString(R.string.common_switch_main_to_child_stream);
        }else{
            newStream=1;
            tip = getString(R.string.common_switch_child_to_main_stream);
        }
        // On confirm, playback stops (ending any recording), the new stream is applied to the live
        // player and the same device id is played again. The button is hidden in record mode, so
        // playerView exists whenever this dialog can appear.
        new MessageDialog.Builder(this)
                .setMessage(tip)
                .setListener(dialog -> {
                    stop();
                    stream = newStream;
                    playerView.setCodeStream(
                            stream
                    );
                    play();
                })
                .create().show();

    }

    /**
     * Both branches call stop() first, so a running stream or recording always ends before the new
     * one starts.
     */
    private void play() {
        if (isFromRecord) {
            // Record mode plays only what BelviLorApiConfig.recordList holds. onDestroy clears it.
            if (BelviLorApiConfig.recordList == null) {
                // Record mode cannot play anything until recordList is set, so it shows a toast
                // and returns before touching the player.
                toast("请到录像列表页面长按item复制信息，到此页面播放");
                return;
            }
            stop();
            // Each new replay resets the speed label to its starting index.
            initSpeedValue(); // 重置播放倍数
            // transTimeToMills returns 0 for a time it cannot parse, and that 0 then becomes the
            // ruler bound.
            startTime = transTimeToMills(BelviLorApiConfig.recordList.getBeginTime());
            endTime = transTimeToMills(BelviLorApiConfig.recordList.getEndTime());
            timeRulerBar.setRange(startTime, endTime);

            allRecordPlayer.replayCamera(BelviLorApiConfig.recordList);

        } else {
            stop();
            // An empty field shows a toast and returns "", so after stop() nothing new is started.
            String deviceId = getInputDeviceId();
            if (!TextUtils.isEmpty(deviceId)) {

                // The PTZ target is set before playback starts, so PTZ commands go to the device
                // being shown.
                if (ptzControl != null) {
                    ptzControl.setCameraId(deviceId);
                }

                if (playerView != null) {
                    playerView.playCamera(deviceId);
                }
            }
        }
    }

    /**
     * Trims the typed id. When the result is empty it shows a toast and returns "", and callers
     * must check for that.
     */
    private String getInputDeviceId() {
        String deviceId = deviceIdInput.getText().toString().trim();
        if (TextUtils.isEmpty(deviceId)) {
            toast("请先获取设备ID,可以在设备列表页面获取");
            return "";
        }
        return deviceId;
    }

    /**
     * Ends any recording before stopping the player. In record mode with no recordList it returns
     * early, so the toggle button keeps its text.
     */
    private void stop() {
        if (isRecord) {
            isRecord = false;
            stopRecord();
        }
        if (isFromRecord) {
            if (BelviLorApiConfig.recordList == null) {
                toast("请到录像列表页面长按item复制信息，到此页面播放");
                return;
            }

            if (allRecordPlayer != null) {
                allRecordPlayer.stop();
            }
        } else {
            if (playerView != null) {
                playerView.stop();
            }
        }

        tvStopOrStart.setText(getString(R.string.common_start));
    }

    /**
     * Starts or stops depending on whether the current mode's player is playing; nothing happens
     * if that player is null.
     */
    private void checkStatus() {
        if (isFromRecord) {
            if (allRecordPlayer != null) {
                if (allRecordPlayer.isPalying()) {
                    stop();
                } else {
                    play();
                }
            }
        } else {
            if (playerView != null) {
                if (playerView.isPalying()) {
                    stop();
                } else {
                    play();
                }
            }
        }
    }

    private void recodeVideo() {
        if (!isRecord) {
            startRecord();
        } else {
            stopRecord();
        }
    }

    /**
     * Recording starts only while the mode's player is playing. It sets isRecord, starts the
     * on-screen timer, turns the button red and writes into Utils.getTempDirPath(). If nothing is
     * playing, only a toast is shown.
     */
    private void startRecord() {

        if (isFromRecord) {
            if (allRecordPlayer != null) {
                if (allRecordPlayer.isPalying()) {
                    isRecord = true;
                    timingBegins();
                    tvRecord.setTextColor(getResources().getColor(R.color.red));
                    tvRecord.setText(R.string.stop_record);
                    allRecordPlayer.startRecord(Utils.getTempDirPath());
                } else {
                    toast(R.string.please_play_the_video_first);
                }
            }
        } else {
            if (playerView != null) {
                if (playerView.isPalying()) {
                    isRecord = true;
                    timingBegins();
                    tvRecord.setTextColor(getResources().getColor(R.color.red));
                    tvRecord.setText(R.string.stop_record);
                    playerView.startRecord(Utils.getTempDirPath());
                } else {
                    toast(R.string.please_play_the_video_first);
                }
            }
        }

    }

    private void stopRecord() {
        if (isFromRecord) {
            // The recording is ended even when playback has already stopped.
            if (allRecordPlayer != null) {
                isRecord = false;
                timingEnd();
                tvRecord.setTextColor(getResources().getColor(R.color.black));
                tvRecord.setText(R.string.common_video);
                allRecordPlayer.endRecord();
            }
        } else {
            // In live mode nothing changes, isRecord included, unless the player is still playing.
            if (playerView != null && playerView.isPalying()) {
                isRecord = false;
                timingEnd();
                tvRecord.setTextColor(getResources().getColor(R.color.black));
                tvRecord.setText(R.string.common_video);
                playerView.endRecord();
            }
        }
    }

    /**
     * The base is the wall clock in milliseconds, and each tick formats the time since then as
     * hh:mm:ss: 3,725,000 ms gives h = 1, m = 2, s = 5, so "01:02:05". Past 99 hours the hour
     * field simply gets longer.
     */
    private void timingBegins() {
        chronometer.setBase(System.currentTimeMillis());
        chronometer.setOnChronometerTickListener(new Chronometer.OnChronometerTickListener() {
            @Override
            public void onChronometerTick(Chronometer chronometer) {
                long time = System.currentTimeMillis() - chronometer.getBase();
                int h = (int) (time / 3600000);
                int m = (int) (time - h * 3600000) / 60000;
                int s = (int) (time - h * 3600000 - m * 60000) / 1000;
                String hh = h < 10 ? "0" + h : h + "";
                String mm = m < 10 ? "0" + m : m + "";
                String ss = s < 10 ? "0" + s : s + "";
                String timeFormat = hh + ":" + mm + ":" + ss;
                LiveActivity.this.chronometer.setText(timeFormat);
            }
        });
        chronometer.setVisibility(View.VISIBLE);
        chronometer.start();
    }

    /**
     * Stops the timer and hides it; its text is rebuilt at the next timingBegins.
     */
    private void timingEnd() {
        // 停止计时
        chronometer.stop();
        long elapsedMillis = System.currentTimeMillis() - chronometer.getBase();
        chronometer.setVisibility(View.GONE);

    }

    /**
     * Keeps the new intent for later getIntent calls. The extras are not reread here, so the mode
     * flags stay as they were.
     */
    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
    }

    /**
     * stop() runs before release so a recording is closed and playback halted first. Clearing
     * recordList means record mode needs it to be set again before anything can play.
     */
    @Override
    public void onDestroy() {
        stop();
        if (playerView != null) {
            playerView.release();
        }

        if (allRecordPlayer != null) {
            allRecordPlayer.release();
        }

        if (ptzControl != null) {
            ptzControl.stop();
        }

        if (timeRulerBar != null) {
            timeRulerBar = null;
        }
        BelviLorApiConfig.recordList = null;
        super.onDestroy();
    }

    @Override
    public void onStart() {
        super.onStart();

    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Builds the snapshot popup once. The two tabs swap their highlight between color92C1FF and
     * bg_color, sure starts a local snapshot through the permission check, and cancel only
     * dismisses.
     */
    private void initPopWindow() {
        BasePopupWindow.Builder builder = new BasePopupWindow.Builder(this);
        builder.setContentView(R.layout.popwindow_select_platform_local); // 设置自定义弹框
        builder.setText(R.id.tv_title, getText(R.string.prepare_local_snap));
        builder.setGravity(Gravity.CENTER);
        TextView platform = (TextView) builder.findViewById(R.id.tv_platform);
        TextView local = (TextView) builder.findViewById(R.id.tv_local);
        int color1 = isSelectPlatform ? getResources().getColor(R.color.color92C1FF) : getResources().getColor(R.color.bg_color);
        int color2 = isSelectPlatform ? getResources().getColor(R.color.bg_color) : getResources().getColor(R.color.color92C1FF);
        platform.setBackgroundColor(color1);
        local.setBackgroundColor(color2);
        builder.setOnClickListener(R.id.tv_platform, (dialog, view)->{
            isSelectPlatform = true;
            platform.setBackgroundColor(getResources().getColor(R.color.color92C1FF));
            local.setBackgroundColor(isSelectPlatform ? getResources().getColor(R.color.bg_color) : getResources().getColor(R.color.color92C1FF));

        });
        builder.setOnClickListener(R.id.tv_local, (dialog, view)->{
            isSelectPlatform = false;
            platform.setBackgroundColor(getResources().getColor(R.color.bg_color));
            local.setBackgroundColor(isSelectPlatform ? getResources().getColor(R.color.bg_color) : getResources().getColor(R.color.color92C1FF));
        });

        builder.setOnClickListener(R.id.tv_sure, (dialog, view)->{
            checkPermission(true);
        });
        builder.setOnClickListener(R.id.tv_cancel, (dialog, view)->{
           if(dialog != null && dialog.isShowing()){
               dialog.dismiss();
           }
        });

        builder.setBackgroundDimAmount(0.5f);
        // Width is the screen width minus 40dp and height is a fixed 400dp, both converted to
        // pixels.
        builder.setWidth(DisplayUtil.getScreenWidth() - DisplayUtil.dp2px(40)); // 设置宽度是屏幕宽度-40dp
        builder.setHeight(DisplayUtil.dp2px(400)); // 设置高度是400dp
        basePopupWindow = builder.create();
    }

    /**
     * Rebuilds the popup if it is missing and shows it centred, unless it is already showing.
     */
    private void showPopWindow() {
        if(basePopupWindow == null){
            initPopWindow();
        }
        if(!basePopupWindow.isShowing()){
            basePopupWindow.showAtLocation(tvSnap, Gravity.CENTER, 0, 0);
        }
    }

    /**
     * Uses the MANAGE_EXTERNAL_STORAGE grant state. If it is missing, it requests it and runs the
     * same action after a grant, or shows a toast after a denial. isSnap picks a snapshot or the
     * recording toggle.
     */
    private void checkPermission(boolean isSnap) {
        boolean storagePermission = XXPermissions.isGranted(this, "android.permission.MANAGE_EXTERNAL_STORAGE");
        if (!storagePermission) {
            requestPermission(new String[]{"android.permission.MANAGE_EXTERNAL_STORAGE"}, new OnPermissionsCallBack() {
                @Override
                public void onGranted() {
                    if (isSnap) {
                        snap();
                    } else {
                        recodeVideo();
                    }
                }

                @Override
                public void onDenied() {
                    toast(R.string.permission_lack_tip);
                }
            });
        } else {
            if (isSnap) {
                snap();
            } else {
                recodeVideo();
            }
        }
    }



    /**
     * Snapshots are refused while recording. The success toast is shown right after localSnap is
     * called and names the generated path; only the live branch checks that the path is not empty.
     */
    private void snap() {
        if (isRecord) {
            toast(R.string.tips_now_is_video);
            return;
        }
        
        if (isFromRecord) {
            if (allRecordPlayer != null) {
                if (allRecordPlayer.isPalying()) {
                    String fileName = Utils.createSnapshotFilePath();
                    allRecordPlayer.localSnap(fileName);
                    if(basePopupWindow != null && basePopupWindow.isShowing()){
                        basePopupWindow.dismiss();
                    }
                    String result = getString(R.string.local_snap_success) + ",请前往此路径查看:" + fileName;
                    toast(result);
                } else {
                    toast(R.string.please_play_the_video_first);
                }
            }
        } else {
            if (playerView != null) {
                if (playerView.isPalying()) {
                    String fileName = Utils.createSnapshotFilePath();
                    if(TextUtils.isEmpty(fileName)){
                        toast(R.string.common_try_again);
                        return;
                    }
                    playerView.localSnap(fileName);
                    if(basePopupWindow != null && basePopupWindow.isShowing()){
                        basePopupWindow.dismiss();
                    }
                    String result = getString(R.string.local_snap_success) + ",请前往此路径查看:" + fileName;
                    toast(result);

                } else {
                    toast(R.string.please_play_the_video_first);
                }
            }
        }
    }

    /**
     * all is true only when every requested permission was granted, which chooses onGranted. A
     * null callback makes the result go unused.
     */
    private void requestPermission(String[] permission, OnPermissionsCallBack callBack) {
        XXPermissions permissions = XXPermissions.with(this);
        permissions.permission(permission)
                .request(((permissions1, all) -> {
                    if (callBack != null) {
                        if (all) {
                            callBack.onGranted();
                        } else {
                            callBack.onDenied();
                        }
                    }

                }));
    }

    /**
     * Parses "yyyy-MM-dd HH:mm:ss" in the default time zone and returns epoch milliseconds. A
     * ParseException leaves the result at 0.
     */
    public long transTimeToMills(String timeString) {
        Calendar cal = Calendar.getInstance();
        long dataTime = 0;
        try {

            Date dt = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).parse(timeString);

            cal.setTime(dt);
            dataTime = cal.getTimeInMillis();
        } catch (ParseException e) {
        }

        return dataTime;
    }

    private boolean isFromPTZ;

    /**
     * Builds PTZControl on the panel and asks its parent not to intercept touches, so the panel
     * gets the whole gesture. The activity's onTouch becomes the listener for the panel and for
     * the control's views.
     */
    private void initPtz() {
        ptzControl = new PTZControl(rlPTZLayout);
        rlPTZLayout.requestDisallowInterceptTouchEvent(true);
        rlPTZLayout.setOnTouchListener(this);
        ptzControl.viewSetOnTouchListener(this);
    }

    /**
     * Always returns true, so every touch is consumed here. The checks run in order: a device id
     * is present (untrimmed text, unlike getInputDeviceId), no recording is running, and one of
     * the players is playing. Only then does the event reach ptzControl; otherwise a toast is
     * shown.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (TextUtils.isEmpty(deviceIdInput.getText().toString())) {
            toast("当前没有设备id,请选填入设备id");
            return true;
        }

        if (isRecord) {
            toast(R.string.tips_now_is_video);
            return true;
        }

        boolean isPlaying = false;

        // 直播
        if(playerView != null && playerView.isPalying()){
            isPlaying = true;
        }

        // 回放
        if (allRecordPlayer != null && allRecordPlayer.isPalying()) {
            isPlaying = true;
        }

        if (v != null && isPlaying) {
            if (ptzControl != null) {
                ptzControl.onTouch(v, event);
            }
        } else {
            toast("当前未有播放的视频");
        }

        return true;
    }

    @Override
    public BasePresenter onCreatePresenter() {
        // No presenter is used by this screen.
        return null;
    }

    /**
     * Returns the current speed label without its "X", the same text onClick parses into the
     * player speed.
     */
    public String getSpeedSize() {
        return player_value[valueIndex].replace("X", "");
    }


}
