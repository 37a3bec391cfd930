/*
 * Opens a lamp control screen for one device. startActivity puts the device id, type id and
 * ControlModel into the intent, and initViewsAndEvents reads them back and looks the device up in
 * SmartHomeDeviceManager. The screen closes when the control model, the device or the device type
 * is missing. Otherwise the title shows the device description, and switchFragment attaches a
 * ProLampLightFragment that gets the same extras as its arguments. The more button opens
 * AboutSensorActivity for a result: a returned name retitles the screen and a "delete" result
 * closes it. Hosted fragments can toggle the title bar through PlaybackFragmentCallback.
 */
package com.evrerel.universalapp.smarthome.control.lamp;

import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.evrerel.universalapp.R;
import com.evrerel.universalapp.base.view.ZBaseActivity;
import com.evrerel.universalapp.smarthome.base.device.SmartHomeDeviceManager;
import com.evrerel.universalapp.smarthome.control.aboutsensor.AboutSensorActivity;
import com.evrerel.universalapp.smarthome.control.lamp.fragment.ProLampLightFragment;
import com.evrerel.universalapp.smarthome.model.ControlModel;
import com.evrerel.universalapp.smarthome.model.SmartHomeDevice;
import com.evrerel.universalapp.util.Logger2;

/**
 * 小目灯控制界面
 *
 *
 */
public class LampLightActivity extends ZBaseActivity implements View.OnClickListener, PlaybackFragmentCallback {
    /**
     * Request code handed to AboutSensorActivity and matched in onActivityResult.
     */
    public static final int REQUEST_ABOUT_BACK = 7589;  //  删除设备返回首页

    public Logger2 logger = Logger2.getLogger(LampLightActivity.class.getSimpleName());
    private String mDeviceId;
    private int mDeviceTypeId;
    private SmartHomeDevice mDevice;
    private ControlModel mControlModel;

    private ImageView mBackImageView;
    private TextView mTitleTextView;
    private ImageView mMoreImageView;

    private Fragment mSimpleLampLightFragment;
    /**
     * The three extra keys must match the keys read in initViewsAndEvents, which reads them
     * straight from the intent.
     */
    public static void startActivity(Context context, String deviceId, int deviceTypeId, ControlModel controlModel) {
        Intent intent = new Intent(context, LampLightActivity.class);
        intent.putExtra("device.id", deviceId);
        intent.putExtra("device.type.id", deviceTypeId);
        intent.putExtra("device.control.mode", controlModel);
        context.startActivity(intent);
    }


    /**
     * Left empty because initViewsAndEvents reads the extras itself from getIntent().
     */
    @Override
    public void getBundleExtras(Bundle extras) {

    }

    @Override
    public int getContentViewLayoutID() {
        return R.layout.hardware_activity_lamp_light;
    }

    @Override
    public View getLoadingTargetView() {
        return null;
    }

    @Override
    public void initViewsAndEvents() {

        mBackImageView = (ImageView) this.findViewById(R.id.image_view_common_title_bar_back);
        mTitleTextView = (TextView) findViewById(R.id.text_view_common_title_bar_title);
        mMoreImageView = (ImageView) findViewById(R.id.image_view_common_title_bar_more);

        mBackImageView.setOnClickListener(this);
        mMoreImageView.setOnClickListener(this);

        Bundle extra = getIntent().getExtras();
        mDeviceId = extra.getString("device.id");
        mDeviceTypeId = extra.getInt("device.type.id");
        mControlModel = (ControlModel) extra.get("device.control.mode");

        // Views are bound before this lookup, so updateTitle can use mTitleTextView once the
        // device is found.
        mDevice = SmartHomeDeviceManager.getInstance().findDeviceById(mDeviceId);
        // 设备不存在
        if (mControlModel == null || mDevice == null) {
            finish();
            return;
        }
        String name = mDevice.getDesc();
        updateTitle(name);

        // The type string picks the fragment in switchFragment. An empty type closes the screen
        // before any fragment is added.
        mDeviceType = mControlModel.getDeviceType();
        if (TextUtils.isEmpty(mDeviceType)) {
            finish();
            return;
        }
        switchFragment(extra);
    }

    @Override
    public boolean isApplyKitKatTranslucency() {
        return false;
    }

    @Override
    public boolean isApplyStatusBarTranslucency() {
        return false;
    }

    private String mDeviceType;


    private Fragment mProLampLightFragment;
    /**
     * The yeelight factory closes the screen. The three listed types share ProLampLightFragment,
     * and any other type adds nothing, so the container stays empty. The fragment is looked up by
     * tag first, so a fragment the FragmentManager restored after recreation is reused instead of
     * being added a second time.
     */
    private void switchFragment(Bundle bundle) {
        if ("FACTORY_YEELIGHT".equals(mControlModel.getDeviceFactory())) {
            finish();
            return;
        }
        switch (mDeviceType) {
            case "TYPE_SD_DEVICE":
            case "TYPE_LAMP1":
            case "TYPE_LAMP_PRO":
                mProLampLightFragment = getFragmentManager().findFragmentByTag(ProLampLightFragment.class.getSimpleName());
                if (mProLampLightFragment == null) {
                    mProLampLightFragment = new ProLampLightFragment();
                    mProLampLightFragment.setArguments(bundle);
                    getFragmentManager().beginTransaction()
                            .add(R.id.container_lamp_light, mProLampLightFragment, ProLampLightFragment.class.getSimpleName())
                            .commit();
                }
                break;
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored, so the title and screen stay as they were.
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case REQUEST_ABOUT_BACK:
                // The title is set to whatever "new.name" holds, without an emptiness check.
                String name = data.getStringExtra("new.name");
                updateTitle(name);

                String delete = data.getStringExtra("delete");
                // The "delete" extra equal to "delete" means the device was removed, so this
                // screen closes too.
                if (delete != null && delete.equals("delete")) {
                    finish();
                }
                break;
        }
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.image_view_common_title_bar_back) {
            onBackPressed();
        } else if (viewId == R.id.image_view_common_title_bar_more) { //跳转到设备信息页面
            AboutSensorActivity.startActivityForResult(this, mDeviceId, REQUEST_ABOUT_BACK);
        }
    }


    private void updateTitle(String name) {
        mTitleTextView.setText(name);
    }

    @Override
    public void setTitleBarVisible(boolean visible) {
        // Shows or hides the whole title bar; GONE also gives up its layout space.
        findViewById(R.id.humidifier_title_bar).setVisibility(visible ? View.VISIBLE : View.GONE);
    }
}
