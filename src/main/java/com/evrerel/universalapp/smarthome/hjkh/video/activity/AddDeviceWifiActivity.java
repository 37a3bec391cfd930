/*
 * Collects the Wi-Fi name and password a device will be configured with, then passes them with the
 * device model, scan data, device id, security code and jump address to AddDeviceStartActivity. On
 * create it reads the intent extras, wires the views, asks for location permission (the Wi-Fi list
 * dialog is built only once that permission is known), warns when location service is off, and
 * prefills the name from the current connection and the password from stored history. Every text
 * change re-runs the button and tips check, so the button is enabled only for a non-empty name
 * whose combined length with the password is at most 59. Resume starts a timer and a network voice
 * prompt, pause reports the visible time, and stop releases the player.
 */
package com.evrerel.universalapp.smarthome.hjkh.video.activity;

import android.Manifest;
import android.app.Activity;
import android.app.AppOpsManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Binder;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.webkit.ValueCallback;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.evrerel.universalapp.R;
import com.evrerel.universalapp.base.BaseConfig;
import com.evrerel.universalapp.base.view.CommonDialogs;
import com.evrerel.universalapp.common.CommonResource;
import com.evrerel.universalapp.smarthome.base.BaseActivity;
import com.evrerel.universalapp.smarthome.guide.adddevice.view.AddDeviceMainActivity;
import com.evrerel.universalapp.smarthome.hjkh.data.AddDeviceAllModel;
import com.evrerel.universalapp.smarthome.hjkh.data.MacModel;
import com.evrerel.universalapp.smarthome.hjkh.data.WifiHistory;
import com.evrerel.universalapp.smarthome.camera.manager.DeviceSessionManager;
import com.evrerel.universalapp.smarthome.hjkh.video.data.CacheRepository;
import com.evrerel.universalapp.smarthome.hjkh.video.dialog.WifiListDialog;
import com.evrerel.universalapp.smarthome.util.LocationUtils;
import com.evrerel.universalapp.smarthome.util.MiuiUtil;
import com.evrerel.universalapp.smarthome.util.NetworkUtils;
import com.evrerel.universalapp.smarthome.util.PreferenceStore;
import com.evrerel.universalapp.smarthome.util.AppStatisticReporter;
import com.evrerel.universalapp.util.Logger2;

import java.io.IOException;

/**
 * 配置Wifi信息界面
 *
 */
public class AddDeviceWifiActivity extends BaseActivity {
    /**
     * Tagged "WifiConfigActivity"; written to only by checkLocation and onActivityResult.
     */
    private Logger2 Logger = Logger2.create("WifiConfigActivity");

    private EditText etWifiName;    // wifi名称
    private EditText etWifiPassword;    // wifi密码
    private Button btnConnectWifi;  // 连接wifi按钮
    private ImageView ivPwdVisible; // 密码可见切换按钮
    private ImageView ivScanWifi; // 扫描wifi按钮
    private TextView tvTips;    // wifi tips

    private TextView tvTitle;   // title

    /**
     * Starts false, so the first tap on the eye icon reveals the password and the next one masks
     * it again.
     */
    private boolean isPwdVisible = false;   // wifi密码是否可见

    /**
     * Filled as a side effect of getConnectWifiSsid; getEncrypt returns -1 while it is still null.
     */
    private WifiManager wifiManager;    // wifi管理类
    private CacheRepository cacheRepository;    // sp工具

    private AddDeviceAllModel addDeviceAllModel;
    private String deviceId;
    private String jumpUrl;
    /**
     * Stays at the int default 0 unless a network is picked in the list dialog; it then holds
     * getEncrypt's code, which is -1 for unrecognised capabilities.
     */
    private int securityType;

    /**
     * Built by initDialog; the scan icon opens it only when it exists and hasLocatePermission is
     * true.
     */
    private WifiListDialog dialogV2;    // 连接wifi选择框

    /**
     * Applies to the sum of name and password lengths: a 20-character name with a 40-character
     * password gives 60, shows the tips and disables the button.
     */
    private static final int WIFI_INFO_LIMIT = 59;    // wifi信息长度限制

    //定位权限请求码
    private final static int REQUEST_FINE_LOCATION_PERMISSION = 2;
    /**
     * Written by requestPermission, its MIUI AppOps check, and onRequestPermissionsResult.
     */
    private boolean hasLocatePermission = false;   // 是否有定位权限

    // 填写正确wifi信息的语音提示
    private static final String FILL_IN_CORRECT_WIFI_INFO_VOICE_URL = "http://media.example/prompt/pleaseInputCorrectWifi.mp3";
    /**
     * Created anew on each resume and released on stop, null in between.
     */
    private MediaPlayer mediaPlayer;
    /**
     * Remains 0 until the first resume, which lets onPause skip reporting.
     */
    private long startTime;    // 页面显示时间戳
    private long endTime;  // 页面离开时间戳


    /**
     * @param context            上下文
     * @param addDeviceAllModel  设备信息
     * @param macModel           扫码信息
     * @param deviceId           设备ID
     * @param jumpUrl            绑定流程中，跳转地址
     */
    public static void startWifiConfigActivity(Activity context,
                                               AddDeviceAllModel addDeviceAllModel,
                                               MacModel macModel,
                                               String deviceId,
                                               String jumpUrl) {
        // The keys used here must match the ones onCreate reads; the jump address is put on the
        // intent directly rather than in the bundle, and onCreate reads it with getStringExtra.
        Intent intent = new Intent(context, AddDeviceWifiActivity.class);
        Bundle bundle = new Bundle();
        bundle.putParcelable("addDeviceAllModel", addDeviceAllModel);
        bundle.putSerializable("extra_mac_model", macModel);
        bundle.putString("deviceId", deviceId);
        intent.putExtras(bundle);

        intent.putExtra("urlBindJump", jumpUrl);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hekanhu_activity_wifi_config);
        addDeviceAllModel = getIntent().getExtras().getParcelable("addDeviceAllModel");
        deviceId = getIntent().getExtras().getString("deviceId");
        jumpUrl = getIntent().getStringExtra("urlBindJump");
        // Final so the connect button's click listener can capture it.
        final MacModel macModel = (MacModel) getIntent().getExtras().get("extra_mac_model");

        etWifiName = (EditText) findViewById(R.id.et_wifi_name);
        etWifiPassword = (EditText) findViewById(R.id.et_wifi_password);
        btnConnectWifi = (Button) findViewById(R.id.btn_connect_wifi);
        ivPwdVisible = (ImageView) findViewById(R.id.iv_pwd_visible);
        ivScanWifi = (ImageView) findViewById(R.id.iv_scan_wifi);
        tvTips = (TextView) findViewById(R.id.tv_wifi_info_tips);

        tvTitle = (TextView) findViewById(R.id.tv_title);

        btnConnectWifi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reports the click as an event with duration 0 before the values are saved and
                // forwarded.
                AppStatisticReporter.reportDuration("Connection_p3_nextstep",BaseConfig.phoneNumber,0);

                // Saving first stores the entered pair, so a later visit on the same network can
                // prefill this password through initWifiCache.
                saveWifiInfo();
                // The fields are read at click time, while securityType still comes from the last
                // list pick, even if the name was typed by hand after it.
                AddDeviceStartActivity.showActivity(AddDeviceWifiActivity.this, addDeviceAllModel, macModel,
                        etWifiName.getText().toString(), etWifiPassword.getText().toString(), deviceId,
                        securityType, jumpUrl);
            }
        });

        // 密码可见切换
        ivPwdVisible.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // PasswordTransformationMethod masks the text; HideReturnsTransformationMethod
                // shows it plainly.
                if (isPwdVisible) {
                    // 切换配置密码不可见
                    ivPwdVisible.setImageResource(R.drawable.hekanhu_icon_pwd_cipher);
                    etWifiPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
                } else {
                    // 切换配置密码可见
                    ivPwdVisible.setImageResource(R.drawable.hekanhu_icon_pwd_clear_txt);
                    etWifiPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                }
                isPwdVisible = !isPwdVisible;
            }
        });

        // 扫描wifi
        ivScanWifi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Wi-Fi off gives a toast; Wi-Fi on but with no permission or no dialog yet shows
                // the locate-permission notice instead of the list.
                boolean isWifiEnable = NetworkUtils.isWifiEnabled(AddDeviceWifiActivity.this);
                if (isWifiEnable) {
                    if (hasLocatePermission && dialogV2 != null)
                        dialogV2.show(getSupportFragmentManager(), "WifiListDialogV2");
                    else
                        CommonDialogs.createSingleButtonDialog(AddDeviceWifiActivity.this,
                                getString(R.string.hekanhu_locate_permission),
                                R.string.hekanhu_common_confirm, null).show();
                } else {
                    showToast(getString(R.string.hekanhu_please_open_wifi));
                }
            }
        });

        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        findViewById(R.id.iv_home).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Returns to the add-device main screen and closes this one.
                AddDeviceMainActivity.showActivity(AddDeviceWifiActivity.this);
                finish();
            }
        });

        // requestPermission may build the dialog at once when permission is already granted;
        // checkLocation only shows a prompt.
        requestPermission();
        checkLocation();

        // Must exist before initWifiCache looks up history; the text watchers are attached after
        // the prefill, so the check is run once by hand below.
        cacheRepository = new CacheRepository(new PreferenceStore(CommonResource.getInstance().getContext(), "sp_name_app"));
        initWifiCache();
        updateConnectButtonStatus();

        etWifiName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                updateConnectButtonStatus();
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        etWifiPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                updateConnectButtonStatus();
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        DeviceSessionManager.getInstance().register(this);
    }

    /**
     * 判断wifi信息是否超出限制
     *
     * @return true=超出限制
     */
    private boolean isWifiInfoTooLong() {

        // Empty fields add nothing; the comparison is strict, so 10 plus 49 characters (59) passes
        // while 10 plus 50 (60) is too long.
        String name = etWifiName.getText().toString();
        String pwd = etWifiPassword.getText().toString();
        int length = 0;
        if (!TextUtils.isEmpty(name)) {
            length += name.length();
        }

        if (!TextUtils.isEmpty(pwd)) {
            length += pwd.length();
        }

        return length > WIFI_INFO_LIMIT;
    }

    /**
     * 更新连接按钮得状态
     */
    private void updateConnectButtonStatus() {

        // The tips follow the length check alone, whatever the name; the button also needs a
        // non-empty name, so an empty name with a 70-character password shows the tips and leaves
        // the button disabled.
        String name = etWifiName.getText().toString();
        if (!name.isEmpty() && !isWifiInfoTooLong()) {
            displayWifiTips(isWifiInfoTooLong());
            btnConnectWifi.setEnabled(true);
        } else {
            displayWifiTips(isWifiInfoTooLong());
            btnConnectWifi.setEnabled(false);
        }

    }

    /**
     * 是否显示wifi信息tips
     *
     * @param isVisible true = 显示
     */
    private void displayWifiTips(boolean isVisible) {
        // GONE rather than INVISIBLE, so the hidden tip takes no space in the layout.
        tvTips.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }

    /**
     * 初始化wifi列表选择框
     */
    private void initDialog() {
        // Each call makes a fresh dialog and replaces the previous one; it runs after permission
        // is granted and again on return from location settings.
        dialogV2 = WifiListDialog.newInstance();
        dialogV2.setItemClickBackListener(new ValueCallback<ScanResult>() {
            @Override
            public void onReceiveValue(ScanResult value) {
                // The password is cleared because any old one belonged to whatever network was
                // entered before, and the security code is derived from this scan result.
                etWifiName.setText(value.SSID);
                etWifiPassword.setText("");
                //请求密码的场景 设置安全性
                //安全性 0-无密码（开放网络），1-WPA密码，2-WPA2密码，3-WEP密码，4-WPA 或 WPA2 密码
                securityType = getEncrypt(wifiManager, value);

            }
        });
    }

    /**
     * 获取连接wifi的ssid
     *
     * @return ssid
     */
    private String getConnectWifiSsid() {
        // The application context supplies the WifiManager, which is also kept in the field that
        // getEncrypt needs.
        WifiManager manager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        wifiManager = manager;
        WifiInfo wifiInfo = manager != null ? manager.getConnectionInfo() : null;
        String ssid = "";
        // Yields an empty name when Wi-Fi is not connected or no connection info is available.
        if (NetworkUtils.isWifiConnected(AddDeviceWifiActivity.this) && wifiInfo != null) {
            ssid = wifiInfo.getSSID();
            // getSSID wraps names it can decode as UTF-8 in double quotes, so a reported "Home"
            // with its quotes becomes Home.
            if (ssid.startsWith("\"") && ssid.endsWith("\"")) {
                ssid = ssid.substring(1, ssid.length() - 1);
            }
            // The platform reports this placeholder when the real name cannot be read.
            if ("<unknown ssid>".equals(ssid)) {
                ssid = "";
            }
        }
        return ssid;
    }

    /**
     * 获取wifi加密方式
     * 安全性 0-无密码（开放网络），1-WPA密码，2-WPA2密码，3-WEP密码，4-WPA 或 WPA2 密码
     *
     * @param wifiManager   wifi管理类
     * @param connectionWifiInfo 需要判断加密方式的wifi信息
     * @return 安全性
     */
    private int getEncrypt(WifiManager wifiManager, ScanResult connectionWifiInfo) {
        // A null manager means getConnectWifiSsid has not run yet.
        if (wifiManager == null) {
            return -1;
        }
        ScanResult scanResult = connectionWifiInfo;
        // The combined check must come first, because a mixed-mode entry such as
        // [WPA-PSK-CCMP][WPA2-PSK-CCMP][ESS] holds both tokens and gives 4, whereas
        // [WPA2-PSK-CCMP][ESS] gives 2.
        if (!TextUtils.isEmpty(scanResult.capabilities)) {
            if (scanResult.capabilities.contains("WPA2-PSK") && scanResult.capabilities.contains("WPA-PSK")) {
                return 4;
            }
            if (scanResult.capabilities.contains("WPA2-PSK")) {
                return 2;
            }
            if (scanResult.capabilities.contains("WPA-PSK")) {
                return 1;
            }
            if (scanResult.capabilities.contains("WEP")) {
                return 3;
            }
            // Open is recognised only when capabilities are exactly [ESS]; a string like
            // [WPS][ESS] falls through to -1.
            if ("[ESS]".equals(scanResult.capabilities)) {
                return 0;
            }
        }
        // Empty capabilities and types matched by none of the tokens above, such as EAP-only
        // entries, end here.
        return -1;
    }

    /**
     * 初始化wifi信息缓存
     */
    private void initWifiCache() {
        // Nothing changes when no name is found, so text typed by hand stays after returning from
        // settings unless Wi-Fi is now connected.
        String ssid = getConnectWifiSsid();
        if (!ssid.isEmpty()) {
            etWifiName.setText(ssid);
            WifiHistory wifiHistory = cacheRepository.getWifiHistory(ssid);
            if (wifiHistory != null) {
                // Looked up by the exact SSID; with no entry the password field is left as it was.
                etWifiPassword.setText(wifiHistory.getPassword()); // 尝试从sp中取出该Ssid的密码
            }
        }
    }

    /**
     * 保存wifi信息
     */
    private void saveWifiInfo() {
        // The stored history is cleared before the current pair is added.
        cacheRepository.clearWifiHistory();
        WifiHistory wifiHistory = new WifiHistory();
        wifiHistory.setName(etWifiName.getText().toString());
        wifiHistory.setPassword(etWifiPassword.getText().toString());
        cacheRepository.addWifiHistory(wifiHistory);
    }

    /**
     * 请求定位权限；MIUI上再检查定位的AppOps权限
     */
    private void requestPermission() {
        // Fine location is checked first and is the only permission requested when missing; coarse
        // is requested only when fine is already granted. Both requests share one request code, so
        // onRequestPermissionsResult handles either answer the same way, and the dialog is built
        // only in the branch where both are granted.
        if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{
                    Manifest.permission.ACCESS_FINE_LOCATION}, REQUEST_FINE_LOCATION_PERMISSION);//自定义的code
        } else if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{
                    Manifest.permission.ACCESS_COARSE_LOCATION}, REQUEST_FINE_LOCATION_PERMISSION);//自定义的code
        } else {
            hasLocatePermission = true;
            initDialog();
        }
        // On MIUI the AppOps result decides last: an ignored op clears the flag even when the
        // runtime permission was granted, and an allowed op sets it and builds the dialog even
        // while a runtime request is still pending.
        if (MiuiUtil.isMiui()) {
            if (hasMiuiPermission()) {
                hasLocatePermission = true;
                initDialog();
            } else {
                hasLocatePermission = false;
            }
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    public boolean hasMiuiPermission() {
        // Only MODE_IGNORED counts as denied; every other mode returned by checkOp yields true.
        AppOpsManager manager = (AppOpsManager) getSystemService(Context.APP_OPS_SERVICE);
        int curr = manager.checkOp(AppOpsManager.OPSTR_FINE_LOCATION, Binder.getCallingUid(), getPackageName());
        if (curr == AppOpsManager.MODE_IGNORED) {
            return false;
        } else {
            return true;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Each request asks for one permission, so only the first result is checked; an empty
        // array from a cancelled request counts as denied.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        //如果请求被取消，则结果数组为空。
        if (requestCode == REQUEST_FINE_LOCATION_PERMISSION) {
            //请求码匹配
            //判断用户是否同意获取权限
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                //用户同意权限，执行我们的操作
                hasLocatePermission = true;
                initDialog();
            } else {
                //用户不同意

                hasLocatePermission = false;
            }
        }
    }

    private void checkLocation() {
        // Cancel has no listener; confirm opens the system location settings with request code 0,
        // which onActivityResult matches.
        boolean isLocatonEnable = LocationUtils.isLocationEnabled(this);
        Logger.log("isLocationEnable:" + isLocatonEnable);
        if (!isLocatonEnable) {
            CommonDialogs.createCommonDialog(this,
                    "未开启定位服务无法获取Wifi信息，请前往设置",
                    "取消", "确定", null, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // 跳系统定位服务界面
                            Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                            startActivityForResult(intent, 0);
                        }
                    }).show();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // Any result code is handled the same way, since the settings screen returns no useful
            // result; the SSID is read again and the dialog rebuilt, while the scan icon still
            // checks hasLocatePermission before showing it.
            case 0: // 从跳转定位服务界面回来
                Logger.log("SETTINGS result");
                // 重新初始化wifi信息缓存、重新刷新wifi列表
                initWifiCache();
                initDialog();

                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Reported in milliseconds, cast to int, only after a resume has set startTime and only if
        // the clock has not moved backwards.
        endTime = System.currentTimeMillis();
        if (endTime >= startTime && startTime > 0) {
            AppStatisticReporter.reportDuration("Connection_p3_duration",BaseConfig.phoneNumber,(int)(endTime-startTime));
        }


    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume restarts both timing and the prompt, so the prompt plays again after coming
        // back from settings or from the next screen.
        startTime = System.currentTimeMillis();
        startVoiceBroadcast();
    }

    @Override
    public void onStop() {
        super.onStop();
        stopVoiceBroadcast();
    }

    /**
     * 开始播放语音
     */
    private void startVoiceBroadcast() {
        // Any previous player is released first so two prompts never overlap.
        stopVoiceBroadcast();
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        try {
            // The source is loaded over the network asynchronously and playback starts in the
            // prepared callback; an IOException is only printed and the page carries on silent.
            mediaPlayer.setDataSource(FILL_IN_CORRECT_WIFI_INFO_VOICE_URL);
            mediaPlayer.prepareAsync();//异步准备
            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer player) {
                    mediaPlayer.start();
                }
            });

        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 停止播报声音
     */
    private void stopVoiceBroadcast() {

        // Stop is called only while playing; release always runs and the field is nulled, so
        // repeated calls do nothing.
        if (mediaPlayer != null) {
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.stop();
            }
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }
}
