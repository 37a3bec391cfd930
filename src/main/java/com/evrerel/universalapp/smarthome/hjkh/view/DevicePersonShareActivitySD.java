/*
 * Shows two ways to share the device whose ID arrives in the "extra_device_id" extra: by phone
 * number or from the contact list. The phone option opens an invitation screen for a result. The
 * contact option first checks READ_CONTACTS and opens a contact picker if it is held; otherwise it
 * asks for it. A grant is only logged, so the picker opens on the next tap, while a denial shows
 * an explanation dialog. Any child screen that returns RESULT_OK with "share_success" closes this
 * screen.
 */
package com.evrerel.universalapp.smarthome.hjkh.view;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

import com.evrerel.universalapp.R;
import com.evrerel.universalapp.base.view.CommonDialogs;
import com.evrerel.universalapp.base.view.ZBaseActivity;
import com.evrerel.universalapp.util.Logger2;
import com.evrerel.universalapp.util.PermissionUtils;

/**
 * @desc 设备分享页面
 */
public class DevicePersonShareActivitySD extends ZBaseActivity implements View.OnClickListener {

    /**
     * log日志
     */
    private Logger2 logger = Logger2.getLogger(DevicePersonShareActivitySD.class.getSimpleName());

    /**
     * 返回图标
     */
    private ImageView mBackImageView;
    /**
     * 标题
     */
    private TextView mTitleTextView;
    /**
     * 电话号码分享布局
     */
    private RelativeLayout mPhoneShareLayout;
    /**
     * 联系人分享布局
     */
    private RelativeLayout mContactShareLayout;

    /**
     * 设备ID
     */
    private String mDeviceId;

    /**
     * Permission request code sent by requestPermission and matched in onRequestPermissionsResult.
     */
    public static final int REQUEST_READ_CONTRACTS_PERMISSION = 0x1a;

    /**
     * Plain startActivity is used, so this screen returns no result to its caller.
     */
    public static void startActivity(Context context, String deviceId) {
        Intent intent = new Intent(context, DevicePersonShareActivitySD.class);
        intent.putExtra("extra_device_id", deviceId);
        context.startActivity(intent);
    }

    @Override
    public void getBundleExtras(Bundle extras) {
        mDeviceId = extras.getString("extra_device_id");
    }

    @Override
    public int getContentViewLayoutID() {
        return R.layout.hardware_device_person_share;
    }

    @Override
    public View getLoadingTargetView() {
        return null;
    }

    @Override
    public void initViewsAndEvents() {
        initViews();
        initData();
    }

    private void initData() {

    }

    private void initViews() {
        mBackImageView = (ImageView) findViewById(R.id.iv_back);
        mTitleTextView = (TextView) findViewById(R.id.tv_title);
        mPhoneShareLayout = (RelativeLayout) findViewById(R.id.rl_device_share_phone);
        mContactShareLayout = (RelativeLayout) findViewById(R.id.rl_device_share_contact);

        mBackImageView.setOnClickListener(this);
        mPhoneShareLayout.setOnClickListener(this);
        mContactShareLayout.setOnClickListener(this);
        mTitleTextView.setText(R.string.hekanhu_invite_family_share);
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
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The request code is not checked, so a success result from either the invitation or the
        // contact screen finishes this activity.
        if (resultCode == RESULT_OK) {
            String result = data.getStringExtra("extra_result");
            if (!TextUtils.isEmpty(result) && "share_success".equals(result)) {
                logger.info("=====================分享成功======================");
                finish();
            }
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();

        if (id == R.id.iv_back) {
            onBackPressed();
        } else if (id == R.id.rl_device_share_phone) {
            FamilyInvitationActivitySD.launchActivityForResult(this, mDeviceId);
        } else if (id == R.id.rl_device_share_contact) {
            checkHasPermission();
        }
    }

    /**
     * If the permission is already held, the contact picker opens at once; otherwise the system
     * prompt is shown and the user must tap again after granting.
     */
    private void checkHasPermission() {
        if (PermissionUtils.hasPermissions(this, Manifest.permission.READ_CONTACTS)) {
            SelectContactsActivitySD.launchActivityForResult(this, mDeviceId);
        } else {
            requestPermission();
        }
    }

    private void requestPermission() {
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_CONTACTS}, REQUEST_READ_CONTRACTS_PERMISSION);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        if (requestCode == REQUEST_READ_CONTRACTS_PERMISSION) {
            // An empty grantResults array, which the system can deliver when the request is
            // interrupted, is handled as a denial.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                logger.info("=====有读取联系人权限");
            } else { // 读取联系人权限被拒
                logger.info("=====无读取联系人权限");
                // The dialog has one confirm button with no listener.
                CommonDialogs.createSingleButtonDialog(this, getString( R.string.hekanhu_contact_permission),
                        R.string.hekanhu_common_confirm, null).show();
            }
        }
    }
}
