/*
 * Shows one device's accumulated energy value and lets the user reset it. startActivity packs the
 * device id, the energy parameter key and the clear key into extras, which getBundleExtras reads
 * back. initViewsAndEvents then binds the views and starts a background thread that calls
 * getEnergyInfo every 50 seconds until onDestroy stops it. getEnergyInfo fetches the device's
 * parameters, and updateEnergyInfo formats the value named by the energy key into the text view.
 * Confirming the clear dialog posts the clear key with value "1", and a successful post triggers
 * an immediate re-fetch so the display follows the reset.
 */
package com.evrerel.universalapp.smarthome.devices.measuresocket.statistics;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.evrerel.universalapp.R;
import com.evrerel.universalapp.base.http.retrofit.ObserverTag;
import com.evrerel.universalapp.base.view.CommonDialogs;
import com.evrerel.universalapp.base.view.ZBaseActivity;
import com.evrerel.universalapp.smarthome.ResponseObserver;
import com.evrerel.universalapp.smarthome.SmBaseEntity;
import com.evrerel.universalapp.smarthome.http.manager.SmDeviceHttpManager;
import com.evrerel.universalapp.smarthome.http.manager.SmHistoryApi;
import com.evrerel.universalapp.smarthome.http.model.Param;
import com.evrerel.universalapp.smarthome.model.Parameter;
import com.evrerel.universalapp.smarthome.model.SmartHomeDevice;
import com.evrerel.universalapp.util.Logger2;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * 公版用电统计界面：显示用电消耗值，可清除用电量数据，定时自动刷新
 */

public class PublicPowerTotalActivity extends ZBaseActivity implements View.OnClickListener {
    /**
     * Keys of the launch bundle; startActivity writes EXTRA_DEVICE_ID, EXTRA_ENERGY and
     * EXTRA_POWER_CONSUMPTION_CLEAR, and getBundleExtras reads the same three back.
     */
    public static final String EXTRA_DEVICE_ID = "EXTRA_DEVICE_ID";
    public static final String EXTRA_DEVICE_TYPE_ID = "EXTRA_DEVICE_TYPE_ID";
    public static final String EXTRA_ENERGY = "EXTRA_ENERGY";
    public static final String EXTRA_POWER_CONSUMPTION_CLEAR = "EXTRA_POWER_CONSUMPTION_CLEAR";
    /**
     * 设备ID
     */
    private String mDeviceId;

    /**
     * 设备类型ID
     */
    private String mDeviceTypeId;

    /**
     * 用电消耗Key
     */
    private String mEnergyKey;

    /**
     * 用电消耗Value
     */
    private String mEnergy;

    /**
     * 用电消耗显示
     */
    private TextView mEnergyTextView;

    /**
     * 用电消耗清除Key
     */
    private String mPowerConsumptionClearKey;


    /**
     * 用电消耗清除按钮
     */
    private Button mPowerConsumptionClearBtn;

    private Logger2 logger = Logger2.getLogger(PublicPowerTotalActivity.class.getSimpleName());

    /**
     * 服务器接口
     */
    private SmHistoryApi mISmDeviceDataManager;
    private TextView titleBarTextView;
    private ImageView mBackImageView;
    /**
     * 是否自动刷新
     */
    public boolean mIsAutoRefreshOn = false;

    /**
     * Refresh interval in milliseconds: 50 * 1000 = 50000 ms, so the polling thread re-fetches
     * every 50 seconds.
     */
    private int timePeriod = 50 * 1000;
    /**
     * Kept in a field because the confirm listener created in onClick dismisses the dialog through
     * this reference; each click on the clear button replaces it with a new dialog.
     */
    private Dialog dialog;
    /**
     * A missing energy key extra leaves mEnergyKey null, and then updateEnergyInfo matches no
     * parameter and leaves the text unchanged.
     */
    @Override
    public void getBundleExtras(Bundle extras) {
        mDeviceId = extras.getString(EXTRA_DEVICE_ID);
        mEnergyKey = extras.getString(EXTRA_ENERGY);
        mPowerConsumptionClearKey = extras.getString(EXTRA_POWER_CONSUMPTION_CLEAR);
    }

    @Override
    public int getContentViewLayoutID() {
        return R.layout.hardware_activity_power_total;
    }

    @Override
    public View getLoadingTargetView() {
        return null;
    }

    @Override
    public void initViewsAndEvents() {
        mISmDeviceDataManager = new SmDeviceHttpManager(this);

        mBackImageView = (ImageView) findViewById(R.id.image_view_common_title_bar_back);
        titleBarTextView = (TextView) findViewById(R.id.text_view_common_title_bar_title);
        mEnergyTextView = (TextView) findViewById(R.id.total_power_value_tv);
        mPowerConsumptionClearBtn = (Button) findViewById(R.id.power_consumption_clear_btn);

        mBackImageView.setOnClickListener(this);
        mPowerConsumptionClearBtn.setOnClickListener(this);
        titleBarTextView.setText("电力统计");

        // The thread starts last, so the text view and the HTTP manager already exist when its
        // first pass calls getEnergyInfo straight away.
        onThreadStart();
    }

    @Override
    public boolean isApplyKitKatTranslucency() {
        return false;
    }

    @Override
    public boolean isApplyStatusBarTranslucency() {
        return false;
    }

    /**
     * 开始公版的统计界面
     *
     * @param activity
     *            从哪个页面启动
     * @param deviceId
     *            设备ID
     * @param energyKey
     *            用电消耗Key
     *  @param powerConsumptionClearKey
     *            用电清零key
     */
    public static void startActivity(Activity activity, String deviceId, String energyKey, String powerConsumptionClearKey) {
        Intent intent = new Intent(activity, PublicPowerTotalActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString(EXTRA_DEVICE_ID, deviceId);
        bundle.putString(EXTRA_ENERGY, energyKey);
        bundle.putString(EXTRA_POWER_CONSUMPTION_CLEAR, powerConsumptionClearKey);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }

    /**
     * 根据设备参数更新用电消耗显示
     *
     * @param parameters
     */
    private void updateEnergyInfo(ArrayList<Parameter> parameters) {
        // Null or empty lists leave the display unchanged; every parameter is checked, so if
        // several share the energy key, the last one wins.
        if (parameters != null && parameters.size() > 0) {
            for (Parameter param : parameters) {
                if (param.getName().equals(mEnergyKey)) {
                    // Two fixed decimals with grouping, rounding half up: a value of 1234.5 shows
                    // as 1,234.50 and 0.126 as 0.13.
                    DecimalFormat df = new DecimalFormat("#,##0.00");
                    df.setRoundingMode(RoundingMode.HALF_UP);
                    String energy = param.getValue();
                    mEnergyTextView.setText(df.format(Double.parseDouble(energy)));
                }
            }
        }
    }

    /**
     * 获取公版设备指定的参数
     */
    private void getEnergyInfo() {
        logger.debug("*******getEnergyInfo*******");
        // The tag carries the device's parameters path and is handed to ResponseObserver along
        // with the request.
        ObserverTag observerTag = new ObserverTag.Builder().setTag("espapi/cloud/json/devices/" + mDeviceId + "/parameters").build();
        // The request runs on the IO scheduler and its callbacks on the main thread, so
        // updateEnergyInfo can set the text view even though the polling thread starts the call.
        mISmDeviceDataManager.getSmartHomeDevices(mDeviceId).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResponseObserver<List<SmartHomeDevice>>(observerTag) {
                    @Override
                    public void onSuccess(List<SmartHomeDevice> smartHomeDevices, String desc) {
                        // Only the first returned device is used; an empty list leaves the display
                        // as it was.
                        if (smartHomeDevices.size() > 0) {
                            updateEnergyInfo(smartHomeDevices.get(0).getParameters());
                            logger.debug("*******getEnergyInfo*******:success:" + smartHomeDevices.get(0).getParameters().toString());
                        }
                    }

                    @Override
                    public void onFailed(int code, String reason) {
                        logger.debug("*******getEnergyInfo*******:failed:" + reason);
                        super.onFailed(code, reason);
                    }

                });
    }

    /**
     * 返回，或弹出清零Dialog
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.image_view_common_title_bar_back) {
            onBackPressed();
        } else if (v.getId() == R.id.power_consumption_clear_btn) {
            // Opening the dialog sends nothing; the reset is posted only when its confirm button
            // runs the listener below.
            dialog = CommonDialogs.createBottomDialog(PublicPowerTotalActivity.this,
                    getString(R.string.hardware_honyar_power_total_dialog),
                    getString(R.string.hardware_cancel),
                    getString(R.string.hardware_honyar_power_total_consumption_clear),
                    R.color.hardware_light_color_red,
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The reset writes the value "1" to the parameter named by the clear
                            // key; the dialog is dismissed as soon as the post is started, not
                            // when it completes.
                            Param param = new Param(mPowerConsumptionClearKey, "1");
                            sendControlCommand(mDeviceId, param.toCommandString());
                            dialog.dismiss();
                        }
                    });

            dialog.show();

        }
    }


    /**
     * 发送控制命令
     *
     * @param deviceId
     *            设备ID
     * @param command
     *            控制命令
     */
    private void sendControlCommand(String deviceId, String command) {
        logger.debug("*******sendControlCommand*******:" + command);
        ObserverTag observerTag = new ObserverTag.Builder()
                .setTag("espapi/cloud/json/devices/" + deviceId + "/parameters")
                .build();
        MediaType mediaType = MediaType.parse("application/json");
        RequestBody requestBody = RequestBody.create(mediaType, command);

        // On success the display is re-fetched at once, rather than waiting up to 50 seconds for
        // the next polling pass.
        mISmDeviceDataManager.postRequestBody(deviceId, requestBody)
                .subscribe(new ResponseObserver<SmBaseEntity>(observerTag) {

            @Override
            public void onSuccess(SmBaseEntity smartHomeDevice, String desc) {
                getEnergyInfo();
            }

            @Override
            public void onFailed(int code, String reason) {
                super.onFailed(code, reason);
            }
        });
    }

    @Override
    public void onDestroy() {
        // Clearing the flag stops the loop at its next check, and interrupt wakes a sleeping
        // thread, whose catch also clears the flag; together they end the thread instead of
        // letting it fetch again after the activity is gone.
        mIsAutoRefreshOn = false;
        if (null != mUpdateDeviceCurrentData && mUpdateDeviceCurrentData.isAlive()) {
            mUpdateDeviceCurrentData.interrupt();
        }
        super.onDestroy();
    }
    /**
     * Polling thread created by onThreadStart; kept so onDestroy can interrupt it.
     */
    private Thread mUpdateDeviceCurrentData;
    public void onThreadStart() {
        mIsAutoRefreshOn = true;
        mUpdateDeviceCurrentData = new Thread(new Runnable() {
            @Override
            public void run() {
                logger.debug("run: ");
                // Each pass fetches first and then sleeps. Because getEnergyInfo only subscribes
                // on the IO scheduler and returns, the network time does not lengthen the
                // 50-second sleep.
                while (mIsAutoRefreshOn) {
                    getEnergyInfo();
                    try {
                        Thread.sleep(timePeriod);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                        // An interrupt is treated as a stop request: the flag is cleared, so the
                        // while condition ends the loop.
                        mIsAutoRefreshOn = false;
                    }
                }
            }
        });
        mUpdateDeviceCurrentData.start();
    }
}
