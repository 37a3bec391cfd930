/*
 * Shows a temperature and humidity sensor's current readings. onCreate reads the device id and an
 * optional ControlModel from the intent, creates THSensorPresenter and wires clicks. onStart looks
 * the device up, closes the screen if it is missing, applies its online state and starts the
 * presenter only when connected. The presenter reports back through ifConnect and updateTHData;
 * readings show only while online, with a background colour picked from the temperature. The
 * "more" button opens AboutSensorActivity for a result that can rename the device or close this
 * screen.
 */
package com.evrerel.universalapp.smarthome.control.njwulian.devicedetail.thsensor;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evrerel.universalapp.R;
import com.evrerel.universalapp.base.view.ZBaseActivity;
import com.evrerel.universalapp.smarthome.base.device.SmartHomeDeviceManager;
import com.evrerel.universalapp.smarthome.control.aboutsensor.AboutSensorActivity;
import com.evrerel.universalapp.smarthome.model.ControlModel;
import com.evrerel.universalapp.smarthome.model.SmartHomeDevice;

public class THSensorDetailActivity extends ZBaseActivity implements THSensorView {
    /**
     * Request code for AboutSensorActivity; onActivityResult reacts only to this code.
     */
    private static final int REQUEST_FROM_TH_SENSOR_DETAIL = 0x10A5;

    private LinearLayout mContainer;
    private ControlModel controlModel;

    private TextView mTextTemperature;
    private TextView mTextHumidity;
    private THSensorLifecycle mPresenter;

    private String mDeviceId;
    private TextView mTitle;

    /**
     * Set in onStart and by ifConnect; updateTHData ignores readings while it is false.
     */
    private boolean isOnline;
    private SmartHomeDevice mDevice;

    @Override
    public int getContentViewLayoutID() {
        return R.layout.hardware_activity_njwl_thsensor;
    }

    @Override
    public View getLoadingTargetView() {
        return null;
    }

    @Override
    public void getBundleExtras(Bundle extras) {

    }

    @Override
    public void initViewsAndEvents() {

    }

    @Override
    public boolean isApplyStatusBarTranslucency() {
        return false;
    }

    @Override
    public boolean isApplyKitKatTranslucency() {
        return false;
    }

    private void doFinish() {
        finish();
    }

    @Override
    public void onBackPressed() {
        doFinish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mDeviceId = getIntent().getStringExtra("device.id");
        controlModel = (ControlModel) getIntent().getSerializableExtra("device.control.mode");

        mPresenter = new THSensorPresenter(this, mDeviceId);

        mContainer = findViewById(R.id.container_root);
        final ClickListener clickListener = new ClickListener();
        findViewById(R.id.image_view_common_title_bar_back).setOnClickListener(clickListener);
        findViewById(R.id.image_view_common_title_bar_more).setOnClickListener(clickListener);

        mTextTemperature = findViewById(R.id.text_current_temperature);
        mTextHumidity = findViewById(R.id.text_current_humidity);
        findViewById(R.id.view_temperature).setOnClickListener(clickListener);
        findViewById(R.id.view_humidity).setOnClickListener(clickListener);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Looked up on every start so the cached device's current state is used; a missing device
        // finishes the screen before the presenter starts.
        mDevice = SmartHomeDeviceManager.getInstance().findDeviceById(mDeviceId);
        if (mDevice == null) {
            this.finish();
            return;
        }
        this.isOnline = mDevice.isConnected();
        ifConnect(isOnline);
        String title = mDevice.getDesc();
        // The presenter starts only for a connected device, but onStop always calls
        // mPresenter.onStop.
        if (mDevice.isConnected()) {
            mPresenter.onStart();
        }
        // mTitle is assigned here, so setTitle must not run before the first onStart.
        mTitle = (TextView) findViewById(R.id.text_view_common_title_bar_title);
        setTitle(title);
    }

    @Override
    public void onStop() {
        super.onStop();
        mPresenter.onStop();
    }

    /**
     * Titles longer than 10 characters are cut to 10 plus "...", e.g. "Living room sensor" becomes
     * "Living roo...".
     */
    public void setTitle(String title) {
        if (title.length() > 10) {
            title = title.substring(0, 10) + "...";
        }
        mTitle.setText(title);
    }

    @Override
    public void ifConnect(boolean isConnect) {
        this.isOnline = isConnect;
        if (!isConnect) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mContainer.setBackgroundResource(R.color.hardware_control_bg_device_disconnected);
                    mTextTemperature.setText("-");
                    mTextHumidity.setText("-");
                }
            });
        }
    }

    @Override
    public void updateTHData(Float t, Float h) {
        if (isOnline) {
            mTextTemperature.setText(t == null ? "-" : String.format("%.1f", t));
            mTextHumidity.setText(h == null ? "-" : String.format("%.1f", h));

            mContainer.setBackgroundResource(pickBackgroundResId(t, h));
        }
    }

    /**
     * A null temperature counts as 27, which is green. At 28 or above it is red, below 17 blue,
     * otherwise green: 16.9 gives blue, 28.0 red, 20 green. Humidity does not change the result.
     */
    private int pickBackgroundResId(Float t, Float h) {
        if (t == null) {
            t = 27.0f;
        }
        if (h != null) {
            h.floatValue();
        }
        if (t >= 28.0f) {
            return R.color.hardware_control_bg_device_open_red;
        } else if (t < 17.0f) {
            return R.color.hardware_control_bg_device_open_blue;
        }
        return R.color.hardware_control_bg_device_open_green;
    }

    /**
     * Without a control model, onCreate leaves controlModel null, so tapping a reading opens
     * history only for the listed device types.
     */
    public static void startActivity(Context context, String id) {
        Intent intent = new Intent(context, THSensorDetailActivity.class);
        intent.putExtra("device.id", id);
        context.startActivity(intent);
    }

    public static void startActivity(Context context, String id, ControlModel controlModel) {
        Intent intent = new Intent(context, THSensorDetailActivity.class);
        intent.putExtra("device.id", id);
        intent.putExtra("device.control.mode", controlModel);
        context.startActivity(intent);
    }
    /**
     * Any result other than RESULT_OK is ignored. An OK result sets the title from "new.name" and
     * closes this screen when "delete" equals "delete".
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != Activity.RESULT_OK) {
            return;
        }

        switch (requestCode) {
            case REQUEST_FROM_TH_SENSOR_DETAIL:
                setTitle(data.getStringExtra("new.name"));
                String delete = data.getStringExtra("delete");
                if (delete != null && delete.equals("delete")){
                    finish();
                }
                break;
        }
    }

    /**
     * Back in the title bar behaves like the system back button.
     */
    public class ClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.image_view_common_title_bar_back) {
                doFinish();
            } else if (id == R.id.image_view_common_title_bar_more) {
                AboutSensorActivity.startActivityForResult(THSensorDetailActivity.this, mDeviceId, REQUEST_FROM_TH_SENSOR_DETAIL);
            } else if (id == R.id.view_temperature || id == R.id.view_humidity) {
                // && binds tighter than ||, so the null check guards only the control model part.
                // History opens for the four listed device type ids or when the control model
                // enables either history; otherwise the tap does nothing.
                if (mDevice.getDeviceTypeId() == 10081
                        || mDevice.getDeviceTypeId() == 30357
                        || mDevice.getDeviceTypeId() == 30141
                        || mDevice.getDeviceTypeId() == 30545
                        || controlModel != null && (controlModel.isShowHumidityHistory() || controlModel.isShowTemperatureHistory())) {
                    THSensorHistoryActivity.startActivity(THSensorDetailActivity.this, mDeviceId);
                }
            }
        }
    }
}
