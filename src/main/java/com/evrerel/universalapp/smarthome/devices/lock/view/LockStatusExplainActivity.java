/*
 * Explains lock status and offers two ways on. The introduce link opens the hardware shop through
 * SmartHomeModuleInterface, and the already-have-device link opens AddDeviceByFilterActivity with
 * a preset category filter. The screen takes no extras, and the back arrow closes it.
 */
package com.evrerel.universalapp.smarthome.devices.lock.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.evrerel.universalapp.R;
import com.evrerel.universalapp.base.view.ZBaseActivity;
import com.evrerel.universalapp.sdk.SmartHomeModuleInterface;
import com.evrerel.universalapp.smarthome.guide.adddevice.view.AddDeviceByFilterActivity;

import java.util.HashMap;
import java.util.Map;

/**
 * 锁功能状态说明页面
 */
public class LockStatusExplainActivity extends ZBaseActivity implements View.OnClickListener {

    public static void startActivity(Context context) {
        Intent intent = new Intent(context, LockStatusExplainActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void getBundleExtras(Bundle extras) {
    }

    @Override
    public int getContentViewLayoutID() {
        return R.layout.hardware_activity_lock_status_explain;
    }

    @Override
    public View getLoadingTargetView() {
        return null;
    }

    @Override
    public void initViewsAndEvents() {
        TextView titleBarTitle = (TextView) findViewById(R.id.text_view_common_title_bar_title);
        // The title bar is left with an empty title on this screen.
        titleBarTitle.setText("");

        findViewById(R.id.image_view_common_title_bar_back).setOnClickListener(this);
        findViewById(R.id.text_introduce).setOnClickListener(this);
        findViewById(R.id.text_already_have_device).setOnClickListener(this);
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
    public void onClick(View view) {
        int viewId = view.getId();
        if (R.id.image_view_common_title_bar_back == viewId) {
            finish();
        } else if (R.id.text_introduce == viewId) {
            SmartHomeModuleInterface.getInstance().goToHardwareShop(this);
        } else if (R.id.text_already_have_device == viewId) {
            // The filter map carries both category ids as strings, 12 and 34, plus the add-device
            // screen title under the add.device.title key.
            Map<String, String> deviceSubCategory = new HashMap<>();
            deviceSubCategory.put("mainCategoryId", "12");
            deviceSubCategory.put("subCategoryId", "34");
            deviceSubCategory.put("add.device.title", getString(R.string.hardware_title_bar_add_device_main));
            // This screen stays on the back stack underneath the add-device screen, since it does
            // not call finish here.
            AddDeviceByFilterActivity.startActivity(this, deviceSubCategory);
        }
    }
}
