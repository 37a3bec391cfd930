/*
 * Shows the second step of adding a device: it picks a guide image, title and hint text from the
 * MacModel carried in the launching intent. While the screen is visible it streams and plays a
 * spoken reset prompt, and it sends the two buttons on to the next setup screen. The showActivity
 * overloads pack the model, an optional jump URL, device id and Wi-Fi flag into extras that
 * onCreate reads back. onResume starts the audio and the timer, onPause reports time on screen,
 * and onStop releases the player; startVoiceBroadcast and stopVoiceBroadcast share the mediaPlayer
 * field.
 */
package com.evrerel.universalapp.smarthome.hjkh.video.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.evrerel.universalapp.R;
import com.evrerel.universalapp.base.BaseConfig;
import com.evrerel.universalapp.smarthome.base.BaseActivity;
import com.evrerel.universalapp.smarthome.hjkh.data.MacModel;
import com.evrerel.universalapp.smarthome.camera.manager.DeviceManager;
import com.evrerel.universalapp.smarthome.camera.manager.DeviceSessionManager;
import com.evrerel.universalapp.smarthome.hjkh.video.dialog.WifiConfigDialog;
import com.evrerel.universalapp.smarthome.hjkh.view.zxing.activity.ScanActivity;
import com.evrerel.universalapp.smarthome.util.AppStatisticReporter;
import com.evrerel.universalapp.util.DensityUtil;
import com.evrerel.universalapp.util.Logger2;

public class AddDeviceActivitySecond extends BaseActivity {

    /**
     * Per-instance logger tagged with the activity name; used only by the voice start and stop
     * methods.
     */
    private Logger2 Logger = Logger2.getLogger("AddDeviceActivitySecond");
    private TextView tvNoVoiceHint;
    private TextView tvGuide;
    private Drawable enterQrDrawable;
    private TextView tvTitle;
    private ImageView ivGuide;
    private Button btnNext;
    /**
     * Model read from the "extra_mac_model" extra. onCreate, the click handlers and the lifecycle
     * methods all dereference it, so it must be present.
     */
    private MacModel type;
    /**
     * Null when launched through the first overload; the home button then does nothing because it
     * checks for an empty value.
     */
    private String jumpUrl;
    /**
     * Defaults to false when the extra is absent. It only changes the layout and routing for the
     * five QR-capable models (G26C, the two DS models, G33P, U_50_4G).
     */
    private boolean isWifi = false;
    private MediaPlayer mediaPlayer;
    private TextView tvNoVoiceHint2;
    /**
     * Stays 0 until the first onResume; onPause treats 0 as "not started" and skips the report.
     */
    private long startTime;
    private long endTime;
    /**
     * Null unless the deviceId overload was used; forwarded to the scan screen and to manual code
     * entry.
     */
    private String deviceId;

    /**
     * One of these four prompt files is chosen per model in startVoiceBroadcast and streamed over
     * the network.
     */
    private static final String RESET_CAMERA_VOICE_URL = "http://oss.vendor.example/hjkhsld/upload/data/file/upload/prompt/waitingForWifiConfig.mp3";
    private static final String RESET_CAT_EYE_VOICE_URL = "https://oss.vendor.example/hjkhsld/upload/data/file/upload/prompt/add_catEye_waitingForWifiConfig.mp3";
    private static final String RESET_LOCK_VOICE_URL = "https://oss.vendor.example/hjkhsld/upload/data/file/upload/prompt/add_lock_272.mp3";
    private static final String RESET_GENERAL_VOICE_URL = "https://oss.vendor.example/hjkhsld/upload/data/file/upload/prompt/general_pressSetBtn.mp3";


    /**
     * Every overload stores the model as a Serializable under the same key. Extras an overload
     * leaves out are read back in onCreate as null or false.
     */
    public static void showActivity(Context context, MacModel model) {
        Intent intent = new Intent(context, AddDeviceActivitySecond.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("extra_mac_model", model);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    public static void showActivity(Context context, MacModel model, String jumpUrl) {
        Intent intent = new Intent(context, AddDeviceActivitySecond.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("extra_mac_model", model);
        intent.putExtras(bundle);
        intent.putExtra("urlBindJump", jumpUrl);
        context.startActivity(intent);
    }

    public static void showActivity(Context context, MacModel model, String jumpUrl, String deviceId) {
        Intent intent = new Intent(context, AddDeviceActivitySecond.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("extra_mac_model", model);
        intent.putExtras(bundle);
        intent.putExtra("urlBindJump", jumpUrl);
        intent.putExtra("deviceId", deviceId);
        context.startActivity(intent);
    }

    /**
     * This overload sets the Wi-Fi flag but no deviceId, so deviceId stays null on this path.
     */
    public static void showActivity(Context context, MacModel model, String jumpUrl, boolean isWifi) {
        Intent intent = new Intent(context, AddDeviceActivitySecond.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("extra_mac_model", model);
        intent.putExtras(bundle);
        intent.putExtra("urlBindJump", jumpUrl);
        intent.putExtra("add_device_by_wifi", isWifi);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hekanhu_activity_add_device_second);
        // Reads through getExtras(), which every overload populates by calling putExtras with a
        // bundle.
        type = (MacModel) getIntent().getExtras().get("extra_mac_model");
        jumpUrl = getIntent().getStringExtra("urlBindJump");
        isWifi = getIntent().getBooleanExtra("add_device_by_wifi", false);
        deviceId = getIntent().getStringExtra("deviceId");
        enterQrDrawable = getResources().getDrawable(R.drawable.hekanhu_enter_qr_arrow_sd);
        // setCompoundDrawables draws nothing useful without bounds, so they are set here. The left
        // edge is 3dp converted to pixels and the right edge is the minimum width. For example, on
        // a 3x screen with a 30 px drawable the bounds run from 9 to 30, giving a 21 px drawn
        // width.
        enterQrDrawable.setBounds(DensityUtil.dip2px(this, 3F), 0, enterQrDrawable.getMinimumWidth(), enterQrDrawable.getMinimumHeight());
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tvNoVoiceHint2 = (TextView) findViewById(R.id.tv_no_voice_hint2);
        btnNext = (Button) findViewById(R.id.btn_next);
        btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Logs the tap as an event with duration 0.
                AppStatisticReporter.reportDuration("Connection_p2_nextstep", BaseConfig.phoneNumber, 0);
                // Only G33P goes straight to QR scanning (mode 3, with deviceId). Every other
                // model opens Wi-Fi configuration, which receives no deviceId.
                if (type.equals(MacModel.G33P)) {
                    ScanActivity.showActivity(AddDeviceActivitySecond.this, 3, type, jumpUrl, deviceId);
                } else {
                    WifiConfigActivity.startWifiConfigActivity(AddDeviceActivitySecond.this, type, jumpUrl);
                }
            }
        });

        findViewById(R.id.iv_home).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The jump URL is opened as an implicit intent with only data set, so the system
                // picks the handler from the URI.
                if (!TextUtils.isEmpty(jumpUrl)) {
                    Intent intent = new Intent();
                    intent.setData(Uri.parse(jumpUrl));
                    startActivity(intent);
                }
            }
        });

        tvTitle = (TextView) findViewById(R.id.tv_title);
        tvGuide = (TextView) findViewById(R.id.tv_hint1);
        ivGuide = (ImageView) findViewById(R.id.iv_guide);
        // Several cases share a body by falling through. Models not listed, such as U_30 or U_50,
        // get the common picture and texts from the default branch.
        switch (type) {

            case HDC_61:
            case HDC_55:
                this.ivGuide.setImageResource(R.drawable.hekanhu_pic_add_hdc_55_camera_voice);
                tvTitle.setText(getString(R.string.hekanhu_add_camera));
                tvGuide.setText(getString(R.string.hekanhu_add_camera_reset));
                break;
            case HDC_21N:
                this.ivGuide.setImageResource(R.drawable.hekanhu_pic_add_hdc_21n_camera_voice);
                tvTitle.setText(getString(R.string.hekanhu_add_camera));
                tvGuide.setText(getString(R.string.hekanhu_add_camera_reset));
                break;
            case U_50_4G:
            case DS_2CD2325CV3_ZHY:
            case DS_2CD2225C_ZHY:
            case G33P:
            case G26C: {
                // The five QR-capable models show a different guide and reset text depending on
                // whether the flow adds the device over Wi-Fi.
                if (isWifi) {
                    this.ivGuide.setImageResource(R.drawable.hekanhu_pic_add_g26c_camera_qr_sd);
                    tvTitle.setText(getString(R.string.hekanhu_add_camera));
                    tvGuide.setText(getString(R.string.hekanhu_add_camera_u30_reset_sd));
                } else {
                    this.ivGuide.setImageResource(R.drawable.hekanhu_pic_add_u50_camera_qr_sd);
                    tvTitle.setText(getString(R.string.hekanhu_add_camera));
                    tvGuide.setText(getString(R.string.hekanhu_add_camera_u50_reset_sd));
                    // The second hint is made visible only on the non-Wi-Fi QR path; elsewhere it
                    // keeps its visibility from the layout.
                    tvNoVoiceHint2.setVisibility(View.VISIBLE);
                }
                break;
            }
            case HDC_55_SW:
            case HDC_51_SW: {
                this.ivGuide.setImageResource(R.drawable.hekanhu_pic_add_hdc_55_camera_voice);
                tvTitle.setText(getString(R.string.hekanhu_add_camera));
                tvGuide.setText(getString(R.string.hekanhu_add_camera_hdc_55_reset_sd));
                break;
            }
            case HDC_55_2:
                this.ivGuide.setImageResource(R.drawable.hekanhu_pic_add_hdc_55_2_camera_voice);
                tvTitle.setText(getString(R.string.hekanhu_add_camera));
                tvGuide.setText(getString(R.string.hekanhu_add_camera_reset));
                break;
            case HDC_51:
                this.ivGuide.setImageResource(R.drawable.hekanhu_pic_add_hdc_51_camera_voice);
                tvTitle.setText(getString(R.string.hekanhu_add_camera));
                tvGuide.setText(getString(R.string.hekanhu_add_camera_reset));
                break;
            case CAT_Y_M:
                this.ivGuide.setImageResource(R.drawable.hekanhu_pic_add_maoyan);
                SpannableString styleSpan = new SpannableString(getString(R.string.hekanhu_cat_eye_check_battery));
                // Tint the tail of the hint from character 37 onwards
                styleSpan.setSpan(new ForegroundColorSpan(Color.parseColor("#993B3B3B")), 37, styleSpan.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                tvGuide.setText(styleSpan);
                tvTitle.setText(getString(R.string.hekanhu_add_cat_eye));
                break;
            case I9_MAX:
                this.ivGuide.setImageResource(R.drawable.hekanhu_pic_add_lock_i9max);
                tvTitle.setText(getString(R.string.hekanhu_add_lock));
                tvGuide.setText(getString(R.string.hekanhu_add_lock_check_battery));
                break;
            default:
                this.ivGuide.setImageResource(R.drawable.hekanhu_pic_add_device_common);
                tvTitle.setText(getString(R.string.hekanhu_add_device_common_title));
                tvGuide.setText(getString(R.string.hekanhu_add_device_common_guide));
                break;
        }
        tvNoVoiceHint = (TextView) findViewById(R.id.tv_no_voice_hint);
        tvNoVoiceHint.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Logs the tap of the secondary link before choosing where it leads.
                AppStatisticReporter.reportDuration("Connection_p2_instruction", BaseConfig.phoneNumber, 0);

                // The dialog is built with a mode number chosen by model: 4 for I9_MAX, 7 for
                // CAT_Y_M and 1 otherwise. The five QR models outside Wi-Fi mode skip the dialog
                // and open manual device code entry instead.
                if (type.equals(MacModel.I9_MAX)) {
                    WifiConfigDialog.newInstance(4, type).show(getSupportFragmentManager(), "WifiConfigDialog1");
                } else if (type.equals(MacModel.CAT_Y_M)) {
                    WifiConfigDialog.newInstance(7, type).show(getSupportFragmentManager(), "WifiConfigDialog1");
                } else if ((type.equals(MacModel.G26C) || type.equals(MacModel.DS_2CD2225C_ZHY) || type.equals(MacModel.DS_2CD2325CV3_ZHY) || type.equals(MacModel.G33P) || type.equals(MacModel.U_50_4G))
                        && !isWifi) {
                    EnterDeviceCodeActivitySD.showActivity(AddDeviceActivitySecond.this, type, jumpUrl, deviceId);
                } else {
                    WifiConfigDialog.newInstance(1, type).show(getSupportFragmentManager(), "WifiConfigDialog1");
                }
            }
        });
        // Labels for the link and the next button are set apart from the switch above. This lets
        // models that fell into its default branch, like U_30, U_11, CMTP7C and U_50, still get
        // their own wording.
        if (type.equals(MacModel.U_30) ||
                type.equals(MacModel.HDC_55_SW) ||
                type.equals(MacModel.U_11) ||
                type.equals(MacModel.HDC_51_SW) ||
                MacModel.CMTP7C.equals(type)) {
            tvNoVoiceHint.setText(getString(R.string.hekanhu_no_di_voice_hint_sd));
            btnNext.setText(getString(R.string.hekanhu_get_di_voice_hint_sd));
        } else if (type.equals(MacModel.G26C) || type.equals(MacModel.DS_2CD2225C_ZHY) || type.equals(MacModel.DS_2CD2325CV3_ZHY) || type.equals(MacModel.G33P) || type.equals(MacModel.U_50_4G)) {
            if (!isWifi) {
                tvNoVoiceHint.setText(getString(R.string.hekanhu_enter_qr_code_sd));
                // Shows the arrow after the text, relying on the bounds set earlier in onCreate.
                tvNoVoiceHint.setCompoundDrawables(null, null, enterQrDrawable, null);
                btnNext.setText(getString(R.string.hekanhu_go_to_scan_qr_sd));
            } else {
                tvNoVoiceHint.setText(getString(R.string.hekanhu_no_di_voice_hint_sd));
                btnNext.setText(getString(R.string.hekanhu_get_di_voice_hint_sd));
            }
        } else if (type.equals(MacModel.U_50)) {
            // U_50 always gets the QR wording, with no Wi-Fi check, unlike the five models above.
            tvNoVoiceHint.setText(getString(R.string.hekanhu_enter_qr_code_sd));
            tvNoVoiceHint.setCompoundDrawables(null, null, enterQrDrawable, null);
            btnNext.setText(getString(R.string.hekanhu_scan_qr_sd));
        } else {
            tvNoVoiceHint.setText(getString(R.string.hekanhu_no_voice_hint));
            btnNext.setText(getString(R.string.hekanhu_get_voice_hint));
        }
        // Registered with the session manager only after the views and listeners are set up.
        DeviceSessionManager.getInstance().addActivity(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        endTime = System.currentTimeMillis();
        // Reports only when a start time exists and the clock has not gone backwards. Resumed at
        // 1000 and paused at 4500, the reported duration is 3500 ms, cast to int.
        if (endTime >= startTime && startTime > 0) {
            AppStatisticReporter.reportDuration("Connection_p2_duration", BaseConfig.phoneNumber, (int) (endTime - startTime));
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        startTime = System.currentTimeMillis();
        // The prompt plays only for models DeviceManager does not treat as legacy; onStop uses the
        // same check before stopping.
        if (!DeviceManager.getInstance().isLegacyModel(type)) {
            startVoiceBroadcast();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (!DeviceManager.getInstance().isLegacyModel(type)) {
            // Audio stops in onStop, not onPause, so a pause without a stop leaves it playing. A
            // later onResume still restarts it cleanly, because startVoiceBroadcast stops first.
            stopVoiceBroadcast();
        }
    }

    private void startVoiceBroadcast() {
        Logger.log("startVoiceBroadcast");
        // Releases any player left from an earlier onResume, so at most one player exists and the
        // prompt restarts from the beginning.
        stopVoiceBroadcast();
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);

        try {
            // Lock and cat-eye models get their own prompts and the Default model gets the general
            // one; every other model falls through to the camera prompt.
            if (type.equals(MacModel.I9_MAX)) {
                mediaPlayer.setDataSource(RESET_LOCK_VOICE_URL);
            } else if (type.equals(MacModel.CAT_Y_M)) {
                mediaPlayer.setDataSource(RESET_CAT_EYE_VOICE_URL);
            } else if (type.equals(MacModel.Default)) {
                mediaPlayer.setDataSource(RESET_GENERAL_VOICE_URL);
            } else {
                mediaPlayer.setDataSource(RESET_CAMERA_VOICE_URL);
            }

            // Preparation runs asynchronously and returns at once; playback begins only when the
            // prepared callback fires.
            mediaPlayer.prepareAsync();
            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer player) {
                    Logger.log("startVoiceBroadcast success");
                    mediaPlayer.start();
                }
            });
        } catch (Exception e) {
            // A failure in setting the source or preparing is only logged. The player stays in the
            // field and is released by the next stop.
            Logger.log("startVoiceBroadcast fail");
            e.printStackTrace();
        }
    }

    private void stopVoiceBroadcast() {
        Logger.log("stopVoiceBroadcast");
        if (mediaPlayer != null) {
            // stop is called only while playing. release always runs, and the field is nulled so a
            // second call does nothing.
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.stop();
            }
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }
}
