/*
 * Shows a camera device's log settings. The current log level is loaded from the device's raw
 * capability JSON into the LogLeverView, and any level the user picks is sent back to the device.
 * One button asks the server for a log upload URL, shows it, and also uploads the app's local log
 * file; another copies the URL to the clipboard. Network requests go through ApiClient with the
 * device JWT and macId as headers and are kept in mDisposable, which onDestroy disposes. onCreate
 * must run initView before initEvent and initLogLever, because those two use the views and the
 * disposable that initView creates.
 */
package com.evrerel.universalapp.smarthome.control.camera.view.preference;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.evrerel.universalapp.R;
import com.evrerel.universalapp.base.view.BaseFragmentActivity;
import com.evrerel.universalapp.smarthome.camera.api.DeviceApi;
import com.evrerel.universalapp.smarthome.adddevice.config.LogManager;
import com.evrerel.universalapp.smarthome.hjkh.base.Result;
import com.evrerel.universalapp.smarthome.hjkh.callback.CommonCallback;
import com.evrerel.universalapp.smarthome.hjkh.data.BindedDeviceModel;
import com.evrerel.universalapp.smarthome.hjkh.data.DeviceLogResult;
import com.evrerel.universalapp.smarthome.hjkh.data.DeviceLogResultZy;
import com.evrerel.universalapp.smarthome.camera.manager.ApiClient;
import com.evrerel.universalapp.smarthome.camera.manager.DeviceManager;
import com.evrerel.universalapp.smarthome.camera.manager.SelfCameraManager;
import com.evrerel.universalapp.smarthome.widget.LogLeverView;
import com.evrerel.universalapp.util.StorageUtil;
import com.evrerel.universalapp.util.ToastUtil2;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * @desc：设备日志管理
 */
public class DeviceLogManagerActivity extends BaseFragmentActivity implements View.OnClickListener, LogLeverView.LeverChangeListener {

    /***
     * 日志等级 1:DEBUG 2:INFO 3:WARN 4:ERROR 5:FATAL
     */
    public static final int DEBUG = 1;
    /**
     * Device log levels run 1 to 5. The LogLeverView index is the level minus one, so WARN (3) is
     * index 2.
     */
    public static final int INFO = 2;
    public static final int WARN = 3;
    public static final int ERROR = 4;
    public static final int FATAL = 5;
    private ImageView back;
    private TextView tvShowUrl;
    private Button btGetUrl;
    private Button btCopyUrl;
    private LogLeverView logLeverView;
    /**
     * Created in initView and disposed in onDestroy, so requests still running stop before they
     * can reach a destroyed view.
     */
    private CompositeDisposable mDisposable;
    /**
     * Comes from the "intent_device_id" extra. It is both the macId used to look up the bound
     * device and the path argument of each request.
     */
    private String deviceId;


    /**
     * Asks the device API for an already uploaded log file and shows its logUrl. The device must
     * be in DeviceManager, because its JWT and base URL are read without a null check.
     */
    private void getDeviceLog() {
        BindedDeviceModel bindedDeviceModel = DeviceManager.getInstance().findDeviceByMacId(deviceId);
        Map<String, String> map = new HashMap<>();
        map.put("AuthorizationJwtoken", bindedDeviceModel.getJwtoken());
        map.put("macId", deviceId);
        mDisposable.add(ApiClient.createWithHeaders(bindedDeviceModel.getBaseUrl(), map)
                .createService(DeviceApi.class)
                .downloadLogFile(deviceId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<Result<DeviceLogResult>>() {
                    @Override
                    public void onNext(Result<DeviceLogResult> result) {
                        hideLoading();
                        // A request succeeds only when code is 0 and data is present. The buttons
                        // then swap, hiding "get" and showing "copy" so the shown URL can be
                        // copied.
                        if (result.getCode() == 0 && result.getData() != null) {
                            tvShowUrl.setText(result.getData().getLogUrl());
                            btGetUrl.setVisibility(View.INVISIBLE);
                            btCopyUrl.setVisibility(View.VISIBLE);
                        } else {
                            ToastUtil2.showInfo("获取设备日志失败");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        hideLoading();
                        ToastUtil2.showInfo("获取设备日志失败");
                    }

                    @Override
                    public void onComplete() {

                    }
                }));
    }


    /**
     * Shows a loading dialog and asks the device to upload its log, then shows the URL it returns.
     * The same headers as getDeviceLog are used, so the device must also be found by deviceId
     * here.
     */
    private void getLogUrl() {
        showLoading("正在获取日志");
        BindedDeviceModel bindedDeviceModel = DeviceManager.getInstance().findDeviceByMacId(deviceId);
        Map<String, String> map = new HashMap<>();
        map.put("AuthorizationJwtoken", bindedDeviceModel.getJwtoken());
        map.put("macId", deviceId);
        //  获取日志url
        mDisposable.add(ApiClient.createWithHeaders(bindedDeviceModel.getBaseUrl(), map)
                .createService(DeviceApi.class)
                .requestLogUpload(deviceId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<Result<DeviceLogResultZy>>() {
                    @Override
                    public void onNext(Result<DeviceLogResultZy> result) {
                        hideLoading();
                        if (result.getCode() == 0 && result.getData() != null) {
                            tvShowUrl.setText(result.getData().getUrl());
                            btGetUrl.setVisibility(View.INVISIBLE);
                            btCopyUrl.setVisibility(View.VISIBLE);
                        } else if (result.getMsg() == null) {
                            ToastUtil2.showInfo("获取设备日志失败,未知原因");
                        } else {
                            ToastUtil2.showInfo("获取设备日志失败,原因：" + result.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        hideLoading();
                        ToastUtil2.showInfo("获取设备日志失败");
                    }

                    @Override
                    public void onComplete() {

                    }
                }));
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hekanhu_activity_device_log_manager);
        // Must be read before initLogLever, which sends this id to SelfCameraManager.
        deviceId = getIntent().getStringExtra("intent_device_id");
        initView();
        initEvent();
        initLogLever();
    }

    @Override
    public void onDestroy() {
        // Cancels getLogUrl and getDeviceLog subscriptions. The log level callbacks go through
        // SelfCameraManager and are not covered by this.
        if (mDisposable != null) {
            mDisposable.dispose();
        }
        super.onDestroy();
    }


    /**
     * 设置日志等级
     */
    private void initLogLever() {
        // Reads the device's current log level. If "log_level" is missing, the level defaults to
        // DEBUG, so index 0 is selected. For example, {"log_level":3} selects index 2 (WARN).
        showLoading("");
        SelfCameraManager.getInstance().getDeviceCapRaw(deviceId, new CommonCallback<String>() {
            @Override
            public void onSuccess(String o) {
                hideLoading();
                JSONObject jsonObject = null;
                try {
                    jsonObject = new JSONObject(o);
                    int logLeverId = DEBUG;
                    if (jsonObject.has("log_level")) {
                        logLeverId = jsonObject.optInt("log_level");
                    }
                    logLeverView.setSelect(logLeverId - 1);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void fail(String msg) {
                hideLoading();
            }
        });
    }


    /**
     * Creates mDisposable before any request can be added to it.
     */
    private void initView() {
        mDisposable = new CompositeDisposable();
        back = findViewById(R.id.iv_back);
        tvShowUrl = findViewById(R.id.tv_logmanager_showUrl);
        btGetUrl = findViewById(R.id.bt_logmanager_getUrl);
        btCopyUrl = findViewById(R.id.bt_logmanager_copyUrl);
        logLeverView = findViewById(R.id.llv_logmanager_loglever);
    }

    private void initEvent() {
        back.setOnClickListener(this);
        btGetUrl.setOnClickListener(this);
        logLeverView.setLogLeverChangeListener(this);
        btCopyUrl.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The clicked view is matched by comparing view ids.
        if (v.getId() == back.getId()) {
            finish();
        } else if (v.getId() == btGetUrl.getId()) {
            //获取url
            getLogUrl();
            // Starts the app log upload at the same moment as the URL request, without waiting for
            // that request to finish.
            uploadAppLog();
        } else if (v.getId() == btCopyUrl.getId()) {
            ClipboardManager clipboardManager = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);

            ClipData cd = ClipData.newPlainText("", tvShowUrl.getText());
            // getSystemService can return null. The copy step is then skipped, but the success
            // toast is still shown.
            if (clipboardManager != null) {
                clipboardManager.setPrimaryClip(cd);
            }

            ToastUtil2.showInfo(getString(R.string.hekanhu_copy_success));
        }
    }

    /***********************日志文件上传*****************************/

    private void uploadAppLog() {
        // Path of the app's own log file, "log.txt" inside the StorageUtil log directory.
        // LogManager uploads it.
        String path = StorageUtil.getLogDir(this) + File.separator + "log.txt";
        LogManager.getInstance(this).uploadLogFiles(path);
    }

    @Override
    public void onSelectLever(int leverId) {
        try {
            JSONObject jsonObject = new JSONObject();
            // Turns the view index back into a device level: index 0 becomes 1 (DEBUG), index 4
            // becomes 5 (FATAL). On success nothing happens. On failure only a toast is shown, and
            // the view keeps the new selection.
            jsonObject.put("log_level", leverId + 1);


            SelfCameraManager.getInstance().changeCameraSettingRaw(deviceId, jsonObject, new CommonCallback<String>() {
                @Override
                public void onSuccess(String o) {
                }

                @Override
                public void fail(String msg) {
                    ToastUtil2.showInfo("日志设置失败，请稍后重试");
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
