/*
 * Shows a waiting screen while a newly set-up device comes online, then sends the user to the next
 * configuration screen. onCreate reads the model, device id, jump URL, optional verify code and
 * AddDeviceAllModel from the intent, and fills in the guide text and image. For the voice type, a
 * Timer polls the cloud for devices to be bound; otherwise a camera message listener is registered
 * and getNewAddCamera is polled every five seconds. A 120-second countdown runs beside either path
 * and shows an error dialog when it expires, while a found device cancels the remaining detection.
 */
package com.evrerel.universalapp.smarthome.hjkh.video.activity;

import android.app.Activity;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.evrerel.universalapp.R;
import com.evrerel.universalapp.base.BaseConfig;
import com.evrerel.universalapp.base.view.CommonDialogs;
import com.evrerel.universalapp.login.model.UserInfo2;
import com.evrerel.universalapp.smarthome.base.BaseActivity;
import com.evrerel.universalapp.smarthome.camera.api.CameraCloudApi;
import com.evrerel.universalapp.smarthome.voice.NotificationPermissionUtil;
import com.evrerel.universalapp.smarthome.guide.adddevice.view.AddDeviceMainActivity;
import com.evrerel.universalapp.smarthome.hjkh.callback.CommonCallback;
import com.evrerel.universalapp.smarthome.hjkh.data.AddDeviceAllModel;
import com.evrerel.universalapp.smarthome.hjkh.data.AddDeviceType;
import com.evrerel.universalapp.smarthome.hjkh.data.Constant;
import com.evrerel.universalapp.smarthome.hjkh.data.DeviceTobeBindResult;
import com.evrerel.universalapp.smarthome.hjkh.data.MacModel;
import com.evrerel.universalapp.smarthome.camera.manager.ApiClient;
import com.evrerel.universalapp.smarthome.camera.manager.DeviceManager;
import com.evrerel.universalapp.smarthome.camera.manager.DeviceSessionManager;
import com.evrerel.universalapp.smarthome.camera.manager.SDIotManager;
import com.evrerel.universalapp.smarthome.hjkh.view.AddDeviceErrorDialog;
import com.evrerel.universalapp.smarthome.util.AppExecutor;
import com.evrerel.universalapp.smarthome.util.AppStatisticReporter;
import com.evrerel.universalapp.smarthome.util.UrlBuilder;
import com.evrerel.universalapp.util.Logger2;
import com.bradevio.clsdk.protocol.OnCameraMessageListener;
import com.v2.nhe.model.CameraInfo;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.TimeUnit;

/**
 * Registered with DeviceSessionManager at the end of onCreate, so finishAll from the home button
 * or the dialogs closes it together with the other activities of the flow.
 */
public class AddDeviceWaitActivity extends BaseActivity {
    /**
     * Replaced in onCreate by the "extra_mac_model" extra; on the voice path it picks the config
     * activity to open (I9_MAX, CAT_Y_M or the default), and it is passed on to
     * DeviceConfigActivity and handleOperation.
     */
    private MacModel type = MacModel.HDC_51;
    private ImageView gifWaiting;
    private TextView tvTimer;
    private TextView tvHint;
    private CountDownTimer countDownTimer;
    /**
     * Total countdown length in milliseconds: 2 * 60 * 1000 = 120000.
     */
    private static final int MAX_TIME = 2 * 60 * 1000;//120s

    private Timer timer;
    private TimerTask timerTask;
    private Handler handler;
    /**
     * Tick period of the countdown; onTick divides the remaining milliseconds by 1000, so 119500
     * ms shows as 119.
     */
    private static final int TIME_INTERVAL = 1000; // # milliseconds, desired time passed between two consecutive events.

    /**
     * Device id from the intent; onCameraOnline uses it to tell the expected camera from other
     * cameras SDIotManager already has registered.
     */
    private String deviceId;        // 设备ID
    /**
     * Jump URL from the "urlBindJump" extra, forwarded unchanged to every config activity and to
     * handleOperation.
     */
    private String jumpUrl;
    private AddDeviceAllModel addDeviceAllModel;

    /**
     * Mac id taken from the cloud polling result on the voice path, kept apart from deviceId
     * above.
     */
    private String deviceID;

    private static Logger2 Logger = Logger2.getLogger("com.evrerel.hgcc.jty");

    /**
     * Set from BaseConfig.deviceToken in onCreate and sent as the argument of getTobeBoundDevices.
     */
    private String userId;
    /**
     * Optional "verifyCode" extra, null when the five-argument showActivity started the screen;
     * handed to getNewAddCamera on every poll.
     */
    private String verifyCode;

    private FragmentManager fragmentManager;
    private TextView tvConnectFailed, tvTitle;

    /**
     * Wall-clock times of the last onResume and onPause; their difference is reported as the time
     * the screen was visible.
     */
    private long startTime, endTime;

    private OnCameraMessageListener onCameraMessageListener;

    /**
     * Only builds the listener; it is registered in onCreate for non-voice types and unregistered
     * in onFinish, in the success path of beginGetSelfDeivice and in onDestroy.
     */
    private void initCameraListener() {
        onCameraMessageListener = new OnCameraMessageListener() {

            @Override
            public void onCameraOnline(String macId, String ip, Object object) {
                Logger.info("onCameraOnline, macId = " + macId);
                // Ignore online events of other registered devices
                if (SDIotManager.getInstance().isSrcIdRegistered(macId) && (TextUtils.isEmpty(deviceId) || !deviceId.equals(macId))) {
                    return;
                }

                // Stops the five-second polling and the countdown first so neither can open a
                // second screen or the timeout dialog after the device has been found.
                cancelGetSelfDevice();
                cancelDownTimer();
                // With notifications enabled the result is recorded on SDIotManager as operation 1
                // with the mac id; otherwise the config screen is opened right away with its flag
                // false.
                if(NotificationPermissionUtil.isNotificationEnabled(AddDeviceWaitActivity.this)){
                    SDIotManager.getInstance().setOperationWithModel(1, "", macId, addDeviceAllModel);
                } else {
                    DeviceConfigActivity.showActivity(AddDeviceWaitActivity.this, macId, false, jumpUrl, type, addDeviceAllModel);
                }
            }

            @Override
            public void onCameraOffline(String macId, String ip, Object object) {
                Logger.info("onCameraOffline, macId = " + macId);
            }

            @Override
            public void onCameraMessage(OnCameraMessageListener.MessageType messageType, Object object, Map<String, String> map) {
                Logger.info("onCameraMessage, messageType = " + messageType + "map = " + map + "object = " + object);
                // Only AddNewCameraError messages with a payload are handled; the payload is
                // parsed as JSON from its string form.
                if (messageType.equals(MessageType.AddNewCameraError) && object != null) {
                    JSONObject jsonObject = JSON.parseObject(String.valueOf(object));
                    // Error code "1113" carries an "oldmobile" field naming the account the device
                    // is bound to; other codes fall through with no action.
                    if (jsonObject != null && jsonObject.get("errorcode").equals("1113")) {
                        String oldPhone = jsonObject.get("oldmobile").toString();
                        // Bound to the current user's own account: operation 3 is recorded when
                        // notifications are enabled, otherwise the user returns to the add-device
                        // start screen, the flow's activities close and a toast is shown.
                        if (!TextUtils.isEmpty(oldPhone) && UserInfo2.getInstance().getAccount().equals(oldPhone)) {
                            if (UserInfo2.getInstance().getAccount().equals(oldPhone)) {
                                if(NotificationPermissionUtil.isNotificationEnabled(AddDeviceWaitActivity.this)){
                                    SDIotManager.getInstance().setOperationWithModel(3, oldPhone, "", addDeviceAllModel);
                                } else {
                                    AddDeviceMainActivity.showActivity(AddDeviceWaitActivity.this);
                                    DeviceSessionManager.getInstance().finishAll();
                                    showToast(getString(R.string.hekanhu_device_binded_by_self));
                                    finish();
                                }
                                return;
                            }
                        } else {
                            // Bound to another account: the middle of the number is masked before
                            // it is shown, e.g. "12345678901" becomes "123****8901"; a value that
                            // does not match the pattern keeps its form.
                            if (!TextUtils.isEmpty(oldPhone)) {
                                oldPhone = oldPhone.replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2");
                            }
                            // Operation 2 carries the masked number; without notifications a
                            // single-button dialog shows it, and confirming returns to the
                            // add-device start screen.
                            if(NotificationPermissionUtil.isNotificationEnabled(AddDeviceWaitActivity.this)){
                                SDIotManager.getInstance().setOperationWithModel(2, oldPhone, "", addDeviceAllModel);
                            } else {
                                CommonDialogs.createSingleButtonDialog(AddDeviceWaitActivity.this, "该设备已被" + oldPhone + "绑定",
                                        R.string.hekanhu_common_confirm, new CommonDialogs.OnConfirmListener() {
                                            @Override
                                            public void onConfirm() {
                                                AddDeviceMainActivity.showActivity(AddDeviceWaitActivity.this);
                                                DeviceSessionManager.getInstance().finishAll();
                                                finish();
                                            }
                                        }).show();
                            }
                            return;
                        }
                    }
                }
            }
        };
    }

    /**
     * Fills the hint and failure texts from the waiting-page config and loads its guide image; a
     * GIF URL goes through Glide's asGif with DiskCacheStrategy.DATA, any other URL through a
     * plain load.
     */
    private void initData() {
        tvHint.setText(addDeviceAllModel.getWaitingPage().getGuideContent());
        tvConnectFailed.setText(addDeviceAllModel.getWaitingPage().getErrorContent());
        RequestBuilder<?> requestBuilder = UrlBuilder.isGifUrl(addDeviceAllModel.getWaitingPage().getGuideImage()) ?
                Glide.with(this).asGif().load(addDeviceAllModel.getWaitingPage().getGuideImage()).diskCacheStrategy(DiskCacheStrategy.DATA) :
                Glide.with(this).load(addDeviceAllModel.getWaitingPage().getGuideImage());
        requestBuilder.into(gifWaiting);
    }

    /**
     * Starts the screen without a verify code, so verifyCode reads as null in onCreate; the extra
     * keys here must match the ones read there.
     */
    public static void showActivity(Activity activity, MacModel type, AddDeviceAllModel addDeviceAllModel, String url, String deviceId) {
        Intent intent = new Intent(activity, AddDeviceWaitActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("extra_mac_model", type);
        bundle.putParcelable("addDeviceAllModel", addDeviceAllModel);
        intent.putExtras(bundle);
        intent.putExtra("deviceId", deviceId);
        intent.putExtra("urlBindJump", url);
        activity.startActivity(intent);
    }

    /**
     * Same as the overload above but also puts the token under "verifyCode", which the non-voice
     * path passes to getNewAddCamera.
     */
    public static void showActivity(Activity activity, MacModel type, AddDeviceAllModel addDeviceAllModel, String url, String deviceId, String token) {
        Intent intent = new Intent(activity, AddDeviceWaitActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("extra_mac_model", type);
        bundle.putParcelable("addDeviceAllModel", addDeviceAllModel);
        intent.putExtras(bundle);
        intent.putExtra("deviceId", deviceId);
        intent.putExtra("urlBindJump", url);
        intent.putExtra("verifyCode", token);
        activity.startActivity(intent);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hekanhu_activity_add_device_wait);
        // Keeps the display on for the whole wait, up to the end of the two-minute countdown.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        verifyCode = getIntent().getStringExtra("verifyCode");
        // The intent must carry the extras set by one of the showActivity overloads; getExtras and
        // the model are used without null checks.
        type = (MacModel) getIntent().getExtras().get("extra_mac_model");
        deviceId = getIntent().getStringExtra("deviceId");
        jumpUrl = getIntent().getStringExtra("urlBindJump");
        addDeviceAllModel = getIntent().getExtras().getParcelable("addDeviceAllModel");
        // Voice prompt URL; startVoiceBroadcast returns early when it is empty.
        url = addDeviceAllModel.getWaitingPage().getVoiceUrl();
        fragmentManager = getSupportFragmentManager();

        // Created before any polling starts, since startQueryDevices adds each request to it and
        // onDestroy disposes them all.
        mDisposable = new CompositeDisposable();
        gifWaiting = (ImageView) findViewById(R.id.gif_waiting);
        tvTimer = (TextView) findViewById(R.id.tv_timer);
        tvHint = (TextView) findViewById(R.id.tv_hint);
        tvTitle = (TextView) findViewById(R.id.tv_title);
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tvConnectFailed = (TextView) findViewById(R.id.tv_connect_failed);
        // initData needs the views found above and the model read from the intent, so it must
        // follow both.
        initData();
        // The listener is built before the branch below may register it.
        initCameraListener();

        tvConnectFailed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reports the tap on the failure link with duration 0, then shows the error dialog
                // with the configured error image.
                AppStatisticReporter.reportDuration("Connection_p5_instruction", BaseConfig.deviceToken, 0);
                AddDeviceErrorDialog.newInstance(addDeviceAllModel.getWaitingPage().getErrorImage(), true)
                        .show(getSupportFragmentManager(), "WifiConfigDialog");
            }
        });
        findViewById(R.id.iv_home).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Returns to the add-device start screen and closes every activity registered with
                // DeviceSessionManager, including this one.
                AddDeviceMainActivity.showActivity(AddDeviceWaitActivity.this);
                DeviceSessionManager.getInstance().finishAll();
                finish();
            }
        });
        userId = BaseConfig.deviceToken;

        // Voice type: poll the cloud list of devices to be bound. Any other type: wait for camera
        // callbacks and poll SDIotManager.
        if (addDeviceAllModel.getType() == AddDeviceType.VOICE.value()) {
            // Created on the main thread in onCreate, so posted tasks run there; TimerTask.run
            // executes on the Timer's own thread and only posts the query.
            handler = new Handler();
            timer = new Timer();
            timerTask = new TimerTask() {
                @Override
                public void run() {
                    handler.post(queryDevicesTask);
                }
            };
            // First query after TASK_DELAY (100 ms), then every TASK_INTERVAL (1000 ms) until
            // stopPolling cancels the Timer.
            timer.schedule(timerTask, TASK_DELAY, TASK_INTERVAL);

        } else {
            SDIotManager.getInstance().registerCameraMessageListener2(onCameraMessageListener);
            // Runs the five-second polling alongside the listener; whichever reports the camera
            // first cancels the polling and the countdown.
            beginGetSelfDeivice();
        }

        countDownTimer = new CountDownTimer(MAX_TIME, TIME_INTERVAL) {

            @Override
            public void onTick(long millisUntilFinished) {
                long seconds = millisUntilFinished / 1000;
                // Formats the remaining whole seconds with the hekanhu_second string.
                tvTimer.setText(String.format(getString(R.string.hekanhu_second), seconds));
            }

            @Override
            public void onFinish() {
                // Timeout: every detection path is stopped so a late result cannot open a config
                // screen behind the error dialog.
                stopTimerAndPolling();
                cancelGetSelfDevice();
                if (addDeviceAllModel.getType() != AddDeviceType.VOICE.value()) {
                    SDIotManager.getInstance().unregisterCameraMessageListener(onCameraMessageListener);
                }
                AddDeviceErrorDialog dialog = AddDeviceErrorDialog.newInstance(addDeviceAllModel.getWaitingPage().getErrorImage(), true, false);
                FragmentTransaction ft = fragmentManager.beginTransaction();
                ft.add(dialog, "WifiConfigDialog");
                // commitAllowingStateLoss lets the dialog be added even when the timer fires after
                // the activity state was saved, where a plain commit would throw.
                ft.commitAllowingStateLoss();
            }
        }.start();
        // Registered last, so finishAll called from any screen of the flow also closes this one.
        DeviceSessionManager.getInstance().addActivity(this);
    }

    /**
     * Setting the field to null makes repeated calls from onCameraOnline, onFinish, the polling
     * paths and onDestroy harmless.
     */
    private void cancelDownTimer() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    /**
     * Used by the terminal paths; it stops the one-second Timer of the voice path and the
     * two-minute countdown together.
     */
    private void stopTimerAndPolling() {
        stopPolling();
        cancelDownTimer();
    }

    /**
     * Timer.cancel discards scheduled runs, but a query already posted to the handler may still
     * run, which onDestroy covers with removeCallbacks.
     */
    private void stopPolling() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Disposes every in-flight getTobeBoundDevices request so onNext cannot act on a destroyed
        // activity.
        mDisposable.dispose();

        // Also stops the five-second interval; disposing an already disposed subscription has no
        // effect.
        cancelGetSelfDevice();

        // handler exists only on the voice path, so this branch keeps removeCallbacks away from a
        // null handler; the listener was registered only on the other path.
        if (addDeviceAllModel.getType() == AddDeviceType.VOICE.value()) {
            handler.removeCallbacks(queryDevicesTask);
        } else {
            SDIotManager.getInstance().unregisterCameraMessageListener(onCameraMessageListener);
        }

        stopTimerAndPolling();
        // stopPolling cancels the Timer but leaves the TimerTask object, which is cancelled and
        // released here.
        if (timerTask != null) {
            timerTask.cancel();
            timerTask = null;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        endTime = System.currentTimeMillis();
        // startTime > 0 shows that onResume has run; the elapsed milliseconds are cast to int and
        // reported as the page duration.
        if (endTime >= startTime && startTime > 0) {
            AppStatisticReporter.reportDuration("Connection_p5_duration", BaseConfig.deviceToken, (int) (endTime - startTime));
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        startTime = System.currentTimeMillis();
        // Restarts the voice prompt on every resume, since onStop releases the player.
        startVoiceBroadcast();
        // Called on every resume, including a return from another screen, with the jump URL and
        // model.
        SDIotManager.getInstance().handleOperation(this, jumpUrl, type);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Releases the player when the screen is no longer visible; startVoiceBroadcast creates a
        // new one on return.
        stopVoiceBroadcast();
    }

    /**
     * Posted to handler from the Timer thread, so each query starts on the main thread.
     */
    private Runnable queryDevicesTask = new Runnable() {
        @Override
        public void run() {
            startQueryDevices();
        }
    };

    private void startQueryDevices() {
        Logger.info("start time task");
        // Each call sends one request whose result is observed on the main thread; the
        // subscription is kept in mDisposable so onDestroy can dispose it.
        mDisposable.add(ApiClient.create().createService(CameraCloudApi.class)
                .getTobeBoundDevices(userId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<DeviceTobeBindResult>() {
                    @Override
                    public void onNext(DeviceTobeBindResult result) {
                        try {
                            Logger.info(result.toString());
                            // Only code "0" with a non-null device model is acted on; any other
                            // code just logs, and the Timer keeps polling.
                            if (result.getCode().equals("0")) {
                                if (result.getDeviceModel() == null) {
                                    Logger.error("获取待绑定设备device is null");
                                    return;
                                }
                                Logger.info(result.getDeviceModel().toString());
                                // Time since the sound-wave step ended, reported with the online
                                // events; with SOUND_WAVE_FINISH_TIME 1000 ms before now the
                                // duration is 1000, and it stays 0 when that time is not in the
                                // past.
                                int duration = 0;
                                long nowTime = System.currentTimeMillis();
                                if (nowTime > Constant.SOUND_WAVE_FINISH_TIME) {
                                    duration = (int) (nowTime - Constant.SOUND_WAVE_FINISH_TIME);
                                }
                                // Status "1": polling stops and the config screen for the model
                                // opens with its flag false (LockConfigActivity for I9_MAX,
                                // CatEyeConfigActivity for CAT_Y_M, DeviceConfigActivity
                                // otherwise).
                                if (result.getDeviceModel().getStatus().equals("1")) {
                                    AppStatisticReporter.reportDuration("Connection_deviceonline_success", BaseConfig.deviceToken, 0);
                                    AppStatisticReporter.reportDuration("Connection_deviceonline_duration", BaseConfig.deviceToken, duration);

                                    stopTimerAndPolling();
                                    Logger.info("获取设备信息成功");
                                    deviceID = result.getDeviceModel().getMac_id();
                                    if (type.equals(MacModel.I9_MAX)) {
                                        LockConfigActivity.showActivity(AddDeviceWaitActivity.this, deviceID, false, "", false, jumpUrl);
                                    } else if (type.equals(MacModel.CAT_Y_M)) {
                                        CatEyeConfigActivity.showActivity(AddDeviceWaitActivity.this, deviceID, false, jumpUrl);
                                    } else {
                                        DeviceConfigActivity.showActivity(AddDeviceWaitActivity.this, deviceID, false, jumpUrl, type, addDeviceAllModel);
                                    }
                                } else if (result.getDeviceModel().getStatus().equals("2")) {
                                    AppStatisticReporter.reportDuration("Connection_deviceonline_success", BaseConfig.deviceToken, 0);
                                    AppStatisticReporter.reportDuration("Connection_deviceonline_duration", BaseConfig.deviceToken, duration);

                                    stopTimerAndPolling();

                                    deviceID = result.getDeviceModel().getMac_id();
                                    if (DeviceManager.getInstance().findDeviceInAll(deviceID) != null) {
                                        if (!DeviceManager.getInstance().findDeviceInAll(deviceID).isSharedDevice()) {
                                            if (type.equals(MacModel.I9_MAX)) {
                                                LockConfigActivity.showActivity(AddDeviceWaitActivity.this, deviceID, true, "", false, jumpUrl);
                                            } else if (type.equals(MacModel.CAT_Y_M)) {
                                                CatEyeConfigActivity.showActivity(AddDeviceWaitActivity.this, deviceID, true, jumpUrl);
                                            } else {
                                                DeviceConfigActivity.showActivity(AddDeviceWaitActivity.this, deviceID, true, jumpUrl, type, addDeviceAllModel);
                                            }
                                        } else {
                                            CommonDialogs.createSingleButtonDialog(AddDeviceWaitActivity.this, result.getDeviceModel().getDesc(),
                                                    R.string.hekanhu_common_confirm, new CommonDialogs.OnConfirmListener() {
                                                        @Override
                                                        public void onConfirm() {
                                                            AddDeviceMainActivity.showActivity(AddDeviceWaitActivity.this);
                                                            DeviceSessionManager.getInstance().finishAll();
                                                            finish();
                                                        }
                                                    }).show();
                                        }
                                    } else {
                                        CommonDialogs.createSingleButtonDialog(AddDeviceWaitActivity.this, result.getDeviceModel().getDesc(),
                                                R.string.hekanhu_common_confirm, new CommonDialogs.OnConfirmListener() {
                                                    @Override
                                                    public void onConfirm() {
                                                        AddDeviceMainActivity.showActivity(AddDeviceWaitActivity.this);
                                                        DeviceSessionManager.getInstance().finishAll();
                                                        finish();
                                                    }
                                                }).show();
                                    }
                                    Logger.info("该设备已被他人绑定");
                                } else if (result.getDeviceModel().getStatus().equals("3")
                                        || result.getDeviceModel().getStatus().equals("4")) {
                                    // Statuses "3" and "4" stop polling and show the description
                                    // with a confirm button that returns to the add-device start
                                    // screen.
                                    stopTimerAndPolling();
                                    CommonDialogs.createSingleButtonDialog(AddDeviceWaitActivity.this, result.getDeviceModel().getDesc(),
                                            R.string.hekanhu_common_confirm, new CommonDialogs.OnConfirmListener() {
                                                @Override
                                                public void onConfirm() {
                                                    AddDeviceMainActivity.showActivity(AddDeviceWaitActivity.this);
                                                    DeviceSessionManager.getInstance().finishAll();
                                                    finish();
                                                }
                                            }).show();
                                } else {
                                    // Any other status only logs, and the Timer keeps polling.
                                    Logger.info("设备信息为空");
                                }
                            } else {
                                Logger.info("获取待绑定设备未开始");
                            }
                        } catch (Exception e) {
                            // An exception while reading the result is printed and swallowed, so
                            // the next tick still runs.
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed request shows a network error toast; the Timer is not stopped,
                        // so the next tick retries and the toast can appear again each second.
                        Logger.error(e.toString());
                        showNetworkErrorToast(e);
                    }

                    @Override
                    public void onComplete() {

                    }
                }));

    }

    /**
     * Delay and period of the voice-path Timer in milliseconds.
     */
    private static final int TASK_DELAY = 100;
    private static final int TASK_INTERVAL = 1000;

    /**
     * Holds the voice-path requests; created in onCreate and disposed in onDestroy.
     */
    private CompositeDisposable mDisposable;

    /**
     * 播放语音
     */
    private String url;

    /**
     * At most one player exists at a time; startVoiceBroadcast releases the previous one before
     * creating another.
     */
    private MediaPlayer mediaPlayer;

    private void startVoiceBroadcast() {
        if (TextUtils.isEmpty(url)) {
            return;
        }

        stopVoiceBroadcast();

        // prepareAsync loads the URL without blocking and the prepared listener starts playback;
        // an IOException from setDataSource is printed and nothing plays.
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        try {
            mediaPlayer.setDataSource(url);
            mediaPlayer.prepareAsync();
            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mediaPlayer) {
                    AddDeviceWaitActivity.this.mediaPlayer.start();
                }
            });

        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Stops only when playing, then releases the player and clears the field so a later start or
     * stop finds no stale player.
     */
    private void stopVoiceBroadcast() {
        if (mediaPlayer != null) {
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.stop();
            }
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    /**
     * Subscription of the five-second polling, replaced by each beginGetSelfDeivice call.
     */
    private Disposable getSelfDeviceDispose;

    public void beginGetSelfDeivice() {
        // Disposing first means repeated calls never leave two intervals running.
        cancelGetSelfDevice();
        // interval emits first after five seconds and then every five seconds until disposed; each
        // tick asks SDIotManager for a newly added camera, passing verifyCode.
        getSelfDeviceDispose = Observable.interval(5, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        SDIotManager.getInstance().getNewAddCamera(new CommonCallback<CameraInfo>() {
                            @Override
                            public void onSuccess(final CameraInfo cameraInfo) {
                                Logger.info("getNewAddCamerainfo:");
                                // The follow-up goes through AppExecutor.runOnMain because it
                                // touches the countdown, the listener and navigation.
                                AppExecutor.runOnMain(new Runnable() {
                                    @Override
                                    public void run() {
                                        // Handled like onCameraOnline, and also unregisters the
                                        // listener so a later online event cannot navigate a
                                        // second time.
                                        cancelGetSelfDevice();
                                        cancelDownTimer();
                                        SDIotManager.getInstance().unregisterCameraMessageListener(onCameraMessageListener);
                                        if(NotificationPermissionUtil.isNotificationEnabled(AddDeviceWaitActivity.this)){
                                            SDIotManager.getInstance().setOperationWithModel(1, "", cameraInfo.getSrcId(), addDeviceAllModel);
                                        } else {
                                            DeviceConfigActivity.showActivity(AddDeviceWaitActivity.this, cameraInfo.getSrcId(),
                                                    false, jumpUrl, type, addDeviceAllModel);
                                        }

                                    }
                                });
                            }

                            @Override
                            public void fail(String msg) {

                            }

                        }, verifyCode);
                    }
                });
    }

    /**
     * dispose does not clear the field; calling it again on a disposed subscription has no effect.
     */
    public void cancelGetSelfDevice() {
        if (getSelfDeviceDispose != null) {
            getSelfDeviceDispose.dispose();
        }
    }
}
