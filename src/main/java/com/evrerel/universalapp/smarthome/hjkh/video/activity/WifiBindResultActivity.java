/*
 * Shows a waiting screen while a newly configured device comes online, then sends the user to a
 * configuration screen or shows a result dialog. onCreate reads the model, jump URL, device id and
 * wired/Wi-Fi flag from the intent, picks the failure text, animation and hint for that model, and
 * starts a 120-second countdown that opens WifiConfigDialog when it runs out. For models that
 * DeviceManager does not report as legacy, a java.util.Timer posts a cloud query to a main-thread
 * Handler every second, and a voice prompt plays while the screen is visible. Legacy models
 * instead wait for SDIotManager camera callbacks. stopTimerAndPolling is the shared stop path for
 * the countdown, the polling and the animation, used on success, failure, timeout and destroy.
 */
package com.evrerel.universalapp.smarthome.hjkh.video.activity;

import android.app.Activity;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.evrerel.universalapp.R;
import com.evrerel.universalapp.base.BaseConfig;
import com.evrerel.universalapp.base.view.CommonDialogs;
import com.evrerel.universalapp.login.model.UserInfo2;
import com.evrerel.universalapp.smarthome.base.BaseActivity;
import com.evrerel.universalapp.smarthome.camera.api.CameraCloudApi;
import com.evrerel.universalapp.smarthome.voice.NotificationPermissionUtil;
import com.evrerel.universalapp.smarthome.hjkh.data.Constant;
import com.evrerel.universalapp.smarthome.hjkh.data.DeviceTobeBindResult;
import com.evrerel.universalapp.smarthome.hjkh.data.MacModel;
import com.evrerel.universalapp.smarthome.camera.manager.ApiClient;
import com.evrerel.universalapp.smarthome.camera.manager.DeviceManager;
import com.evrerel.universalapp.smarthome.camera.manager.DeviceSessionManager;
import com.evrerel.universalapp.smarthome.camera.manager.SDIotManager;
import com.evrerel.universalapp.smarthome.hjkh.video.dialog.WifiConfigDialog;
import com.evrerel.universalapp.smarthome.util.AppExecutor;
import com.evrerel.universalapp.smarthome.util.AppStatisticReporter;
import com.evrerel.universalapp.util.Logger2;
import com.bradevio.clsdk.protocol.OnCameraMessageListener;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

public class WifiBindResultActivity extends BaseActivity implements OnCameraMessageListener {

    /**
     * One tagged logger shared by every instance of this screen.
     */
    private static Logger2 Logger = Logger2.forTag("WifiBindResultActivity");

    /**
     * Countdown tick period in milliseconds, so the on-screen seconds change once per second.
     */
    private static final int TIME_INTERVAL     = 1000;
    /**
     * Total wait of 120000 ms, which gives 120 one-second ticks before onFinish opens the help
     * dialog.
     */
    private static final int MAX_TIME          = 120 * 1000;
    /**
     * The first cloud poll runs 100 ms after scheduling and then repeats every TASK_INTERVAL (1000
     * ms).
     */
    private static final int TASK_DELAY        = 100;
    private static final int TASK_INTERVAL     = 1 * 1000;

    /**
     * Prompt audio streamed by startVoiceBroadcast; only non-legacy models play it.
     */
    private static final String WAIT_FOR_WIFI_CONNECTION_VOICE = "http://cdn.example/prompt/connecting.mp3";

    private GifImageView         gifWaiting;
    private TextView             tvTimer;
    private TextView             tvHint;
    private TextView             tvConnectFailed;

    /**
     * Placeholder only; onCreate always overwrites it with the model from the intent extras.
     */
    private MacModel type   =   MacModel.HDC_51;

    private String   userId;
    /**
     * Mac id taken from a successful poll result and passed to the configuration screens.
     */
    private String   deviceID;
    /**
     * Optional id from the launching intent; onCameraOnline compares it with the mac id of the
     * camera that came online.
     */
    private String   deviceId;
    private CountDownTimer countDownTimer;
    private String jumpUrl;
    private FragmentManager fragmentManager;
    private CompositeDisposable mDisposable;
    /**
     * Set in onResume and read in onPause to report how long the screen was visible.
     */
    private long startTime;
    private long endTime;
    /**
     * Read from the "add_device_wire" extra, default true; false changes the failure text and the
     * timeout dialog for five camera models.
     */
    private boolean isWifi = true;  //是否以wifi的方式添加设备

    /**
     * Launches without a deviceId extra, so deviceId stays null and onCameraOnline treats it as
     * empty.
     */
    public static void StartWifiBindResultActivity(Activity context,MacModel type, String urlBindJump) {
        Intent intent = new Intent(context, WifiBindResultActivity.class);
        Bundle bundle=new Bundle();
        bundle.putSerializable("extra_mac_model",type);
        intent.putExtras(bundle);
        intent.putExtra("urlBindJump",urlBindJump);
        context.startActivity(intent);
    }
    /**
     * Adds a deviceId extra, which lets onCameraOnline tell this device apart from other
     * registered cameras.
     */
    public static void StartWifiBindResultActivity(Activity context,MacModel type, String urlBindJump,String deviceId) {
        Intent intent = new Intent(context, WifiBindResultActivity.class);
        Bundle bundle=new Bundle();
        bundle.putSerializable("extra_mac_model",type);
        intent.putExtras(bundle);
        intent.putExtra("urlBindJump",urlBindJump);
        intent.putExtra("deviceId", deviceId);
        context.startActivity(intent);
    }
    /**
     * The isWifi argument is stored under the "add_device_wire" key that onCreate reads into
     * isWifi.
     */
    public static void StartWifiBindResultWireActivity(Activity context,MacModel type, String urlBindJump,boolean isWifi) {
        Intent intent = new Intent(context, WifiBindResultActivity.class);
        Bundle bundle=new Bundle();
        bundle.putSerializable("extra_mac_model",type);
        intent.putExtras(bundle);
        intent.putExtra("urlBindJump",urlBindJump);
        intent.putExtra("add_device_wire", isWifi);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hekanhu_activity_wifi_bind_result);
        // Keeps the screen on for the whole wait, which can last up to two minutes.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // Needs an extras bundle that holds "extra_mac_model"; all three launchers put it there as
        // a Serializable.
        type = (MacModel) getIntent().getExtras().get("extra_mac_model");
        jumpUrl=getIntent().getStringExtra("urlBindJump");
        deviceId = getIntent().getStringExtra("deviceId");
        isWifi = getIntent().getBooleanExtra("add_device_wire", true);

        fragmentManager = getSupportFragmentManager();
        mDisposable = new CompositeDisposable();

        gifWaiting = (GifImageView) findViewById(R.id.gif_waiting);
        tvTimer = findViewById(R.id.tv_timer);
        tvHint = findViewById(R.id.tv_hint);
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tvConnectFailed = (TextView) findViewById(R.id.tv_connect_failed);
        // Picks the failure-link text per model group; models outside both groups get the generic
        // text.
        if (type.equals(MacModel.U_30) || type.equals(MacModel.U_11) || MacModel.CMTP7C.equals(type)){
            tvConnectFailed.setText(getString(R.string.hekanhu_wifi_connect_u30_failed));
        } else if (type.equals(MacModel.G26C) || type.equals(MacModel.HDC_55_SW) || type.equals(MacModel.HDC_51_SW)) {
            tvConnectFailed.setText(getString(R.string.hekanhu_wifi_connect_g26c_failed));
        }else {
            tvConnectFailed.setText(getString(R.string.hekanhu_wifi_connect_failed));
        }
        // For these five models in wired mode, the help link turns into a grey, disabled
        // "connecting" label, so a tap on it does not open the dialog.
        if(type.equals(MacModel.G26C) || type.equals(MacModel.DS_2CD2225C_ZHY)
                || type.equals(MacModel.DS_2CD2325CV3_ZHY) || type.equals(MacModel.G33P)
                || type.equals(MacModel.U_50_4G)){
            if(!isWifi){
                tvConnectFailed.setText("正在连接中……");
                tvConnectFailed.setTextColor(getResources().getColor(R.color.hekanhu_color_grey));
                tvConnectFailed.setEnabled(false);
            }
        }
        // Reports the tap, then opens WifiConfigDialog with mode 6 for I9_MAX, 9 for CAT_Y_M and 3
        // for every other model.
        tvConnectFailed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppStatisticReporter.reportDuration("Connection_p5_instruction",BaseConfig.phoneNumber,0);
                if (type.equals(MacModel.I9_MAX)){
                    WifiConfigDialog.newInstance(6,type).show(getSupportFragmentManager(), "WifiConfigDialog");
                } else if (type.equals(MacModel.CAT_Y_M)){
                    WifiConfigDialog.newInstance(9,type).show(getSupportFragmentManager(), "WifiConfigDialog");
                }  else{
                    WifiConfigDialog.newInstance(3,type).show(getSupportFragmentManager(), "WifiConfigDialog");
                }
            }
        });
        // Leaves for the jump URL as an implicit intent with that URI as data, or for the device
        // list when the URL is empty; this screen stays in the back stack.
        findViewById(R.id.iv_home).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(jumpUrl)) {
                    DeviceListActivity.showActivity(WifiBindResultActivity.this);
                }else{
                    Intent intent = new Intent();
                    intent.setData(Uri.parse(jumpUrl));
                    startActivity(intent);
                }

            }
        });
        // Chooses the waiting animation and hint per model. Five camera models share the same
        // animation and green-flash hint. Unlisted models get the common animation with the hint
        // hidden.
        switch (type){
            case I9_MAX:
                gifWaiting.setImageResource(R.drawable.hekanhu_gif_i9max_waiting_bind_result);
                tvHint.setVisibility(View.GONE);
                break;
            case HDC_55:
                gifWaiting.setImageResource(R.drawable.hekanhu_gif_hdc_55_waiting_bind_result);
                tvHint.setText(R.string.hekanhu_wait_for_connection_hint);
                break;
            case HDC_55_2:
                gifWaiting.setImageResource(R.drawable.hekanhu_gif_hdc_55_2_waiting_bind_result);
                tvHint.setText(R.string.hekanhu_wait_for_connection_hint);
                break;
            case HDC_51:
                gifWaiting.setImageResource(R.drawable.hekanhu_gif_hdc_51_waiting_bind_result);
                tvHint.setText(R.string.hekanhu_wait_for_connection_hint);
                break;
            case CAT_Y_M:
                gifWaiting.setImageResource(R.drawable.hekanhu_gif_cat_eye_waiting_bind_result);
                tvHint.setVisibility(View.GONE);
                break;
            case G26C:
                gifWaiting.setImageResource(R.drawable.hekanhu_gif_g26c_waiting_bind_result_sd);
                tvHint.setText(R.string.hekanhu_wait_for_connection_hint_green_flash_sd);
                break;
            case DS_2CD2225C_ZHY:
                gifWaiting.setImageResource(R.drawable.hekanhu_gif_g26c_waiting_bind_result_sd);
                tvHint.setText(R.string.hekanhu_wait_for_connection_hint_green_flash_sd);
                break;
            case G33P:
                gifWaiting.setImageResource(R.drawable.hekanhu_gif_g26c_waiting_bind_result_sd);
                tvHint.setText(R.string.hekanhu_wait_for_connection_hint_green_flash_sd);
                break;
            case HDC_61:
                gifWaiting.setImageResource(R.drawable.hekanhu_gif_hdc_61_waiting_bind_result);
                tvHint.setText(R.string.hekanhu_wait_for_connection_hint);
                break;
            case DS_2CD2325CV3_ZHY:
                gifWaiting.setImageResource(R.drawable.hekanhu_gif_g26c_waiting_bind_result_sd);
                tvHint.setText(R.string.hekanhu_wait_for_connection_hint_green_flash_sd);
                break;
            case U_50_4G:
                gifWaiting.setImageResource(R.drawable.hekanhu_gif_g26c_waiting_bind_result_sd);
                tvHint.setText(R.string.hekanhu_wait_for_connection_hint_green_flash_sd);
                break;
            case HDC_21N:
                gifWaiting.setImageResource(R.drawable.hekanhu_gif_hdc_21n_waiting_bind_result);
                tvHint.setText(R.string.hekanhu_wait_for_connection_hint_green);
                break;
            default:
                gifWaiting.setImageResource(R.drawable.hekanhu_gif_common_waiting_bind_result);
                tvHint.setVisibility(View.GONE);
                break;
        }
        ((GifDrawable)gifWaiting.getDrawable()).start();

        userId = UserInfo2.getInstance().getAccount();
        // The Handler is created here on the main thread, so the Timer thread only posts
        // queryDevicesTask and the network call and UI updates start on the main thread.
        if(!DeviceManager.getInstance().isLegacyModel(type)){
            handler = new Handler();
            timer = new java.util.Timer();
            timerTask = new TimerTask() {
                @Override
                public void run() {
                    handler.post(queryDevicesTask);
                }
            };
            timer.schedule(timerTask, TASK_DELAY, TASK_INTERVAL);
        }else{
            // Legacy models get no polling; their results arrive through onCameraMessage and
            // onCameraOnline.
            SDIotManager.getInstance().registerCameraMessageListener2(this);
        }

        countDownTimer = new CountDownTimer(MAX_TIME, TIME_INTERVAL) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Whole seconds left, rounded down; for example, 119600 ms left shows 119.
                long s = millisUntilFinished / 1000;
                tvTimer.setText(String.format(WifiBindResultActivity.this.getString(R.string.hekanhu_second), s));
            }

            @Override
            public void onFinish() {
                // Stops polling and the animation before showing the dialog, so a late poll result
                // can't open a configuration screen on top of it.
                stopTimerAndPolling();
                WifiConfigDialog dialog;
                if (type.equals(MacModel.I9_MAX)){
                    dialog = WifiConfigDialog.newInstance(6,type);
                } else if (type.equals(MacModel.CAT_Y_M)){
                    dialog = WifiConfigDialog.newInstance(9,type);
                } else if (type.equals(MacModel.G26C) || type.equals(MacModel.DS_2CD2225C_ZHY) || type.equals(MacModel.DS_2CD2325CV3_ZHY)||type.equals(MacModel.G33P)|| type.equals(MacModel.U_50_4G)){
                    if(isWifi){
                        dialog = WifiConfigDialog.newInstance(3, false, type);
                    }else{
                        dialog = WifiConfigDialog.newInstance(11, false, type);
                    }
                }else{
                    dialog = WifiConfigDialog.newInstance(3, false, type);
                }
                FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                fragmentTransaction.add(dialog, "WifiConfigDialog");
                // Allows state loss so the dialog can still be added if the countdown ends after
                // the activity has saved its state in the background.
                fragmentTransaction.commitAllowingStateLoss();
            }
        }.start();
        DeviceSessionManager.getInstance().registerListener(this);
    }

    @Override
    public void onDestroy() {
        // Disposing mDisposable drops any in-flight poll so its callback can't touch a destroyed
        // screen. The legacy check chooses what to release, because the Handler exists only for
        // non-legacy models.
        super.onDestroy();
        mDisposable.dispose();
        if(!DeviceManager.getInstance().isLegacyModel(type)){
            handler.removeCallbacks(queryDevicesTask);
            stopVoiceBroadcast();
        }else{
            SDIotManager.getInstance().unregisterCameraMessageListener(this);
        }
        stopTimerAndPolling();
        if (timerTask != null){
            timerTask.cancel();
            timerTask = null;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Reports the visible time only when a start was recorded and time did not go backwards;
        // for example, resumed at 1000 and paused at 4500 reports 3500 ms.
        endTime = System.currentTimeMillis();
        if(endTime >= startTime && startTime > 0){
            int interval = (int) (endTime - startTime);
            AppStatisticReporter.reportDuration("Connection_p5_duration",BaseConfig.phoneNumber,interval);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume restarts the prompt from the beginning, because startVoiceBroadcast first
        // releases any earlier player. Legacy models instead pass the jump URL and model to
        // SDIotManager.handleOperation.
        startTime = System.currentTimeMillis();
        if(!DeviceManager.getInstance().isLegacyModel(type)){
            startVoiceBroadcast();
        }else{
            SDIotManager.getInstance().handleOperation(this,jumpUrl,type);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Silences the prompt once the screen is hidden; onResume starts it again.
        if(!DeviceManager.getInstance().isLegacyModel(type)){
            stopVoiceBroadcast();
        }
    }

    /**
     * Setting the field to null makes later calls do nothing, since stopTimerAndPolling can run
     * several times.
     */
    private void cancelDownTimer(){
        if(countDownTimer !=null){
            countDownTimer.cancel();
            countDownTimer = null;
        }

    }

    /**
     * Asks the cloud for this account's device that is waiting to be bound. The request runs on an
     * IO thread and the result is handled on the main thread. Each one-second poll adds its own
     * observer to mDisposable.
     */
    private void startQueryDevices() {
        Logger.info("start time task");
        mDisposable.add(ApiClient.create().createService(CameraCloudApi.class)
                .getTobeBoundDevices(userId)
                .subscribeOn(Schedulers.io()) // 请求在新的线程中执行
                .observeOn(AndroidSchedulers.mainThread()) // 事件处理在主线程（UI线程）
                .subscribeWith(new DisposableObserver<DeviceTobeBindResult>() {
                    @Override
                    public void onNext(DeviceTobeBindResult res) {
                        try {
                            Logger.info(res.toString());
                            // A code other than "0" is only logged, and the next poll tries again.
                            // A null device model also just waits for the next poll.
                            if(res.getCode().equals("0")){
                                if (res.getDeviceModel() == null) {
                                    Logger.debug("获取待绑定设备device is null");
                                    return;
                                }
                                Logger.info(res.getDeviceModel().toString());
                                // Time since Constant.SOUND_WAVE_FINISH_TIME, or 0 if that moment
                                // is not yet past; for example, finish at 10000 and now at 25000
                                // reports 15000 ms.
                                long temp = System.currentTimeMillis();
                                int spendTime = 0;
                                if(temp > Constant.SOUND_WAVE_FINISH_TIME){
                                    spendTime = (int) (temp - Constant.SOUND_WAVE_FINISH_TIME);
                                }
                                // Status "1" means the device is online for this user. Polling,
                                // queued polls and pending requests all stop before the screen for
                                // this model opens with the second flag false.
                                if (res.getDeviceModel().getStatus().equals("1")) {
                                    AppStatisticReporter.reportDuration("Connection_deviceonline_success", BaseConfig.phoneNumber, 0);
                                    AppStatisticReporter.reportDuration("Connection_deviceonline_duration", BaseConfig.phoneNumber, spendTime);
                                    stopTimerAndPolling();
                                    handler.removeCallbacks(queryDevicesTask);
                                    mDisposable.clear();
                                    Logger.info( "获取设备信息成功");
                                    //跳转
                                    deviceID = res.getDeviceModel().getMac_id();
                                    if (type.equals(MacModel.I9_MAX)){
                                        LockConfigActivity.showActivity(WifiBindResultActivity.this,deviceID,false,"", false,jumpUrl);
                                    } else if (type.equals(MacModel.CAT_Y_M)){
                                        CatEyeConfigActivity.showActivity(WifiBindResultActivity.this,deviceID,false,jumpUrl);
                                    }  else {
                                        DeviceConfigActivity.showActivity(WifiBindResultActivity.this, deviceID, false, jumpUrl, type,null);
                                    }
                                } else if (res.getDeviceModel().getStatus().equals("2")) {// 绑定失败（其他人绑定了此设备）
                                    AppStatisticReporter.reportDuration("Connection_deviceonline_success", BaseConfig.phoneNumber, 0);
                                    AppStatisticReporter.reportDuration("Connection_deviceonline_duration", BaseConfig.phoneNumber, spendTime);
                                    stopTimerAndPolling();
                                    handler.removeCallbacks(queryDevicesTask);
                                    mDisposable.clear();
                                    deviceID = res.getDeviceModel().getMac_id();
                                    // A device already in the user's lists and not shared opens
                                    // its configuration with the flag true. Otherwise the server's
                                    // description is shown, and confirming finishes this screen
                                    // and opens the device list.
                                    if (DeviceManager.getInstance().findDeviceInAll(deviceID) != null && !DeviceManager.getInstance().findDeviceInAll(deviceID).isSharedDevice()) {
                                        if (type.equals(MacModel.I9_MAX)){
                                            LockConfigActivity.showActivity(WifiBindResultActivity.this,deviceID,true,"", false,jumpUrl);
                                        } else if (type.equals(MacModel.CAT_Y_M)){
                                            CatEyeConfigActivity.showActivity(WifiBindResultActivity.this,deviceID,true,jumpUrl);
                                        }else {
                                            DeviceConfigActivity.showActivity(WifiBindResultActivity.this, deviceID, true, jumpUrl, type,null);
                                        }
                                    } else {
                                        CommonDialogs.createSingleButtonDialog(WifiBindResultActivity.this, res.getDeviceModel().getDesc(),
                                                R.string.hekanhu_common_confirm, new CommonDialogs.OnConfirmListener() {
                                                    @Override
                                                    public void onConfirm() {
                                                        finish();
                                                        DeviceListActivity.showActivity(WifiBindResultActivity.this);
                                                    }
                                                }).show();
                                    }
                                    Logger.info( "该设备已被他人绑定");
                                } else if(res.getDeviceModel().getStatus().equals("3") || res.getDeviceModel().getStatus().equals("4")){
                                    stopTimerAndPolling();
                                    handler.removeCallbacks(queryDevicesTask);
                                    mDisposable.clear();
                                    CommonDialogs.createSingleButtonDialog(WifiBindResultActivity.this, res.getDeviceModel().getDesc(),
                                            R.string.hekanhu_common_confirm, new CommonDialogs.OnConfirmListener() {
                                                @Override
                                                public void onConfirm() {
                                                    if (TextUtils.isEmpty(jumpUrl)) {
                                                        DeviceListActivity.showActivity(WifiBindResultActivity.this);
                                                    }else{
                                                        Intent intent = new Intent();
                                                        intent.setData(Uri.parse(jumpUrl));
                                                        startActivity(intent);
                                                    }
                                                    finish();
                                                }
                                            }).show();
                                }else{
                                    Logger.info( "设备信息为空");
                                }
                            }else{
                                Logger.info( "获取待绑定设备未开始");
                            }
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable error) {
                        Logger.debug(error.toString());
                        showNetworkErrorToast(error);
                    }

                    @Override
                    public void onComplete() {

                    }
                }));
    }

    /**
     * At most one player exists: startVoiceBroadcast creates it and stopVoiceBroadcast releases it
     * and clears the field.
     */
    private MediaPlayer mediaPlayer;

    private void startVoiceBroadcast(){
        // Releases any earlier player first so two prompts never overlap.
        stopVoiceBroadcast();
        mediaPlayer=new MediaPlayer();
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        try{
            mediaPlayer.setDataSource(WAIT_FOR_WIFI_CONNECTION_VOICE);
            // Prepares the stream off the main thread; playback starts only in onPrepared. If
            // setDataSource throws, nothing plays and the player is released by the next stop
            // call.
            mediaPlayer.prepareAsync();
            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    mediaPlayer.start();
                }
            });
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Stops only a playing player, then always releases it and clears the field, so repeat calls
     * do nothing.
     */
    private void stopVoiceBroadcast(){
        if (mediaPlayer != null){
            if (mediaPlayer.isPlaying()){
                mediaPlayer.stop();
            }
            mediaPlayer.release();
            mediaPlayer=null;
        }
    }

    /**
     * Posted by the timer task; handler.removeCallbacks removes any copies that are queued but not
     * yet run.
     */
    private  Runnable queryDevicesTask = new Runnable() {
        @Override
        public void run() {
            startQueryDevices();
        }
    };

    /**
     * Handler, timer and timerTask are created only for non-legacy models; legacy models leave
     * them null.
     */
    private Handler handler;
    private Timer timer;
    private TimerTask timerTask;
    /**
     * Timer.cancel stops all later runs; clearing the field makes a second call do nothing.
     */
    private void stopPolling() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    /**
     * Shared stop path that ends polling, the countdown and the animation. The GIF stop goes
     * through AppExecutor.runOnMain, while the other two steps run on the calling thread.
     */
    private void stopTimerAndPolling() {
        stopPolling();
        cancelDownTimer();
        AppExecutor.runOnMain(new Runnable() {
            @Override
            public void run() {
                ((GifDrawable)gifWaiting.getDrawable()).stop();
            }
        });
    }

    @Override
    public void onCameraMessage(MessageType messageType, Object o, Map<String, String> map) {
        Logger.info("onCameraMessage, messageType = " + messageType + "map = " + map + "object = " + o);
        if (messageType.equals(MessageType.AddNewCameraError)){
            if(o!=null) {
                JSONObject jsonObject = JSON.parseObject(String.valueOf(o));
                if(jsonObject != null && jsonObject.get("errorcode").equals("1113")){
                    String oldPhone = jsonObject.get("oldmobile").toString();
                    // When the previous owner is the current account, SDIotManager gets operation
                    // 3 if notifications are allowed. Otherwise the user is sent to the jump URL
                    // or the device list and the screen finishes.
                    if (!TextUtils.isEmpty(oldPhone) && UserInfo2.getInstance().getAccount().equals(oldPhone)) {
                        if(!UserInfo2.getInstance().getAccount().equals(oldPhone)){
                            return;
                        }
                        if (!NotificationPermissionUtil.hasPermission(this)) {
                            if (TextUtils.isEmpty(jumpUrl)) {
                                DeviceListActivity.showActivity(WifiBindResultActivity.this);
                            } else {
                                Intent intent = new Intent();
                                intent.setData(Uri.parse(jumpUrl));
                                startActivity(intent);
                            }
                            finish();
                            return;
                        }
                        SDIotManager.getInstance().setOperation(3, oldPhone, "");
                        return;
                    }
                    if (!TextUtils.isEmpty(oldPhone)) {
                        // mask the middle four digits of the phone number
                        oldPhone = oldPhone.replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2");
                    }
                    // Without notification permission the masked owner is shown in a dialog, and
                    // confirming leaves the screen; with permission, SDIotManager gets operation 2
                    // and the masked number.
                    if (!NotificationPermissionUtil.hasPermission(this)) {
                        CommonDialogs.createSingleButtonDialog(this, "该设备已被" + oldPhone + "绑定",
                                R.string.hekanhu_common_confirm, new CommonDialogs.OnConfirmListener() {
                                    @Override
                                    public void onConfirm() {
                                        if (TextUtils.isEmpty(jumpUrl)) {
                                            DeviceListActivity.showActivity(WifiBindResultActivity.this);
                                        } else {
                                            Intent intent = new Intent();
                                            intent.setData(Uri.parse(jumpUrl));
                                            startActivity(intent);
                                        }
                                        finish();
                                    }
                                }).show();
                        return;
                    }
                    SDIotManager.getInstance().setOperation(2,oldPhone,"");
                }
            }
        }
    }

    @Override
    public void onCameraOffline(String s, String s1, Object o) {
        Logger.info("onCameraOffline, macId = "+ s);
    }

    @Override
    public void onCameraOnline(String macId, String s1, Object o) {
        Logger.info("onCameraOnline, macId = "+macId);
        if(SDIotManager.getInstance().isSrcIdRegistered(macId) && (TextUtils.isEmpty(deviceId) || !deviceId.equals(macId))){
            if(TextUtils.isEmpty(deviceId) && SDIotManager.getInstance().isSrcIdRegistered(macId)){
                if(NotificationPermissionUtil.hasPermission(this)){
                    SDIotManager.getInstance().setOperation(3,"",deviceId);
                }else{
                    if (TextUtils.isEmpty(jumpUrl)) {
                        DeviceListActivity.showActivity(WifiBindResultActivity.this);
                    }else{
                        Intent intent = new Intent();
                        intent.setData(Uri.parse(jumpUrl));
                        startActivity(intent);
                    }
                    finish();
                }
            }
        }else if(NotificationPermissionUtil.hasPermission(this)){
            SDIotManager.getInstance().setOperation(1,"",macId);
        }else{
            DeviceConfigActivity.showActivity(WifiBindResultActivity.this, macId, false, jumpUrl, type,null);
        }
    }
}
