/*
 * Shows why gateway setup failed and sends the user either back into scanning or out to the
 * device-adding start page. The caller picks the reason with ScanQRCodeFailed or BindDeviceFailed,
 * optionally with a jump link, and onCreate shows the matching reason panel. The back arrow,
 * system back and the restart button all go through rescan, which reopens ScanActivity with the
 * same jump link and closes this page.
 */
package com.evrerel.universalapp.smarthome.hjkh.video.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.evrerel.universalapp.R;
import com.evrerel.universalapp.smarthome.base.BaseActivity;
import com.evrerel.universalapp.smarthome.guide.adddevice.view.AddDeviceMainActivity;
import com.evrerel.universalapp.smarthome.camera.manager.DeviceSessionManager;
import com.evrerel.universalapp.smarthome.hjkh.view.zxing.activity.ScanActivity;

public class GatewayConnectFailedActivity extends BaseActivity{

    /**
     * Failure reasons passed in the FAILED_TYPE extra; each one selects which reason panel is
     * visible.
     */
    public static final int ScanQRCodeFailed = 1;
    public static final int BindDeviceFailed = 2;

    private static final String FAILED_TYPE = "failed_type";

    private ImageView ivBack;
    private ImageView ivHome;
    private Button btnRestartConfig;
    private LinearLayout llScanFailedReason,llSearchFailedReason;
    private int failedType;
    /**
     * Optional link read from the "urlBindJump" extra and handed on to ScanActivity. It is null
     * when the one-argument showActivity was used.
     */
    private String jumpUrl;

    public static void showActivity(Context context, int failedType) {
        Intent intent = new Intent(context, GatewayConnectFailedActivity.class);
        intent.putExtra(FAILED_TYPE,failedType);
        context.startActivity(intent);
    }

    public static void showActivity(Context context, int failedType,String jumpUrl) {
        Intent intent = new Intent(context, GatewayConnectFailedActivity.class);
        intent.putExtra(FAILED_TYPE,failedType);
        intent.putExtra("urlBindJump",jumpUrl);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hekanhu_activity_gateway_connect_failed);
        jumpUrl = getIntent().getStringExtra("urlBindJump");
        ivBack = (ImageView) findViewById(R.id.iv_back);
        ivHome = (ImageView) findViewById(R.id.iv_home);
        btnRestartConfig = (Button) findViewById(R.id.btn_restart_config);
        llScanFailedReason = (LinearLayout) findViewById(R.id.ll_scan_failed_reson);
        llSearchFailedReason = (LinearLayout) findViewById(R.id.ll_search_failed_reason);

        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        ivHome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                backToDevicePage();
            }
        });
        btnRestartConfig.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               rescan();
            }
        });
        // A missing extra defaults to ScanQRCodeFailed. Any other value leaves both panels as the
        // layout defines them.
        failedType = getIntent().getIntExtra(FAILED_TYPE,ScanQRCodeFailed);
        if (failedType == ScanQRCodeFailed){
            llScanFailedReason.setVisibility(View.VISIBLE);
            llSearchFailedReason.setVisibility(View.GONE);
        }else if (failedType == BindDeviceFailed){
            llScanFailedReason.setVisibility(View.GONE);
            llSearchFailedReason.setVisibility(View.VISIBLE);
        }
    }

    private void rescan() {
        // The same arguments GatewayPrepareActivity uses to open scanning, so a retry re-enters
        // the scan step with the original jump link.
        ScanActivity.showActivity(this, 2, jumpUrl);
        finish();
    }

    /**
     * Opens the device-adding start page, asks DeviceSessionManager to finish the activities it
     * tracks, and then closes this page.
     */
    private void backToDevicePage() {
        AddDeviceMainActivity.showActivity(this);
        DeviceSessionManager.getInstance().finishAllActivities();
        finish();
    }

    /**
     * System back does not return to the previous page; it restarts scanning, just like the
     * restart button.
     */
    @Override
    public void onBackPressed() {
        rescan();
    }
}
