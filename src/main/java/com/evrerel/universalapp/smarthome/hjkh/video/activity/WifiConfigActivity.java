/*
 * Collects a Wi‑Fi name and password from the user and passes them, with the device model and an
 * optional jump link, to SendSoundWaveActivity. On creation it picks a title from the model, asks
 * for location permission (which gates the Wi‑Fi list dialog) and checks that location services
 * are on. It then prefills the name from the connected network and the password from the cached
 * history. Text watchers keep the next button and a length tip in step with a combined length
 * limit. A voice prompt is streamed on each resume and released on stop and destroy, while pause
 * reports the time spent on the page since the last resume.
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
import android.net.Uri;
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
import com.evrerel.universalapp.smarthome.camera.manager.DeviceSessionManager;
import com.evrerel.universalapp.smarthome.hjkh.data.MacModel;
import com.evrerel.universalapp.smarthome.hjkh.data.WifiHistory;
import com.evrerel.universalapp.smarthome.hjkh.video.data.CacheRepository;
import com.evrerel.universalapp.smarthome.hjkh.video.dialog.WifiListDialog;
import com.evrerel.universalapp.smarthome.util.LocationUtils;
import com.evrerel.universalapp.smarthome.util.MiuiUtil;
import com.evrerel.universalapp.smarthome.util.NetworkUtils;
import com.evrerel.universalapp.smarthome.util.PreferenceStore;
import com.evrerel.universalapp.smarthome.util.AppStatisticReporter;
import com.evrerel.universalapp.util.Logger2;

import java.io.IOException;

public class WifiConfigActivity extends BaseActivity {

    private EditText etWifiName;
    private EditText etWifiPassword;
    private Button btnConnectWifi;
    private ImageView ivPwdVisible;
    private ImageView ivScanWifi;
    private TextView tvTips;
    private TextView tvTitle;
    /**
     * Stays null until initDialog runs, which happens only after a permission grant, an MIUI
     * app-op pass or a return from location settings, so the scan icon checks it for null before
     * showing it.
     */
    private WifiListDialog dialogV2;

    /**
     * Limit on the name length plus the password length taken together. For example, a
     * 20-character name with a 39-character password totals 59 and is accepted, while a
     * 40-character password totals 60 and disables the button.
     */
    private static final int WIFI_INFO_LIMIT = 59;
    private static final String FILL_IN_CORRECT_WIFI_INFO_VOICE_URL = "http://cdn.example/hjkhsld/upload/data/file/upload/prompt/pleaseInputCorrectWifi.mp3";
    /**
     * Used for both the fine and the coarse location request, so onRequestPermissionsResult
     * handles either through the same case.
     */
    private static final int REQUEST_FINE_LOCATION_PERMISSION = 2;

    private Logger2 Logger = Logger2.getLogger("WifiConfigActivity");
    private CacheRepository cacheRepository;

    private MediaPlayer mediaPlayer;

    private boolean isPwdVisible = false;
    /**
     * Written by requestPermission, by the permission result and by the MIUI app-op check; the
     * scan icon reads it to choose between the list dialog and the permission notice.
     */
    private boolean hasLocatePermission = false;

    private String jumpUrl;
    /**
     * startTime is reset on every resume, and endTime is taken on pause, so each reported duration
     * covers one visible span.
     */
    private long startTime;
    private long endTime;

    /**
     * 进入wifi配置页面
     */
    public static void startWifiConfigActivity(Activity activity, MacModel macModel) {
        Intent intent = new Intent(activity, WifiConfigActivity.class);
        Bundle bundle = new Bundle();
        // The key must match the one onCreate reads, which casts the value straight to MacModel.
        bundle.putSerializable("extra_mac_model", macModel);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }

    /**
     * 进入wifi配置页面
     */
    public static void startWifiConfigActivity(Activity activity, MacModel macModel, String url) {
        Intent intent = new Intent(activity, WifiConfigActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("extra_mac_model", macModel);
        intent.putExtras(bundle);
        // Stored under "urlBindJump", which onCreate reads into jumpUrl; without this extra
        // jumpUrl is null and the home icon does nothing.
        intent.putExtra("urlBindJump", url);
        activity.startActivity(intent);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hekanhu_activity_wifi_config);
        Bundle bundle = getIntent().getExtras();
        final MacModel macModel = (MacModel) bundle.get("extra_mac_model");
        jumpUrl = getIntent().getStringExtra("urlBindJump");
        etWifiName = (EditText) findViewById(R.id.et_wifi_name);
        etWifiPassword = (EditText) findViewById(R.id.et_wifi_password);
        btnConnectWifi = (Button) findViewById(R.id.btn_connect_wifi);
        ivPwdVisible = (ImageView) findViewById(R.id.iv_pwd_visible);
        ivScanWifi = (ImageView) findViewById(R.id.iv_scan_wifi);
        tvTips = (TextView) findViewById(R.id.tv_wifi_info_tips);

        tvTitle = (TextView) findViewById(R.id.tv_title);

        // Any model other than the three matched here falls back to the camera title.
        if (macModel.equals(MacModel.I9_MAX)) {
            tvTitle.setText(R.string.hekanhu_config_wifi_for_lock);
        } else if (macModel.equals(MacModel.CAT_Y_M)) {
            tvTitle.setText(R.string.hekanhu_config_wifi_for_cat_eye);
        } else if (macModel == MacModel.Default) {
            tvTitle.setText(R.string.hekanhu_config_wifi_for_common);
        } else {
            tvTitle.setText(R.string.hekanhu_config_wifi_for_camera);
        }

        btnConnectWifi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reported with a duration of 0, so it records the click itself rather than a time
                // span.
                AppStatisticReporter.reportDuration("Connection_p3_nextstep", BaseConfig.phoneNumber,0);
                // Saved before the next screen starts, so the cache holds what was typed even if
                // the user never returns here.
                saveWifiInfo();
                SendSoundWaveActivity.StartSendSoundWaveActivity(WifiConfigActivity.this, etWifiName.getText().toString(), etWifiPassword.getText().toString(), macModel, jumpUrl);
            }
        });

        ivPwdVisible.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The flag describes the current state, so a visible password is masked again and
                // a masked one is shown; the flag is flipped only after the view has changed.
                if (isPwdVisible) {
                    ivPwdVisible.setImageResource(R.drawable.hekanhu_icon_pwd_cipher);
                    etWifiPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
                } else {
                    ivPwdVisible.setImageResource(R.drawable.hekanhu_icon_pwd_clear_txt);
                    etWifiPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                }
                isPwdVisible = !isPwdVisible;
            }
        });

        ivScanWifi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Wi‑Fi must be on first; with Wi‑Fi on but no permission or no dialog yet, a
                // notice about location permission is shown instead of the list.
                if (NetworkUtils.isWifiEnabled(WifiConfigActivity.this)) {
                    if (hasLocatePermission && dialogV2 != null) {
                        dialogV2.show(getSupportFragmentManager(), "WifiListDialogV2");
                    } else {
                        CommonDialogs.createSingleButtonDialog(WifiConfigActivity.this, getString(R.string.hekanhu_locate_permission), R.string.hekanhu_common_confirm, null).show();
                    }
                } else {
                    showToast(getString(R.string.hekanhu_please_open_wifi));
                }
            }
        });

        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        /**
         * 右上角“小房子”
         * 跳转到jumpUrl
         */
        findViewById(R.id.iv_home).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null or empty jumpUrl is ignored; otherwise an intent carrying only the parsed
                // URI as data is started.
                if (!TextUtils.isEmpty(jumpUrl)) {
                    Intent intent = new Intent();
                    intent.setData(Uri.parse(jumpUrl));
                    startActivity(intent);
                }

            }
        });


        // Runs before the cache is set up, so the list dialog can already exist when permission
        // was granted earlier.
        requestPermission();

        /**
         * 检查是否开启了位置信息服务
         */
        checkLocation();

        // Must be built before initWifiCache below and before any click on the next button, both
        // of which use it.
        cacheRepository = new CacheRepository(new PreferenceStore((CommonResource.getInstance().getContext()), "sp_name_app"));
        initWifiCache();
        // Evaluated once here so the button and tip match the prefilled text before the user types
        // anything.
        updateConnectButtonStatus();
        etWifiName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                // Each change to either field re-checks emptiness and the combined length.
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
        DeviceSessionManager.getInstance().addActivity(this);
    }

    /**
     * 语音播放，填写正确的WIFI信息。
     */
    @Override
    public void onResume() {
        super.onResume();
        // Reset on every resume so that onPause reports only the time since this resume.
        startTime = System.currentTimeMillis();
        // The prompt restarts from the beginning each time the page becomes visible.
        startVoiceBroadcast();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Releasing on stop keeps the prompt from playing while the page is hidden; the later call
        // from onDestroy then finds a null player and does nothing.
        stopVoiceBroadcast();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        stopVoiceBroadcast();
    }

    /**
     * 显示WIFI输入提示
     *
     * @param isShow
     */
    private void displayWifiTips(boolean isShow) {
        tvTips.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    /**
     * 保存已连接WIFI的信息
     */
    private void saveWifiInfo() {
        // Clearing first leaves exactly one history entry, the pair just submitted.
        cacheRepository.clearWifiHistory();
        WifiHistory history = new WifiHistory();
        history.setName(etWifiName.getText().toString());
        history.setPassword(etWifiPassword.getText().toString());
        cacheRepository.addWifiHistory(history);
    }

    /**
     * 开始播放声音广播
     */
    private void startVoiceBroadcast() {
        // Any earlier player is released before a new one is created, so only one prompt plays at
        // a time.
        stopVoiceBroadcast();

        mediaPlayer = new MediaPlayer();
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);

        try {
            mediaPlayer.setDataSource(FILL_IN_CORRECT_WIFI_INFO_VOICE_URL);
            // Preparation is asynchronous, so playback starts in the prepared callback rather than
            // here; an IOException from setDataSource is only printed and no prompt plays.
            mediaPlayer.prepareAsync();
            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    mediaPlayer.start();
                }
            });
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 结束播放声音广播
     */
    private void stopVoiceBroadcast() {
        // The null check lets this run from onStop, onDestroy and startVoiceBroadcast in any
        // order, because the field is cleared after release.
        if (mediaPlayer != null) {
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.stop();
            }
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    /**
     * 更新下一步按钮状态
     */
    private void updateConnectButtonStatus() {

        // The name must be non-empty and the combined length within the limit, while an empty
        // password is allowed. For example, name "Home" with no password enables the button and
        // hides the tip; the tip appears only when the length is over the limit, whether or not
        // the name is empty.
        if (etWifiName.getText().toString().isEmpty() || isWifiInfoTooLong()) {
            displayWifiTips(isWifiInfoTooLong());
            btnConnectWifi.setEnabled(false);
        } else {
            displayWifiTips(isWifiInfoTooLong());
            btnConnectWifi.setEnabled(true);
        }
    }

    /**
     * wifi名称与密码的长度大于{@link #WIFI_INFO_LIMIT}
     *
     * @return
     */
    private boolean isWifiInfoTooLong() {
        String name = etWifiName.getText().toString();
        String password = etWifiPassword.getText().toString();
        // Empty fields count as zero characters.
        int totalLen = (TextUtils.isEmpty(name) ? 0 : name.length()) + (TextUtils.isEmpty(password) ? 0 : password.length());

        if (totalLen > WIFI_INFO_LIMIT) {
            return true;
        }

        return false;
    }

    private String getConnectWifiSsid() {
        String ssid = "";

        WifiManager wifiManager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        WifiInfo wifiInfo = wifiManager != null ? wifiManager.getConnectionInfo() : null;
        // Returns an empty string when Wi‑Fi is not connected or the manager or connection info is
        // unavailable.
        if (NetworkUtils.isWifiConnected(this) && wifiInfo != null) {
            ssid = wifiInfo.getSSID();
            // The platform wraps names it can decode in double quotes, so a reported "\"Home\""
            // becomes Home here.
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
     * 初始化WIFI弹出选择框
     */
    private void initDialog() {
        dialogV2 = WifiListDialog.newInstance();
        dialogV2.setItemClickBackListener(new ValueCallback<ScanResult>() {
            @Override
            public void onReceiveValue(ScanResult value) {
                // Picking a network replaces the name and clears the password, which fires both
                // watchers and updates the button.
                etWifiName.setText(value.SSID);
                etWifiPassword.setText("");
            }
        });
    }

    private void requestPermission() {
        // Fine location is asked for first; coarse is requested only when fine is already granted,
        // and either answer arrives in onRequestPermissionsResult.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, REQUEST_FINE_LOCATION_PERMISSION);
        } else if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_COARSE_LOCATION}, REQUEST_FINE_LOCATION_PERMISSION);
        } else {
            hasLocatePermission = true;
            initDialog();
        }

        // On MIUI the app-op check decides last, so hasLocatePermission can become false after a
        // grant above, or true while a request is still pending.
        if (MiuiUtil.isMiui()) {
            if (hasMiuiPermission()) {
                hasLocatePermission = true;
                initDialog();
            } else {
                hasLocatePermission = false;
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        switch (requestCode) {
            case REQUEST_FINE_LOCATION_PERMISSION:
                // Only the first result is checked; an empty array, as when the request is
                // cancelled, counts as a refusal.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    hasLocatePermission = true;
                    initDialog();
                } else {
                    hasLocatePermission = false;
                }
                break;
            default:
                break;
        }
    }

    private void initWifiCache() {
        //初始化连接好的WIFI名称
        String connectWifi = getConnectWifiSsid();
        // With no readable connected network both fields keep their current text.
        if (!connectWifi.isEmpty()) {
            etWifiName.setText(connectWifi);

            // The password is filled in only when the history has an entry under this exact
            // network name.
            WifiHistory history = cacheRepository.getWifiHistory(connectWifi);
            if (history != null) {
                etWifiPassword.setText(history.getPassword());
            }
        }
    }

    /**
     * 检查是否开启位置信息，如果没有开启，弹出框提示打开
     */
    private void checkLocation() {
        boolean isLocationEnable = LocationUtils.isLocationEnabled(this);
        Logger.debug("isLocationEnable:" + isLocationEnable);
        if (!isLocationEnable) {
            // The confirm button opens location settings with request code 0, which
            // onActivityResult uses to refresh the fields and the dialog.
            CommonDialogs.createCommonDialog(this, "未开启定位服务无法获取Wifi信息，请前往设置", "取消", "确定", null, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent callGPSSettingIntent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                    startActivityForResult(callGPSSettingIntent, 0);
                }
            }).show();

        }
    }

    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    public boolean hasMiuiPermission() {
        AppOpsManager aom = (AppOpsManager) getSystemService(Context.APP_OPS_SERVICE);
        int result = aom.checkOp(AppOpsManager.OPSTR_FINE_LOCATION, Binder.getCallingUid(), getPackageName());
        // Any mode other than MODE_IGNORED, such as MODE_ALLOWED or MODE_DEFAULT, is treated as
        // granted.
        if (result != AppOpsManager.MODE_IGNORED) {
            return true;
        }
        return false;
    }

    @Override
    public void onPause() {
        super.onPause();
        endTime = System.currentTimeMillis();
        // Reports only when a resume has set startTime and the clock did not go backwards; the
        // span in milliseconds is cast to int.
        if(endTime >= startTime && startTime > 0){
            AppStatisticReporter.reportDuration("Connection_p3_duration", BaseConfig.phoneNumber, (int)(endTime - startTime));
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Code 0 comes from the location settings screen opened in checkLocation; the connected
        // network name and its cached password are read again and the dialog is rebuilt, while
        // hasLocatePermission still decides whether the scan icon shows it.
        if (requestCode == 0) {
            Logger.debug("SETTINGS result");
            //初始化WiFiName
            initWifiCache();
            initDialog();
        }
    }
}
