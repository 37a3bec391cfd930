/*
 * Shows a device's current and latest firmware versions, lets the user start an upgrade through
 * the cloud API, and follows its progress by polling the upgrade status once a second. Firmware
 * details come from the launching intent or, when absent, from a request. The forced start path
 * submits the upgrade at once, while the normal path first polls to learn whether an upgrade is
 * already running. A Timer thread posts queryUpdateTask to a main-thread Handler, and each status
 * answer decides whether to keep polling, show progress or end the screen.
 */
package com.evrerel.universalapp.smarthome.hjkh.video.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import com.evrerel.universalapp.R;
import com.evrerel.universalapp.base.view.CommonDialogs;
import com.evrerel.universalapp.smarthome.base.BaseActivity;
import com.evrerel.universalapp.smarthome.camera.api.CameraCloudApi;
import com.evrerel.universalapp.smarthome.camera.manager.ApiClient;
import com.evrerel.universalapp.smarthome.hjkh.data.FirmWare;
import com.evrerel.universalapp.smarthome.hjkh.data.FirmWareResult;
import com.evrerel.universalapp.smarthome.hjkh.data.FirmWareUpdateResult;
import com.evrerel.universalapp.smarthome.hjkh.data.YooCamBaseResult;
import com.evrerel.universalapp.util.Logger2;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.Timer;
import java.util.TimerTask;

public class FirmwareVersionActivity extends BaseActivity {
    private static Logger2 Logger = Logger2.getLogger(FirmwareVersionActivity.class.getSimpleName());

    private static final String EXTRA_DEVICE_ID = "extra_device_id";
    private static final String EXTRA_FIRM_INFO = "extra_firm_info";
    /**
     * Milliseconds before the first status poll. With TASK_INTERVAL of 1000 ms between later
     * polls, the first query goes out about 0.1 s after polling starts, the next at about 1.1 s,
     * then 2.1 s, and so on.
     */
    private static final int TASK_DELAY = 100;
    private static final int TASK_INTERVAL = 1000;

    private TextView tvCurrentVersion;
    private TextView tvNewestVersion;
    private TextView tvUpdateLog;
    private TextView tvUpdate;

    private String deviceId;
    private FirmWare firmWare;
    private CompositeDisposable mDisposable;
    private Handler handler;
    private boolean isForce = false;//否将更新挂接后台，进入强制更新模式
    private Timer timer;
    private TimerTask timerTask;
    /**
     * Set only by a normal (non-forced) start and cleared by the first status answer. While it is
     * set, a completed, failed or not-started status just stops polling, without any dialog or
     * toast.
     */
    private boolean isFirstQuery = false;


    /**
     * Launches for a result with request code 1, carrying the firmware info so the screen can show
     * it without a request.
     */
    public static void StartFirmwareVersionActivity(Activity activity, String deviceId, FirmWare firmWare) {
        Intent intent = new Intent(activity, FirmwareVersionActivity.class);
        intent.putExtra(EXTRA_DEVICE_ID, deviceId);
        intent.putExtra(EXTRA_FIRM_INFO, firmWare);
        activity.startActivityForResult(intent, 1);
    }

    /**
     * Same as StartFirmwareVersionActivity, but it also sets the "isForce" extra, which makes
     * onCreate submit the upgrade straight away.
     */
    public static void StartFirmwareVersionActivityByForce(Activity activity, String deviceId, FirmWare firmWare) {
        Intent intent = new Intent(activity, FirmwareVersionActivity.class);
        intent.putExtra(EXTRA_DEVICE_ID, deviceId);
        intent.putExtra(EXTRA_FIRM_INFO, firmWare);

        intent.putExtra("isForce", true);
        activity.startActivityForResult(intent, 1);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hekanhu_activity_firmware_version);

        initTitle(getString(R.string.hekanhu_device_setting));

        deviceId = getIntent().getStringExtra(EXTRA_DEVICE_ID);
        // May be null, as when the screen is started through showActivity, which passes no
        // firmware info; getFirmInfo then fetches it.
        firmWare = getIntent().getParcelableExtra(EXTRA_FIRM_INFO);
        isForce = getIntent().getBooleanExtra("isForce",false);
        mDisposable = new CompositeDisposable();

        tvCurrentVersion = (TextView) findViewById(R.id.tv_current_version);
        tvNewestVersion = (TextView) findViewById(R.id.tv_newest_version);
        tvUpdateLog = (TextView) findViewById(R.id.tv_update_log);
        tvUpdate = (TextView) findViewById(R.id.tv_update);

        if (firmWare != null) {
            showFirmInfo();
        } else {
            getFirmInfo();
        }

        tvUpdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Confirmation dialog: only the confirm button's listener starts the upgrade, and
                // the other button gets a null listener.
                CommonDialogs.createCommonDialog(FirmwareVersionActivity.this, getString(R.string.hekanhu_update_firm_hint), "取消", "确定",null, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        updateFirmWare();
                    }
                }).show();
            }
        });

        // Must be created before any beginQueryUpdateResult call, because the timer thread posts
        // through it; both start paths below run after this line.
        handler = new Handler();

        if(isForce){
            Logger.info("need force update");
            updateFirmWare();
        }else{
            // A normal start polls at once to see whether an upgrade is already in progress; the
            // flag tells queryUpdateResult to treat this first answer differently.
            isFirstQuery = true;
            beginQueryUpdateResult();
        }
    }

    /**
     * Replaces any earlier polling: the old task and timer are cancelled and purged before a fresh
     * pair is scheduled, so one timer polls at a time and calling this again restarts the
     * schedule.
     */
    private void beginQueryUpdateResult() {
        if (null != timerTask) {
            timerTask.cancel();
        }

        timerTask = new TimerTask() {
            @Override
            public void run() {
                // A TimerTask runs on the Timer's background thread, so the request is handed to
                // the main-thread Handler rather than started here.
                handler.post(queryUpdateTask);
            }
        };

        if (null != timer) {
            timer.cancel();
            timer.purge();
        }

        timer = new Timer();
        timer.schedule(timerTask, TASK_DELAY, TASK_INTERVAL);
    }

    private Runnable queryUpdateTask = new Runnable() {
        @Override
        public void run() {
            queryUpdateResult();
        }
    };


    private void updateFirmWare() {
        // The indicator stays up while the upgrade runs; the submit and poll callbacks hide it on
        // errors and on the final statuses.
        showLoading("升级中");
        if (firmWare == null) {
            return;
        }

        // Submits the upgrade for this device. Only a code of "0", meaning the server accepted it,
        // starts the status polling.
        mDisposable.add(ApiClient.create().createService(CameraCloudApi.class).submitFirmwareVersion(deviceId, firmWare.getCurrent_version())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<YooCamBaseResult>() {
                    @Override
                    public void onNext(YooCamBaseResult baseResult) {
                        if (baseResult.getCode().equals("0")) {
                            //开启查询更新结果定时器
                            beginQueryUpdateResult();
                        } else {
                            Logger.error("update fail:" + baseResult.getMessage());
                            showToast(getString(R.string.hekanhu_request_error));
                            hideLoading();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        showRequestErrorToast(e);

                        hideLoading();
                    }

                    @Override
                    public void onComplete() {
                    }
                }));
    }


    private void getFirmInfo() {
        showLoading("");

        // Requests firmware info with the fixed "cn" argument; on success the result is stored in
        // firmWare, which updateFirmWare later reads.
        mDisposable.add(ApiClient.create().createService(CameraCloudApi.class).getFirmwareVersion(deviceId, "cn")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<FirmWareResult>() {
                    @Override
                    public void onNext(FirmWareResult firmWareResult) {
                        if (firmWareResult.getCode().equals("0")) {
                            Logger.info(firmWareResult.toString());
                            firmWare = firmWareResult.getData();
                            showFirmInfo();
                        } else {
                            showToast(getString(R.string.hekanhu_request_error));
                            Logger.info("获取固件信息失败：" + firmWareResult.getMessage());
                        }
                        hideLoading();
                    }

                    @Override
                    public void onError(Throwable e) {
                        Logger.error(e.toString());
                        hideLoading();
                        showNetworkErrorToast(e);
                    }

                    @Override
                    public void onComplete() {
                    }
                }));
    }

    /**
     * Reads firmWare without a null check, so callers reach it only after the intent value or the
     * fetched data has been assigned.
     */
    private void showFirmInfo() {
        tvCurrentVersion.setText(firmWare.getCurrent_version());
        tvNewestVersion.setText(firmWare.getLatest_version());
        tvUpdateLog.setText(firmWare.getUpdate_description());
    }

    @Override
    public void onDestroy() {
        // Disposing first keeps pending responses from touching views; then the posted runnable
        // and the timer are removed so no further polls start.
        mDisposable.dispose();

        super.onDestroy();

        handler.removeCallbacks(queryUpdateTask);
        if (null != timer) {
            timer.cancel();
            timer = null;
        }
        if (null != timerTask) {
            timerTask.cancel();
            timerTask = null;
        }
    }


    /**
     * Starts without firmware info and without a result request, so the screen loads the info
     * itself.
     */
    public static void showActivity(Activity context, String deviceId) {
        Intent intent = new Intent(context, FirmwareVersionActivity.class);
        intent.putExtra(EXTRA_DEVICE_ID, deviceId);
        context.startActivity(intent);
    }


    private void queryUpdateResult() {

        // Each timer tick sends a new status request, whether or not the previous one has
        // answered.
        mDisposable.add(ApiClient.create().createService(CameraCloudApi.class).getFirmwareUpdateResult(deviceId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<FirmWareUpdateResult>() {
                    @Override
                    public void onNext(FirmWareUpdateResult baseResult) {
                        if (baseResult.getCode().equals("0")) {
                            // Status 3 after the first answer stops polling and shows a dialog;
                            // confirming it closes the screen.
                            if (baseResult.getData().getStatus() == 3) {         //3:升级完成
                                Logger.info("device update success");
                                if(!isFirstQuery) {
                                    timer.cancel();
                                    hideLoading();
                                    CommonDialogs.createSingleButtonDialog(FirmwareVersionActivity.this, getString(R.string.hekanhu_update_success_waiting_reset),R.string.hekanhu_common_confirm,new CommonDialogs.OnConfirmListener() {
                                        @Override
                                        public void onConfirm() {
                                            finish();
                                        }
                                    }).show();
                                } else {
                                    // On the first poll of a normal start, a completed status only
                                    // stops polling and clears the flag.
                                    timer.cancel();
                                    isFirstQuery = false;
                                }
                            } else if(baseResult.getData().getStatus() == 2 ) {  //2:升级失败
                                // A failure after the first answer stops polling, shows a toast,
                                // opens the device list and closes this screen.
                                if(!isFirstQuery) {
                                    showToast("升级失败");
                                    timer.cancel();
                                    hideLoading();
                                    DeviceListActivity.showActivity(FirmwareVersionActivity.this);
                                    finish();
                                    Logger.info("device update failed");
                                } else {
                                    timer.cancel();
                                    isFirstQuery = false;
                                }
                            } else if(baseResult.getData().getStatus() == 1){  //1:正在升级
                                Logger.info("device updating");
                                // An upgrade in progress clears the flag and keeps the timer
                                // running, so a later status 3 or 2 gets its dialog or toast; the
                                // loading indicator is shown if it is not already up.
                                isFirstQuery = false;
                                if(!isShowLoading()){
                                    showLoading("升级中");
                                }
                            }else if(baseResult.getData().getStatus() == 0){     //0：未开始升级
                                Logger.info("device update not start");
                                // Status 0 stops polling only on the first poll; on later polls
                                // the timer keeps running.
                                if(isFirstQuery) {
                                    timer.cancel();
                                    isFirstQuery = false;
                                }
                            }

                        } else {
                            // A non-zero code hides the indicator but does not cancel the timer,
                            // so polling goes on.
                            Logger.info("请求失败");
                            hideLoading();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Logger.error(e.getMessage());
                        hideLoading();
                        // Any request error ends polling and closes the screen.
                        timer.cancel();
                        showNetworkErrorToast(e);
                        finish();
                    }

                    @Override
                    public void onComplete() {
                    }
                }));
    }
}
