/*
 * Shows a lock's safety check tips, with a hardware shop shortcut on the camera button. When the
 * lock lacks safety alarm support, the first tip is hidden and the second tip's title is
 * renumbered. The support flag and the lock arrive as extras written by startActivity.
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
import com.evrerel.universalapp.smarthome.model.SmartHomeDevice;

/**
 * 安全检查项目页面
 */
public class LockWarningCheckActivity extends ZBaseActivity implements View.OnClickListener {

    private static final String EXTRA_KEY_LOCK = "lock";
    /**
     * The string value is the same key LockHistoryActivity uses for its safety alarm flag;
     * startActivity writes both extras and getBundleExtras reads them back.
     */
    private static final String EXTRA_KEY_IS_SUPPORT_SATEFY_ALARM = "is.support.safety.alarm";

    private SmartHomeDevice mLock;
    private boolean mIsSupportSafetyAlarm;

    public static void startActivity(Context context, boolean isSupportSafetyAlarm, SmartHomeDevice lock) {
        Intent intent = new Intent(context, LockWarningCheckActivity.class);
        intent.putExtra(EXTRA_KEY_IS_SUPPORT_SATEFY_ALARM, isSupportSafetyAlarm);
        intent.putExtra(EXTRA_KEY_LOCK, lock);
        context.startActivity(intent);
    }

    @Override
    public void getBundleExtras(Bundle extras) {
        mIsSupportSafetyAlarm = extras.getBoolean(EXTRA_KEY_IS_SUPPORT_SATEFY_ALARM);
        mLock = (SmartHomeDevice) extras.getSerializable(EXTRA_KEY_LOCK);
    }

    @Override
    public int getContentViewLayoutID() {
        return R.layout.hardware_activity_lock_warning_check;
    }

    @Override
    public View getLoadingTargetView() {
        return null;
    }

    @Override
    public void initViewsAndEvents() {
        findViewById(R.id.image_view_common_title_bar_back).setOnClickListener(this);
        // Without alarm support the first tip area is removed, and every "2" in the second tip's
        // title becomes "1", so "2. Check" reads "1. Check"; any other 2 in that text changes as
        // well.
        if (!mIsSupportSafetyAlarm) {
            findViewById(R.id.area_tip1).setVisibility(View.GONE);
            TextView tip2 = (TextView) findViewById(R.id.text_tip2_title);
            tip2.setText(getString(R.string.hardware_lock_warning_tip2_title).replace("2", "1"));
        }
        // These two views get the shared listener, but onClick takes no action for either of them.
        findViewById(R.id.image_lock_warning_check_help).setOnClickListener(this);
        findViewById(R.id.button_go_to_safety_alarm).setOnClickListener(this);
        findViewById(R.id.button_buy_camera).setOnClickListener(this);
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
        } else if (R.id.image_lock_warning_check_help == viewId) {
            // No action
        } else if (R.id.button_go_to_safety_alarm == viewId) {
            // No action
        } else if (R.id.button_buy_camera == viewId) {
            // Opens the same hardware shop entry that LockStatusExplainActivity uses for its
            // introduce link.
            SmartHomeModuleInterface.getInstance().goToHardwareShop(this);
        }
    }
}
