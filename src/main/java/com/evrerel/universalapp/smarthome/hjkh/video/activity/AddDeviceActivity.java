/*
 * Shows the first step of adding a camera: a model-specific guide picture and lamp texts, plus a
 * button that moves on to AddDeviceActivitySecond. The MacModel and bind-jump URL arrive as extras
 * from showActivity and are read once in onCreate, then shared by the click handlers. While
 * resumed, non-legacy models play a remote voice prompt through one MediaPlayer, which onStop and
 * onDestroy release. onResume and onPause bracket each visit so its length can be reported as a
 * statistic.
 */
package com.evrerel.universalapp.smarthome.hjkh.video.activity;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.evrerel.universalapp.R;
import com.evrerel.universalapp.base.BaseConfig;
import com.evrerel.universalapp.smarthome.base.BaseActivity;
import com.evrerel.universalapp.smarthome.guide.adddevice.view.AddDeviceMainActivity;
import com.evrerel.universalapp.smarthome.hjkh.data.MacModel;
import com.evrerel.universalapp.smarthome.camera.manager.DeviceManager;
import com.evrerel.universalapp.smarthome.camera.manager.DeviceSessionManager;
import com.evrerel.universalapp.smarthome.hjkh.video.dialog.WifiConfigDialog;
import com.evrerel.universalapp.smarthome.util.AppStatisticReporter;

import java.io.IOException;

/**
 * 添加设备
 */
public class AddDeviceActivity extends BaseActivity {

    /**
     * Streamed by startVoiceBroadcast, so playback needs network access and begins only after
     * preparation completes.
     */
    private static final String CHECK_RED_LIGHT_VOICE_URL = "http://oss.vendor.example/upload/data/file/upload/prompt/isRedFlash.mp3";

    private Button btnNext;
    private ImageView ivGuide;
    private TextView tvHint1, tvHint2;
    /**
     * Wall-clock millis set in onResume and read in onPause together with endTime to measure one
     * visit.
     */
    private long startTime;
    private long endTime;
    private MacModel macModel;
    private String jumpUrl;
    /**
     * The only player instance; it is null whenever stopVoiceBroadcast has run, so repeated stops
     * do nothing.
     */
    private MediaPlayer mediaPlayer;

    /**
     * Stores the model under the same key that onCreate reads back; the model must be non-null
     * because onCreate switches on it.
     */
    public static void showActivity(Context context, MacModel model, String urlBindJump) {
        Intent intent = new Intent(context, AddDeviceActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("extra_mac_model", model);
        intent.putExtras(bundle);
        intent.putExtra("urlBindJump", urlBindJump);

        context.startActivity(intent);
    }


    /**
     * 启动语音播报
     */
    private void startVoiceBroadcast() {
        // onResume can run again after onPause without onStop, so any existing player is released
        // first and at most one exists.
        stopVoiceBroadcast();
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);

        try {
            mediaPlayer.setDataSource(CHECK_RED_LIGHT_VOICE_URL);
            // Preparation runs asynchronously so the UI thread does not wait on the download;
            // playback starts in the prepared callback.
            mediaPlayer.prepareAsync();
            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    mediaPlayer.start();
                }
            });
        } catch (IOException e) {
            // A bad data source is only logged, and the page keeps working without the prompt.
            e.printStackTrace();
        }
    }

    /**
     * 停止语音播报
     */
    private void stopVoiceBroadcast() {
        if (mediaPlayer != null) {
            // 停止语音播放
            if (mediaPlayer.isPlaying()) {
                // stop is called only in the playing state; release alone also ends a player that
                // is still preparing.
                mediaPlayer.stop();
            }
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hekanhu_activity_add_device);

        Bundle bundle = getIntent().getExtras();
        // Kept final so the anonymous listeners below can capture it.
        final MacModel model = (MacModel) bundle.get("extra_mac_model");
        this.macModel = model;
        // 绑定跳转地址
        jumpUrl = getIntent().getStringExtra("urlBindJump");

        btnNext = (Button) findViewById(R.id.btn_next);
        tvHint1 = (TextView) findViewById(R.id.tv_hint1);
        tvHint2 = (TextView) findViewById(R.id.tv_red_lamp_not_on_hint);

        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // G33P gets the overload with the extra true flag; every other model uses the
                // three-argument call.
                if (macModel.equals(MacModel.G33P)) {
                    AddDeviceActivitySecond.showActivity(AddDeviceActivity.this, model, jumpUrl, true);
                } else {
                    AddDeviceActivitySecond.showActivity(AddDeviceActivity.this, model, jumpUrl);
                }
            }
        });
        findViewById(R.id.iv_home).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AddDeviceMainActivity.showActivity(AddDeviceActivity.this);
            }
        });

        ivGuide = (ImageView) findViewById(R.id.iv_guide);
        // Models not listed keep the layout's image. Only the shared group in the last case also
        // replaces the first hint text.
        switch (model) {
            case HDC_51:
                ivGuide.setImageResource(R.drawable.hekanhu_pic_add_hdc_51_camera_light);
                break;
            case HDC_55:
                ivGuide.setImageResource(R.drawable.hekanhu_pic_add_hdc_55_camera_light);
                break;
            case HDC_55_2:
                ivGuide.setImageResource(R.drawable.hekanhu_pic_add_hdc_55_2_camera_light);
                break;
            case HDC_21N:
                ivGuide.setImageResource(R.drawable.hekanhu_pic_add_hdc_21n_camera_light);
                break;
            case HDC_61:
                ivGuide.setImageResource(R.drawable.hekanhu_pic_add_hdc_61_camera_light);
                break;
            case G26C:
            case G33P:
            case DS_2CD2225C_ZHY:
            case DS_2CD2325CV3_ZHY:
            case HDC_55_SW:
            case HDC_51_SW:
                ivGuide.setImageResource(R.drawable.hekanhu_pic_add_hdc_55_camera_light);
                tvHint1.setText(getString(R.string.hekanhu_add_camera_check_light_hdc_55_sd));
                break;
        }
        tvHint2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppStatisticReporter.reportDuration("Connection_p1_instruction", BaseConfig.deviceToken, 0);
                // Logs a zero-duration instruction event, then opens the Wi-Fi configuration
                // dialog with mode 0 for this model.
                WifiConfigDialog.newInstance(0, model).show(getSupportFragmentManager(), "WifiConfigDialog1");
            }
        });

        // Chooses the lamp wording. The SD-card group, which here also includes U_50_4G unlike the
        // switch, gets the SD strings. U_50 gets the yellow-lamp strings, and every other model
        // gets the red-lamp strings.
        if (macModel.equals(MacModel.G26C) || macModel.equals(MacModel.DS_2CD2225C_ZHY) || macModel.equals(MacModel.DS_2CD2325CV3_ZHY) || macModel.equals(MacModel.G33P) || macModel.equals(MacModel.U_50_4G)) { //SD卡
            tvHint2.setText(getString(R.string.hekanhu_red_lamp_not_on_sd));
            btnNext.setText(getString(R.string.hekanhu_red_lamp_on_sd));
        } else if (macModel.equals(MacModel.U_50)) {
            tvHint2.setText(getString(R.string.hekanhu_yellow_lamp_not_on));
            btnNext.setText(getString(R.string.hekanhu_yellow_lamp_on));
        } else {
            tvHint2.setText(getString(R.string.hekanhu_red_lamp_not_on));
            btnNext.setText(getString(R.string.hekanhu_red_lamp_on));
        }
        DeviceSessionManager.getInstance().addActivity(AddDeviceActivity.this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // A last release covers any player that onStop left alive. With a null player this does
        // nothing.
        stopVoiceBroadcast();
    }

    @Override
    public void onPause() {
        super.onPause();

        endTime = System.currentTimeMillis();
        // startTime > 0 skips the report until onResume has run once. Example: resumed at 10,000
        // and paused at 25,000 reports 15,000 ms.
        if (endTime >= startTime && startTime > 0)
            // 页面停留时长
            AppStatisticReporter.reportDuration("Connection_p1_duration", BaseConfig.deviceToken, (int) (endTime - startTime));
    }

    @Override
    public void onResume() {
        super.onResume();

        startTime = System.currentTimeMillis();

        // 部分型号不播放语音
        if (!DeviceManager.getInstance().isLegacyModel(macModel)) {
            startVoiceBroadcast();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Legacy models never start the prompt in onResume, so the same check guards the stop. The
        // player released here is rebuilt on the next onResume.
        if (!DeviceManager.getInstance().isLegacyModel(macModel)) {
            stopVoiceBroadcast();
        }
    }
}
