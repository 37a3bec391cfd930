/*
 * Network info screen for a bound device: it shows the Wi-Fi name passed in and offers a button to
 * change it. The button either restarts the native add-device flow for the device's model and id
 * or, when the stored device record has an H5 URL, opens that page in WebViewActivity flagged as
 * adding a device. initView must run before initData, because initData writes into the views it
 * finds and sets the button's listener.
 */
package com.evrerel.universalapp.smarthome.hjkh.video.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.evrerel.universalapp.R;
import com.evrerel.universalapp.smarthome.base.BaseActivity;
import com.evrerel.universalapp.smarthome.adddevice.config.AddDeviceModeManager;
import com.evrerel.universalapp.smarthome.hjkh.data.BindedDeviceModel;
import com.evrerel.universalapp.smarthome.camera.manager.DeviceManager;
import com.evrerel.universalapp.smarthome.hjkh.video.common.webview.WebViewActivity;
import com.evrerel.universalapp.smarthome.util.UrlBuilder;

public class ChangeWifiActivity extends BaseActivity implements View.OnClickListener {

    private String deviceId;
    private String wifiName;
    private TextView tvWifiName;
    private Button btnChange;
    private BindedDeviceModel deviceModel;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hekanhu_activity_change_wifi);
        initView();
        initData();
    }

    /**
     * Finds the views that initData fills; the title comes from a string resource.
     */
    private void initView() {
        initTitle(getString(R.string.hekanhu_network_info));
        tvWifiName = (TextView) findViewById(R.id.tv_network_name);
        btnChange = (Button) findViewById(R.id.btn_change);
    }

    private void initData() {
        deviceId = getIntent().getStringExtra("extra_device_id");
        wifiName = getIntent().getStringExtra("extra_wifi_name");
        // finish() only asks for the screen to close, so the rest of this method still runs with
        // the empty id.
        if (TextUtils.isEmpty(deviceId)) {
            finish();
        }
        // With no name given, the layout's own text and drawables stay in place.
        if (!TextUtils.isEmpty(wifiName)) {
            tvWifiName.setText(wifiName);
            // A known name replaces the layout's placeholder and drops any drawables set on the
            // text view.
            tvWifiName.setCompoundDrawables(null, null, null, null);
        }
        // Looked up once here and reused by every click, so later changes to the device list are
        // not seen.
        deviceModel = DeviceManager.getInstance().findDeviceInAll(deviceId);
        btnChange.setOnClickListener(this);
    }

    /**
     * Argument order is name first, then id, the reverse of the extras read in initData.
     */
    public static void launchActivity(Context context, String wifiName, String deviceId) {
        Intent intent = new Intent(context, ChangeWifiActivity.class);
        intent.putExtra("extra_wifi_name", wifiName);
        intent.putExtra("extra_device_id", deviceId);
        context.startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_change:
                // An empty H5 URL selects the native flow, otherwise the web page is used.
                if (TextUtils.isEmpty(deviceModel.getH5Url())) {
                    AddDeviceModeManager.getInstance(ChangeWifiActivity.this).queryAndOpenAddDevice(deviceModel.getMacModel(), deviceModel.getMacModelString(), deviceModel.getDeviceId(), "");
                } else {
                    Intent intent = new Intent(this, WebViewActivity.class);
                    intent.putExtra("title", "");
                    // The stored H5 path goes through UrlBuilder.buildBaseUrl before the web view
                    // loads it.
                    intent.putExtra("url", UrlBuilder.buildBaseUrl(this, deviceModel.getH5Url()));
                    intent.putExtra("is_add_device", true);
                    startActivity(intent);
                }
                break;
        }
    }
}
