/*
 * Shows one fresh-air device: a top panel with a power icon and status text, Low/Mid/High fan
 * radio buttons and an offline overlay. It reads the device id and type id from the launching
 * intent, builds HonyarNewWindPresenter with itself as the WindViewContract, and then renders the
 * connection, power, fan and title updates the presenter pushes. Clicks on the icon and the radio
 * buttons go back to the presenter, throttled to one per 500 ms. The title bar opens a detail
 * screen whose result can rename the device or close this screen after a delete.
 */
package com.evrerel.universalapp.smarthome.devices.freshaircontroller.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evrerel.universalapp.R;
import com.evrerel.universalapp.base.view.ZBaseActivity;
import com.evrerel.universalapp.smarthome.base.device.SmartHomeDeviceManager;
import com.evrerel.universalapp.smarthome.control.aboutsensor.AboutSensorActivity;
import com.evrerel.universalapp.smarthome.control.view.OfflineResolutionActivity;
import com.evrerel.universalapp.smarthome.devices.freshaircontroller.presenter.HonyarNewWindPresenter;
import com.evrerel.universalapp.smarthome.devices.freshaircontroller.presenter.WindPresenterContract;
import com.evrerel.universalapp.smarthome.model.SmartHomeDevice;
import com.evrerel.universalapp.util.ToastUtil2;
import com.jakewharton.rxbinding2.view.RxView;

import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

/**
 * 新风机界面
 */
public class HonyarNewWindActivity extends ZBaseActivity implements View.OnClickListener, WindViewContract {

    private TextView mTitle;
    private ImageView mBack;
    private ImageView mMore;
    private LinearLayout mTopView;
    private ImageView mIvIcon;
    private TextView mTvStatus;
    private RadioGroup mRgWind;
    private RadioButton mRbLow;
    private RadioButton mRbMid;
    private RadioButton mRbHigh;
    private RelativeLayout mOfflineView;
    /**
     * Identifies the result of the detail screen, started from the more button, in
     * onActivityResult.
     */
    private static final int REQUEST_CODE_DETAIL = 0x11;
    private RelativeLayout mRlTip;
    public String mDeviceId;
    private WindPresenterContract mPresenter;
    public int mDeviceTypeId;

    @Override
    public void getBundleExtras(Bundle extras) {
        // Reads the same keys as initData, which later reads them again from the intent and
        // overwrites these fields.
        if (extras != null) {
            this.mDeviceId = extras.getString("device.id");
            this.mDeviceTypeId = extras.getInt("device.type.id", 0);
        }

    }

    @Override
    public int getContentViewLayoutID() {
        return R.layout.hardware_activity_honyar_new_wind;
    }

    @Override
    public View getLoadingTargetView() {
        return null;
    }

    @Override
    public void initViewsAndEvents() {

        // Views must be bound first: the presenter constructor polls at once and calls
        // updateDeviceConnectStatus, which uses mOfflineView, mRgWind and mIvIcon.
        initView();

        initData();

        initListener();
    }

    private void initData() {
        mDeviceId = getIntent().getStringExtra("device.id");
        mDeviceTypeId = getIntent().getIntExtra("device.type.id", 0);

        // A missing type id reads as the default 0, so an absent id or type closes the screen
        // before any presenter exists.
        if (TextUtils.isEmpty(mDeviceId) || mDeviceTypeId == 0) {
            finish();
            return;
        }

        this.mPresenter = new HonyarNewWindPresenter(this, mDeviceId, mDeviceTypeId);

        // The title comes from the cached device's description; with no cached device the empty
        // string is ignored by updateTitle, leaving the layout's title.
        SmartHomeDevice device = SmartHomeDeviceManager.getInstance().findDeviceById(mDeviceId);
        if (mPresenter != null){
            mPresenter.updateTitle(device != null ? device.getDesc() : "");
        }
    }

    /**
     * Only direct children of the group are changed, so the buttons must sit directly inside it.
     */
    private void disableRadioGroup(RadioGroup mRgWind) {
        int childCount = mRgWind.getChildCount();
        for (int i = 0; i < childCount; i++) {
            mRgWind.getChildAt(i).setEnabled(false);
        }
    }

    private void enableRadioGroup(RadioGroup mRgWind) {
        int childCount = mRgWind.getChildCount();
        for (int i = 0; i < childCount; i++) {
            mRgWind.getChildAt(i).setEnabled(true);
        }
    }

    private void initListener() {
        mBack.setOnClickListener(this);
        mMore.setOnClickListener(this);
        mRlTip.setOnClickListener(this);
        // throttleFirst passes the first click and drops further clicks for 500 ms; for example,
        // taps at 0 ms and 300 ms send one request, and a tap at 600 ms sends another.
        RxView.clicks(mRbLow).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                mPresenter.setFanMode(HonyarNewWindPresenter.WindMode.Low);
            }
        });
        RxView.clicks(mRbMid).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                mPresenter.setFanMode(HonyarNewWindPresenter.WindMode.Mid);
            }
        });
        RxView.clicks(mRbHigh).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                mPresenter.setFanMode(HonyarNewWindPresenter.WindMode.High);
            }
        });
    }

    private void initView() {
        this.mTitle = (TextView) findViewById(R.id.text_view_common_title_bar_title);
        this.mBack = (ImageView) findViewById(R.id.image_view_common_title_bar_back);
        this.mMore = (ImageView) findViewById(R.id.image_view_common_title_bar_more);
        this.mIvIcon = (ImageView) findViewById(R.id.iv_honyar_new_wind_icon);
        this.mTvStatus = (TextView) findViewById(R.id.tv_honyar_new_wind_status);
        this.mRgWind = (RadioGroup) findViewById(R.id.rg_honyar_new_wind);
        this.mRbLow = (RadioButton) findViewById(R.id.rb_new_wind_low);
        this.mRbMid = (RadioButton) findViewById(R.id.rb_new_wind_mid);
        this.mRbHigh = (RadioButton) findViewById(R.id.rb_new_wind_high);
        this.mTopView = findViewById(R.id.ll_honyar_new_wind_top);
        this.mOfflineView = findViewById(R.id.layout_device_offline);
        this.mRlTip = (RelativeLayout) findViewById(R.id.rl_device_offline_tip);
    }

    @Override
    public boolean isApplyStatusBarTranslucency() {
        return false;
    }

    @Override
    public boolean isApplyKitKatTranslucency() {
        return false;
    }

    /**
     * Entry point for other screens; the extra keys must match those read in initData, and a type
     * id of 0 makes the screen close itself.
     */
    public static void startActivity(Context context, String deviceId,int deviceTypeId) {
        Intent intent = new Intent(context, HonyarNewWindActivity.class);
        intent.putExtra("device.id", deviceId);
        intent.putExtra("device.type.id", deviceTypeId);
        context.startActivity(intent);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case REQUEST_CODE_DETAIL:
                if (Activity.RESULT_OK == resultCode) {
                    // updateTitle ignores a null or empty name, so a result without a new name
                    // keeps the current title.
                    String newName = data.getStringExtra("new.name");
                    updateTitle(newName);
                    String delete = data.getStringExtra("delete");
                    // The detail screen signals removal with the value "delete", after which this
                    // screen closes.
                    if (delete != null && "delete".equals(delete)) {
                        finish();
                    }
                }
                break;
        }
    }

    @Override
    public void onClick(View v) {
        // More opens the detail screen for a result, back closes this screen, and the offline tip
        // opens help on bringing the device online.
        switch (v.getId()) {
            case R.id.image_view_common_title_bar_more:
                AboutSensorActivity.startActivityForResult(this, mDeviceId, REQUEST_CODE_DETAIL);
                break;
            case R.id.image_view_common_title_bar_back:
                finish();
                break;
            case R.id.rl_device_offline_tip:
                OfflineResolutionActivity.startActivity(this, getString(R.string.hardware_health_device_make_online));
                break;
        }
    }

    public void showStandardToast(int resId) {
        ToastUtil2.showInfoRes(resId);
    }

    @Override
    public void updateDeviceConnectStatus(boolean connected) {
        // Connected hides the overlay, enables the fan buttons and routes throttled icon clicks to
        // togglePower; a later updatePowerStatus disables the buttons again if the device is off.
        // Offline shows the overlay, clears the icon's click listener and disables the buttons.
        if (connected) {
            mOfflineView.setVisibility(View.GONE);
            enableRadioGroup(mRgWind);
            RxView.clicks(mIvIcon).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new Consumer<Object>() {
                @Override
                public void accept(Object o) throws Exception {
                    mPresenter.togglePower();
                }
            });
        } else {
            mOfflineView.setVisibility(View.VISIBLE);
            mIvIcon.setOnClickListener(null);
            disableRadioGroup(mRgWind);
        }
    }

    @Override
    public void updatePowerStatus(boolean powerOn) {
        // Fan buttons are usable only while the device is on; the background, icon and hint text
        // switch between the open and closed looks.
        if (powerOn) {
            enableRadioGroup(mRgWind);
            mTopView.setBackgroundResource(R.drawable.hardware_bg_temp_cold);
            mIvIcon.setImageResource(R.drawable.hardware_icon_new_wind_open);
            mTvStatus.setText(getString(R.string.hardware_new_wind_device_is_open_click_to_close));
        } else {
            disableRadioGroup(mRgWind);
            mTopView.setBackgroundResource(R.drawable.hardware_bg_temp_close);
            mIvIcon.setImageResource(R.drawable.hardware_icon_new_wind_close);
            mTvStatus.setText(getString(R.string.hardware_new_wind_device_is_close_click_to_open));
        }
    }

    @Override
    public void updateTitle(String text) {
        // Empty or null text is ignored, so the current title stays.
        if (!TextUtils.isEmpty(text)) {
            this.mTitle.setText(text);
        }
    }

    @Override
    public void updateWindMode(HonyarNewWindPresenter.WindMode windMode) {
        RadioButton checked = null;
        // None checks nothing and disables every child button; the previous check stays as it was.
        switch (windMode){
            case Low:
               checked= mRbLow;
                break;
            case Mid:
                checked = mRbMid;
                break;
            case High:
                checked = mRbHigh;
                break;
            case None:
                int childCount = mRgWind.getChildCount();
                for (int i = 0; i < childCount; i++) {
                    View childAt = mRgWind.getChildAt(i);
                    childAt.setEnabled(false);
                }
                break;
        }
        if (checked!=null){
            checked.setChecked(true);
        }
    }
}
