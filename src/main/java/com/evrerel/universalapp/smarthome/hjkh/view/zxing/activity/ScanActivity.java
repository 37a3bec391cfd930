package com.evrerel.universalapp.smarthome.hjkh.view.zxing.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.evrerel.universalapp.smarthome.hjkh.data.AddDeviceAllModel;
import com.evrerel.universalapp.smarthome.hjkh.data.MacModel;
import com.evrerel.universalapp.smarthome.hjkh.video.activity.EnterDeviceCodeActivitySD;
import com.evrerel.universalapp.smarthome.hjkh.video.activity.GatewayQueryDeviceActivity;

import zxing.activity.CaptureActivity;

/**
 * QR scanner of the hjkh screens. The mode tells who opened it: 2 gateway preparation, 3 the second
 * add-device step, 4 organization sharing (answers with the organization code), 5 the wired add-device
 * page. Every mode hands the decoded code back as this screen's result; 2 goes on to the gateway's
 * query page with it, 3 and 5 to the device-code page, which binds the camera by it.
 */
public class ScanActivity extends CaptureActivity {
    public static final String EXTRA_MODE = "extra_scan_mode";
    public static final int MODE_GATEWAY = 2;
    public static final int MODE_ADD_DEVICE = 3;
    public static final int MODE_ORGANIZATION = 4;
    public static final int MODE_ADD_DEVICE_WIRED = 5;
    /** Key of the organization code in the answer to the organization share screen (mode 4). */
    public static final String EXTRA_ORGANIZATION_CODE = "organization_share_result_value_code";

    public static void showActivity(Activity activity, int mode, int requestCode) {
        activity.startActivityForResult(intent(activity, mode), requestCode);
    }

    public static void showActivity(Context context, int mode, String jumpUrl) {
        Intent intent = intent(context, mode);
        intent.putExtra("urlBindJump", jumpUrl);
        context.startActivity(intent);
    }

    public static void showActivity(Context context, int mode, MacModel type, String jumpUrl, String deviceId) {
        Intent intent = intent(context, mode);
        Bundle bundle = new Bundle();
        bundle.putSerializable("extra_mac_model", type);
        intent.putExtras(bundle);
        intent.putExtra("urlBindJump", jumpUrl);
        intent.putExtra("deviceId", deviceId);
        context.startActivity(intent);
    }

    public static void showActivity(Context context, int mode, MacModel type, String deviceId, AddDeviceAllModel allModel, String jumpUrl) {
        Intent intent = intent(context, mode);
        Bundle bundle = new Bundle();
        bundle.putSerializable("extra_mac_model", type);
        bundle.putParcelable("addDeviceAllModel", allModel);
        intent.putExtras(bundle);
        intent.putExtra("urlBindJump", jumpUrl);
        intent.putExtra("deviceId", deviceId);
        context.startActivity(intent);
    }

    private static Intent intent(Context context, int mode) {
        Intent intent = new Intent(context, ScanActivity.class);
        intent.putExtra(EXTRA_MODE, mode);
        intent.putExtra(EXTRA_ACTIVITY_NAME, context.getClass().getSimpleName());
        return intent;
    }

    @Override
    public void onDecoded(String code) {
        if (getIntent().getIntExtra(EXTRA_MODE, 0) == MODE_ORGANIZATION) {
            setResult(RESULT_OK, new Intent()
                    .putExtra(EXTRA_CODE, code)
                    .putExtra(EXTRA_ORGANIZATION_CODE, code));
            finish();
            return;
        }
        int mode = getIntent().getIntExtra(EXTRA_MODE, 0);
        if (mode == MODE_GATEWAY) {
            // the gateway's code is its mac id: the query page waits for the lock it finds
            GatewayQueryDeviceActivity.showActivity(this, code, getIntent().getStringExtra("urlBindJump"));
        } else if (mode == MODE_ADD_DEVICE || mode == MODE_ADD_DEVICE_WIRED) {
            // the camera's code, bound as the device-code page binds a typed one (the caller's extras go on)
            startActivity(new Intent(this, EnterDeviceCodeActivitySD.class).putExtras(getIntent()).putExtra(EXTRA_CODE, code));
        }
        super.onDecoded(code);
    }
}
