/*
 * Shows why an offline device may be offline and offers a reconnect. launch passes the device id,
 * device type and control type as extras and expects a result. onCreate checks these extras and
 * the camera lookup, and finishes at once if any fail. The tip text depends on controlType. The
 * back button returns RESULT_OK, while reconnect posts a HemuStatus event and opens a VIEW intent
 * for the device-add URL.
 */
package com.evrerel.universalapp.smarthome.hjkh.view;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.evrerel.universalapp.R;
import com.evrerel.universalapp.base.view.BaseFragmentActivity;
import com.evrerel.universalapp.sdk.SmartHomeModuleInterface;
import com.evrerel.universalapp.smarthome.devices.hemu.HemuStatus;
import com.evrerel.universalapp.smarthome.camera.manager.SDIotManager;
import com.evrerel.universalapp.util.ToastUtil2;
import com.v2.nhe.model.CameraInfo;

import org.greenrobot.eventbus.EventBus;

public class SdOfflineReasonActivity extends BaseFragmentActivity implements View.OnClickListener {

    private String deviceid;
    /**
     * 设备型号
     */
    private int deviceType;
    private int controlType;
    private CameraInfo cameraInfo;

    /**
     * A null activity is ignored; the extra keys written here must match those read in
     * isDataValid.
     */
    public static void launch(Activity activity, String deviceid, int deviceType, int controlType, int requestCode) {
        if (activity == null) {
            return;
        }

        Intent i = new Intent(activity, SdOfflineReasonActivity.class);
        i.putExtra("KEY_DEVICE_ID", deviceid);
        i.putExtra("intent_key_device_type", deviceType);
        i.putExtra("intent_key_device_control_type", controlType);
        activity.startActivityForResult(i, requestCode);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hardware_activity_hemu_camera_offline_reason);

        // Returning right after finish keeps initView from running without valid extras or a
        // camera.
        if (!isDataValid()) {
            finish();
            return;
        }
        initView();
    }

    private void initView() {
        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.tv_reconnect).setOnClickListener(this);
        TextView tvTip1 = (TextView) findViewById(R.id.tv_tip_1);
        TextView tvTip2 = (TextView) findViewById(R.id.tv_tip_2);
        // 29：门铃
        if (29 == controlType) {
            tvTip1.setText(R.string.hardware_sd_doorbell_offline_reason_list_1);
            // Both branches hide the second tip, so only one reason line is ever shown.
            tvTip2.setVisibility(View.GONE);
        } else {
            tvTip1.setText(R.string.hardware_sd_cat_eye_offline_reason_list_1);
            tvTip2.setVisibility(View.GONE);
        }
    }

    private boolean isDataValid() {
        Intent intent = getIntent();
        if (intent == null) {
            return false;
        }

        deviceid = intent.getStringExtra("KEY_DEVICE_ID");
        // -1 is the default for a missing extra, so a device or control type of -1 is treated as
        // missing.
        deviceType = intent.getIntExtra("intent_key_device_type", -1);
        controlType = intent.getIntExtra("intent_key_device_control_type", -1);

        if (TextUtils.isEmpty(deviceid) || deviceType == -1 || controlType == -1) {
            return false;
        }

        // Valid only if SDIotManager also knows the device; cameraInfo is then non-null in
        // onClick.
        cameraInfo = SDIotManager.getInstance().getCameraInfo(deviceid);
        return cameraInfo != null;
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.iv_back) {
            // Back reports RESULT_OK to the caller that used startActivityForResult.
            setResult(RESULT_OK);
            finish();
        } else if (id == R.id.tv_reconnect) {
            try {
                EventBus.getDefault().post(new HemuStatus(cameraInfo.getSrcId(), true));
                Intent intent = new Intent("android.intent.action.VIEW");
                // The type is appended as a query value: deviceType 5 gives KEY_ADD_URL followed
                // by "dType=5".
                Uri contentUrl = Uri.parse(SmartHomeModuleInterface.KEY_ADD_URL + "dType=" + deviceType);
                intent.setData(contentUrl);
                startActivity(intent);
                // The screen finishes only after startActivity returns, so on failure the user
                // stays here.
                finish();
            } catch (Exception e) {
                e.printStackTrace();
                ToastUtil2.showFailToastRes(this, R.string.hardware_hemu_guide_error_please_try_again_later, 0);
            }
        }
    }
}
