/*
 * Shows an explanation page for a device problem, with the message passed in by the caller. The
 * static starters differ only in which extras they set: the message, a page type, a device type
 * ID, a device ID and a fault-removing flag. initViewsAndEvents reads those extras. By default
 * both the back image and the button just close the page, while page type 1 turns it into the
 * offline help screen whose button reopens the add-device flow for the device's type.
 */
package com.evrerel.universalapp.smarthome.control.view;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.evrerel.universalapp.R;
import com.evrerel.universalapp.base.view.ZBaseActivity;
import com.evrerel.universalapp.sdk.SmartHomeModuleInterface;
import com.evrerel.universalapp.smarthome.base.device.SmartHomeDeviceManager;
import com.evrerel.universalapp.smarthome.model.SmartHomeDevice;

public class OfflineResolutionActivity extends ZBaseActivity {

    /**
     * Intent extra keys shared by the starters and initViewsAndEvents; device IDs and type IDs use
     * the literal keys "device.id" and "device.type.id" instead.
     */
    public static final String WRONG_CONTENT = "WrongContentTv";
    public static final String PAGE_TYPE = "page_type";
    public static final String ARG_FAULT_REMOVING = "arg.fault.removing";

    private ImageView mBackIm;
    private Button mNextIm;
    private TextView mWrongContentTv;
    private TextView mTitleTv;

    private String deviceId;

    /**
     * Page type from the PAGE_TYPE extra; 0 when absent, and only 1 changes the page.
     */
    private int type = 0;
    /**
     * -1 means no device type was passed, which makes the reconnect button fall back to looking
     * the device up by ID.
     */
    private int deviceTypeId = -1;

    private boolean fromFaultRemoving = false;

    /**
     * Passes only the message, so the page type stays 0 and the button just closes the page.
     */
    public static void startActivity(Context context, String wrongContent) {
        Intent intent = new Intent(context, OfflineResolutionActivity.class);
        intent.putExtra(WRONG_CONTENT, wrongContent);
        context.startActivity(intent);
    }

    public static void startActivity(Context context, String wrongContent, int pageType) {
        Intent intent = new Intent(context, OfflineResolutionActivity.class);
        intent.putExtra(WRONG_CONTENT, wrongContent);
        intent.putExtra(PAGE_TYPE, pageType);
        context.startActivity(intent);
    }

    /**
     * Device ID starters always set page type 1, so the button reconnects using the device's own
     * type.
     */
    public static void startActivity(Context context, String wrongMessage, String deviceId) {
        Intent intent = new Intent(context, OfflineResolutionActivity.class);
        intent.putExtra(WRONG_CONTENT, wrongMessage);
        intent.putExtra("device.id", deviceId);
        intent.putExtra(PAGE_TYPE, 1);
        context.startActivity(intent);
    }

    /**
     * These variants pass a type ID, which page type 1 uses directly to build the reconnect URL
     * with no device lookup.
     */
    public static void startActivityByDeviceType(Context context, String wrongMessage, int deviceTypeId) {
        Intent intent = new Intent(context, OfflineResolutionActivity.class);
        intent.putExtra(WRONG_CONTENT, wrongMessage);
        intent.putExtra(PAGE_TYPE, 1);
        intent.putExtra("device.type.id", deviceTypeId);
        context.startActivity(intent);
    }

    public static void startActivityByDeviceType(Context context, String wrongMessage, int pageType, int deviceTypeId) {
        Intent intent = new Intent(context, OfflineResolutionActivity.class);
        intent.putExtra(WRONG_CONTENT, wrongMessage);
        intent.putExtra(PAGE_TYPE, pageType);
        intent.putExtra("device.type.id", deviceTypeId);
        context.startActivity(intent);
    }

    /**
     * Also sets ARG_FAULT_REMOVING, which is read into fromFaultRemoving when the page opens.
     */
    public static void startActivityFromFaultRemoving(Context context, String wrongMessage, int deviceTypeId) {
        Intent intent = new Intent(context, OfflineResolutionActivity.class);
        intent.putExtra(ARG_FAULT_REMOVING, true);
        intent.putExtra(WRONG_CONTENT, wrongMessage);
        intent.putExtra(PAGE_TYPE, 1);
        intent.putExtra("device.type.id", deviceTypeId);
        context.startActivity(intent);
    }

    public static void startActivityFromFaultRemoving(Context context, String wrongMessage, String deviceId) {
        Intent intent = new Intent(context, OfflineResolutionActivity.class);
        intent.putExtra(ARG_FAULT_REMOVING, true);
        intent.putExtra(WRONG_CONTENT, wrongMessage);
        intent.putExtra("device.id", deviceId);
        intent.putExtra(PAGE_TYPE, 1);
        context.startActivity(intent);
    }

    @Override
    public void getBundleExtras(Bundle extras) {

    }

    @Override
    public int getContentViewLayoutID() {
        return R.layout.hardware_activity_offline_resolution;
    }

    @Override
    public View getLoadingTargetView() {
        return null;
    }

    @Override
    public void initViewsAndEvents() {
        mBackIm = findViewById(R.id.image_title_back);
        mWrongContentTv = findViewById(R.id.text_title_remind);
        mTitleTv = findViewById(R.id.text_title_offine_tv);
        mBackIm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mNextIm = findViewById(R.id.btn_add_next);
        // Default action; for page type 1 this listener is replaced below.
        mNextIm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // An empty or missing message keeps whatever text the layout gives the reminder view.
        if (!TextUtils.isEmpty(getIntent().getStringExtra(WRONG_CONTENT))) {
            mWrongContentTv.setText(getIntent().getStringExtra(WRONG_CONTENT));
        }

        // Defaults when absent: page type 0, type ID -1, device ID null, fault flag false.
        type = getIntent().getIntExtra(PAGE_TYPE, 0);
        deviceTypeId = getIntent().getIntExtra("device.type.id", -1);
        deviceId = getIntent().getStringExtra("device.id");
        fromFaultRemoving = getIntent().getBooleanExtra(ARG_FAULT_REMOVING, false);

        // Offline page: the button restarts the add-device flow for this device type.
        if (type == 1) {
            mTitleTv.setText(getString(R.string.hardware_how_to_make_device_online));
            mNextIm.setText(R.string.hardware_hemu_camera_reconnect);
            mNextIm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    // A passed type ID wins; for example deviceTypeId 12 opens KEY_ADD_URL +
                    // "dType=12". With -1 the device is looked up by ID and its type is used; if
                    // no device is found, nothing is opened.
                    if (deviceTypeId != -1) {
                        intent.setData(Uri.parse(SmartHomeModuleInterface.KEY_ADD_URL + "dType=" + deviceTypeId));
                        OfflineResolutionActivity.this.startActivity(intent);
                    } else {
                        SmartHomeDevice device = SmartHomeDeviceManager.getInstance().findDeviceByIdFuzzy(deviceId);
                        if (device != null) {
                            intent.setData(Uri.parse(SmartHomeModuleInterface.KEY_ADD_URL + "dType=" + device.getDeviceTypeId()));
                            OfflineResolutionActivity.this.startActivity(intent);
                        }
                    }
                    // The page closes after the button in every case, whether or not the
                    // add-device screen was opened.
                    finish();
                }
            });
        }
    }

    @Override
    public boolean isApplyKitKatTranslucency() {
        return false;
    }

    @Override
    public boolean isApplyStatusBarTranslucency() {
        return false;
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
