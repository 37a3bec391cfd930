/*
 * Shows the screen that tells the user the smart device being added is already bound to another
 * account. The static startActivity overloads put the device type id, bind phone, name, device id
 * and hemu flag into the intent, and getBundleExtras reads them back into fields that initView
 * relies on. The phone is masked before display. Whether an unbind button appears, and where it
 * leads, is decided only once ModelManager returns the guide model for the device type.
 */
package com.evrerel.universalapp.smarthome.guide.addprogress.addresult.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.evrerel.universalapp.R;
import com.evrerel.universalapp.base.BaseConfig;
import com.evrerel.universalapp.base.view.ZBaseActivity;
import com.evrerel.universalapp.smarthome.devices.hemu.analytics.EventTracker;
import com.evrerel.universalapp.smarthome.devices.hemu.engine.HemuEngine;
import com.evrerel.universalapp.smarthome.hjkh.video.common.webview.WebViewActivity;
import com.evrerel.universalapp.smarthome.http.manager.ModelManager;
import com.evrerel.universalapp.smarthome.http.model.listener.GuideModelListener;
import com.evrerel.universalapp.smarthome.model.GuideModel;
import com.evrerel.universalapp.util.AppLauncher;

/**
 * 设置添加智能设备失败，设备已绑定的界面
 */

public class AlreadyBindActivity extends ZBaseActivity {

    private Button mUnbindButton;
    private Button mKnow;
    private TextView mDeviceTypeName;
    private TextView mPhoneBind;
    private ImageView mClose;
    private String deviceTypeName;
    private String deviceTypeId;
    /**
     * Holds the bind phone as received from the intent, then is replaced by its masked form in
     * initView.
     */
    private String phoneBind;
    private TextView mHowTodo;
    /**
     * Read from the isHemu extra, which startActivity adds only when true, so it is false for
     * every other caller.
     */
    private boolean ishemu;
    private String deviceId;

    @Override
    public void getBundleExtras(Bundle extras) {
        // These keys must match the ones written by the static startActivity below.
        deviceTypeName = extras.getString("device.type.name");
        deviceTypeId = extras.getString("device.type.id");
        phoneBind = extras.getString("bind_phone");
        ishemu = extras.getBoolean("isHemu");
        deviceId =  extras.getString("device.id");
    }

    @Override
    public int getContentViewLayoutID() {
        return R.layout.hardware_activity_already_bind;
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
    public View getLoadingTargetView() {
        return null;
    }

    @Override
    public void initViewsAndEvents() {
        initView();
    }

    private void initView() {
        mDeviceTypeName = (TextView) findViewById(R.id.tv_device_name);
        mPhoneBind = (TextView) findViewById(R.id.tv_phone_bind);
        mKnow = (Button) findViewById(R.id.btn_i_know);
        mUnbindButton = (Button) findViewById(R.id.btn_unbind);
        mClose = (ImageView) findViewById(R.id.iv_add_broadlink_exit);
        mHowTodo = (TextView) findViewById(R.id.tv_how_todo);
        mDeviceTypeName.setText(deviceTypeName);
        // Masks characters 4 to 7 when the number has at least 7 characters: 12345678901 becomes
        // 123****8901, and exactly 7 characters gives 123****. Shorter numbers are shown unmasked,
        // and an empty one leaves the text view as laid out.
        if (!TextUtils.isEmpty(phoneBind)) {
            if (phoneBind.length() >= 7) {
                phoneBind = phoneBind.substring(0, 3) + "****" + phoneBind.substring(7);
            }
            mPhoneBind.setText(phoneBind);
        }

        // The unbind button is set up only inside this callback, so it keeps its layout state
        // until the request answers; a null guide model leaves deviceType empty and falls through
        // to the last branch.
        ModelManager.getInstance().requestGuideModel(deviceTypeId, null, new GuideModelListener() {
            @Override
            public void getGuideModel(GuideModel guideModel) {
                String deviceType = "";
                if (guideModel != null) {
                    deviceType = guideModel.getDeviceType();
                }
                // The hemu flag or device type id 12207 takes precedence over the guide model's
                // device type; in that case the button opens the app whose name HemuEngine gives.
                if (ishemu || 12207 == Integer.parseInt(deviceTypeId)) {
                    mHowTodo.setText(getResources().getString(R.string.hardware_hemu_guide_add_camera_failed_default_tip_02));
                    mUnbindButton.setVisibility(View.VISIBLE);
                    mUnbindButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            AppLauncher.launch(AlreadyBindActivity.this, HemuEngine.getInstance().getName());
                        }
                    });
                }else if(!TextUtils.isEmpty(deviceType) && ("TYPE_ZDK_DEVICE".equals(deviceType) || "TYPE_SD_DEVICE".equals(deviceType))){
                    // TYPE_ZDK_DEVICE and TYPE_SD_DEVICE devices get an ask-for-unbind button that
                    // opens an unbind request page in WebViewActivity.
                    mUnbindButton.setText(R.string.hardware_hemu_guide_add_camera_failed_ask_for_unbind);
                    mUnbindButton.setVisibility(View.VISIBLE);
                    mUnbindButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            String url;
                            // Builds whose type does not contain xianshang use the first service
                            // address, others the second, which also carries a userPhone
                            // placeholder. The ${...} placeholders go in as literal text; only
                            // deviceId is filled in here.
                            if (!BaseConfig.buildType.contains("xianshang")) {
                                url="https://203.0.113.10:8084/#/imClient?channelKey=bdjb&token=${JSESSIONID}&routerName=unboundApply&deviceId="+deviceId;
                            }else {
                                url="https://support.example/scRobot/#/imClient?channelKey=bdjb&token=${JSESSIONID}&routerName=unboundApply&userPhone=${phoneNum}&deviceId="+deviceId;
                            }
                            Intent mIntent = new Intent(AlreadyBindActivity.this, WebViewActivity.class);
                            mIntent.putExtra("url", url);
                            startActivity(mIntent);
                        }
                    });
                }else{
                    // Every other device type gets no unbind option, leaving only the close and
                    // I-know buttons.
                    mUnbindButton.setVisibility(View.GONE);
                }
            }
        });


        mClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        mKnow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Back, close and I-know all simply finish this screen.
        finish();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }


    /**
     * Main entry: the extras use the keys getBundleExtras reads, and the activity is started
     * before the failure is optionally reported. deviceIdForHemu is stored under device.id for
     * every device type, not only hemu ones.
     */
    public static void startActivity(Context context, String deviceTypeId, String bindPhone, String deviceName, GuideModel guideModel, boolean trackApPair, boolean hemu, String deviceIdForHemu) {
        Intent intent = new Intent(context, AlreadyBindActivity.class);
        intent.putExtra("bind_phone", bindPhone);
        intent.putExtra("device.type.name", deviceName);
        intent.putExtra("device.type.id", deviceTypeId);
        intent.putExtra("device.id",deviceIdForHemu);
        if (hemu) {
            intent.putExtra("isHemu", true);
        }
        context.startActivity(intent);
        if (trackApPair) {
            // Reports the add failure with the bound-device string; guideModel is null when this
            // is reached through the shorter overloads.
            EventTracker.getInstance().reportAddFailure(guideModel, context.getString(R.string.hardware_device_binded), 8, null);
        }
    }
    /**
     * Non-hemu entry without a guide model; the caller decides whether the failure is reported.
     */
    public static void startActivity(Context context, String deviceTypeId, String bindPhone, String deviceName, boolean trackApPair, String deviceId) {
        startActivity(context, deviceTypeId, bindPhone, deviceName, null,trackApPair,false,deviceId);
    }

    /**
     * Shortest entry, which always reports the failure.
     */
    public static void startActivity(Context context, String deviceTypeId, String bindPhone, String deviceName, String deviceId) {
        startActivity(context, deviceTypeId, bindPhone, deviceName, true, deviceId);
    }
}
