/*
 * Shows one thermostat-style device. It reads a device id and type from the launching Intent,
 * looks up the device name, and creates a TempControlPresenter only for type 30801 or 30800.
 * Throttled taps on minus, plus and power go to that presenter along with the cached target
 * temperature. The presenter answers through the TempControlView callbacks, which redraw online
 * state, temperatures, button states and the top background. onStart and onStop are forwarded so
 * the presenter follows the page's visible lifetime, and the more button opens
 * AboutSensorActivity, whose result can rename the device or close this page.
 */
package com.evrerel.universalapp.smarthome.devices.tempcontrol.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evrerel.universalapp.R;
import com.evrerel.universalapp.base.view.ZBaseActivity;
import com.evrerel.universalapp.smarthome.base.device.SmartHomeDeviceManager;
import com.evrerel.universalapp.smarthome.control.aboutsensor.AboutSensorActivity;
import com.evrerel.universalapp.smarthome.control.view.OfflineResolutionActivity;
import com.evrerel.universalapp.smarthome.tempcontrol.presenter.TempControlPresenter;
import com.evrerel.universalapp.smarthome.model.SmartHomeDevice;
import com.evrerel.universalapp.util.ToastUtil2;
import com.jakewharton.rxbinding2.view.RxView;

import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

/**
 * 空调、地暖温控页面（背景按目标温度：小于23, 23-30, 大于30）
 *
 */
public class HonyarTempControlActivity extends ZBaseActivity implements TempControlView, View.OnClickListener {

    /**
     * Request code for opening AboutSensorActivity; onActivityResult only reacts to results that
     * carry this value.
     */
    private static final int REQUEST_CODE_DETAIL = 16;
    private static final int ACTIVITY_REQUEST_DEVICE_OFFLINE_DESC = 16;

    /**
     * 详情页返回
     */
    public final static int RESULT_CODE_FINISH = 14;

    // 顶层容器view
    private LinearLayout mTopView;

    // 顶层返回按钮View
    private ImageView mBack;
    // 顶层更多按钮View
    private ImageView mMore;
    // 顶层标题View
    private TextView mTitle;
    // 设备id
    private String mDeviceId;
    // 设备类型id
    private int mDeviceTypeId;

    // 离线提示布局容器
    private RelativeLayout mOfflineView;
    private RelativeLayout mRlTip;
    // 当前温度值TextView
    private TextView mRoomTemp;
    // 目标温度值TextView
    private TextView mTargetTemp;
    private ImageView mMinus;
    private ImageView mPlus;
    private Button mPowerSwitch;
    private TextView mPowerStatus;

    // 缓存目标温度
    private int mTargetTempInt;
    // controller
    private TempControlPresenter mPresenter;

    @Override
    public View getLoadingTargetView() {
        return null;
    }

    @Override
    public int getContentViewLayoutID() {
        return R.layout.hardware_activity_honyar_temp_control;
    }

    @Override
    public void getBundleExtras(Bundle extras) {
        // No need to override this method now
    }

    /**
     * Every view is bound before initData and initListener run, because both use the fields
     * assigned here: updateTitle writes mTitle and initListener attaches to the buttons.
     */
    @Override
    public void initViewsAndEvents() {
        mTopView = findViewById(R.id.ll_temp_control_top);
        mBack = findViewById(R.id.image_view_common_title_bar_back);
        mMore = findViewById(R.id.image_view_common_title_bar_more);
        mTitle = findViewById(R.id.text_view_common_title_bar_title);
        mRoomTemp = findViewById(R.id.tv_temp_control_current_temp_value);
        mTargetTemp = findViewById(R.id.tv_temp_control_target_temp_value);
        mMinus = findViewById(R.id.iv_temp_control_target_minus);
        mPlus = findViewById(R.id.iv_temp_control_target_plus);
        mPowerSwitch = findViewById(R.id.btn_temp_control_power_switch);
        mPowerStatus = findViewById(R.id.tv_temp_control_power_status);
        mOfflineView = findViewById(R.id.layout_device_offline);
        mRlTip = findViewById(R.id.rl_device_offline_tip);
        initData();
        initListener();
    }

    /**
     * 初始化Intent传递的数据
     */
    private void initData() {
        // These keys must match the ones startActivity writes. A missing id, or a type of 0 (the
        // default when the extra is absent), closes the page.
        mDeviceId = getIntent().getStringExtra("device.id");
        mDeviceTypeId = getIntent().getIntExtra("device.type.id", 0);
        if (TextUtils.isEmpty(mDeviceId) || mDeviceTypeId == 0) {
            // finish() does not stop the caller: initViewsAndEvents still runs initListener
            // afterwards. With mPresenter left null, every click handler then does nothing.
            finish();
            return;
        }
        // 设备名称
        SmartHomeDevice curDevice = SmartHomeDeviceManager.getInstance().findDeviceById(mDeviceId);
        // The title falls back to an empty string when the device manager has no entry for this
        // id.
        String deviceName = "";
        if (curDevice != null) {
            deviceName = curDevice.getDesc();
        }
        updateTitle(deviceName);
        // 根据不同温控设备创建不同的控制器，可拓展其他温控设备controller
        if (mDeviceTypeId == 30801 || mDeviceTypeId == 30800) {
            // Only these two type ids get a presenter. For any other type mPresenter stays null,
            // so the click and lifecycle calls below are skipped by their null checks.
            mPresenter = new TempControlPresenter(mDeviceId, this);
        }
    }

    /**
     * 更新标题
     *
     * @param deviceName 设备名称
     */
    public void updateTitle(String deviceName) {
        mTitle.setText(deviceName);
    }

    private void initListener() {
        mBack.setOnClickListener(this);
        mMore.setOnClickListener(this);
        mRlTip.setOnClickListener(this);
        // throttleFirst passes the first tap and drops further taps within the next 500 ms, so a
        // quick triple tap sends one decrease. The value sent is the cached target, which is 0
        // until updateData has run once.
        RxView.clicks(mMinus).throttleFirst(500L, TimeUnit.MILLISECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        if (mPresenter != null) {
                            mPresenter.decreaseTargetTemp(mTargetTempInt);
                        }
                    }
                });
        RxView.clicks(mPlus).throttleFirst(500L, TimeUnit.MILLISECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        if (mPresenter != null) {
                            mPresenter.increaseTargetTemp(mTargetTempInt);
                        }
                    }
                });
        // The power toggle uses a 1000 ms window, twice that of the temperature buttons, so
        // repeated taps within a second send a single toggle.
        RxView.clicks(mPowerSwitch).throttleFirst(1000L, TimeUnit.MILLISECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        if (mPresenter != null) {
                            mPresenter.togglePower();
                        }
                    }
                });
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
    public void onClick(View v) {
        if (v.getId() == R.id.image_view_common_title_bar_back) {
            finish();
        } else if (v.getId() == R.id.image_view_common_title_bar_more) { // 跳转详情页
            // The page is opened for a result so that onActivityResult can pick up a rename or a
            // deletion.
            AboutSensorActivity.startActivityForResult(this, mDeviceId, REQUEST_CODE_DETAIL);

        } else if (v.getId() == R.id.rl_device_offline_tip) { //跳转离线引导页面
            OfflineResolutionActivity.startActivity(this, getString(R.string.hardware_health_device_make_online));
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // On RESULT_OK the title is set from new.name first, and the page then closes if the
        // delete extra equals "delete". RESULT_CODE_FINISH (14) closes the page without reading
        // the data.
        if (REQUEST_CODE_DETAIL == requestCode && RESULT_OK == resultCode) {
            updateTitle(data.getStringExtra("new.name"));
            String result = data.getStringExtra("delete");
            if (result != null && ("delete").equals(result)) finish();
        } else if (REQUEST_CODE_DETAIL == requestCode && RESULT_CODE_FINISH == resultCode) {
            finish();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // super runs before the presenter starts; in onStop, super likewise runs before the
        // presenter stops.
        if (mPresenter != null) {
            mPresenter.onStart();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (mPresenter != null) {
            mPresenter.onStop();
        }
    }

    @Override
    public void showToast(int stringId) {
        ToastUtil2.showInfoRes(stringId);
    }

    @Override
    public void updateUiByOnlineStatus(boolean isOnline) {
        // The power switch only accepts taps while online. The plus and minus buttons are governed
        // by the power state in updateData instead.
        mPowerSwitch.setEnabled(isOnline);
        if (isOnline) {
            mOfflineView.setVisibility(View.GONE);
        } else {
            mOfflineView.setVisibility(View.VISIBLE);
            String offline = getString(R.string.hardware_socket_state_switch);
            // Going offline replaces the status label. Coming back online does not restore it; the
            // next updateData call sets it again.
            mPowerStatus.setText(offline);
        }
    }

    @Override
    public void updateData(boolean isPower, int targetTemp, int currentTemp) {
        mPowerSwitch.setSelected(isPower);
        // 刷新当前温度和目标温度
        mRoomTemp.setText(String.valueOf(currentTemp));
        // Caching the target lets the plus and minus handlers send the value currently shown
        // without reading it back from the TextView.
        this.mTargetTempInt = targetTemp;
        mTargetTemp.setText(String.valueOf(mTargetTempInt));
        // 根据电源状态切换加减按钮可用性、状态文字和背景
        if (isPower) {
            mMinus.setEnabled(true);
            mPlus.setEnabled(true);
            // While powered, the label uses hardware_close and the background follows the target
            // temperature. While off, the label uses hardware_open, both temperature buttons are
            // disabled, and a fixed closed background is shown whatever the temperature.
            mPowerStatus.setText(getResources().getString(R.string.hardware_close));
            setOnlineBackground(targetTemp); // 设置背景
        } else {
            mMinus.setEnabled(false);
            mPlus.setEnabled(false);
            mPowerStatus.setText(getResources().getString(R.string.hardware_open));
            mTopView.setBackground(getResources().getDrawable(R.drawable.hardware_bg_temp_close));
        }
    }

    /**
     * 温控设备在线颜色
     */
    private void setOnlineBackground(int currentTemp) {
        // Despite the parameter name, updateData passes the target temperature here. The bands
        // are: below 23 cold, 23 to 30 normal, 31 and up warm. For example, 22 gives cold, 30
        // gives normal and 31 gives warm.
        if (currentTemp < 23) {
            mTopView.setBackground(getResources().getDrawable(R.drawable.hardware_bg_temp_cold));
        } else if (currentTemp < 31) {
            mTopView.setBackground(getResources().getDrawable(R.drawable.hardware_bg_temp_normal));
        } else {
            mTopView.setBackground(getResources().getDrawable(R.drawable.hardware_bg_temp_warm));
        }
    }

    /**
     * 启动温度控制器页
     *
     * @param context    ctx
     * @param deviceId   设备id
     * @param deviceType 设备type
     */
    public static void startActivity(Context context, String deviceId, int deviceType) {
        // The extras written here use the same keys that initData reads back.
        Intent intent = new Intent(context, HonyarTempControlActivity.class);
        intent.putExtra("device.id", deviceId);
        intent.putExtra("device.type.id", deviceType);
        context.startActivity(intent);
    }

}
